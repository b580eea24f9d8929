/*
 * A Robolectric test of MallDetailsActivity for goods 301. It waits for the loaded title, price
 * and shop name, collects the item, and adds its second pattern with a quantity of 2 to the cart.
 * It then opens InfoFragmentActivity twice, for the collected list and the history list, and
 * expects the same item in each. Each step waits on the Backend tables or the views because the
 * screens fill in after their requests return.
 */
package com.wellatra.rccar.activity.mall;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A goods item's details, collecting it (collected list, history) and adding a pattern to the cart. */
@RunWith(RobolectricTestRunner.class)
public class MallDetailsActivityTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * GOODSID picks the item, and activity_type is "GOODS" here, while the points flow uses
     * "POINTS".
     */
    static MallDetailsActivity open(int goodsId, String type) {
        Intent in = new Intent().setClassName("com.wellatra.rccar", MallDetailsActivity.class.getName())
                .putExtra("GOODSID", goodsId).putExtra("activity_type", type);
        return Robolectric.buildActivity(MallDetailsActivity.class, in).setup().get();
    }

    /**
     * The return type is inferred from the caller, so the view comes back already typed as a
     * TextView.
     */
    static TextView text(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void detailsCollectAndAddToCart() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000003", "shopper");
        MallDetailsActivity a = open(301, "GOODS");
        // Checks for null before reading the text, because the view may not be present until the
        // details have loaded.
        waitFor(() -> text(a, R.id.tv_shopping_title) != null && "1:10 短卡车 整车".equals(text(a, R.id.tv_shopping_title).getText().toString()));
        assertEquals("1299.0", text(a, R.id.tv_shopping_price).getText().toString());
        assertEquals("官方自营店", text(a, R.id.tv_shop_name).getText().toString());
        waitFor(() -> text(a, R.id.tv_price_des).getText().length() > 0);

        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.layout_bottom)).getChildAt(0)).getChildAt(0).performClick(); // the collect icon, under its word
        // Waits until exactly one collect row exists for this user.
        waitFor(() -> b.where("goodsCollects", c -> Backend.num(c, "userId") == uid).size() == 1);

        a.findViewById(R.id.tv_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView patterns = d.findViewById(com.quaneza.viewutils.R.id.rv_mall_type);
        // The pattern sheet lists two patterns, and the second one is chosen.
        waitFor(() -> patterns.getChildCount() == 2);
        patterns.getChildAt(1).findViewById(R.id.layout_item).performClick();
        // One click on the plus raises the quantity once, which the cart row records as emptionNum
        // 2.
        d.findViewById(com.quaneza.viewutils.R.id.shopping_add_tv).performClick();
        d.findViewById(com.quaneza.viewutils.R.id.tv_add_ss).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals(1012, Backend.num(b.table("carts").get(0), "patternId"));
        assertEquals(2, Backend.num(b.table("carts").get(0), "emptionNum"));

        // CONTENT "5" selects the collected list and "4" selects the history list, and both must
        // show the item viewed and collected above.
        for (String[] list : new String[][]{{"我的收藏", "5"}, {"浏览记录", "4"}}) {
            Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                    .putExtra("TITLE", list[0]).putExtra("CONTENT", list[1]);
            InfoFragmentActivity l = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
            RecyclerView rv = l.findViewById(R.id.shopping_rv);
            waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_mall_title) != null); // not a loading skeleton row
            assertTrue(list[0], ((TextView) rv.getChildAt(0).findViewById(R.id.tv_mall_title)).getText().toString().contains("短卡车"));
        }
    }
}
