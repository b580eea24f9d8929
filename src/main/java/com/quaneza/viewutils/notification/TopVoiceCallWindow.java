/*
 * Shows an incoming-call card as a panel window over the app. The card can be dragged by one
 * handle, and it slides off screen on hang-up or after a timeout. The constructor inflates the
 * layout, detaches the card, wires its buttons and drag handle, and sets a start position. show()
 * fills in the text and icon, resets the card, adds it to the WindowManager once and schedules
 * hide(); hide() slides the card off and removes it. One Handler carries the auto-hide and the
 * fold and unfold steps between the full content and the small in-call badge, and state changes
 * are reported through an optional VCCallback.
 */
package com.quaneza.viewutils.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.quaneza.viewutils.R;

public class TopVoiceCallWindow {

    private static final long DEFAULT_DURATION = 30 * 1000; // 默认30秒，单位：毫秒
    private final ViewGroup notificationView;
    private final TextView tvMessage;
    private final ImageView ivIcon;
    private boolean isShowing = false;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Created with no Looper argument, so it posts to the thread that builds this object; that
     * thread needs a Looper, and the posted fold and hide steps run there.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one instance so that removeCallbacks(hideRunnable) in show(), hide() and onHoldOn()
     * cancels exactly the timeout posted earlier.
     */
    private Runnable hideRunnable = this::hide;
    private VCCallback callback;
    private final View inCall;
    private final View ll_content;

