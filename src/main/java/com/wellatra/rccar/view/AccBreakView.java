/*
 * Draws a vertical track with a thumb image that the user drags up and down, and reports the
 * thumb's position as a percentage from -100 (top) through 0 (centre) to 100 (bottom).
 * onSizeChanged sets the rest position that both drawing and touch handling use, so it must run
 * before either. ACTION_DOWN starts a Runnable on the main looper that sends the current position
 * to the listener every 100 ms. ACTION_UP or ACTION_CANCEL snaps the thumb back to centre, stops
 * the Runnable and sends one final report, which works out to 0.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quaneza.viewutils.R;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;

public class AccBreakView extends View {
    private Paint backgroundPaint;
    private Bitmap bitmap;
    /**
     * currentY is the thumb's top edge as drawn and reported, originalY is the rest top that
     * centres it vertically, and startY is the finger's y at ACTION_DOWN.
     */
    private float bitmapCenterX;
    private float currentY;
    private float startY;
    private float originalY;
    /**
     * Width of the drawn track in pixels, centred horizontally in onDraw.
     */
    private final int bgWidth = 30; // 背景矩形的宽度

    private Handler handler;
    private OnPositionChangeListener listener;

    public AccBreakView(Context context) {
        super(context);
        init();
    }

    public AccBreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccBreakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 加载图片并进行缩放
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_move);
        bitmap = ImageUtils.imageCompressMatrix(originalBitmap, 0.32f);
        LogUtil.d("AccBreakView","init: " + bitmap.getWidth() + " " + bitmap.getHeight());
        // The Runnable reads currentY, which the touch handler also writes, so it runs on the main
        // looper and both stay on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), com.wellatra.rccar.R.color.white_line));
    }

    /**
     * Reschedules itself every 100 ms on the main looper, so the listener keeps getting the
     * current position while a finger is down. Only ACTION_UP or ACTION_CANCEL removes it.
     */
    private final Runnable positionUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // 等比例变换位置
                float scaledPosition = scalePosition(currentY);
                listener.onPositionChanged(scaledPosition);
            }
            handler.postDelayed(this, 100); // 每隔100ms更新一次位置
        }
    };

    public interface OnPositionChangeListener {
        void onPositionChanged(float position);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, with w=200, h=400 and a 100x100 thumb, the thumb is drawn at x=50 and rests
        // at y=150, so it is centred both ways.
        bitmapCenterX = (w - bitmap.getWidth()) / 2F;
        originalY = (h - bitmap.getHeight()) / 2F;
        currentY = originalY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景矩形
        float rectLeft = (getWidth() - bgWidth) / 2f;
        float rectTop = 0;
        canvas.drawRect(rectLeft, rectTop, rectLeft + bgWidth, getHeight(), backgroundPaint);

        // 绘制图片
        canvas.drawBitmap(bitmap, bitmapCenterX, currentY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                handler.post(positionUpdateRunnable);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from where the finger went down and added to the rest
                // position, so the thumb follows the drag instead of jumping to the touch point.
                float dy = event.getY() - startY;
                float newY = originalY + dy;
                // Clamps the top edge to [0, height - thumbHeight] so the whole thumb stays inside
                // the view.
                if (newY < 0) {
                    newY = 0;
                } else if (newY > getHeight() - bitmap.getHeight()) {
                    newY = getHeight() - bitmap.getHeight();
                }
                currentY = newY;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 恢复原始位置
                currentY = originalY;
                invalidate();
                // Removing the periodic callback before the final report means no later tick can
                // follow the snapped-back value.
                handler.removeCallbacks(positionUpdateRunnable);
                if (listener != null) {
                    float scaledPosition = scalePosition(currentY);
                    listener.onPositionChanged(scaledPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    // 私有方法，用于等比例变换位置
    private float scalePosition(float position) {
        // 计算中立点考虑到整体 View 的高度和图片的高度
        float maxY = getHeight() - bitmap.getHeight();
        float centralPoint = maxY / 2;
        // 找出中立点
        float neutralPoint = centralPoint;
        if (neutralPoint == 0) {
            return 0; // 防止除零错误
        }
        // 等比例变换位置，-100% 到 100%，中立点为0%
        return (position - neutralPoint) / neutralPoint * 100;
    }

}
