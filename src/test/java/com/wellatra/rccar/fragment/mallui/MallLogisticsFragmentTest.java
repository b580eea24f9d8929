/*
 * Checks the logistics detail screen for mall orders. On the main path, a shipped order's
 * logistics button in the full order list opens the screen. The test then checks the three-row
 * trace, the first row's status and its time, which matches the order's shipTime, and that a trace
 * query request reached the backend. failedTrace opens the screen directly with the whole order
 * JSON as CONTENT and returns once the failure toast shows. One test uses it to check the empty
 * view for an order never shipped; another ships the order afterwards and pulls to refresh,
 * expecting the trace to replace the empty view.
 */
package com.wellatra.rccar.fragment.mallui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 物流详情 of a shipped order, from the carrier's trace query (api.jdl.com, the stand-in); an unknown waybill fails. */
@RunWith(RobolectricTestRunner.class)
public class MallLogisticsFragmentTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void shippedOrderShowsItsTrace() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000106", "收货人");
        MallOrderFragmentTest.order(b, uid, 6, 1);
        // ship gives order 6 its waybill number and ship time on the server, which the trace rows
        // are then built from.
        b.mall.ship(6, "JDVA00000000006");
        InfoFragmentActivity orders = MallOrderFragmentTest.orders("全部订单", "3");
        RecyclerView rows = orders.findViewById(R.id.shopping_rv);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_logistics).performClick();
        // The recorded intent from the logistics button is built into a real activity, since
        // Robolectric does not start it.
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView trace = a.findViewById(R.id.logistics_rv);
        waitFor(() -> trace.getChildCount() == 3); // in transit, collected, then the receiver
        assertEquals("运输中", ((TextView) trace.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        // The expected time is read back from the server's order row, so the test doesn't fix the
        // value ship stamped.
        assertEquals(Backend.str(b.find("orders", "orderId", 6), "shipTime"), ((TextView) trace.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("收", ((TextView) trace.getChildAt(2).findViewById(R.id.tv_point_center)).getText().toString());
        // The request log holds method-and-path strings; only the prefix is matched because the
        // query string follows the "?".
        assertTrue(b.requests.stream().anyMatch(r -> r.startsWith("POST /ecap/v1/orders/trace/query?")));
    }

    /** 物流详情 of an order whose trace can't be had, once it says so. */
    private static InfoFragmentActivity failedTrace(JsonObject order) {
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "物流详情").putExtra("CONTENT", order.toString());
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        waitFor(() -> "物流信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    @Test
    public void trackingFailsGracefully() {
        Backend b = AppTestSupport.fresh();
        // Order 5 is created for user id 1 with status 2, but ship is never called for it, so its
        // trace can't be had.
        InfoFragmentActivity a = failedTrace(MallOrderFragmentTest.order(b, 1, 5, 2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_empty).getVisibility());
    }

    /** A trace that failed to load shows once the order is shipped and the user pulls to refresh. */
    @Test
    public void refreshShowsTraceAfterFailure() {
        Backend b = AppTestSupport.fresh();
        InfoFragmentActivity a = failedTrace(MallOrderFragmentTest.order(b, 1, 7, 1));
        // Shipping happens only after the failure, so the refresh below is the only load that can
        // see a waybill.
        b.mall.ship(7, "JD0001");
        ((SmartRefreshLayout) a.findViewById(R.id.layout_refresh)).autoRefresh();
        RecyclerView trace = a.findViewById(R.id.logistics_rv);
        // The wait needs the list both visible and holding three rows; only then is the empty view
        // expected to be gone.
        waitFor(() -> trace.getVisibility() == View.VISIBLE && trace.getChildCount() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.view_empty).getVisibility());
    }
}
