/*
 * Reassembles a byte stream into protocol frames and hands each video or audio frame to a
 * DataFrameCallback on a worker thread. addDataByte only enqueues into a concurrent queue;
 * setDataFrameCallback both stores the callback and submits the dataRun loop, so nothing is
 * consumed until it is called. The loop feeds each chunk to processReadPacket5, which cuts it at
 * frame starts and header-declared lengths, keeping an unfinished frame in frameBytes. Finished
 * frames go through getFrame, which classifies them by their 38-byte header, queues the payload
 * and at once polls it out to the callback. frameBytes, the two frame lists and count are then
 * touched only from the loop's thread.
 */
package com.wellatra.test;

import com.wellatra.rccar.inface.DataFrameCallback;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.LogUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将数据放入队列中，在独立线程中调用回调--DataFrameCallback
 * 循环数据处理-->分包---->组帧---->音频
 */
@Deprecated
public class DataQueueHelper {
    private DataFrameCallback dataFrameCallback;
    private ExecutorService executor;
    /**
     * Checked on every loop pass; stop() clears it so dataRun exits after its current pass.
     */
    private volatile boolean threadRun;

    /**
     * The only queue shared across threads: producers offer here, dataRun polls.
     */
    private Queue<byte[]> dataframe;
    private Queue<byte[]> videoframe;
    private Queue<byte[]> audioframe;

    /**
     * Bytes of a frame still waiting for its tail; an empty array means nothing is pending.
     */
    private byte[] frameBytes;

    /**
     * Sleep time for dataRun when the input queue is empty.
     */
    private int millis;
    /**
     * Loop-pass counter shared by dataRun (backlog log every 1000 passes) and getFrame (video
     * backlog log on the same passes).
     */
    private int count;

    public DataQueueHelper() {
        // Only dataRun tasks are submitted here, one per setDataFrameCallback call.
        executor= Executors.newFixedThreadPool(30);
        threadRun=true;
        dataframe = new ConcurrentLinkedQueue<>();
        videoframe=new LinkedList<>();
        audioframe=new LinkedList<>();

        frameBytes=new byte[0];
        millis=5;
        count=0;
    }

    public void setDataFrameCallback(DataFrameCallback dataFrameCallback) {
        this.dataFrameCallback = dataFrameCallback;
        // Each call submits another copy of the loop, so the queue gains one more consumer.
        executor.execute(dataRun);
    }

    public void addDataByte(byte[] response) {
        dataframe.offer(response);
    }

