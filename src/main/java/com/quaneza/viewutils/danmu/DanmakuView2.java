/*
 * A simpler overlay drawn on the UI thread. Each added text gets a random colour, height and speed
 * and enters at the right edge. onDraw moves items, drops those that have left and draws the rest,
 * rescheduling itself every 16 ms while any remain. danmakuList is the monitor shared by
 * addDanmaku and onDraw, and isRunning marks whether a redraw loop is already scheduled.
 */
package com.quaneza.viewutils.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DanmakuView2 extends View {
    private List<DanmakuItem> danmakuList = new ArrayList<>();
    private Paint paint;
    private Random random = new Random();
    private int viewWidth;
    private int viewHeight;
    private boolean isRunning = false;

    public DanmakuView2(Context context) {
        super(context);
        init();
    }

    public DanmakuView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setTextSize(40);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * The colour is a random RGB value, and y is a random baseline in [0, viewHeight - 100). When
     * the view is under 101 px high, Math.max keeps nextInt's bound at 1, so y is 0. Speed is 2 to
     * 5 px per frame.
     */
    public void addDanmaku(String text) {
        // 随机颜色
        int color = Color.rgb(
                random.nextInt(256),
                random.nextInt(256),
                random.nextInt(256)
        );
        // 随机Y坐标
        float y = random.nextInt(Math.max(1, viewHeight - 100));
        // 随机速度
        float speed = 2 + random.nextFloat() * 3;

        DanmakuItem danmaku = new DanmakuItem();
        // Items are created fresh rather than taken from a pool, each with its own copy of the
        // paint and lane index 0.
        danmaku.init(text, color, y, speed, new Paint(paint), 0);
        danmaku.setX(viewWidth);
        synchronized (danmakuList) {
            danmakuList.add(danmaku);

            // Only the first item after an idle period starts the loop, and postInvalidate may be
            // called from any thread.
            if (!isRunning) {
                isRunning = true;
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (danmakuList) {
            List<DanmakuItem> removeList = new ArrayList<>();

            for (DanmakuItem danmaku : danmakuList) {
                danmaku.update();
                if (danmaku.isOut(viewWidth)) {
                    removeList.add(danmaku);
                } else {
                    danmaku.draw(canvas);
                }
            }

            // Removal happens after the loop, so the list is not changed while it is being
            // iterated.
            danmakuList.removeAll(removeList);

            if (!danmakuList.isEmpty()) {
                postInvalidateDelayed(16); // 约60fps
            } else {
                // When nothing is left, the loop stops, and the next addDanmaku starts it again.
                isRunning = false;
            }
        }
    }

}
