/*
 * Opens the "my mall" hub with only a TITLE extra. It clicks each of its four list rows and four
 * header items, reading the intent each click records on the activity's shadow. The first three
 * rows and every header item are checked for their TITLE and CONTENT pair. The fourth row is
 * checked for starting MallChatListActivity.
 */
package com.wellatra.rccar.fragment.mallui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallChatListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "my mall" hub opens the order lists, history, collection, address book and shop chats. */
@RunWith(RobolectricTestRunner.class)
public class MallMyFragmentTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void hubOpensItsScreens() {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000011", "hub");
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName()).putExtra("TITLE", "我的商城");
        InfoFragmentActivity a = Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.mall_my_rv);
        // The hub's list shows four rows once laid out, and the loops below rely on child index i
        // being row i.
        waitFor(() -> rv.getChildCount() == 4);
        // These CONTENT codes match those used to open the same screens elsewhere, such as "3" for
        // the full order list in the order tests.
        String[][] rows = {{"全部订单", "3"}, {"浏览记录", "4"}, {"我的收藏", "5"}};
        for (int i = 0; i < rows.length; i++) {
            rv.getChildAt(i).performClick();
            // Each click's intent is removed right away; leaving one would make the next read
            // return it and pair the wrong expectation.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(rows[i][0], next.getStringExtra("TITLE"));
            assertEquals(rows[i][1], next.getStringExtra("CONTENT"));
        }
        // The fourth row starts a different activity, so only its class is checked, not TITLE or
        // CONTENT.
        rv.getChildAt(3).performClick();
        assertEquals(MallChatListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        int[] items = {R.id.layout_item1, R.id.layout_item2, R.id.layout_item3, R.id.layout_item4};
        // The address book is opened with "QUERY", the managing mode, not the SELECT mode used by
        // the order form.
        String[][] heads = {{"待付款", "0"}, {"已付款", "1"}, {"物流", "2"}, {"地址簿", "QUERY"}};
        for (int i = 0; i < items.length; i++) {
            a.findViewById(items[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(heads[i][0], next.getStringExtra("TITLE"));
            assertEquals(heads[i][1], next.getStringExtra("CONTENT"));
        }
    }
}