    /**
     * Polls one chunk per pass; it sleeps only when the queue is empty after the poll, so a
     * backlog is drained without pauses.
     */
    private final Runnable dataRun=()->{
        while (threadRun) {
            if(!dataframe.isEmpty()){
                byte[] recvBuf = dataframe.poll();
                if (recvBuf != null) {
                    processReadPacket5(recvBuf);
                }
            }
            int size = dataframe.size();
            if(++count % 1000 ==0){
                LogUtil.d("dataframe积压数量"+size);
                count =0;
            }
            if(size < 1){
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    // An interrupt, such as the one from shutdownNow in stop(), ends the loop even
                    // if threadRun is still true.
                    break;
                }
            }
        }
    };

    /**
     * Variant of processReadPacket5 that, instead of dropping a pending partial frame, merges the
     * new chunk onto it and reparses the merged bytes.
     */
    private void processReadPacket4(byte[] recvBuf) {
        try {
            int packetLen = recvBuf.length;
            //数据包太短，先缓存等待合帧
            if (packetLen<78) {
                mergeFrameBytes(recvBuf);
            }else{
                //没有缓存的半帧数据
                if (frameBytes.length==0) {
                    VideoStreamUtils.getInstance().getFrameStart(recvBuf);
                    // Total frame length is the body length read from the header plus the 38-byte
                    // header; e.g. a body length of 100 gives 138.
                    int frameLen = FrameUtils.getPacketLen(recvBuf)+38;
                    if(frameLen<=0){
                        LogUtil.e("frameLen计算错误"+frameLen);
                        return;
                    }
                    if (packetLen >= frameLen) {
                        byte[] frame=new byte[frameLen];
                        System.arraycopy(recvBuf,0, frame,0,frameLen);
                        getFrame(frame);
                        // Whatever follows the first frame is parsed again as the start of the
                        // next one; with 200 bytes and frameLen 138, 62 bytes recurse.
                        int temp=packetLen-frameLen;
                        if(temp>0){
                            byte[] frame2=new byte[temp];
                            System.arraycopy(recvBuf,frameLen,frame2,0,temp);
                            processReadPacket4(frame2);
                        }
                    }else {
                        mergeFrameBytes(recvBuf);
                    }
                }else{
                    // mergeFrameBytes emits and returns an empty array if the joined bytes already
                    // form a valid frame, so the recursion then gets nothing to parse.
                    byte[] complete = mergeFrameBytes(recvBuf);
                    frameBytes=new byte[0];
                    processReadPacket4(complete);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // On an index error the chunk is resynchronised at its first frame start after offset
            // 0, the pending bytes are dropped and the tail is reparsed.
            if(e instanceof java.lang.IndexOutOfBoundsException){
                VideoStreamUtils streamUtils=VideoStreamUtils.getInstance();
                int start = streamUtils.getFrameStart(recvBuf);
                if(start>0){
                    frameBytes=new byte[0];
                    int temp=recvBuf.length-start;
                    if(temp>0){
                        byte[] frame2=new byte[temp];
                        System.arraycopy(recvBuf,start,frame2,0,temp);
                        processReadPacket4(frame2);
                    }
                }
            }
        }
    }

    private void processReadPacket5(byte[] recvBuf) {
        try {
            // A negative index means no frame start was found in the chunk, which is then treated
            // wholly as continuation data.
            int startIndex = VideoStreamUtils.getInstance().getFrameStart(recvBuf);
            if(startIndex>=0) {
                if(startIndex==0) {
                    // A chunk beginning at a frame start replaces any pending partial frame, which
                    // is discarded.
                    frameBytes = new byte[0];
                    int packetLen = recvBuf.length;
                    // Chunks under 78 bytes are too short to take a length from, so they are only
                    // buffered; mergeFrameBytes emits them once they validate.
                    if (packetLen < 78) {
                        mergeFrameBytes(recvBuf);
                    } else {
                        int frameLen = FrameUtils.getPacketLen(recvBuf) + 38;
                        if (frameLen <= 0) {
                            LogUtil.e("frameLen计算错误" + frameLen);
                            return;
                        }
                        // When the chunk holds the full frame, it is cut out and the rest
                        // recursed; e.g. 300 bytes with frameLen 138 leaves 162 bytes to parse as
                        // the next frame.
                        if (packetLen >= frameLen) {
                            byte[] frame = new byte[frameLen];
                            System.arraycopy(recvBuf, 0, frame, 0, frameLen);
                            getFrame(frame);
                            frameBytes = new byte[0];
                            int temp = packetLen - frameLen;
                            if (temp > 0) {
                                byte[] frame2 = new byte[temp];
                                System.arraycopy(recvBuf, frameLen, frame2, 0, temp);
                                processReadPacket5(frame2);
                            }
                        } else {
                            mergeFrameBytes(recvBuf);
                        }
                    }
                } else {
                    // Bytes before the frame start are appended only to an existing partial frame;
                    // with nothing pending they are dropped.
                    if (frameBytes.length > 0) {
                        byte[] startFrame = new byte[startIndex];
                        System.arraycopy(recvBuf, 0, startFrame, 0, startIndex);
                        mergeFrameBytes(startFrame);
                    }
                    if (recvBuf.length - startIndex > 0) {
                        int leftLength = recvBuf.length - startIndex;
                        byte[] frame2 = new byte[leftLength];
                        System.arraycopy(recvBuf, startIndex, frame2, 0, leftLength);
                        processReadPacket5(frame2);
                    }
                }
            }else{
                // No frame start: the whole chunk is appended to the pending partial frame.
                mergeFrameBytes(recvBuf);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(e instanceof java.lang.IndexOutOfBoundsException){
                VideoStreamUtils streamUtils=VideoStreamUtils.getInstance();
                int start = streamUtils.getFrameStart(recvBuf);
                if(start>0){
                    frameBytes=new byte[0];
                    int temp=recvBuf.length-start;
                    if(temp>0){
                        byte[] frame2=new byte[temp];
                        System.arraycopy(recvBuf, start,frame2,0,temp);
                        processReadPacket5(frame2);
                    }
                }
            }
        }
    }

    /**
     * Appends recvBuf to frameBytes and, if the result is over 38 bytes and passes
     * FrameUtils.packetIsOK, emits it and resets the buffer; returns the remaining pending bytes,
     * empty after an emit.
     */
    private byte[] mergeFrameBytes(byte[] recvBuf) {
        ByteBuffer buf = ByteBuffer.allocate(frameBytes.length + recvBuf.length);
        buf.put(frameBytes);
        buf.put(recvBuf);
        byte[] complete = buf.array();
        this.frameBytes = complete;

        if (complete.length > 38 && FrameUtils.packetIsOK(complete)) {
            getFrame(this.frameBytes);
            this.frameBytes = new byte[0];
        }
        return this.frameBytes;
    }

    private void getFrame(byte[] recvBuf) {
        try {
            // Frames carry a 38-byte header and 46 bytes of frame info before the video payload,
            // so 84 bytes are skipped; a 138-byte frame yields 54 payload bytes.
            int bufLen = recvBuf.length - 84;
            if (bufLen < 0) {
                // Frames shorter than 84 bytes are logged and dropped.
                LogUtil.d(Arrays.toString(recvBuf));
                return;
            }
            byte[] buf = new byte[bufLen];
            System.arraycopy(recvBuf, 84, buf, 0, buf.length);
            byte[] ProtocolHead = new byte[38];
            System.arraycopy(recvBuf, 0, ProtocolHead, 0, ProtocolHead.length);
            FrameUtils.PacketType packetType = FrameUtils.getPacketType(ProtocolHead);

            if (packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                if(count %1000==0){
                    LogUtil.v("videoframe积压帧数"+videoframe.size());
                }
                videoframe.offer(buf);

                noticeShowFrame(FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO);
            } else if (packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO) {
                // Audio payload extraction is left to FrameUtils.getAudioFrame, which gets the
                // whole frame including headers.
                byte[] audioFrame = FrameUtils.getAudioFrame(recvBuf);
                audioframe.offer(audioFrame);

                noticeShowFrame(FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls one frame from the matching list per emitted frame, so the lists stay close to empty;
     * with no callback set, frames accumulate in them.
     */
    private void noticeShowFrame(FrameUtils.PacketType packetType){
        if (dataFrameCallback != null) {
            if(packetType==FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                byte[] poll = videoframe.poll();
                if (poll != null) {
                    dataFrameCallback.frameCallback(packetType, poll);
                }
            }else{
                byte[] poll = audioframe.poll();
                if (poll != null) {
                    dataFrameCallback.frameCallback(packetType, poll);
                }
            }
        }
    }

    /**
     * Clearing threadRun ends the loop at its next check; shutdownNow also interrupts a sleeping
     * loop so it exits at once.
     */
    public void stop() {
        threadRun=false;
        executor.shutdown();
        executor.shutdownNow();
    }
}
