/*
 * Tests the "场地门票出示" page with two seeded userPackages rows. The first test checks the card shown
 * first, its date range, the one-time code the backend holds for the user, and switching to a
 * second card. The second test switches cards twice in a row and checks that the countdown falls
 * one second per second. It then pauses the activity before a code reply lands and checks that no
 * further code request follows. settle counts getTempCode requests recorded by the backend, and
 * seconds reads the number from the timer text.
 */
package com.wellatra.rccar.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Backend;

/** "场地门票出示" loads the user's cards, fetches a one-time code for the shown card and counts it down; "next" switches cards. */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void showsCardWithTempCode() {
        Backend backend = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000023", "venue");
        AppTestSupport.loadUser();
        // Two cards with statuses 2 and 3, and the page opens on the first.
        backend.table("userPackages").add(card(uid, 1, "月卡", 2));
        backend.table("userPackages").add(card(uid, 2, "年卡", 3));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "场地门票出示");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.member_title);
        TextView timer = activity.findViewById(R.id.tv_timer);
        // The timer only shows its refresh suffix once a code has been fetched and the countdown
        // started.
        AppTestSupport.waitFor(() -> timer.getText().toString().endsWith("s后刷新"));
        assertEquals("月卡", title.getText().toString());
        assertEquals("2026-01-01 ~ 2026-12-31", ((TextView) activity.findViewById(R.id.member_time)).getText().toString());
        // The backend keeps the code it issued per user, so a non-null value proves the code
        // request reached it.
        assertNotNull(backend.venue.code(uid));
        assertTrue(backend.requests.contains("GET /prod-api/wx-api/user/v1/getTempCode"));

        activity.findViewById(R.id.ll_next).performClick();
        AppTestSupport.waitFor(() -> "年卡".equals(title.getText().toString()));
        // The second card, stored with status 3, shows this text instead of its date range.
        assertEquals("已过期", ((TextView) activity.findViewById(R.id.member_time)).getText().toString());
    }

    /** Two codes asked for at once (a quick card switch) count down once a second, and a code landing after pause starts no countdown. */
    @Test
    public void overlappingCodesCountDownOnce() {
        Backend backend = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000023", "venue");
        AppTestSupport.loadUser();
        backend.table("userPackages").add(card(uid, 1, "月卡", 2));
        // Both cards use status 2 here, so each switch fetches a code.
        backend.table("userPackages").add(card(uid, 2, "年卡", 2));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "场地门票出示");
        // The controller is kept so the activity can be paused later.
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class, intent).setup();
        MyInfoActivity activity = controller.get();
        TextView timer = activity.findViewById(R.id.tv_timer);
        AppTestSupport.waitFor(() -> timer.getText().toString().endsWith("s后刷新"));

        // Cleared so settle counts only the requests made by the switches below.
        backend.requests.clear();
        // Next then back without waiting gives two code requests in flight at once.
        activity.findViewById(R.id.ll_next).performClick();
        activity.findViewById(R.id.ll_last).performClick();
        settle(backend, 2);
        int left = seconds(timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three virtual seconds must lower the timer by exactly 3. Two countdowns running at once
        // would lower it by 6.
        assertEquals(left - 3, seconds(timer));

        backend.requests.clear();
        activity.findViewById(R.id.ll_next).performClick();
        // Pausing before the reply arrives makes that reply land on a paused page.
        controller.pause();
        settle(backend, 1);
        // Even 40 virtual seconds later there is still one code request, so the late reply started
        // nothing that asked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        settle(backend, 1);
    }

    /** Waits until the stand-in has had that many code requests and their replies are in, and no more came. */
    private static void settle(Backend backend, long codeRequests) {
        AppTestSupport.waitFor(() -> backend.requests.stream().filter(r -> r.endsWith("getTempCode")).count() >= codeRequests);
        long start = System.currentTimeMillis();
        // Wall time is used because the requests arrive outside the main looper's virtual clock.
        AppTestSupport.waitFor(() -> System.currentTimeMillis() - start > 500);
        assertEquals(codeRequests, backend.requests.stream().filter(r -> r.endsWith("getTempCode")).count());
    }

    /**
     * Every non-digit character is removed, so "58s后刷新" gives 58. Any other digit in the text
     * would be joined into the number.
     */
    private static int seconds(TextView timer) {
        return Integer.parseInt(timer.getText().toString().replaceAll("\\D", ""));
    }

    /**
     * The code is "UP" plus the id, and every card gets the same activation and expiry strings.
     */
    private static JsonObject card(int uid, int id, String name, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("userPackageId", id);
        o.addProperty("userId", uid);
        o.addProperty("userPackageCode", "UP" + id);
        o.addProperty("packageName", name);
        o.addProperty("status", status);
        o.addProperty("activationTime", "2026-01-01");
        o.addProperty("expireTime", "2026-12-31");
        return o;
    }
}
