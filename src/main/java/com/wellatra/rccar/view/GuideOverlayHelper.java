/*
 * Shows a one-off guide screen over an activity. A semi-transparent full-screen FrameLayout is
 * created, the given layout is inflated into it, and the whole overlay is attached to the
 * activity's content view. A tap on the layout's tv_ok button, or on the overlay itself when no
 * such button exists, removes the overlay and then runs the caller's callback. The helper holds at
 * most one overlay at a time, and dismiss both detaches it and clears the references.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatra.rccar.R;

public class GuideOverlayHelper {
    private Activity mActivity;
    private View mOverlayView;
    private View mGuideContentView;

    public GuideOverlayHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 通过布局 ID 显示引导蒙版
     */
    public void showFullScreenGuide(int layoutId, Runnable runnable, String desc) {
        dismiss(); // 确保之前的蒙版已移除

        // 1. 初始化全屏遮罩层
        mOverlayView = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        mOverlayView.setLayoutParams(params);
        mOverlayView.setBackgroundColor(Color.parseColor("#66000000")); // 半透明黑色

        // 2. 将传入的布局 ID 转换为真正的 View 对象
        try {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // Passing the overlay as parent with attachToRoot false lets the root's layout
            // attributes resolve without attaching; the view is then added explicitly with
            // full-size params.
            mGuideContentView = inflater.inflate(layoutId, (ViewGroup) mOverlayView, false);

            // 3. 将内容视图填充到遮罩层中
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            mGuideContentView.setLayoutParams(contentParams);
            ((FrameLayout) mOverlayView).addView(mGuideContentView);

            // 4. 查找布局内的按钮绑定事件（按钮 ID 为 tv_ok，没有按钮时点击遮罩层关闭）
            // 注意：这里使用 mGuideContentView 来查找
            View btnOk = mGuideContentView.findViewById(R.id.tv_ok);
            if (btnOk != null) {
                // The overlay is already removed when the callback runs, so the callback can show
                // another guide straight away.
                btnOk.setOnClickListener(v -> {
                    dismiss();
                    if (runnable != null) {
                        runnable.run();
                    }
                });
            }else {
                mOverlayView.setOnClickListener(v -> {
                    dismiss();
                    if (runnable != null) {
                        runnable.run();
                    }
                });
            }

            TextView textView = mGuideContentView.findViewById(R.id.tv_desc);
            if (textView != null) {
                // A null desc, or a layout without tv_desc, keeps whatever text the layout
                // defines.
                if (desc != null){
                    textView.setText(desc);
                }
            }

            // 5. 将遮罩层添加到 Activity
            ViewGroup decorView = mActivity.findViewById(android.R.id.content);
            decorView.addView(mOverlayView);

        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("加载引导布局失败: " + e.getMessage());
        }
    }

    public void dismiss() {
        // The parent check means repeated calls, or a call before any show, do nothing except
        // reset both fields.
        if (mOverlayView != null && mOverlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOverlayView.getParent()).removeView(mOverlayView);
        }
        mOverlayView = null;
        mGuideContentView = null;
    }
}
