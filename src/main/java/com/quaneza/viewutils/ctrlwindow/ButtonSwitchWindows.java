/*
 * Two-button popup. init inflates the layout once and wires each button to report its index (0 or
 * 1) and its label to the listener. A show method builds a single PopupWindow on first use, reuses
 * it afterwards, and places it beside the anchor. Closing the popup reports index -1 with an empty
 * label. The listener can be added at any time, because the click and dismiss lambdas read the
 * field only when they fire.
 */
package com.quaneza.viewutils.ctrlwindow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;

/**
 * 按钮切换弹窗
 */
public class ButtonSwitchWindows extends BaseWindows {
    private final Context mContext;
    private final String TAG = this.getClass().getSimpleName();
    private PopupWindow mPopupWindow;
    private View mContentView;
    private OnItemClickListener onItemClickListener;

    private String item1, item2;

    /**
     * The context must be an Activity, because init casts it to inflate the layout.
     */
    public ButtonSwitchWindows(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public ButtonSwitchWindows(Context mContext, String item1, String item2) {
        this.mContext = mContext;
        this.item1 = item1;
        this.item2 = item2;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        mContentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_window_camera_switch, null);
        TextView item1View = mContentView.findViewById(R.id.btn_item1);
        TextView item2View = mContentView.findViewById(R.id.btn_item2);
        // A null label keeps the layout's own text, but a click still passes the null field to the
        // listener.
        if (item1 != null) {
            item1View.setText(item1);
        }
        if (item2 != null) {
            item2View.setText(item2);
        }
        item1View.setOnClickListener(v -> {
            if (onItemClickListener!=null) {
                onItemClickListener.onClick(0, item1);
            }
        });
        item2View.setOnClickListener(v -> {
            if (onItemClickListener!=null) {
                onItemClickListener.onClick(1, item2);
            }
        });
    }


    /**
     * 显示弹窗
     *
     * @param parent :父视图
     * @param anchor :定位视图
     */
    public void showWindows(View parent, View anchor) {
        if (mPopupWindow == null) {
            // Built on the first show only, so later calls reuse the same window and width; at
            // density 2.0, for example, the width is dip2px(200) = 400 px.
            mPopupWindow = new PopupWindow(mContentView, dip2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            // Not focusable, so the activity keeps key input while outside touches can close the
            // popup.
            mPopupWindow.setFocusable(false);
            Log.d(TAG, "showWindows: == null");
        }
        // The anchor's right and top edges are relative to its own parent and are used here as
        // offsets from the window's top-left corner.
        int x = anchor.getRight();
        int y = anchor.getTop();
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
        // Set after showing and replaced on every call, so only one dismiss handler is active.
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1, "");
            }
        });
    }

    /**
     * 显示帮助弹窗
     *
     * @param parent :父视图
     * @param anchor :定位视图
     */
    public void showWindowsHelp(View parent, View anchor) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContentView, dip2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(false);
            Log.d(TAG, "showWindows: == null");
        }
        int x = anchor.getRight();
        int y = anchor.getTop();
        // Same as showWindows, except that RIGHT gravity measures x from the right edge, which
        // mirrors the placement.
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, x, y);
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1, "");
            }
        });
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * 是否正在显示
     */
    @Override
    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        } else {
            return false;
        }
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加点击事件
     */
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
