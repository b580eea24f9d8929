/*
 * Detects the soft keyboard by watching how the window's visible frame changes on each global
 * layout pass of an activity's decor view. addKeyBoardListener reports opening and closing to a
 * listener. calculateHeight measures the keyboard once and saves the height through MMKVUtils, and
 * getSoftKeyBoardHeight serves that value with an estimate as fallback. Both attach methods put
 * the decor view in a static weak reference shared by all instances and keep a strong copy in
 * rootView. removeGlobalLayoutListener uses that copy to detach the two stored listeners.
 */
package com.wellatra.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellatra.rccar.MainApplication;
import com.luck.picture.lib.utils.DensityUtil;

import java.lang.ref.WeakReference;

public class SoftKeyBoardUtil {
    /**
     * Fetched from the application object when an instance is created, so MainApplication must be
     * set up before any instance exists.
     */
    private final InputMethodManager imm = (InputMethodManager) MainApplication.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    private int softKeyBoardHeight;// 软键盘高度
    private static WeakReference<View> rootViewRef;
    private View rootView;
    private int rootViewVisibleHeight;
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        void onSoftKeyboardClosed();
    }

    /**
     * Compares the full root height with the bottom of the visible frame and calls the listener on
     * every layout pass, not only on changes. Example: root 2400 and bottom 1500 give 900, above
     * 800, so opened(900) fires; bottom 2400 gives 0, so closed fires. This listener is not kept
     * in a field.
     */
    public void SoftKeyboardStateHelper(final View activityRootView, final SoftKeyboardStateListener listener) {
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        final int screenHeight = activityRootView.getRootView()
                                .getHeight();

                        final int heightDifference = screenHeight - r.bottom;

                        boolean isOpened = heightDifference > screenHeight / 3;
                        if(isOpened)
                            listener.onSoftKeyboardOpened(heightDifference);
                        else
                            listener.onSoftKeyboardClosed();

                    }
                });

    }

    public void hideKeyBoard(EditText editText) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘
    }

    public void hideKeyBoard(IBinder windowToken) {
        imm.hideSoftInputFromWindow(windowToken, 0); // 强制隐藏键盘
    }

    public void addKeyBoardListener(Activity context, final SoftKeyboardStateListener listener) {
        // Reports opened when the visible height drops by more than 200 px from the baseline, and
        // closed when it rises by more than 200. Smaller changes leave the baseline unchanged.
        // Example: 2200 then 1300 reports opened(900) and makes 1300 the baseline; back to 2200
        // reports closed. The height is not reduced by the navigation bar.
        this.listener = () -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int displayHeight = r.height();
            // The first pass only records the baseline, so a keyboard already open at attach time
            // counts as the closed state.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = displayHeight;
                return;
            }

            //rootViewVisibleHeight == displayHeight时，表示没有理由变化
            if (rootViewVisibleHeight == displayHeight) {
                return;
            }

            int keyboardHeight = 0;
            int heightDifference = rootViewVisibleHeight - displayHeight;
            boolean isOpen = heightDifference > 200;
            if (isOpen) {
                keyboardHeight = heightDifference;
                if (listener != null) {
                    softKeyBoardHeightTemp = keyboardHeight;
                    listener.onSoftKeyboardOpened(keyboardHeight);
                }
                rootViewVisibleHeight = displayHeight;
                return;
            }else if(displayHeight-rootViewVisibleHeight > 200){
                if (listener != null) {
                    listener.onSoftKeyboardClosed();
                }
                rootViewVisibleHeight = displayHeight;
                return;
            }
        };
        // rootView must be set before the first layout pass, because the lambda reads it on every
        // pass.
        if (context == null || context.getWindow() == null) return;
        setRootView(context.getWindow().getDecorView());
        rootView = SoftKeyBoardUtil.getRootView();
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.listener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener heightListener;
    private int calculateVisibleHeight;

    public int softKeyBoardHeightTemp;
    /**
     * Measures once: after a nonzero height it returns at once on every pass. It keeps its own
     * baseline field. Example: 2200 to 1300 with a 120px navigation bar stores 780 in MMKV.
     */
    public void calculateHeight(Activity context){
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            if (softKeyBoardHeight!=0){
                return;
            }
            Rect r = new Rect();
            // With no rootView the rect stays empty and the height reads 0. The baseline then
            // stays 0, and the next pass is treated as a first pass again.
            if(rootView!=null)rootView.getWindowVisibleDisplayFrame(r);
            int displayHeight = r.height();
            if (calculateVisibleHeight == 0) {
                calculateVisibleHeight = displayHeight; // 记录原始高度
                return;
            }

            //calculateVisibleHeight == displayHeight时，表示没有理由变化
            if (calculateVisibleHeight == displayHeight) {
                return;
            }

            int keyboardHeight = 0;
            int heightDifference = calculateVisibleHeight - displayHeight;
            boolean isOpen = heightDifference > 200;
            if(isOpen){
                keyboardHeight = heightDifference-getNavigationBarHeight();
                softKeyBoardHeight = keyboardHeight;
                MMKVUtils.putUserInt(SOFT_KEY_BOARD_HEIGHT,softKeyBoardHeight);
            }
        };

        if (context == null || context.getWindow() == null) return;
        setRootView(context.getWindow().getDecorView());
        rootView = SoftKeyBoardUtil.getRootView();
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            // Stored so removeGlobalLayoutListener can detach it.
            heightListener = listener;
        }
    }

    /**
     * MMKV key that calculateHeight writes the measured height under and getSoftKeyBoardHeight
     * reads.
     */
    public String SOFT_KEY_BOARD_HEIGHT = "soft_key_board_height";

    /**
     * Static, so the view set last by any instance is the one all instances read. The weak
     * reference alone does not keep the view alive.
     */
    public static void setRootView(View view) {
        rootViewRef = new WeakReference<>(view);
    }

    public static View getRootView() {
        if (rootViewRef != null)
            return rootViewRef.get();
        return null;
    }

    public void removeGlobalLayoutListener(){
        if(rootView!=null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(heightListener);
        }
    }

    public int getSoftKeyBoardHeight() {
        // 避免麻烦，直接将键盘弹出高度存入缓存
        if (softKeyBoardHeight != 0) return softKeyBoardHeight;
        softKeyBoardHeight = MMKVUtils.getUserInt(SOFT_KEY_BOARD_HEIGHT);
        // Looks in memory first, then MMKV, then falls back to two fifths of the screen height:
        // with nothing stored on a 2400 px screen it returns 960. A stored 0 counts as unknown,
        // and the fallback value is not cached.
        return softKeyBoardHeight == 0?getScreenSize()[1]*2/5:softKeyBoardHeight;
    }

    /**
     * 获取屏幕尺寸
     */
    public int[] getScreenSize(){
        int[] displays = new int[2];
        DisplayMetrics dm = MainApplication.getApp().getResources().getDisplayMetrics();
        displays[0] = dm.widthPixels;
        displays[1] = dm.heightPixels;

        return displays;
    }

    /**
     * Uses the application context. calculateHeight subtracts this value from the measured change.
     */
    public static int getNavigationBarHeight(){
        return DensityUtil.getNavigationBarHeight(MainApplication.getApp());
    }
}
