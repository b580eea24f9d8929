/*
 * Robolectric tests that drive the account pages and then check both the Backend records and the
 * logged-in state in AppUserConst. Each test first calls AppTestSupport.fresh for a new Backend,
 * then logs a user in, and only then opens a screen, so the screen starts with a user already
 * present. The TITLE extra picks the page that MyInfoActivity or InfoFragmentActivity shows. Each
 * test fills EditTexts and clicks submit_btn. Submits whose work completes later are followed by
 * AppTestSupport.waitFor on a finishing screen, a toast or backend state before the assertions
 * run.
 */
package com.wellatra.rccar.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.utils.user.AppUserConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The account pages opened by title: nickname, change password, real-name authentication. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Runs after every test so the next test does not reuse the Glide instance left by this one.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Starts a screen with TITLE and CONTENT extras. setup() takes it through create, start and
     * resume, so its views exist when this returns. A null content is stored as a null extra.
     */
    private static <T extends Activity> T open(Class<T> type, String title, String content) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), type).putExtra("TITLE", title).putExtra("CONTENT", content);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void nicknameChangeReachesServer() {
        // The id returned by login is the key used to read the user's row back from backend.users.
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000005", "旧名");
        MyInfoActivity activity = open(MyInfoActivity.class, "昵称", "旧名");
        ((EditText) activity.findViewById(R.id.only_text_content)).setText("新名字");
        activity.findViewById(R.id.submit_btn).performClick();
        // The screen finishing is the sign that the submit has been handled; only then is the
        // stored userName checked.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("新名字", Backend.str(backend.users.user(id), "userName"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000006", "改密");
        AppTestSupport.loadUser();
        MyInfoActivity activity = open(MyInfoActivity.class, "更改密码", null);
        ((EditText) activity.findViewById(R.id.et_password_old)).setText("wrong123");
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.et_password_repeat)).setText("newpass88");
        // The first submit uses a wrong old password, so the expected result is an error toast
        // while the screen stays open.
        activity.findViewById(R.id.submit_btn).performClick();
        AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_password_old)).setText("abc12345");
        activity.findViewById(R.id.submit_btn).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordResetBySmsCodeLogsOut() {
        Backend backend = AppTestSupport.fresh();
        AppTestSupport.login("13800000014", "忘密");
        AppTestSupport.loadUser();
        MyInfoActivity activity = open(MyInfoActivity.class, "更改密码", null);
        // Switches to the form with the et_phone_number and et_code fields that the rest of this
        // test fills.
        activity.findViewById(R.id.tv_rember_pwd).performClick();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000000");
        activity.findViewById(R.id.tv_resend).performClick();
        // Asserted with no wait, so the mismatch between the typed number and the logged-in number
        // is caught during the click itself, before any code request.
        assertEquals("手机号不一致！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13800000014");
        activity.findViewById(R.id.tv_resend).performClick();
        // Polls until the Backend has issued a code for this number, then types that code in.
        AppTestSupport.waitFor(() -> backend.users.smsCode("13800000014") != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(backend.users.smsCode("13800000014"));
        activity.findViewById(R.id.submit_btn).performClick();
        // The reset is complete once the user is logged out.
        AppTestSupport.waitFor(() -> !AppUserConst.getInstance().isLogin());
        // Index 1 is the second SMS stored for this number, and it must carry the new-password
        // text.
        assertTrue(backend.users.sms.get("13800000014").get(1).startsWith("您的新密码是"));
    }

    @Test
    public void phoneNumberChangedToANewNumber() {
        Backend backend = AppTestSupport.fresh();
        AppTestSupport.login("13800000016", "换号");
        AppTestSupport.loadUser();
        MyInfoActivity activity = open(MyInfoActivity.class, "更换手机号", null);
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000016");
        activity.findViewById(R.id.tv_resend).performClick();
        AppTestSupport.waitFor(() -> backend.users.smsCode("13900000016") != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(backend.users.smsCode("13900000016"));
        activity.findViewById(R.id.submit_btn).performClick();
        // Checked right after the click with no wait, so both the finish and the update of the
        // cached tel happen while the click is handled.
        assertTrue(activity.isFinishing());
        assertEquals("13900000016", AppUserConst.getInstance().getUser().getTel());
    }

    @Test
    public void realNameAuthentication() {
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000007", "实名");
        AppTestSupport.loadUser();
        InfoFragmentActivity activity = open(InfoFragmentActivity.class, "实名认证", null);
        ((EditText) activity.findViewById(R.id.et_au_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_au_id)).setText("11010519491231002X");
        activity.findViewById(R.id.submit_btn).performClick();
        // Waits for the success toast, then checks that the real name reached both the server row
        // and the locally cached user.
        AppTestSupport.waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三", Backend.str(backend.users.user(id), "realName"));
        assertEquals("张三", AppUserConst.getInstance().getUser().getRealName());

        // Opening the page a second time shows what is already stored: a disabled name field and
        // an ID field whose text ends with the last four characters submitted.
        InfoFragmentActivity again = open(InfoFragmentActivity.class, "实名认证", null);
        assertFalse(again.findViewById(R.id.et_au_name).isEnabled());
        assertTrue(((EditText) again.findViewById(R.id.et_au_id)).getText().toString().endsWith("002X"));
    }
}
