/*
 * Drives throughput and connectivity tests over the P2P SDK. readWriteTester picks a total size
 * and direction, then starts one writer thread, one reader thread or both for each channel of a
 * session. It joins those threads and turns the byte counts and times each thread stored in
 * RW_INFO_LIST into per-channel speed reports. Writers send a repeating i % 251 byte pattern, and
 * readers check sampled bytes against it by stream offset. startDetectRP2PWithSessionModel can run
 * alongside and replace sessionModel when the connection mode changes, which the report then
 * prefers; startUDPPing is a separate one-shot round-trip probe over a plain UDP socket.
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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 ********************************
 *   Tester for p2p sdk         *
 ********************************
 */
public class BaseTester {
    public SessionModel sessionModel = null; // Replaced when the P2P mode changes
    public final byte CH_CMD = 0;
    public final byte CH_DATA = 1;
    public boolean isTesterRun;
    public boolean isReadWriteDate;
    public static final int MSG_LOG = 0;
    public static final int MSG_SHOW_INFO = 1;
    public static final int MSG_ENABLE_EDIT = 2;
    public final Handler mHandle;
    public final Context mContext;
    public int mSession;
    /**
     * 128512 bytes, which is 251 * 512, so every block ends exactly where the i % 251 pattern
     * wraps and consecutive blocks form one continuous stream in which the byte at offset n holds
     * n % 251.
     */
    final int mOneWriteSize = 1024 * 125 + 512;

    /**
     * Writers pause while the channel's queued amount reported by PPCS_Check_Buffer is at least
     * this 1 MiB.
     */
    public final int WRITE_THRESHOLD = 1024 * 1024;
    /**
     * Each size option is a whole number of write blocks (8, 88, 880 and 8192 times
     * mOneWriteSize), so writes of full blocks reach the total exactly, which the reader's
     * equality checks against mTotalWriteSize depend on.
     */
    public final int WRITE_SIZE_1 = 1028096;
    public final int WRITE_SIZE_10 = 11309056;
    public final int WRITE_SIZE_100 = 113090560;
    public final int WRITE_SIZE_1000 = 1052770304;
    /**
     * Shared by every reader and writer thread; readWriteTester overwrites it for size options 0
     * to 3 and keeps the previous value for any other option, starting at the 880-block size.
     */
    public int mTotalWriteSize = 113090560;

    public final int Allow_Interrupt_Tester = 0;
    public final int Allow_Check_Buffer = 0;
    public final P2PSDK mP2PSDK;

    public BaseTester(Context context, Handler handle) {
        mContext = context;
        mHandle = handle;
        // Takes the SDK singleton and configures it with the context on every construction.
        mP2PSDK = P2PSDK.getInstance();
        mP2PSDK.configP2PSDK(context);
    }

    public void startTester(DIDModel deviceInfo) {
    }

    public boolean checkDID(DIDModel deviceInfo) {
        // deviceInfo.did is replaced with the SDK's result even when that is null; on null the
        // SDK's last result text is shown and the check fails, otherwise it passes only when
        // initString is present and at least 18 characters long.
        String did = mP2PSDK.checkDID(deviceInfo.did);
        deviceInfo.did = did;
        if (did == null) {
            showInfo(mP2PSDK.mLastResultString);
            return false;
        }

        return (deviceInfo.initString != null && deviceInfo.initString.length() >= 18);
    }

    // **** Handle utils of Tester message ****//
    public void updateLog(String error) {
        // Both this and showInfo only write to the debug log here; neither posts to mHandle.
        P2PLogUtil.d(error);
    }

    public void showInfo(String error) {
        P2PLogUtil.d(error);
    }

    /**
     * Writer for one channel of one session; when it finishes it stores its elapsed milliseconds
     * and accepted byte count in RW_INFO_LIST at its channel index.
     */
    public class WriteRunnable implements Runnable {
        private final int session;
        private final int channel;

        WriteRunnable(int nSession, int nChannel) {
            session = nSession;
            channel = nChannel;
        }

