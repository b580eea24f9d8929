/*
 * A Robolectric test of shop chat. It opens MallChatActivity for shop 2 and waits until the
 * Backend's STOMP server holds a session for the user, which means messages can flow. It then
 * sends one message and checks the row it adds and the stored shopChats record. It then tears the
 * chat screen down, opens MallChatListActivity, and checks that the shop row shows the last
 * message and reopens the chat with the same shop.
 */
package com.wellatra.rccar.activity.mall;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Chat with a shop over the ws-chat STOMP socket; the shop then shows in the shop-chat list. */
@RunWith(RobolectricTestRunner.class)
public class MallChatActivityTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void chatWithShopThenListIt() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000002", "chatter");
        Intent in = new Intent().setClassName("com.wellatra.rccar", MallChatActivity.class.getName())
                .putExtra("SHOPID", 2).putExtra("SHOPNAME", "官方自营店");
        ActivityController<MallChatActivity> c = Robolectric.buildActivity(MallChatActivity.class, in).setup();
        MallChatActivity a = c.get();
        // Waits for a session whose userId attribute equals this user, so the send below does not
        // happen before the socket is connected. Integer.valueOf(uid).equals is false for sessions
        // that have no userId attribute.
        waitFor(() -> b.stomp.sessions.stream().anyMatch(s -> Integer.valueOf(uid).equals(s.attributes.get("userId"))));

        ((MiniInputView) a.findViewById(R.id.et_input)).setText("请问有现货吗");
        a.findViewById(R.id.tv_send).performClick();
        RecyclerView rv = a.findViewById(R.id.my_customer_rv);
        // One sent message gives one row, shown on the "me" side with the typed text.
        waitFor(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(com.quaneza.viewutils.R.id.customer_me).getVisibility());
        assertEquals("请问有现货吗", ((TextView) row.findViewById(com.quaneza.viewutils.R.id.tv_me_content)).getText().toString());
        assertEquals(uid, Backend.num(b.table("shopChats").get(0), "senderId"));
        // Takes the chat screen through its full teardown before the list screen opens.
        c.pause().stop().destroy();

        MallChatListActivity list = Robolectric.buildActivity(MallChatListActivity.class).setup().get();
        RecyclerView shops = list.findViewById(R.id.rv_private_letter);
        waitFor(() -> shops.getChildCount() == 1);
        assertEquals("请问有现货吗", ((TextView) shops.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        shops.getChildAt(0).performClick();
        // Clicking the shop row starts the chat with that shop's id and name.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("SHOPID", 0));
        assertEquals("官方自营店", next.getStringExtra("SHOPNAME"));
    }
}
