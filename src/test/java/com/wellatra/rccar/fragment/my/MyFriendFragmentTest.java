/*
 * Follows a friend request between two accounts in one process. The first login's token is saved
 * before the second login makes A the current user. A searches for B in the add-friend sheet and
 * taps its add button, which creates one row in the friends table. The session is then switched to
 * B by writing a LoginBean into AppUserConst. B accepts A in the applications sheet, the row's
 * status becomes 2, and A appears in B's friend list.
 */
package com.wellatra.rccar.fragment.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.utils.user.AppUserConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** One user finds another by name and asks; the other accepts in the applications sheet and sees the new friend. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Each call builds a new friends page through the full activity lifecycle, so it reads
     * whichever user is current at that moment.
     */
    private static MyInfoActivity friends() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "好友");
        return Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
    }

    @Test
    public void askAndAcceptFriend() {
        Backend backend = AppTestSupport.fresh();
        int b = AppTestSupport.login("13800000011", "小B");
        // Saved now because the next login replaces the stored token with A's.
        String tokenB = AppUserConst.getInstance().getToken();
        AppTestSupport.login("13800000010", "小A");

        friends().findViewById(R.id.layout_add_friend).performClick();
        // The add-friend sheet is the latest dialog, and its decor view holds the search box and
        // results.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) sheet.findViewById(com.quaneza.viewutils.R.id.editText_search)).setText("小B");
        sheet.findViewById(com.quaneza.viewutils.R.id.tv_search).performClick();
        View found = sheet.findViewById(com.quaneza.viewutils.R.id.my_add_friend_rv);
        // Search results arrive asynchronously, so the name is polled for before tapping.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(found, "小B") != null);
        ((View) AppTestSupport.findText(found, "小B").getParent()).findViewById(com.quaneza.viewutils.R.id.tv_add).performClick();
        AppTestSupport.waitFor(() -> backend.table("friends").size() == 1);

        // Switches the session to B without another login by storing B's saved token and id as the
        // current user.
        LoginActivity.LoginBean bean = new LoginActivity.LoginBean();
        bean.setToken(tokenB);
        bean.setUserId(b);
        bean.setUserName("小B");
        AppUserConst.getInstance().setToken(bean);
        MyInfoActivity page = friends();
        page.findViewById(R.id.layout_apply_friend).performClick();
        Dialog applications = ShadowDialog.getLatestDialog();
        View list = applications.findViewById(com.quaneza.viewutils.R.id.my_apply_friend_rv);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "小A") != null);
        ((View) AppTestSupport.findText(list, "小A").getParent()).findViewById(com.quaneza.viewutils.R.id.tv_agree).performClick();
        // Accepting sets the single friends row to status 2.
        AppTestSupport.waitFor(() -> Backend.num(backend.table("friends").get(0), "status") == 2);
        applications.dismiss();
        // Once the sheet is gone, the friend list is expected to show A.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(page.findViewById(R.id.my_friend_rv), "小A") != null);
    }
}
