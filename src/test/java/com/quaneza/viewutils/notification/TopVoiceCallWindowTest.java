/*
 * Opens the top call card through the window manager, holds and hangs up a first call, then shows
 * a second. It checks that the card starts unfolded, with the hold button and its parent visible
 * and the in-call part gone, even after a fold queued by the first call's hold would have run.
 */
package com.quaneza.viewutils.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.quaneza.viewutils.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A call shown after a held and hung-up one starts as the layout does. */
@RunWith(RobolectricTestRunner.class)
public class TopVoiceCallWindowTest {
    @Test
    public void callAfterHeldCallStartsUnfoldedWithAnswerButton() {
        Context app = RuntimeEnvironment.getApplication();
        TopVoiceCallWindow window = new TopVoiceCallWindow(app);
        window.show("来电 1");
        // The card is added to the window manager rather than to an activity, so it is taken as
        // the first view the shadow window manager holds.
        View card = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
        View holdon = card.findViewById(R.id.iv_holdon);
        holdon.performClick();
        card.findViewById(R.id.iv_hangup).performClick();
        // Runs the main looper's tasks due within 500 ms, letting the hang-up finish before the
        // next call is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        window.show("来电 2");
        assertEquals(View.VISIBLE, holdon.getVisibility());
        assertEquals(View.VISIBLE, ((View) holdon.getParent()).getVisibility());
        // The held call's fold was due 2 s after the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View content = card.findViewById(R.id.ll_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        // A scale of exactly 1 shows the content is not left shrunk by a fold animation.
        assertEquals(1f, content.getScaleX(), 0f);
        assertEquals(View.GONE, card.findViewById(R.id.ll_incall).getVisibility());
    }
}
