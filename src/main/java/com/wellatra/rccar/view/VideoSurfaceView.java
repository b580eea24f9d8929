/*
 * Keeps its surface filled with black from a background thread for as long as the surface exists.
 * surfaceCreated starts a DrawingThread. surfaceChanged stops and joins the current thread before
 * starting a fresh one, and surfaceDestroyed clears isSurfaceAvailable and joins the thread. Each
 * pass of the loop locks the canvas, clears it to black and posts it.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private DrawingThread drawingThread;
    /**
     * The drawing thread checks this on each pass, and once it is false the loop exits even if
     * isDrawing is still true.
     */
    private boolean isSurfaceAvailable = false;
    private final Object lock = new Object();

    public VideoSurfaceView(Context context) {
        super(context);
        // 获取 SurfaceHolder 对象
        surfaceHolder = getHolder();
        // 设置回调函数
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface 创建时执行
        isSurfaceAvailable = true;
        // 在这里启动 DrawingThread 线程
        drawingThread = new DrawingThread();
        drawingThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Surface 大小改变时执行
        // The lock is not held while joining, the drawing thread needs it to finish its loop
        if (drawingThread != null) {
            // 停止之前的绘制线程
            drawingThread.stopDrawing();
            try {
                // 等待线程结束
                drawingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 启动新的绘制线程
        drawingThread = new DrawingThread();
        drawingThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface 销毁时执行
        isSurfaceAvailable = false;
        // Joining keeps this callback from returning while the drawing thread may still lock the
        // canvas.
        if (drawingThread != null) {
            // 停止绘制线程
            drawingThread.stopDrawing();
            try {
                // 等待线程结束
                drawingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class DrawingThread extends Thread {
        /**
         * volatile so that stopDrawing's write from another thread is seen by the loop without
         * locking.
         */
        private volatile boolean isDrawing = true;

        @Override
        public void run() {
            while (isDrawing) {
                synchronized (lock) {
                    if (!isSurfaceAvailable) {
                        break;
                    }
                    // 在这里进行重绘操作
                    Canvas canvas = null;
                    try {
                        // lockCanvas can return null, in which case that pass draws nothing and
                        // the loop tries again; the finally block releases any locked canvas even
                        // if drawing throws.
                        canvas = surfaceHolder.lockCanvas();
                        if (canvas != null) {
                            canvas.drawColor(Color.BLACK);
                        }
                    } finally {
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }
        }

        public void stopDrawing() {
            isDrawing = false;
        }
    }
}
