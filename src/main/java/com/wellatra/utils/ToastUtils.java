/*
 * Toast helpers. makeText builds a centered toast with a custom layout, the showToast variants
 * show platform toasts through the application context, and showMessage shows a centered Snackbar.
 * checkErrorString picks makeText's layout by screening out empty text and text mentioning
 * destroyed or activity.
 */
package com.wellatra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;

public class ToastUtils extends Toast {
    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link Application}
     *                or {@link Activity} object.
     */
    public ToastUtils(Context context) {
        super(context);
    }

    /**
     * Hides Toast.makeText only for calls made through ToastUtils. showToast below names Toast, so
     * it gets the platform toast, not this layout. Views and the Toast come from the application
     * context, and the caller still has to call show().
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (!TextUtils.isEmpty(text) && !"".equals(text) && !checkErrorString(text.toString())) {
            View inflate = LayoutInflater.from(MainApplication.getApp()).inflate(R.layout.layout_custom_toast,null);
            ((TextView)inflate.findViewById(R.id.tv_toast)).setText(text);
            Toast toast = new Toast(MainApplication.getApp());
            toast.setGravity(Gravity.CENTER,0, 0);
            toast.setDuration(duration);
            toast.setView(inflate);
            return toast;
        } else {
            View inflate = LayoutInflater.from(MainApplication.getApp()).inflate(R.layout.layout_custom_toast_null,null);
            ((TextView)inflate.findViewById(R.id.tv_toast)).setText("");
            Toast toast = new Toast(MainApplication.getApp());
            toast.setGravity(Gravity.CENTER,0, 0);
            toast.setDuration(duration);
            toast.setView(inflate);
            return toast;
        }
    }

    public static void showToast(String msg){
        if(TextUtils.isEmpty(msg))return;
        Toast.makeText(MainApplication.getApp(),msg,LENGTH_SHORT).show();
    }

    public static void showToast(String msg,boolean debug){
        // Shows nothing unless debug is true and msg is non-empty.
        if(TextUtils.isEmpty(msg) || !debug)return;
        Toast.makeText(MainApplication.getApp(),msg,LENGTH_SHORT).show();
    }

    public static void showToastLong(String msg){
        Toast.makeText(MainApplication.getApp(),msg,LENGTH_LONG).show();
    }

    // 空文本或包含 destroyed / activity 的异常信息不显示
    private static boolean checkErrorString(String text) {
        if (TextUtils.isEmpty(text) || "".equals(text)) {
            return true;
        }
        if(text.contains("destroyed")){
            return true;
        }
        // Upper-casing both sides makes the match case-insensitive, so "MainActivity" matches
        // through "ACTIVITY" and "Destroyed" through "DESTROYED".
        if (text.toUpperCase().contains("destroyed".toUpperCase())) {
            return true;
        }
        if (text.toUpperCase().contains("activity".toUpperCase())) {
            return true;
        }
        return false;
    }

    public static void showMessage(View view, String message,int duration) {
        Snackbar snackbar = Snackbar.make(view,message,duration);
        View snackbarView = snackbar.getView();
        // The new params copy the current width and height and set only the gravity, which centers
        // the bar in its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                snackbarView.getLayoutParams().width,
                snackbarView.getLayoutParams().height);
        params.gravity = Gravity.CENTER; // 设置中心对齐
        snackbarView.setLayoutParams(params);

        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
            }

            @Override
            public void onShown(Snackbar sb) {
                super.onShown(sb);


            }
        });
        // Pressing the action shows a second, long Snackbar on the same view.
        snackbar.setAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(view,"我先走",Snackbar.LENGTH_LONG).show();
            }
        });
//必须在所有属性设置完成后，再进行显示
        snackbar.show();
    }



}
