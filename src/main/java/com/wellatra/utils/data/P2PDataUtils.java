/*
 * Opens a P2P session to the device named by the DID passed in the launching intent, then keeps it
 * open. It receives media frames, handles control commands, and runs periodic status queries until
 * the link drops or PPCS_Close is called. start hands ppcs_getRead to the executor. That method
 * initializes the SDK, tries to connect up to three times, and then starts two loops on the
 * executor: pullCMDData and runTime. It then blocks in getDevicesDataFrame. The volatile vsRun
 * flag stops all three loops. claimTeardown lets the end of ppcs_getRead and PPCS_Close compete,
 * so only one of them closes the session and deinitializes the SDK.
 */
package com.wellatra.utils.data;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.control.FunctionUtils;
import com.wellatra.utils.control.RCControlUtils;
import com.wellatra.utils.log.LogUtil;
import com.p2p.Model.DIDModel;
import com.p2p.Model.SessionModel;
import com.p2p.P2PSDK;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_Session;
import com.p2p.utils.P2PUtil;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

public class P2PDataUtils {

    private final Activity context;
    private final ExecutorService executor;
    private AudioUtils audioUtils;
    private P2PSDK mP2PSDK;
    /**
     * Holds the PPCS_Connect result: stays -1 until a connect attempt runs, and a negative value
     * after a failed attempt is that call's error code.
     */
    private int mSession = -1;
    /**
     * Rebuilds frames from the raw bytes read on channel 1 and decides how many bytes each next
     * read should ask for.
     */
    private final DataQueueHelper6 dataQueueHelper = new DataQueueHelper6();
    private AudioQueueHelper audioQueueHelper;
    private DIDBean didBean;
    private SessionModel info;
    private PPCSDataListener ppcsDataListener;
    private final RCControlUtils rcControlUtils;
    /**
     * Shared by the connect thread, the command reader and the status poller; volatile so that
     * clearing it in PPCS_Close or at the end of ppcs_getRead is seen by every loop.
     */
    private volatile boolean vsRun = false;
    private boolean showReloadAlert = false;
    private long netDelay;

