/*
 * Exercises the address book screen in its two modes, both reached through InfoFragmentActivity
 * with TITLE and CONTENT extras. In QUERY mode the test adds an address through a dialog, edits it
 * and deletes it, checking the server's addresses table and the list after each step. In SELECT
 * mode, reached from the order form's address area, a tapped row finishes the book and fills the
 * form's name and address fields. Each step waits on both the server table and the visible list,
 * because list reloads arrive after the clicks.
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The address book adds, edits and deletes addresses on the server; picking one fills the order form. */
@RunWith(RobolectricTestRunner.class)
public class MallAddressJobTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void addEditDeleteAddress() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000001", "buyer");
        // CONTENT chooses the mode: "QUERY" opens the book for managing addresses, while the order
        // form starts it with "SELECT", as the second test checks.
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "地址簿").putExtra("CONTENT", "QUERY");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        // Adding waits for the first listing request, so the new address isn't raced by the
        // initial load replacing the list.
        waitFor(() -> b.requests.stream().anyMatch(r -> r.endsWith("/goods/listUserAddress")));
        a.findViewById(R.id.tv_add_address).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.address_name)).setText("张三");
        ((TextView) d.findViewById(R.id.address_phone)).setText("13912345678");
        ((TextView) d.findViewById(R.id.address_address)).setText("北京市海淀区一号");
        // Clicking tv_close submits the filled dialog; the wait below shows it creates exactly one
        // row for this user on the server and closes the dialog.
        d.findViewById(com.quaneza.viewutils.R.id.tv_close).performClick();
        RecyclerView rv = a.findViewById(R.id.points_rv);
        // Filtering on userId ties the count to the logged-in user, so a row stored under another
        // id would not satisfy the wait.
        waitFor(() -> b.where("addresses", x -> Backend.num(x, "userId") == uid).size() == 1 && !d.isShowing());
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.iv_edit) != null); // not a loading skeleton row

        rv.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        // The edit dialog reuses the same field ids as the add dialog; only the address is retyped
        // before submitting.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.address_address)).setText("上海市浦东新区二号");
        edit.findViewById(com.quaneza.viewutils.R.id.tv_close).performClick();
        // get(0) is the one address the add step created, so its stored address must be the new
        // text, and the list must show it once it reloads.
        waitFor(() -> "上海市浦东新区二号".equals(Backend.str(b.table("addresses").get(0), "address"))
                && AppTestSupport.findText(rv, "上海市浦东新区二号") != null); // the list has reloaded

        rv.getChildAt(0).findViewById(R.id.iv_del).performClick();
        // Delete asks for confirmation first; the wait then needs both the server table and the
        // list to be empty.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> b.table("addresses").isEmpty() && rv.getChildCount() == 0);
    }

    @Test
    public void selectedAddressFillsTheOrder() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000014", "selector");
        JsonObject addr = new JsonObject();
        addr.addProperty("addressId", 1);
        addr.addProperty("userId", uid);
        addr.addProperty("contacts", "周七");
        addr.addProperty("contactInfo", "13912345678");
        addr.addProperty("address", "成都市武侯区六号");
        // The address is written straight into the server table with the logged-in user's id, so
        // the book's listing returns it without going through the add dialog.
        b.table("addresses").add(addr);
        Intent order = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", "提交订单").putExtra("CONTENT", "END|");
        InfoFragmentActivity submit = Robolectric.buildActivity(InfoFragmentActivity.class, order).setup().get();
        submit.findViewById(R.id.address_layout).performClick();
        // Robolectric only records the intent, so the test builds the address book itself from
        // that intent, keeping the SELECT mode the form asked for.
        Intent select = shadowOf(submit).getNextStartedActivity();
        assertEquals("SELECT", select.getStringExtra("CONTENT"));
        InfoFragmentActivity book = Robolectric.buildActivity(InfoFragmentActivity.class, select).setup().get();
        RecyclerView rv = book.findViewById(R.id.points_rv);
        // A single seeded address means the first child is the row to pick.
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        assertTrue(book.isFinishing());
        // The form's fields are read straight after the tap with no wait, so the picked address
        // must reach the form during the click itself.
        assertEquals("成都市武侯区六号", ((TextView) submit.findViewById(R.id.address_address)).getText().toString());
        assertEquals("周七", ((TextView) submit.findViewById(R.id.address_name)).getText().toString());
    }
}
