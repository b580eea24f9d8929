/*
 * Uses a ViewDragHelper to drag the content horizontally between 0 and minus the menu width, and
 * moves the menu by the same dx so it stays on the content's right edge. On release the row
 * settles open or shut, and the result is kept in open, which onLayout uses to place both children
 * on every layout pass. Touch events go to the helper, and computeScroll drives the settle
 * animation frame by frame.
 */
package com.quaneza.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that slides its content to the left to uncover a menu. The last child is the content, the
 * first child the menu, laid out just right of the content. A release past need_offset (a fraction
 * of the menu width, default 0.2) opens the row; swipe_enable=false keeps it shut.
 */
public class SwipeDragLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private final boolean swipeEnable;
    private final float needOffset;
    private View content, menu;
    private boolean open;

    public SwipeDragLayout(Context context) {
        this(context, null);
    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeDragLayout);
        swipeEnable = a.getBoolean(R.styleable.SwipeDragLayout_swipe_enable, true);
        needOffset = a.getFloat(R.styleable.SwipeDragLayout_need_offset, 0.2f);
        a.recycle();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the content can be grabbed, and nothing can be when a single child serves
                // as both menu and content.
                return swipeEnable && child == content && menu != content;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return menu.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the content's left edge within minus the menu width and 0; for example,
                // -130 with a 100 px menu becomes -100, and any positive left becomes 0.
                return Math.max(-menu.getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                menu.offsetLeftAndRight(dx);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // The row opens when the content has moved further left than needOffset times the
                // menu width, e.g. past 20 px for a 100 px menu at 0.2.
                slideTo(-content.getLeft() > menu.getWidth() * needOffset);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are set only here, after inflation; with one child, both point at that
        // child.
        menu = getChildAt(0);
        content = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content == null || menu == content) return;
        // Positions are rebuilt from open, e.g. -100 for an open row with a 100 px menu, so a
        // relayout does not snap an open row shut.
        int x = open ? -menu.getMeasuredWidth() : 0;
        content.layout(x, 0, x + content.getMeasuredWidth(), content.getMeasuredHeight());
        menu.layout(content.getRight(), 0, content.getRight() + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here even where no child handles it.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    private void slideTo(boolean toOpen) {
        open = toOpen;
        if (content == null || menu == content) return;
        // When no settling is needed, a relayout applies the new open state directly.
        if (dragHelper.smoothSlideViewTo(content, toOpen ? -menu.getWidth() : 0, 0)) {
            postInvalidateOnAnimation();
        } else {
            requestLayout();
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        slideTo(false);
    }
}
