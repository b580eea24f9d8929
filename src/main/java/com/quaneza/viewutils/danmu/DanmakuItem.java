/*
 * Holds one scrolling comment. init stores its text, baseline y, per-frame speed and paint, and
 * measures the text once. update moves it left, and draw paints a rounded dark backdrop and then
 * the shadowed text. isOut reports when its right edge has passed the left edge at 0.
 */
package com.quaneza.viewutils.danmu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class DanmakuItem {
    public float x;
    public float y;
    private String text;
    private int color;
    private float speed;
    private Paint paint;
    private int trackIndex;
    // 文本宽度和高度缓存
    private float width;
    private float height;

    /**
     * Width and height are measured here, after the paint's colour is set, so that draw and the
     * lane logic can reuse them. x is not set here; callers place the item with setX.
     */
    public void init(String text, int color, float y, float speed, Paint paint, int trackIndex) {
        this.text = text;
        this.color = color;
        this.y = y;
        this.speed = speed;
        this.paint = paint;
        this.trackIndex = trackIndex;
        // 预先计算宽度和高度
        paint.setColor(color);
        this.width = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        this.height = fm.bottom - fm.top;
    }

    /**
     * This is called once per frame, so speed is measured in pixels per frame.
     */
    public void update() {
        x -= speed;
    }

    /**
     * A new gradient paint is built on each call, running from dark grey to a slightly lighter
     * grey at alpha 200.
     */
    public void draw(Canvas canvas) {
        // 绘制数据背景
        Paint backgroundPaint = new Paint();
        // linearGradient背景渐变
        backgroundPaint.setShader(new LinearGradient(
                x - 4, y - height / 2, x + width + 4, y + height / 2,
                Color.argb(200, 30, 30, 30),
                Color.argb(200, 50, 50, 50),
                Shader.TileMode.CLAMP
        ));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 绘制圆角矩形背景
        canvas.drawRoundRect(
                x - 4 * 2,
                y - height / 2 - 4 * 3,
                x + width + 4 * 2,
                y + height / 2 - 4 * 3,
                4 * 2,  // 圆角半径
                4 * 2,
                backgroundPaint
        );

        paint.setShadowLayer(3, 1, 1, 0xFF000000); // 黑色阴影
        canvas.drawText(text, x, y, this.paint);
    }

    public boolean isOut(int screenWidth) {
        return x + width < 0;
    }

    public void setX(float x) { this.x = x; }
    public int getTrackIndex() { return trackIndex; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
}
