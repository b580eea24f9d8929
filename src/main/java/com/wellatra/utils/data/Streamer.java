/*
 * Sends already-encoded H.264 data to an RTMP endpoint in FLV format through FFmpegFrameRecorder.
 * initRecorder must succeed before pushEncodedFrame does anything, and stopStreaming closes the
 * recorder.
 */
package com.wellatra.utils.data;

import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameRecorder;

public class Streamer {

    // 推流配置
    private FFmpegFrameRecorder recorder;
    /**
     * Set only once recorder.start() returns; pushEncodedFrame ignores data while it is false.
     */
    private boolean isStreaming = false;
    private static final String RTMP_URL = "rtmp://your-server/live/streamkey"; // 替换为你的RTMP地址

    public void initRecorder(int width, int height, int fps) {
        try {
            recorder = new FFmpegFrameRecorder(RTMP_URL, width, height);
            recorder.setFormat("flv"); // RTMP协议要求FLV封装
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
            recorder.setFrameRate(fps);
            // Keyframe interval is twice the frame rate; at 30 fps that is 60 frames, one keyframe
            // every 2 seconds.
            recorder.setGopSize(fps * 2); // 关键帧间隔（2秒）
            recorder.setVideoOption("preset", "ultrafast"); // 编码预设：最快速度
            recorder.setVideoOption("tune", "zerolatency"); // 零延迟模式
            recorder.setPixelFormat(avutil.AV_PIX_FMT_NONE);

            recorder.start();
            // If configuration or start throws, this line is skipped and the recorder stays
            // unusable for pushes.
            isStreaming = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushEncodedFrame(byte[] encodedData, long timestamp) {
        if (!isStreaming || recorder == null) return;

        AVPacket packet = new AVPacket();
        // Allocates a packet buffer sized to the input, copies the bytes in and stamps it with the
        // caller's timestamp. The finally block unrefs the buffer even if recording throws.
        avcodec.av_new_packet(packet, encodedData.length);
        packet.data().put(encodedData); // 填充编码后的数据
        packet.pts(timestamp); // 设置时间戳
        try {
            recorder.recordPacket(packet); // 推流到RTMP服务器
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            avcodec.av_packet_unref(packet); // 释放包
        }
    }

    public void stopStreaming() {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                // Reached only if both stop and release succeed; otherwise isStreaming stays true.
                isStreaming = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a separate Streamer at 640x480 and 30 fps, then pushes 1024-byte buffers stamped in
     * microseconds for as long as that instance reports it is streaming.
     */
    public void test() {
        // 初始化：分辨率640x480，30FPS
        Streamer streamer = new Streamer();
        streamer.initRecorder(640, 480, 30);
        while (streamer.isStreaming) {
            byte[] encodedData = new byte[1024]; // 假设的编码数据
            long timestamp = System.currentTimeMillis() * 1000; // 微秒级时间戳
            streamer.pushEncodedFrame(encodedData, timestamp);
        }
    }

}