        @Override
        public void run() {
            int[] buflen = new int[1];
            int ret;
            byte[] bData = new byte[mOneWriteSize];

            // Fills the block with 0, 1, ..., 250, 0, 1, ...; because the length is 251 * 512 the
            // last byte is 250 and the next block continues at 0.
            for (int i = 0; i < mOneWriteSize; i++) {
                bData[i] = (byte) (i % 251);
            }

            updateLog(String.format("ThreadWrite Channel %d running...\n", channel));

            long timeStart = System.currentTimeMillis();
            int totalSize = 0;
            int writeSize;

            while (true) {
                // buflen[0] receives the channel's queued amount; a nonzero return ends the
                // thread, and this is the only exit while totalSize is still below the target.
                ret = PPCS_APIs.PPCS_Check_Buffer(session, (byte) channel, buflen, null);
                if (ret != 0) {
                    updateLog(String.format("PPCS_Check_Buffer CH=%d, ret=%d [%s]\n", channel, ret, P2PSDK.getP2PErrorMessage(ret)));
                    break;
                }

                // Wait while the send buffer is full or everything has been written
                if (buflen[0] >= WRITE_THRESHOLD || totalSize >= mTotalWriteSize) {
                    // Since WRITE_THRESHOLD is 1 MiB, a zero queue here means the target was
                    // reached and everything written has drained, so the writer is done; otherwise
                    // it polls again after about 1 ms.
                    if (buflen[0] == 0) {
                        break;
                    }

                    P2PUtil.mSleep(1);
                    continue;
                }

                writeSize = PPCS_APIs.PPCS_Write(session, (byte) channel, bData, mOneWriteSize);

                // Negative results are logged and the loop retries without adding to totalSize;
                // -13 and -12 get the texts below, others the SDK's error message.
                if (writeSize < 0) {
                    if (writeSize == -13) {
                        updateLog(String.format("ThreadWrite CH=%d, ret=%d, Session Closed TimeOUT!!\n", channel, writeSize));
                        continue;
                    } else if (writeSize == -12) {
                        updateLog(String.format("ThreadWrite CH=%d, ret=%d, Session Remote Close!!\n", channel, writeSize));
                        continue;
                    }

                    updateLog(String.format("ThreadWrite CH=%d, ret=%d [%s]\n", channel, writeSize, P2PSDK.getP2PErrorMessage(writeSize)));
                    continue;
                }

                // Counts only the bytes the call reports as written.
                totalSize += writeSize;
            }

            long timeDone = (System.currentTimeMillis() - timeStart);
            RW_INFO_LIST.get(channel).writeTimes = timeDone;
            RW_INFO_LIST.get(channel).totalWriteSize = totalSize;
            P2PLogUtil.d(String.format("ThreadWrite %d done, TotalSize: %d, TotalTime: %.2f sec", channel, totalSize, (timeDone / 1000.0)));
        }
    }

    /**
     * Reader for one channel: fills 256 KiB chunks, spot-checks each against the writer's pattern,
     * stops at mTotalWriteSize or on a read error, then records time and byte count in
     * RW_INFO_LIST.
     */
    public class ReadRunnable implements Runnable {
        private final int session;
        private final int channel;

        ReadRunnable(int nSession, int nChannel) {
            session = nSession;
            channel = nChannel;
        }

