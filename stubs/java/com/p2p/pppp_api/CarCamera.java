// Stand-in for the car's camera (a device, not rebuilt): while a session is open it draws a moving picture at the size of the
// chosen video quality, encodes it as HEVC with libx265 (the served GPL build of FFmpeg) and sends it as video packets on
// channel 1, in the car's wire format.
package com.p2p.pppp_api;

import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_HEVC;
import static org.bytedeco.ffmpeg.global.avcodec.AV_PKT_FLAG_KEY;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_alloc;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_free;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_unref;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_alloc_context3;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_find_encoder_by_name;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_free_context;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_open2;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_receive_packet;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_send_frame;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_YUV420P;
import static org.bytedeco.ffmpeg.global.avutil.av_dict_free;
import static org.bytedeco.ffmpeg.global.avutil.av_dict_set;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_alloc;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_free;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_get_buffer;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_make_writable;
import static org.bytedeco.ffmpeg.global.avutil.av_make_q;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVDictionary;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.javacpp.BytePointer;

import java.nio.ByteBuffer;
import java.util.Arrays;

final class CarCamera implements Runnable {
    /** Frames a second, and frames from one keyframe to the next (2 s: where a decoder starts or recovers). */
    static final int FPS = 10, KEYFRAMES = 20;
    /** Picture size by video quality (command 0x29): 0 1920×1080, 1 640×360. */
    private static final int[][] SIZES = {{1920, 1080}, {640, 360}};
    /** Unread video the car lets pile up before it skips frames (the app reads it as it comes). */
    private static final int BACKLOG = 8 << 20;

    private final PPCS_APIs.Session session;
    private AVCodecContext encoder;
    private AVFrame frame;
    private byte[] ramp, chroma;

    CarCamera(PPCS_APIs.Session session) {
        this.session = session;
    }

    @Override
    public void run() {
        AVPacket packet = av_packet_alloc();
        int quality = -1;
        try {
            for (long n = 0; session.open(); n++) {
                long start = PPCS_APIs.now();
                int q = session.car.videoQuality == 1 ? 1 : 0;
                if (q != quality) {
                    free();
                    if (!open(SIZES[q][0], SIZES[q][1])) return;
                    quality = q;
                }
                if (session.queued(session.in, 1) < BACKLOG) {
                    draw(n);
                    frame.pts(n);
                    if (avcodec_send_frame(encoder, frame) < 0) return;
                    while (avcodec_receive_packet(encoder, packet) == 0) {
                        session.push(1, PPCS_APIs.packet(2, session.id, videoPayload(packet)));
                        av_packet_unref(packet);
                    }
                }
                Thread.sleep(Math.max(1, 1000 / FPS - (PPCS_APIs.now() - start)));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            free();
            av_packet_free(packet);
        }
    }

    private boolean open(int width, int height) {
        AVCodec codec = avcodec_find_encoder_by_name("libx265");
        if (codec == null) {
            System.err.println("stand-in car: this FFmpeg has no libx265, no video");
            return false;
        }
        encoder = avcodec_alloc_context3(codec);
        encoder.width(width).height(height).pix_fmt(AV_PIX_FMT_YUV420P).time_base(av_make_q(1, FPS))
                .framerate(av_make_q(FPS, 1)).gop_size(KEYFRAMES);
        AVDictionary options = new AVDictionary();
        av_dict_set(options, "preset", "ultrafast", 0);
        av_dict_set(options, "tune", "zerolatency", 0);
        // one worker thread; each keyframe an IDR that carries the parameter sets, so a decoder can start at any of them
        av_dict_set(options, "x265-params", "log-level=error:pools=1:frame-threads=1:scenecut=0:open-gop=0:repeat-headers=1", 0);
        int ret = avcodec_open2(encoder, codec, options);
        av_dict_free(options);
        if (ret < 0) {
            System.err.println("stand-in car: libx265 does not open (" + ret + "), no video");
            return false;
        }
        frame = av_frame_alloc();
        frame.format(AV_PIX_FMT_YUV420P).width(width).height(height);
        av_frame_get_buffer(frame, 0);
        ramp = new byte[width + 512];
        for (int i = 0; i < ramp.length; i++) ramp[i] = (byte) (16 + (i % 512 < 256 ? i % 256 : 255 - i % 256) * 219 / 255);
        chroma = new byte[width / 2];
        return true;
    }

    /** Diagonal stripes moving right, a white square bouncing across, colours turning slowly. */
    private void draw(long n) {
        av_frame_make_writable(frame);
        int w = frame.width(), h = frame.height(), side = h / 4;
        BytePointer y = frame.data(0);
        for (int r = 0; r < h; r++) y.position((long) r * frame.linesize(0)).put(ramp, (int) ((r + n * 8) % 512), w);
        int travel = w - side, x = (int) (n * w / 60 % (2 * travel));
        if (x > travel) x = 2 * travel - x;
        byte[] white = new byte[side];
        Arrays.fill(white, (byte) 235);
        for (int r = (h - side) / 2; r < (h + side) / 2; r++) y.position((long) r * frame.linesize(0) + x).put(white);
        for (int plane = 1; plane <= 2; plane++) {
            Arrays.fill(chroma, (byte) (128 + 60 * (plane == 1 ? Math.sin(n / 20.0) : Math.cos(n / 20.0))));
            BytePointer c = frame.data(plane);
            for (int r = 0; r < h / 2; r++) c.position((long) r * frame.linesize(plane)).put(chroma);
        }
    }

    /**
     * Video payload: the 46-byte frame header (channel 2, codec 4, frame type 4 (1 I, 2 P), width 2, height 2, 8+8
     * reserved, timestamp 8 ms, data length 4, buffer 4), then the HEVC Annex-B bytes of one frame.
     */
    private byte[] videoPayload(AVPacket p) {
        byte[] data = new byte[p.size()];
        p.data().get(data);
        return ByteBuffer.allocate(46 + data.length).putShort((short) 1).putInt(AV_CODEC_ID_HEVC)
                .putInt((p.flags() & AV_PKT_FLAG_KEY) != 0 ? 1 : 2).putShort((short) frame.width()).putShort((short) frame.height())
                .putLong(0).putLong(0).putLong(System.currentTimeMillis()).putInt(data.length).putInt(0).put(data).array();
    }

    private void free() {
        if (encoder != null) avcodec_free_context(encoder);
        if (frame != null) av_frame_free(frame);
        encoder = null;
        frame = null;
    }
}
