/*
 * Receives video packets from a DataQueueHelper2 queue, strips their frame header, splits the
 * remaining HEVC byte stream into frames with an FFmpeg parser, decodes them, converts each from
 * YUV420P to RGBA and draws it on a SurfaceView. ffmpeg_init allocates the decoder, parser,
 * packet, frames and conversion context, then starts the queue on the executor. The callback set
 * in initListener hands each payload to showFrame. The native objects are fields shared by setup,
 * the frame path and onDestroy, which stops the queue before freeing them. A rotating loading
 * spinner can also be drawn on the same surface.
 */
package com.wellatra.test.activity_test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.ActivitySurfaceView2Binding;
import com.wellatra.test.DataQueueHelper2;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.log.TimeLogUtils;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVCodecParserContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVDictionary;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.DoublePointer;
import org.bytedeco.javacpp.IntPointer;

import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_HEVC;
import static org.bytedeco.ffmpeg.global.avcodec.av_new_packet;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_free;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_alloc;
import static org.bytedeco.ffmpeg.global.avcodec.av_parser_close;
import static org.bytedeco.ffmpeg.global.avcodec.av_parser_init;
import static org.bytedeco.ffmpeg.global.avcodec.av_parser_parse2;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_alloc_context3;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_find_decoder;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_free_context;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_open2;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_receive_frame;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_send_packet;
import static org.bytedeco.ffmpeg.global.avformat.avformat_network_init;
import static org.bytedeco.ffmpeg.global.avutil.AV_NOPTS_VALUE;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_RGBA;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_YUV420P;
import static org.bytedeco.ffmpeg.global.avutil.av_dict_set;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_alloc;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_free;
import static org.bytedeco.ffmpeg.global.avutil.av_free;
import static org.bytedeco.ffmpeg.global.avutil.av_image_fill_arrays;
import static org.bytedeco.ffmpeg.global.avutil.av_image_get_buffer_size;
import static org.bytedeco.ffmpeg.global.avutil.av_malloc;
import static org.bytedeco.ffmpeg.global.swscale.SWS_FAST_BILINEAR;
import static org.bytedeco.ffmpeg.global.swscale.sws_freeContext;
import static org.bytedeco.ffmpeg.global.swscale.sws_getContext;
import static org.bytedeco.ffmpeg.global.swscale.sws_scale;

/**
 * FFmpeg
 */
public class SurfaceViewActivity extends BaseActivity {

    private AudioUtils audioUtils;
    private ActivitySurfaceView2Binding binding;
    //---------------------------FFmpeg-----------------------------------------
    public AVCodecContext video_codec_ctx = null;
    /**
     * video_pFrame receives decoded YUV frames; video_pFrameRGB has no pixel memory of its own
     * until setSWS_Context attaches the RGBA buffer to it.
     */
    public AVFrame video_pFrame = null;
    public AVFrame video_pFrameRGB = null;
    public AVCodec video_pCodec = null;
    public AVCodecParserContext video_pCodecParserCtx = null;
    public AVPacket video_packet = null;
    public SwsContext img_convert_ctx = null;
    public FileOutputStream os;
    public Integer count = 0;
    /**
     * setSWS_Context sizes both the conversion context and the RGBA buffer from these two values,
     * so they are fixed once ffmpeg_init has run.
     */
    int swsWidth = 1920;
    int swsHeight = 1080;
    /**
     * While true, the loop in showInitLoading keeps redrawing the spinner.
     */
    private boolean isShowLoading = true;

    // ---------SurfaceView----------
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    ExecutorService executor = Executors.newFixedThreadPool(10);

    Paint paint = new Paint();
    /**
     * Canvas scale applied before each frame is drawn; 1 leaves the bitmap at its pixel size.
     */
    float quality = 1f;
    /**
     * Horizontal offset of the frame bitmap, measured in the already scaled canvas coordinates,
     * because the scale is applied before drawBitmap.
     */
    float maleft = 0;
    DataQueueHelper2 dataQueueHelper = new DataQueueHelper2();

    static{
        // Runs once when the class loads, before any instance sets up its decoder.
        avformat_network_init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurfaceView2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initListener runs before ffmpeg_init, since ffmpeg_init starts the queue that delivers
        // data to this callback.
        initListener();
        ffmpeg_init();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        surfaceView = findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        PublicUtils.getScreenWidth(this); //得到屏幕的宽度
        PublicUtils.getScreenHeight(this); //得到屏幕的高度
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
    }

