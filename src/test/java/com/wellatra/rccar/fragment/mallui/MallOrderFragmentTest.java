/*
 * Covers the order list opened with CONTENT "3". Tests cancel an unpaid order, confirm receipt of
 * a paid one, open its details, delete it once received, and check that a confirmed receipt
 * redraws its row in place. It also holds helpers used by other mall tests. order writes an order
 * row into the backend and returns that same object, so later reads see the server's edits. orders
 * opens a list screen, and confirm presses the confirm button of the latest dialog. Each server
 * change is polled, because it lands after the click returns.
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
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallOrderInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** My orders: cancel an unpaid one, confirm receipt of a paid one, delete it, open an order's details. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderFragmentTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** An order of the 1:10 短卡车 (pattern 1011) as the stand-in keeps it. */
    public static JsonObject order(Backend b, int uid, int orderId, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("userId", uid);
        o.addProperty("goodsId", 301);
        o.addProperty("goodsName", "1:10 短卡车 整车");
        o.addProperty("patternId", 1011);
        o.addProperty("patternName", "红色");
        o.addProperty("priceType", "m");
        o.addProperty("priceNum", 1299.0);
        o.addProperty("buyNum", 1);
        o.addProperty("busId", 2);
        o.addProperty("busName", "官方自营店");
        o.addProperty("contacts", "王五");
        o.addProperty("contactInfo", "13912345678");
        o.addProperty("address", "深圳市南山区四号");
        o.addProperty("addressMsg", "深圳市南山区四号");
        o.addProperty("payMethod", 1);
        o.addProperty("payServiceNo", "PAY123456789");
        o.addProperty("trackNo", "JD0001");
        o.addProperty("status", status);
        o.addProperty("cancelStatus", 0);
        b.table("orders").add(o);
        return o;
    }

    /**
     * title and code become the TITLE and CONTENT extras; code "3" paired with the full-order
     * title gives the list used here.
     */
    static InfoFragmentActivity orders(String title, String code) {
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", title).putExtra("CONTENT", code);
        return Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
    }

    /**
     * Uses the most recent dialog, so it must come right after the click that opened one, or it
     * would press an older dialog.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
    }

    @Test
    public void cancelConfirmDeleteAndOpen() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000006", "orderer");
        JsonObject unpaid = order(b, uid, 1, 0), paid = order(b, uid, 2, 1);
        InfoFragmentActivity a = orders("全部订单", "3");
        RecyclerView rv = a.findViewById(R.id.shopping_rv);
        waitFor(() -> rv.getChildCount() == 2);
        // The list shows order 2 above order 1, so index 0 is the paid row and index 1 the unpaid
        // one.
        View paidRow = rv.getChildAt(0), unpaidRow = rv.getChildAt(1);
        assertEquals("未支付", ((TextView) unpaidRow.findViewById(R.id.view_space_text)).getText().toString());

        unpaidRow.findViewById(R.id.tv_cancle_order).performClick();
        confirm();
        // Cancelling keeps the row on the server and sets its deleted flag to 1.
        waitFor(() -> Backend.num(unpaid, "deleted") == 1);

        paidRow.findViewById(R.id.tv_take_order).performClick();
        confirm();
        // Confirming receipt moves the paid order from status 1 to 3.
        waitFor(() -> Backend.num(paid, "status") == 3);

        paidRow.findViewById(R.id.view_goods_info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(MallOrderInfoActivity.class.getName(), info.getComponent().getClassName());
        // ORDERINFO carries the order as JSON, so a substring check is enough to tie the details
        // screen to order 2.
        assertTrue(info.getStringExtra("ORDERINFO").contains("\"orderId\":2"));

        // A fresh list shows only order 2, since the cancelled order is flagged deleted, and its
        // delete button must be visible now that it is received.
        a = orders("全部订单", "3");
        RecyclerView again = a.findViewById(R.id.shopping_rv);
        waitFor(() -> again.getChildCount() == 1 && again.getChildAt(0).findViewById(R.id.tv_del_order).getVisibility() == View.VISIBLE);
        again.getChildAt(0).findViewById(R.id.tv_del_order).performClick();
        confirm();
        // Deleting the received order also sets the deleted flag rather than removing the row.
        waitFor(() -> Backend.num(paid, "deleted") == 1);
    }

    /** A confirmed receipt redraws the row as received, in the same list. */
    @Test
    public void confirmedReceiptShowsOnTheRow() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000306", "收货人");
        // Status 2 gives a row whose take-order button confirms receipt.
        order(b, uid, 3, 2);
        InfoFragmentActivity a = orders("全部订单", "3");
        RecyclerView rv = a.findViewById(R.id.shopping_rv);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.tv_take_order).performClick();
        confirm();
        // The same list is polled without reopening, so the delete button showing and the take
        // button hidden prove the row was redrawn in place.
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_del_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_take_order).getVisibility());
    }
}
