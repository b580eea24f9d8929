package com.p2p;

import android.content.Context;

import com.p2p.Model.DIDModel;
import com.p2p.Model.SessionModel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_Session;

/**
 * The app's entry to the P2P library: initialise, check the network and sessions, shut down.
 * Each call leaves a readable report in mLastResultString.
 */
public class P2PSDK {
    /** Features of the linked library: no relay modes; 0x7X timeouts, wakeup info and API information. */
    public static boolean AVAILABLE_RP2P = false, AVAILABLE_TCP_RELAY = false, AVAILABLE_0x7X_Timeout = true,
            AVAILABLE_WAKEUP_INFO = true, AVAILABLE_INFORMATION = true;

    private static final P2PSDK INSTANCE = new P2PSDK();

    public String mLastResultString = "";
    public boolean mIsReadWriteTesterRun, mIsConnectionTesterRun, mIsListenTesterRun;
    private Context context;
    private DIDModel didModel;

    public static P2PSDK getInstance() {
        return INSTANCE;
    }

    public void configP2PSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public void updateDIDModel(DIDModel didModel) {
        this.didModel = didModel;
    }

    /** @return 0, or -2 when already initialised (both usable), or another error */
    public int initializeP2P(String initString) {
        if (initString == null || initString.isEmpty()) {
            mLastResultString = "PPCS_Initialize: empty InitString";
            return -5;
        }
        int ret = PPCS_APIs.PPCS_Initialize(initString.getBytes());
        mLastResultString = String.format("PPCS_Initialize() ret=%d [%s]", ret, getP2PErrorMessage(ret));
        return ret;
    }

    /** Checks that the library is logged in to its server. */
    public int networkDetect(String initString) {
        byte[] status = new byte[1];
        int ret = PPCS_APIs.PPCS_LoginStatus_Check(status);
        mLastResultString = ret < 0 ? String.format("PPCS_LoginStatus_Check() ret=%d [%s]", ret, getP2PErrorMessage(ret))
                : "NetworkDetect: " + (status[0] > 0 ? "login to server OK" : "no response from server")
                + (initString == null ? "" : " (by server)");
        return ret;
    }

    /** @return the session's details, or null (reason in mLastResultString) */
    public SessionModel checkSession(int session) {
        st_PPCS_Session info = new st_PPCS_Session();
        int ret = PPCS_APIs.PPCS_Check(session, info);
        if (ret < 0) {
            mLastResultString = String.format("PPCS_Check(%d) ret=%d [%s]", session, ret, getP2PErrorMessage(ret));
            return null;
        }
        return new SessionModel(session, info);
    }

    public int deInitializeP2P() {
        int ret = PPCS_APIs.PPCS_DeInitialize();
        mLastResultString = String.format("PPCS_DeInitialize() ret=%d [%s]", ret, getP2PErrorMessage(ret));
        return ret;
    }

    /**
     * A DID is PREFIX-SERIAL-CHECK (letters, digits, letters), optionally followed by ":extra".
     *
     * @return the DID upper-cased and trimmed, or null (reason in mLastResultString)
     */
    public String checkDID(String did) {
        String d = did == null ? "" : did.trim().toUpperCase();
        if (!d.split(":")[0].matches("[A-Z]{1,8}-\\d{1,10}-[A-Z]{5,6}")) {
            mLastResultString = "Invalid DID: " + did;
            return null;
        }
        return d;
    }

    public static String getP2PErrorMessage(int ret) {
        switch (ret) {
            case 0: return "Success";
            case -1: return "Not initialized";
            case -2: return "Already initialized";
            case -3: return "Timeout";
            case -4: return "Invalid ID";
            case -5: return "Invalid parameter";
            case -6: return "Device not online";
            case -7: return "Fail to resolve name";
            case -8: return "Invalid prefix";
            case -9: return "ID out of date";
            case -10: return "No relay server available";
            case -11: return "Invalid session handle";
            case -12: return "Session closed by remote";
            case -13: return "Session closed by timeout";
            case -14: return "Session closed by call";
            case -15: return "Remote site buffer full";
            case -16: return "User listen break";
            case -17: return "Max session";
            case -18: return "UDP port bind failed";
            case -19: return "User connect break";
            case -20: return "Session closed, insufficient memory";
            case -21: return "Invalid APILicense";
            case -22: return "Fail to create thread";
            default: return ret > 0 ? "Success" : "Unknown error";
        }
    }
}
