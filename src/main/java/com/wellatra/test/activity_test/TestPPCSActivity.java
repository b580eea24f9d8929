/*
 * Decodes HEVC video bytes with FFmpeg through JavaCV and JavaCPP and paints the decoded pictures
 * onto a SurfaceView. getFrame and decodeTest hand a whole byte array to an FFmpegFrameGrabber.
 * decode_frame splits raw bytes into packets with the libavcodec parser and passes each packet to
 * decode, which converts every frame to RGBA and draws it. main sends one buffer as a single
 * packet and only reports the result. The drawing paths share surfaceHolder, which initView must
 * set first, and all decoders are chosen by codec_id. getFrameStart looks for the bytesMatch
 * pattern with a KMP search, and updateView posts text to the UI thread through handler.
 */
package com.wellatra.test.activity_test;

import static org.bytedeco.ffmpeg.global.avcodec.*;
import static org.bytedeco.ffmpeg.global.avutil.*;
import static org.bytedeco.ffmpeg.global.swscale.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVCodecParserContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.DoublePointer;
import org.bytedeco.javacpp.IntPointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegLogCallback;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameConverter;
import org.bytedeco.javacv.OpenCVFrameConverter;
import org.bytedeco.opencv.opencv_core.IplImage;

public class TestPPCSActivity extends BaseActivity {

    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private TextView textview;
    /**
     * Byte pattern that getFrameStart searches for, built by FrameUtils.intToByteArray from the
     * constant.
     */
    byte[] bytesMatch = FrameUtils.intToByteArray(2126302183);
    /**
     * Decoder and parser id used by every decode path: grabber.setVideoCodec, avcodec_find_decoder
     * and av_parser_init all read it.
     */
    int codec_id = AV_CODEC_ID_HEVC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffmpeg);
        initView();
    }


    @Override
    public void initView(){
        super.initView();
        surfaceView = this.findViewById(R.id.surface_1);
        // getFrame and decode lock this holder's canvas, so both need initView to have run first.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Routes FFmpeg's native log output into Java logging once the surface exists.
                FFmpegLogCallback.set();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    // 测试 Handler 声明
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 消息处理
            super.handleMessage(msg);
            // A message over 1024 chars is cut to its first 100 chars. Otherwise it replaces the
            // text when the current text is null or already 1024+ chars, and is appended in every
            // other case. Example: 1000 chars shown plus a 30-char message gives 1030; the next
            // message then replaces everything.
            String message = (String) msg.obj;
            String str = (String) textview.getText();
            if (message.length() > 1024) {
                textview.setText(message.substring(0, 100) + "\n\n\n");
            } else if (str == null || str.length() >= 1024) {
                textview.setText(message);
            } else {
                str = str + message;
                textview.setText(str);
            }
        }
    };

    public void getFrame(byte[] frameData) {
        FFmpegFrameGrabber grabber = null;
        try {
            // 去除帧头
            byte[] newFrame = new byte[frameData.length - 49];
            System.arraycopy(frameData, 49, newFrame, 0, newFrame.length);
            // The copy without the 49 header bytes is only logged here.
            LogUtil.d(Arrays.toString(newFrame));

            ByteArrayInputStream bais = new ByteArrayInputStream(frameData);
            grabber = new FFmpegFrameGrabber(bais);

            grabber.setFrameRate(grabber.getFrameRate());
            // 像素格式
            grabber.setPixelFormat(AV_PIX_FMT_YUV420P);
            // 视频的 codecid : 265 - 173
            grabber.setVideoCodec(codec_id);
            // 设置视频的码率
            grabber.setVideoBitrate(grabber.getVideoBitrate());
            // 设置视频画面的宽度(像素)
            grabber.setImageWidth(853);
            // 设置视频画面的高度(像素)
            grabber.setImageHeight(480);

            grabber.start();

            int frameRecord = grabber.getLengthInFrames();
            int i = grabber.getFrameNumber();
            LogUtil.d("视频一共 - " + frameRecord);
            LogUtil.d("视频一共 - " + i);

            Frame grabframe = null;

            Bitmap bitmap;

            // grabFrame returns null at the end of the input, which ends the loop. A new
            // AndroidFrameConverter is built for each frame.
            while ((grabframe = grabber.grabFrame()) != null) {
                bitmap = ImageUtils.imageCompressMatrix(new AndroidFrameConverter().convert(grabframe), 2.25f);
                LogUtil.d("bitmap - width - " + bitmap.getWidth() + " - height - " + bitmap.getHeight());

                Canvas canvas = surfaceHolder.lockCanvas();
                // lockCanvas can return null when the surface is not ready. That frame is then
                // dropped without drawing.
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, 0, 0, null);

                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and exception, so the native grabber is stopped and released
            // even when start or grabFrame throws.
            releaseGrabber(grabber);
        }
    }
    /**
     * 占位转换器，转换结果始终为 null
     */
    public static Frame convertFrameToBitmap(AVFrame frame) {

        FrameConverter converter = new FrameConverter() {
            @Override
            public Frame convert(Object o) {
                return null;
            }

            @Override
            public Object convert(Frame frame) {
                return null;
            }
        };
        Frame bitmap = converter.convert(frame);
        converter.close();
        return bitmap;
    }

    /**
     * Sends one packet, or null to put the decoder into draining mode, then reads every frame the
     * decoder can give for it. avcodec_receive_frame goes negative when more input is needed or,
     * after draining, at end of stream. That ends the loop and returns control to decode_frame.
     */
    public void decode(AVCodecContext pc, AVFrame pframe, AVPacket pkt) {

        // 解码包
        int ret = avcodec_send_packet(pc, pkt);
        if (ret < 0) {
            // If sending fails, the packet is dropped and no frames are read for it.
            LogUtil.d(ret + " - Error sending a packet for decoding\n");
            return;
        }

        while (ret >= 0) {
            // 获取一帧
            ret = avcodec_receive_frame(pc, pframe);
            // 没有可用的帧（需要更多数据、结束或出错）
            if (ret < 0) {
                break;
            }
            // The decoded planes are YUV; they are converted to the RGBA bytes the bitmap takes.
            AVFrame pframeRGB = av_frame_alloc();
            pframeRGB.format(AV_PIX_FMT_RGBA).width(pframe.width()).height(pframe.height());
            // Alignment 1 packs the rows with no padding, so each row is width × 4 bytes. That is
            // the tight layout copyPixelsFromBuffer expects for ARGB_8888.
            av_frame_get_buffer(pframeRGB, 1);
            // Source and destination sizes are equal, so only the pixel format changes. A new
            // context is made and freed for every frame.
            SwsContext img_convert_ctx = sws_getContext(pframe.width(), pframe.height(), pframe.format(),
                    pframe.width(), pframe.height(), AV_PIX_FMT_RGBA, SWS_FAST_BILINEAR, null, null, (DoublePointer) null);
            sws_scale(img_convert_ctx, pframe.data(), pframe.linesize(), 0, pframe.height(), pframeRGB.data(), pframeRGB.linesize());
            sws_freeContext(img_convert_ctx);
            Bitmap bitmap = Bitmap.createBitmap(pframe.width(), pframe.height(), Bitmap.Config.ARGB_8888);
            // The capacity is set to exactly width × height × 4 bytes so the ByteBuffer covers the
            // whole picture. Example: 853 × 480 gives 1,637,760 bytes.
            bitmap.copyPixelsFromBuffer(pframeRGB.data(0).capacity(av_image_get_buffer_size(AV_PIX_FMT_RGBA, pframe.width(), pframe.height(), 1)).asByteBuffer());
            // Safe to free here because copyPixelsFromBuffer has already copied the pixels into
            // the Bitmap.
            av_frame_free(pframeRGB);

            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void decode_frame(byte[] pFrame) {

        getFrameStart(pFrame);
        // Drops the first 5 bytes; pFrame must be at least 5 bytes long.
        byte[] newbyte = new byte[pFrame.length - 5];
        System.arraycopy(pFrame, 5, newbyte, 0, newbyte.length);

        AVPacket pkt;

        int size;

        AVCodecContext c = null;
        int ret = 0;

        AVFrame frame = null;

        // find the decoder
        // AVcodec *
        AVCodec codec = avcodec_find_decoder(codec_id);
        if (codec == null) {
            LogUtil.d("Codec not found\n");
            return;
        }

        // AVCodecContext *
        c = avcodec_alloc_context3(codec);
        if (c == null) {
            LogUtil.d("Could not allocate video codec context\n");
            return;
        }

        // AVCodecParserContext*
        AVCodecParserContext parser = av_parser_init(codec_id);
        if (parser == null) {
            LogUtil.d("Could not allocate video parser context\n");
            return;
        }

        // open the decoder
        if (avcodec_open2(c, codec, (PointerPointer) null) < 0) {
            LogUtil.d("Could not open codec\n");
            return;
        }

        // AVFrame * , allocate avframe.
        frame = av_frame_alloc();

        pkt = av_packet_alloc();

        // The packet gets a 12288-byte payload buffer; each parsed frame then points its data and size at the parser's output.
        av_new_packet(pkt, 12288);

        // Each round parses the bytes still left. av_parser_parse2 returns how many it consumed,
        // and newbyte shrinks by that amount. Example: from 10,000 bytes, 6,000 are consumed and a
        // packet is emitted, leaving 4,000. Once input is empty, size is 0. The parser then gives
        // up any frame it holds, and an empty packet ends the loop.
        while (true) {
            size = newbyte.length;
            LogUtil.d("packet - " + pkt.size());

            // wrap the input bytes
            BytePointer inCode = new BytePointer(newbyte);

            BytePointer outData = new BytePointer();
            IntPointer pktSize = new IntPointer(1);

            // split the input into a packet with the parser; empty input makes it give up the frame it still holds
            ret = av_parser_parse2(parser, c, outData, pktSize, inCode, size, AV_NOPTS_VALUE, AV_NOPTS_VALUE, AV_NOPTS_VALUE);
            // the parser took ret bytes; the rest of the input goes to the next round
            newbyte = Arrays.copyOfRange(newbyte, ret, size);
            pkt.data(outData).size(pktSize.get());

            // An empty packet with input still left means the parser consumed bytes without
            // finishing a frame yet, so parsing goes on.
            if (pkt.size() == 0) {
                if (size == 0) {
                    break;
                }
                continue;
            }
            LogUtil.d("len - " + ret);

            // log the picture type
            switch (parser.pict_type()) {
                case AV_PICTURE_TYPE_I:
                    LogUtil.d("Type:I\t");
                    break;
                case AV_PICTURE_TYPE_P:
                    LogUtil.d("Type:P\t");
                    break;
                case AV_PICTURE_TYPE_B:
                    LogUtil.d("Type:B\t");
                    break;
                default:
                    LogUtil.d("Type:Other\t");
                    break;
            }

            // use the decoder decode the data in pkt.
            decode(c, frame, pkt);
        }

        /* decode the delayed frame */

        decode(c, frame, null);

        // Releases the parser, the frame and the codec context.
        av_parser_close(parser);
        av_frame_free(frame);
        avcodec_close(c);
        av_free(c);
    }


    /**
     * Returns -1 when the decoder is missing or its context cannot be allocated, and throws when
     * it cannot be opened. Otherwise it returns 0 whatever the decode result was.
     */
    public int main(byte[] file) {

        AVCodec codec = avcodec_find_decoder(codec_id);
        if (codec == null) {
            LogUtil.d("Codec not found\n");
            return -1;
        }

        AVCodecContext c = avcodec_alloc_context3(codec);
        if (c == null) {
            LogUtil.d("Could not allocate video codec context\n");
            return -1;
        }

        if (avcodec_open2(c, codec, (PointerPointer) null) < 0) {
            throw new IllegalStateException("Could not open codec");
        }

        AVPacket pkt = av_packet_alloc();
        // The whole array becomes one packet, copied into native memory by the BytePointer.
        pkt.data(new BytePointer(file));
        pkt.size(file.length);

        LogUtil.d("packet :" +  "size - " + pkt.size() + " - stream_index - " + pkt.stream_index());
        pkt.stream_index(1);
        LogUtil.d("nbStreams - " + new AVFormatContext(pkt.data()).nb_streams());
        AVFrame frame = av_frame_alloc();

        int decodeResult = avcodec_send_packet(c, pkt);
        LogUtil.d("decodeResult - " + decodeResult);
        if (decodeResult >= 0) {
            // Receive a decoded frame
            int frameResult = avcodec_receive_frame(c, frame);
            if (frameResult >= 0) {
                // Successfully decoded a frame
                System.out.println("Decoded a frame");
            } else if (frameResult == AVERROR_EOF) {
                // End of stream reached
                System.out.println("End of stream");
            } else if (frameResult == avutil.AVERROR_EAGAIN()) {
                // Need more data to decode
                System.out.println("Need more data");
            } else {
                // Handle other decoding errors
                System.out.println("Decode error");
            }
        }
        // Clean up
        av_packet_free(pkt);
        av_frame_free(frame);
        avcodec_close(c);

        return 0;
    }


    public void decodeTest(byte[] frameData) {
        FFmpegFrameGrabber grabber = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(frameData);
            grabber = new FFmpegFrameGrabber(bais);

            // Names the input format for the grabber, in place of letting it probe the bytes.
            grabber.setFormat("HEVC");
            // 视频的 codecid : 265 - 173
            grabber.setVideoCodec(codec_id);

            grabber.start();

            Frame frame = null;

            while ((frame = grabber.grabFrame()) != null) {

                // Each frame is converted to an IplImage only to log its height and width.
                OpenCVFrameConverter.ToIplImage converter1 = new OpenCVFrameConverter.ToIplImage();
                IplImage img1 = converter1.convert(frame);

                LogUtil.d(img1.height() + " * " + img1.width() );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseGrabber(grabber);
        }
    }

    /** Stops and releases the grabber on every path, including a decoding error. */
    private static void releaseGrabber(FFmpegFrameGrabber grabber) {
        // grabber stays null when the constructor was not reached or threw. Exceptions from stop
        // and release are caught so that the caller's finally block cannot throw.
        if (grabber == null) return;
        try {
            grabber.stop();
            grabber.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fileTransferTest(int size) {
        try {
            long timestart = System.currentTimeMillis();
            // Each round passes a newly allocated 12 × 1024 = 12,288-byte array to getFrame. The
            // loop has no exit condition, so only an exception ends it, and the catch then posts a
            // note through updateView.
            while (true) {
                byte[] srcFrameData = new byte[12 * 1024];

                getFrame(srcFrameData);
                long timeend = System.currentTimeMillis();
            }

        } catch (Exception xe) {
            xe.printStackTrace();
            updateView("fileTransferTest exit ...");
        }
    }



    /**
     * 找到视频帧的起始位置
     */
    public int getFrameStart(byte[] srcBytes) {
        // Returns -1 for null or empty input. Otherwise it returns the index of the first match of
        // bytesMatch, searching from offset 2. A match that starts at index 0 or 1 is therefore
        // never reported.
        if (srcBytes == null) {
            return -1;
        }
        int srcSize = srcBytes.length;
        if (srcSize == 0 || srcSize <= 0) {
            return -1;
        }

        return KMPMatch(bytesMatch, srcBytes, 2, srcSize);
    }

    /**
     * kmp 字节匹配
     */

    // KMP 算法之 - 获取子字符串在字符串中的索引
    private int KMPMatch(byte[] pattern, byte[] bytes, int start, int size) {

        try {
            // Every call blocks the calling thread for 15 ms before searching.
            Thread.sleep(15);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int[] lsp = computeLspTable(pattern);
        // 已匹配的长度
        int j = 0;
        // j is how many pattern bytes match, ending just before bytes[i]. On a mismatch, j falls
        // back through lsp while i stays put, so the scan is linear in size plus pattern length.
        // size must not exceed bytes.length.
        for (int i = start; i < size; i++) {
            while (j > 0 && bytes[i] != pattern[j]) {
                j = lsp[j - 1];// 有部分匹配，且当前不匹配时 j 要变化
            }

            if (bytes[i] == pattern[j]) {
                j++; // 如果找到了对应匹配的字符，则往续匹配
            }

            if (j == pattern.length) {
                // Converts the end position into a start index. Example: a 3-byte pattern
                // completed at i = 9 returns 7.
                return i - j + 1;
                // 如果 j 对应了 子字符串的长度，表示已经全部包含
            }
        }

        return -1;
    }

    // KMP 算法之 - 子字符串的部分匹配表
    private int[] computeLspTable(byte[] bytes) {

        // lsp[i] is the length of the longest proper prefix of bytes[0..i] that is also a suffix
        // of it. Example: pattern A B A A B gives 0 0 1 1 2. An empty pattern fails at lsp[0].
        int[] lsp = new int[bytes.length];
        // 初始化，第一个字符的最长相同前缀、后缀的长度为 0；
        lsp[0] = 0;
        // 已匹配的长度
        int j = 0;

        for (int i = 1; i < bytes.length; i++) {
            // 由于是从 1 开始，所以计算的是部分匹配值表的第 2 位开始

            while (j > 0 && bytes[i] != bytes[j]) {
                j = lsp[j - 1];// 有部分匹配，且当前不匹配时 j 要变化
            }

            if (bytes[i] == bytes[j]) {
                j++; // 如果找到了对应匹配的字符，则往续匹配
            }

            lsp[i] = j;
        }

        return lsp;
    }

    /**
     * 统一的子线程更新主线程 UI 的方式
     */
    private void updateView(String msg) {
        LogUtil.d(msg);

        // Safe to call from any thread: handler was created with the activity, so handleMessage
        // runs on that thread's looper.
        Message message = new Message();
        message.obj = msg + "\n\n";
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
