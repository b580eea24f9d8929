/*
 * Shows a top banner without gestures. The constructor inflates the layout into the parent and
 * wires only the close icon. The container's touch listener returns false, so the banner adds no
 * tap or swipe handling of its own. show() sets text and icon, slides the container in, and starts
 * a progress loop plus a timed hide on one Handler; hide() cancels both, slides it out and calls
 * the dismiss listener at once. The Handler is bound to the Looper of the constructing thread, so
 * the object belongs on the main thread.
 */
package com.quaneza.viewutils.notification;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.quaneza.viewutils.R;

/**
 * @Description: 以下代码需要在 layout_top_notification 包含以下容器
 * <pre>
 *         <li>~ view container</li>
 *         <li>~ 提示消息文本</li>
 *         <li>~ 图标</li>
 *         <li>~ 关闭按钮</li>
 * </pre>
 */
public class TopNotificationView {

    private final TextView tvMessage;
    private final ImageView ivIcon;
    private final ImageView ivClose;
    private final ViewGroup notificationView;
    private final ProgressBar progress;
    private boolean isShowing = false;

    private final Handler handler = new Handler();
    /**
     * Kept as one instance so removeCallbacks in show and hide matches exactly the runnable that
     * postDelayed queued.
     */
    private Runnable hideRunnable = this::hide;
    private OnNotificationDismissListener onDismissListener;

    // 默认显示时间(毫秒)
    private static final long DEFAULT_DURATION = 10 * 1000;

    /**
     * Counts 0..999 and wraps to 0 every 29 ms, so one sweep takes about 29 s. The 10 s default
     * hides it at about 345. It reposts itself until hide() removes it and is reset on each
     * show.
     */
    private int progressDuration = 0;

    /**
     * Each tick shows the count, increments it and reposts itself after 29 ms. At 999 the counter
     * reaches 1000 and is reset to 0, so the bar loops from 0 to 999 until removeCallbacks ends
     * it.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (progressDuration <= 1000) {
                progress.setProgress(progressDuration);
                progressDuration++;
                handler.postDelayed(this, 29);
                if (progressDuration >= 1000) {
                    progressDuration = 0;
                }
            }
        }
    };

    public TopNotificationView(ViewGroup parent) {
        // Inflated with attachToRoot false and added by hand, so the layout root becomes the child
        // of parent and notificationView is found inside it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_notification, parent, false);
        notificationView = inflate.findViewById(R.id.notificationContainer);
        tvMessage = inflate.findViewById(R.id.tvMessage);
        ivIcon = inflate.findViewById(R.id.ivIcon);
        ivClose = inflate.findViewById(R.id.ivClose);
        progress = inflate.findViewById(R.id.progressBar);
        parent.addView(inflate);

        // 设置关闭按钮点击事件
        ivClose.setOnClickListener(v -> hide());

        // 设置通知容器的触摸事件，不消费事件
        notificationView.setOnTouchListener((v, event) -> false);
    }

    /**
     * 显示通知
     *
     * @param message 通知消息
     */
    public void show(String message) {
        // Uses the 10 s default and the logo_144 icon. There is no overload that takes only a
        // message and a duration.
        show(message, DEFAULT_DURATION, R.drawable.logo_144);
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
            // Only the pending hide is cancelled, and a new one is queued below, so the time
            // restarts from this call. Example: show(a), then show(b) 4 s later, hides about 10 s
            // after b.
            handler.removeCallbacks(hideRunnable);
        }

        // 设置消息和图标
        tvMessage.setText(message);
        ivIcon.setImageResource(iconRes);

        // 设置初始位置（在屏幕顶部之上）
        notificationView.setTranslationY(-notificationView.getHeight());
        // getHeight() is 0 until the container has been laid out, so a show before that starts at
        // rest with no visible slide.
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
        // The progress loop is restarted from zero on each call.
        handler.removeCallbacks(progressRunnable);
        progressDuration = 0;
        handler.post(progressRunnable);
    }


    /**
     * 隐藏通知
     */
    public void hide() {
        // isShowing becomes false as soon as hiding starts, so this check blocks a repeat hide()
        // during the exit animation.
        if (!isShowing) return;
        isShowing = false;

        // Removing both runnables first stops the auto-hide and the progress loop before the exit
        // animation begins.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        notificationView.animate()
                .translationY(-notificationView.getHeight())
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    notificationView.setVisibility(View.GONE);
                    isShowing = false;
                })
                .start();

        // Called as soon as the exit starts, while the banner is still visible and sliding up.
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

    // 自定义背景颜色
    public void setBackgroundColor(int color) {
        // Applies the color to the container's first child rather than the container, and does
        // nothing if it has no children.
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

}
