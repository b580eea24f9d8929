/*
 * Shows a modal dialog over the given activity with a wheel image that spins without end.
 * showLoadingWheel first removes any earlier dialog and animator through cancelLoading. It then
 * builds a new view, animator and dialog and passes display to showLoadingDialog. The newest
 * dialog and animator are held in fields, so isShowing and cancelLoading act on that pair.
 * Cancelling a dialog also stops the animator created with it, through its cancel listener.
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

import com.bumptech.glide.Glide;

public class LoadingView {
    public Dialog loadingDialog;
    private final Activity context;
    private ObjectAnimator rotationAnimator;

    public LoadingView(Activity activity) {
        context = activity;
    }

    private boolean isContextValid() {
        return context != null && !context.isFinishing();
    }

    public void showLoadingWheel() {
        // Nothing is shown on a finishing or destroyed activity. Clearing the earlier dialog first
        // keeps it from staying on screen once its field reference is overwritten.
        if (!isContextValid() || context.isDestroyed()) return;
        cancelLoading();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_wheel, null);
        ImageView imageView = view.findViewById(R.id.img_wheel);

        Glide.with(context).load(R.drawable.loading_wheel)
                .placeholder(R.drawable.loading_wheel)
                .into(imageView);

        // The wheel turns 0 to 360 degrees in 1500 ms and repeats at constant speed, so it makes
        // one full turn every 1.5 seconds.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1500);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();

        loadingDialog = new Dialog(context, R.style.ProgressDialog);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = 240;
        layoutParams.height = 240;

        // The back key cancels the dialog, but a touch outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // This local copy lets the listener stop the animator made with this dialog, even after
        // the field is replaced or set to null.
        final ObjectAnimator dialogAnimator = rotationAnimator;
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogAnimator.cancel();
            }
        });

        loadingDialog.setContentView(view);

        showLoadingDialog();
    }


    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showLoadingDialog() {
        // If the user cancels with back, the dialog field stays set and its animator is stopped.
        // Calling this again shows the same dialog and restarts the wheel.
        if (isContextValid() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            if (rotationAnimator != null && !rotationAnimator.isStarted()) {
                rotationAnimator.start();
            }
        }
    }

    public void cancelLoading() {
        if (loadingDialog != null) {
            // cancel() fires the cancel listener, which stops the animator. Once both fields are
            // null, isShowing returns false and showLoadingDialog does nothing until
            // showLoadingWheel builds a new pair.
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

    }
}