    /**
     * FFmpeg init
     */
    public void ffmpeg_init() {
        System.out.println("init begin");
        AVDictionary avDictionary = new AVDictionary();
        // Options handed to avcodec_open2 below.
        av_dict_set(avDictionary, "buffer_size", "1024000", 0);

        video_pFrame = av_frame_alloc();
        video_pFrameRGB = av_frame_alloc();

        // 初始化解码器（编解码器ID 173）
        video_pCodec = avcodec_find_decoder(AV_CODEC_ID_HEVC);
        // 设置pCodecCtx的解码器为pCodec
        if (video_pCodec == null) {
            System.out.println("Codec not found\n");
        }

        //Allocate a codec context
        video_codec_ctx = avcodec_alloc_context3(video_pCodec);

        if (video_codec_ctx == null) {
            System.out.println("Could not allocate video codec context\n");
        }
        //创建解码器上下文
        video_pCodecParserCtx = av_parser_init(AV_CODEC_ID_HEVC);
        if (video_pCodecParserCtx == null) {
            System.out.println("Could not allocate video parser context\n");
        }

        // 打开解码器
        int ret = avcodec_open2(video_codec_ctx, video_pCodec, avDictionary);
        if (ret < 0) {
            System.out.println("Could not open codec\n");
        }

        video_packet = new AVPacket();
        video_packet = av_packet_alloc();
        // Gives the packet its own payload; showFrame later points the packet's data at each frame
        // the parser completes.
        av_new_packet(video_packet, 30000);
        // Needs video_pFrameRGB allocated above, because the RGBA buffer is attached to that
        // frame.
        setSWS_Context();

        System.out.println("init end");
        paint.setColor(Color.GRAY);


        // Starts the queue off the main thread.
        executor.execute(() -> {
            getVideoStream();
        });
    }

    private void getVideoStream() {
        dataQueueHelper.start();
    }

    private void initListener() {
        dataQueueHelper.setDataFrameCallback((packetType, data) -> {
            switch (packetType) {
                case PPCS_PACKET_TYPE_VIDEO:
                    // 去掉84字节的帧头，只保留视频数据
                    if (data == null || data.length < 84) {
                        break;
                    }
                    // Drops the 84-byte header: a 1084-byte packet yields a 1000-byte payload
                    // copied from index 84. Null or shorter packets are skipped above, and other
                    // packet types pass through the switch untouched.
                    byte[] video = new byte[data.length - 84];
                    System.arraycopy(data, 84, video, 0, video.length);
                    showFrame(video);
                    break;
            }
        });
    }

