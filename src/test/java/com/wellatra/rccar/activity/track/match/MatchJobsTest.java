/*
 * Drives the contest screens under Robolectric against the Backend that AppTestSupport.fresh()
 * resets, and checks which activity each tap starts and with which extras. Each test resets that
 * data first. It may then edit rows (a contest's status, an event entry) and log in before
 * building MyInfoActivity, InfoFragmentActivity or MatchSignUpActivity through setup(). waitFor
 * polls until the rows or pages that load later appear. Started activities are only queued on the
 * shadow, so each getNextStartedActivity call consumes one intent and the assertions must follow
 * tap order.
 */
package com.wellatra.rccar.activity.track.match;

import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.track.LiveActivity;
import com.wellatra.rccar.activity.track.lapspeed.MatchProjectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import backend.Backend;

/** Contests (list, live, detail, sign-up entry) and signing up for an event and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {
    /**
     * Package name given to setClassName so each intent names the app's own activity class
     * explicitly.
     */
    private static final String PKG = "com.wellatra.rccar";

    @After
    public void tearDown() {
        // Resets Glide's singleton after each test so the next test starts with a fresh Glide
        // instance.
        Glide.tearDown();
    }

    @Test
    public void contestListLiveDetailAndSignUpEntry() {
        AppTestSupport.fresh();
        // The TITLE extra 赛事 makes MyInfoActivity show the contest list held in my_match_rv.
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent().setClassName(PKG, MyInfoActivity.class.getName()).putExtra("TITLE", "赛事")).setup().get();
        RecyclerView rv = a.findViewById(R.id.my_match_rv);
        // Rows are bound after the data arrives, so the test polls until both items exist before
        // reading their child views.
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("32人", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_people_num)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.tv_goto_live).performClick();
        // The live button starts its activity later, so the test peeks until an intent is queued;
        // peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // URLLIST carries the stream list as one string; only the presence of one camera playlist
        // is checked.
        assertTrue(live.getStringExtra("URLLIST").contains("CAM12.m3u8"));

        rv.getChildAt(1).performClick();
        // Read straight after the click without waiting, since the row click has already queued
        // the detail intent here.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoFragmentActivity.class.getName(), detail.getComponent().getClassName());
        // CONTENT carries the contest id as a string ("2" for the second row), while the sign-up
        // button below passes contestId as an int.
        assertEquals("2", detail.getStringExtra("CONTENT"));
        rv.getChildAt(0).findViewById(R.id.tv_signup).performClick();
        // The default of 0 makes a missing extra fail the check against contest 1, which is the
        // first row.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("contestId", 0));
    }

    @Test
    public void contestDetailOpensSignUp() throws Exception {
        AppTestSupport.fresh();
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, new Intent().setClassName(PKG, InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "赛事详情").putExtra("CONTENT", "1")).setup().get();
        WebView web = a.findViewById(R.id.webView);
        // The page HTML is loaded with loadDataWithBaseURL once fetched; the shadow records the
        // last such call, so the wait ends when the content is in the WebView.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每组三轮计时"));
        // The activity registers a JavaScript bridge under the name Android; the shadow hands back
        // that object so the test can call it as the page would.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method openSignUp = bridge.getClass().getMethod("openSignUp", int.class); // what the page's 报名入口 calls
        // setAccessible lets the reflective call go through even when the bridge class itself is
        // not public.
        openSignUp.setAccessible(true);
        openSignUp.invoke(bridge, 1);
        // openSignUp starts the activity later, so poll before taking the intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MatchSignUpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finished contest (status 5 and up) offers its results instead of the sign-up. */
    @Test
    public void finishedContestOpensResults() {
        Backend b = AppTestSupport.fresh();
        // Raising contest 2's status to 5 before the list loads makes its row offer results
        // instead of sign-up.
        b.find("contests", "contestId", 2).addProperty("status", 5);
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent().setClassName(PKG, MyInfoActivity.class.getName()).putExtra("TITLE", "赛事")).setup().get();
        RecyclerView rv = a.findViewById(R.id.my_match_rv);
        waitFor(() -> rv.getChildCount() == 2);
        // The second row is contest 2, as the detail extra "2" in the first test shows.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_signup).getVisibility());
        rv.getChildAt(1).findViewById(R.id.tv_scores).performClick();
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchProjectActivity.class.getName(), results.getComponent().getClassName());
        // Results take the id as the string extra CONTESTID, unlike the int contestId that sign-up
        // uses.
        assertEquals("2", results.getStringExtra("CONTESTID"));
    }

    /** An event that is full shows 已满员 and no sign-up button to others. */
    @Test
    public void fullEventOffersNoSignUp() {
        Backend b = AppTestSupport.fresh();
        // This entry by user 2 for event 2 puts that event in the full state, which the newly
        // logged-in user then sees on the second row.
        JsonObject taken = new JsonObject();
        taken.addProperty("eventUserId", 1);
        taken.addProperty("eventId", 2);
        taken.addProperty("userId", 2);
        b.table("eventEntries").add(taken);
        AppTestSupport.login("13800000122", "后来者");
        MatchSignUpActivity a = Robolectric.buildActivity(MatchSignUpActivity.class, new Intent().setClassName(PKG, MatchSignUpActivity.class.getName())
                .putExtra("contestId", 1).putExtra("MATCH_TITLE", "城市越野挑战赛")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 2);
        // The tv_cancle slot carries the 已满员 label in place of a withdraw action.
        assertEquals("已满员", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_cancle)).getText().toString());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_signup).getVisibility());
    }

    @Test
    public void signUpForEventThenWithdraw() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000022", "报名车手");
        MatchSignUpActivity a = Robolectric.buildActivity(MatchSignUpActivity.class, new Intent().setClassName(PKG, MatchSignUpActivity.class.getName())
                .putExtra("contestId", 1).putExtra("MATCH_TITLE", "城市越野挑战赛")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 2);
        // Sign-up on the first event opens a sheet of six equipment fields; each is filled with
        // "X" plus its view id, so no field is empty when the form is sent.
        rv.getChildAt(0).findViewById(R.id.tv_signup).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.et_timer_chassis, R.id.et_timer_esc_info, R.id.et_timer_servo, R.id.et_timer_motor, R.id.et_timer_controller, R.id.et_timer_battery};
        for (int id : fields) ((EditText) sheet.findViewById(id)).setText("X" + id);
        // btn_bind submits the filled sheet.
        sheet.findViewById(R.id.btn_bind).performClick();
        View root = a.getWindow().getDecorView();
        // The confirmation text with the group and number prefix appears only once the sign-up is
        // stored.
        waitFor(() -> findText(root, "-短卡车组（编号：") != null);
        // Signing up adds one to contest 1's signNum: it is shown as 32人 in the list test, so it
        // becomes 33 here.
        assertEquals(33, Backend.num(b.find("contests", "contestId", 1), "signNum"));

        // On an event already joined, the same button withdraws, and it asks for confirmation
        // first.
        rv.getChildAt(0).findViewById(R.id.tv_signup).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Withdrawal empties eventEntries and hides the event body; both are polled together
        // because the stored data and the view change land at different times.
        waitFor(() -> b.table("eventEntries").isEmpty() && a.findViewById(R.id.view_events_body).getVisibility() == View.GONE);
    }
}
