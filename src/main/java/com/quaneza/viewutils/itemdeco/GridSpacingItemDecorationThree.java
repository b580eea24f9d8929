/*
 * Spaces a GridLayoutManager grid with borderWidth at the outer left and right edges, above every
 * item and below the last row. Inner column gaps get half of borderWidth on each side.
 */
package com.quaneza.viewutils.itemdeco;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecorationThree extends RecyclerView.ItemDecoration {

    private int borderWidth;

    //在底部、两侧、中间固定间距
    public GridSpacingItemDecorationThree(int borderWidth) {
        this.borderWidth = borderWidth;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts require the view to be laid out by a GridLayoutManager, and any other layout
        // manager causes a ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = params.getViewAdapterPosition() % spanCount;
        int row = params.getViewAdapterPosition() / spanCount;

        //顶部间距
        outRect.top = borderWidth;
        
        // 设置左右间距 (with two columns the first and last meet, so each also gives half the gap)
        if (column == 0) {
            // With spanCount 3 and borderWidth 16, column 0 gets left 16 and right 0, column 1
            // gets 8 and 8, and column 2 gets left 0 and right 16, so inner gaps are 8. With two
            // columns each facing side gives 8, for a gap of 16. A single column takes this branch
            // and ends with right 0.
            outRect.left = borderWidth;
            outRect.right = spanCount == 2 ? borderWidth / 2 : 0;
        } else if (column == spanCount - 1) {
            outRect.left = spanCount == 2 ? borderWidth / 2 : 0;
            outRect.right = borderWidth;
        } else {
            outRect.left = borderWidth / 2;
            outRect.right = borderWidth / 2;
        }
        
        //底部保留间距
        int totalRows = (parent.getAdapter().getItemCount() - 1) / spanCount; // 最后一行的行号
        // Integer division gives the last row index, so 7 items over 3 columns yields (7 - 1) / 3
        // = 2, and only item 6 gets a bottom offset.
        if (row == totalRows) {
            outRect.bottom = borderWidth; // 最后一行，添加底部间距
        } else {
            outRect.bottom = 0; // 非最后一行，不加底部间距
        }
    }
}
