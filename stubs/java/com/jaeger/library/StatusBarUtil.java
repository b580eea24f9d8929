// Stand-in for StatusBarUtil (com.jaeger.library, not served): the six static methods the app calls, on the window's status bar.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Dark status-bar icons (for light backgrounds). */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status-bar icons (for dark backgrounds). */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Status bar drawn over the content with the given alpha (0..255) of black. */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        layOutBehindStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /** Fully transparent status bar with the content laid out behind it. */
    public static void setTransparent(Activity activity) {
        layOutBehindStatusBar(activity, Color.TRANSPARENT);
    }

    /** Transparent status bar; the content (an image at the top) reaches under it. The view, if given, is pushed below the bar. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        layOutBehindStatusBar(activity, Color.TRANSPARENT);
        offset(activity, needOffsetView);
    }

    /** As setTransparentForImageView, for activities whose image sits in a fragment. */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
    }

    private static void layOutBehindStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    private static void offset(Activity activity, View view) {
        if (view == null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        Object done = view.getTag(android.R.id.custom);
        if (done != null) return;
        view.setTag(android.R.id.custom, Boolean.TRUE);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
