/*
 * Reassembles a byte stream that arrives in chunks of any size into packets, sorts their video
 * payloads and audio frames into two concurrent queues, and drains both queues on pool threads.
 * addDataByte passes each chunk to processReadPacket4, which keeps incomplete bytes in frameBytes
 * between calls and hands each whole packet to getFrame. start submits a video consumer, an audio
 * consumer and a backlog monitor to a five-thread pool, but only once a callback is set. The
 * monitor clears a queue whose backlog passes its limit and resubmits a finished consumer. stop
 * clears the shared threadRun flag and shuts the pool down.
 */
package com.wellatra.test;

import com.wellatra.rccar.inface.DataFrameCallback;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.log.TimeLogUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

/**
 *  废弃
 */
@Deprecated
public class DataQueueHelper3 {
    /**
     * Read by all three pool loops, which exit once it is false; only stop changes it.
     */
    private volatile boolean threadRun = true;
    private AudioUtils audioUtils;
    private DataFrameCallback dataFrameCallback;
    /**
     * Filled on the thread that calls addDataByte and polled on pool threads, so both queues are
     * concurrent.
     */
    private final Queue<byte[]> videoFrame = new ConcurrentLinkedQueue<>();
    private final Queue<byte[]> audioFrame = new ConcurrentLinkedQueue<>();
    /**
     * Bytes kept from earlier chunks until a whole packet is available; an empty array means
     * nothing is held.
     */
    private byte[] frameBytes = new byte[0];
    private final int millis = 5;
    /**
     * Counts addDataByte calls so queue sizes are logged once every 1000 chunks.
     */
    private int count = 0;

    private boolean audioOpen = true;

    private final ExecutorService executor = Executors.newFixedThreadPool(5);
    private volatile Future<?> videoFuture;
    private volatile Future<?> audioFuture;

    public void setDataFrameCallback(DataFrameCallback dataFrameCallback) {
        this.dataFrameCallback = dataFrameCallback;
    }

    public void addDataByte(byte[] data) {
        // A null chunk throws inside processReadPacket4's try block and is only printed there.
        TimeLogUtils.getInstance().addDiffTime(TimeLogUtils.LogType.PPCS_Read);
        processReadPacket4(data);

        ++count;
        if (count % 1000 == 0) {
            count = 0;
            LogUtil.d("addDataByte", "videoFrame:" + videoFrame.size(), "audioFrame:" + audioFrame.size());
        }
    }

    /**
     * Set by runLog when the video backlog passes 100; the video loop logs once and clears it.
     */
    boolean videoTag = false;

    /**
     * Each pass can deliver two frames: one when the queue is non-empty, and one more when the
     * size read after that poll is still above 1. With 3 queued, the first poll leaves 2, so a
     * second poll leaves 1. The loop sleeps only when that size read is 0.
     */
    private final Runnable videoRun = () -> {
        while (threadRun) {
            if (!videoFrame.isEmpty()) {
                noticeShowFrame(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO);
            }

            int size = videoFrame.size();

            if (size > 1) {
                noticeShowFrame(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO);
            }

            if (size < 1) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (videoTag) {
                LogUtil.e("videoRun Running......");
                videoTag = false;
            }
        }
    };

    boolean audioTag = false;

    /**
     * Works like videoRun: up to two plays per pass, and a 5 ms sleep only when the queue was read
     * as empty.
     */
    private final Runnable audioRun = () -> {
        while (threadRun) {
            if (!audioFrame.isEmpty()) {
                audioPlay();
            }

            int size = audioFrame.size();
            if (size > 1) {
                audioPlay();
            }
            if (size < 1) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (audioTag) {
                LogUtil.e("audioRun Running......");
                audioTag = false;
            }
        }
    };

