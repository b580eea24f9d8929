/*
 * Reassembles chunked stream data into packets, validates them, and runs three dedicated threads
 * that deliver video to a callback, play audio and watch the backlogs. addDataByte hands each
 * chunk to processReadPacket. That method splits the chunk at the packet start from getFrameStart,
 * checks the bytes before it together with buffered bytes as one packet, cuts whole packets
 * through checkData and buffers any tail in frameBytes. checkFrame validates with
 * FrameUtils.packetIsOK and tries one split on failure before getFrame queues video into a list
 * guarded by the DataQueueHelper4.class lock, or audio into a concurrent queue. ThreadLog replaces
 * the audio or video thread when its backlog exceeds 10. Raw chunks, accepted packets and
 * delivered frames are also written to three SaveFileUtils logs.
 */
package com.wellatra.test;

import com.wellatra.rccar.inface.DataFrameCallback;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.log.SaveFileUtils;
import com.wellatra.utils.log.TimeLogUtils;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 *  废弃
 */
@Deprecated
public class DataQueueHelper4 {
    private DataFrameCallback dataFrameCallback;
    private AudioUtils audioUtils;
    /**
     * A plain ArrayList. Adds, removals and clears all hold the DataQueueHelper4.class lock, which
     * every instance shares.
     */
    private final List<byte[]> videoFrame = new ArrayList<>();
    private final Queue<byte[]> audioFrame = new ConcurrentLinkedQueue<>();
    /**
     * Tail bytes held between chunks until they complete a packet; an empty array means nothing is
     * held.
     */
    private byte[] frameBytes = new byte[0];
    private final int millis = 5;
    private int count = 0;
    private boolean audioOpen = true;

    /**
     * ThreadLog replaces these references when it restarts a thread, and stop reads them under the
     * instance lock.
     */
    private ThreadVideo threadVideo;
    private ThreadAudio threadAudio;
    private ThreadLog threadLog;

    private void clearPFrame() {
        synchronized (DataQueueHelper4.class) {
            videoFrame.clear();
        }
    }

    public void setDataFrameCallback(DataFrameCallback dataFrameCallback) {
        this.dataFrameCallback = dataFrameCallback;
    }

    /**
     * Created at construction, created again in start and closed by stop.
     */
    SaveFileUtils netFile = new SaveFileUtils("net_file");
    SaveFileUtils frameFile = new SaveFileUtils("frame_file");
    SaveFileUtils localFile = new SaveFileUtils("local_file");

    private long tempTime = 0;

    int countFrame = 0;
    long frameTimeTemp = 0;
    List<Long> mftt = new ArrayList<>();

    public void addDataByte(byte[] data) {

        TimeLogUtils.getInstance().addDiffTime(TimeLogUtils.LogType.PPCS_Read);

        processReadPacket(data);

        ++count;

        if (count % 10000 == 0) {
            count = 0;
            LogUtil.d("addDataByte", "videoFrame:" + videoFrame.size(), "audioFrame:" + audioFrame.size());
        }

        // The raw chunk is written only after parsing, both as a log line and to the saved file.
        netFile.logWriteLocal(data);
        netFile.saveFile(data);

    }

    class ThreadVideo extends Thread {
        /**
         * Each thread object has its own flag, so ThreadLog can stop a replaced thread without
         * touching its successor.
         */
        boolean threadRun = true;

