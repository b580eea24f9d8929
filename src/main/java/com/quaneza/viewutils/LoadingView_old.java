/*
 * Shows a modal dialog with an endlessly spinning wheel image over an activity and logs each
 * request. The activity is held only through a WeakReference, and every display path first checks
 * that it still exists and is not finishing. showLoadingWheel builds a new view, animator and
 * dialog, cancelling any earlier dialog, and passes display to showLoadingDialog. cancelLoading
 * removes the dialog and animator and clears the reference, so this instance can show nothing
 * again.
 */
package com.quaneza.viewutils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class LoadingView_old {
    public Dialog loadingDialog;
    private final WeakReference<Activity> activityWeakReference;
    private ObjectAnimator rotationAnimator;
    public LoadingView_old(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }
    private boolean isContextValid() {
        // get() is called twice; the null test comes first, so isFinishing() runs only on a
        // reference that was non-null at that moment.
        return activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing();
    }


    public void showLoadingWheel() {
        if (isContextValid()) {
            LogUtils.a("showLoadingWheel---------------------------");
            // Holding the activity in a local strong reference keeps it from being collected while
            // the dialog is built.
            Activity activity = activityWeakReference.get();
            if (!activity.isFinishing()) {
                // A dialog still showing from an earlier call is cancelled, which also stops its wheel.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                View loginView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_wheel, null);
                ImageView imageView = loginView.findViewById(R.id.img_wheel);
                Glide.with(activity).load(R.drawable.loading_wheel)
                        .placeholder(R.drawable.loading_wheel)
                        .into(imageView);
                // The wheel turns 0 to 360 degrees in 1500 ms and repeats at constant speed, so it
                // makes one full turn every 1.5 seconds.
                rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
                rotationAnimator.setDuration(1500);
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.start();


                loadingDialog = new Dialog(activity, R.style.ProgressDialog);
                Window window = loadingDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                // The window's attributes are set to 240 by 240 pixels, and the dialog is centred
                // on screen.
                lp.width = 240;
                lp.height = 240;

                // The back key cancels the dialog, but a touch outside it does not.
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                // The listener captures this dialog's own animator, so it stops the right one even
                // after the field is replaced.
                final ObjectAnimator animator = rotationAnimator;
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        animator.cancel();
                    }
                });


                loadingDialog.setContentView(loginView);
                showLoadingDialog();
            }
        }
    }

    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showLoadingDialog() {
        // If the dialog was cancelled with back, its field is still set, so calling this shows it
        // again and restarts the stopped wheel.
        if (isContextValid() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            if (rotationAnimator != null && !rotationAnimator.isStarted()) {
                rotationAnimator.start();
            }
        }
    }

    public void cancelLoading() {
        if (loadingDialog != null) {
            // cancel() fires the listener that stops this dialog's animator before the fields are
            // set to null.
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (activityWeakReference != null) {
            // After clear(), isContextValid is always false, so showLoadingWheel and
            // showLoadingDialog do nothing on this instance; a new instance is needed.
            activityWeakReference.clear();
        }
    }
}
