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

/** Feedback with its chosen tags and contact reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class MySuggestionFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void feedbackWithTagsIsSubmitted() {
        // fresh() resets the app and returns the in-process backend, whose tables record what the
        // app sends.
        Backend backend = AppTestSupport.fresh();
        AppTestSupport.login("13800000015", "反馈");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "问题与反馈");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.suggestion_submit).performClick();
        // The toast is read straight after the click, so the empty-content check must happen
        // synchronously, before any request.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.tv_sug_content)).setText("赛道直播偶尔卡顿");
        AppTestSupport.findText(root, "Bug").performClick();
        AppTestSupport.findText(root, "驾驶").performClick();
        ((EditText) activity.findViewById(R.id.et_contact_phone)).setText("13800000015");
        activity.findViewById(R.id.suggestion_submit).performClick();
        // The backend table is read only after the success toast, so the submit has completed
        // before the test looks at it.
        AppTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 assumes that the empty submit above added no row, so the first row is this
        // submit.
        JsonObject sent = backend.table("feedback").get(0);
        assertEquals("赛道直播偶尔卡顿", Backend.str(sent, "content"));
        // The tags arrive as a single comma-joined string, here Bug then 驾驶.
        assertEquals("Bug,驾驶", Backend.str(sent, "tags"));
        assertEquals("13800000015", Backend.str(sent, "tel"));
    }
}
