/*
 * Opens the 赛道实况 page of InfoFragmentActivity and tests three taps on its live list. The first
 * track's site button must start LiveActivity with the track's title and a URLLIST that holds both
 * of its camera streams. Its first-car button lists its cars, and tapping one of them starts an
 * activity with that car's single URL extra. The second track's site button, for a track without
 * live cameras, must start RecordingActivity.
 */
package com.wellatra.rccar.fragment.trackui;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.track.LiveActivity;
import com.wellatra.rccar.activity.track.RecordingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list: live tracks; a track with live cameras opens the live player (a car its own stream), one without opens the sample recording. */
@RunWith(RobolectricTestRunner.class)
public class TrackLiveFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void liveSiteOpensCamerasOrSample() {
        AppTestSupport.fresh();
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName()).putExtra("TITLE", "赛道实况");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        // Waiting for a track name confirms the list has loaded before its rows are picked by
        // child index.
        waitFor(() -> findText(root, "二号攀爬场") != null);
        RecyclerView rv = a.findViewById(R.id.rv_live);

        // Child indexes follow the visible rows, and the list starts at the top, so child 0 is the
        // first track.
        rv.getChildAt(0).findViewById(R.id.live_site).performClick();
        // The activity is started only after a reply arrives. peekNextStartedActivity leaves the
        // intent in place for getNextStartedActivity on the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("一号越野赛道", live.getStringExtra("TITLE"));
        // Both camera streams must appear in the one URLLIST string.
        assertTrue(live.getStringExtra("URLLIST").contains("CAM11.m3u8") && live.getStringExtra("URLLIST").contains("CAM12.m3u8"));

        rv.getChildAt(0).findViewById(R.id.live_first).performClick();
        // The car rows appear only after the first-car button is tapped, so the test waits for
        // them before clicking.
        waitFor(() -> findText(root, "2号短卡车") != null);
        clickRow(root, "2号短卡车");
        Intent car = shadowOf(a).getNextStartedActivity();
        // A car opens with its own stream in a single URL extra, not in a list.
        assertEquals("https://video.example:8443/prod-api/live/CAR2.m3u8", car.getStringExtra("URL"));

        // Row 1 is the track without live cameras, so its site button must fall back to the
        // recording player.
        rv.getChildAt(1).findViewById(R.id.live_site).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RecordingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
