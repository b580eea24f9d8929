/*
 * Checks withdrawing the balance from WithdrawCashActivity under Robolectric, with the user row
 * edited directly in the Backend. The first screen, with a 50.0 balance and no payout account,
 * only shows the bind-first toast. After wxOpenid is set, a second screen shows WeChat as bound,
 * confirms the withdrawal, and the backend gains one cashApplies row while the balance drops to
 * zero. The Alipay test taps the bind row, waits for a dialog from the Alipay SDK package, and
 * checks that aliTargetId is set while aliOpenid is not.
 */
package com.wellatra.rccar.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Withdrawing the balance to the bound payout account; without one the app asks to bind first. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCashActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void withdrawToBoundWeChatAccount() {
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000008", "提现");
        // The balance goes onto the user row before the screen loads, so the screen's first fetch
        // shows 50.0.
        backend.users.user(id).addProperty("amount", 50.0);
        WithdrawCashActivity activity = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
        TextView cash = activity.findViewById(R.id.tv_cash_money);
        AppTestSupport.waitFor(() -> "50.0".contentEquals(cash.getText()));
        activity.findViewById(R.id.tv_cash).performClick();
        // With neither account bound, the withdraw button only raises the toast.
        assertEquals("请先绑定支付宝或者微信", ShadowToast.getTextOfLatestToast());

        backend.users.user(id).addProperty("wxOpenid", "wx-openid-8"); // bound earlier through WeChat
        // A new activity is built so that the bound state is read again at load.
        WithdrawCashActivity again = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "已绑定".contentEquals(((TextView) again.findViewById(R.id.view_weixin_bind)).getText()));
        again.findViewById(R.id.tv_cash).performClick();
        // Confirms the withdraw dialog through the viewutils confirm button.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        AppTestSupport.waitFor(() -> "申请成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.table("cashApplies").size());
        // The whole 50.0 goes into the application, leaving 0.0 on the user row.
        assertEquals(0.0, Backend.dbl(backend.users.user(id), "amount"), 0.001);
    }

    /** 绑定支付宝: the stand-in signs Alipay's sign-in request and the served Alipay SDK takes it (it can't sign in here). */
    @Test
    public void bindAlipayHandsTheSignedRequestToAlipay() {
        Backend backend = AppTestSupport.fresh();
        int id = AppTestSupport.login("13800000108", "支付宝");
        WithdrawCashActivity activity = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
        // Waiting for the getCashAmount request means the screen's first load has gone out before
        // the bind row is tapped.
        AppTestSupport.waitFor(() -> backend.requests.contains("GET /prod-api/app/customer/getCashAmount"));
        activity.findViewById(R.id.view_zhifubao_bind).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getName().startsWith("com.alipay.sdk."));
        // The sign-in request left a non-empty aliTargetId on the user, but no aliOpenid is stored
        // because Alipay never answers.
        assertFalse(Backend.str(backend.users.user(id), "aliTargetId").isEmpty());
        assertFalse(backend.users.user(id).has("aliOpenid"));
    }
}