    // 构造方法，初始化悬浮窗参数和布局
    public TopVoiceCallWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // WRAP_CONTENT sizes the window to the card, and not-focusable plus not-touch-modal lets
        // touches and keys outside the card reach the app below.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );
        // With END gravity, layoutParams.x counts from the right screen edge, which is why
        // dragging subtracts deltaX and the snap code treats x = 0 as the right edge.
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        // 从XML加载布局
        View v = LayoutInflater.from(context).inflate(R.layout.layout_top_voice_call, null);
        notificationView = v.findViewById(R.id.notification_body);
        tvMessage = v.findViewById(R.id.tvMessage);
        ivIcon = v.findViewById(R.id.ivIcon);
        // Screen size is read once here, and the drag clamps and snap targets keep using these
        // values.
        int sw = ScreenUtils.getScreenWidth();
        int sh = ScreenUtils.getScreenHeight();
        // 拖动时顶部和底部的边界距离
        int top = SizeUtils.dp2px(60);
        int bottom = SizeUtils.dp2px(200);
        // 初始化视图组件
        inCall = v.findViewById(R.id.ll_incall);
        ll_content = v.findViewById(R.id.ll_content);
        View viewInCall = inCall.findViewById(R.id.iv_incall);
        View viewMove = inCall.findViewById(R.id.iv_move);
        ImageView viewHangup = v.findViewById(R.id.iv_hangup);
        ImageView viewHoldon = v.findViewById(R.id.iv_holdon);
        // The window holds the card alone, so it is taken out of the layout's root.
        ((ViewGroup) v).removeView(notificationView);
        viewHangup.setOnClickListener(view -> hide());
        viewHoldon.setOnClickListener(view -> onHoldOn());
        // Tapping the badge unfolds the full content, then folds it back after 2 s; show() drops
        // this pending fold with removeCallbacksAndMessages.
        viewInCall.setOnClickListener(view -> {
            hideAndShow(inCall, ll_content);
            handler.postDelayed(() -> hideAndShow(ll_content, inCall), 2000);
        });
        // 设置点击拖动监听
        viewMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) motionEvent.getRawX();
                        lastY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = (int) motionEvent.getRawX() - lastX;
                        int deltaY = (int) motionEvent.getRawY() - lastY;
                        // 更新视图位置
                        layoutParams.x -= deltaX;
                        layoutParams.y += deltaY;
                        // 限制在全局显示，且不被导航栏遮挡
                        if (layoutParams.x < 0) layoutParams.x = 0; // 左边界
                        if (layoutParams.x > sw - notificationView.getWidth()) {
                            layoutParams.x = sw - notificationView.getWidth(); // 右边界
                        }
                        // The clamps run in order, so the last one applied wins: with sh = 2000 px
                        // and 3x density, top = 180 and bottom = 600, so y ranges from 180 to 1400
                        // while the card is shorter than 600 px.
                        if (layoutParams.y < top) layoutParams.y = top; // 上边界
                        if (layoutParams.y > sh - notificationView.getHeight()) {
                            layoutParams.y = sh - notificationView.getHeight(); // 下边界
                        }
                        // 限制下边界，确保不被导航栏遮挡
                        if (layoutParams.y > sh - bottom) {
                            layoutParams.y = sh - bottom;
                        }
                        windowManager.updateViewLayout(notificationView, layoutParams);
                        // 更新上一次触摸点
                        lastX = (int) motionEvent.getRawX();
                        lastY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 如果在左侧，就吸附到左边；在右侧，就吸附到右边
                        if (layoutParams.x + notificationView.getWidth() / 2 < sw / 2) {
                            layoutParams.x = 0; // 左边界
                            RelativeLayout.LayoutParams inCallParams = (RelativeLayout.LayoutParams) inCall.getLayoutParams();
                            inCallParams.leftMargin = 0;
                            inCall.setLayoutParams(inCallParams);
                        } else {
                            layoutParams.x = sw - notificationView.getWidth(); // 右边界
                            RelativeLayout.LayoutParams inCallParams = (RelativeLayout.LayoutParams) inCall.getLayoutParams();
                            inCallParams.leftMargin = SizeUtils.dp2px(60);
                            inCall.setLayoutParams(inCallParams);
                        }
                        windowManager.updateViewLayout(notificationView, layoutParams);
                        break;
                }
                // Returning true consumes the whole gesture, so the handle keeps receiving the
                // MOVE and UP events.
                return true;
            }
        });
        // 设置初始位置
        layoutParams.x = sw - SizeUtils.dp2px(125);
        layoutParams.y = sh - SizeUtils.dp2px(300);
    }

    /**
     * Keeps the card up: the timeout is cancelled so it no longer auto-hides, the hold button and
     * its container disappear, and after 2 s the content folds into the in-call badge. Only show()
     * brings the button back.
     */
    public void onHoldOn() {
        ImageView viewHoldon = notificationView.findViewById(R.id.iv_holdon);
        handler.removeCallbacks(hideRunnable);
        viewHoldon.setVisibility(View.GONE);
        ((View) viewHoldon.getParent()).setVisibility(View.GONE);
        handler.postDelayed(() -> hideAndShow(ll_content, inCall), 2000);
        if (callback != null) {
            callback.onHoldon();
        }

    }

    // 上一次触摸点坐标
    private int lastX;
    private int lastY;

    // 暴露显示方法（使用默认时长）
    public void show(String message) {
        show(message, DEFAULT_DURATION, R.drawable.logo_144);
    }

    // 重载方法，可设置显示时长和图标
    public void show(String message, long duration, int logo) {
        // A second show() while the card is displayed or sliding out stops the timeout and the
        // slide and puts the card back at translation 0. Cancelling the slide also drops its end
        // action, so the view stays attached and isShowing stays true.
        if (isShowing) {
            handler.removeCallbacks(hideRunnable);
            notificationView.animate().cancel();
            notificationView.setTranslationX(0);
        }
        tvMessage.setText(message);
        ivIcon.setImageResource(logo);
        // Each call starts as the layout does: a held call hid the answer button and folded the
        // content into the in-call badge, and may still have that fold pending.
        handler.removeCallbacksAndMessages(null);
        View viewHoldon = notificationView.findViewById(R.id.iv_holdon);
        viewHoldon.setVisibility(View.VISIBLE);
        ((View) viewHoldon.getParent()).setVisibility(View.VISIBLE);
        inCall.setVisibility(View.GONE);
        ll_content.setScaleX(1f);
        ll_content.setScaleY(1f);
        ll_content.setVisibility(View.VISIBLE);
        // When the window is already showing, it is refreshed in place, so it is never added
        // twice.
        if (!isShowing) {
            notificationView.setTranslationX(0);
            // addView fails for a view that already has a parent, which is why the constructor takes
            // notification_body out of the layout's root.
            windowManager.addView(notificationView, layoutParams);
            isShowing = true;
        }
        // Posted on every call, so the timeout restarts from this show(); duration is in
        // milliseconds.
        handler.postDelayed(hideRunnable, duration);
        if (callback != null) {
            callback.onShow();
        }
    }

    // 隐藏方法
    public void hide() {
        // isShowing turns false only in the end action, 300 ms later, so while the card slides out
        // it still counts as showing.
        if (isShowing) {
            handler.removeCallbacks(hideRunnable);
            int x = ScreenUtils.getScreenWidth();
            // Slides right by a full screen width so the card leaves the screen from any position
            // before removeView detaches it.
            notificationView.animate()
                    .translationX(x)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(() -> {
                        windowManager.removeView(notificationView);
                        isShowing = false;
                    })
                    .start();
            // The callbacks fire as the slide starts, and every hide, whether from the hang-up
            // button or the timeout, reports onHangup and then onClose.
            if (callback != null) {
                callback.onHangup();
                callback.onClose();
            }
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    // 设置背景颜色
    public void setBackgroundColor(int color) {
        // 获取背景布局
        View background = notificationView.getChildAt(0);
        if (background != null) {
            background.setBackgroundColor(color);
        }
    }

    // 设置文字颜色
    public void setTextColor(int color) {
        tvMessage.setTextColor(color);
    }

    // 获取状态栏高度的方法
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is missing or zero,
        // 24 dp converted to pixels is returned instead.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // 如果无法获取到，使用默认值
        if (result == 0) {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        }
        return result;
    }

    // 动画辅助方法
    private void hideAndShow(View viewA, View viewB) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewA, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewA, "scaleY", 1f, 0f);
        scaleX.setDuration(300);
        scaleY.setDuration(300);

        // Only the scaleX animator carries the listener; both run 300 ms, so when it ends viewA
        // has fully shrunk. viewB then starts from scale 0 and grows to full size, making the
        // whole swap about 600 ms.
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewA.setVisibility(View.GONE);
                viewB.setScaleX(0f);
                viewB.setScaleY(0f);
                viewB.setVisibility(View.VISIBLE);

                ObjectAnimator scaleXShow = ObjectAnimator.ofFloat(viewB, "scaleX", 0f, 1f);
                ObjectAnimator scaleYShow = ObjectAnimator.ofFloat(viewB, "scaleY", 0f, 1f);
                scaleXShow.setDuration(300);
                scaleYShow.setDuration(300);

                scaleXShow.start();
                scaleYShow.start();
            }
        });
        scaleX.start();
        scaleY.start();
    }

    /**
     * Does the same shrink-then-grow swap as hideAndShow, with the parameters named the other way
     * round: the first argument shrinks and hides, the second grows in.
     */
    private void hideViewBAndShowViewA(View viewB, View viewA) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewB, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewB, "scaleY", 1f, 0f);
        scaleX.setDuration(300);
        scaleY.setDuration(300);

        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewB.setVisibility(View.GONE);
                viewA.setScaleX(0f);
                viewA.setScaleY(0f);
                viewA.setVisibility(View.VISIBLE);

                ObjectAnimator scaleXShow = ObjectAnimator.ofFloat(viewA, "scaleX", 0f, 1f);
                ObjectAnimator scaleYShow = ObjectAnimator.ofFloat(viewA, "scaleY", 0f, 1f);
                scaleXShow.setDuration(300);
                scaleYShow.setDuration(300);

                scaleXShow.start();
                scaleYShow.start();
            }
        });
        scaleX.start();
        scaleY.start();
    }

    // 定义通话事件回调接口
    public interface VCCallback {
        void onShow(); // 显示时触发

        void onHangup(); // 挂断电话时触发

        void onHoldon();  // 保持通话时触发

        void onClose(); // 悬浮窗关闭时触发
    }

    // 设置通话事件回调
    public void setCallback(VCCallback callback) {
        // Replaces any earlier listener, and null turns reporting off, since every call site
        // checks for null. onShow comes after the card is added or refreshed, onHangup and onClose
        // come together from hide(), and onHoldon comes from the hold button or a direct
        // onHoldOn() call.
        this.callback = callback;
    }
}
