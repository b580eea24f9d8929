/*
 * Adds spacing around grid items for a RecyclerView laid out in spanCount columns. Each cell gets
 * half of spacing on its inner side horizontally, every item gets spacinghv below, and the first
 * row also gets spacinghv above.
 */
package com.quaneza.viewutils.itemdeco;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int spacinghv;


    public GridSpacingItemDecoration2(int spanCount, int spacing, int spacinghv) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.spacinghv = spacinghv;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, so this assumes every item takes one span.
        // With spanCount 3 and spacing 20, column 0 gets right 10 while columns 1 and 2 each get
        // left 10.
        int column = position % spanCount;

        // 每列添加水平间距（第一列添加右间距，其他列添加左间距）
        if (column == 0) {
            outRect.right = spacing / 2;  // 第一列添加右边距
        } else {
            outRect.left = spacing / 2;   // 其他列添加左边距
        }

        // 每项添加底部间距
        outRect.bottom = spacinghv;

        // 第一行添加顶部间距
        if (position < spanCount) {
            outRect.top = spacinghv;
        }
    }
}
