/*
 * Custom view that draws a horizontal scroll bar: a rounded track centred vertically, and a
 * rounded thumb whose left edge moves with the ratio of currentScroll to maxScroll. Colours,
 * corner radius and thumb width come from XML attributes or from setters, and each setter calls
 * invalidate so the next onDraw uses the new value. The host pushes scroll state through
 * setMaxScroll and updatePosition; the view does not listen to any scrolling container itself.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellatra.rccar.R;

public class HorizontalScrollIndicator extends View {
    private Paint trackPaint = new Paint();   // 轨道画笔
    private Paint thumbPaint = new Paint();   // 滑块画笔
    /**
     * Divisor for the thumb position; zero or below hides the thumb entirely, so there is no
     * division by zero.
     */
    private int maxScroll = 100;              // 最大滚动值
    private int currentScroll = 0;
    /**
     * Zero means automatic: the track height becomes 30% of the view height and the radius half of
     * that.
     */
    private float cornerRadius = 0.0f;
    /**
     * Zero means automatic sizing through getActualThumbWidth.
     */
    private float thumbWidth = 0f;

    public HorizontalScrollIndicator(Context context) {
        super(context);
        init(null);
    }

    public HorizontalScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // 默认颜色（可被XML自定义覆盖）
        int trackColor = Color.LTGRAY;       // 默认轨道颜色
        // These defaults apply when there are no attributes, as with the one-argument constructor.
        int thumbColor = 0xFF4285F4; // 默认滑块颜色

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalScrollIndicator);
            // 从XML属性读取颜色
            trackColor = ta.getColor(R.styleable.HorizontalScrollIndicator_trackColor, Color.LTGRAY);
            thumbColor = ta.getColor(R.styleable.HorizontalScrollIndicator_thumbColor, 0xFF4285F4);
            // 自定义高度（dp/px支持）和圆角
            float trackHeight = ta.getDimension(R.styleable.HorizontalScrollIndicator_trackHeight, 0f);
            cornerRadius = ta.getDimension(R.styleable.HorizontalScrollIndicator_cornerRadius, cornerRadius);
            thumbWidth = ta.getDimension(R.styleable.HorizontalScrollIndicator_thumbWidth, thumbWidth);
            // Recycled after the last read; the TypedArray must not be used afterwards.
            ta.recycle();
        }

        // 初始化画笔
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int viewWidth = getWidth();

        // 1. 计算轨道高度（优先使用圆角半径×2，确保圆角完整；否则按比例计算）
        float trackHeight = getTrackHeight(viewHeight);
        float trackTop = (viewHeight - trackHeight) / 2;  // 垂直居中
        float trackBottom = trackTop + trackHeight;

        // 2. 确定圆角半径（优先使用自定义值，否则为轨道高度一半，形成胶囊形状）
        float radius = getActualRadius(trackHeight);

        // 3. 绘制轨道（带圆角的矩形）
        RectF trackRect = new RectF(0, trackTop, viewWidth, trackBottom);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        // 4. 绘制滑块（只有在存在可滚动区域时才绘制）
        if (maxScroll > 0) {
            // 计算滑块宽度（自定义值或按视图宽度比例，最小为圆角半径×2）
            float thumbWidth = getActualThumbWidth(viewWidth, radius);
            // 计算滑块位置（基于滚动比例）
            float scrollRatio = (float) currentScroll / maxScroll;
            float thumbLeft = scrollRatio * (viewWidth - thumbWidth);
            float thumbRight = thumbLeft + thumbWidth;

            // 绘制滑块（带圆角的矩形）
            RectF thumbRect = new RectF(thumbLeft, trackTop, thumbRight, trackBottom);
            canvas.drawRoundRect(thumbRect, radius, radius, thumbPaint);
        }
    }

    /**
     * 计算轨道高度（圆角半径×2或比例值）
     */
    private float getTrackHeight(int viewHeight) {
        // Example: a 40 px tall view with no radius gets a 12 px track; a 4 px radius gives an 8
        // px track whatever the view height.
        return (cornerRadius > 0) ? (cornerRadius * 2) : (viewHeight * 0.3f);
    }

    /**
     * 计算实际使用的圆角半径（自定义值或轨道高度一半）
     */
    private float getActualRadius(float trackHeight) {
        return (cornerRadius > 0) ? cornerRadius : (trackHeight / 2);
    }

    /**
     * 计算滑块实际宽度（自定义值或视图宽度的5%，且不小于圆角半径×2）
     */
    private float getActualThumbWidth(int viewWidth, float radius) {
        // With automatic width, a 200 px view yields max(10, 2 × radius), so a 6 px radius gives
        // 12 px.
        return (thumbWidth > 0) ? thumbWidth : Math.max(viewWidth * 0.05f, radius * 2);
    }

    /**
     * 设置最大滚动范围
     */
    public void setMaxScroll(int max) {
        this.maxScroll = max;
        invalidate();
    }

    /**
     * 更新当前滚动位置
     */
    public void updatePosition(int currentScroll) {
        this.currentScroll = currentScroll;
        invalidate();
    }

    // 动态设置颜色（支持运行时修改）
    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置滑块宽度（单位：px）
     */
    public void setThumbWidth(float thumbWidth) {
        this.thumbWidth = thumbWidth;
        invalidate();
    }

    /**
     * 设置圆角半径（单位：px）
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }
    // 根据项目大小来确定长度
    public int calculateScrollbarWidth(int itemCount) {
        final int MAX_ITEM_COUNT = 12;
        final int MIN_ITEM_COUNT = 2;
        final int BASE_WIDTH = 10; // 每个项目代表的基础宽度

        // 确保项目数量在合理范围内
        int effectiveCount = Math.max(MIN_ITEM_COUNT, Math.min(MAX_ITEM_COUNT - itemCount, 9));

        // 计算宽度，项目越少宽度越大
        return effectiveCount * BASE_WIDTH;
    }

    /**
     * 示例：设置滑块宽度
     */
    public void setThumbWidthExample(){
        // Looks up R.id.scrollIndicator in this view's own tree, sets 30 px, then overrides that
        // with 20 dp converted by screen density.
        HorizontalScrollIndicator scrollIndicator = findViewById(R.id.scrollIndicator);
        scrollIndicator.setThumbWidth(30);
        // 或通过dp转px
        float dp = 20;
        float density = getResources().getDisplayMetrics().density;
        scrollIndicator.setThumbWidth(dp * density);
    }
}
