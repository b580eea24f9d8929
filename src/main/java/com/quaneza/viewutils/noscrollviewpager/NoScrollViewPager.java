/*
 * A ViewPager whose finger paging can be switched off, and whose one-argument setCurrentItem uses
 * a configurable smooth-scroll flag and then reports the requested index to an optional listener.
 * When scrollable is false, both touch hooks return false without calling super, so the pager
 * neither intercepts nor handles swipes and those events stay with its children or parents. Pages
 * can still be changed from code.
 */
package com.quaneza.viewutils.noscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 支持/不支持左右滑动，
 * setItemChange 用于监听 setCurrentItem 切换到的位置
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scrollable = true;
    private boolean smoothScroll = true;
    private ItemChange itemChange;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return this.scrollable;
    }

    public boolean isSmoothScroll() {
        return this.smoothScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setItemChange(ItemChange itemChange) {
        this.itemChange = itemChange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scrollable ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form notifies itemChange. Calls to setCurrentItem(int, boolean)
        // go straight to ViewPager without it. The listener gets the index exactly as passed,
        // after the switch is requested, even when it equals the current page.
        super.setCurrentItem(item, this.smoothScroll);
        if (this.itemChange != null) {
            this.itemChange.change(item);
        }

    }

    public interface ItemChange {
        void change(int position);
    }
}
