/*
 * Robolectric tests of LoginActivity's two login pages and of the event stream that MainActivity
 * keeps open. The page helper finds a fragment's view by its class. Tests click the views in that
 * view, then wait until the activity finishes before checking AppUserConst and the Backend tables.
 * The last test reads Backend's private streams map by reflection and registers the test class on
 * EventBus. This lets it count the DRIVE_QUEUE_START events that one pushed message produces.
 */
package com.wellatra.rccar.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.MainActivity;
import com.wellatra.rccar.R;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.user.AppUserConst;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** Log in by user name and password (after agreeing to the terms), and by SMS code, which registers a new phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void passwordLoginAsksForAgreementFirst() {
        Backend backend = AppTestSupport.fresh();
        // Creates the account that the password page logs in with.
        backend.users.signUp("13800000002", "老王", "abc12345");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(activity, LoginUPFragment.class);
        ((EditText) page.findViewById(R.id.et_username)).setText("老王");
        ((EditText) page.findViewById(R.id.et_password)).setText("abc12345");
        // The first click, with the agreement not yet ticked, shows a confirm dialog instead of
        // logging in. Confirming it sets the agreement flag, so the second click goes on to log
        // in.
        page.findViewById(R.id.login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        assertTrue(activity.isCheckAgreement());
        page.findViewById(R.id.login_btn).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        assertTrue(AppUserConst.getInstance().isLogin());
        assertEquals("13800000002", AppUserConst.getInstance().getUser().getTel());
    }

    @Test
    public void smsCodeLoginRegistersNewPhone() {
        Backend backend = AppTestSupport.fresh();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticks the agreement on the activity up front, so the single login click on the code page
        // is not stopped by the dialog.
        activity.findViewById(R.id.iv_check).performClick();
        View page = page(activity, LoginCodeFragment.class);
        ((EditText) page.findViewById(R.id.et_phone_number)).setText("13900000003");
        page.findViewById(R.id.tv_resend).performClick();
        AppTestSupport.waitFor(() -> backend.users.smsCode("13900000003") != null);
        ((EditText) page.findViewById(R.id.et_password)).setText(backend.users.smsCode("13900000003"));
        page.findViewById(R.id.login_btn).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        // An unknown phone gets a new users row, and the logged-in userId must match that row.
        assertNotNull(backend.find("users", "tel", "13900000003"));
        assertEquals(Backend.num(backend.find("users", "tel", "13900000003"), "userId"), AppUserConst.getInstance().userId);
    }

    @Test
    public void pastedCodeKeepsOnlyItsDigits() {
        AppTestSupport.fresh();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText code = page(activity, LoginCodeFragment.class).findViewById(R.id.et_password);
        // "12-345" loses the dash and leaves "12345", so the field keeps only digits.
        code.setText("12-345");
        assertEquals("12345", code.getText().toString());
    }

    /** A login while the old main screen's event stream is open replaces that stream: a message then comes once. */
    @Test
    public void loginReplacesTheOpenEventStream() {
        Backend backend = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000004", "老李");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // streams maps a user id to the list of open stream connections for that user.
        Map<Integer, List<?>> streams = ReflectionHelpers.getField(backend, "streams");
        AppTestSupport.waitFor(() -> backend.streaming(uid));
        // Remembers the connection opened by the first login, so a different one can be detected
        // later.
        Object first = streams.get(uid).get(0);
        // Delivered straight to this MainActivity instead of through EventBus, so only this screen
        // reacts.
        main.get().onMessageEvent(MessageEvent.getInstance(MessageEvent.LOGIN_SUCCESS, "")); // screens left by other tests stay out
        // Waits until a connection that is not the first one appears for the user.
        AppTestSupport.waitFor(() -> streams.get(uid).stream().anyMatch(c -> c != first));
        EventBus.getDefault().register(this);
        JsonObject param = new JsonObject();
        param.addProperty("carId", 1);
        // Pushes one drive message with carId 1 to the user's streams.
        backend.push(uid, "drive", param);
        AppTestSupport.waitFor(() -> !queueCalls.isEmpty());
        // Lets the main looper run for 500 ms, so a second delivery of the message would arrive
        // before the count is taken.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        EventBus.getDefault().unregister(this);
        main.destroy();
        // Exactly one DRIVE_QUEUE_START event must arrive, not one per connection.
        assertEquals(1, queueCalls.size());
    }

    private final List<MessageEvent> queueCalls = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Only DRIVE_QUEUE_START events are counted; other events posted during the test are
        // ignored.
        if (event.getType() == MessageEvent.DRIVE_QUEUE_START) queueCalls.add(event);
    }

    private static View page(LoginActivity activity, Class<? extends Fragment> type) {
        // Throws an AssertionError when no fragment of that class is attached, so a missing page
        // fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
