/*
 * Cuts a stream of received byte chunks into whole packets in several alternative ways, hands each
 * packet to getFrame, and replays logged byte lines from text files on background threads. The
 * splitters keep partial packets in instance fields between calls: bytesTemp is joined by
 * queueAdd, tempFrame is grown by bytesAdd, and frameBytes is grown by mergeFrameBytes. Chunks
 * must therefore be fed in arrival order, and no synchronization is used. Each splitter finds
 * frame starts through VideoStreamUtils and cuts a packet either at the next start or at
 * getPacketLen plus 38 bytes, then parses the leftover bytes again. getFrame reads the packet type
 * from the first 38 bytes and routes video, audio and command packets.
 */
package com.wellatra.test;

import com.wellatra.rccar.MainApplication;
import com.wellatra.utils.codec.VideoStreamUtils;
import com.wellatra.utils.data.DataQueueHelper6;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Instances are stateful: each splitter keeps its unfinished packet in a field, so one instance
 * should serve one byte stream.
 */
@Deprecated
public class DeprecatedMethod {

    public void initTimePoint(byte[] bytes) {
    }




    /**
     * Pieces of one packet collected by processDataFrame and processReadPacket. queueAdd joins
     * them in insertion order. A non-empty list means a packet is open, and later bytes without a
     * frame start are appended to it.
     */
    List<byte[]> bytesTemp = new LinkedList<>();

    /**
     * Splits only at frame starts, so a packet runs from one start to the next. If a chunk begins
     * with a start, any open packet is closed first. The search for the next start begins at
     * offset 4, past the marker just matched. Example: in a 100-byte chunk with starts at 0 and
     * 60, bytes 0..59 go to getFrame and the method recurses on the last 40 bytes.
     */
    @Deprecated
    private void processDataFrame(byte[] bytes) {
        // The branches below treat 0 as "starts here", a positive value as "starts later in the
        // chunk" and a negative value as "no start".
        int frameStart = VideoStreamUtils.getInstance().getFrameStart(bytes);
        if(frameStart == 0){//当前帧以00 00 00 01开始
            if(!bytesTemp.isEmpty()){
                //上一个帧已经存在，合并成帧，且当前字节以00 00 00 01开头，则重置为一个新帧
                queueAdd();
            }
            // bytesTemp为空，temp已经合并
            int nextFrameStart = VideoStreamUtils.getInstance().getNextFrameStart(bytes, 4);
            // frameStart is 0 in this branch, so the packet is bytes 0 up to nextFrameStart. Each
            // recursive call gets a strictly shorter tail.
            if(nextFrameStart > 0){
                //值大于0，说明当前帧中有满足条件的下一个帧起点，当前帧对数据进行截取
                byte[] frameData = new byte[nextFrameStart - frameStart];
                System.arraycopy(bytes,frameStart,frameData,0,frameData.length);
                getFrame(frameData);
                byte[] tempBytes = new byte[bytes.length - nextFrameStart]; //截取后剩余的字节再次进行解析
                System.arraycopy(bytes,nextFrameStart,tempBytes,0,tempBytes.length);
                processDataFrame(tempBytes);
            }else{
                //是以00 00 00 01开始的字节，但是字节中没有意外的下一帧起始00 00 00 01，放入临时容器
                bytesTemp.add(bytes);
            }
        }else if(frameStart > 0){
            //满足前面00 00 00 01的前置条件，且是其他帧的后半部分
            if(bytesTemp.isEmpty()){
                // With no packet open, the bytes before the start belong to nothing and are
                // dropped. Only the tail from the start is parsed again.
                byte[] tempBytes = new byte[bytes.length - frameStart]; //截取后剩余的字节再次进行解析
                System.arraycopy(bytes,frameStart,tempBytes,0,tempBytes.length);
                processDataFrame(tempBytes);
            }else{
                //存在上一个帧，并且不为空，附加到上一个帧的尾部
                byte[] bytesHalf = new byte[frameStart];
                // The bytes before the start finish the open packet. They are appended, and
                // queueAdd emits the packet before the tail is parsed, so packets leave in stream
                // order.
                System.arraycopy(bytes,0,bytesHalf,0,frameStart);
                bytesTemp.add(bytesHalf);
                queueAdd();//放入队列数据缓存
                byte[] tempBytes = new byte[bytes.length - frameStart]; //截取后剩余的字节再次进行解析
                System.arraycopy(bytes,frameStart,tempBytes,0,tempBytes.length);
                processDataFrame(tempBytes);
            }
        }else{
            // A chunk with no start is a middle piece of the open packet. When no packet is open,
            // the chunk is discarded.
            if(!bytesTemp.isEmpty()){//被前半帧附加的不为空，直接放
                bytesTemp.add(bytes);
            }
        }
    }

