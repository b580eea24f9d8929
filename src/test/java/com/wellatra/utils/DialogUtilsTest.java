/*
 * Starts LoginActivity with the agreement unticked and presses login twice. The helper clicks
 * login, runs the main looper until its queue is idle and returns the latest dialog, which must be
 * showing. Cancel must close the first dialog and leave the agreement unticked. The second press
 * must open a new dialog, and its confirm must close it and tick the agreement, as
 * isCheckAgreement reports.
 */
package com.wellatra.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login without the agreement ticked opens DialogUtils' confirm dialog: only confirm ticks it. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static Dialog clickLoginAndGetDialog(View loginBtn) {
        loginBtn.performClick();
        // Showing the dialog may be posted to the main looper, so idling runs that work before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmCallsBackAndCancelDoesNot() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loginBtn = activity.findViewById(R.id.login_btn);

        Dialog first = clickLoginAndGetDialog(loginBtn);
        first.findViewById(com.quaneza.viewutils.R.id.dialog_cancel).performClick();
        // Idling lets the dismissal complete before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertFalse(activity.isCheckAgreement());

        Dialog second = clickLoginAndGetDialog(loginBtn);
        // Each press of login must build a new dialog rather than reshow the one that was
        // cancelled.
        assertNotSame(first, second);
        second.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertTrue(activity.isCheckAgreement());
    }
}
