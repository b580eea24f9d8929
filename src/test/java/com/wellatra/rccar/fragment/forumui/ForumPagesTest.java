/*
 * Exercises the forum's list pages, each opened as InfoFragmentActivity with TITLE, ID, TYPE and
 * CONTENT extras, against the Backend reset by AppTestSupport.fresh(). Tests seed data in two
 * ways: they copy post 1 into new posts, or they act as another user over HTTP with that user's
 * token. They then poll with waitFor until the expected text is rendered, tap rows and check both
 * the started intents and the Backend tables. The post helper writes into the Backend it is given,
 * so each test passes the one its own fresh() call returned.
 */
package com.wellatra.rccar.fragment.forumui;

import static com.wellatra.rccar.AppTestSupport.clickRow;
import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The forum's own lists (posts, drafts, messages, fans, collections, author page, letters). */
@RunWith(RobolectricTestRunner.class)
public class ForumPagesTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton so the next test gets a fresh instance.
        Glide.tearDown();
    }

    /**
     * Builds InfoFragmentActivity through setup(), so it is created, started and resumed before
     * the caller inspects it; TITLE picks the page, and ID, TYPE and CONTENT are passed on exactly
     * as given.
     */
    private static Activity info(String title, String id, int type, String content) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoFragmentActivity.class)
                .putExtra("TITLE", title).putExtra("ID", id).putExtra("TYPE", type).putExtra("CONTENT", content);
        return Robolectric.buildActivity(InfoFragmentActivity.class, i).setup().get();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** What another user does through the app's own paths (like, follow, letter), as that user. */
    private static void as(String token, String path, String json) {
        // The CarWxToken header carries the given user's token, so the server records the action
        // as that user rather than as the logged-in one.
        Request.Builder req = new Request.Builder().url("https://api.server.example:8443/prod-api/app" + path).header("CarWxToken", token);
        // With null json the request stays a GET; otherwise the JSON is posted as the body.
        if (json != null) req.post(RequestBody.create(json, MediaType.get("application/json")));
        try (Response r = new OkHttpClient().newCall(req.build()).execute()) {
            // Success is judged only by "status":1 in the reply body; an IOException becomes an
            // AssertionError so a network failure fails the test.
            assertTrue(r.body().string().contains("\"status\":1"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject post(Backend b, int id, int owner, int status, String title) {
        // Starts from a deep copy of post 1 so the new row has every field the pages read, then
        // overrides id, owner, status and title; deepCopy leaves post 1 itself unchanged.
        JsonObject p = b.find("posts", "formuPostId", 1).deepCopy();
        p.addProperty("formuPostId", id);
        p.addProperty("createUserId", owner);
        p.addProperty("status", status);
        p.addProperty("title", title);
        b.table("posts").add(p);
        return p;
    }

    /** My posts with their status; deleting a draft after confirming. */
    @Test
    public void myPostsShowStatusAndDeleteDraft() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000021", "我");
        // Status 3 is rendered with 已发布 and status 0 with 草稿, as the assertions below expect.
        post(b, 20, me, 3, "已发的帖");
        JsonObject draft = post(b, 21, me, 0, "没写完");
        Activity a = info("我的帖子", null, 0, null);
        waitFor(() -> findText(root(a), "没写完（草稿）") != null);
        assertNotNull(findText(root(a), "已发的帖（已发布）"));
        View row = findText(root(a), "没写完");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation first; the draft object added to posts is the one whose
        // deleted flag is read afterwards.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(() -> findText(root(a), "没写完") == null);
        assertEquals(1, Backend.num(draft, "deleted"));
    }

    /** Someone likes my post; the like row counts it and leads to the like list, then to the post. */
    @Test
    public void likeMessageReachesMe() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000022", "作者");
        post(b, 22, me, 3, "我的改装");
        // signUp returns the new user's token, which as() uses to like post 22 as that user.
        as(b.users.signUp("13800000023", "点赞者", "abc12345"), "/formu/thumbs", "{\"postId\":22,\"commentId\":0}");

        Activity centre = info("论坛消息", null, 0, null);
        // The like reaches me as a message listed under the liker's name.
        waitFor(() -> findText(root(centre), "点赞者") != null);
        clickRow(root(centre), "点赞者");
        Intent likes = shadowOf(centre).getNextStartedActivity();
        assertEquals("点赞", likes.getStringExtra("TITLE"));
        // Opening the like row marks the messages read; the wait ends once no message with read 0
        // is left.
        waitFor(() -> b.where("messages", m -> Backend.num(m, "read") == 0).isEmpty());

        // The captured intent is built into an activity directly, as the app would launch it.
        Activity list = Robolectric.buildActivity(InfoFragmentActivity.class, likes).setup().get();
        waitFor(() -> findText(root(list), "点赞了你的作品") != null);
        clickRow(root(list), "点赞了你的作品");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ForumDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // POSTID is passed as a string.
        assertEquals("22", detail.getStringExtra("POSTID"));
    }

    /** A new fan shows in 粉丝 and can be followed back from the row. */
    @Test
    public void fanFollowedBack() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000024", "被关注者");
        String fan = b.users.signUp("13800000025", "粉丝甲", "abc12345");
        // The fan follows me through the API, with rUserId set to my id.
        as(fan, "/formu/follow", "{\"rUserId\":" + me + "}");
        Activity a = info("粉丝", null, 3, null);
        waitFor(() -> findText(root(a), "粉丝甲") != null);
        View row = findText(root(a), "粉丝甲");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // item_interest on the row follows the fan back.
        row.findViewById(R.id.item_interest).performClick();
        // Follow-back creates exactly one follows row owned by me; its rUserId must be the fan's
        // id, which userOf recovers from the token.
        waitFor(() -> b.where("follows", f -> Backend.num(f, "userId") == me).size() == 1);
        assertEquals(b.users.userOf(fan).intValue(), Backend.num(b.where("follows", f -> Backend.num(f, "userId") == me).get(0), "rUserId"));
    }

    /** A collected post is listed in 我的收藏 and opens its detail. */
    @Test
    public void collectionsListed() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000026", "收藏者");
        // The collect call uses the logged-in user's own token from AppUserConst, so the
        // collection belongs to this user.
        as(com.wellatra.utils.user.AppUserConst.getInstance().getToken(), "/formu/collect", "{\"postId\":2}");
        Activity a = info("我的收藏", "3", 0, null);
        waitFor(() -> findText(root(a), "一号赛道攻略") != null);
        clickRow(root(a), "一号赛道攻略");
        // Post 2 is the one collected, so its row opens the detail with POSTID 2.
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("POSTID"));
    }

    /** The author page lists the author's posts; its 私信 opens the chat, which sends a letter. */
    @Test
    public void authorPageAndLetter() {
        Backend b = AppTestSupport.fresh();
        AppTestSupport.login("13800000027", "来访者");
        // CONTENT joins the author's user id and a JSON object holding the display name with |;
        // the name in tv_forum_name is taken from that JSON.
        Activity page = info("作者主页", null, 0, "1|{\"entity\":{\"createUserName\":\"华小诺官方\"}}");
        waitFor(() -> findText(root(page), "计时成绩突破") != null);
        assertEquals("华小诺官方", ((TextView) page.findViewById(R.id.tv_forum_name)).getText().toString());
        // private_msg queues the chat as a MyInfoActivity intent, which is then built by hand
        // below.
        page.findViewById(R.id.private_msg).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), chat.getComponent().getClassName());

        Activity c = Robolectric.buildActivity(MyInfoActivity.class, chat).setup().get();
        MiniInputView input = c.findViewById(R.id.et_input);
        input.setText("你好，想问下短卡车");
        c.findViewById(R.id.tv_send).performClick();
        // Sending stores one letter whose customerId is 1, the author id given in CONTENT.
        waitFor(() -> b.table("letters").size() == 1);
        assertEquals(1, Backend.num(b.table("letters").get(0), "customerId"));

        Activity letters = info("私信", null, 0, null);
        waitFor(() -> findText(root(letters), "你好，想问下短卡车") != null);
        clickRow(root(letters), "你好，想问下短卡车");
        Intent again = shadowOf(letters).getNextStartedActivity();
        // Reopening from the letters list rebuilds an ID that ends in the author id and name, the
        // same pieces CONTENT gave the author page.
        assertTrue(again.getStringExtra("ID").endsWith("|1|华小诺官方"));
    }
}
