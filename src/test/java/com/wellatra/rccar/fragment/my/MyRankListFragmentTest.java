/*
 * Checks the drive-time leaderboard on the "排行榜" page. Two users are logged in, and their
 * driveDuration is set directly on the backend's user objects. The page is expected to show the
 * longer duration first and the shorter second.
 */
package com.wellatra.rccar.fragment.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The drive-time leaderboard puts the longest drivers on the podium, in order. */
@RunWith(RobolectricTestRunner.class)
public class MyRankListFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void podiumByDriveTime() {
        Backend backend = AppTestSupport.fresh();
        int slow = AppTestSupport.login("13800000018", "慢车手");
        int fast = AppTestSupport.login("13800000019", "快车手");
        // The durations are written onto the server-side user objects, so the leaderboard request
        // reads them without any driving.
        backend.users.user(slow).addProperty("driveDuration", 120);
        backend.users.user(fast).addProperty("driveDuration", 600);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "排行榜");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        TextView first = activity.findViewById(R.id.rank_first_name);
        // The podium fills asynchronously, so any non-empty name marks the load as done.
        AppTestSupport.waitFor(() -> first.getText().length() > 0);
        // 600 is greater than 120, so the fast driver takes first place and the slow one second.
        assertEquals("快车手", first.getText().toString());
        assertEquals("慢车手", ((TextView) activity.findViewById(R.id.rank_second_name)).getText().toString());
    }
}
