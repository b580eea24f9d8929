/*
 * Makes a still thumbnail for a video by playing it onto a hidden 1x1 TextureView placed beside
 * the ImageView, seeking to one second, copying the view's bitmap and setting it on the ImageView.
 * loadVideoThumbnail attaches the TextureView and waits for its SurfaceTexture. startMediaPlayer
 * then sets up a MediaPlayer on a shared two-thread pool and prepares it asynchronously. After the
 * seek completes, captureFrame runs on the main thread 100 ms later. The capture and each failure
 * branch end in releaseResources, and failures show a fixed drawable through showError.
 */
package com.quaneza.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoThumbnailLoader {
    private static final String TAG = "VideoThumbnailLoader";
    /**
     * Shared by all loads, so at most two player setups run at a time and the rest wait in the
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadVideoThumbnail(Context context, String videoPath, ImageView imageView) {
        // 1. 创建并添加 TextureView 到视图树
        TextureView textureView = createAndAttachTextureView(context, imageView);

        // 2. 设置 SurfaceTextureListener
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The player can only draw once the surface exists, so it is created here rather
                // than in loadVideoThumbnail.
                startMediaPlayer(videoPath, surface, imageView, textureView);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });
    }

    private static TextureView createAndAttachTextureView(Context context, ImageView imageView) {
        TextureView textureView = new TextureView(context);
        textureView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));

        // 父视图为 ViewGroup 时将 TextureView 添加到视图树
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).addView(textureView);
            textureView.setVisibility(View.INVISIBLE);
        }

        // If the ImageView had no ViewGroup parent, the view comes back unattached. Its surface is
        // then not expected to become available, so no thumbnail is made.
        return textureView;
    }

    private static void startMediaPlayer(String videoPath, SurfaceTexture surfaceTexture,
                                         ImageView imageView, TextureView textureView) {
        executor.execute(() -> {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Wraps the TextureView's SurfaceTexture so the player renders frames into that view,
            // where getBitmap can later read them.
            Surface surface = new Surface(surfaceTexture);

            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                mediaPlayer.setOnPreparedListener(mp -> {
                    // A width or height of zero means there is no video picture to capture, so
                    // this is handled as an error.
                    if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                        mp.seekTo(1000); // 在 1 秒处获取帧
                        // 设置 Seek 完成监听器
                        mp.setOnSeekCompleteListener(mp2 -> {
                            // 添加延迟确保渲染完成
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // The runnable is posted to the main looper, so the frame is
                                // copied from the view on the main thread.
                                captureFrame(textureView, mediaPlayer, surface, imageView);
                            }, 100); // 延迟 100ms 等待渲染完成
                        });
                    } else {
                        Log.e(TAG, "Invalid video dimensions");
                        releaseResources(mediaPlayer, surface, textureView);
                        showError(imageView);
                    }
                });

                // Returning true marks the error as handled, so the player does not also report
                // completion.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                    releaseResources(mediaPlayer, surface, textureView);
                    showError(imageView);
                    return true;
                });

                // This returns at once and the prepared or error listener carries on the work, so
                // the pool thread is freed here.
                mediaPlayer.prepareAsync();

            } catch (IOException e) {
                Log.e(TAG, "MediaPlayer IO error: " + e.getMessage());
                releaseResources(mediaPlayer, surface, textureView);
                showError(imageView);
            }
        });
    }

    private static void captureFrame(TextureView textureView, MediaPlayer mediaPlayer,
                                     Surface surface, ImageView imageView) {
        Bitmap bitmap = textureView.getBitmap();
        // A null bitmap means the view gave nothing to copy, so the failure image is shown
        // instead.
        if (bitmap != null) {
            mainHandler.post(() -> imageView.setImageBitmap(bitmap));
        } else {
            showError(imageView);
        }
        // This runs after the copy in both branches, so the player and the hidden view go away
        // whether or not a frame was captured.
        releaseResources(mediaPlayer, surface, textureView);
    }

    private static void releaseResources(MediaPlayer mediaPlayer, Surface surface, TextureView textureView) {
        try {
            // Each resource is checked for null. An exception from one skips the remaining steps
            // and is only logged.
            if (mediaPlayer != null) mediaPlayer.release();
            if (surface != null) surface.release();
            if (textureView != null && textureView.getParent() != null) {
                // Removal is posted to the main thread, where the view tree is changed, and the
                // parent is looked up again when the runnable runs.
                mainHandler.post(() -> {
                    ((ViewGroup) textureView.getParent()).removeView(textureView);
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error releasing resources: " + e.getMessage());
        }
    }

    private static void showError(ImageView imageView) {
        // Falls back to the bg drawable from the rich editor library's resources.
        mainHandler.post(() ->
                imageView.setImageResource(jp.wasabeef.richeditor.R.drawable.bg)
        );
    }
}