    /**
     * Cuts by length instead of by the next start: a packet is getPacketLen plus 38 bytes. A chunk
     * that is too short for its first 38 bytes, or shorter than the announced length, is parked in
     * bytesTemp. It leaves only when a later frame start closes it through queueAdd.
     */
    @Deprecated
    private void processReadPacket(byte[] bytes) {
        try {
            int frameStart = VideoStreamUtils.getInstance().getFrameStart(bytes);
            if(frameStart == 0){//当前帧以00 00 00 01开始
                if(!bytesTemp.isEmpty()){
                    //上一个帧已经存在，合并成帧，且当前字节以00 00 00 01开头，则重置为一个新帧
                    queueAdd();
                }
                // getPacketLen is only called once 38 bytes are present, because shorter chunks
                // cannot announce their length yet.
                if(bytes.length >= 38){
                    // 帧起始点满足，至少有一个头部，判断长度是否满足
                    int frameLen = FrameUtils.getPacketLen(bytes) + 38;
                    // Example: if getPacketLen returns 100, frameLen is 138. A 200-byte chunk then
                    // yields one 138-byte packet, and the method recurses on the remaining 62
                    // bytes.
                    if(bytes.length >= frameLen){
                        //满足长度要求，直接生成包
                        byte[] frameData = new byte[frameLen];
                        System.arraycopy(bytes,0,frameData,0,frameData.length);
                        getFrame(frameData);
                        byte[] tempBytes = new byte[bytes.length - frameLen]; //截取后剩余的字节再次进行解析
                        System.arraycopy(bytes,frameLen,tempBytes,0,tempBytes.length);
                        processReadPacket(tempBytes);
                    }else{
                        //不满足长度要求，放入临时容器
                        bytesTemp.add(bytes);
                    }
                }else{
                    // A short chunk that begins with a start still opens a new packet, because the
                    // previous one was just closed above.
                    bytesTemp.add(bytes);
                }
            }else if(frameStart > 0){
                //满足前面00 00 00 01的前置条件，且是其他帧的后半部分
                if(!bytesTemp.isEmpty()){
                    //存在上一个帧，并且不为空，附加到上一个帧的尾部
                    byte[] bytesHalf = new byte[frameStart];
                    System.arraycopy(bytes,0,bytesHalf,0,frameStart);
                    bytesTemp.add(bytesHalf);
                    queueAdd();//放入队列数据缓存
                }
                // The tail from the start is parsed whether or not a packet was open. When nothing
                // was open, the bytes before the start are dropped.
                if(bytes.length > frameStart){
                    byte[] tempBytes = new byte[bytes.length - frameStart]; //截取后剩余的字节再次进行解析
                    System.arraycopy(bytes,frameStart,tempBytes,0,tempBytes.length);
                    processReadPacket(tempBytes);
                }
            }else{
                if(!bytesTemp.isEmpty()){//被前半帧附加的不为空，直接放
                    bytesTemp.add(bytes);
                }
            }
        }catch (Exception e){
            // Any exception thrown while cutting is printed, and the rest of this chunk is not
            // parsed. bytesTemp keeps whatever it held.
            e.printStackTrace();
        }
    }