    public P2PDataUtils(Activity context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        try {
            LogUtil.d("尚云DID", context.getIntent().getStringExtra("DID"));
            // A missing or malformed DID extra leaves didBean null here, and start then shows a
            // toast instead of connecting.
            didBean = GsonUtil.fromJson(context.getIntent().getStringExtra("DID"), DIDBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rcControlUtils = RCControlUtils.getInstance();
    }

    public void setPpcsDataListener(PPCSDataListener ppcsDataListener) {
        this.ppcsDataListener = ppcsDataListener;
    }

    /**
     * Both checks must pass before any work starts. audioUtils is created here, before the worker
     * runs, because getDevicesDataFrame later hands it to the frame queue.
     */
    public void start() {
        if (context == null || executor == null) {
            return;
        }

        if (didBean == null || TextUtils.isEmpty(didBean.getDid())) {
            ToastUtils.showToast("DID获取失败");
            return;
        }
        audioUtils = new AudioUtils(context);
        audioUtils.start();
        executor.execute(this::ppcs_getRead);
    }

    private void ppcs_getRead() {
        LogUtil.v("----------------ppcs_getRead start------------------");
        DIDModel didModel = new DIDModel(didBean.getDid(), didBean.getInitString());
        didModel.license = didBean.getApiLicense();
        didModel.crcKey = didBean.getCrcKey();

        mP2PSDK = P2PSDK.getInstance();
        mP2PSDK.configP2PSDK(context);
        updateView("didModel:" + didModel.toString());
        // Set before initialization so that isP2PRunning reports true during connection and
        // claimTeardown has a flag to claim later.
        mP2PSDK.mIsReadWriteTesterRun = true;

        // Starts from the SDK's RP2P availability and is forced true when the SDK reports it is
        // already initialized. It chooses whether networkDetect gets the init string and how the
        // connect log line is worded.
        boolean usePPCS_ConnectByServer = P2PSDK.AVAILABLE_RP2P;
        boolean checkP2PTunnel = P2PSDK.AVAILABLE_TCP_RELAY;
        mP2PSDK.updateDIDModel(didModel);

        int ret = mP2PSDK.initializeP2P(didModel.initString);
        // -2: already initialized
        if (ret == -2) {
            usePPCS_ConnectByServer = true;
        } else if (ret != 0) {
            mP2PSDK.mIsReadWriteTesterRun = false;
            return;
        }

        updateView("start p2p network..." + ret);
        mP2PSDK.networkDetect(usePPCS_ConnectByServer ? didModel.initString : null);

        updateView(mP2PSDK.mLastResultString);
        String msg = String.format("PPCS_Connect%s(%s, 0x%02X, 0" + (usePPCS_ConnectByServer ? ", " : "") +
                "%s" + ")...\n", (usePPCS_ConnectByServer ? "ByServer" : ""), didModel.did,
                (byte) 122, (usePPCS_ConnectByServer ? didModel.initString : ""));
        updateView(msg);

        int retries = 3;
        info = null;
        // Up to three attempts with a 300 ms pause after each failure. For example, if attempt 0
        // fails and attempt 1 succeeds, the loop breaks at attempt 1. A successful connect whose
        // checkSession returns null also breaks, leaving info null so the data phase below is
        // skipped.
        for (int i = 0; i < retries; i++) {
            long start = System.currentTimeMillis();
            mSession = PPCS_APIs.PPCS_Connect(didModel.did, (byte) 122, 0);
            long connectTime = System.currentTimeMillis() - start;
            if (mSession >= 0) {
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UPDATE_LINK_STAYUS, "连接成功"));
                updateView(String.format("[%s] %s", P2PUtil.getTimeString(),
                        String.format("Connect Success!! %.3f sec, Session=%d.\n", connectTime / 1000d, mSession)));
                info = mP2PSDK.checkSession(mSession);
                if (info == null) {
                    break;
                }
                // A relayed session ("RLY" in the mode) gets a background monitor that logs if the
                // mode changes within the next minute.
                if (info.mode.contains("RLY") && P2PSDK.AVAILABLE_RP2P) {
                    startDetectRP2PWithSessionModel(info);
                }
                LogUtil.d("--checkSession--", GsonUtil.toJson(info));
                updateView("SessionModel = \n" + info.toString());
                break;
            } else {
                updateView(String.format("[%s] %s", P2PUtil.getTimeString(),
                        String.format("%02d-Connect failed Time=%.2f sec ret=%d[%s]\n", i, connectTime / 1000d,
                                mSession, P2PSDK.getP2PErrorMessage(mSession))));
                P2PUtil.mSleep(300);
                continue;
            }
        }

        try {
            if (info != null && mSession >= 0) {
                // vsRun must be true before the two loops are submitted, because each loop exits
                // at once if it finds the flag false.
                vsRun = true;
                info = new SessionModel(mSession, new st_PPCS_Session());
                rcControlUtils.setSession(info.session);
                audioQueueHelper = new AudioQueueHelper(info.session);
                executor.execute(this::pullCMDData);
                executor.execute(runTime);
                // Blocks this thread until the frame read loop ends; everything below is the
                // teardown that follows a dropped or closed link.
                getDevicesDataFrame(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UPDATE_LINK_OFFLINE, "设备离线"));
        // Clearing vsRun stops the command reader and status poller that were started above.
        vsRun = false;
        // Close and deinitialize run only if PPCS_Close has not already claimed the teardown.
        if (claimTeardown()) {
            PPCS_APIs.PPCS_Close(mSession);
            P2PUtil.mSleep(300);
            ret = mP2PSDK.deInitializeP2P();
            if (ret == 0) {
                updateView(mP2PSDK.mLastResultString);
            }
        }
        dataQueueHelper.stop();
        rcControlUtils.setSession(-1);
        alertReload();
    }

    private void getDevicesDataFrame(SessionModel info) {
        updateView(String.format("[%s] getDevicesDataFrame start..\n", P2PUtil.getTimeString()));
        int[] pnRWSize = new int[1];
        int[] pnWSize = new int[1];
        // Checks channel 1's buffers before reading; a non-zero result skips the whole read loop,
        // so the session goes straight to teardown.
        int check = PPCS_APIs.PPCS_Check_Buffer(info.session, (byte) 1, pnWSize, pnRWSize);
        if (check != 0) {
            LogUtil.d("ThreadCheckBuffer error, ret=" + check);
            return;
        }
        updateView("CheckBuffer(" + 1 + ") rSize:" + pnRWSize[0] + " wSize:" + pnWSize[0] + "\n");
        LogUtil.e("PPCS_GetAPIInformation = " + PPCS_APIs.PPCS_GetAPIInformation(), check);
        dataQueueHelper.start();
        dataQueueHelper.setAudioUtils(audioUtils);
        try {
            // The first read asks for exactly one packet header; after that, each read size comes
            // from the queue's return value.
            int one_read_size = FrameUtils.packet_head_len;
            LogUtil.d("接收数组长度：" + one_read_size, info.session);
            while (vsRun) {
                byte[] aucDataTemp = new byte[one_read_size];
                int[] pnReadSize = new int[1];
                pnReadSize[0] = one_read_size;
                // Reads from data channel 1, separate from command channel 0 used by pullCMDData.
                int ret = PPCS_APIs.PPCS_Read(info.session, (byte) 1, aucDataTemp, pnReadSize, -1);
                // the queue tells how many bytes to read next
                if (pnReadSize[0] == aucDataTemp.length) {
                    one_read_size = dataQueueHelper.addDataByte(aucDataTemp);
                } else if (pnReadSize[0] > 0) {
                    // On a short read only the filled prefix goes to the queue. For example, if 5
                    // bytes arrive for a larger request, Arrays.copyOf hands over just those 5.
                    // When nothing arrives, the queue is not called and the requested size stays
                    // the same.
                    one_read_size = dataQueueHelper.addDataByte(Arrays.copyOf(aucDataTemp, pnReadSize[0]));
                }
                if (one_read_size <= 0) {
                    LogUtil.d("-----------one_read_size------------", one_read_size);
                }
                // Any error other than -3 ends the loop, which hands control back to
                // ppcs_getRead's teardown. -13 and -12 get their own log text.
                if (ret < 0 && ret != -3) {
                    if (ret == -13) {
                        updateView("\nSession Close TimeOut!!\n");
                        alertReload();
                        break;
                    } else if (ret == -12) {
                        LogUtil.e("\nSession Remote Close!!\n");
                        break;
                    } else {
                        updateView(String.format("\nPPCS_Read failed(%d) [%s]\n", ret, P2PSDK.getP2PErrorMessage(ret)));
                        break;
                    }
                } else if (ret == -3 && pnReadSize[0] == 0) {
                    // timed out with nothing read
                } else if (ret == -5 && pnReadSize[0] == 0) {
                    LogUtil.d("PPCS_Read failed(%d) [%s]\n", pnReadSize[0], ret, P2PSDK.getP2PErrorMessage(ret));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取命令数据。
     */
    private void pullCMDData() {
        try {
            // Reads control commands from channel 0 into one reused 319-byte buffer. Read errors
            // are only logged and the loop keeps going, so it stops only when vsRun is cleared or
            // an exception escapes.
            byte[] buf = new byte[319];
            while (vsRun) {
                byte CH = (byte) 0;
                int[] pnSize = new int[1];
                pnSize[0] = 319;
                int ret = PPCS_APIs.PPCS_Read(info.session, CH, buf, pnSize, -1);
                if (ret >= 0) {
                    rcControlUtils.processReadCMD(buf);
                }
                if (ret < 0 && ret != -3) {
                    if (ret == -13) {
                        updateView("\nSession Close TimeOut!!\n");
                        continue;
                    } else if (ret == -12) {
                        LogUtil.e("\nSession Remote Close!!\n");
                        continue;
                    } else {
                        updateView(String.format("\nPPCS_Read failed(%d) [%s]\n", ret, P2PSDK.getP2PErrorMessage(ret)));
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May return a negative SDK error code if the last connect attempt failed.
     */
    public int getmSession() {
        return mSession;
    }

    /**
     * Polls device status once per second in a 10-second cycle. second counts 0 to 9 and then
     * wraps, so battery and signal strength are requested at 0 and GPS at 0 and 5. That makes GPS
     * every 5 seconds and the other two every 10.
     */
    Runnable runTime = new Runnable() {
        private int second = 0;

        @Override
        public void run() {
            while (vsRun) {
                if (info != null) {
                    if (second == 0) {
                        rcControlUtils.getCMD_BatteryValue();
                    }
                    if (second % 5 == 0) {
                        FunctionUtils.getGPSInfo(info.session);
                    }
                    if (second % 10 == 0) {
                        FunctionUtils.getSignalStrength(info.session);
                    }
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                second += 1;
                if (second >= 10) {
                    second = 0;
                }
            }
        }
    };

    public DataQueueHelper6 getDataQueueHelper() {
        return dataQueueHelper;
    }

    public AudioQueueHelper getAudioQueueHelper() {
        return audioQueueHelper;
    }

    public void openMic() {
        if (audioQueueHelper != null) {
            audioQueueHelper.start();
        }
    }

    public void closeMic() {
        if (audioQueueHelper != null) {
            audioQueueHelper.stop();
        }
    }

    public void sendAudioData(byte[] data) {
        if (audioQueueHelper != null) {
            audioQueueHelper.addByte(data);
        }
    }

    /**
     * Polls the session every 100 ms for up to 60 seconds on its own thread. It stops early when
     * checkSession returns null or the mode differs from the one seen at connect time.
     */
    public void startDetectRP2PWithSessionModel(SessionModel info) {
        updateView("startDetectRP2PWithSessionModel Enter.");
        new Thread(() -> {
            long st = System.currentTimeMillis();
            while (System.currentTimeMillis() - st <= 60 * 1000) {
                SessionModel testSessionInfo = mP2PSDK.checkSession(info.session);
                if (testSessionInfo == null) {
                    updateView("Thread_PPCS_Check exit for " + mP2PSDK.mLastResultString);
                    break;
                }
                if (!info.mode.equals(testSessionInfo.mode)) {
                    updateView(String.format(
                            "[%s] Mode is changed!! Mode: %s -> %s, DID=%s,Session=%d,Local=%s:%d,Rmt=%s:%d\n", P2PUtil.getTimeString(),
                            info.mode, testSessionInfo.mode, testSessionInfo.did, testSessionInfo.session,
                            testSessionInfo.my_lan_ip, testSessionInfo.my_lan_port,
                            testSessionInfo.remote_ip, testSessionInfo.remote_port));
                    break;
                }
                P2PUtil.mSleep(100);
            }
            updateView("startDetectRP2PWithSessionModel Exit.");
        }).start();
    }

    private void updateView(String msg) {
        LogUtil.v(msg);
    }

    /**
     * Can run while ppcs_getRead is still reading. claimTeardown decides which of the two closes
     * the session and deinitializes. The rest always runs: audio and queues stop, vsRun clears,
     * and shutdownNow interrupts the executor's threads.
     */
    public void PPCS_Close() {
        if (mP2PSDK != null && claimTeardown()) {
            // Closes the session before deinitialization, the same order used at the end of
            // ppcs_getRead.
            PPCS_APIs.PPCS_Close(mSession);
            P2PUtil.mSleep(300);
            int ret = mP2PSDK.deInitializeP2P();
            if (ret == 0) {
                updateView(mP2PSDK.mLastResultString);
            } else {
                updateView("deInitializeP2P - " + ret + " - " + mP2PSDK.mLastResultString);
            }
        }

        if (audioUtils != null) {
            audioUtils.stop();
        }
        if (dataQueueHelper != null) {
            dataQueueHelper.stop();
        }
        if (audioQueueHelper != null) {
            audioQueueHelper.stop();
        }
        vsRun = false;
        if (executor != null) {
            executor.shutdownNow();
        }
        if (rcControlUtils != null) {
            rcControlUtils.setSession(-1);
        }
    }

    public interface PPCSDataListener {
        void loadingTiming(int time, Object obj);
    }

    private void loadTiming(int time, Object obj) {
        if (ppcsDataListener != null) {
            ppcsDataListener.loadingTiming(time, obj);
        }
    }

    /**
     * True from just before SDK initialization until one of the teardown paths claims the flag.
     */
    public boolean isP2PRunning() {
        return mP2PSDK != null && mP2PSDK.mIsReadWriteTesterRun;
    }

    private void alertReload() {
    }

    /**
     * Synchronized read-and-clear: the first caller gets the old flag value, true if the
     * connection was live, and every later caller gets false. This keeps PPCS_Close and
     * deInitializeP2P from running twice.
     */
    private synchronized boolean claimTeardown() {
        boolean running = mP2PSDK.mIsReadWriteTesterRun;
        mP2PSDK.mIsReadWriteTesterRun = false;
        return running;
    }

}
