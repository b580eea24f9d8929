/*
 * Renders one order in MallOrderInfoActivity from the JSON passed in its ORDERINFO extra. The
 * order comes from MallOrderFragmentTest.order, with postNum added as the shipping cost. The
 * assertions follow setup() with no waits, so the screen must fill these fields from the extra
 * alone, without any request.
 */
package com.wellatra.rccar.activity.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.fragment.mallui.MallOrderFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** An order's details as the order list hands it over. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderInfoActivityTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void showsOrder() {
        Backend b = AppTestSupport.fresh();
        JsonObject o = MallOrderFragmentTest.order(b, 1, 5, 1);
        // A shipping cost of 12 is shown as "¥12.00", with the currency sign and two decimals.
        o.addProperty("postNum", 12);
        Intent in = new Intent().setClassName("com.wellatra.rccar", MallOrderInfoActivity.class.getName()).putExtra("ORDERINFO", o.toString());
        MallOrderInfoActivity a = Robolectric.buildActivity(MallOrderInfoActivity.class, in).setup().get();
        assertEquals("深圳市南山区四号", ((TextView) a.findViewById(R.id.address_address)).getText().toString());
        assertEquals("PAY123456789", ((TextView) a.findViewById(R.id.tv_pay_order_no)).getText().toString());
        assertEquals("邮寄", ((TextView) a.findViewById(R.id.tv_delivery_type)).getText().toString());
        assertEquals("¥12.00", ((TextView) a.findViewById(R.id.tv_express_price)).getText().toString());
    }
}