        @Override
        public void run() {
            int nSize = 1024 * 256; // Max read size
            byte[] bDataChunk = new byte[nSize];
            byte[] bData = new byte[nSize];
            int[] readSize = new int[1];
            long timeStart = System.currentTimeMillis();

            updateLog(String.format("ThreadRead Channel %d running...\n", channel));

            int nRet;
            int nReadSize;
            int i, j;
            int sizeCount;
            int totalSize = 0;
            int check = 0;
            int value = 0;
            int step;
            do {
                sizeCount = 0;
                // Expected pattern value follows the stream offset
                i = totalSize;
                // Zeroes the chunk so its unfilled tail never holds a previous chunk's bytes.
                Arrays.fill(bDataChunk, (byte) 0);
                while (true) {
                    Arrays.fill(bData, (byte) 0);
                    // readSize is in and out: it asks for at most the space left in the chunk and
                    // comes back holding the count actually read.
                    readSize[0] = nSize - sizeCount;
                    nRet = PPCS_APIs.PPCS_Read(session, (byte) channel, bData, readSize, 800);
                    nReadSize = readSize[0];

                    // With results -5 and -11 any returned count is discarded; other results
                    // carrying data are appended to the chunk and counted.
                    if (nRet != -5 && nRet != -11 && nReadSize != 0) {
                        System.arraycopy(bData, 0, bDataChunk, sizeCount, nReadSize);
                        sizeCount += nReadSize;
                        totalSize += nReadSize;
                    }

                    // Checked before the error test, so a final read that also returns an error
                    // still ends the chunk with its bytes counted.
                    if (nSize == sizeCount || mTotalWriteSize == totalSize) {
                        break;
                    }

                    // Non-negative results and -3 keep reading into the same chunk; any other
                    // negative result is logged and ends the chunk, and the outer loop condition
                    // then ends the thread.
                    if (nRet >= 0 || nRet == -3) {
                        continue;
                    }

                    if (nRet == -13) {
                        updateLog(String.format("ThreadRead CH=%d, ret=%d, Session Closed TimeOUT!!\n", channel, nRet));
                    } else if (nRet == -12) {
                        updateLog(String.format("ThreadRead CH=%d, ret=%d, Session Remote Close!!\n", channel, nRet));
                    }
                    updateLog(String.format("PPCS_Read ret=%d, CH=%d, ReadSize=%d byte, TotalSize=%d byte\n", nRet, channel, nReadSize, totalSize));
                    break;
                }

                // Sample about 100 positions of the chunk against the write pattern
                for (j = 0; j < sizeCount; j += step) {
                    // i started at the chunk's stream offset, so chunk byte j should equal (offset
                    // + j) % 251, with j and i advancing by the same step. Example: a full
                    // 262144-byte chunk gives step 2621, so about 100 bytes are compared. The
                    // first mismatch is logged and stops checking for this chunk only.
                    check = (bDataChunk[j] & 0xFF);
                    value = i % 251;
                    if (value != check) {
                        updateLog(String.format("@@@ Read %d ret=%d, sizeCount=%d, totalSize=%d, check=%d, i=%d, j=%d\n", channel, nRet, sizeCount, totalSize, check, value, j));
                        break;
                    }

                    step = Math.max(1, sizeCount / 100);
                    i += step;
                }

                // True when totalSize modulo 1 MiB is below 256 KiB. With full chunks totalSize
                // moves in 262144-byte steps, so the channel number is logged once per MiB: at
                // 1048576 both sides are 0, at 1310720 they are 0 and 262144.
                if ((totalSize % nSize) == (totalSize % (1024 * 1024))) {
                    updateLog(channel + " ");
                }
            } while (totalSize != mTotalWriteSize && (nRet == 0 || nRet == -3));

            long timeDone = (System.currentTimeMillis() - timeStart);
            RW_INFO_LIST.get(channel).readTimes = timeDone;
            RW_INFO_LIST.get(channel).totalReadSize = totalSize;
            P2PLogUtil.d(String.format("Thread Read %d done, TotalSize: %d, TotalTime: %.2f sec", channel, totalSize, (timeDone / 1000.0)));
        }
    }

    /**
     * Per-channel result written by the threads (times in milliseconds, sizes in bytes) and read
     * by readWriteTester after joining them.
     */
    public static class RWInfo {
        public long writeTimes;
        public long readTimes;
        public int totalReadSize;
        public int totalWriteSize;
    }

    /**
     * Indexed by channel number; readWriteTester appends one entry per channel before starting
     * that channel's threads, and entries are never removed.
     */
    public final List<RWInfo> RW_INFO_LIST = new ArrayList<>();

    public void startCheckBuffer(final int session, final byte[] bCHID) {
        // Buffer checking is disabled, so the thread has no work to do
        new Thread(() -> {
        }).start();
    }

