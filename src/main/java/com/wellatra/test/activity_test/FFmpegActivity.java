/*
 * Landscape test screen that decodes video with JavaCV's FFmpegFrameGrabber and draws each frame
 * onto a SurfaceView. When the surface is created, a decode thread runs getFrame. getFrame reads a
 * text file of comma-separated byte values and splits it into a leading block and a payload. It
 * then grabs frames from video.h264 under Const.tempFilePath, rescales each bitmap and draws it
 * through lockCanvas and unlockCanvasAndPost. Destroying the surface interrupts that thread, and
 * the grab loop checks the interrupt between frames. MediaCodecMp4 draws frames from
 * Const.inputFile through MediaMetadataRetriever instead.
 */
package com.wellatra.test.activity_test;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.Const;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;

public class FFmpegActivity extends BaseActivity {
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private ImageView imageview;
    /**
     * volatile because the surface callbacks set and clear it on the UI thread while the decode
     * thread runs; interrupt is the only stop signal.
     */
    private volatile Thread decodeThread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffmpeg);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        surfaceView = findViewById(R.id.surface_1);
        surfaceHolder = surfaceView.getHolder();

        imageview = findViewById(R.id.imageview);
        imageview.setVisibility(View.GONE);


        // Fixes the surface buffer at 1920x1080 whatever the view size; frames are drawn in these
        // buffer coordinates, starting at the origin.
        surfaceHolder.setFixedSize(1920, 1080); // 设置SurfaceView大小

        // 初始化屏幕
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // A new thread is started for each surface creation, so coming back to the screen
                // starts decoding again from the beginning of the file.
                decodeThread = new Thread(() -> {
                    getFrame(holder);
                });
                decodeThread.start();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // interrupt only sets a flag, and the grab loop exits at its next check; a
                // lockCanvas that returns null during teardown is skipped by the null check.
                if (decodeThread != null) {
                    decodeThread.interrupt();
                    decodeThread = null;
                }
            }
        });
    }

    /**
     * Walks frame indexes upward from 0 using getFrameAtIndex, which exists from Android P; the
     * loop has no exit condition, so only an exception ends it, after which finally releases the
     * retriever.
     */
    private void MediaCodecMp4(SurfaceHolder holder) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Const.inputFile);

            // 提取视频帧
            Bitmap bitmap;

            for (int i = 0; ; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bitmap = retriever.getFrameAtIndex(i);
                } else {
                    bitmap = null;
                }
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
    }

    public void getFrame(SurfaceHolder holder) {
        try {
            byte[] readBuff = new byte[]{};
            try {
                // The file's first line holds signed decimal bytes separated by ", ", e.g. "12,
                // -3, 0" parses to {12, -3, 0}; a missing file leaves readBuff empty, and a bad
                // value stops parsing partway, leaving the remaining entries 0.
                String filePath = Const.tempFilePath + "08-12" + ".txt";
                BufferedReader reader = new BufferedReader(new FileReader(filePath));
                String line;
                try {
                    line = reader.readLine();
                } finally {
                    reader.close();
                }
                String[] byteStrings = line.split(", ");
                // 将字符串数组转换为 byte 数组
                readBuff = new byte[byteStrings.length];
                for (int i = 0; i < byteStrings.length; i++) {
                    readBuff[i] = Byte.parseByte(byteStrings[i]);
                }
                LogUtil.d(readBuff[0], Arrays.toString(readBuff));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Bytes before index 84 are treated as a header: a 100-byte buffer gives a 16-byte
            // payload starting at index 84, while a buffer shorter than 84 bytes, such as the
            // empty one left by a failed read, skips decoding and is only logged.
            int len = readBuff.length - 84;
            if (len >= 0) {
                byte[] frameBytes = new byte[len];
                System.arraycopy(readBuff, 84, frameBytes, 0, len);
                // The first 38 bytes are copied on their own and passed to
                // FrameUtils.getPacketType.
                byte[] buildParameterBytes = new byte[38];
                System.arraycopy(readBuff, 0, buildParameterBytes, 0, 38);
                FrameUtils.getPacketType(buildParameterBytes);
                InputStream byteArrayInputStream = new ByteArrayInputStream(frameBytes);

                // Frames are decoded from the video.h264 file, with an output size of 853x480
                // requested before start.
                FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(Const.tempFilePath + "video.h264");
                grabber.setImageWidth(853);
                grabber.setImageHeight(480);
                try {
                    grabber.start();
                    Frame frame;
                    // The interrupt flag is checked before each grab, so surfaceDestroyed stops
                    // the loop after the current frame; grabFrame returning null at the end of the
                    // stream also ends it.
                    while (!Thread.currentThread().isInterrupted() && (frame = grabber.grabFrame()) != null) {
                        AndroidFrameConverter converterToBitmap = new AndroidFrameConverter();
                        Bitmap bitmap = converterToBitmap.convert(frame);
                        // Each frame is rescaled by ImageUtils.imageCompressMatrix with factor
                        // 2.25 before it is drawn at the canvas origin.
                        bitmap = ImageUtils.imageCompressMatrix(bitmap, 2.25f);
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                } finally {
                    // stop and release sit in finally so the native grabber is freed even when a
                    // grab or a draw throws.
                    grabber.stop();
                    grabber.release();
                }
            } else {
                LogUtil.d("getFrame", "readBuff", Arrays.toString(readBuff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void extractFrameFromVideo(String videoPath, String outputPath) {
    }

    public void jcodec(SurfaceHolder holder) {
        while (true) {
        }
    }
}
