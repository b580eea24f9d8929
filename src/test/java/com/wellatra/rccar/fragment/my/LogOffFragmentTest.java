/*
 * Walks account closing from the "注销账号" page to the code page. Submitting without ticking the
 * agreement only shows a toast. Once ticked, submit opens the "验证码" page in MyInfoActivity, where
 * a resend asks the backend for an SMS code. The test reads that code back from the backend's
 * users store and submits it, and the backend user gains a logOff field before the page finishes.
 */
package com.wellatra.rccar.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Closing the account needs the agreement and an SMS code checked on the code page; the server then marks it closed. */
@RunWith(RobolectricTestRunner.class)
public class LogOffFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void accountClosedWithSmsCode() {
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000016", "注销");
        // The current user's profile is loaded so the log-off page has an account to close.
        AppTestSupport.loadUser();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InfoFragmentActivity.class).putExtra("TITLE", "注销账号");
        InfoFragmentActivity logOff = Robolectric.buildActivity(InfoFragmentActivity.class, intent).setup().get();
        logOff.findViewById(R.id.submit_btn).performClick();
        // Without the agreement ticked no activity is started, and the toast is the only result.
        assertEquals("请阅读协议并勾选同意", ShadowToast.getTextOfLatestToast());
        logOff.findViewById(R.id.iv_check).performClick();
        logOff.findViewById(R.id.submit_btn).performClick();
        Intent next = shadowOf(logOff).getNextStartedActivity();
        assertEquals("验证码", next.getStringExtra("TITLE"));

        MyInfoActivity code = Robolectric.buildActivity(MyInfoActivity.class, next).setup().get();
        ((EditText) code.findViewById(R.id.et_phone_number)).setText("13800000016");
        // The resend button sends the code request, and the backend keeps the issued code per
        // phone number.
        code.findViewById(R.id.tv_resend).performClick();
        AppTestSupport.waitFor(() -> backend.users.smsCode("13800000016") != null);
        ((EditText) code.findViewById(R.id.et_code)).setText(backend.users.smsCode("13800000016"));
        code.findViewById(R.id.submit_btn).performClick();
        // The close request marks the user by adding a logOff field, which this polls for.
        AppTestSupport.waitFor(() -> backend.users.user(id).has("logOff"));
        AppTestSupport.waitFor(code::isFinishing);
    }
}