    /**
     * Runs on the calling thread and blocks until every started reader and writer ends; pChannel
     * is the channel count, and channels 0 to pChannel - 1 each get threads on
     * sessionInfo.session.
     */
    public void readWriteTester(SessionModel sessionInfo, int pChannel, int sizeOption, int directionMode) {

        Thread[] threadWrite = null;
        Thread[] threadRead = null;
        boolean needWrite = true;
        boolean needRead = true;
        int maxChannel = pChannel;
        byte[] bCHID = new byte[maxChannel];

        updateLog(String.format("[%s] ReadWriteTester start...\n", P2PUtil.getTimeString()));
        P2PLogUtil.d("ReadWriteTester sizeOption=" + sizeOption + " directionMode=" + directionMode);

        switch (sizeOption) {
            case 0:
                mTotalWriteSize = WRITE_SIZE_1;
                break;
            case 1:
                mTotalWriteSize = WRITE_SIZE_10;
                break;
            case 2:
                mTotalWriteSize = WRITE_SIZE_100;
                break;
            case 3:
                mTotalWriteSize = WRITE_SIZE_1000;
                break;
        }
        P2PLogUtil.d("TOTAL_WRITE_SIZE=" + mTotalWriteSize);

        // Mode 0 and any unlisted value run both directions on this side; mode 1 makes the device
        // write and the other side read, mode 2 reverses that, decided by sessionInfo.is_device.
        switch (directionMode) {
            case 0:
                break;
            case 1: {
                needWrite = sessionInfo.is_device;
                needRead = !sessionInfo.is_device;
                break;
            }
            case 2:
                needWrite = !sessionInfo.is_device;
                needRead = sessionInfo.is_device;
                break;
        }

        threadRead = new Thread[maxChannel];
        threadWrite = new Thread[maxChannel];
        for (int i = 0; i < maxChannel; i++) {
            RW_INFO_LIST.add(new RWInfo());
            if (needWrite) {
                P2PLogUtil.d("create write thread " + i + "...\n");
                threadWrite[i] = new Thread(
                        new WriteRunnable(sessionInfo.session, i));
                threadWrite[i].start();
            }

            if (needRead) {
                P2PLogUtil.d("create read thread " + i + "...\n");
                threadRead[i] = new Thread(
                        new ReadRunnable(sessionInfo.session, i));
                threadRead[i].start();
            }

            // Collects channel ids for startCheckBuffer and staggers the next channel's thread
            // start by about 2 ms.
            bCHID[i] = (byte) i;
            P2PUtil.mSleep(2);
        }

        startCheckBuffer(sessionInfo.session, bCHID);

        // Joins only the threads that were created; an interrupt is swallowed and the loop moves
        // on to the next join.
        for (int i = 0; i < maxChannel; i++) {
            if (needWrite) {
                try {
                    threadWrite[i].join();
                } catch (InterruptedException ignored) {
                }
            }

            if (needRead) {
                try {
                    threadRead[i].join();
                } catch (InterruptedException ignored) {
                }
            }
        }

        updateLog(String.format("\n[%s] ReadWriteTester done.\n", P2PUtil.getTimeString()));

        // Report how accurate P2PUtil.mSleep was
        if (P2PUtil.mSleepErrorCount > 5) {
            // More than five sleeps over 10 ms send the sleep summary through updateLog; otherwise
            // it only goes to the debug log.
            updateLog("Sleep 1ms count:" + P2PUtil.mSleepCount + ", " + "Actual sleep (1~2) ms:" + (P2PUtil.mSleepCount - P2PUtil.mSleepWrongCount - P2PUtil.mSleepErrorCount) + ", " + "(3~10) ms:" + P2PUtil.mSleepWrongCount + ", " + "(>10) ms:" + P2PUtil.mSleepErrorCount + "\n");
        } else {
            P2PLogUtil.d("Sleep 1ms count:" + P2PUtil.mSleepCount + ", " + "Actual sleep (1~2) ms:" + (P2PUtil.mSleepCount - P2PUtil.mSleepWrongCount - P2PUtil.mSleepErrorCount) + ", " + "(3~10) ms:" + P2PUtil.mSleepWrongCount + ", " + "(>10) ms:" + P2PUtil.mSleepErrorCount + "\n");
        }

        double dSpeed;
        String strRst;
        for (int i = 0; i < maxChannel; i++) {
            RWInfo rwInfo = RW_INFO_LIST.get(i);
            if (rwInfo == null) {
                continue;
            }

            // Prefers the model stored by the mode-change detector, so the report shows the remote
            // address and mode after a switch.
            SessionModel info = (sessionModel != null) ? sessionModel : sessionInfo;

            // Read
            dSpeed = (rwInfo.totalReadSize == 0) ? 0 : (rwInfo.totalReadSize / ((double) rwInfo.readTimes));
            strRst = String.format("Read Channel %d RemoteAddr=%s:%d,\nMode=%s, "
                            + "TotalSize: %d Byte(%.2f MByte),\nTime:%.2f sec, ",
                    i, info.remote_ip, info.remote_port, info.mode,
                    rwInfo.totalReadSize, (rwInfo.totalReadSize / (1024.0 * 1024.0)),
                    (rwInfo.readTimes / 1000.0));
            // dSpeed is bytes per millisecond; above 1024 it is divided by 1024 for the MBytes
            // label. Example: 113090560 bytes in 20000 ms gives 5654.5, printed as 5.52
            // MBytes/Sec. A zero size reports 0 without dividing.
            if (dSpeed > 1024.0) {  // MBytes per sec
                strRst += String.format("%.2f MBytes/Sec.\n", (dSpeed / 1024.0));
            } else {
                strRst += String.format("%.2f KBytes/Sec.\n", dSpeed);
            }

            // Write
            dSpeed = (rwInfo.totalWriteSize == 0) ? 0 : (rwInfo.totalWriteSize / ((double) rwInfo.writeTimes));
            String strRstWrite = String.format("Write Channel %d RemoteAddr=%s:%d,\nMode=%s, "
                            + "TotalSize: %d Byte(%.2f MByte),\nTime:%.2f sec, ",
                    i, info.remote_ip, info.remote_port, info.mode,
                    rwInfo.totalWriteSize, (rwInfo.totalWriteSize / (1024.0 * 1024.0)),
                    (rwInfo.writeTimes / 1000.0));
            if (dSpeed > 1024.0) { // MBytes per sec
                strRstWrite += String.format("%.2f MBytes/Sec.\n", (dSpeed / 1024.0));
            } else {
                strRstWrite += String.format("%.2f KBytes/Sec.\n", dSpeed);
            }

            // The read line is shown through updateLog only when this side reads and does not
            // write; otherwise it goes to the debug log while the write line is shown.
            if (needRead && !needWrite) {
                updateLog(strRst);
            } else {
                P2PLogUtil.d("Read - " + strRst);
            }

            if (needWrite) {
                updateLog(strRstWrite);
            }
        }
    }

