/*
 * A Robolectric walk through a points exchange. It starts in MallActivity's points list, goes to
 * MallDetailsActivity in POINTS mode and then to the InfoFragmentActivity submit page, and ends on
 * ExecuteResultActivity. Each next screen is built from the intent the previous one started, read
 * with shadowOf(...).getNextStartedActivity(). The assertions check the user's points balance and
 * the order stored in the Backend.
 */
package com.wellatra.rccar.activity.mall;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.ExecuteResultActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Exchange a points goods item from the points mall; the result page it ends on. */
@RunWith(RobolectricTestRunner.class)
public class MallPointsJobTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void exchangePointsGoods() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000010", "pointer");
        // Gives the user 500 points directly on the Backend row before the mall screen loads.
        b.users.user(uid).addProperty("point", 500);
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        RecyclerView rv = mall.findViewById(R.id.points_rv);
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_mallpoints_name) != null); // not a loading skeleton row
        rv.getChildAt(0).performClick();
        Intent in = shadowOf(mall).getNextStartedActivity();
        assertEquals("POINTS", in.getStringExtra("activity_type"));

        MallDetailsActivity d = Robolectric.buildActivity(MallDetailsActivity.class, in).setup().get();
        waitFor(() -> d.findViewById(R.id.tv_shopping_title) != null && "车队贴纸".equals(((TextView) d.findViewById(R.id.tv_shopping_title)).getText().toString()));
        d.findViewById(R.id.tv_exchange).performClick();
        // Confirms the exchange in the dialog that contains dialog_confirm; the submit page is
        // then started with CONTENT prefixed "POINTS|".
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        Intent submit = shadowOf(d).getNextStartedActivity();
        assertTrue(submit.getStringExtra("CONTENT").startsWith("POINTS|"));

        InfoFragmentActivity s = Robolectric.buildActivity(InfoFragmentActivity.class, submit).setup().get();
        ((TextView) s.findViewById(R.id.address_name)).setText("赵六");
        ((TextView) s.findViewById(R.id.address_phone)).setText("13912345678");
        ((TextView) s.findViewById(R.id.address_address)).setText("广州市天河区五号");
        s.findViewById(R.id.mall_submit).performClick();
        waitFor(s::isFinishing);
        // The balance drops from 500 to 300, so the exchange costs 200 points.
        assertEquals(300, Backend.num(b.users.user(uid), "point"));
        JsonObject order = b.table("orders").get(0);
        // The stored order is marked as a points order with priceType "p" and status 1.
        assertEquals("p", Backend.str(order, "priceType"));
        assertEquals(1, Backend.num(order, "status"));

        Intent result = shadowOf(s).getNextStartedActivity();
        assertEquals(ExecuteResultActivity.class.getName(), result.getComponent().getClassName());
        ExecuteResultActivity r = Robolectric.buildActivity(ExecuteResultActivity.class, result).setup().get();
        RecyclerView recommended = r.findViewById(R.id.cars_item_rv);
        // The result page lists four recommended items.
        waitFor(() -> recommended.getChildCount() == 4);
        TextView toOrders = r.findViewById(R.id.tv_left);
        assertEquals("前往订单", toOrders.getText().toString());
        toOrders.performClick();
        Intent orders = shadowOf(r).getNextStartedActivity();
        // "Go to orders" opens InfoFragmentActivity with the title and the CONTENT "1" for the
        // paid list.
        assertEquals("已付款", orders.getStringExtra("TITLE"));
        assertEquals("1", orders.getStringExtra("CONTENT"));
    }
}
