/*
 * Collects complete protocol frames, sorts them into video and audio lists, and drains those lists
 * on dedicated threads. Callers either feed header and body in two addDataByte calls, using the
 * returned byte count to size the next read, or hand whole frames to addDataByteComplete. Valid
 * frames are split by header type: whole video frames go to the callback from ThreadVideo, audio
 * payloads are played through AudioUtils from ThreadAudio. ThreadLog watches both backlogs every
 * five seconds and, above ten entries, clears a list and replaces its thread. setDataFrameCallback
 * must come before start(), which otherwise starts no threads.
 */
package com.wellatra.test;

import com.wellatra.rccar.inface.DataFrameCallback;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.HenLog;
import com.wellatra.utils.log.LogUtil;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 将数据放入队列中，在独立线程中调用回调--DataFrameCallback
 * 数据处理，在外部类中实现，只处理完整帧
 */
public class DataQueueHelper2 {
    private DataFrameCallback dataFrameCallback;

    private ThreadVideo threadVideo;
    private ThreadAudio threadAudio;
    private ThreadLog threadLog;

    /**
     * Synchronized lists shared between the feeding thread and the consumer threads.
     */
    private final List<byte[]> videoframe;
    private final List<byte[]> audioframe;

    /**
     * Holds a 38-byte header between the header call and the body call of addDataByte.
     */
    private byte[] frameBytes;

    private final int millis=5;
    /**
     * When false, audio frames are still polled but not played, so they are discarded.
     */
    private boolean audioOpen=true;

    /**
     * Timestamp of the previous video frame; 0 marks that none has been seen.
     */
    private long timeTemp=0;
    /**
     * Video frames sent since the last I-frame, including the current one.
     */
    int countFrame=0;

    private AudioUtils audioUtils;

    public DataQueueHelper2() {
        videoframe =Collections.synchronizedList(new ArrayList<byte[]>());
        audioframe=Collections.synchronizedList(new ArrayList<byte[]>());

        frameBytes=new byte[0];
    }

    public void setDataFrameCallback(DataFrameCallback dataFrameCallback) {
        this.dataFrameCallback = dataFrameCallback;
    }

    public int addDataByte(byte[] response) {
        //38字节的帧头：缓存下来，返回还需读取的长度
        if(response.length==38 && VideoStreamUtils.getInstance().getFrameStart(response)==0){
            frameBytes=response;
            return FrameUtils.getPacketLen(response) + 38 - response.length;
        }else{
            // Any other chunk is the body: it is joined to the stored header, the buffer reset,
            // and the joined frame queued; returning 38 asks the caller to read the next header.
            byte[] complete = mergeFrameBytes(response);
            this.frameBytes = new byte[0];
            joinQueue(complete);

            return 38;
        }
    }

    /**
     * For data already holding header and body, bypassing the stored-header buffer.
     */
    public void addDataByteComplete(byte[] data){
        joinQueue(data);
    }

    /**
     * Frames failing FrameUtils.packetIsOK are logged to both logs and dropped.
     */
    private void joinQueue(byte[] recvBuf){
        if(FrameUtils.packetIsOK(recvBuf)){
            getFrame(recvBuf);
        }else{
            LogUtil.d("joinQueue",recvBuf.length,Arrays.toString(recvBuf));
            HenLog.getInstance().saveLog("joinQueue -" + recvBuf.length +" - "+ Arrays.toString(recvBuf));
        }
    }

    /**
     * Unlike the first helper, this only concatenates; the caller resets frameBytes afterwards.
     */
    private byte[] mergeFrameBytes(byte[] recvBuf) {
        ByteBuffer buf = ByteBuffer.allocate(frameBytes.length + recvBuf.length);
        buf.put(frameBytes);
        buf.put(recvBuf);
        this.frameBytes = buf.array();

        return this.frameBytes;
    }