    public void stopTester() {
    }

    // * Find P2P mode switching *//
    public void startDetectRP2PWithSessionModel(final SessionModel pSessionInfo) {
        // Returns at once; the background poller asks the SDK for the session's state every 100 ms
        // for up to 60 s.
        P2PLogUtil.d("startDetectRP2PWithSessionModel Enter.");
        new Thread(new Runnable() {

            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                while ((System.currentTimeMillis() - startTime) <= 60 * 1000) {
                    SessionModel sessionInfo = mP2PSDK.checkSession(pSessionInfo.session);
                    // A null result means the session check failed, so polling stops with the
                    // SDK's last result text logged.
                    if (sessionInfo == null) {
                        P2PLogUtil.d("Thread_PPCS_Check exit for " + mP2PSDK.mLastResultString);
                        break;
                    }

                    // On the first mode difference the new model is stored in sessionModel, which
                    // readWriteTester's report prefers, and polling stops, so one call detects at
                    // most one change.
                    if (!pSessionInfo.mode.equals(sessionInfo.mode)) {
                        updateLog(String.format("[%s] Mode is changed!! Mode: %s -> %s, DID=%s,Session=%d,Local=%s:%d,Rmt=%s:%d\n", P2PUtil.getTimeString(), pSessionInfo.mode, sessionInfo.mode, sessionInfo.did, sessionInfo.session, sessionInfo.my_lan_ip, sessionInfo.my_lan_port, sessionInfo.remote_ip, sessionInfo.remote_port));
                        P2PLogUtil.d(String.format("[%s] Mode is changed!! Mode: %s -> %s, DID=%s,Session=%d,Local=%s:%d,Rmt=%s:%d\n", P2PUtil.getTimeString(), pSessionInfo.mode, sessionInfo.mode, sessionInfo.did, sessionInfo.session, sessionInfo.my_lan_ip, sessionInfo.my_lan_port, sessionInfo.remote_ip, sessionInfo.remote_port));
                        sessionModel = sessionInfo;
                        break;
                    }

                    P2PUtil.mSleep(100);
                }

                P2PLogUtil.d("startDetectRP2PWithSessionModel Exit.");
            }
        }).start();
    }

    // *** Test UDP Ping ***//
    public void startUDPPing(final String remoteIp) {
        // Sends one UDP datagram to remoteIp port 8899 from a background thread and measures the
        // round trip from a timestamp the reply is expected to echo back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String TAG = "UDP_PING_THREAD";

                int size = 1024;
                int nSocketTimeout = 500;
                long time;
                int PORT = 8899;

                InetAddress Address = null;
                try {
                    Address = InetAddress.getByName(remoteIp);
                } catch (UnknownHostException e1) {
                    P2PLogUtil.e(TAG + " UnknownHostException: " + e1.getMessage());
                    return;
                }

                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    // receive waits at most 500 ms; a timeout arrives as an IOException and is
                    // logged by that branch.
                    socket.setSoTimeout(nSocketTimeout);
                } catch (SocketException e) {
                    P2PLogUtil.e(TAG + " SocketException: " + e.getMessage());
                    return;
                }

                DatagramPacket rPacket;
                DatagramPacket packet;
                try {
                    P2PLogUtil.d("$$$ " + TAG + " start..\n");

                    // The payload carries the send time in milliseconds between Sec= and &, which
                    // the reply parser extracts.
                    String strSendString = String.format("index=%d,Tick_mSec=%s&", 0, String.valueOf(System.currentTimeMillis()));
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(strSendString.getBytes());

                    byte[] sData = new byte[size];
                    Arrays.fill(sData, (byte) 0);
                    rPacket = new DatagramPacket(sData, size);

                    // Copies the payload to the start of the zeroed 1024-byte buffer, and all 1024
                    // bytes are sent, padding included; rPacket uses the same sData array, so a
                    // reply overwrites the sent bytes.
                    int nReadSize = inputStream.read(sData);
                    P2PLogUtil.d("inputStream read size=" + nReadSize);
                    packet = new DatagramPacket(sData, size, Address, PORT);

                    socket.send(packet);
                    socket.receive(rPacket);
                    time = System.currentTimeMillis();

                    // The text up to P2PUtil.getValidLength is split at Sec= and then at &, and
                    // the echoed tick is subtracted from the receive time; a reply without these
                    // markers or with a non-numeric tick lands in the invalid-reply branch.
                    String[] TokenBuffer = new String(rPacket.getData(), 0, P2PUtil.getValidLength(rPacket.getData())).split("Sec=");
                    String[] TokenTick = TokenBuffer[1].split("&");
                    long recv_time = Long.parseLong(TokenTick[0]);
                    updateLog(String.format("[%s] UDP_PING: from %s:%d, Size=%dByte, time=%dms\n",
                            P2PUtil.getTimeString(),
                            remoteIp, PORT,
                            rPacket.getLength(),
                            (time - recv_time)));

                    P2PLogUtil.d("$$$ " + TAG + " packet:" + new String(packet.getData(), 0, P2PUtil.getValidLength(packet.getData())));
                    P2PLogUtil.d("$$$ " + TAG + " receive packet:" + new String(rPacket.getData(), 0, P2PUtil.getValidLength(rPacket.getData())));
                    P2PLogUtil.d("$$$ " + TAG + " done, time:" + time);
                } catch (SocketException e) {
                    P2PLogUtil.e(TAG + " SocketException, e: " + e.getMessage());
                } catch (IOException e) {
                    P2PLogUtil.e(TAG + " IOException, e: " + e.getMessage());
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    P2PLogUtil.e(TAG + " Invalid reply, e: " + e.getMessage());
                } finally {
                    // Runs on every path once the socket was opened, including timeouts and
                    // malformed replies.
                    socket.close();
                }

            }
        }).start();
    }
}
