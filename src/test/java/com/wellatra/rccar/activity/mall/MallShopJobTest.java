/*
 * A Robolectric test of shop 3's pages. The shop page lists two goods, its more icon opens
 * MallShopInfoActivity, and that page's guarantee link opens MallGuaranteeActivity. Each next
 * screen is built from the intent the previous screen started, and each check waits until the data
 * it needs has loaded.
 */
package com.wellatra.rccar.activity.mall;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's page lists only its goods; its info page shows the licence data; the guarantee page the policy. */
@RunWith(RobolectricTestRunner.class)
public class MallShopJobTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void shopGoodsInfoAndGuarantee() {
        AppTestSupport.fresh();
        Intent in = new Intent().setClassName("com.wellatra.rccar", MallShopActivity.class.getName())
                .putExtra("SHOPID", 3).putExtra("SHOPNAME", "越野模型店");
        MallShopActivity shop = Robolectric.buildActivity(MallShopActivity.class, in).setup().get();
        RecyclerView goods = shop.findViewById(R.id.cars_item_rv);
        // Shop 3 has two goods, so two rows show.
        waitFor(() -> goods.getChildCount() == 2);
        shop.findViewById(R.id.more_icon).performClick();
        Intent infoIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(MallShopInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

        MallShopInfoActivity info = Robolectric.buildActivity(MallShopInfoActivity.class, infoIntent).setup().get();
        TextView bond = info.findViewById(R.id.tv_bond_status);
        // Waits for the bond status text to load, then expects the "not paid" status.
        waitFor(() -> bond.getText().length() > 0);
        assertEquals("未缴纳", bond.getText().toString());
        info.findViewById(R.id.tv_goto_guarantee).performClick();

        MallGuaranteeActivity g = Robolectric.buildActivity(MallGuaranteeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView rules = g.findViewById(R.id.rv_mall_guarantee);
        // The guarantee page lists three rules.
        waitFor(() -> rules.getChildCount() == 3);
    }
}
