/*
 * Shows a banner at the top of a parent ViewGroup. The constructor inflates and attaches the
 * layout once. show() fills in the text and icon, slides the container down from above, and
 * schedules an auto-hide and a looping progress bar on one Handler; hide() cancels both and slides
 * the banner back up. A swipe up or the close icon hides it, while a single tap goes to an
 * optional click listener. The Handler takes the Looper of the constructing thread, so build this
 * on the main thread, where all its runnables then run.
 */
package com.quaneza.viewutils.notification;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.quaneza.viewutils.R;

public class MessageTopNoticeView {

    private final TextView tvMessage;
    private final ImageView ivIcon;
    private final ImageView ivClose;
    private final ViewGroup notificationView;
    private final ProgressBar progress;
    private boolean isShowing = false;

    private final Handler handler = new Handler();
    /**
     * One stored instance, so the removeCallbacks calls in show and hide find the same runnable
     * that postDelayed queued. A fresh method reference each time would not match.
     */
    private Runnable hideRunnable = this::hide;
    private OnNotificationDismissListener onDismissListener;

    // 默认显示时间(毫秒)
    private static final long DEFAULT_DURATION = 16 * 1000;

    // 手势检测相关的常量
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Both thresholds are raw values, pixels for distance and pixels per second for velocity, not
     * scaled for screen density.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    // 点击事件监听
    private OnNotificationClickListener onNotificationClickListener;

    // 手势检测器
    private GestureDetector gestureDetector;

    /**
     * Counts 0..999 and wraps to 0 every 10 ms, so one full sweep takes about 10 s. The 16 s
     * default gives about 1.6 sweeps. It reposts itself forever until hide() removes it. The
     * counter is reset on each show.
     */
    private int progressDuration = 0;

    /**
     * Each run shows the count, advances it and queues itself 10 ms later. At 999 the bar shows
     * 999, the counter becomes 1000 and is reset to 0 for the next run. The outer check therefore
     * always passes, and only removeCallbacks ends the loop.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (progressDuration <= 1000) {
                progress.setProgress(progressDuration);
                progressDuration++;
                handler.postDelayed(this, 10);
                if (progressDuration >= 1000) {
                    progressDuration = 0;
                }
            }
        }
    };

    public MessageTopNoticeView(ViewGroup parent) {
        // Inflated with attachToRoot false and then added by hand, so the layout's own root
        // becomes the child of parent, and notificationView is a view looked up inside it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_notification, parent, false);
        notificationView = inflate.findViewById(R.id.notificationContainer);
        tvMessage = inflate.findViewById(R.id.tvMessage);
        ivIcon = inflate.findViewById(R.id.ivIcon);
        ivClose = inflate.findViewById(R.id.ivClose);
        progress = inflate.findViewById(R.id.progressBar);
        parent.addView(inflate);

        // 设置关闭按钮点击事件
        ivClose.setOnClickListener(v -> hide());

        // Returning true consumes ACTION_DOWN, which keeps the rest of the gesture coming to this
        // listener so the detector can see flings and taps. The detector is only assigned below,
        // but no touch can arrive while the constructor runs.
        notificationView.setOnTouchListener((view, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });

        gestureDetector = new GestureDetector(parent.getContext(), new GestureListener());
    }

    /**
     * 显示通知
     *
     * @param message 通知消息
     */
    public void show(String message) {
        show(message, DEFAULT_DURATION, R.drawable.logo_144);
    }

    public void show(String message, long duration) {
        show(message, duration, R.drawable.logo_144);
    }

    /**
     * 显示通知
     *
     * @param message  通知消息
     * @param duration 显示时间(毫秒)
     * @param iconRes  图标资源ID
     */
    public void show(String message, long duration, @DrawableRes int iconRes) {
        // 如果已经在显示，先取消之前的自动隐藏
        if (isShowing) {
            // Only the pending hide is cancelled, so the new duration counts from this call.
            // Example: show(a), then show(b) 5 s later with the default, hides about 16 s after b,
            // not 11 s.
            handler.removeCallbacks(hideRunnable);
        }

        // 设置消息和图标
        tvMessage.setText(message);
        ivIcon.setImageResource(iconRes);

        // 设置初始位置（在屏幕顶部之上）
        notificationView.setTranslationY(-notificationView.getHeight());
        // The start offset above uses getHeight(), which is 0 before the first layout, so a show
        // right after construction starts at rest and does not visibly slide in.
        notificationView.setVisibility(View.VISIBLE);

        // 执行进入动画
        notificationView.animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        isShowing = true;

        // 设置自动隐藏
        handler.postDelayed(hideRunnable, duration);
        // The progress loop is restarted from zero on each show.
        handler.removeCallbacks(progressRunnable);
        progressDuration = 0;
        // With the 16 s default, the hide comes after about 1600 ticks, so the bar reads about 600
        // on its second sweep.
        handler.post(progressRunnable);
    }


    /**
     * 隐藏通知
     */
    public void hide() {
        // A second hide() is a no-op once isShowing is false, which is set as the exit starts.
        if (!isShowing) return;
        isShowing = false;

        // Both runnables are removed before animating, so neither a pending auto-hide nor the
        // progress loop keeps running after the exit starts.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        // The exit target is the current height above rest, so the banner moves fully out of place
        // before the end action sets it GONE.
        notificationView.animate()
                .translationY(-notificationView.getHeight())
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    // isShowing is already false during the 300 ms exit animation.
                    notificationView.setVisibility(View.GONE);
                })
                .start();

        // Runs right after the exit animation starts, not when it ends, so the banner is still
        // visible and moving when the listener is called.
        if (onDismissListener != null)
            onDismissListener.onDismiss();
    }


    public boolean isShowing() {
        return isShowing;
    }


    public interface OnNotificationDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnNotificationDismissListener listener) {
        this.onDismissListener = listener;
    }

    // 点击监听接口
    public interface OnNotificationClickListener {
        void onClick();
    }

    // 设置点击监听器
    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.onNotificationClickListener = listener;
    }

    // 自定义背景颜色
    public void setBackgroundColor(int color) {
        // Colors the container's first child, not the container itself. With no children the call
        // does nothing.
        View notificationContainer = notificationView.getChildAt(0);
        if (notificationContainer != null) {
            notificationContainer.setBackgroundColor(color);
        }
    }

    // 自定义文字颜色
    public void setTextColor(int color) {
        tvMessage.setTextColor(color);
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // 如果无法获取到状态栏高度，使用一个固定值
        if (result == 0) {
            result = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24, // 默认状态栏高度
                    context.getResources().getDisplayMetrics()
            );
        }
        return result;
    }

    // 手势监听器
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // e1 is the down event and e2 the lifting one, so diffY is the vertical travel in
                // pixels. Example: down at y 300 and up at y 150 with velocityY -900 gives diffY
                // -150. Both values pass 100 and the upward sign hides the banner. A downward
                // fling of the same size passes the thresholds but does nothing.
                float diffY = e2.getY() - e1.getY();
                // 向上滑动超过阈值时关闭通知
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY < 0) { // diffY < 0 表示向上滑动
                        hide();
                    }
                }
            } catch (Exception e) {
                // Any exception in the check is printed and swallowed, and either way the fling is
                // reported as unhandled by returning false.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on the container reaches the click listener but does not hide the banner. Only
            // the close icon, a swipe up or the timer do that.
            if (onNotificationClickListener != null) {
                onNotificationClickListener.onClick();
            }
            return super.onSingleTapUp(e);
        }
    }
}