    /**
     * 显示帧
     *
     * @param BytesToDecode2
     */
    private void showFrame(byte[] BytesToDecode2) {
        TimeLogUtils.getInstance().addDiffTime(TimeLogUtils.LogType.ShowFrame);
        // Heap buffer that the loop below consumes from the front as the parser reports how many
        // bytes it used.
        ByteBuffer bf = ByteBuffer.allocate(BytesToDecode2.length);
        bf.put(BytesToDecode2);

        int len = BytesToDecode2.length;

        // onDestroy frees the packet and then nulls it, so a frame arriving after teardown is
        // skipped here.
        if (video_packet != null) {
            // Receives the size of the frame the parser completed; zero means it needs more input.
            IntPointer gotPicturePointer = new IntPointer(1);
            BytePointer outData = new BytePointer();
            while (len > 0) {
                // flip sets the limit to the bytes still waiting and rewinds to 0, so each parse
                // call starts at the oldest unconsumed byte.
                bf.flip();
                int parserResult = av_parser_parse2(video_pCodecParserCtx, video_codec_ctx, outData, gotPicturePointer,
                        new BytePointer(bf), len, AV_NOPTS_VALUE, AV_NOPTS_VALUE, AV_NOPTS_VALUE);
                //outData一帧数据的开始地址
                // outSize一帧数据的大小
                // 返回解析了的字符数
                video_packet = video_packet.size(gotPicturePointer.get());
                // position plus compact move the unparsed tail to the front. With 1000 bytes and
                // 600 parsed, 400 bytes end up at index 0 with position 400, and len drops to 400
                // to match.
                bf.position(parserResult);
                bf.compact();
                len -= parserResult;

                // No complete frame yet, so the loop continues with what is left. When len reaches
                // 0, the parser keeps any partial frame internally for the next call.
                if (gotPicturePointer.get() == 0) {
                    continue;
                }
                // outData is valid only once a frame is complete, so the packet is pointed at it
                // here and carries the size set above.
                video_packet = video_packet.data(outData);
                //将获得的video_packet送给解码器
                avcodec_send_packet(video_codec_ctx, video_packet);

                // Pulls at most one frame per packet sent. A nonzero result, such as while the
                // decoder still wants more input, skips drawing.
                int ret = avcodec_receive_frame(video_codec_ctx, video_pFrame);
                if (ret == 0) {
                    //将获得的解码帧转化为指定格式的帧，并填充到video_pFrameRGB里，渲染到图像上
                    sws_scale(img_convert_ctx,
                            video_pFrame.data(), video_pFrame.linesize(),
                            0, video_codec_ctx.height(),
                            video_pFrameRGB.data(), video_pFrameRGB.linesize());

                    // The RGBA pixels sit in plane 0, the buffer setSWS_Context attached.
                    BytePointer video_pFrameRGB_0 = video_pFrameRGB.data(0);
                    Canvas canvas = surfaceHolder.lockCanvas();
                    try {
                        //渲染出图片;
                        Bitmap bmp = Bitmap.createBitmap(video_pFrame.width(), video_pFrame.height(), Bitmap.Config.ARGB_8888);
                        // capacity(numBytes) lets asByteBuffer expose the whole RGBA image. At
                        // 1920x1080 that is 1920*1080*4 = 8,294,400 bytes, which is what an
                        // ARGB_8888 bitmap of the same size holds at 4 bytes per pixel.
                        bmp.copyPixelsFromBuffer(video_pFrameRGB_0.capacity(numBytes).asByteBuffer());
                        //surfaceView.getHolder().lockCanvas() 给是surfaceView绘制bitmap, canvas 获取到了画布的指针
                        if (canvas != null) {
                            // Paints the view gray first, so any area the scaled or offset bitmap
                            // leaves uncovered is cleared.
                            canvas.drawRect(0, 0, surfaceView.getWidth(), surfaceView.getHeight(), paint);
                            canvas.scale(quality, quality);
                            canvas.drawBitmap(bmp, maleft, 0, null);
                            surfaceHolder.unlockCanvasAndPost(canvas);//解锁

                        } else {
                            LogUtil.e("canvas != null canvas != null canvas != null");
                        }
                        TimeLogUtils.getInstance().addDiffTime(TimeLogUtils.LogType.Canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //出错时先把占用的画布释放掉
                        if (canvas != null) {
                            try {
                                // unlockCanvasAndPost can itself throw here, so it is wrapped to
                                // keep that exception inside this handler.
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Byte size of one RGBA image at swsWidth x swsHeight. setSWS_Context sets it, and showFrame
     * reads it to size the pixel copy.
     */
    private int numBytes;

    /**
     * 初始化解码环境
     */
    private void setSWS_Context() {
        //为所需的格式和大小分配图片副本。
        //根据指定的像素格式为画面/ picture /图像分配所需的帧缓存。
        //swScale库提供色彩空间以及图像大小的变换功能
        //源像素格式0，目标像素格式26
        img_convert_ctx = sws_getContext(swsWidth, swsHeight, AV_PIX_FMT_YUV420P,
                swsWidth, swsHeight, AV_PIX_FMT_RGBA,
                SWS_FAST_BILINEAR, null, null, (DoublePointer) null);
        //确定我们需要多大的视频缓冲区
        numBytes = av_image_get_buffer_size(AV_PIX_FMT_RGBA, swsWidth, swsHeight, 1);
        // Alignment 1 keeps rows unpadded, so each linesize is swsWidth*4 = 7680 bytes, the stride
        // an ARGB_8888 bitmap of that width reads. The memory comes from av_malloc and is released
        // by av_free in onDestroy.
        BytePointer buffer = new BytePointer(av_malloc(numBytes));
        //在对任意内存位置分配帧之后，我们在该地址填充像素数据。
        //准备缓冲区，用来存储解码后的图像数据
        av_image_fill_arrays(video_pFrameRGB.data(), video_pFrameRGB.linesize(), buffer, AV_PIX_FMT_RGBA, swsWidth, swsHeight, 1);
    }

    @Override
    protected void onDestroy() {
        // Stops the producer and interrupts the executor before the native objects below are
        // freed.
        dataQueueHelper.stop();
        executor.shutdownNow();
        // A frame being shown holds this lock; with the packet gone, a later frame skips the freed decoder.
        synchronized (DataQueueHelper2.class) {
            av_packet_free(video_packet);
            video_packet = null;
            avcodec_free_context(video_codec_ctx);
            av_parser_close(video_pCodecParserCtx);
            av_frame_free(video_pFrame);
            // Releases the RGBA buffer from setSWS_Context. It is reached through the frame, so
            // this must happen before av_frame_free releases that frame.
            av_free(video_pFrameRGB.data(0));
            av_frame_free(video_pFrameRGB);
            sws_freeContext(img_convert_ctx);
        }
        super.onDestroy();
    }

    /**
     * 初始化显示Loading界面
     */
    private void showInitLoading(SurfaceHolder surfaceHolder) {
        //使用初始化loading
        new Thread(() -> {
            // Draws a loading bitmap at the surface centre, turning it 10 degrees every 50 ms
            // until isShowLoading becomes false.
            try {
                //1.设置canvas锁定画布
                int wc = surfaceView.getWidth() / 2;
                int hc = surfaceView.getHeight() / 2;
                int r = 0;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_96);
                int bt_wc = bitmap.getWidth();
                int bt_hc = bitmap.getHeight();

                while (isShowLoading) {
                    // Keeps the angle in range: after drawing at 360 the angle becomes 370, and it
                    // is wrapped to 10 here.
                    if (r > 360) {
                        r = r - 360;
                    }
                    Canvas canvas = surfaceHolder.lockCanvas();
                    Paint paint = new Paint();
                    paint.setColor(Color.GRAY);
                    canvas.drawRect(0, 0, surfaceView.getWidth(), surfaceView.getHeight(), paint);

                    // Rotates about the surface centre, and the bitmap's top-left is offset by
                    // half its size, so it spins in place.
                    canvas.rotate(r, wc, hc);
                    canvas.drawBitmap(bitmap,
                            wc - bt_wc / 2,
                            hc - bt_hc / 2,
                            paint);

                    surfaceHolder.unlockCanvasAndPost(canvas);//解锁
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    r = r + 10;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

}
