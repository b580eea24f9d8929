/*
 * Two-option style picker. A main popup with two mutually exclusive items reports choice 1 or 2 to
 * the listener, and each of two confirm buttons swaps it for a larger detail popup. The main popup
 * is built once on first show and reused. Each detail popup is created anew per click and not kept
 * in a field; its own confirm button reopens the main popup through the stored parent view.
 * Because opening a detail popup dismisses the main one, the listener also receives -1 at that
 * moment.
 */
package com.quaneza.viewutils.ctrlwindow;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.page.OnItemClickListener;

@Deprecated
public class DriverStyleWindows extends BaseWindows {
    private final Context mContext;
    private final String TAG = this.getClass().getSimpleName();
    private PopupWindow mPopupWindow;
    private View mContentView;
    private OnItemClickListener onItemClickListener;
    /**
     * Saved by showWindows; the detail popups size and place themselves against it, so they rely
     * on a prior show.
     */
    View parent;

    public DriverStyleWindows(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        mContentView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_window_driver_style_main, null);
        View item1View = mContentView.findViewById(R.id.driver_style_item1);
        View item2View = mContentView.findViewById(R.id.driver_style_item2);
        // Item one starts selected; since the content view is reused, the last choice stays
        // highlighted on later shows.
        item1View.setSelected(true);
        item2View.setSelected(false);
        item1View.setOnClickListener(v -> {
            item1View.setSelected(true);
            item2View.setSelected(false);
            if (onItemClickListener != null) {
                onItemClickListener.onClick(1, "");
            }
        });
        item2View.setOnClickListener(v -> {
            item1View.setSelected(false);
            item2View.setSelected(true);
            if (onItemClickListener != null) {
                onItemClickListener.onClick(2, "");
            }
        });
        View confrim = mContentView.findViewById(R.id.btn_confirm);
        View confrim2 = mContentView.findViewById(R.id.btn_confirm2);
        confrim.setOnClickListener(v -> showStyleFirst());
        confrim2.setOnClickListener(v -> showStyleScend());
    }


    /**
     * 显示弹窗
     *
     * @param parent :父视图
     * @param anchor :定位视图
     */
    public void showWindows(View parent, View anchor) {
        if (mPopupWindow == null) {
            // The width is half the parent's width at the first call and is not recomputed; a 1080
            // px parent gives 540 px.
            mPopupWindow = new PopupWindow(mContentView, (int) (parent.getWidth() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(false);
            Log.d(TAG, "showWindows: == null");
        }
        this.parent = parent;
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1, "");
            }
        });
    }

    private void showStyleFirst() {
        // Dismissing fires the main dismiss listener, so the listener sees -1 before the detail
        // popup opens.
        mPopupWindow.dismiss();
        View contentview;
        PopupWindow popupWindow;
        contentview = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_window_driver_style1, null);
        // Sized to 60% of the parent each way; a 1080 x 720 parent gives 648 x 432.
        popupWindow = new PopupWindow(contentview, (int) (parent.getWidth() * 0.6), (int) (parent.getHeight() * 0.6));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        contentview.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // showWindows ignores its anchor argument, so any view can be passed; the main popup
            // reopens before this one closes.
            showWindows(parent, contentview);//重新打开主弹窗
            popupWindow.dismiss();
        });
    }

    private void showStyleScend() {
        mPopupWindow.dismiss();
        View contentview;
        PopupWindow popupWindow;
        contentview = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_window_driver_style2, null);
        popupWindow = new PopupWindow(contentview, (int) (parent.getWidth() * 0.6), (int) (parent.getHeight() * 0.6));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        contentview.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            showWindows(parent, contentview);//重新打开主弹窗
            popupWindow.dismiss();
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
     * Reads metrics through the activity's window manager, so the context must be an Activity.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Gets the window manager as a system service rather than from the activity.
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 添加点击事件
     */
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
