/*
 * Draws a track with one or two value thumbs and turns touches into values. Drags and setProgress
 * both pass through update, which clamps the values, redraws and calls onRangeChanged. xOf and
 * valueOf map values to pixels and back over the same inset span. A gesture picks its thumb on
 * ACTION_DOWN and keeps it in touchingLeft until ACTION_UP or ACTION_CANCEL.
 */
package com.quaneza.viewutils.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quaneza.viewutils.R;

import java.text.DecimalFormat;

/**
 * Slider with two thumbs over rsb_min..rsb_max (default 0..100) that stay at least
 * rsb_min_interval apart; rsb_mode single (1) shows the left thumb only, the right value then stays
 * at the maximum. Each thumb shows its value, formatted by setIndicatorTextDecimalFormat. Changes
 * reach the OnRangeChangedListener, with isFromUser true for drags.
 */
public class RangeSeekBar extends View {
    /**
     * Only this mode value is special; the default 2 and any other value give the two-thumb
     * slider.
     */
    private static final int MODE_SINGLE = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mode, progressColor, defaultColor;
    private final float radius;
    private float min, max, minInterval, leftValue, rightValue;
    private DecimalFormat format = new DecimalFormat("0.##");
    private OnRangeChangedListener listener;
    /**
     * Thumb of the current gesture; it is null between gestures, so moves without a preceding down
     * are ignored.
     */
    private Boolean touchingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, 2);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        minInterval = a.getFloat(R.styleable.RangeSeekBar_rsb_min_interval, 0);
        progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, 0xFFFF9800);
        defaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0xFF666666);
        a.recycle();
        radius = 8 * getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        leftValue = min;
        rightValue = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the bounds and puts both thumbs back inside them.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        // Reapplies the current values so they are clamped to the new bounds, and the listener
        // hears of it with isFromUser false.
        setProgress(leftValue, rightValue);
    }

    public void setProgress(float left, float right) {
        update(left, right, false);
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        invalidate();
    }

    private void update(float left, float right, boolean fromUser) {
        // Right is clamped first so that left can then be pushed below it: with 0..100 and
        // minInterval 10, update(95, 100) gives 90 and 100. Single mode pins right at max.
        rightValue = mode == MODE_SINGLE ? max : Math.max(min, Math.min(max, right));
        leftValue = Math.max(min, Math.min(max, left));
        if (mode != MODE_SINGLE && rightValue - leftValue < minInterval) {
            // Only the left value yields, and never below min, so when right is within minInterval
            // of min the gap stays smaller.
            leftValue = Math.max(min, rightValue - minInterval);
        }
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, fromUser);
    }

    private float xOf(float value) {
        // Usable track length, leaving a radius at each end so thumbs stay whole: width 200, no
        // padding and radius 8 give span 184, and value 50 of 0..100 lands at 8 + 92 = 100.
        float span = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
        // Equal bounds put every value at the left end instead of dividing by zero.
        return getPaddingLeft() + radius + (max == min ? 0 : (value - min) / (max - min) * span);
    }

    private float valueOf(float x) {
        float span = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
        // Inverse of xOf; before layout, with no span, every touch reads as min. Values outside
        // min..max are left for update to clamp.
        return span <= 0 ? min : min + (x - getPaddingLeft() - radius) / span * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The label baseline sits 1.5 radii above the track and the track 2 radii above the bottom
        // padding, so 4 radii plus the text size covers both.
        int height = (int) (4 * radius + paint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 2 * radius;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(defaultColor);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(progressColor);
        // In single mode the highlight runs from min to the left thumb; otherwise it spans the two
        // thumbs.
        float start = mode == MODE_SINGLE ? min : leftValue;
        float end = mode == MODE_SINGLE ? leftValue : rightValue;
        canvas.drawLine(xOf(start), y, xOf(end), y, paint);
        drawThumb(canvas, leftValue, y);
        if (mode != MODE_SINGLE) drawThumb(canvas, rightValue, y);
    }

    private void drawThumb(Canvas canvas, float value, float y) {
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(xOf(value), y, radius, paint);
        canvas.drawText(format.format(value), xOf(value), y - 1.5f * radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left thumb wins ties and any touch nearer to it, unless the touch lies right
                // of the right thumb: with thumbs at 20 and 60, a touch at 40 picks left, while 50
                // and 70 pick right.
                touchingLeft = mode == MODE_SINGLE
                        || Math.abs(value - leftValue) <= Math.abs(value - rightValue) && value <= rightValue;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touchingLeft);
            // ACTION_DOWN falls through here, so the first touch already moves the chosen thumb.
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft == null) return false;
                // The dragged thumb stops at minInterval from the other one.
                if (touchingLeft) {
                    update(mode == MODE_SINGLE ? value : Math.min(value, rightValue - minInterval), rightValue, true);
                }
                else update(leftValue, Math.max(value, leftValue + minInterval), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingLeft != null && listener != null) listener.onStopTrackingTouch(this, touchingLeft);
                // Clearing the choice ends the gesture; moves return false until the next down.
                touchingLeft = null;
                return true;
        }
        return false;
    }
}
