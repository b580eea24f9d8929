/*
 * Checks that the 我的消息 hub, opened as InfoFragmentActivity for a logged-in user, routes each row
 * tap to its own page. The forum row reopens InfoFragmentActivity titled 论坛消息, and the
 * venue-ticket row opens MyInfoActivity titled 场地门票出示. Intents are taken from the shadow's
 * started-activity queue in click order, so each getNextStartedActivity returns the intent from
 * the tap just before it.
 */
package com.wellatra.rccar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "我的消息" hub opens the page of each row (forum messages, the venue ticket). */
@RunWith(RobolectricTestRunner.class)
public class MessageSingleFragmentTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton so the next test gets a fresh instance.
        Glide.tearDown();
    }

    @Test
    public void rowsOpenTheirPages() {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000023", "消息");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InfoFragmentActivity.class).putExtra("TITLE", "我的消息");
        InfoFragmentActivity activity = Robolectric.buildActivity(InfoFragmentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // clickRow finds the row by its visible text, so only the label 论坛消息 ties this tap to the
        // forum page.
        AppTestSupport.clickRow(root, "论坛消息");
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoFragmentActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("论坛消息", forum.getStringExtra("TITLE"));
        AppTestSupport.clickRow(root, "场地票");
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("场地门票出示", ticket.getStringExtra("TITLE"));
    }
}
