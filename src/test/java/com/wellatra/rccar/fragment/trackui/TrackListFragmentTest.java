/*
 * Starts InfoFragmentActivity with TITLE 赛道列表 against a freshly reset backend. Once the track
 * named 二号攀爬场 appears, it taps that row. It then checks that TrackInfoActivity was started with
 * that track's ID, 2, in the TRACKID extra.
 */
package com.wellatra.rccar.fragment.trackui;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.track.TrackInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The track list (InfoFragmentActivity "赛道列表") shows the tracks and opens a track's info. */
@RunWith(RobolectricTestRunner.class)
public class TrackListFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void listOpensTrackInfo() {
        AppTestSupport.fresh();
        // The intent names the activity by package and class name, so building it needs no
        // context.
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName()).putExtra("TITLE", "赛道列表");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        // The list fills after an asynchronous load, and a tap made before the row exists would
        // find nothing to click.
        waitFor(() -> findText(root, "二号攀爬场") != null);
        clickRow(root, "二号攀爬场");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TrackInfoActivity.class.getName(), next.getComponent().getClassName());
        // The track ID travels as a String extra, so it is compared with "2" and not with a
        // number.
        assertEquals("2", next.getStringExtra("TRACKID"));
    }
}