    /**
     * Length-based variant that buffers in tempFrame through bytesAdd instead of bytesTemp. Chunks
     * under 38 bytes and chunks with no frame start go straight to bytesAdd, which emits the
     * buffer once packetIsOK accepts it.
     */
    @Deprecated
    private void processReadPacket2(byte[] bytes) {
        try {
            if(bytes.length < 38){
                bytesAdd(bytes);
                return;
            }
            int frameStart = VideoStreamUtils.getInstance().getFrameStart(bytes);
            if(frameStart < 0){
                bytesAdd(bytes);
            }else if(frameStart == 0){//当前帧以00 00 00 01开始
                // Setting tempFrame to null discards any partial packet. An unfinished packet
                // interrupted by a new start is lost, not emitted.
                tempFrame = null;
                // 去掉头部，对包长
                int packetLen = FrameUtils.getPacketLen(bytes);
                // Example: a 150-byte chunk whose getPacketLen is 100 passes, because 100 <= 112.
                // It gives a 138-byte packet, and the remaining 12 bytes are too short, so the
                // recursion sends them to bytesAdd.
                if(packetLen <= bytes.length - 38){
                    //满足长度，直接为一帧
                    int frameLen = 38+packetLen;
                    byte[] frame = new byte[frameLen];
                    System.arraycopy(bytes,0,frame,0,frameLen);
                    getFrame(frame);
                    byte[] surplusBytes = new byte[bytes.length - frameLen]; //截取后剩余的字节再次进行解析
                    if(surplusBytes.length > 0){
                        System.arraycopy(bytes, frameLen, surplusBytes,0, surplusBytes.length);
                        processReadPacket2(surplusBytes);
                    }
                }else {//长度不足则合并进缓冲
                    bytesAdd(bytes);
                }
            }else if(frameStart > 0){
                // Bytes before the start are appended to the buffer, where bytesAdd may complete
                // and emit the pending packet. The rest now begins with a start and is parsed
                // again.
                byte[] head = new byte[frameStart]; //取出帧起点前的部分，合并进缓冲
                System.arraycopy(bytes,0,head,0,frameStart);
                bytesAdd(head);
                byte[] surplusBytes = new byte[bytes.length - frameStart]; //截取后剩余的字节再次进行解析
                if(surplusBytes.length > 0){
                    System.arraycopy(bytes, frameStart, surplusBytes,0, surplusBytes.length);
                    processReadPacket2(surplusBytes);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends the chunk to tempFrame by copying both arrays into a new one; the first chunk is
     * stored by reference. The buffer is emitted and reset to null once it is longer than 38 bytes
     * and packetIsOK accepts it. A buffer that never validates keeps growing until
     * processReadPacket2 sees a new start and clears it.
     */
    @Deprecated
    private void bytesAdd(byte[] bytes){
        if(tempFrame == null){
            tempFrame = bytes;
        }else{
            ByteBuffer buffer = ByteBuffer.allocate(tempFrame.length + bytes.length);
            buffer.put(tempFrame);
            buffer.put(bytes);
            tempFrame = buffer.array();
        }
        // packetIsOK is only consulted past 38 bytes, so a buffer of 38 bytes or fewer is never
        // emitted.
        if(tempFrame.length > 38){
            if(FrameUtils.packetIsOK(tempFrame)){
                getFrame(tempFrame);
                tempFrame = null;
            }
        }
    }

    /**
     * Cuts at every frame start returned by getBytesFrames, so each packet runs from one listed
     * start to the next. The loop allocates the gap between neighbouring entries, so each entry
     * must exceed the one before it, and -1 ends the list. Bytes before the first start and after
     * the last one go to tempFrame through mergeBytes.
     */
    @Deprecated
    private void processReadPacket3(byte[] bytes) {
        try {
            List<Integer> frameStarts = VideoStreamUtils.getInstance().getBytesFrames(bytes);
            // An empty list, or a negative first entry, means the chunk holds no start, and the
            // whole chunk is buffered.
            if(frameStarts.isEmpty() || frameStarts.get(0) < 0){
                mergeBytes(bytes);
                return;
            }
            int startPosition = 0;//字节起始生成帧起始点
            if(frameStarts.get(0) > 0){//帧起点前的字节合并进缓冲
                byte[] leftBytes = new byte[frameStarts.get(0)];
                System.arraycopy(bytes,0, leftBytes,0, leftBytes.length);
                mergeBytes(leftBytes);
                startPosition = frameStarts.get(0);
            }

            // Entry 0 is handled above, and the condition means i < size. Example: for starts [10,
            // 50, -1] in a 120-byte chunk, bytes 0..9 are buffered, bytes 10..49 become a packet,
            // and the -1 sends bytes 50..119 to the buffer.
            for(int i = 1;frameStarts.size() - i > 0;i++){
                if(frameStarts.get(i) == -1){
                    byte[] surplusBytes = new byte[bytes.length - startPosition]; //截取后剩余的字节合并进缓冲
                    System.arraycopy(bytes, startPosition, surplusBytes,0, surplusBytes.length);
                    mergeBytes(surplusBytes);
                    return;
                }else{
                    //截取两个帧起点之间的数据作为一帧
                    byte[] frameBytes = new byte[frameStarts.get(i) - startPosition];
                    System.arraycopy(bytes,startPosition,frameBytes,0,frameBytes.length);
                    getFrame(frameBytes);
                    // startPosition moves to the start just used, so the next packet begins where
                    // this one ended.
                    startPosition = startPosition + frameBytes.length;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates to bytesAdd, so processReadPacket3 shares tempFrame and its emit rule with
     * processReadPacket2.
     */
    private void mergeBytes(byte[] bytes){
        bytesAdd(bytes);
    }

    /**
     * Joins the pieces of bytesTemp in list order and sends the result to getFrame. An empty list
     * does nothing.
     */
    @Deprecated
    public void queueAdd() {
        try {
            if(!bytesTemp.isEmpty()){
                // Lengths are summed first so the ByteBuffer is allocated at the exact total.
                // Example: pieces of 40, 30 and 8 bytes give one 78-byte array.
                int allLength = 0;
                for(int i=0;i< bytesTemp.size();i++){
                    allLength = allLength + bytesTemp.get(i).length;
                }
                ByteBuffer buffer = ByteBuffer.allocate(allLength);
                for(int i=0;i< bytesTemp.size();i++){
                    buffer.put(bytesTemp.get(i));
                }
                byte[] bytes = buffer.array();
                // The list is cleared before getFrame runs, so the same pieces are never joined
                // twice.
                bytesTemp.clear();
                getFrame(bytes);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Splits a packet once, at the next frame start found from offset 4, and sends both parts to
     * getFrame. With no further start, the bytes pass through unchanged. A third packet in the
     * same array stays attached to the second, and exceptions end the call with nothing logged.
     */
    private void rectifyFrameData(byte[] bytes){
        // 00 00 00 02 00 00 00 01 00 a4......
        try {
            int nextFrameStart = VideoStreamUtils.getInstance().getNextFrameStart(bytes, 4);
            if(nextFrameStart < 0){
                getFrame(bytes);
                return;
            }
            //以下一个帧起点为界，分成两段分别解析
            byte[] availableFrameData  = new byte[nextFrameStart];
            System.arraycopy(bytes,0,availableFrameData,0,availableFrameData.length);
            getFrame(availableFrameData);
            byte[] tempBytes = new byte[bytes.length - nextFrameStart]; //截取后剩余的字节再次进行解析
            System.arraycopy(bytes,nextFrameStart,tempBytes,0,tempBytes.length);
            getFrame(tempBytes);

        }catch (Exception e){

        }
    }

    /** ######################## 内部 创建 解析 ############################ **/
    public void getFrame2(byte[] frame){
        // Same dispatch as getFrame, except that a video packet returns without handling. Audio
        // goes to getAudioFrame, and command packets are only logged. A packet shorter than 84
        // bytes throws on the first allocation, and the catch prints it.
        try {
            byte[] bytes = new byte[frame.length - 84];
            System.arraycopy(frame,84,bytes,0,bytes.length);
            byte[] head = new byte[38];
            System.arraycopy(frame, 0,head,0,38);
            FrameUtils.PacketType packetType = FrameUtils.getPacketType(head);
            if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO){
                return;
            }else if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO){
                FrameUtils.getAudioFrame(frame);
            }else if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_CMD){
                LogUtil.d("---PPCS_PACKET_TYPE_CMD---");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Buffer shared by processReadPacket4, processReadPacketDirect, upDateOldData and
     * mergeFrameBytes. An empty array, not null, means no partial packet, so mergeFrameBytes can
     * concatenate without a null check.
     */
    byte[] frameBytes = new byte[0];
    /**
     * Length-based splitter over frameBytes. Chunks under 78 bytes are only buffered. When bytes
     * are already buffered, the new chunk is appended and the combined array is parsed from its
     * start, so buffered bytes are assumed to begin a packet.
     */
    private void processReadPacket4(byte[] bytes) {
        try {
            if(bytes.length < 78){
                mergeFrameBytes(bytes);
                return;
            }
            if(frameBytes.length != 0){
                byte[] frameData = mergeFrameBytes(bytes);//已存在缓存，直接合并
                // The buffer must be cleared before recursing. Otherwise the recursive call would
                // see it non-empty and append the same bytes to it a second time.
                frameBytes = new byte[0];//清空缓存
                processReadPacket4(frameData);
                return;
            }
            // Example: a getPacketLen of 200 gives frameEndV 238. A 300-byte chunk then emits 238
            // bytes and reparses the other 62, which are under 78 and get buffered.
            int frameEndV = FrameUtils.getPacketLen(bytes) + 38;//当前帧理论结束点，一定是具体帧数据截止点的下一位
            if(bytes.length < frameEndV){
                mergeFrameBytes(bytes);
                return;
            }
            byte[] frameData = new byte[frameEndV];// 截取可用帧数据
            System.arraycopy(bytes,0, frameData,0,frameData.length);
            getFrame(frameData);
            byte[] surplusBytes = new byte[bytes.length - frameEndV]; //截取字节序列剩余的字节再次进行解析
            if(surplusBytes.length > 0){
                System.arraycopy(bytes, frameEndV, surplusBytes,0, surplusBytes.length);
                processReadPacket4(surplusBytes);
            }
        }catch (Exception e){
            e.printStackTrace();
            // An IndexOutOfBoundsException, including the ArrayIndexOutOfBoundsException that
            // arraycopy throws, triggers a resync. The buffer is dropped and parsing restarts at
            // the first frame start in this chunk.
            if(e instanceof IndexOutOfBoundsException){
                //长度计算错误，格式异常，抛弃之前帧存储的字节，从当前帧起点开始重新截取
                int frameStart = VideoStreamUtils.getInstance().getFrameStart(bytes);
                frameBytes = new byte[0];
                byte[] surplusBytes = new byte[bytes.length - frameStart]; //截取字节序列剩余的字节再次进行解析
                System.arraycopy(bytes, frameStart, surplusBytes,0, surplusBytes.length);
                processReadPacket4(surplusBytes);
            }
            if(e instanceof NullPointerException){

            }
        }
    }

    /**
     * 合并字节数组
     */
    private byte[] mergeFrameBytes(byte[] byte01) {
        // Replaces frameBytes with a new array holding the old buffer followed by the chunk, and
        // returns that array. Callers that reset frameBytes afterwards still hold the combined
        // bytes. Example: 10 buffered bytes plus 20 new bytes give 30.
        ByteBuffer buffer = ByteBuffer.allocate(frameBytes.length + byte01.length);
        buffer.put(frameBytes);
        buffer.put(byte01);
        frameBytes = buffer.array();
        return frameBytes;
    }

    /**
     * Dispatch point for every splitter. The first 38 bytes go to getPacketType; a video packet
     * goes whole to videoFrameInfo and an audio packet whole to getAudioFrame. A command packet is
     * only logged, and other types are ignored. The copy from offset 84 runs first, so a shorter
     * packet throws, is printed, and is not dispatched.
     */
    public void getFrame(byte[] frame){
        try {
            byte[] bytes = new byte[frame.length - 84];
            System.arraycopy(frame,84,bytes,0,bytes.length);
            byte[] head = new byte[38];
            System.arraycopy(frame, 0,head,0,38);
            FrameUtils.PacketType packetType = FrameUtils.getPacketType(head);
            if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO){
                FrameUtils.videoFrameInfo(frame);
            }else if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO){
                FrameUtils.getAudioFrame(frame);
            }else if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_CMD){
                LogUtil.d("---PPCS_PACKET_TYPE_CMD---");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 直接添加到帧后，避免头部从后半部割裂
     */
    private void processReadPacketDirect(byte[] byte01) {
        // Keeps a packet in frameBytes until the next frame start proves it finished. A start at
        // offset 0 flushes the buffer through upDateOldData before the new data is measured. A
        // later start first appends the bytes before it, and then flushes.
        int frameStart = VideoStreamUtils.getInstance().getFrameStart(byte01);
        if(frameStart == 0){//00 00 00 01 开头的字节序列
            if(frameBytes.length > 0){//之前存在帧，将已经记录的帧做解析
                upDateOldData();
            }
            // 从00 00 00 01 开始，本条数据长度可以获得
            if(byte01.length > 38){
                int frameEndV = FrameUtils.getPacketLen(byte01) + 38;
                // Example: getPacketLen 60 gives frameEndV 98. A 90-byte chunk is buffered, and a
                // 98-byte chunk goes straight to checkData. A 120-byte chunk sends 98 bytes to
                // checkData and reparses the other 22.
                if(frameEndV > byte01.length){
                    //当前字节序列不足一帧，存储缓存
                    mergeFrameBytes(byte01);
                }else if(frameEndV == byte01.length){
                    //当前字节序列刚好一帧
                    checkData(byte01);
                }else {
                    byte[] frameData = new byte[frameEndV];//可以组成帧的数据，不包含后续部分
                    System.arraycopy(byte01,0, frameData,0,frameData.length);
                    checkData(frameData);
                    byte[] surplusBytes = new byte[byte01.length - frameEndV]; //截取字节序列剩余的字节
                    System.arraycopy(byte01, frameEndV, surplusBytes,0, surplusBytes.length);
                    processReadPacketDirect(surplusBytes);
                }
            }else{
                //从00 00 00 01 开始，本条数据长度不足以获得帧总长度，字节序列放入缓存frameBytes
                mergeFrameBytes(byte01);
            }
        }else if(frameStart > 0){
            // The bytes before the start complete whatever frameBytes held. They are appended and
            // the buffer is flushed even when it was empty, in which case upDateOldData sees only
            // these bytes.
            byte[] frameData  = new byte[frameStart];
            System.arraycopy(byte01,0, frameData,0,frameData.length);
            mergeFrameBytes(frameData);//放入缓存
            upDateOldData();
            byte[] surplusBytes = new byte[byte01.length - frameStart]; //截取字节序列剩余的字节
            System.arraycopy(byte01, frameStart, surplusBytes,0, surplusBytes.length);
            processReadPacketDirect(surplusBytes);
        }else{
            //未找到帧起点，字节序列放入缓存frameBytes
            mergeFrameBytes(byte01);
        }
    }

    /**
     * 检查当前帧的数据，合理情况下，一帧是一组完整的数据
     * @param byte01 检查当前帧的数据
     */
    private void checkData(byte[] byte01) {
        // A packet that packetIsOK rejects is treated as two packets: the first getPacketLen plus
        // 38 bytes, and whatever follows. Both halves are logged with their packetIsOK result and
        // sent to getFrame. If the announced length exceeds the array, arraycopy throws, the catch
        // prints it, and nothing is emitted.
        try {
            if(FrameUtils.packetIsOK(byte01)){
                getFrame(byte01);
            }else{
                //仍然存在截取问题，需要对头部的帧计算进行调整，以头部-开头判定次数较多
                int frame1End = FrameUtils.getPacketLen(byte01) + 38;
                byte[] frame01Copy = new byte[frame1End];//可以组成帧的数据，不包含后续部分
                System.arraycopy(byte01,0, frame01Copy,0,frame01Copy.length);
                LogUtil.e("checkData-frame1IsOK = ", FrameUtils.packetIsOK(frame01Copy));
                getFrame(frame01Copy);
                byte[] frame02Copy = new byte[byte01.length - frame1End]; //截取字节序列剩余的字节
                System.arraycopy(byte01, frame1End, frame02Copy,0, frame02Copy.length);
                LogUtil.e("checkData-frame2IsOK = ", FrameUtils.packetIsOK(frame02Copy));
                getFrame(frame02Copy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Flushes frameBytes with the same two-way split as checkData. The buffer is reset to empty on
     * success and in the catch, so one bad buffer cannot hold back later packets.
     */
    private void upDateOldData() {
        try {
            if(FrameUtils.packetIsOK(frameBytes)){
                getFrame(frameBytes);
            }else{
                //仍然存在截取问题，需要对头部的帧计算进行调整，以头部-开头判定次数较多
                int frame1End = FrameUtils.getPacketLen(frameBytes) + 38;
                byte[] frame01Copy = new byte[frame1End];//可以组成帧的数据，不包含后续部分
                System.arraycopy(frameBytes,0, frame01Copy,0,frame01Copy.length);
                getFrame(frame01Copy);
                byte[] frame02Copy = new byte[frameBytes.length - frame1End]; //截取字节序列剩余的字节
                System.arraycopy(frameBytes, frame1End, frame02Copy,0, frame02Copy.length);
                getFrame(frame02Copy);
            }
            frameBytes = new byte[0];
        }catch (Exception e){
            e.printStackTrace();
            frameBytes = new byte[0];
        }
    }

    /**
     * Partial packet for bytesAdd, where null means nothing is buffered. testFFmpeg also assigns
     * it from its own thread.
     */
    private byte[] tempFrame;


    /**
     * Replays a log file on a background thread after a one-second delay. Each line must hold a
     * label, the separator " - " and a bracketed, comma-separated list of values between -128 and
     * 127. The bytes from offset 84 onward are stored in tempFrame, one line every 10 ms.
     */
    private void testFFmpeg(){
        new Thread(()->{
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                String filePath = MainApplication.getApp()
                        .getExternalFilesDir("")
                        .getAbsoluteFile() + "/test.txt";
                // A line without the separator, or with a value outside the byte range, throws out
                // of this block. The reader is closed, and the outer catch ends the whole replay.
                try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    long start = System.currentTimeMillis();
                    // 分割字符串并转换为 Byte 数组
                    String[] split = line.split(" - ");
                    String split2 = split[1];
                    String byteString = split2.substring(1, split2.length() - 1);// 去掉左右的方括号
                    String[] byteStringArray = byteString.split(", ");
                    int size = byteStringArray.length;
                    byte[] bytes = new byte[size];
                    for (int i = 0; i < byteStringArray.length; i++) {
                        bytes[i] = Byte.parseByte(byteStringArray[i]);
                    }
                    byte[] frame = new byte[size - 84];
                    System.arraycopy(bytes,84,frame,0,frame.length);
                    long end = System.currentTimeMillis();
                    long allLength = start - end;
                    Random random = new Random();
                    // nextInt(300) returns 50 with probability 1/300, so about one line in 300
                    // prints a divider.
                    if(random.nextInt(300) == 50){
                        LogUtil.e("----------------------------");
                    }
                    tempFrame = frame;  //赋值进行解码
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Replays another log whose lines are only the bracketed byte list. Here getPacketType
     * classifies the whole array rather than its first 38 bytes. Audio lines go to getAudioFrame,
     * and lines that are neither video nor audio are logged in full. read1 and read2 mark the
     * start and end of the file.
     */
    private void testFFmpeg2(){
        new Thread(()->{
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                String filePath =
                        MainApplication.getApp()
                                .getExternalFilesDir("")
                                .getAbsoluteFile() + "/2025-01-17_14_19.txt";
                try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                String line;
                LogUtil.d("read1 --- ");
                while ((line = reader.readLine()) != null) {
                    // 分割字符串并转换为 Byte 数组
                    String byteString = line.substring(1, line.length() - 1);// 去掉左右的方括号
                    String[] byteStringArray = byteString.split(", ");
                    int size = byteStringArray.length;
                    byte[] bytes = new byte[size];
                    for (int i = 0; i < byteStringArray.length; i++) {
                        bytes[i] = Byte.parseByte(byteStringArray[i]);
                    }
                    FrameUtils.PacketType packetType = FrameUtils.getPacketType(bytes);
                if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO){
                    byte[] frame = new byte[size - 84];
                    System.arraycopy(bytes,84,frame,0,frame.length);
                }else if(packetType == FrameUtils.PacketType.PPCS_PACKET_TYPE_AUDIO){
                    FrameUtils.getAudioFrame(bytes);
                }else {
                    LogUtil.e("问题帧------" + Arrays.toString(bytes));
                }
                }
                LogUtil.d("read2 --- ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Feeds a log file into a DataQueueHelper6 to exercise its splitting. The callback is set and
     * start is called before the reader thread adds any data. Every other line is parsed as a
     * bracketed byte list and passed to addDataByteComplete, paced at one line every 18 ms.
     */
    private void testFFmpeg3(){
        DataQueueHelper6 dataQueueHelper = new DataQueueHelper6();
        // The callback checks each video packet with packetIsOK. A rejected packet is logged under
        // the FrameError tag with its bytes, and the callback returns before the copy from offset
        // 84.
        dataQueueHelper.setDataFrameCallback((packetType1, frame) -> {
            if (packetType1 == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                if(!FrameUtils.packetIsOK(frame)){
                    LogUtil.e("FrameError","packetIsNotOK!!!",Arrays.toString(frame));
                    return;
                }
                byte[] bytes = new byte[frame.length - 84];
                System.arraycopy(frame, 84, bytes, 0, bytes.length);
            }
        });
        dataQueueHelper.start();

        new Thread(()->{
            try {
                String filePath =
                        MainApplication.getApp()
                                .getExternalFilesDir("")
                                .getAbsoluteFile() + "/2025-01-17_14_19.txt";
                try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines mentioning GPS are skipped. Lines mentioning FrameError are echoed to
                    // standard output with a " - " prefix and not parsed as bytes.
                    if(line.contains("GPS")){
                        continue;
                    }
                    if(line.contains("FrameError")){
                        System.out.println(" - " + line);
                        continue;
                    }
                    // 分割字符串并转换为 Byte 数组
                    String byteString = line.substring(1, line.length() - 1);// 去掉左右的方括号
                    String[] byteStringArray = byteString.split(", ");
                    int size = byteStringArray.length;
                    byte[] bytes = new byte[size];
                    for (int i = 0; i < byteStringArray.length; i++) {
                        bytes[i] = Byte.parseByte(byteStringArray[i]);
                    }
                    dataQueueHelper.addDataByteComplete(bytes);
                    try {
                        Thread.sleep(18);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Same harness as testFFmpeg3, but it uses DataQueueHelper2, reads a different log file, and
     * paces lines at 10 ms instead of 18 ms.
     */
    private void testFFmpeg33(){
        DataQueueHelper2 dataQueueHelper = new DataQueueHelper2();
        dataQueueHelper.setDataFrameCallback((packetType1, frame) -> {
            if (packetType1 == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO) {
                if(!FrameUtils.packetIsOK(frame)){
                    LogUtil.e("FrameError","packetIsNotOK!!!",Arrays.toString(frame));
                    return;
                }
                byte[] bytes = new byte[frame.length - 84];
                System.arraycopy(frame, 84, bytes, 0, bytes.length);
            }
        });
        dataQueueHelper.start();

        new Thread(()->{
            try {
                String filePath =
                        MainApplication.getApp()
                                .getExternalFilesDir("")
                                .getAbsoluteFile() + "/2025-01-20_09_01.txt";
                // Parsing failures propagate out of this try-with-resources block. The reader is
                // closed, and the outer catch prints the error and stops the replay.
                try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if(line.contains("GPS")){
                        continue;
                    }
                    if(line.contains("FrameError")){
                        System.out.println(" - " + line);
                        continue;
                    }
                    // 分割字符串并转换为 Byte 数组
                    String byteString = line.substring(1, line.length() - 1);// 去掉左右的方括号
                    String[] byteStringArray = byteString.split(", ");
                    int size = byteStringArray.length;
                    byte[] bytes = new byte[size];
                    for (int i = 0; i < byteStringArray.length; i++) {
                        bytes[i] = Byte.parseByte(byteStringArray[i]);
                    }
                    dataQueueHelper.addDataByteComplete(bytes);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
