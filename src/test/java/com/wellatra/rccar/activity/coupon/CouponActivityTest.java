/*
 * Checks coupon claiming against a fresh backend by reading its tables directly. Each test logs in
 * a new phone number, opens the coupon list, and clicks a row's claim button. It then waits for
 * that row to leave the list. The first test also opens the activity with a promoter code extra
 * and checks the stored claim's promoterId. The second adds a third coupon to claim two rows in a
 * row.
 */
package com.wellatra.rccar.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.wellatra.rccar.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A listed coupon is claimed with "领取"; a promoter's shared code (deep link extra COUPON) claims its coupon too. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @After
    public void tearDown() {
        // Glide's process-wide state is torn down so image loads from one test do not leak into
        // the next.
        Glide.tearDown();
    }

    @Test
    public void claimFromListAndByPromoterCode() {
        Backend backend = AppTestSupport.fresh();
        AppTestSupport.login("13800000020", "领券");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "整车九折") != null);
        View row = AppTestSupport.findText(root, "整车九折");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(com.quaneza.viewutils.R.id.tv_get).performClick();
        // A claimed coupon drops out of the list, so its text vanishing marks the claim as done.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "整车九折") == null);
        assertEquals(1, backend.table("userCoupons").size());

        // The COUPON extra carries a promoter's code, which the activity claims on opening.
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), CouponActivity.class).putExtra("COUPON", "HX5Y8Q");
        CouponActivity shared = Robolectric.buildActivity(CouponActivity.class, link).setup().get();
        AppTestSupport.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.waitFor(() -> AppTestSupport.findText(shared.getWindow().getDecorView(), "新人立减20元") != null);
        // The second stored claim, at index 1, comes from the code, and its promoterId of 1 links
        // it to that promoter.
        assertEquals(1, Backend.num(backend.table("userCoupons").get(1), "promoterId"));
    }

    /** Claiming one row after another removes the row that was claimed each time (rows move up after a claim). */
    @Test
    public void claimTwoInARow() {
        Backend backend = AppTestSupport.fresh();
        // deepCopy is needed because without it addProperty would rename and renumber coupon 2
        // itself instead of adding a third.
        JsonObject third = backend.find("coupons", "couponId", 2).deepCopy();
        third.addProperty("couponId", 3);
        third.addProperty("couponName", "配件减5元");
        backend.table("coupons").add(third);
        AppTestSupport.login("13800000021", "连领");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "配件减5元") != null);
        // Each row is searched afresh after the previous claim, because rows move up once one is
        // removed.
        for (String name : new String[]{"新人立减20元", "整车九折"}) {
            View row = AppTestSupport.findText(root, name);
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            row.findViewById(com.quaneza.viewutils.R.id.tv_get).performClick();
            AppTestSupport.waitFor(() -> AppTestSupport.findText(root, name) == null);
        }
        assertEquals(2, backend.table("userCoupons").size());
        // The third coupon, never claimed, is still listed.
        assertNotNull(AppTestSupport.findText(root, "配件减5元"));
    }
}
