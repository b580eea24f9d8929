/*
 * Covers the two ways into the order-submit page. The first buys one item from the details page,
 * submits it and walks through a failed payment, a retry and a cancel, then pays through the
 * backend's mall handler. The second settles a two-row cart with a user coupon and Alipay. Each
 * test opens the submit page from the intent the previous activity recorded as started. It then
 * fills the address fields and checks the orders, payRecords, carts and userCoupons tables.
 */
package com.wellatra.rccar.fragment.mallui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Buy now from the details, submit; the payment fails here, paying again pays the same order; the provider's notice pays it. */
@RunWith(RobolectricTestRunner.class)
public class MallSubmitFragmentTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void buyNowSubmitPaymentFailsThenPaid() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000005", "buyer");
        Intent in = new Intent().setClassName("com.wellatra.rccar", MallDetailsActivity.class.getName())
                .putExtra("GOODSID", 302).putExtra("activity_type", "GOODS");
        MallDetailsActivity details = Robolectric.buildActivity(MallDetailsActivity.class, in).setup().get();
        // Details load asynchronously, and a non-empty title marks the goods as loaded before
        // buying.
        waitFor(() -> details.findViewById(R.id.tv_shopping_title) != null && ((TextView) details.findViewById(R.id.tv_shopping_title)).getText().length() > 0);
        details.findViewById(R.id.tv_buy).performClick();
        // The buy button opens a selection dialog, and its own buy button is what starts the
        // submit page.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.tv_buy).performClick();
        Intent submit = shadowOf(details).getNextStartedActivity();
        assertTrue(submit.getStringExtra("CONTENT").startsWith("GOODS|"));

        // Robolectric only records started activities, so the recorded intent is used to build the
        // submit page by hand.
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, submit).setup().get();
        assertEquals("￥1611.00", ((TextView) a.findViewById(R.id.tv_pay_info)).getText().toString());
        ((TextView) a.findViewById(R.id.address_name)).setText("李四");
        ((TextView) a.findViewById(R.id.address_phone)).setText("13912345678");
        ((TextView) a.findViewById(R.id.address_address)).setText("杭州市西湖区三号");
        // Picks WeChat as the payment method before submitting.
        a.findViewById(R.id.layout_weixin).performClick();
        a.findViewById(R.id.mall_submit).performClick();
        // A pay record appears only after the order is created and payment is requested, so this
        // marks the submit as finished.
        waitFor(() -> !b.table("payRecords").isEmpty());
        JsonObject order = b.table("orders").get(0);
        assertEquals(uid, Backend.num(order, "userId"));
        assertEquals(0, Backend.num(order, "status"));
        assertEquals(12.0, Backend.dbl(order, "postNum"), 0);

        // The payment-failed prompt is found as the dialog that has a cancel button, and its
        // confirm button retries the payment.
        Dialog failed = AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_cancel);
        failed.findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Waits for a second, showing prompt rather than the one just clicked. It proves the retry
        // also failed and asked again.
        waitFor(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_cancel) != null);
        // The retry reused the existing order: still one order, and the buy endpoint was called
        // only once.
        assertEquals(1, b.table("orders").size());
        assertEquals(1, b.requests.stream().filter(r -> r.endsWith("/goods/amount/buy")).count());
        // Cancelling the second prompt gives up, and the submit page finishes.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_cancel).performClick();
        waitFor(a::isFinishing);

        // Acts as the payment provider's notice for the first pay record, then reads the order
        // object fetched earlier to see its status change.
        b.mall.paid(Backend.num(b.table("payRecords").get(0), "payRecordId"));
        assertEquals(1, Backend.num(order, "status"));
    }

    @Test
    public void cartCheckoutWithCoupon() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000013", "couponer");
        MallShoppingFragmentTest.cart(b, uid, 1, 301, 1011, 1);
        MallShoppingFragmentTest.cart(b, uid, 2, 304, 1041, 2);
        // deepCopy keeps the catalogue coupon unchanged while a copy is turned into the user's own
        // coupon with its own id and owner.
        JsonObject coupon = b.table("coupons").get(0).deepCopy();
        coupon.addProperty("userCouponId", 1);
        coupon.addProperty("userId", uid);
        b.table("userCoupons").add(coupon);
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName()).putExtra("TITLE", "购物车");
        InfoFragmentActivity cart = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.shopping_rv)).getChildCount() == 2);
        cart.findViewById(R.id.shopping_selected_all).performClick();
        cart.findViewById(R.id.mall_settle).performClick();

        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        // The coupon picker needs the user's coupon list, so the click waits until that request
        // has been made.
        waitFor(() -> b.requests.stream().anyMatch(r -> r.contains("/coupon/listUserCoupon")));
        a.findViewById(R.id.layout_coupon_info).performClick();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.rv_mall_type);
        // The picker has two rows, and the second one is the coupon chosen here.
        waitFor(() -> coupons.getChildCount() == 2);
        coupons.getChildAt(1).performClick();
        assertEquals("新人立减20元", ((TextView) a.findViewById(R.id.tv_coupon_info)).getText().toString());
        ((TextView) a.findViewById(R.id.address_name)).setText("李四");
        ((TextView) a.findViewById(R.id.address_phone)).setText("13912345678");
        ((TextView) a.findViewById(R.id.address_address)).setText("杭州市西湖区三号");
        // Picks Alipay, which the pay record later shows as payMethod 2.
        a.findViewById(R.id.layout_zhifubao).performClick();
        a.findViewById(R.id.mall_submit).performClick();
        waitFor(() -> !b.table("payRecords").isEmpty());
        // The two-row cart produced two orders, and the 20 discount is on the first one.
        assertEquals(2, b.table("orders").size());
        assertEquals(20.0, Backend.dbl(b.table("orders").get(0), "cutNum"), 0);
        // The coupon object added to userCoupons is read directly, so its status shows the server
        // marked it used (2).
        assertEquals(2, Backend.num(coupon, "status"));
        assertTrue(b.table("carts").isEmpty());
        assertEquals(2, Backend.num(b.table("payRecords").get(0), "payMethod"));
    }
}
