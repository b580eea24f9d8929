/*
 * Sets grid item offsets so the outer edges get no horizontal space. The first column pads only
 * its right side, the last column only its left side, and middle columns both sides, each by half
 * of spacing. Every item gets spacinghv below, and the first row also gets it above.
 */
package com.quaneza.viewutils.itemdeco;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration3 extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int spacinghv;


    public GridSpacingItemDecoration3(int spanCount, int spacing, int spacinghv) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.spacinghv = spacinghv;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3 and spacing 20, column 0 gets right 10, column 1 gets left and right
        // 10, and column 2 gets left 10, which leaves a gap of 20 between neighbors. With
        // spanCount 1 every item lands in the first branch.
        int column = position % spanCount;

        // 第一列添加右间距，最后一列添加左间距，其他列都添加左右间距
        if (column == 0) {
            outRect.right = spacing / 2;  // 第一列添加右边距
        } else if (column == spanCount - 1) {
            outRect.left = spacing / 2;  // 最后一列添加左边距
        } else {
            outRect.left = spacing / 2;  // 其他列都添加左右间距
            outRect.right = spacing / 2;
        }

        // 第一行添加顶部间距
        if (position < spanCount) {
            outRect.top = spacinghv;
        }

        // 每项底部添加间距
        outRect.bottom = spacinghv;
    }
}
