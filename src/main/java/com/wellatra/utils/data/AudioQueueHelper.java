/*
 * Encodes captured PCM audio, cuts the result into 320-byte chunks on a concurrent queue, and
 * drains that queue on a background thread that wraps each chunk with FrameUtils.packetVoice and
 * writes it with PPCS_Write on the session. addByte can run on any thread while the sender runs,
 * and start and stop flip the shared isRun flag and create or interrupt the sender.
 */
package com.wellatra.utils.data;

import com.wellatra.utils.codec.G711UCodec;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.p2p.pppp_api.PPCS_APIs;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对讲用的
 */
public class AudioQueueHelper {

    private Queue<byte[]> audio = new ConcurrentLinkedQueue<>();
    private AudioSendThread thread;
    private G711UCodec g711UCodec = new G711UCodec();
    private boolean isRun = true;
    private int session;

    public AudioQueueHelper(int session) {
        this.session = session;
    }

    public void addByte(byte[] bytes) {
        byte[] encoded = g711UCodec.fromPCM(bytes);
        // Only whole 320-byte chunks are queued: 700 encoded bytes give 2 chunks, and the last 60
        // bytes are dropped.
        int len = encoded.length / 320;
        for (int i = 0; i < len; i++) {
            byte[] chunk = new byte[320];
            try {
                System.arraycopy(encoded, i * 320, chunk, 0, 320);
                audio.offer(chunk);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void start() {
        isRun = true;
        thread = new AudioSendThread();
        thread.start();
    }


    public void stop() {
        // The flag is cleared before the interrupt, so when the interrupted sleep returns, the
        // loop's next check ends it.
        isRun = false;
        if (thread != null)
            thread.interrupt();
    }

    private void sendAudioFrame() {
        byte[] poll = audio.poll();
        if (poll != null) {
            sendAudio(poll);
        }
    }

    private void sendAudio(byte[] bytes) {
        if (session >= 0) {
            byte[] bs = FrameUtils.packetVoice(bytes, session);
            int pppp_write = PPCS_APIs.PPCS_Write(session, (byte) 1, bs, bs.length);
            if (pppp_write < 0) {
                LogUtil.e("PPCS_Write: " + pppp_write);
                // The session is only replaced by a negative global value, and the session >= 0
                // check then skips all later writes.
                if (AppUserConst.getInstance().p2pSession < 0) {
                    this.session = AppUserConst.getInstance().p2pSession;
                }
            }
        }
    }

    class AudioSendThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isRun) {
                byte[] poll = audio.poll();
                if (poll != null) {
                    sendAudio(poll);
                }
                try {
                    // Paces sending to at most one chunk per 38 ms plus write time, so queued
                    // chunks drain at a steady rate.
                    sleep(38);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt status; the loop still runs until isRun is false.
                    interrupt();
                }
            }
        }
    }
}
