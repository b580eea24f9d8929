/*
 * Drives the main screen against a fresh in-process backend to check the My tab and logout. It
 * logs a user in, stores a balance on that user's server record, switches the bottom navigation to
 * the My tab, and waits for the name and balance to appear. It then logs out through a confirm
 * dialog. Afterwards it checks four things: the local session is gone, the login screen is the
 * next started activity, the server no longer maps the old token to a user, and the navigation has
 * moved back to the third item.
 */
package com.wellatra.rccar.fragment.homeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.utils.user.AppUserConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The My tab shows the account from the server; "退出登录" ends the session on both sides and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @After
    public void tearDown() {
        // Glide holds process-wide state, so tearing it down after each test keeps its engine and
        // pending loads from leaking into the next Robolectric run.
        Glide.tearDown();
    }

    @Test
    public void myTabShowsAccountAndLogsOut() {
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000004", "小李");
        // The token is captured while still logged in, because the server-side check after logout
        // must look up this same token once the local copy is cleared.
        String token = AppUserConst.getInstance().getToken();
        // The balance goes onto the server record before the activity is built, so the profile
        // fetched at startup already carries it and the tab can show "12.5".
        backend.users.user(id).addProperty("amount", 12.5);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> AppUserConst.getInstance().getUser() != null); // the tab shows the profile loaded before it opens
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        nav.setSelectedItemId(R.id.bnv_title_item5);
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "小李") != null);
        assertNotNull(AppTestSupport.findText(root, "12.5"));

        AppTestSupport.clickRow(root, "退出登录");
        // The logout row only opens a confirm dialog; logout happens when its confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        assertFalse(AppUserConst.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server-side token removal and the navigation reset are polled rather than asserted
        // at once, since they finish after the click returns.
        AppTestSupport.waitFor(() -> backend.users.userOf(token) == null);
        AppTestSupport.waitFor(() -> nav.getSelectedItemId() == R.id.bnv_title_item3);
    }
}
