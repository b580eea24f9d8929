/*
 * Calls PayHelper's WeChat and Alipay entry points and listens on the default EventBus for the
 * MessageEvent that each one posts back. The test registers itself as a subscriber, queues every
 * event in a blocking queue and polls it with a timeout after each call. WeChat must report type
 * -973, and Alipay either -973 or -972.
 */
package com.wellatra.threesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellatra.rccar.MainApplication;
import com.wellatra.utils.MessageEvent;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Neither payment SDK can pay here: the screens get failed or cancelled, never paid. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    /**
     * A blocking, thread-safe queue, because events may be posted off the test thread and poll
     * waits until one arrives.
     */
    private final BlockingQueue<MessageEvent> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from delivering events to this instance in later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unpaidPaymentsReportFailedOrCancelled() throws Exception {
        EventBus.getDefault().register(this);
        // wxPay relies on the shared WeChat API object, which is created here only when the
        // application has not made one.
        if (MainApplication.wxApi == null) {
            MainApplication.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), MainApplication.WX_APP_ID);
        }
        Map<String, Object> payMap = new HashMap<>();
        payMap.put("appid", MainApplication.WX_APP_ID);
        payMap.put("prepayid", "wx201410272009395522657a690389285100");
        payMap.put("timestamp", 1.7E9);
        PayHelper.getInstance().wxPay(RuntimeEnvironment.getApplication(), payMap);
        // Waits up to 5 seconds for the WeChat result; a timeout gives null, which the next line
        // fails on.
        MessageEvent wx = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(wx);
        assertEquals(-973, wx.getType());

        // Alipay needs an Activity, and create() alone is enough for that.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PayHelper.getInstance().aliPay(activity, "app_id=2021000000000000&biz_content=%7B%7D&method=alipay.trade.app.pay");
        // This poll allows 30 seconds, a longer bound than the WeChat poll.
        MessageEvent ali = events.poll(30, TimeUnit.SECONDS);
        assertNotNull(ali);
        // Either event type passes, since both outcomes are accepted for Alipay here.
        assertTrue(ali.getType() == -973 || ali.getType() == -972);
    }
}
