/*
 * Drives the app's start against a fresh backend. The first test launches the manifest's launcher
 * intent and accepts the consent dialog. It waits for the splash to finish, then builds the main
 * activity from the intent the splash started. It then launches again to check that consent is
 * skipped. The second test plants a session the server rejects, waits for the login prompt, and
 * follows its confirm button to LoginActivity.
 */
package com.wellatra.rccar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.activity.newversion.NewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: launcher activity, privacy consent, main screen on the forum tab; the login prompt on a 401. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        // Glide holds process-wide state, so it is torn down after each test to keep one test's
        // image loading out of the next.
        Glide.tearDown();
    }

    @Test
    public void firstStartAsksConsentThenShowsForumAndSecondStartSkipsIt() {
        AppTestSupport.fresh();
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.wellatra.rccar");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree).performClick();
        // The started intent is read only after the splash is finishing, since Robolectric records
        // it but does not open the activity.
        AppTestSupport.waitFor(splash::isFinishing);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        assertEquals(5, nav.getMenu().size());
        // The third of the five menu items is selected on arrival.
        assertEquals(R.id.bnv_title_item3, nav.getSelectedItemId());
        // Waits until the tab's content, loaded from the backend, shows this seeded text.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(activity.getWindow().getDecorView(), "计时成绩突破") != null);

        // Clearing the recorded dialogs means getLatestDialog can only return one shown by the
        // second launch, not the consent dialog accepted above.
        ShadowDialog.reset();
        Activity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Advances the main looper by one second so that work the splash posts with a delay runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(NewMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTokenLeadsToLoginPrompt() {
        AppTestSupport.fresh();
        LoginActivity.LoginBean stale = new LoginActivity.LoginBean(); // a session the server no longer knows
        stale.setToken("expired");
        stale.setUserId(1);
        com.wellatra.utils.user.AppUserConst.getInstance().setToken(stale);
        // Built with no intent, so the stale session planted above is the only login state it
        // sees.
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(AppTestSupport.findText(prompt.getWindow().getDecorView(), "尚未登录"));
        // The refused token has cleared the stored login by the time the prompt shows.
        assertTrue(!com.wellatra.utils.user.AppUserConst.getInstance().isLogin());
        prompt.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
