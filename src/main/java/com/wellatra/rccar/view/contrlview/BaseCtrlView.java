/*
 * Wraps a themed Dialog as a floating panel placed next to an anchor view, and the constructor
 * shows it right away. Subclasses that set their content afterwards fill a window that is already
 * on screen. While the dialog is open the anchor is marked selected, and any dismissal clears that
 * mark. A touch outside the window closes the panel. The showSide constants choose the placement,
 * and showCenter or any other unmatched value keeps the theme's default position.
 */
package com.wellatra.rccar.view.contrlview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quaneza.viewutils.R;

public class BaseCtrlView {
    public static final int showCenter = 0;
    public static final int showLeft = 1;

    public static final int showLeftTop = 2;

    public static final int showLeftCenter = 3;

    public static final int showRight = 4;
    public static final int showBottom = 5;

    public Dialog dialog;

    public Context context;

    /**
     * Subclass constructors run their own setup only after this returns, so the window flags,
     * listeners, position and the show call all happen before any content view is set.
     */
    public BaseCtrlView(Activity context, View anchor, int showSide) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogTheme);
        Window window = dialog.getWindow();

        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds reach the activity behind,
        // so controls under the panel keep working while it is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // FLAG_WATCH_OUTSIDE_TOUCH delivers those outside touches to the decor view as
        // ACTION_OUTSIDE, which the listener below turns into a dismissal.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // The dismiss is posted through the anchor rather than called inside the touch
                    // callback, and returning false leaves the event unconsumed.
                    anchor.postDelayed(()->{
                        dialog.dismiss();
                    }, 0);
                }
                return false;
            }
        });
        anchor.setSelected(true);
        // This runs on every dismissal path (outside touch, dimmiss, or the dialog's own close),
        // so the anchor's selected state always follows the dialog's visibility.
        dialog.setOnDismissListener(di->{
            anchor.setSelected(false);
        });
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars change, the full immersive flag set is applied again so the
        // bars hide again; the single flag set just above only hides the navigation bar at first.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        });
        // All three left variants use START|TOP gravity and x = anchor.getRight(), so the panel
        // starts at the anchor's right edge, measured in the anchor's parent coordinates; they
        // differ only in y.
        if(showSide==showLeft || showLeftTop == showSide || showLeftCenter == showSide){
            int locationX = anchor.getRight();
            int locationY = anchor.getTop();

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.START|Gravity.TOP;

            if(showLeftTop == showSide) {
                // Fixed offset of 100 pixels from the top, whatever the anchor's own top is.
                locationY = 100;
            }else if(showLeftCenter == showSide) {
                // Half of the anchor's top offset, for example an anchor top of 300 gives y = 150.
                locationY = locationY/2;
            }
            params.x = locationX;

            params.y = locationY;
            window.setAttributes(params);
        }else if(showSide==showRight){
            int locationX = anchor.getRight();
            int locationY = anchor.getTop();

            WindowManager.LayoutParams params = window.getAttributes();
            // With END gravity, params.x counts inward from the right edge of the window area, so
            // the same anchor.getRight() value here pushes the panel left from the right side.
            params.gravity = Gravity.END|Gravity.TOP;
            params.x = locationX;

            params.y = locationY;
            window.setAttributes(params);
        }else if(showSide==showBottom){
            int locationX = anchor.getRight();
            // The panel is placed 10 pixels below the anchor's bottom edge, and x is still the
            // anchor's right edge.
            int locationY = anchor.getBottom()+10;

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.START|Gravity.TOP;
            params.x = locationX;

            params.y = locationY;
            window.setAttributes(params);
        }
        dialog.show();
    }


    /**
     * Shows the dialog again after dimmiss; the constructor has already shown it once.
     */
    public void show() {
        if (dialog != null)
            dialog.show();
    }

    /**
     * Reports false when the dialog field has been cleared.
     */
    public boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    /**
     * Dismissing also fires the dismiss listener, which clears the anchor's selected state.
     */
    public void dimmiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
