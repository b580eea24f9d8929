/*
 * Rebuilds packets that arrive as a 38-byte header followed by a body, sorts them by packet type
 * into a video queue and an audio queue, and drains those queues on background threads. The
 * producer calls addDataByte over and over and uses its return value as the length of the next
 * read; addDataByteComplete takes a packet that is already whole. start launches three workers,
 * but only when a DataFrameCallback is set: one hands video packets to the callback, one plays
 * audio through AudioUtils, and one checks the backlog every five seconds. The producer's thread
 * and the workers share the two concurrent queues, and stop ends the workers by clearing their run
 * flags and interrupting them.
 */
package com.wellatra.test;

import com.wellatra.rccar.inface.DataFrameCallback;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.LogUtil;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频流处理
 */
public class DataQueueHelper5 {
    /**
     * Sleep in milliseconds for the worker loops when their queue is empty; a non-empty queue gets
     * a 1 ms pause instead.
     */
    private final int millis = 5;
    private Queue<byte[]> videoFrame = new ConcurrentLinkedQueue<>();
    private Queue<byte[]> audioFrame = new ConcurrentLinkedQueue<>();

    private ThreadLog threadLog;
    private ThreadVideo threadVideo;
    private ThreadAudio threadAudio;


    /**
     * Header kept from one addDataByte call to the next, waiting for its body; it is empty when no
     * header is pending.
     */
    private byte[] frameBytes = new byte[0];
    private DataFrameCallback dataFrameCallback;

    private AudioUtils audioUtils;
    private boolean audioOpen = true;

    /**
     * Holds the timestamp of the latest queued video packet.
     */
    private long timeTemp = 0;

    public void setDataFrameCallback(DataFrameCallback dataFrameCallback) {
        this.dataFrameCallback = dataFrameCallback;
    }

    /**
     * 添加数据
     *
     * @param data 数据byte[]
     */
    public int addDataByte(byte[] data) {
        // A 38-byte chunk whose frame-start check returns 0 is taken as a header. The return value
        // is the number of bytes the caller should read next: the packet length for a header, or
        // 38 once a packet is complete. For example, a header whose packet length reads 1200
        // returns 1200, and the next 1200-byte call is merged into a 1238-byte packet.
        if (data.length == 38 && VideoStreamUtils.getInstance().getFrameStart(data) == 0) {
            this.frameBytes = data;
            return FrameUtils.getPacketLen(data) + 38 - data.length;
        } else {
            byte[] frame = mergeFrameBytes(data);
            // Reset so that the next chunk is not appended to a packet that is already complete;
            // if no header was pending, the merged frame is just the data passed in.
            this.frameBytes = new byte[0];
            joinQueue(frame);
            return 38;
        }
    }

    public void addDataByteComplete(byte[] data) {
        joinQueue(data);
    }

    private void joinQueue(byte[] data) {
        // Packets that fail the FrameUtils check are only logged, with their length and bytes, and
        // never reach a queue.
        if (FrameUtils.packetIsOK(data)) {
            getFrame(data);
        } else {
            LogUtil.d("joinQueue", data.length, Arrays.toString(data));
        }
    }

    /**
     * 拼接字节
     *
     * @param bytes byte[]
     * @return byte[]
     */
    private byte[] mergeFrameBytes(byte[] bytes) {
        // Joins the pending header and the new bytes in that order. frameBytes briefly holds the
        // whole packet, and the caller clears it afterwards.
        ByteBuffer byteBuffer = ByteBuffer.allocate(frameBytes.length + bytes.length);
        byteBuffer.put(frameBytes);
        byteBuffer.put(bytes);
        this.frameBytes = byteBuffer.array();
        return this.frameBytes;
    }

