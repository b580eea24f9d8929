/*
 * Reassembles incoming packets from alternating header and body reads, then sorts them by packet
 * type into a video queue and an audio queue. Each queue is consumed on its own thread: video
 * packets go to the frame callback and audio payloads go to the audio player. A third thread
 * checks the backlog every five seconds, clears audio that piles up and posts an event when video
 * does. start creates no thread unless setDataFrameCallback came first, and stop ends all three.
 * While not in the foreground, both consumers take items and drop them.
 */
package com.wellatra.utils.data;

import com.wellatra.rccar.inface.DataFrameCallback;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.log.LogUtil;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据队列控制器
 * 视频帧和音频帧的缓存和解析播放
 */
public class DataQueueHelper6 {
    //视频帧集合
    private BlockingQueue<byte[]> videoFrame = new LinkedBlockingQueue<>();
    //音频帧集合
    private BlockingQueue<byte[]> audioFrame = new LinkedBlockingQueue<>();
    //二进制拼接使用
    private byte[] frameBytes = new byte[]{};
    //线程
    private ThreadVideo threadVideo;
    private ThreadAudio threadAudio;
    //帧数据回调
    private DataFrameCallback dataFrameCallback;

    private AudioUtils audioUtils;

    // 音频播放开关
    private boolean audioOpen = true;

    // 是否在前台显示
    private boolean isShowForeground = true;

    // 日志打印
    private ThreadLog threadLog;

    public void setDataFrameCallback(DataFrameCallback dataFrameCallback) {
        this.dataFrameCallback = dataFrameCallback;
    }

    /**
     * 添加数据片段，处理帧数据，返回剩余长度
     */
    public int addDataByte(byte[] bytes) {
        // A header-sized read that starts a frame is held as pending, and the return value is how
        // many body bytes to read next, which works out to getPacketLen of that header. Any other
        // read is treated as the body: it is appended to the pending header and dispatched, and
        // the return value is the header length, so the next read is a header. If getPacketLen
        // gives 1200, the header call returns 1200 and the body call returns packet_head_len.
        if (bytes.length == FrameUtils.packet_head_len && VideoStreamUtils.getInstance().getFrameStart(bytes) == 0) {
            frameBytes = bytes;
            return FrameUtils.getPacketLen(bytes) + FrameUtils.packet_head_len - bytes.length;
        } else {
            byte[] frame = mergeFrameBytes(bytes);
            // Clears the pending bytes so the next header starts a new packet; the merged array
            // already built is not affected.
            frameBytes = new byte[]{};
            joinQueue(frame);
            return FrameUtils.packet_head_len;
        }
    }

    /**
     * 添加没有不经过拼接的完整帧数据
     */
    public void addDataByteComplete(byte[] bytes) {
        joinQueue(bytes);
    }

    /**
     * 加入缓存，判断类型
     */
    private void joinQueue(byte[] frameBytes) {
        // Packets that fail FrameUtils.packetIsOK are only logged and never queued.
        if (FrameUtils.packetIsOK(frameBytes)) {
            getFrame(frameBytes);
        } else {
            LogUtil.d("joinQueue", frameBytes.length, Arrays.toString(frameBytes));
        }
    }

    /**
     * 数据合并
     */
    private byte[] mergeFrameBytes(byte[] bytes) {
        // 创建一个新的字节数组
        ByteBuffer byteBuffer = ByteBuffer.allocate(frameBytes.length + bytes.length);
        // 将字节数组1和字节数组2追加到新的字节数组
        byteBuffer.put(frameBytes);
        byteBuffer.put(bytes);
        // 将ByteBuffer转换为字节数组
        frameBytes = byteBuffer.array();
        return frameBytes;
    }

    /**
     * 获取帧数据
     */
    private void getFrame(byte[] frameBytes) {
        try {
            byte[] dataHeader = new byte[FrameUtils.packet_head_len];
            System.arraycopy(frameBytes, 0, dataHeader, 0, FrameUtils.packet_head_len); //拷贝head头
            FrameUtils.PacketType packetType = FrameUtils.getPacketType(dataHeader);
            if (packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                // The queues are unbounded, so put does not block here. Video keeps the whole
                // packet with its header, while audio keeps only the extracted frame.
                videoFrame.put(frameBytes);
            } else if (packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO) {
                byte[] audioFrame = FrameUtils.getAudioFrame(frameBytes);
                // Audio frames made up only of 0xFF bytes are skipped.
                if (!isZreo(audioFrame))
                    this.audioFrame.put(audioFrame);
            } else {
                LogUtil.e("问题帧------" + Arrays.toString(frameBytes));
            }
        } catch (Exception e) {
            // Errors such as a packet shorter than the header are caught, so one bad packet does
            // not stop parsing.
            e.printStackTrace();
            LogUtil.e("问题帧------" + frameBytes.length + Arrays.toString(frameBytes));
        }
    }

