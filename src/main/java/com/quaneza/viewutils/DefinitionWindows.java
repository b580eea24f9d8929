/*
 * Shows the definition choices as a popup column of text items built from the shared ItemBean
 * list. A tap rewrites the selected flags in that list in place, so the next show, which rebuilds
 * the content, marks the new pick. The popup is not focusable and closes on an outside touch; its
 * dismiss listener reports -1 through the same listener that the taps use.
 */
package com.quaneza.viewutils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaneza.viewutils.bean.ItemBean;
import com.quaneza.viewutils.ctrlwindow.BaseWindows;
import com.quaneza.viewutils.page.OnItemClickListener;

import java.util.List;

/**
 * Picker of the video definitions. A tap selects that item alone and reports its index and
 * ItemBean; dismissal reports -1 with an empty string.
 */
public class DefinitionWindows extends BaseWindows {
    private final Context mContext;
    private final List<ItemBean> mList;
    private PopupWindow mPopupWindow;
    private OnItemClickListener onItemClickListener;

    public DefinitionWindows(Context mContext, List<ItemBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    private View createContent() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xCC000000);
        // Each item is orange when its bean is selected and white otherwise, with 10 dp of padding
        // above and below.
        for (int i = 0; i < mList.size(); i++) {
            ItemBean bean = mList.get(i);
            TextView item = new TextView(mContext);
            item.setText(bean.getTxtName());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dip2px(10), 0, dip2px(10));
            item.setTextColor(bean.isSelected() ? 0xFFFF9800 : 0xFFFFFFFF);
            item.setSelected(bean.isSelected());
            // A final copy of the loop index for the click lambda.
            int index = i;
            item.setOnClickListener(v -> {
                // Clears every other flag so only the tapped item stays selected; the tap itself
                // does not close the popup.
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).setSelected(j == index);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(index, bean);
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return content;
    }

    /**
     * 显示弹窗
     *
     * @param parent :父视图
     * @param anchor :定位视图
     */
    public void showWindows(View parent, View anchor) {
        // Rebuilt on each show so the marks follow the last pick.
        mPopupWindow = new PopupWindow(createContent(), dip2px(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        // The anchor's right and top edges, taken relative to the anchor's parent, become the
        // offset from the window's top left.
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, anchor.getRight(), anchor.getTop());
        // Set after showing. Any dismissal, by an outside touch or by dismiss(), reports -1, and
        // this includes a dismissal that follows a tap.
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1, "");
            }
        });
    }

    @Override
    public void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel, e.g. 120 dp at density 2.75 gives 330.
        return (int) (dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