    /**
     * 获取帧数据 并加入队列
     *
     * @param bytes byte[]
     */
    private void getFrame(byte[] bytes) {
        try {
            // A packet shorter than 38 bytes makes this copy throw; the catch below logs it, and
            // nothing is queued.
            byte[] head = new byte[38];
            System.arraycopy(bytes, 0, head, 0, 38);
            FrameUtils.PacketType type = FrameUtils.getPacketType(head);
            if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                // The video queue stores the whole packet with its header, which is what the
                // callback later receives.
                videoFrame.offer(bytes);
                timeStampProcess(bytes);
            } else if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO) {
                byte[] audio = FrameUtils.getAudioFrame(bytes);
                // Payloads that are null, empty or made only of 0xFF bytes are dropped rather than
                // played.
                if (!isZreo(audio)) {
                    audioFrame.offer(audio);
                }
            } else {
                LogUtil.e("问题帧------" + Arrays.toString(bytes));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("问题帧------" + bytes.length + Arrays.toString(bytes));
        }
    }

    /**
     * 时间戳处理
     *
     * @param data bytes
     */
    private void timeStampProcess(byte[] data) {
        try {
            long timeStamp = FrameUtils.getFrameTime(data);
            if (timeTemp == 0) {
                timeTemp = timeStamp;
            } else {
                timeTemp = timeStamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int countFrame = 0;

    /**
     * 通知展示帧信息
     */
    private void noticeShowFrame() {
        // Locks on the class object, so each call delivers one packet at most and calls never
        // overlap, even across instances.
        synchronized (DataQueueHelper5.class) {
            if (dataFrameCallback != null) {
                if (!videoFrame.isEmpty()) {
                    byte[] data = videoFrame.poll();
                    if (data != null) {
                        byte[] frameType = new byte[46];
                        // The frame type is read from the 46 bytes that follow the 38-byte packet
                        // header.
                        System.arraycopy(data, 38, frameType, 0, 46);
                        FrameUtils.FrameType type = FrameUtils.getFrameType(frameType);
                        countFrame++;
                        dataFrameCallback.frameCallback(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO, data);
                        // countFrame includes the I-frame itself, so 39 other frames followed by
                        // an I-frame give a count of 40 and nothing is logged; any other count is
                        // logged, and the counter then starts again.
                        if (type == FrameUtils.FrameType.E_HEN_FRAME_I) {
                            if (countFrame != 40) {
                                LogUtil.e("FrameError,I帧 - " + countFrame);
                            }
                            countFrame = 0;
                        }
                    }
                }
            }
        }
    }

    private void audioPlay() {
        try {
            if (!audioFrame.isEmpty()) {
                byte[] data = audioFrame.poll();
                // The frame is taken off the queue even when audio is off or no AudioUtils is set,
                // so muted audio is discarded rather than kept back.
                if (data != null && audioOpen && audioUtils != null) {
                    audioUtils.playAudio(data, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭
     */
    public void stop() {
        if (threadVideo != null) {
            threadVideo.threadRun = false;
            // The interrupt wakes a worker that is sleeping, so it sees the cleared flag without
            // waiting out its sleep.
            threadVideo.interrupt();
        }
        if (threadAudio != null) {
            threadAudio.threadRun = false;
            threadAudio.interrupt();
        }
        if (threadLog != null) {
            threadLog.threadRun = false;
            threadLog.interrupt();
        }
        LogUtil.d(this.getClass().getSimpleName(), "stop");
    }

    /**
     * 开始
     */
    public void start() {
        // With no callback set, no threads start and the queues are never drained, apart from
        // being filled.
        if (dataFrameCallback != null) {
            threadVideo = new ThreadVideo();
            threadVideo.start();
            threadAudio = new ThreadAudio();
            threadAudio.start();
            threadLog = new ThreadLog();
            threadLog.start();
        }
        LogUtil.d(new SimpleDateFormat("yyyy-MM-dd_HH_mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
    }

    class ThreadVideo extends Thread {
        boolean threadRun = true;

        @Override
        public void run() {
            super.run();
            LogUtil.e("---------------ThreadVideo start!!!--------------");
            while (threadRun) {
                noticeShowFrame();
                if (videoFrame.isEmpty()) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        // Catching the exception clears the interrupt flag; setting it again makes
                        // the next sleep return at once until threadRun is false.
                        this.interrupt();
                    }
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        this.interrupt();
                    }
                }
            }
            LogUtil.e("---------------ThreadVideo stop!!!--------------");
        }
    }

    /**
     * 判断是否全为0xFF
     *
     * @param data byte[]
     * @return true / false
     */
    public boolean isZreo(byte[] data) {
        // A null or empty array also returns true, because the loop finds no byte that differs.
        if (data != null) {
            for (byte b : data) {
                if (b != (byte) 0xff) {
                    return false;
                }
            }
        }
        return true;
    }

    class ThreadAudio extends Thread {
        boolean threadRun = true;

        @Override
        public void run() {
            super.run();
            while (threadRun) {
                audioPlay();
                if (audioFrame.isEmpty()) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        this.interrupt();
                    }
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        this.interrupt();
                    }
                }
            }
            LogUtil.e("---------------ThreadAudio stop!!!--------------");
        }
    }

    public void setAudioUtils(AudioUtils audioUtils) {
        this.audioUtils = audioUtils;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

    public DataQueueHelper5() {
    }

    private void clearPFrame() {
        videoFrame.clear();
    }

    private void errorFrameLog(String format, byte[] data) {
        LogUtil.e(format, Arrays.toString(data));
    }

    /**
     * 定时检查队列积压, 积压过多时清空
     */
    class ThreadLog extends Thread {
        boolean threadRun = true;

        @Override
        public void run() {
            super.run();
            while (threadRun) {
                int videoSize = videoFrame.size();
                int audioSize = audioFrame.size();
                // Sizes are sampled once per pass: more than 10 in either queue logs an error,
                // while more than 1 video or more than 3 audio frames logs at debug level.
                if (videoSize > 10 || audioSize > 10) {
                    LogUtil.e("videoFrame积压数量 : " + videoSize + " audioframe积压数量 : " + audioSize);
                } else if (videoSize > 1 || audioSize > 3) {
                    LogUtil.d("videoFrame积压数量 : " + videoSize, "audioframe积压数量 : " + audioSize);
                }
                if (audioSize > 10) {
                    try {
                        // The audio queue is cleared only if checkAudioError returns normally; if
                        // it throws, including when no AudioUtils has been set, the backlog stays
                        // in place.
                        audioUtils.checkAudioError();
                        audioFrame.clear();
                    } catch (Exception e) {
                        LogUtil.e(e.getLocalizedMessage());
                    }
                }
                if (videoSize > 10) {
                    // Posts a VATHREADERROR event over EventBus, then drops every queued video
                    // packet.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.VATHREADERROR, ""));
                    videoFrame.clear();
                }
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    this.interrupt();
                }
            }
        }
    }
}
