/*
 * A Robolectric test of buying a membership in MemberActivity. Paying with the first plan shown
 * and the zhifubao option stores a payRecords row, after which the client shows a failure toast
 * and the user is still not VIP. The Backend's mall.paid call then makes the user VIP. That call
 * marks the record paid on the server side, without going through the screen.
 */
package com.wellatra.rccar.activity.mall;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.pay.MemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Buying a membership makes a payment record; the payment fails here; the provider's notice makes the user VIP. */
@RunWith(RobolectricTestRunner.class)
public class MemberPayJobTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void buyMembershipPaymentFailsThenPaid() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000012", "member");
        MemberActivity a = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView plans = a.findViewById(R.id.rv_member);
        // Waits for both membership plans to load before pay_btn is clicked.
        waitFor(() -> plans.getChildCount() == 2);
        a.findViewById(R.id.pay_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing the zhifubao icon is what gives the record a payMethod of 2.
        sheet.findViewById(com.quaneza.viewutils.R.id.icon_zhifubao).performClick();
        sheet.findViewById(com.quaneza.viewutils.R.id.pay_btn).performClick();
        waitFor(() -> !b.table("payRecords").isEmpty());
        JsonObject pay = b.table("payRecords").get(0);
        assertEquals("member", Backend.str(pay, "kind"));
        assertEquals(2, Backend.num(pay, "payMethod"));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves isVip at 0.
        assertEquals(0, Backend.num(b.users.user(uid), "isVip"));

        // paid takes effect before it returns, because isVip is checked right after it with no
        // wait.
        b.mall.paid(Backend.num(pay, "payRecordId"));
        assertEquals(1, Backend.num(b.users.user(uid), "isVip"));
    }
}
