/*
 * Checks a recharge through InvestmentActivity. Picking the 100元 row and paying in the pay dialog
 * creates one recharge payRecords row for 100.0, while the user's balance stays 0.0. The test then
 * marks the record paid on the backend and posts the PAY_SUCCESS MessageEvent over EventBus. After
 * that the screen shows the new amount, and the recharge record list in MyInfoActivity shows the
 * 100.0 entry.
 */
package com.wellatra.rccar.activity.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A recharge is ordered by WeChat Pay and stays unpaid here; once the provider reports it paid, the record lists it. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void rechargeOrderedThenListedOncePaid() {
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000017", "充值");
        AppTestSupport.loadUser();
        InvestmentActivity activity = Robolectric.buildActivity(InvestmentActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The amount rows load asynchronously; the 100元 row must exist before it is clicked.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "100元") != null);
        AppTestSupport.clickRow(root, "100元");
        activity.findViewById(R.id.pay_btn).performClick();
        // This pay_btn belongs to the viewutils pay dialog layout, not the activity's own pay_btn.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.pay_btn).performClick();
        AppTestSupport.waitFor(() -> backend.table("payRecords").size() == 1);
        JsonObject pay = backend.table("payRecords").get(0);
        assertEquals("recharge", Backend.str(pay, "kind"));
        assertEquals(100.0, Backend.dbl(pay, "totalFee"), 0.001);
        // Ordering alone leaves the balance untouched.
        assertEquals(0.0, Backend.dbl(backend.users.user(id), "amount"), 0.001);

        // paid() updates the backend for this record id only; the screen learns nothing until the
        // event below.
        backend.mall.paid(Backend.num(pay, "payRecordId")); // the pay provider's notice (tests only)
        // On this event the screen fetches the amount again, which now reads 100.0.
        EventBus.getDefault().post(MessageEvent.getInstance(-984, "PAY_SUCCESS")); // what PayHelper posts once paid
        AppTestSupport.waitFor(() -> "100.0".contentEquals(((TextView) activity.findViewById(R.id.tv_amount)).getText()));
        // The record list is opened directly, with the TITLE extra that selects the recharge
        // records.
        Intent records = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "充值记录");
        MyInfoActivity list = Robolectric.buildActivity(MyInfoActivity.class, records).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list.getWindow().getDecorView(), "￥100.0") != null);
    }
}
