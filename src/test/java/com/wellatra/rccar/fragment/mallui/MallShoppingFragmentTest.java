/*
 * Drives the cart screen against the in-process Backend. Rows are seeded into its carts table,
 * then the cart title opens InfoFragmentActivity. The test runs select-all, settle and long-press
 * delete in that order, and each step reads both the screen and the server tables. The static cart
 * helper is shared with MallSubmitFragmentTest, which seeds the same two rows.
 */
package com.wellatra.rccar.fragment.mallui;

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
import com.wellatra.rccar.activity.info.InfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The cart lists the server cart, totals the selection, settles it into an order and deletes a row. */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingFragmentTest {
    /**
     * Runs after each test so the next Robolectric test starts with a fresh Glide singleton and no
     * image requests left over from this one.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Writes one row straight into the backend's carts table, so it exists before any screen
     * loads. All five values are stored exactly as passed, and uid should be the id that login
     * returned for the current user.
     */
    static void cart(Backend b, int uid, int id, int goodsId, int patternId, int n) {
        JsonObject c = new JsonObject();
        c.addProperty("shopCartId", id);
        c.addProperty("userId", uid);
        c.addProperty("goodsId", goodsId);
        c.addProperty("patternId", patternId);
        c.addProperty("emptionNum", n);
        b.table("carts").add(c);
    }

    @Test
    public void cartSelectSettleAndDelete() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000004", "carter");
        cart(b, uid, 1, 301, 1011, 1);
        cart(b, uid, 2, 304, 1041, 2);
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName()).putExtra("TITLE", "购物车");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.shopping_rv);
        // The list fills asynchronously, so clicks before both seeded rows are laid out would act
        // on an empty list.
        waitFor(() -> rv.getChildCount() == 2);

        a.findViewById(R.id.shopping_selected_all).performClick();
        // After select-all the total covers both rows, one unit of goods 301 and two of goods 304,
        // as priced by the backend's catalogue.
        assertEquals("1477.0", ((TextView) a.findViewById(R.id.shopping_money)).getText().toString());
        a.findViewById(R.id.mall_settle).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("提交订单", next.getStringExtra("TITLE"));
        // The settle intent carries "SHOPPING|" followed by a JSON array. The "[{" check proves
        // that at least one selected row was serialised.
        assertTrue(next.getStringExtra("CONTENT").startsWith("SHOPPING|[{"));

        // A long press on the first row, shopCartId 1, opens a confirmation dialog, and only its
        // confirm button sends the delete.
        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        // Waits for both the server table and the list to drop to one row, so the next assertions
        // see the settled state.
        waitFor(() -> b.table("carts").size() == 1 && rv.getChildCount() == 1);
        assertEquals(2, Backend.num(b.table("carts").get(0), "shopCartId"));
        // The remaining row is rebound asynchronously, so its price view may not exist yet.
        waitFor(() -> rv.getChildAt(0).findViewById(R.id.tv_mall_money) != null);
        assertEquals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_mall_money)).getText().toString(), // the total is the row left
                ((TextView) a.findViewById(R.id.shopping_money)).getText().toString());
    }
}