    /**
     * 停止释放所有线程
     */
    public void stop() {
        if (threadVideo != null) {
            // The flag is cleared before the interrupt, so the InterruptedException from a blocked
            // take ends the loop instead of letting it carry on.
            threadVideo.threadRun = false;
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
        LogUtil.d(getClass().getSimpleName(), "stop");
    }

    /**
     * 开启所有线程
     */
    public void start() {
        if (dataFrameCallback != null) {
            threadVideo = new ThreadVideo();
            threadVideo.start();
            threadAudio = new ThreadAudio();
            threadAudio.start();

            threadLog = new ThreadLog();
            threadLog.start();
        }
        // Logs the start time, formatted to the minute.
        String dateFormat = "yyyy-MM-dd_HH_mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        LogUtil.d(currentTime);
    }


    class ThreadVideo extends Thread {
        boolean threadRun = true;
        int countFrame = 0;

        @Override
        public void run() {
            super.run();
            LogUtil.e("---------------ThreadVideo start!!!--------------");
            while (threadRun) {
                try {
                    if (isShowForeground) {
                        if (dataFrameCallback != null) {
                            byte[] data = videoFrame.take();
                            if (data != null) {
                                byte[] head = new byte[FrameUtils.frame_head_len];
                                // The frame header sits right after the packet header and gives
                                // the frame type.
                                System.arraycopy(data, FrameUtils.packet_head_len, head, 0, FrameUtils.frame_head_len);
                                FrameUtils.FrameType frameType = FrameUtils.getFrameType(head);
                                // 回调当前帧数据
                                countFrame++;
                                dataFrameCallback.frameCallback(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO, data);
                                if (frameType == FrameUtils.FrameType.E_HEN_FRAME_I) {
                                    if (countFrame != 40)
                                        LogUtil.e("FrameError,I帧 - " + countFrame);
                                    countFrame = 0;
                                }
                            }
                        }
                    } else {
                        // In the background, video is taken and thrown away with a 20 ms pause
                        // between items, which keeps the queue from growing.
                        videoFrame.take();
                        Thread.sleep(20);
                    }
                } catch (InterruptedException e) {
                    LogUtil.e("noticeShowFrame error", e.getMessage());
                    Thread.currentThread().interrupt();
                }
            }
            LogUtil.e("---------------ThreadVideo stop!!!--------------");
        }
    }


    class ThreadAudio extends Thread {
        boolean threadRun = true;

        @Override
        public void run() {
            super.run();
            LogUtil.e("---------------ThreadAudio start!!!--------------");
            while (threadRun) {
                try {
                    if (isShowForeground) {
                        byte[] data = audioFrame.take();
                        // audioUtils and audioOpen are read for each frame, so they can be set or
                        // changed after start; frames that arrive while either one blocks playback
                        // are dropped.
                        if (data != null && audioOpen && audioUtils != null) {
                            audioUtils.playAudio(data, false);
                        }
                    } else {
                        audioFrame.take();
                        Thread.sleep(20);
                    }
                } catch (Exception e) {
                    LogUtil.e("audioPlay error", e.getMessage());
                    // Other exceptions from playback are logged and the loop continues.
                    if (e instanceof InterruptedException)
                        Thread.currentThread().interrupt();
                }
            }
            LogUtil.e("---------------ThreadAudio stop!!!--------------");
        }
    }

    /**
     * Returns true for null, for an empty array or for an array whose bytes are all 0xFF; the
     * first other byte makes it return false.
     */
    public boolean isZreo(byte[] bytes) {
        if (bytes != null) {
            for (byte aByte : bytes) {
                if (aByte != (byte) 0xFF) {
                    return false;
                }

            }
        }
        return true;
    }

    public void setAudioUtils(AudioUtils audioUtils) {
        this.audioUtils = audioUtils;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }


    public boolean isShowForeground() {
        return isShowForeground;
    }

    public void setShowForeground(boolean showForeground) {
        isShowForeground = showForeground;
    }

    /**
     * 每隔5秒打印缓存帧数量
     */
    class ThreadLog extends Thread {
        // 线程正在运行
        boolean threadRun = true;

        // 队列临界长度
        private final int queueSize = 10;
        // 检查间隔时间，单位毫秒
        private final int CHECK_INTERVAL = 5000;

        @Override
        public void run() {
            super.run();

            while (threadRun) {

                int videoFrameSize = videoFrame.size();
                int audioFrameSize = audioFrame.size();

                // More than 10 items in either queue logs an error; otherwise more than 1 video
                // item or more than 3 audio items logs at debug level.
                if (videoFrameSize > queueSize || audioFrameSize > queueSize) {
                    LogUtil.e("videoFrame积压数量 : " + videoFrameSize + " audioframe积压数量 : " + audioFrameSize);
                } else if (videoFrameSize > 1 || audioFrameSize > 3) {
                    LogUtil.d("videoFrame积压数量 : " + videoFrameSize, "audioframe积压数量 : " + audioFrameSize);
                }

                if (audioFrameSize > queueSize) {
                    try {
                        // The audio backlog is dropped outright, including items added since its
                        // size was read.
                        audioFrame.clear();
                    } catch (Exception e) {
                        LogUtil.e(e.getLocalizedMessage());
                    }
                }

                // The video backlog is not cleared; the event is posted again at each check while
                // it stays above 10.
                if (videoFrameSize > queueSize) {
                    // 视频帧积压过多时发出事件
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.VATHREADERROR, ""));
                }

                try {
                    Thread.sleep(CHECK_INTERVAL);
                } catch (InterruptedException e) {
                    // Sets the interrupt status again; the loop ends only once threadRun is false.
                    this.interrupt();
                }
            }

        }
    }
}
