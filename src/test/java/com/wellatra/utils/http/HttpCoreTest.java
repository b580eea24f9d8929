/*
 * Runs the app's HTTP helpers against a MockWebServer. setUp logs out, starts the server and
 * points HttpUtils.serverUrl at its /prod-api/app path, and tearDown puts back the saved URL. Each
 * test logs in with a token, queues canned JSON replies, calls one HttpUtils method and waits
 * through await until its listener reports. The recorded requests expose method, path, headers and
 * body. MessageEvent types posted on the default EventBus are collected to check login and logout
 * notices.
 */
package com.wellatra.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hjq.http.listener.OnHttpListener;
import com.quaneza.viewutils.bean.FriendListBean;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.user.AppUserConst;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's requests through EasyHttp, RequestServer, CustomInterceptor and RequestHandler. */
@RunWith(RobolectricTestRunner.class)
public class HttpCoreTest {

    /**
     * Captures the configured server URL when the test object is built, so tearDown can put it
     * back after setUp redirects it.
     */
    private final String serverUrl = HttpUtils.serverUrl;
    /**
     * A copy-on-write list, because events may be added from other threads while the test reads
     * them.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Logging out first keeps a token left behind by another test out of these requests.
        AppUserConst.getInstance().logout();
        server = new MockWebServer();
        server.start();
        // Requests built from serverUrl now reach the mock server, and the recorded paths keep the
        // /prod-api/app prefix.
        HttpUtils.serverUrl = server.url("/prod-api/app").toString();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        HttpUtils.serverUrl = serverUrl;
        server.shutdown();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getType());
    }

    @Test
    public void userInfoComesBackTypedWithTheAppHeaders() throws Exception {
        logIn("tok-7");
        // A 200 body carrying user data; the callback's code argument must come back as 1.
        server.enqueue(json("{\"code\":200,\"status\":1,\"data\":{\"userId\":7,\"userName\":\"amy\",\"amount\":12.5}}"));
        AtomicReference<Integer> result = new AtomicReference<>();
        HttpUtils.getUserInfo((bean, code) -> result.set(code));
        await(() -> result.get() != null);

        assertEquals(1, (int) result.get());
        // getUserInfo stores the returned user in AppUserConst, which is where these values are
        // read from.
        assertEquals("amy", AppUserConst.getInstance().getUser().getUserName());
        assertEquals(12.5, AppUserConst.getInstance().getUser().getAmount(), 0);
        // takeRequest returns the first request the server received.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/prod-api/app/user", request.getPath());
        // The token given to logIn is sent in the CarWxToken header on every call.
        assertEquals("tok-7", request.getHeader("CarWxToken"));
        assertEquals("1.0.473", request.getHeader("AppVersion"));
    }

    @Test
    public void followSendsTheApiFieldsAsJson() throws Exception {
        logIn("tok-8");
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\"}"));
        AtomicReference<Integer> result = new AtomicReference<>();
        // ApplicationLifecycle ties the request to the application rather than to a screen.
        HttpUtils.userFollow(5, com.hjq.http.lifecycle.ApplicationLifecycle.getInstance(), (bean, code) -> result.set(code));
        await(() -> result.get() != null);

        assertEquals(1, (int) result.get());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /prod-api/app/formu/follow HTTP/1.1", request.getRequestLine());
        // The user ID passed in is sent as the JSON field rUserId in the body.
        assertEquals("{\"rUserId\":5}", request.getBody().readUtf8());
    }

    @Test
    public void code401PromptsLoginAndLogoutClearsTheToken() throws Exception {
        logIn("tok-9");
        // The 401 is in the body's code, while the HTTP status stays at MockResponse's default of
        // 200.
        server.enqueue(json("{\"code\":401,\"msg\":\"expired\"}"));
        AtomicReference<HttpBaseBean> reply = new AtomicReference<>();
        HttpUtils.getUserInfo((bean, code) -> reply.set(bean));
        await(() -> reply.get() != null);

        // The bean still reaches the callback and carries the 401.
        assertEquals(401, reply.get().getCode());
        // A 401 also posts UNLOGIN on the bus.
        assertTrue(events.contains(MessageEvent.UNLOGIN));
        // An explicit logout must clear the login state and token and post LOGIN_OUT.
        AppUserConst.getInstance().logout();
        assertFalse(AppUserConst.getInstance().isLogin());
        assertEquals("", AppUserConst.getInstance().getToken());
        assertTrue(events.contains(MessageEvent.LOGIN_OUT));

        // Removes the first request, so the next takeRequest returns the one sent after logout.
        server.takeRequest();
        server.enqueue(json("{\"code\":200}"));
        AtomicReference<Object> next = new AtomicReference<>();
        // The listener records either outcome, because only the header of the next request matters
        // here.
        HttpUtils.getContrlConfig(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                next.set(result);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                next.set(throwable);
            }
        });
        await(() -> next.get() != null);
        // After logout the header is still sent but empty, since getHeader would give null if it
        // were missing.
        assertEquals("", server.takeRequest().getHeader("CarWxToken"));
    }

    @Test
    public void friendListAnswersFromCacheFirstOnTheSecondCall() {
        logIn("tok-10");
        // Two different replies let the test tell the cached answer apart from the network one.
        server.enqueue(json("{\"code\":200,\"data\":[{\"userId\":1,\"replyUserName\":\"bob\"}]}"));
        server.enqueue(json("{\"code\":200,\"data\":[{\"userId\":2,\"replyUserName\":\"cat\"}]}"));
        List<String> seen = new CopyOnWriteArrayList<>();
        // The listener records each result with its cache flag, each failure, and each end.
        OnHttpListener<HttpBaseBean<List<FriendListBean>>> listener = new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> result, boolean cache) {
                seen.add(cache + ":" + result.getData().get(0).getReplyUserName());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                seen.add("fail");
            }

            @Override
            public void onHttpEnd(com.hjq.http.config.IRequestApi api) {
                seen.add("end");
            }
        };
        HttpUtils.listFriend(listener);
        // Waiting for the end makes the second call start only after the first has finished.
        await(() -> seen.contains("end"));
        HttpUtils.listFriend(listener);
        // Five entries: the first call's result and end, then the second call's cached result, its
        // network result and its end.
        await(() -> seen.size() == 5);

        // The second call answers first from the cache with the first reply, then from the network
        // with the new one, and onHttpEnd runs once per call.
        assertEquals(List.of("false:bob", "end", "true:bob", "false:cat", "end"), new ArrayList<>(seen));
        // Two requests in total, because the cached answer sends nothing to the server.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void serverErrorFailsWithTheAppText() {
        // HTTP 500 with no body; no login is made here, so the request goes out after setUp's
        // logout.
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<Throwable> error = new AtomicReference<>();
        HttpUtils.listFriendApply(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                fail("a 500 reply succeeded");
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                error.set(throwable);
            }
        });
        await(() -> error.get() != null);
        assertNotNull(error.get().getMessage());
        // The failure message must begin with the app's http_response_error string.
        assertTrue(error.get().getMessage().startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.http_response_error)));
    }

    /**
     * Builds a LoginBean with the token, user ID 7 and a name, and stores it through
     * AppUserConst.setToken.
     */
    private static void logIn(String token) {
        LoginActivity.LoginBean login = new LoginActivity.LoginBean();
        login.setToken(token);
        login.setUserId(7);
        login.setUserName("amy");
        AppUserConst.getInstance().setToken(login);
    }

    private static MockResponse json(String body) {
        // The Content-Type header marks each canned body as JSON.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Polls for up to 10 s and fails the test on timeout. Each round idles the main looper so
     * callbacks posted there can run, then sleeps 10 ms to give network threads time.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError, so the test fails instead of
                // going on waiting.
                throw new AssertionError(e);
            }
        }
    }
}
