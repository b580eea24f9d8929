/*
 * Shows a small non-focusable popup with a user name in the bottom-right corner of an Activity's
 * window and hides it after 30 seconds. The constructor inflates the layout and wires its clicks
 * once. showWindows creates the PopupWindow on first use, sets the name, places it above the
 * navigation bar and restarts the main-thread dismiss timer. Taps go to a single listener: 0 for
 * the body and -1 for the close icon, which dismisses the popup first.
 */
package com.quaneza.viewutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaneza.viewutils.page.OnItemClickListener;

public class InviteJoinWindows {
    private PopupWindow mPopupWindow;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Must be an Activity, because init and showWindows cast it to reach the layout inflater and
     * the decor view.
     */
    private final Context mContext;
    private View mContentView;
    private OnItemClickListener onItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = this::dismiss;
    public InviteJoinWindows(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private void init() {
        mContentView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.layout_invite_join, null);
        LinearLayout linearLayout = mContentView.findViewById(R.id.layout_invite_join);
        linearLayout.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onClick(0,"");
            }
        });
        ImageView iconClose = mContentView.findViewById(R.id.icon_close);
        iconClose.setOnClickListener((v)->{
            dismiss();
            if(onItemClickListener!=null){
                onItemClickListener.onClick(-1,"");
            }
        });

    }

    public void showWindows(String userName){
        // The window is built once and reused, so later calls only update the name, position and
        // timer. Its height is fixed at 26 dp.
        if (this.mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(26));
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(false);
            Log.d(TAG, "showWindows: == null");
        }
        ((TextView)mContentView.findViewById(R.id.tv_user)).setText(userName);
        int marginWindow = dip2px(15);//边界留白
        int padBottom = dip2px(72);
        //在右下角显示
        mPopupWindow.showAtLocation(((Activity)mContext).getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.RIGHT, marginWindow,padBottom + getNavigationBarHeight(mContext));
        Log.d(TAG, "showWindows: 底部导航键高度" + getNavigationBarHeight(mContext));
        // Each call cancels the previous timer before posting a new one.
        mHandler.removeCallbacks(mDismissRunnable);
        // The timer calls dismiss() directly, so an automatic close does not notify the listener.
        mHandler.postDelayed(mDismissRunnable, 30 * 1000);
    }
    public int getNavigationBarHeight(Context context) {
        int result = 0;
        final Resources res = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, and the height then
        // stays 0.
        final int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public void dismiss(){
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
    }
    public boolean isShowing(){
        if(mPopupWindow!=null){
            return mPopupWindow.isShowing();
        }
        return false;
    }
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 15 dp gives
        // 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void addListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

}
