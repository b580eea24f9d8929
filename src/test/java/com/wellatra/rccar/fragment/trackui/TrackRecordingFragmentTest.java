/*
 * Opens the recordings page of InfoFragmentActivity (TITLE 录播, CONTENT 1) on the backend that
 * AppTestSupport.fresh returns, and runs three flows. The first taps a camera to open the bottom
 * sheet of days and videos, then follows the second video's intent into RecordingActivity until
 * its load-failure dialog closes it. The second checks that rebinding the day rows sends no
 * listLiveRecord request, while tapping another day loads that day's videos. The third empties the
 * cameras table and checks that a pull-to-refresh keeps the number of car rows. The sheet helper
 * locates the bottom sheet among the dialogs that have been shown.
 */
package com.wellatra.rccar.fragment.trackui;

import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.track.RecordingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A track's recordings, camera → newest day (selected first) → video → the player, which can't play here and says so. */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordingFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Scans every dialog that Robolectric has seen shown, not only the latest, and returns the
     * first one that contains an rv_video list, or null if none does.
     */
    private static Dialog sheet() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(com.quaneza.viewutils.R.id.rv_video) != null) return d;
        return null;
    }

    @Test
    public void cameraDayVideoOpensPlayer() {
        Backend b = AppTestSupport.fresh();
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "录播").putExtra("CONTENT", "1");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        // The camera label is tapped only after the page's data has arrived, marked here by a car
        // name appearing.
        waitFor(() -> findText(root, "1号短卡车") != null);
        findText(root, "一号赛道 起点").performClick();
        waitFor(() -> sheet() != null);
        Dialog sheet = sheet();
        RecyclerView videos = sheet.findViewById(com.quaneza.viewutils.R.id.rv_video);
        // The newest day is selected first and holds two videos, which fill in after their own
        // request.
        waitFor(() -> videos.getChildCount() == 2);
        // Child 1 is the second video, and its file name must appear in the intent's URLLIST.
        videos.getChildAt(1).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("URLLIST").contains("20261212-1100.mp4"));

        // Building the player from the captured intent runs it here, so the stomp sessions the
        // backend records show which camera room it joined.
        RecordingActivity player = Robolectric.buildActivity(RecordingActivity.class, play).setup().get();
        // its danmu room is the second video's (R11B), not the first one's
        waitFor(() -> b.stomp.sessions.stream().anyMatch(s -> "R11B".equals(s.attributes.get("camera"))));
        // The player cannot load video under Robolectric, so the test waits for the failure text
        // in the latest dialog.
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频加载失败") != null);
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Confirming the failure dialog must finish the player activity.
        assertTrue(player.isFinishing());
    }

    /** The day list asks for a day's videos when the day is shown first or tapped, not again when its rows are bound anew. */
    @Test
    public void rebindingDaysLoadsNoVideos() {
        Backend b = AppTestSupport.fresh();
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "录播").putExtra("CONTENT", "1");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        // Here the camera label itself is what the test waits for before tapping it.
        waitFor(() -> findText(root, "一号赛道 起点") != null);
        findText(root, "一号赛道 起点").performClick();
        waitFor(() -> sheet() != null);
        RecyclerView videos = sheet().findViewById(com.quaneza.viewutils.R.id.rv_video);
        RecyclerView days = sheet().findViewById(com.quaneza.viewutils.R.id.rv_horizontal);
        // Two videos showing means the first day's request has finished, so the request log is
        // cleared from a settled state.
        waitFor(() -> videos.getChildCount() == 2);

        // From here on, only requests that the rebind or the day tap cause are recorded.
        b.requests.clear();
        // Rebinds every day row without any tap, which is the case that must not trigger a load.
        days.getAdapter().notifyDataSetChanged();
        long start = System.currentTimeMillis();
        // No event marks the absence of a request, so the test lets half a second pass for any
        // request that the rebind might send.
        waitFor(() -> System.currentTimeMillis() - start > 500);
        assertFalse(b.requests.stream().anyMatch(r -> r.contains("listLiveRecord")));

        days.scrollToPosition(1); // the next day is out of view
        // The scrolled-in day has to be bound before its label can be found and tapped.
        waitFor(() -> findText(days, "2-10") != null);
        findText(days, "2-10").performClick();
        // That day has one video, so a count of 1 shows that its list replaced the first day's
        // two.
        waitFor(() -> videos.getChildCount() == 1);
    }

    /** A refresh of a track without cameras shows each car once, not again below the old rows. */
    @Test
    public void refreshShowsEachCarOnce() {
        Backend b = AppTestSupport.fresh();
        // With the cameras table emptied, the page falls back to listing the track's cars, which
        // is the case this test refreshes.
        b.table("cameras").clear();
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "录播").putExtra("CONTENT", "1");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "1号短卡车") != null);
        // The loops below climb the view tree from the car's label to the nearest RecyclerView,
        // the car list, and then on to the enclosing SmartRefreshLayout.
        View v = findText(root, "1号短卡车");
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView cars = (RecyclerView) v;
        while (!(v instanceof SmartRefreshLayout)) v = (View) v.getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) v;
        // The row count before the refresh, to be compared with the count once the cars come back.
        int shown = cars.getAdapter().getItemCount();
        // A one-element array lets the anonymous observer set a flag that the waiting lambda can
        // read.
        boolean[] carsBack = {false};
        // The observer is registered before the refresh, so it sees every notifyDataSetChanged
        // that the refresh causes.
        cars.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { // after the cars' reply, not after the clear before the requests
                carsBack[0] |= b.requests.stream().anyMatch(r -> r.contains("listTrackCar"));
            }
        });
        // The log is cleared so that only the refresh's own listTrackCar request can set the flag.
        b.requests.clear();
        // autoRefresh starts the refresh as a pull-down would.
        refresh.autoRefresh();
        waitFor(() -> carsBack[0]);
        // An equal count means the reloaded cars replaced the old rows instead of being added
        // below them.
        assertEquals(shown, cars.getAdapter().getItemCount());
    }
}
