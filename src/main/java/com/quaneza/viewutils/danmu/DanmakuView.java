/*
 * Runs a comment overlay on its own render thread. addDanmaku picks a colour, takes an item from
 * the pool, chooses a lane and places the item at the right edge. Meanwhile the thread started in
 * surfaceCreated or reStart redraws roughly every 16 ms: it moves each item left, recycles items
 * that have left the screen, frees their lanes and draws the rest. The active list is shared by
 * the calling thread and the render thread and is guarded by lock, which drawFrame takes inside
 * the holder monitor. Lanes are rebuilt from the paint's font height by createTracks and
 * surfaceChanged.
 */
package com.quaneza.viewutils.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 弹幕控件
 */
public class DanmakuView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final String TAG = "DanmakuView";
    private static final int MAX_DANMAKUS = 100; // 最大弹幕数量限制

    private final List<DanmakuItem> activeDanmakus = new ArrayList<>();
    private volatile Thread drawThread;
    private volatile boolean isDrawing;
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private SurfaceHolder holder;
    private int viewWidth;
    private int viewHeight;
    private DanmakuTrack[] tracks;
    private final DanmakuPool danmakuPool = new DanmakuPool();
    private int trackCount = 6;
    private final Object lock = new Object(); // 同步锁
    private float danmakuSpeed = 4;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setTrackCount(int count) {
        // Clamped to 1..12. Tracks are recreated with their positions (a density change after the surface is up
        // gets no new surfaceChanged, and empty tracks made the next addDanmaku throw).
        this.trackCount = Math.max(1, Math.min(count, 12));
        createTracks();
    }

    /**
     * Speed is clamped to 1..10 px per frame; at about 60 frames a second, the default of 4 moves
     * an item about 240 px per second. Items already on screen keep the speed they were given.
     */
    public void setDanmakuSpeed(float speed) {
        this.danmakuSpeed = Math.max(1, Math.min(speed, 10));
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);
        // The surface is drawn above the window in a translucent format, so a cleared frame shows
        // whatever lies beneath it.
        setZOrderOnTop(true); // 设置在顶层
        holder.setFormat(PixelFormat.TRANSLUCENT); // 设置背景透明

        // 设置弹幕画笔
        paint.setTextSize(40);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // This call must follow setTextSize, because lane height comes from this paint's font
        // metrics.
        createTracks();
    }

    private void createTracks() {
        tracks = new DanmakuTrack[trackCount];
        float trackHeight = getTrackHeight();
        // Lane i has its baseline at 10 + (i + 0.5) * trackHeight; with a lane height of 55, the
        // baselines are 37.5, 92.5, 147.5 and so on.
        for (int i = 0; i < trackCount; i++) tracks[i] = new DanmakuTrack(10 + (i + 0.5f) * trackHeight, trackHeight);
    }


    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // A new thread is started each time the surface is created; the identity check in run ends
        // any older thread.
        isDrawing = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // Until this runs, viewWidth is 0, and viewWidth is the x at which new items enter.
        viewWidth = width;
        viewHeight = height;

        // 调整每个轨道的位置和大小
        float trackHeight = getTrackHeight();
        // The lanes are replaced, so each one forgets its newest item and every lane becomes free
        // again.
        for (int i = 0; i < trackCount; i++) {
            float yOffset = 10; // 从顶部预留10像素的空间
            tracks[i] = new DanmakuTrack(
                    yOffset + (i + 0.5f) * trackHeight,
                    trackHeight
            );
        }
    }

    /**
     * The lane height is the text height, from top to bottom of the font metrics, plus 8 px of
     * spacing between lanes.
     */
    private float getTrackHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // 为每个轨道增加一定的间距
        return textHeight + 8;
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Stops the loop, then waits at most 300 ms for the render thread to leave it before the
        // surface is torn down.
        isDrawing = false;
        if (drawThread != null) {
            try {
                drawThread.join(300); // 超时时间
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release() {
        isDrawing = false;
        clear();
        if (drawThread != null) {
            // Interrupting the thread wakes it from its frame sleep, and run then exits.
            drawThread.interrupt();
        }
    }

    public void reStart() {
        // Replacing drawThread makes any previous thread fail the identity check in run, so it
        // stops on its next pass.
        isDrawing = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    @Override
    public void run() {
        long lastTime;
        while (isDrawing && drawThread == Thread.currentThread()) {
            // When there is no valid surface, the loop goes round again without drawing or
            // sleeping.
            if (!holder.getSurface().isValid()) {
                continue;
            }
            lastTime = System.currentTimeMillis();
            drawFrame();

            // 帧率控制
            long frameTime = System.currentTimeMillis() - lastTime;
            // A frame that took 5 ms sleeps for 11 ms, which keeps each frame at about 16 ms;
            // frames that take 16 ms or longer run back to back.
            if (frameTime < 16) { // 限制在60fps
                try {
                    Thread.sleep(16 - frameTime);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    private void drawFrame() {
        Canvas canvas = null;
        try {
            synchronized (holder) {
                canvas = holder.lockCanvas();
                // lockCanvas returns null when the surface cannot be drawn; the frame is then
                // skipped, and finally has nothing to post.
                if (canvas == null) return;

                // 清除画布，确保透明背景
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                // 更新和绘制所有弹幕
                synchronized (lock) {
                    Iterator<DanmakuItem> iterator = activeDanmakus.iterator();
                    while (iterator.hasNext()) {
                        DanmakuItem danmaku = iterator.next();
                        // Moving the item before the test means it is checked at its new position
                        // and is never drawn once it is out.
                        danmaku.update();
                        if (danmaku.isOut(viewWidth)) {
                            // The array is read once because setTrackCount or clear may replace
                            // it, and the index test skips lanes that no longer exist after the
                            // track count shrinks.
                            DanmakuTrack[] currentTracks = tracks;
                            if (danmaku.getTrackIndex() < currentTracks.length) {
                                currentTracks[danmaku.getTrackIndex()].clearIfOut(viewWidth);
                            }
                            danmakuPool.recycle(danmaku); // 回收到对象池
                            // Removing through the iterator keeps the loop valid while the list
                            // shrinks.
                            iterator.remove();
                        } else {
                            danmaku.draw(canvas);
                        }
                    }
                }
            }
        } finally {
            if (canvas != null) {
                try {
                    // This runs in finally, so a canvas that was locked is posted even if drawing
                    // throws.
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    Log.e(TAG, "Canvas unlock error", e);
                }
            }
        }
    }

    public void addDanmaku(String text, boolean isSystemMessage) {
        synchronized (lock) {
            // Drops the text when 100 items are already active.
            if (activeDanmakus.size() >= MAX_DANMAKUS) {
                return;
            }
        }

        int color;
        // System messages are white; other messages get a random hue at saturation 0.8 and value
        // 0.95, which keeps their colours bright.
        if (isSystemMessage) {
            color = Color.WHITE;
        } else {
            float[] hsv = new float[3];
            hsv[0] = random.nextFloat() * 360; // Hue
            hsv[1] = 0.8f;  // Saturation
            hsv[2] = 0.95f; // Value
            color = Color.HSVToColor(hsv);
        }

        DanmakuItem danmaku = danmakuPool.obtain();
        int availableTrack;
        synchronized (lock) {
            // findAvailableTrack reads the active list, so it runs under lock.
            availableTrack = findAvailableTrack(text);
        }
        if (availableTrack == -1) {
            danmakuPool.recycle(danmaku);
            return;
        }

        // Each item gets its own copy of the paint, so its colour and shadow leave the shared
        // paint used for measuring unchanged.
        Paint paintCopy = new Paint(paint);
        paintCopy.setColor(color);
        danmaku.init(text, color, tracks[availableTrack].getYPosition(),
                danmakuSpeed, paintCopy, availableTrack);
        // The lane places the item at x = viewWidth and records it as its newest item.
        tracks[availableTrack].addDanmaku(danmaku, viewWidth);

        synchronized (lock) {
            // The item is added last, so the render thread sees it only after init and placement
            // are done.
            activeDanmakus.add(danmaku);
        }
    }

    private int findAvailableTrack(String text) {
        try {
            float textWidth = paint.measureText(text);
            // With fewer than 5 active items, a random lane among the first three (or fewer if
            // trackCount is smaller) is tried first; with 6 lanes, that is lane 0, 1 or 2.
            if (activeDanmakus != null && activeDanmakus.size() < 5) {
                // 如果弹幕较少，随机选择前3个轨道
                int candidate = random.nextInt(Math.min(3, trackCount));
                if (tracks[candidate].canAddDanmaku(textWidth, viewWidth)) {
                    return candidate;
                }
            }

            int minDanmakuTrack = 0;
            int minDanmakuCount = Integer.MAX_VALUE;

            // 第一轮：寻找可容纳新弹幕的轨道
            for (int i = 0; i < trackCount; i++) {
                // Otherwise, the lane with the lowest index that has room wins.
                if (tracks[i].canAddDanmaku(textWidth, viewWidth)) {
                    return i;
                }
            }

            // 第二轮：找弹幕最少的轨道
            for (int i = 0; i < trackCount; i++) {
                int count = 0;
                for (DanmakuItem danmaku : activeDanmakus) {
                    if (danmaku.getTrackIndex() == i) {
                        count++;
                    }
                }
                // Strict less-than keeps the lowest index on a tie, so lane 0 is picked when every
                // lane holds the same number of items.
                if (count < minDanmakuCount) {
                    minDanmakuCount = count;
                    minDanmakuTrack = i;
                }
            }

            return minDanmakuTrack;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while measuring or scanning falls back to lane 0.
            return 0;
        }
    }

    public void clear() {
        synchronized (lock) {
            for (DanmakuItem danmaku : activeDanmakus) {
                danmakuPool.recycle(danmaku);
            }
            activeDanmakus.clear();

            // The fresh lanes drop their references to the recycled items.
            createTracks();
        }
    }
}
