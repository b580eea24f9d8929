/*
 * Submits a report from the "举报" page. Its CONTENT extra is "c|<user id>|<name>". An empty submit
 * only shows a toast. With text typed and two tags tapped, the backend's reports table gets one
 * row with typeId "c", the reported user's id and a remark of the text and tags.
 */
package com.wellatra.rccar.fragment.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Reporting a friend sends the type, the reported user and "text%#%tags" to the server. */
@RunWith(RobolectricTestRunner.class)
public class MyReportFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void reportFriendWithTextAndTags() {
        Backend backend = AppTestSupport.fresh();
        // The reported user logs in first only to get an id, and the second login makes the
        // reporter current.
        int other = AppTestSupport.login("13800000021", "坏人");
        AppTestSupport.login("13800000022", "举报人");
        // The extra's three pipe-separated parts are the report type, the reported user's id and
        // their name.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class)
                .putExtra("TITLE", "举报").putExtra("CONTENT", "c|" + other + "|坏人");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.suggestion_submit).performClick();
        // With no text and no tag, submit only shows this toast and sends nothing.
        assertEquals("请输入反馈内容或者选择违规标签", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tv_sug_content)).setText("私信骚扰");
        // Tags are toggled by clicking their visible text, found anywhere under the root view.
        AppTestSupport.findText(root, "人身攻击").performClick();
        AppTestSupport.findText(root, "广告营销").performClick();
        activity.findViewById(R.id.suggestion_submit).performClick();
        AppTestSupport.waitFor(() -> !backend.table("reports").isEmpty());
        JsonObject report = backend.table("reports").get(0);
        assertEquals("c", Backend.str(report, "typeId"));
        assertEquals(other, Backend.num(report, "entityId"));
        // The remark is the text, then "%#%", then the chosen tags joined by commas.
        assertEquals("私信骚扰%#%人身攻击,广告营销", Backend.str(report, "remark"));
    }
}
