/*
 * Arranges children from left to right in rows and wraps to a new row when the next child would
 * pass the available width. onMeasure overwrites each child's padding, measures each child at its
 * natural size and works out the total height. onLayout repeats the same row arithmetic with the
 * measured sizes to place each child. Row positions come from the current child's height, so rows
 * line up only when all children share one height.
 */
package com.quaneza.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyViewGroup extends ViewGroup {
    /**
     * These pixel values are public. TEXT_MARGIN is the gap between neighbours in a row, and
     * TEXT_MARGIN_VERTICAL is the gap between rows.
     */
    public int PADDING_HOR = 20;
    public int PADDING_VERTICAL = 8;

    public int SIDE_MARGIN = 15;
    public int TEXT_MARGIN = 15;
    public int TEXT_MARGIN_VERTICAL = 15;

    public int ORIGINX = 0;
    public int ORIGINY = 0;

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPaddingHor(int _PADDING_HOR) {
        this.PADDING_HOR = _PADDING_HOR;
    }

    public void setPaddingVertical(int _PADDING_VERTICAL) {
        this.PADDING_VERTICAL = _PADDING_VERTICAL;
    }

    public void setSideMargin(int _SIDE_MARGIN) {
        this.SIDE_MARGIN = _SIDE_MARGIN;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        View view = null;

        // childLeft tracks the right edge of the current child, and each child is placed so that
        // it ends there.
        int childLeft = ORIGINX;
        int childTop;
        int childWidth;
        int childHeight;

        int selWidth = r - l;
        int row = 1;
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            childWidth = view.getMeasuredWidth();
            childHeight = view.getMeasuredHeight();

            if (i > 0) {
                childLeft += (TEXT_MARGIN + childWidth);
            } else {
                childLeft += childWidth;
            }

            // wrap to the next row when the child no longer fits
            if (childLeft > selWidth) {
                // A wrapped child starts at SIDE_MARGIN, while the first row starts at ORIGINX.
                childLeft = SIDE_MARGIN + childWidth;
                row++;
            }

            if (row > 1) {
                // Example: with child height 40 and vertical gap 15, row 3 ends at 40 + 2 * 55 =
                // 150, so the child spans 110 to 150.
                childTop = childHeight + (row - 1) * (TEXT_MARGIN_VERTICAL + childHeight);
            } else {
                childTop = row * childHeight;
            }

            view.layout(childLeft - childWidth, childTop - childHeight, childLeft,
                    childTop);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a spec width of 1080 with SIDE_MARGIN 15 gives 1050. This value is both the
        // wrap limit and the reported width.
        width = width - SIDE_MARGIN * 2;

        int childCount = getChildCount();
        View view = null;

        int legeth = 0;
        int childWidth;
        int childHeight = 0;
        int row = 1;

        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);

            // Each measure pass overwrites any padding the child already had.
            view.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR,
                    PADDING_VERTICAL);

            // measure(0, 0) is an UNSPECIFIED spec, so each child reports its natural size
            // whatever the available width.
            view.measure(0, 0);
            childWidth = view.getMeasuredWidth();
            childHeight = view.getMeasuredHeight();

            if (i > 0) {
                legeth += (childWidth + TEXT_MARGIN);
            } else {
                legeth += childWidth;
            }
            if (legeth > width) {
                legeth = SIDE_MARGIN + childWidth;
                row++;
            }
            if (row > 1) {
                // childHeight becomes the bottom of the current row. Because it is re-read from
                // each child, the final value comes from the last child's row; with no children
                // the height is 0.
                childHeight = childHeight + (row - 1) * (TEXT_MARGIN_VERTICAL + childHeight);
            } else {
                childHeight = row * childHeight;
            }
        }

        setMeasuredDimension(width, childHeight);
    }

}
