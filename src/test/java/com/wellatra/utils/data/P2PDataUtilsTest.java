/*
 * Registers a car under a fixed DID with PPCS_APIs and starts P2PDataUtils for an activity whose
 * DID extra holds the JSON connection data. It then follows the MessageEvents the session posts on
 * the default EventBus. The session must report a link and then a battery reading. Commands sent
 * through RCControlUtils must change the car's switch and mode fields, and disconnecting the car
 * must raise the offline event.
 */
package com.wellatra.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.p2p.pppp_api.PPCS_APIs;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.control.RCCMD;
import com.wellatra.utils.control.RCControlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The drive screen's P2P session against the stand-in car: commands out, telemetry in, offline. */
@RunWith(RobolectricTestRunner.class)
public class P2PDataUtilsTest {
    private final BlockingQueue<MessageEvent> events = new LinkedBlockingQueue<>();
    private P2PDataUtils p2p;

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e);
    }

    /**
     * Polls with a 5 s timeout per event and discards events of any other type. It returns null
     * once nothing arrives for that long. Discarded events are lost, so the test must ask for
     * types in the order they arrive.
     */
    private MessageEvent next(int type) throws InterruptedException {
        for (MessageEvent e; (e = events.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (e.getType() == type) return e;
        }
        return null;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // p2p stays null if the test failed before creating it, so the session is closed only when
        // it exists.
        if (p2p != null) p2p.PPCS_Close();
    }

    @Test
    public void commandsReachCarAndItsRepliesReachApp() throws Exception {
        PPCS_APIs.Car car = PPCS_APIs.addCar("RCCAR-100001-ABCDE");
        car.battery = 1099; // 12.0 V
        // The DID extra is a JSON string carrying the device ID and its init string, and the ID
        // matches the car added above.
        Intent intent = new Intent().putExtra("DID", "{\"did\":\"RCCAR-100001-ABCDE\",\"initString\":\"STANDIN-INIT-STRING-01\"}");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();
        // The test registers before start(), so the first link event cannot be posted before
        // anyone listens.
        EventBus.getDefault().register(this);
        p2p = new P2PDataUtils(activity, Executors.newCachedThreadPool());
        p2p.start();

        assertNotNull(next(MessageEvent.UPDATE_LINK_STAYUS)); // connected
        // the session polls the battery at once; the car answers only packets with a valid header and MD5
        MessageEvent battery = next(RCCMD.CHN_CMD_BATTERY);
        assertNotNull(battery);
        // The count is scaled by 10.92/1000: 1099 × 10.92 / 1000 ≈ 12.00, which lies within 0.05
        // of 12.0.
        assertEquals(12.0, battery.getCount() * 10.92 / 1000, 0.05);

        // Sets switch 4 to 1, which must appear in car.switches under key 4.
        RCControlUtils.getInstance().setCMD_Switch(4, 1);
        // Passing false must leave the car's ctrlMode at 1, as the assertion below checks.
        RCControlUtils.getInstance().setCMD_Ctrl_Mode(false);
        // No event confirms a command, so the test sleeps 100 ms to let the commands reach the car
        // before reading its fields.
        Thread.sleep(100);
        assertEquals(Integer.valueOf(1), car.switches.get(4));
        assertEquals(1, car.ctrlMode);

        car.disconnect();
        assertNotNull(next(MessageEvent.UPDATE_LINK_OFFLINE)); // 设备离线
    }
}
