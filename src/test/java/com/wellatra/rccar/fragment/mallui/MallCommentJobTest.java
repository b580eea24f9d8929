/*
 * Covers the mall comment screens, each opened through InfoFragmentActivity with a TITLE and
 * CONTENT. One test scores and reviews an order, then checks the stored comment and the order's
 * commentState. The others seed one comment on goods 301, open its reply pop-up, and send, delete
 * or have replies refused, checking both the goodsReplies table and the pop-up's list. The helpers
 * share the setup: open builds a screen, seedComment writes the comment, openReplies opens its
 * pop-up and waits for it to attach, and send types and taps send. The pop-up must be attached
 * before send is called.
 */
package com.wellatra.rccar.fragment.mallui;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Review a received order; the goods' comments, a reply thread, deleting one's reply. */
@RunWith(RobolectricTestRunner.class)
public class MallCommentJobTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * setup() runs the activity through create, start and resume, so the returned screen is live
     * and has begun loading.
     */
    static InfoFragmentActivity open(String title, String content) {
        Intent in = new Intent().setClassName("com.wellatra.rccar", InfoFragmentActivity.class.getName())
                .putExtra("TITLE", title).putExtra("CONTENT", content);
        return Robolectric.buildActivity(InfoFragmentActivity.class, in).setup().get();
    }

    @Test
    public void reviewReceivedOrder() {
        Backend b = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000008", "reviewer");
        // Status 3 is the state that confirming receipt sets in the order tests, giving an order
        // that can be reviewed; the returned object is the server's own row.
        JsonObject order = MallOrderFragmentTest.order(b, uid, 1, 3);
        InfoFragmentActivity a = open("评价", "1");
        // The fourth score icon gives 4, which must come back as orderScore 4.
        a.findViewById(R.id.iv_score4).performClick();
        ((TextView) a.findViewById(R.id.et_content)).setText("跑得很快");
        a.findViewById(R.id.suggestion_submit).performClick();
        // The screen finishes only after the submission is handled, so waiting on isFinishing
        // orders the table checks after it.
        waitFor(a::isFinishing);
        JsonObject c = b.table("goodsComments").get(0);
        assertEquals(4, Backend.num(c, "orderScore"));
        assertEquals("跑得很快", Backend.str(c, "remark"));
        // order is the same object held in the orders table, so the server's update to
        // commentState shows through it without a lookup.
        assertEquals(1, Backend.num(order, "commentState"));
    }

    @Test
    public void commentsReplyAndDeleteReply() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000009", "replier");
        // The comment is seeded before the screen opens, so the first load returns it.
        seedComment(b);
        InfoFragmentActivity a = open("商品评价", "301");
        RecyclerView rv = a.findViewById(R.id.points_rv);
        // the loading skeleton's rows stand in the list until the comments arrive
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_comment_content) != null);
        assertEquals("做工扎实", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());

        // Tapping a comment opens a PopupWindow, which Robolectric records on the application's
        // shadow rather than on the activity.
        rv.getChildAt(0).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(pop::isAttachedToWindow); // the filter thread posts the send through the input, which runs only once attached
        send(pop, "同感");
        waitFor(() -> b.table("goodsReplies").size() == 1);
        assertEquals("同感", Backend.str(b.table("goodsReplies").get(0), "content"));

        RecyclerView replies = pop.findViewById(com.quaneza.viewutils.R.id.rv_comment_content);
        waitFor(() -> replies.getChildCount() == 1);
        // Long-pressing one's own reply asks to delete it, and confirming must empty both the
        // table and the pop-up's list.
        replies.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> b.table("goodsReplies").isEmpty() && replies.getChildCount() == 0);
    }

    /** 老车手's comment on goods 301, which the reply tests open. */
    static void seedComment(Backend b) {
        JsonObject c = new JsonObject();
        c.addProperty("commentId", 7);
        c.addProperty("orderId", 70);
        c.addProperty("goodsId", 301);
        c.addProperty("createUserId", 999);
        c.addProperty("createUserName", "老车手");
        c.addProperty("orderScore", 5);
        c.addProperty("remark", "做工扎实");
        c.addProperty("patternName", "红色");
        c.addProperty("createDatetime", "2026-12-10 10:00:00");
        b.table("goodsComments").add(c);
    }

    /** The seeded comment, with its pop-up opened and attached. */
    static View openReplies(Backend b, JsonObject... replies) {
        seedComment(b);
        for (JsonObject r : replies) b.table("goodsReplies").add(r);
        RecyclerView rv = open("商品评价", "301").findViewById(R.id.points_rv);
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_comment_content) != null);
        rv.getChildAt(0).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(pop::isAttachedToWindow);
        return pop;
    }

    /**
     * Does not wait; callers poll the table or list for the outcome.
     */
    static void send(View pop, String text) {
        ((TextView) pop.findViewById(com.quaneza.viewutils.R.id.et_input)).setText(text);
        pop.findViewById(com.quaneza.viewutils.R.id.tv_send).performClick();
    }

    @Test
    public void deleteOlderReplyAfterSendingAnother() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000010", "replier");
        View pop = openReplies(b);
        send(pop, "第一条");
        waitFor(() -> b.table("goodsReplies").size() == 1);
        send(pop, "第二条");
        waitFor(() -> b.table("goodsReplies").size() == 2);
        RecyclerView replies = pop.findViewById(com.quaneza.viewutils.R.id.rv_comment_content);
        waitFor(() -> replies.getChildCount() == 2);
        // After the second send the older reply sits at position 1 and the newer at 0. Deleting
        // must act on the reply shown there now, not on whatever the view held when it was first
        // bound.
        replies.getLayoutManager().findViewByPosition(1).performLongClick(); // 第一条, bound when it was the only row
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> b.table("goodsReplies").size() == 1 && replies.getChildCount() == 1);
        assertEquals("第二条", ((TextView) replies.getChildAt(0).findViewById(com.quaneza.viewutils.R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void longPressDoesNotRetargetTheReply() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000011", "replier");
        JsonObject other = new JsonObject();
        other.addProperty("replyId", 100001);
        other.addProperty("commentId", 7);
        other.addProperty("userId", 998);
        other.addProperty("userName", "路人");
        other.addProperty("content", "好车");
        View pop = openReplies(b, other);
        RecyclerView replies = pop.findViewById(com.quaneza.viewutils.R.id.rv_comment_content);
        waitFor(() -> replies.getChildCount() == 1);
        replies.getChildAt(0).performLongClick();
        send(pop, "同感");
        waitFor(() -> b.table("goodsReplies").size() == 2);
        assertEquals("老车手", Backend.str(b.table("goodsReplies").get(0), "parentUserName"));
    }

    @Test
    public void emptyOrRefusedReplyLeavesNoRow() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000012", "replier");
        View pop = openReplies(b);
        // The empty-input toast is asserted without waiting, so the check happens locally before
        // any request.
        send(pop, "");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        // Emptying goodsComments makes the server refuse the next reply, and the refusal toast is
        // awaited.
        b.table("goodsComments").clear(); // its author deletes the comment meanwhile
        send(pop, "同感");
        waitFor(() -> "评价不存在".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView replies = pop.findViewById(com.quaneza.viewutils.R.id.rv_comment_content);
        // The adapter's item count is checked rather than the child count, so an item that had
        // been added but not yet laid out would also fail the test.
        assertEquals(0, replies.getAdapter().getItemCount());
    }
}