    private void getFrame(byte[] recvBuf) {
        try {
            byte[] ProtocolHead = new byte[38];
            System.arraycopy(recvBuf, 0, ProtocolHead, 0, ProtocolHead.length);
            FrameUtils.PacketType packetType = FrameUtils.getPacketType(ProtocolHead);

            if (packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                // Video frames are queued whole, headers included, since noticeShowFrame reads the
                // frame info at offset 38.
                videoframe.add(recvBuf);

                timeStampProcess(recvBuf);
            } else if (packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO) {
                byte[] audioFrame = FrameUtils.getAudioFrame(recvBuf);
                // Audio payloads made entirely of 0xFF bytes are skipped.
                if(!isZreo(audioFrame)){
                    audioframe.add(audioFrame);
                }
            }else{
                LogUtil.e("问题帧"+"------"+ Arrays.toString(recvBuf));
                HenLog.getInstance().saveLog("问题帧------" + recvBuf.length + " - " +Arrays.toString(recvBuf));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("问题帧"+"------"+ recvBuf.length + Arrays.toString(recvBuf));
        }
    }

    /**
     * 记录相邻视频帧的时间差
     */
    private void timeStampProcess(byte[] videoFrame){
        try {
            long timeStamp = FrameUtils.getFrameTime(videoFrame);
            if (timeTemp == 0) {
                timeTemp = timeStamp;
            } else {
                // E.g. timestamps 1000 then 1040 log a difference of 40; the difference is only
                // logged.
                long dif = timeStamp - timeTemp;
                timeTemp = timeStamp;

                HenLog.getInstance().saveLog("与上一帧时间差：" + dif, Arrays.toString(videoFrame));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void noticeShowFrame() {
        // Locks the class object, not the instance, so this does not exclude stop() or ThreadLog.
        synchronized (DataQueueHelper2.class) {
            if (dataFrameCallback != null) {
                if (!videoframe.isEmpty()) {
                    byte[] poll = pollFirst(videoframe);
                    if (poll != null) {
                        // The 46 bytes after the 38-byte header hold the frame info that
                        // FrameUtils.getFrameType reads.
                        byte[] frameInfo = new byte[46];
                        System.arraycopy(poll, 38, frameInfo, 0, frameInfo.length);
                        FrameUtils.FrameType frameType = FrameUtils.getFrameType(frameInfo);
                        countFrame++;

                        dataFrameCallback.frameCallback(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO, poll);

                        // The check expects 40 frames from one I-frame to the next, counting the
                        // new I-frame; any other count is logged before resetting.
                        if (frameType == FrameUtils.FrameType.E_HEN_FRAME_I) {
                            if (countFrame != 40) {
                                LogUtil.e("FrameError,I帧 - " + countFrame);
                                HenLog.getInstance().saveLog("FrameError,I帧 - " + countFrame);
                            }
                            countFrame = 0;
                        }
                    }
                }
            }
        }
    }

    private void audioPlay(){
        try {
            if (!audioframe.isEmpty()) {
                byte[] poll = pollFirst(audioframe);
                // A frame is removed even when audio is off or no AudioUtils is set.
                if (poll != null&&audioOpen &&audioUtils!=null) {
                    audioUtils.playAudio(poll,false);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Holds the list's own lock, which a synchronized list also uses, so the empty check and
     * removal happen as one step.
     */
    private static byte[] pollFirst(List<byte[]> list) {
        synchronized (list) {
            return list.isEmpty() ? null : list.remove(0);
        }
    }

    /**
     * Only flags and interrupts the threads and does not wait for them; queued frames stay in the
     * lists.
     */
    public synchronized void stop() {
        if(threadVideo!=null){
            threadVideo.threadRun=false;
            threadVideo.interrupt();
        }
        if(threadAudio!=null){
            threadAudio.threadRun=false;
            threadAudio.interrupt();
        }
        if(threadLog!=null){
            threadLog.threadRun=false;
            threadLog.interrupt();
        }

        LogUtil.d(this.getClass().getSimpleName(),"stop");
    }

    public void start() {
        // Without a callback no thread is started.
        if(dataFrameCallback!=null) {
            threadVideo = new ThreadVideo();
            threadVideo.start();

            threadAudio=new ThreadAudio();
            threadAudio.start();

            threadLog=new ThreadLog();
            threadLog.start();
        }
        LogUtil.d(new SimpleDateFormat("yyyy-MM-dd_HH_mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
    }

    /**
     * Returns true for null, empty, or all-0xFF arrays.
     */
    public boolean isZreo(byte[] bytes){
        if(bytes!=null){
            for (byte aByte : bytes) {
                if(aByte!=(byte)0xFF){
                    return false;
                }
            }
        }
        return true;
    }

    public void setAudioUtils(AudioUtils audioUtils){
        this.audioUtils=audioUtils;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen=audioOpen;
    }

    /**
     * Clears the whole video list, not just P-frames.
     */
    private void clearPFrame(){
        videoframe.clear();
    }
    private void errorFrameLog(String s,byte[] temp) {
        LogUtil.e(s, Arrays.toString(temp));
    }


    /**
     * 视频帧分发线程
     */
    class ThreadVideo extends Thread{
        boolean threadRun=true;
        @Override
        public void run() {
            super.run();
            LogUtil.e("---------------ThreadVideo start!!!--------------");
            // Drains one frame per pass, sleeping 1 between frames and millis when the list is
            // empty.
            while (threadRun) {
                noticeShowFrame();
                if(videoframe.isEmpty()){
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag; the loop only ends when threadRun is
                        // cleared.
                        interrupt();
                    }
                }else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        interrupt();
                    }
                }
            }
            LogUtil.e("---------------ThreadVideo stop!!!--------------");
        }
    }

    /**
     * 音频播放线程
     */
    class ThreadAudio extends Thread{
        boolean threadRun=true;
        @Override
        public void run() {
            super.run();
            while (threadRun) {
                audioPlay();
                if(audioframe.isEmpty()){
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        interrupt();
                    }
                }else {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        interrupt();
                    }
                }
            }
            LogUtil.e("---------------ThreadAudio stop!!!--------------");
        }
    }

    /**
     * 定时输出积压日志，积压过多时清空缓存并重启对应线程
     */
    class ThreadLog extends Thread{
        boolean threadRun=true;
        @Override
        public void run() {
            super.run();
            while (threadRun) {
                int videosize = videoframe.size();
                int audiosize = audioframe.size();

                // Logs at error level above 10 queued frames, and at debug level above 1 video or
                // 3 audio.
                if(videosize>10 || audiosize >10){
                    LogUtil.e("videoFrame积压数量 : "+videosize+" audioframe积压数量 : "+audiosize);
                }else {
                    if(videosize>1 || audiosize >3){
                        LogUtil.d("videoFrame积压数量 : "+videosize,"audioframe积压数量 : "+audiosize);
                    }
                }
                // With no AudioUtils set, the call throws and the catch only logs, so the audio
                // queue is not cleared.
                // stop() takes the same lock, so no thread is started once it has run.
                synchronized (DataQueueHelper2.this) {
                    if (!threadRun) break;
                    // An audio backlog over 10 triggers AudioUtils.checkAudioError, then the list
                    // is cleared and a fresh ThreadAudio replaces the flagged one.
                    if (audiosize >10) {
                        try {
                            audioUtils.checkAudioError();

                            audioframe.clear();
                            threadAudio.threadRun=false;
                            threadAudio.interrupt();
                            threadAudio =new ThreadAudio();
                            threadAudio.start();
                        } catch (Exception e) {
                            LogUtil.e(e.getLocalizedMessage());
                        }
                    }
                    if (videosize > 10) {
                        // A video backlog over 10 is reported on the EventBus as VATHREADERROR
                        // before the list is cleared and ThreadVideo replaced.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.VATHREADERROR,""));

                        videoframe.clear();
                        threadVideo.threadRun=false;
                        threadVideo.interrupt();
                        clearPFrame();
                        threadVideo=new ThreadVideo();
                        threadVideo.start();
                    }
                }
                try {
                    // Backlog checks run once every 5000 ms.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    interrupt();
                }
            }
        }
    }
}
