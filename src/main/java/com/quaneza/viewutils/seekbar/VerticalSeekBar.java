/*
 * Runs a stock horizontal SeekBar inside a view turned a quarter turn. Measurement and size
 * changes swap width and height, and onDraw rotates the canvas. onTouchEvent maps the vertical
 * touch position to progress itself. The listener is also kept here so that touch handling can
 * call the start and stop callbacks.
 */
package com.quaneza.viewutils.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar turned upright: the minimum is at the bottom, the maximum at the top. A drag reports
 * through the usual OnSeekBarChangeListener.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base bar lays itself out along the view's height, which is its long axis here.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swaps the measured sizes back into this view's orientation.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // The rotation alone would put the bar above the view; shifting by the height maps its
        // start to the bottom edge and its end to the top.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Moves the thumb, which the rotated bar would otherwise leave where it was.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) return false;
        switch (event.getAction()) {
            // Falls through, so a tap also sets the progress.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
            case MotionEvent.ACTION_MOVE:
                // The top edge gives 1 and the bottom 0, clamped for touches outside the view:
                // height 400 and y 100 give 0.75, so a 0..100 bar becomes 75.
                float fraction = 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                setProgress(getMin() + Math.round((getMax() - getMin()) * fraction));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }
}