    /**
     * Polls one frame on every call, so while audioOpen is false queued audio is discarded rather
     * than kept.
     */
    private void audioPlay() {
        try {
            byte[] data = audioFrame.poll();
            if (data != null && audioOpen) {
                if (audioUtils != null) {
                    audioUtils.playAudio(data, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A chunk under 78 bytes is only buffered. Buffered bytes are joined to the next larger chunk
     * and parsed again. A complete packet of packetLen + 38 bytes is cut off and sent to getFrame,
     * and any remaining bytes are parsed recursively. Example: 50 bytes buffered, then a 100-byte
     * chunk arrives, so the 150 merged bytes are parsed from the front.
     */
    private void processReadPacket4(byte[] data) {
        try {
            int length = data.length;
            if (length < 78) {
                mergeFrameBytes(data);
                return;
            }

            if (frameBytes.length != 0) {
                byte[] merge = mergeFrameBytes(data);
                // frameBytes must be emptied before the recursion, or the recursive call would
                // find it non-empty and merge the same bytes into itself again.
                frameBytes = new byte[0];
                processReadPacket4(merge);
                return;
            }

            int packetLen = FrameUtils.getPacketLen(data);
            if (packetLen < 0) {
                LogUtil.d(Arrays.toString(data));
                return;
            }
            // Example: packetLen 1000 gives a 1038-byte frame. A 1500-byte chunk then yields one
            // frame plus 462 bytes, which are parsed as the next packet.
            int frameLen = 38 + packetLen;

            // Equivalent to frameLen > length, meaning the packet runs past the end of this data.
            if (packetLen > length - 38) {
                //小于对应帧长度 存储 同时结束
                mergeFrameBytes(data);
                return;
            }

            byte[] frame = new byte[frameLen];
            System.arraycopy(data, 0, frame, 0, frameLen);
            getFrame(frame);
            int newLen = length - frameLen;

            if (newLen > 0) {
                byte[] newData = new byte[newLen];
                System.arraycopy(data, frameLen, newData, 0, newLen);
                processReadPacket4(newData);
            }

        } catch (Exception e) {
            // On an IndexOutOfBoundsException, buffered bytes are discarded and parsing restarts
            // at the packet start found by getFrameStart. Any other exception is only printed, and
            // the chunk is lost.
            e.printStackTrace();
            if (e instanceof IndexOutOfBoundsException) {
                int headerIndex = VideoStreamUtils.getInstance().getFrameStart(data);
                frameBytes = new byte[0];

                int newLen = data.length - headerIndex;
                byte[] newData = new byte[newLen];
                System.arraycopy(data, headerIndex, newData, 0, newLen);
                processReadPacket4(newData);
            }
        }
    }

    /**
     * Returns the very array now held in frameBytes, so a caller that parses the result again must
     * reset frameBytes first.
     */
    private byte[] mergeFrameBytes(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(frameBytes.length + data.length);
        buffer.put(frameBytes);
        buffer.put(data);
        frameBytes = buffer.array();
        return frameBytes;
    }

    private void getFrame(byte[] frame) {
        try {
            // The video payload is everything from offset 84 onward, so frames shorter than 84
            // bytes are logged and skipped.
            int len = frame.length - 34 - 50;
            if (len < 0) {
                LogUtil.d(Arrays.toString(frame));
                return;
            }
            byte[] videoData = new byte[len];
            System.arraycopy(frame, 84, videoData, 0, len);
            byte[] header2 = new byte[38];
            System.arraycopy(frame, 0, header2, 0, 38);
            // The type comes from the first 38 bytes. Audio is pulled from the whole frame by
            // FrameUtils.getAudioFrame, and types other than video and audio are dropped.
            FrameUtils.PacketType type = FrameUtils.getPacketType(header2);
            if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                videoFrame.offer(videoData);
            } else if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO) {
                byte[] audioFrame = FrameUtils.getAudioFrame(frame);
                if (!isZreo(audioFrame)) {
                    this.audioFrame.offer(audioFrame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only video is handled here; with no callback set, the queue is left untouched.
     */
    private void noticeShowFrame(FrameUtils.PacketType type) {
        if (dataFrameCallback != null) {
            if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                byte[] data = videoFrame.poll();
                if (data != null) {
                    dataFrameCallback.frameCallback(type, data);
                }
            }
        }
    }


    /**
     * shutdownNow interrupts the pool threads. The loops print the InterruptedException and exit
     * on their next threadRun check. After this the pool accepts no tasks, so a later start would
     * get a RejectedExecutionException from submit.
     */
    public void stop() {
        threadRun = false;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        LogUtil.d(getClass().getSimpleName(), threadRun);
    }

    public void start() {
        // Without a callback nothing is submitted, and addDataByte keeps filling the queues
        // unread.
        if (dataFrameCallback != null) {
            videoFuture = executor.submit(videoRun);
            audioFuture = executor.submit(audioRun);
            executor.execute(runLog);
        }
    }


    /**
     * True for null, for an empty array, or when every byte equals zero, which is (byte) 0xff,
     * i.e. -1. For example, {-1, -1} gives true and {-1, 0} gives false.
     */
    public boolean isZreo(byte[] data) {
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] != zero) {
                    return false;
                }
            }
        }
        return true;
    }

    byte zero = (byte) 0xff;

    /**
     * Every 5 s logs the backlog. Above 500 audio or 100 video frames it clears that queue and
     * resubmits that consumer task to the same 5-thread pool if it is no longer running.
     */
    Runnable runLog = new Runnable() {
        @Override
        public void run() {
            while (threadRun) {
                int videoWarrn = videoFrame.size();
                int audioWarrn = audioFrame.size();

                // Either backlog above 10 is logged as an error, otherwise as a debug line, on
                // each 5 s pass.
                if (videoWarrn > 10 || audioWarrn > 10) {
                    LogUtil.e("videoFrame积压数量 : " + videoWarrn + " " + "audioframe积压数量 : " + audioWarrn);
                } else {
                    LogUtil.d("videoFrame积压数量 : " + videoWarrn, "audioframe积压数量 : " + audioWarrn);
                }

                if (audioWarrn > 500) {
                    audioTag = true;
                    try {
                        // If checkAudioError throws, for example because audioUtils is null, the
                        // queue is neither cleared nor resubmitted; only the message is logged.
                        audioUtils.checkAudioError();
                        audioFrame.clear();
                        // The task is resubmitted only when the earlier one has finished, so no
                        // two audio loops run at once through this path.
                        if (audioFuture == null || audioFuture.isDone()) {
                            audioFuture = executor.submit(audioRun);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getLocalizedMessage());
                    }
                } else {
                    audioTag = false;
                }

                if (videoWarrn > 100) {
                    videoTag = true;
                    // Posts VATHREADERROR on the default EventBus before the backlog is dropped.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.VATHREADERROR, ""));

                    videoFrame.clear();

                    if (videoFuture == null || videoFuture.isDone()) {
                        videoFuture = executor.submit(videoRun);
                    }
                } else {
                    videoTag = false;
                }
                try {
                    Thread.sleep(1000*5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    public void setAudioUtils(AudioUtils audioUtils) {
        this.audioUtils = audioUtils;
    }

    static class ThreadVideo extends Thread {
        @Override
        public void run() {
            super.run();
        }
    }

    /**
     * While false, audioPlay keeps draining the audio queue but discards each frame.
     */
    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }
}