        @Override
        public void run() {
            super.run();
            // Delivers at most one frame per pass and sleeps 5 ms only when the list is empty
            // afterwards; the loop ends only when threadRun becomes false.
            while (threadRun) {
                noticeShowFrame();
                if (videoFrame.isEmpty()) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        // Sets this thread's interrupt status again, because Thread.sleep cleared
                        // it when it threw.
                        interrupt();
                    }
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
            // Plays at most one audio frame per pass and sleeps only when the queue is empty
            // afterwards.
            while (threadRun) {
                audioPlay();
                if (audioFrame.isEmpty()) {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        interrupt();
                    }
                }
            }
            LogUtil.e("---------------ThreadAudio stop!!!--------------");
        }
    }

    class ThreadLog extends Thread {
        boolean threadRun = true;

        @Override
        public void run() {
            super.run();
            // Runs every 2 s. It logs an error when either backlog is above 10, a debug line when
            // either is above 0, and nothing when both are empty.
            while (threadRun) {
                int videoWarrn = videoFrame.size();
                int audioWarrn = audioFrame.size();

                if (videoWarrn > 10 || audioWarrn > 10) {
                    LogUtil.e("videoFrame积压数量 : " + videoWarrn + " " + "audioframe积压数量 : " + audioWarrn);
                } else {
                    if (videoWarrn > 0 || audioWarrn > 0) {
                        LogUtil.d("videoFrame积压数量 : " + videoWarrn, "audioframe积压数量 : " + audioWarrn);
                    }
                }

                // stop() takes the same lock, so no thread is started once it has run.
                synchronized (DataQueueHelper4.this) {
                    if (!threadRun) break;
                    // On an audio backlog above 10, the queue is cleared and the old thread is
                    // told to stop before a new one starts. If checkAudioError throws, none of
                    // this happens and only the message is logged.
                    if (audioWarrn > 10) {
                        try {
                            audioUtils.checkAudioError();
                            audioFrame.clear();
                            threadAudio.threadRun = false;
                            threadAudio.interrupt();
                            threadAudio = new ThreadAudio();
                            threadAudio.start();
                        } catch (Exception e) {
                            LogUtil.e(e.getLocalizedMessage());
                        }
                    }
                    // The list is cleared both before and after the old thread is signalled, so
                    // frames queued in between are also dropped before the new thread starts.
                    if (videoWarrn > 10) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.VATHREADERROR, ""));

                        synchronized (DataQueueHelper4.class) {
                            videoFrame.clear();
                        }
                        threadVideo.threadRun = false;
                        threadVideo.interrupt();
                        clearPFrame();
                        threadVideo = new ThreadVideo();
                        threadVideo.start();
                    }
                }
                try {
                    Thread.sleep(1000*2);
                } catch (InterruptedException e) {
                    interrupt();
                }
            }
        }
    }


    private void processReadPacket(byte[] data) {
        int packetStart = VideoStreamUtils.getInstance().getFrameStart(data);

        // Runs when no packet start is found, or when fewer than 8 bytes follow it; the whole
        // chunk is then buffered.
        if (packetStart < 0 || (data.length - packetStart) < 8) {
            //开头数据小于一个包的大小+包头 拼接 不进行分割
            byte[] bytes = mergeFrameBytes(data);
            // getFrameStart(data) equals packetStart here, so this runs only when a packet starts
            // at 0 with under 8 bytes and earlier bytes were buffered. The merged buffer is then
            // reparsed from the front.
            if (VideoStreamUtils.getInstance().getFrameStart(data) == 0 && bytes.length > data.length) {
                frameBytes = new byte[0];
                processReadPacket(bytes);
            }
        } else {

            // Example: 600 bytes buffered and a start at 200 give an 800-byte packet for
            // checkFrame. With a start at 0, anything already buffered stays, and the remainder
            // below is appended after it.
            if (packetStart > 0) {
                byte[] beforeStart = new byte[packetStart];
                System.arraycopy(data, 0, beforeStart, 0, packetStart);
                //拼接上次
                byte[] mergedPacket = mergeFrameBytes(beforeStart);
                //清理缓存
                frameBytes = new byte[0];
                //校验
                checkFrame(mergedPacket);
            }

            //处理当前数据 可以忽略 才开始的数据

            int len2 = data.length - packetStart;
            byte[] fromStart = new byte[len2];
            System.arraycopy(data, packetStart, fromStart, 0, len2);


            /**
             * 判断是否够数据生成帧数据
             */
            byte[] remainder = checkData(fromStart);

            // A null remainder means checkData used or dropped every byte, so nothing is added to
            // the buffer.
            if (remainder != null) {
                mergeFrameBytes(remainder);
            }

        }
    }


    /**
     * Returns bytes to buffer, or null when nothing is left to buffer. Data under 38 bytes, or
     * shorter than its packet, is returned whole. A negative length is logged and dropped. An
     * exact fit goes to checkFrame. Example: packetLen 100 in 300 bytes cuts a 138-byte packet and
     * leaves 162. If that remainder's length field is 50, the 88 bytes it needs fit, so checkData
     * recurses on it.
     */
    private byte[] checkData(byte[] data) {
        if (data.length >= 38) {
            int packetLen = FrameUtils.getPacketLen(data);
            if (packetLen < 0) {
                writeLog("checkData - 包长度错误", data);
                return null;
            }
            int dataLen = 38 + packetLen;

            if (packetLen <= data.length - 38) {
                /**
                 * 数据符合校验机制 值>=要生成的帧长度 才进行处理 否则拼接存储
                 */
                if (dataLen < data.length) {
                    byte[] frameBytes = new byte[dataLen];
                    System.arraycopy(data, 0, frameBytes, 0, dataLen);
                    //先解析一个帧
                    checkFrame(frameBytes);
                    //剩余数据处理
                    int newLen = data.length - dataLen;
                    byte[] newData2 = new byte[newLen];
                    System.arraycopy(data, dataLen, newData2, 0, newLen);

                    // Remainders of 8 bytes or more are checked against their own length field.
                    // Smaller ones are returned to wait for the next chunk.
                    if (newLen >= 8) {
                        int packetLen2 = FrameUtils.getPacketLen(newData2);
                        int dataLen2 = 38 + packetLen2;
                        if (newLen >= dataLen2) {
                            //剩下的数据够下一个帧 继续分割数据
                            return checkData(newData2);
                        } else {
                            //剩下的数据不够下一个帧 剩余数据合并等待下一次数据
                            return newData2;
                        }
                    } else {
                        //剩下的数据不够下一个帧 剩余数据copy合并等待下一次数据
                        return newData2;
                    }
                } else {

                    /**
                     * 数据与帧长度正好相等直接解析即可
                     */
                    checkFrame(data);
                }
            } else {
                /**
                 * 数据不符合校验机制
                 */
                return data;
            }

        } else {
            return data;
        }
        return null;
    }

    /**
     * Valid data goes straight to getFrame. Otherwise, when the length field fits strictly inside
     * the data, the data is split at 38 + packetLen and each part is tried. An invalid second part
     * is logged and checked again. Each second part is shorter than its input by at least 38
     * bytes, so the recursion ends. Data whose length field does not fit is dropped without a log.
     * Exceptions are logged together with the bytes.
     */
    private void checkFrame(byte[] data) {
        try {
            if (FrameUtils.packetIsOK(data)) {
                getFrame(data);
            } else {

                int packetLen = FrameUtils.getPacketLen(data);
                int dataLen = 38 + packetLen;

                if (packetLen >= 0 && packetLen < data.length - 38) {
                    byte[] firstPart = new byte[dataLen];
                    System.arraycopy(data, 0, firstPart, 0, dataLen);

                    if (FrameUtils.packetIsOK(firstPart)) {
                        getFrame(firstPart);
                    } else {
                        writeLog("checkFrame - 分割数据1", firstPart);
                    }

                    int len = data.length - dataLen;
                    byte[] secondPart = new byte[len];
                    System.arraycopy(data, dataLen, secondPart, 0, len);

                    if (FrameUtils.packetIsOK(secondPart)) {
                        getFrame(secondPart);
                    } else {
                        writeLog("checkFrame - 分割数据2", secondPart);
                        checkFrame(secondPart);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            writeLog("checkFrame - 分割数据Exception" + e.getLocalizedMessage(), data);
        }

    }

    private void writeLog(String title, byte[] data) {
        LogUtil.d(title, Arrays.toString(data));
    }


    /**
     * Returns the same array now held in frameBytes; callers that parse it again clear frameBytes
     * first so the bytes are not merged twice.
     */
    private byte[] mergeFrameBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(frameBytes.length + bytes.length);
        buffer.put(frameBytes);
        buffer.put(bytes);
        frameBytes = buffer.array();
        return frameBytes;
    }

    private void getFrame(byte[] frame) {
        try {
            byte[] header2 = new byte[38];
            // A frame shorter than 38 bytes throws here and is only printed. Every typed packet is
            // written to localFile whether or not it is queued.
            System.arraycopy(frame, 0, header2, 0, 38);
            FrameUtils.PacketType type = FrameUtils.getPacketType(header2);
            localFile.logWriteLocal(frame, true);

            if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                //加入视频队列
                synchronized (DataQueueHelper4.class) {
                    // Video is queued whole, header included, since noticeShowFrame reads the
                    // header again.
                    videoFrame.add(frame);
                }

            } else if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO) {
                byte[] audioFrame = FrameUtils.getAudioFrame(frame);
                if (!isZreo(audioFrame)) {
                    //加入音频队列
                    this.audioFrame.offer(audioFrame);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 同步锁
     */
    private void noticeShowFrame() {
        // Holds the class lock for the whole delivery, including file writes and the callback, so
        // getFrame's adds wait until it finishes. It takes the oldest frame, logs its time delta,
        // and checks I-frame spacing before calling the callback.
        synchronized (DataQueueHelper4.class) {
            if (dataFrameCallback != null) {

                if (!videoFrame.isEmpty()) {
                    byte[] data = videoFrame.get(0);
                    videoFrame.remove(0);
                    if (data != null) {
                        long packetTime = FrameUtils.getFrameTime(data);
                        // frameTimeTemp starts at 0, so the first delta is the frame's full time
                        // value.
                        long sub = packetTime - frameTimeTemp;
                        mftt.add(sub);
                        //测试 帧率 波动
                        frameFile.logWriteLocal(sub + " - "+Arrays.toString(data), true);
                        frameFile.saveFile(data);

                        frameTimeTemp = packetTime;

                        ++countFrame;

                        byte[] header2 = new byte[46];
                        // The frame type is read from the 46 bytes starting at offset 38.
                        System.arraycopy(data, 38, header2, 0, 46);
                        FrameUtils.FrameType type = FrameUtils.getFrameType(header2);

                        if (type == FrameUtils.FrameType.E_HEN_FRAME_I) {
                            if (countFrame != 40) {
                                LogUtil.e("FrameError,I帧 - " + countFrame);
                                frameFile.logWriteLocal(sub + " -------------------------------------------------------- "+Arrays.toString(data), true);
                            }
                            countFrame = 0;
                        }

                        dataFrameCallback.frameCallback(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO, data);
                    }
                }
            }
        }
    }

    private void dataLog(byte[] data) {
        StringBuffer stringBuffer = new StringBuffer();

        byte[] header2 = new byte[46];
        System.arraycopy(data, 38, header2, 0, 46);
        FrameUtils.FrameType type = FrameUtils.getFrameType(header2);

        if (type == FrameUtils.FrameType.E_HEN_FRAME_I) {
            stringBuffer.append("I帧 - ");
        } else {
            stringBuffer.append("P帧 - ");
        }

        stringBuffer.append(FrameUtils.packetIsOK(data)).append(" ");

        long packetTime = FrameUtils.getFrameTime(data);

        // new Date(long) takes milliseconds, so the frame time is formatted as epoch milliseconds.
        stringBuffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(packetTime))).append(" ").append(Arrays.toString(data));
        frameFile.logWriteLocal(stringBuffer.toString(), true);
    }

    private void errorFrameLog(String info, byte[] data) {
        LogUtil.e(info, Arrays.toString(data));
    }

    /**
     * Polls one frame on each call, so while audioOpen is false queued audio is discarded.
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
     * Synchronized on the instance, the same lock ThreadLog holds while replacing threads, so the
     * threads signalled here are the current ones. Threads are signalled and interrupted, not
     * joined, before the files are closed.
     */
    public synchronized void stop() {
        if (threadVideo != null) {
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

        frameFile.close();
        netFile.close();
        localFile.close();
    }

    public void start() {
        // Threads start only when a callback is set, but the three log files are created again
        // either way.
        if (dataFrameCallback != null) {
            threadVideo = new ThreadVideo();
            threadVideo.start();
            threadAudio = new ThreadAudio();
            threadAudio.start();
            threadLog = new ThreadLog();
            threadLog.start();
        }

        netFile = new SaveFileUtils("net_file");
        frameFile = new SaveFileUtils("frame_file");
        localFile = new SaveFileUtils("local_file");
    }


    /**
     * True for null, for an empty array, or when every byte is -1, which is 0xff.
     */
    public boolean isZreo(byte[] data) {
        if (data != null) {
            for (byte datum : data) {
                if (datum != -1) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setAudioUtils(AudioUtils audioUtils) {
        this.audioUtils = audioUtils;
    }

    /**
     * While false, ThreadAudio keeps draining the queue but plays nothing.
     */
    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

}
