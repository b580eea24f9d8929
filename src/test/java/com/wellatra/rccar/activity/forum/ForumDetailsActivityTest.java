/*
 * Robolectric tests drive the post detail screen against the in-process Backend. Each test takes
 * the Backend from AppTestSupport.fresh(), usually logs a user in, and may seed or edit rows. It
 * then opens the screen through open(), taps views, and waits until Backend tables or the screen
 * show the result. send() and tapMoreSheetRow() reuse open() for commenting and for the "more"
 * sheet. Glide is torn down after every test.
 */
package com.wellatra.rccar.activity.forum;

import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.quaneza.viewutils.view.MiniInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.publish.PublishOrderActivity_old;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The post detail screen, with the reader side of a promoted goods card. */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailsActivityTest {

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down means the next test's activity does
        // not reuse the previous test's Glide state.
        Glide.tearDown();
    }

    /**
     * Builds the screen for one post and runs setup() (create, start, resume), then blocks on the
     * wait below, so callers always get a screen whose post has loaded.
     */
    private static ForumDetailsActivity open(int postId) {
        // The post id travels as a string extra, so postId 2 becomes "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailsActivity.class)
                .putExtra("POSTID", String.valueOf(postId)).putExtra("ENTRY", "COMMUNITY");
        ForumDetailsActivity a = Robolectric.buildActivity(ForumDetailsActivity.class, intent).setup().get();
        // the loading skeleton stands in for the article (author row included) until the post has loaded
        waitFor(() -> a.findViewById(R.id.tv_author_name) != null && ((TextView) a.findViewById(R.id.tv_author_name)).getText().length() > 0);
        return a;
    }

    /**
     * Posting goes through the keyboard's send action, not a button, so the text must be in the
     * input and the input focused first.
     */
    private static void send(ForumDetailsActivity a, String text) {
        MiniInputView et = a.findViewById(R.id.comment_et);
        et.requestFocus(); // the tap into the input
        // Makes getCurrentFocus() return the input, as it would after a real tap.
        shadowOf(a).setCurrentFocus(et);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Read the post and its comments, comment and reply. */
    @Test
    public void readCommentAndReply() {
        // The returned Backend is the one whose tables the assertions below read.
        Backend b = AppTestSupport.fresh();
        // login returns the user's id, used to pick out the rows this user creates.
        int me = AppTestSupport.login("13800000001", "读者");
        ForumDetailsActivity a = open(2);
        assertEquals("一号赛道攻略", ((TextView) a.findViewById(R.id.tv_fd_content)).getText().toString());
        assertEquals("华小诺官方", ((TextView) a.findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("41阅读", ((TextView) a.findViewById(R.id.tv_read_num)).getText().toString());
        waitFor(() -> findText(a.findViewById(R.id.rv_fd_list), "第三个弯道") != null);
        // Waiting here until the comment list is hidden (no comments yet) keeps the first send
        // from overlapping the initial comment load.
        waitFor(() -> a.findViewById(R.id.rv_fd_comment).getVisibility() == View.GONE); // its comments (none yet) have loaded

        send(a, "沙地要慢点");
        // Exactly one comment by this user means the send reached the Backend once.
        waitFor(() -> b.where("comments", c -> Backend.num(c, "userId") == me).size() == 1);
        JsonObject top = b.table("comments").get(0);
        assertEquals(2, Backend.num(top, "postId"));
        waitFor(() -> "1".contentEquals(((TextView) a.findViewById(R.id.tv_comment_num)).getText())
                && findText(a.findViewById(R.id.rv_fd_comment), "沙地要慢点") != null);

        // Tapping a comment makes it the reply target; the hint takes the commenter's nickname
        // from login, "读者" here.
        AppTestSupport.clickRow(a.findViewById(R.id.rv_fd_comment), "沙地要慢点");
        assertEquals("回复 @读者", ((TextView) a.findViewById(R.id.comment_et)).getHint().toString());
        send(a, "同意");
        waitFor(() -> b.table("comments").size() == 2);
        JsonObject reply = b.table("comments").get(1);
        // A reply to a top-level comment points both its parent and its root at that comment.
        assertEquals(Backend.num(top, "commentId"), Backend.num(reply, "parentCommentId"));
        assertEquals(Backend.num(top, "commentId"), Backend.num(reply, "rootCommentId"));
        waitFor(() -> findText(a.findViewById(R.id.rv_fd_comment), "同意") != null);
    }

    /** A post with 25 comments shows 20, a load-more brings the other 5 and ends loading. */
    @Test
    public void commentsLoadMoreToTheEnd() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000005", "读评论");
        // Seeds 25 comments on post 2, each with a fresh commentId from nextId and a distinct
        // remark, to exceed one page.
        for (int i = 0; i < 25; i++) {
            JsonObject c = b.users.card(1);
            c.addProperty("commentId", b.nextId("comments", "commentId"));
            c.addProperty("postId", 2);
            c.addProperty("remark", "评论" + i);
            b.table("comments").add(c);
        }
        ForumDetailsActivity a = open(2);
        RecyclerView list = a.findViewById(R.id.rv_fd_comment);
        SmartRefreshLayout refresh = a.findViewById(R.id.layout_refresh);
        // The first page holds 20 of the 25.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        // Both conditions are needed: 25 rows alone would pass even if the footer were left
        // spinning; state None shows that loading ended.
        waitFor(() -> list.getAdapter().getItemCount() == 25 && refresh.getState() == RefreshState.None);
    }

    /** Like and collect the post, follow its author; the second like takes it back. */
    @Test
    public void likeCollectFollow() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000002", "车友");
        ForumDetailsActivity a = open(1);
        // Like, collect and follow are tapped back to back; the wait below needs all three rows to
        // appear.
        a.findViewById(R.id.text_info_likes).performClick();
        a.findViewById(R.id.text_info_collect).performClick();
        a.findViewById(R.id.tv_interest).performClick();
        waitFor(() -> b.table("likes").size() == 1 && b.table("collects").size() == 1 && b.table("follows").size() == 1);
        // The followed user is post 1's author, id 1.
        assertEquals(1, Backend.num(b.table("follows").get(0), "rUserId"));
        assertEquals(me, Backend.num(b.table("collects").get(0), "userId"));
        // The second tap is held until the like view is enabled again, which is when the first
        // like has finished; a tap on a disabled view does nothing.
        waitFor(() -> a.findViewById(R.id.text_info_likes).isEnabled());
        a.findViewById(R.id.text_info_likes).performClick();
        waitFor(() -> b.table("likes").isEmpty());
    }

    /** Opens post 2 and taps the given row of its "more" sheet. */
    private ForumDetailsActivity tapMoreSheetRow(String row) {
        ForumDetailsActivity a = open(2);
        a.findViewById(R.id.text_info_more_white).performClick();
        // The sheet is the newest dialog once the "more" button is tapped.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows can appear after the dialog does, so the row text is awaited before the
        // click.
        waitFor(() -> findText(sheet.getWindow().getDecorView(), row) != null);
        AppTestSupport.clickRow(sheet.getWindow().getDecorView(), row);
        return a;
    }

    /** The author deletes the post from the "more" sheet after confirming. */
    @Test
    public void authorDeletesPost() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000003", "作者");
        JsonObject post = b.find("posts", "formuPostId", 2);
        // Making the logged-in user the post's creator gives the author-only rows of the sheet.
        post.addProperty("createUserId", me);
        ForumDetailsActivity a = tapMoreSheetRow("删除");
        // Deletion goes through a confirm dialog; its confirm button is in the viewutils library's
        // resources.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(a::isFinishing);
        // The post row stays in the table; its deleted field becomes 1.
        assertEquals(1, Backend.num(post, "deleted"));
    }

    /** Edit from the post's page: the editor opens with the post's tags selected and saves them again. */
    @Test
    public void authorEditsPostKeepingTags() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000004", "改帖人");
        JsonObject post = b.find("posts", "formuPostId", 2);
        post.addProperty("createUserId", me);
        // Tags are stored comma-joined with a trailing comma; the assertion at the end expects the
        // same string back.
        post.addProperty("tags", "改装,赛道,");
        ForumDetailsActivity a = tapMoreSheetRow("编辑");
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The editor is built from the exact intent the detail screen started, so it receives the
        // post being edited.
        PublishOrderActivity_old editor = Robolectric.buildActivity(PublishOrderActivity_old.class, edit).setup().get();
        waitFor(() -> findText(editor.findViewById(R.id.suggestion_tag), "改装") != null);
        // A selected tag is marked on the text's parent view, not on the text itself.
        assertTrue(((View) findText(editor.findViewById(R.id.suggestion_tag), "改装").getParent()).isSelected());
        editor.findViewById(R.id.suggestion_submit).performClick();
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(editor::isFinishing);
        assertEquals("改装,赛道,", Backend.str(post, "tags"));
    }

    /** Reader side: the promoted goods card opens the goods page with the promoter. */
    @Test
    public void promotedGoodsCardOpensGoods() {
        AppTestSupport.fresh();
        // No login here: the goods card is read as a visitor.
        ForumDetailsActivity a = open(3);
        waitFor(() -> "1:10 短卡车 整车".contentEquals(((TextView) a.findViewById(R.id.item_title)).getText()));
        assertTrue(a.findViewById(R.id.view_shop_promote).isShown());
        a.findViewById(R.id.view_shop_promote).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The goods id reaches the goods page as the string "1".
        assertEquals("1", next.getStringExtra("PRODUCT_ID"));
    }
}
