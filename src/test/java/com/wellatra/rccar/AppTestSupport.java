package com.wellatra.rccar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyHttp;
import com.luck.picture.lib.utils.DoubleUtils;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.utils.user.AppUserConst;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the job tests share: a clean stand-in and app user state, a logged-in user, waiting for replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Seed data only on the server, and the app logged out (its user state is static and outlives a test). */
    public static Backend fresh() {
        Backend backend;
        try {
            backend = Backend.start(); // this sandbox's copy of the stand-in (it takes the port over, see Backend.start)
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A reply to an earlier test's request still under way would meet the reset stand-in with a token it no
        // longer knows; its 401 (event -986) would log this test's user out.
        EasyHttp.cancelAll();
        backend.reset();
        AppUserConst.getInstance().logout();
        // PictureSelector ignores an open within 600 ms of its last one; that static click time outlives
        // earlier tests in this sandbox, whose clocks ran further than the fresh one of this test.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        // utilcode keeps the Application it first met (Utils.getApp); an earlier test's would take this test's
        // started activities (AppUtils.installApp) and toasts.
        Utils.init(RuntimeEnvironment.getApplication());
        return backend;
    }

    /** An account on the stand-in, logged in on the app the way LoginActivity stores a successful login. */
    public static int login(String tel, String userName) {
        String token = Backend.get().users.signUp(tel, userName, "abc12345");
        LoginActivity.LoginBean bean = new LoginActivity.LoginBean();
        bean.setToken(token);
        bean.setUserId(Backend.get().users.userOf(token));
        bean.setUserName(userName);
        AppUserConst.getInstance().setToken(bean);
        return bean.getUserId();
    }

    /** Fetches the logged-in user's profile the way the main screen does after a login (HttpUtils.getUserInfo). */
    public static void loadUser() {
        com.wellatra.utils.http.HttpUtils.getUserInfo(null);
        waitFor(() -> AppUserConst.getInstance().getUser() != null);
    }

    /** Runs the main looper (and its clock) until the condition holds (replies arrive on other threads), at most 20 s (a loaded machine answers slower). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // app time moves too: frames, layout, delays
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in 20 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the newest dialog is showing and holds the view (not the loading wheel that a request shows first), and returns it. */
    public static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The first shown TextView under root whose text contains the part, or null. */
    public static TextView findText(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), part);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the list row (the child of a RecyclerView) that shows the text; fails when none does. */
    public static void clickRow(View root, String part) {
        View v = findText(root, part);
        if (v == null) fail("no row shows " + part);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }
}
