/*
 * Opens TrackInfoActivity for track 1 and follows two of its rows, the introduction and the floor
 * plan, each of which starts InfoFragmentActivity. open() runs that activity from the captured
 * intent. The introduction must show the track remark and address, and tapping the plan's single
 * image must start PhotoActivity.
 */
package com.wellatra.rccar.activity.track;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Track info: the introduction (name, remark, address) and the floor plan images. */
@RunWith(RobolectricTestRunner.class)
public class TrackInfoActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Builds the started InfoFragmentActivity from an intent captured on the track screen and runs
     * it through setup.
     */
    private static InfoFragmentActivity open(Intent in) {
        return Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
    }

    @Test
    public void introductionAndFloorPlan() {
        AppTestSupport.fresh();
        Intent in = new Intent().setClassName("com.wellatra.rccar", TrackInfoActivity.class.getName()).putExtra("TRACKID", "1");
        TrackInfoActivity a = Robolectric.buildActivity(TrackInfoActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        // A dialog that has been shown and then hidden marks the end of the screen's load, after
        // which its rows can be clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        clickRow(root, "赛道简介");
        InfoFragmentActivity intro = open(shadowOf(a).getNextStartedActivity());
        waitFor(() -> findText(intro.getWindow().getDecorView(), "沙地与坡道") != null);
        assertNotNull(findText(intro.getWindow().getDecorView(), "示例市体育公园"));

        // The same root is reused: the track screen keeps its rows after starting the first page.
        clickRow(root, "赛道平面图");
        InfoFragmentActivity plan = open(shadowOf(a).getNextStartedActivity());
        RecyclerView images = plan.findViewById(R.id.rv_plan);
        // The plan holds one image, so child 0 is the only one to tap.
        waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        assertEquals(PhotoActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }
}
