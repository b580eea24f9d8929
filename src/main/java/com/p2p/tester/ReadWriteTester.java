/*
 * Runs a P2P transfer test on a background thread. It initializes the PPCS stack and connects to a
 * device DID, either directly or through a server. It then waits for one byte, replies with a
 * packed command word and runs one of three transfers chosen by the model's mode. The shared flags
 * isTesterRun and isReadWriteDate let stopTester, called from another thread, stop the connect and
 * read loops, break a pending connect and force-close the session. Mode 0 streams data into a
 * cache file, mode 1 hands over to the inherited readWriteTester, and mode 2 checks sequenced
 * fixed-size packets.
 */
package com.p2p.tester;

import android.content.Context;
import android.os.Handler;

import com.p2p.Model.DIDModel;
import com.p2p.Model.SessionModel;
import com.p2p.P2PSDK;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.P2PLogUtil;
import com.p2p.utils.P2PUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mSession, sessionModel, mP2PSDK, mHandle, mContext and the run flags are not declared here, so
 * they come from BaseTester and are shared with it.
 */
public class ReadWriteTester extends BaseTester {
    public ReadWriteTester(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public boolean checkDID(DIDModel didModel) {
        // The upper bound keeps threadNum inside bits 3 to 6 of the command word packed in
        // startTester, so it cannot spill into the sizeOption bits (8 << 3 = 64). Only the
        // read/write test (mode 1) runs threadNum threads, so it alone needs at least one.
        if (didModel.threadNum > 8 || didModel.threadNum < (didModel.mode == 1 ? 1 : 0)) {
            showInfo("ThreadNum 必须是 1~8 的数值！");
            return false;
        }
        return super.checkDID(didModel);
    }

    /**
     * Builds the init string for PPCS_ConnectByServer. When AVAILABLE_0x7X_Timeout is set, the
     * plain string is wrapped in a JSON object together with 0x7X_Timeout 30 and AllowRP2P 1. If
     * building that object throws, the error is logged and the empty string is returned. Otherwise
     * the plain string passes through unchanged.
     */
    public String getServerString(String plainInitString) {
        String initString = "";
        if (P2PSDK.AVAILABLE_0x7X_Timeout) {
            JSONObject serverJSONObject = new JSONObject();
            try {
                serverJSONObject.put("InitString", plainInitString);
                serverJSONObject.put("0x7X_Timeout", 30);
                serverJSONObject.put("AllowRP2P", 1);
                initString = serverJSONObject.toString().trim();
            } catch (JSONException e) {
                P2PLogUtil.e("getInitString error: " + e.getMessage());
            }
        } else {
            initString = plainInitString;
        }
        return initString;
    }

    /**
     * All work runs on a new thread, so this returns at once. Handler message 2 is sent when the
     * run ends, both on early init failure and after normal cleanup.
     */
    @Override
    public void startTester(final DIDModel didModel) {
        P2PLogUtil.d("startTester...");
        new Thread(() -> {
            int retSession;
            P2PLogUtil.d("didModel:"+didModel.toString());
            // Both flags are set before init so stopTester and the SDK see the run as active; each
            // exit path below clears them again.
            isTesterRun = true;
            mP2PSDK.mIsReadWriteTesterRun = true;
            boolean isServer = P2PSDK.AVAILABLE_RP2P;

            // The link-type byte is chosen by AVAILABLE_TCP_RELAY and is also printed in hex in
            // the connect log line.
            byte bLinkType = (byte) (P2PSDK.AVAILABLE_TCP_RELAY ? 122 : 126);

            mP2PSDK.updateDIDModel(didModel);
            retSession = mP2PSDK.initializeP2P(didModel.initString);
            // A result of -2 is not treated as a failure: it switches the run to connect-by-server
            // mode. Any other non-zero result ends the run early, after clearing both flags and
            // sending message 2.
            if (retSession == -2) {
                isServer = true;
            } else if (retSession != 0) {
                /* 初始化不成功，測試結束 */
                updateLog(mP2PSDK.mLastResultString);
                isTesterRun = false;
                mP2PSDK.mIsReadWriteTesterRun = false;
                mHandle.sendEmptyMessage(2);
                return;
            }
            updateLog(mP2PSDK.mLastResultString);
            P2PLogUtil.d("start p2p network...");
            // Server mode passes the init string to networkDetect; otherwise null is passed.
            if (isServer) {
                mP2PSDK.networkDetect(didModel.initString);
            } else {
                mP2PSDK.networkDetect(null);
            }
            updateLog(mP2PSDK.mLastResultString);

            P2PLogUtil.d(mP2PSDK.mLastResultString);
            // The wrapping happens after networkDetect, so detection gets the plain init string
            // while the connect call gets the JSON one. It overwrites didModel.initString in
            // place.
            if (isServer && P2PSDK.AVAILABLE_RP2P) {
                didModel.initString = getServerString(didModel.initString);
            }

            String strLog = String.format("PPCS_Connect%s(%s, 0x%02X, 0%s%s)...\n", isServer ? "ByServer" : "", didModel.did, bLinkType, isServer ? ", " : "",
                    isServer ? didModel.initString : "");
            updateLog(strLog);
            P2PLogUtil.d(strLog);
            long ts, te;
            // Up to three connect attempts are made, and any attempt ends early once stopTester
            // clears isTesterRun. A negative handle is a failure and is followed by a 300 ms
            // pause. On success the session details are fetched and the loop ends, leaving
            // sessionModel non-null.
            SessionModel sessionModel = null;

            /* PPCS_Connect() */
            for (int i = 0; i < 3 && isTesterRun; i++) {
                ts = System.currentTimeMillis();
                if (isServer) {
                    mSession = PPCS_APIs.PPCS_ConnectByServer(didModel.did, bLinkType, 0, didModel.initString);
                } else {
                    mSession = PPCS_APIs.PPCS_Connect(didModel.did, bLinkType, 0);
                }
                te = System.currentTimeMillis();

                if (mSession < 0) {
                    strLog = String.format("%02d-Connect failed Time=%.2f sec ret=%d[%s]\n", i, (te - ts) / 1000.0, mSession, P2PSDK.getP2PErrorMessage(mSession));
                    updateLog(String.format("[%s] %s", P2PUtil.getTimeString(), strLog));

                    P2PLogUtil.d(strLog);
                    P2PUtil.mSleep(300);
                } else {
                    strLog = String.format("Connect Success!! %.3f sec, Session=%d.\n", (te - ts) / 1000.0, mSession);
                    updateLog(String.format("[%s] %s", P2PUtil.getTimeString(), strLog));

                    P2PLogUtil.d(strLog);
                    sessionModel = mP2PSDK.checkSession(mSession);
                    // A relayed session, whose mode contains RLY, starts RP2P detection when the
                    // SDK allows it.
                    if (sessionModel.mode.contains("RLY") && P2PSDK.AVAILABLE_RP2P) {
                        startDetectRP2PWithSessionModel(sessionModel);
                    }
                    updateLog(sessionModel.toString());

                    P2PLogUtil.d(sessionModel.toString());
                    break;
                }
            }
            // maxread is the last argument of PPCS_Read below: 3500 for a TCP session and 1000
            // otherwise. The value 1 for a null session is never used, because the read loop
            // requires a session.
            int maxread = (sessionModel == null) ? 1 : (sessionModel.mode.equals("TCP") ? 3500 : 1000);

            // Two tries are made to read the single prompt byte on channel 0. isReadWriteDate
            // marks the phase in which stopTester may force-close the session.
            for (int i = 0; i < 2 && sessionModel != null && isTesterRun; i++) {
                isReadWriteDate = true;
                byte[] byData = new byte[1];
                int[] iActualSize = new int[1];
                iActualSize[0] = 1;
                ts = System.currentTimeMillis();
                retSession = PPCS_APIs.PPCS_Read(sessionModel.session, (byte) 0, byData, iActualSize, maxread);
                // An error with nothing read ends the loop, except -3, which just moves on to the
                // next try.
                if (retSession < 0 && iActualSize[0] == 0) /* PPCS_Read() 出错，退出本次测试 */ {
                    if (retSession != -3) {
                        if (retSession == -13) {
                            P2PLogUtil.e(String.format("%02d-Session Close TimeOut!!", i));
                        } else if (retSession == -12) {
                            P2PLogUtil.e(String.format("%02d-Session Remote Close!!", i));
                        } else {
                            P2PLogUtil.e(String.format("%02d-PPCS_Read failed ret=%d[%s]", i, retSession, P2PSDK.getP2PErrorMessage(retSession)));
                        }
                        isReadWriteDate = false;
                        break;
                    }
                } else if (retSession != -5 && retSession != -11 && iActualSize[0] > 0) {
                    if (sessionModel.mode.contains("LAN") && !sessionModel.my_lan_ip.equals(sessionModel.remote_ip)) {
                        startUDPPing(sessionModel.remote_ip);
                    }
                    P2PLogUtil.d(String.format("%02d-PPCS_Read: ret=%d,Session=%d,CH=%d,ReadSize=%d => [%d]", i, retSession, sessionModel.session, (byte) 0, iActualSize[0], byData[0]));

                    /* 将 threadNum、sizeOption、direction、mode 按位组合成测试命令 */
                    int sum = (byte) (didModel.threadNum & 0xFF) << 3
                            | ((byte) (didModel.sizeOption & 0xFF) << 7 | (byte) (didModel.direction & 0xFF) << 9)
                            | didModel.mode << 1 | 1;
                    // With threadNum 4, sizeOption 1, direction 0 and mode 1, the word is 32 | 128
                    // | 0 | 2 | 1 = 163 before it is turned into the bytes that are sent.
                    byte[] bytSendCmdDateSet = P2PUtil.intToByteArray(sum);

                    /* PPCS_Write() 發送已接收資料的回應 */
                    retSession = PPCS_APIs.PPCS_Write(sessionModel.session, (byte) 0, bytSendCmdDateSet, bytSendCmdDateSet.length);
                    te = System.currentTimeMillis();
                    // A failed write ends the loop without running any test.
                    if (retSession < 0) {
                        P2PLogUtil.d(String.format("PPCS_Write: Session=%d,CH=%d,SendSize=%d,Data:[%d],ret=%d [%s]", sessionModel.session, (byte) 0, bytSendCmdDateSet.length,
                                sum, retSession, P2PSDK.getP2PErrorMessage(retSession)));
                        break;
                    }

                    P2PLogUtil.d("ReadWrite ACK done, time=" + (te - ts) + "ms.");
                    P2PLogUtil.d(String.format("PPCS_Write: ret=%d,Session=%d,CH=%d,SendSize=%d => [%d]", retSession, sessionModel.session, (byte) 0, bytSendCmdDateSet.length,
                            sum));

                    P2PLogUtil.d("read write tester mode: " + didModel.mode);
                    // A mode other than 0, 1 or 2 runs no test but still ends the loop.
                    switch (didModel.mode) {
                        /* mode==0: File Transfer */
                        case 0:
                            fileTransferTest(sessionModel);

                            break;
                        /* mode==1: ReadWrite Test */
                        case 1:
                            readWriteTester(sessionModel, didModel.threadNum, didModel.sizeOption, didModel.direction);
                            break;
                        /* mode==2: PPCS_PktSend/PPCS_PktRecv Test */
                        case 2:
                            pktTransferTest(sessionModel);

                            break;
                    }
                    break;
                }else {
                    P2PLogUtil.d(String.format("%02d-PPCS_Read: Session=%d,CH=%d,ReadSize=%d,ret=%d [%s]", i, mSession, (byte) 0, iActualSize[0], retSession, P2PSDK.getP2PErrorMessage(retSession)));
                }
            }
            // Cleanup runs whether or not a session was made. The flag is cleared first so
            // stopTester no longer force-closes, then mSession is closed. After a 300 ms pause the
            // stack is deinitialized, and the log is updated only when deinit returns 0.
            isReadWriteDate = false;
            PPCS_APIs.PPCS_Close(mSession);
            P2PUtil.mSleep(300);

            mP2PSDK.mIsReadWriteTesterRun = false;
            retSession = mP2PSDK.deInitializeP2P();
            if (retSession == 0) {
                updateLog(mP2PSDK.mLastResultString);

                P2PLogUtil.d(mP2PSDK.mLastResultString);
            }
            isTesterRun = false;

            /* 測試結束 */
            mHandle.sendEmptyMessage(2);

        }).start();
    }

    /**
     * Meant to be called while startTester's thread runs. Clearing isTesterRun stops the connect
     * and read loops at their next check. The force-close is sent only while isReadWriteDate is
     * true, that is, during the read and test phase.
     */
    @Override
    public void stopTester() {
        P2PLogUtil.d("stopTester...");
        isTesterRun = false;

        /* 送出 PPCS_Connect_Break()，中斷連線中的 PPCS_Connect() */
        PPCS_APIs.PPCS_Connect_Break();

        if (isReadWriteDate) {
            PPCS_APIs.PPCS_ForceClose(mSession);
        }
    }

    /**
     * @description :文件传输测试实现
     ************************************/
    private void fileTransferTest(SessionModel sessionModel) {
        byte[] byData;
        int[] iActualSize;
        int retSession;
        long ts, te;
        int readTotal;
        updateLog(String.format("[%s] FileTransferTest start..\n", P2PUtil.getTimeString()));

        // The output goes to 2.7z in the external cache directory. An old copy is deleted first so
        // createNewFile can succeed; if it still returns false, the whole transfer is skipped.
        File dirFile = mContext.getExternalCacheDir();

        File file = new File(dirFile, "2.7z");
        if (file.exists()) {
            if (file.delete()) {
                P2PLogUtil.d(file + "delete!");
            }
        }

        byData = new byte[]{1};

        startCheckBuffer(sessionModel.session, byData);
        FileOutputStream fileOutputStream = null;
        try {
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file, true);
                ts = System.currentTimeMillis();
                readTotal = 0;
                // Reads 262144-byte chunks on channel 1, with -1 as the last argument, until an
                // error other than -3 arrives. Every read that returns data is appended to the
                // file, and a -3 result just loops again.
                while (true) {
                    byData = new byte[262144];
                    iActualSize = new int[1];
                    iActualSize[0] = byData.length;
                    retSession = PPCS_APIs.PPCS_Read(sessionModel.session, (byte) 1, byData, iActualSize, -1);

                    if (retSession != -5 && retSession != -11 && iActualSize[0] > 0) {
                        readTotal += iActualSize[0];
                        fileOutputStream.write(byData, 0, iActualSize[0]);
                    }
                    if (retSession < 0 && retSession != -3) {
                        break;
                    }
                    /* 每累计 1MB 输出一个进度点 */
                    if ((retSession != -3 || iActualSize[0] != 0) && readTotal % 1048576 == 0) {
                        updateLog(". ");
                    }
                }
                // The loop only exits on a negative result, so one of these messages always
                // follows. -12 goes only to the debug log, not to the on-screen output.
                if (retSession == -13) {
                    updateLog("\nSession Close TimeOut!!\n");
                } else if (retSession == -12) {
                    P2PLogUtil.e("\nSession Remote Close!!\n");
                } else {
                    updateLog(String.format("\nPPCS_Read failed(%d) [%s]\n", retSession, P2PSDK.getP2PErrorMessage(retSession)));
                }
                te = System.currentTimeMillis() - ts;
                // speedNum is bytes per millisecond. For example, 10485760 bytes in 2000 ms gives
                // 5242.88, which is above 1024, so 5242.88 / 1024 = 5.12 is printed with the
                // MByte/sec label.
                double speedNum = 1.0 * readTotal / te;//Byte/ms
                /* 优先使用成员 sessionModel 的连线信息 */
                SessionModel reportModel = this.sessionModel != null ? this.sessionModel : sessionModel;
                updateLog(String.format("\n[%s] File Transfer done!! RemoteAddr=%s:%d, Mode=%s ReadSize=%d Byte(%.2f MByte), Time:%.3f sec", P2PUtil.getTimeString(),
                        reportModel.remote_ip, reportModel.remote_port, reportModel.mode, readTotal, readTotal / 1024.0 / 1024.0, te / 1000.0));
                if (speedNum > 1024.0) {
                    updateLog(String.format("(%.2f MByte/sec)\n", speedNum / 1024.0));
                } else {
                    updateLog(String.format("(%.2f KByte/sec)\n", speedNum));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released even when a write throws.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        P2PLogUtil.d("fileTransferTest exit ...");
    }

    /**
     * @description :pkt传输测试实现
     ************************************/
    private void pktTransferTest(SessionModel sessionModel) {
        byte[] byData;
        int[] iActualSize;
        int retSession;
        int expected;
        int packetCount = 0;

        // Packet mode runs only on sessions that report supportPkt; on any other session the
        // method prints a note and returns at once.
        if (!sessionModel.supportPkt) {
            updateLog("TCP Relay and LAN TCP connection mode does not support PPCS_PktSend()/PPCS_PktRecv()!!\n");
            return;
        }

        updateLog(String.format("[%s] pktTransferTest start ...\n", P2PUtil.getTimeString()));
        expected = 0;
        // Receives 1024-byte packets on channel 1 until any negative result, which logs the reason
        // and ends the test. Each packet's first byte is a sequence number counting from 0 to 99
        // and then wrapping. A mismatch is reported as loss, but the expected value resyncs to the
        // received one.
        while (true) {
            byData = new byte[1024];
            iActualSize = new int[1];
            iActualSize[0] = byData.length;
            retSession = PPCS_APIs.PPCS_PktRecv(sessionModel.session, (byte) 1, byData, iActualSize, -1);
            if (retSession < 0) {
                if (retSession == -13) {
                    P2PLogUtil.d("Session Close TimeOut!!");
                } else if (retSession == -12) {
                    P2PLogUtil.d("Session Remote Close!!");
                } else {
                    P2PLogUtil.d(String.format("PPCS_PktRecv failed ret=%d[%s]", retSession, P2PSDK.getP2PErrorMessage(retSession)));
                }
                updateLog(String.format("[%s] PktTransferTest done!\n", P2PUtil.getTimeString()));
                return;
            } else {
                if (iActualSize[0] != 1024) {
                    updateLog(String.format("Packet size error!! PktSize=%d, should be %d\n", iActualSize[0], 1024));
                }
                if (expected != byData[0]) {
                    updateLog(String.format("Packet lost detect!! value=%d(should be: %d)\n", byData[0], expected));
                }
                // Received 99 gives (99 + 1) & 0xff = 100, and 100 % 100 = 0, so the sequence
                // wraps back to 0.
                expected = (byData[0] + 1) & 0xff;
                expected = expected % 100;
            }
            // A progress line is printed every 100 packets: when packetCount is 99, the line reads
            // "Recv 100 packets".
            if (packetCount % 100 == 99) {
                updateLog(String.format("----->Recv %d packets. (1 packets=%d byte)\n", packetCount + 1, 1024));
            }
            packetCount++;
        }
    }
}
