// Stand-in for wheelview's WheelView (com.contrarywind, not served): a vertical wheel of text items, turned by dragging;
// the item in the middle is the current one.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int currentItem, visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f, dragOffset, lastY;
    private boolean alphaGradient;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes plain strings and clamps the current index to the new list, where the library's wheel
     * is fed through an adapter.
     */
    public void setItems(List<String> items) {
        this.items = items;
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public List<String> getItems() { return items; }

    public void setCurrentItem(int index) {
        currentItem = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() { return currentItem; }

    public void setItemsVisibleCount(int count) {
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) { this.alphaGradient = alphaGradient; }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    private float itemHeight() { return paint.getTextSize() * lineSpacingMultiplier; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = paint.getTextSize() * 3;
        for (String s : items) widest = Math.max(widest, paint.measureText(s));
        setMeasuredDimension(resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        int half = visibleCount / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= items.size()) continue;
            float y = centerY + (i - currentItem) * h + dragOffset;
            float distance = Math.abs(y - centerY) / (h * half);
            int alpha = alphaGradient ? (int) (255 * Math.max(0.2f, 1 - distance)) : 255;
            paint.setColor(i == currentItem && dragOffset == 0 ? Color.rgb(0x2a, 0x2a, 0x2a) : Color.GRAY);
            paint.setAlpha(alpha);
            canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps by the drag rounded to whole rows. With 46px rows, a 50px upward
                // drag gives -(-50)/46 ≈ 1.09, so one step down. There is no fling and no looping
                // past the ends, because setCurrentItem clamps; the library's wheel scrolls with
                // inertia and can be cyclic.
                int steps = Math.round(-dragOffset / itemHeight());
                dragOffset = 0;
                if (steps == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                int before = currentItem;
                setCurrentItem(currentItem + steps);
                if (before != currentItem && listener != null) listener.onItemSelected(currentItem);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
