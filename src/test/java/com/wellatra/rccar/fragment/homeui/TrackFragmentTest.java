/*
 * Opens the main screen on a fresh backend, taps the first bottom tab and waits for the contest
 * card to fill in. It checks that the card text joins three parts with newlines: the contest name,
 * its stage and its date. It then clicks three rows and reads each recorded intent from the
 * activity's shadow. The live and list rows open InfoFragmentActivity with their own label as
 * TITLE, and the contest card opens MyInfoActivity.
 */
package com.wellatra.rccar.fragment.homeui;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.newversion.NewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The track tab shows the first contest on its card and opens contests, live tracks and the track list. */
@RunWith(RobolectricTestRunner.class)
public class TrackFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen, so every row is laid out
    public void contestCardAndItems() {
        AppTestSupport.fresh();
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        a.findViewById(R.id.bnv_title_item1).performClick();
        View root = a.getWindow().getDecorView();
        // The card is filled only after the contest data arrives, so the test waits for the date
        // text before reading it.
        waitFor(() -> findText(root, "2027-04-18") != null);
        // findText returns the view whose text contains the date, and here that is the card's
        // single text view holding all three newline-separated lines.
        assertEquals("城市越野挑战赛 春季站\n春季站\n2027-04-18", findText(root, "2027-04-18").getText().toString());

        clickRow(root, "赛道实况");
        // getNextStartedActivity removes the intent it returns, so reading right after each click
        // pairs every click with its own intent.
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoFragmentActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("赛道实况", live.getStringExtra("TITLE"));
        clickRow(root, "赛道列表");
        assertEquals("赛道列表", shadowOf(a).getNextStartedActivity().getStringExtra("TITLE"));
        // The card is clicked through its date text, the same view found above.
        clickRow(root, "2027-04-18");
        assertEquals(MyInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
