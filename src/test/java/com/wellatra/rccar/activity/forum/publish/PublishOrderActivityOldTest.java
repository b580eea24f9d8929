/*
 * Robolectric tests cover the two post editors: PublishOrderActivity_old, and
 * NewPublishOrderActivity, whose content is a RecyclerView of rows. The tests fill the form and
 * pick a promoted product in PromoteOptionActivity, passing its result back with receiveResult.
 * They hand picked files straight to PictureSelector's result listener, confirm dialogs, and then
 * check the saved post in the Backend or the editor's publishContentList. pick() calls the
 * listener of the current selector config, so each test first runs allowPicking() and taps an
 * insert or change control to open the picker, then calls pick(). addTextRow() and picture() build
 * the rows and files the block-editor tests work on.
 */
package com.wellatra.rccar.activity.forum.publish;

import static com.wellatra.rccar.AppTestSupport.findText;
import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.promote.PromoteOptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** Publish and draft on the live editor, picking a promoted goods item for the post. */
@RunWith(RobolectricTestRunner.class)
public class PublishOrderActivityOldTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * The tag "改装" showing up is the sign that the tag list has loaded, so title and text are
     * typed only into a ready form.
     */
    private static PublishOrderActivity_old editor(String title, String text) {
        PublishOrderActivity_old a = Robolectric.buildActivity(PublishOrderActivity_old.class).setup().get();
        waitFor(() -> findText(a.findViewById(R.id.suggestion_tag), "改装") != null);
        ((TextView) a.findViewById(R.id.et_title)).setText(title);
        ((TextView) a.findViewById(R.id.et_content)).setText(text);
        return a;
    }

    @Test
    public void publishWithTagTypeAndPromotedGoods() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000011", "发帖人");
        // Loads the logged-in user's profile before the editor opens.
        AppTestSupport.loadUser();
        PublishOrderActivity_old a = editor("赛道初体验", "第一次跑完一号赛道");
        // The second type tab is what the saved post records as showType "track".
        a.findViewById(R.id.item_tabs2).performClick();
        findText(a.findViewById(R.id.suggestion_tag), "改装").performClick();

        a.findViewById(R.id.ll_choose_product).performClick();
        // The product list is opened for a result; its intent is taken here to build the picker by
        // hand.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PromoteOptionActivity picker = Robolectric.buildActivity(PromoteOptionActivity.class, pick).setup().get();
        waitFor(() -> findText(picker.findViewById(R.id.rv_promote), "1:10 短卡车 整车") != null);
        AppTestSupport.clickRow(picker.findViewById(R.id.rv_promote), "1:10 短卡车 整车");
        // Tapping a product finishes the picker with RESULT_OK and an intent carrying the choice.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not route the result back, so it is handed to the editor as if the
        // picker had returned.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        a.findViewById(R.id.suggestion_submit).performClick();
        // Publishing asks for confirmation before it sends.
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(a::isFinishing);
        JsonObject post = b.where("posts", p -> Backend.num(p, "createUserId") == me).get(0);
        // A published post has status 1, a draft 0.
        assertEquals(1, Backend.num(post, "status"));
        assertEquals("track", Backend.str(post, "showType"));
        // Selected tags are saved each followed by a comma, so one tag gives "改装,".
        assertEquals("改装,", Backend.str(post, "tags"));
        // Plain text is saved wrapped in a paragraph.
        assertEquals("<p>第一次跑完一号赛道</p>", Backend.str(post, "content"));
        // 301 is the Backend id of "1:10 短卡车 整车".
        assertEquals(301, Backend.num(post, "goodsId"));
    }

    /** The block editor editing a post: the product changed there is saved with the edit. */
    @Test
    public void newEditorEditChangesPromotedGoods() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000015", "改帖人");
        AppTestSupport.loadUser();
        // Copies post 1 into a new draft, post 20, owned by this user and promoting 301, and adds
        // it to the table so the edit has a row to update.
        JsonObject post = b.find("posts", "formuPostId", 1).deepCopy();
        post.addProperty("formuPostId", 20);
        post.addProperty("createUserId", me);
        post.addProperty("status", 0);
        post.addProperty("goodsId", 301);
        b.table("posts").add(post);
        // The edit parameter is the mode "article_edit" and a dash, followed by the post as JSON,
        // including its current goods.
        Intent edit = new Intent().putExtra("PUBLISH_PARAM", "article_edit-{\"formuPostId\":20,\"title\":\"改装记录\","
                + "\"content\":\"<p>换了轮胎</p>\",\"goods\":{\"goodsId\":301,\"goodsName\":\"1:10 短卡车 整车\"}}");
        NewPublishOrderActivity a = Robolectric.buildActivity(NewPublishOrderActivity.class, edit).setup().get();
        a.findViewById(R.id.ll_choose_product).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PromoteOptionActivity picker = Robolectric.buildActivity(PromoteOptionActivity.class, pick).setup().get();
        waitFor(() -> findText(picker.findViewById(R.id.rv_promote), "越野轮胎 四只装") != null);
        AppTestSupport.clickRow(picker.findViewById(R.id.rv_promote), "越野轮胎 四只装");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        a.findViewById(R.id.suggestion_submit).performClick();
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(a::isFinishing);
        // The held row was updated in place; 304 is the id of "越野轮胎 四只装", the product picked here.
        assertEquals(304, Backend.num(post, "goodsId"));
    }

    /** Back with a title and text asks; 保存草稿 keeps the post as a draft (status 0). */
    @Test
    public void backSavesDraft() {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000012", "草稿人");
        PublishOrderActivity_old a = editor("未完成", "先存一下");
        // Back is sent straight to onKeyDown, the path the editor uses to ask about unsaved text.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // In this dialog the cancel button is the save-draft choice.
        ShadowDialog.getLatestDialog().findViewById(com.quaneza.viewutils.R.id.dialog_cancel).performClick();
        waitFor(a::isFinishing);
        // The first post by this user is the draft that was just saved.
        JsonObject post = b.where("posts", p -> Backend.num(p, "createUserId") == me).get(0);
        assertEquals(0, Backend.num(post, "status"));
        assertEquals("未完成", Backend.str(post, "title"));
    }

    /** A picture picked through PictureSelector is uploaded at once and published inside the content. */
    @Test
    @Config(qualifiers = "h2000dp") // a tall screen, so the grid below the form is laid out
    public void publishWithUploadedPicture() throws Exception {
        Backend b = AppTestSupport.fresh();
        int me = AppTestSupport.login("13800000013", "晒图人");
        PublishOrderActivity_old a = editor("新车到手", "先看外观");
        RecyclerView grid = a.findViewById(R.id.rv_insert_image);
        // The grid starts with a single cell, the one that opens the picker.
        waitFor(() -> grid.getChildCount() == 1);
        allowPicking();
        // Tapping the empty cell's image opens the picker, which sets the result listener used
        // below.
        grid.getChildAt(0).findViewById(R.id.item_image).performClick();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia();
        // The file is passed in both as real path and as path.
        photo.setRealPath(png.getPath());
        photo.setPath(png.getPath());
        photo.setFileName("car.png");
        photo.setMimeType("image/png");
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(photo)));
        // A second grid cell plus an original path under /profile/temp/ shows the upload has come
        // back and its server path was written onto the LocalMedia.
        waitFor(() -> grid.getChildCount() == 2 && photo.getOriginalPath() != null && photo.getOriginalPath().contains("/profile/temp/"));

        a.findViewById(R.id.suggestion_submit).performClick();
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_confirm).findViewById(com.quaneza.viewutils.R.id.dialog_confirm).performClick();
        waitFor(a::isFinishing);
        JsonObject post = b.where("posts", p -> Backend.num(p, "createUserId") == me).get(0);
        // The content is the text paragraph followed by one paragraph holding an img tag with the
        // uploaded path.
        assertEquals("<p>先看外观</p><p><img src=\"" + photo.getOriginalPath() + "\"></p>", Backend.str(post, "content"));
        // Keeps the path from "profile/temp/" onward, so ".../profile/temp/car.png" becomes
        // "profile/temp/car.png".
        String rel = photo.getOriginalPath().substring(photo.getOriginalPath().indexOf("profile/temp/"));
        // After publishing, the same file must exist under profile/upload/ in the Backend's file
        // store.
        waitFor(() -> Files.exists(b.files.resolve(rel.replace("profile/temp/", "profile/upload/")))); // /common/saveFile
    }

    /** The block editor: closing a middle row removes that row alone, the rows below keep their text, and a row added then is empty. */
    @Test
    public void newEditorClosesOneRow() {
        AppTestSupport.fresh();
        // No login: removing and adding rows makes no requests.
        NewPublishOrderActivity a = Robolectric.buildActivity(NewPublishOrderActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.editor);
        for (String text : new String[]{"甲", "乙", "丙", "丁"}) addTextRow(rows, text);
        for (String gone : new String[]{"甲", "乙"}) {
            // Climbs from the text view to the row that is a direct child of the list, since
            // iv_close belongs to the row.
            View row = findText(rows, gone);
            while (row.getParent() != rows) row = (View) row.getParent();
            row.findViewById(R.id.iv_close).performClick();
            // Waits for layout to match the adapter, so the next lookup sees the rows as they now
            // are.
            waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        }
        addTextRow(rows, "");
        StringBuilder shown = new StringBuilder();
        // Collects the text of every child that has an et_content, each followed by '|'. Rows "",
        // 丙, 丁 and the new "" give "|丙|丁||". A leftover or reused 甲 or 乙, or text in the new row,
        // would change it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.et_content);
            if (t != null) shown.append(t.getText()).append('|');
        }
        assertEquals("|丙|丁||", shown.toString());
    }

    /** The block editor: a picture's upload lands in its own row when the row above it is closed while it uploads. */
    @Test
    public void newEditorUploadKeepsToItsRow() throws Exception {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000014", "图文人");
        NewPublishOrderActivity a = Robolectric.buildActivity(NewPublishOrderActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.editor);
        addTextRow(rows, "甲");
        allowPicking();
        // Child 1 is the row holding "甲".
        View row = rows.getChildAt(1);
        row.findViewById(R.id.action_insert_image).performClick();
        pick(picture("road.png", Bitmap.CompressFormat.PNG), "image/png");
        // Closing the row while the upload runs checks that the finished upload is written to the
        // picture's own row, not to whatever row now sits at its old index.
        row.findViewById(R.id.iv_close).performClick(); // the upload is still under way
        // The editor's row list is private, so it is read by reflection.
        List<PublishContentBean> list = ReflectionHelpers.getField(a, "publishContentList");
        waitFor(() -> list.stream().anyMatch(x -> x.getImageHttp() != null));
        // With "甲" gone, the picture's row is at index 1; it must be an image row and hold the
        // uploaded path.
        assertEquals(PublishRecyclerAdapter.TYPE_IMAGE, list.get(1).getType());
        assertTrue(list.get(1).getImageHttp().contains("/profile/temp/"));
    }

    /** The block editor: closing a video row while its new cover uploads cancels that upload too. */
    @Test
    public void newEditorVideoCloseCancelsCoverUpload() throws Exception {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000016", "视频人");
        NewPublishOrderActivity a = Robolectric.buildActivity(NewPublishOrderActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.editor);
        allowPicking();
        // The first row's video action opens the picker for a video.
        rows.getChildAt(0).findViewById(R.id.action_insert_video).performClick();
        File mp4 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lap.mp4");
        // A 4096-byte file is enough to be uploaded as the video.
        Files.write(mp4.toPath(), new byte[4096]);
        pick(mp4, "video/mp4");
        List<PublishContentBean> list = ReflectionHelpers.getField(a, "publishContentList");
        // The video's row is at index 1, right after the row that inserted it.
        PublishContentBean video = list.get(1);
        waitFor(() -> video.getVideoHttp() != null && rows.getChildCount() == 3);
        // Advances the clock one second so PictureSelector's double-tap guard lets the cover
        // picker open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rows.getChildAt(1);
        row.findViewById(R.id.tv_video_change_cover).performClick();
        // The toast count before the cover upload; a higher count later means a new toast.
        int toasts = ShadowToast.shownToastCount();
        pick(picture("cover.jpg", Bitmap.CompressFormat.JPEG), "image/jpeg");
        row.findViewById(R.id.iv_close).performClick(); // the cover upload is still under way
        // Either outcome ends the wait; the assertion below then requires it to be the toast.
        waitFor(() -> video.getVideoCoverHttp() != null || ShadowToast.shownToastCount() > toasts); // 请求已取消
        // The closed row's video never gets a cover path, because the upload was cancelled.
        assertNull(video.getVideoCoverHttp());
    }

    /** The gallery may be read, and PictureSelector's double-tap guard has passed. */
    private static void allowPicking() {
        // Grants gallery read permission so the picker opens without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // idleFor moves Robolectric's clock one second forward and runs what fell due, which lets
        // the guard pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An 8×8 picture written into the app's cache. */
    private static File picture(String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 matters only for JPEG; PNG compression ignores it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return file;
    }

    /** The open picker hands the file back as the user's choice. */
    private static void pick(File file, String mimeType) {
        // Only the real path and MIME type are set, which is enough for the editors under test.
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        media.setMimeType(mimeType);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
    }

    private static void addTextRow(RecyclerView rows, String text) {
        // Tapping the last child's add button opens a choice dialog; its first item adds a text
        // row.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_add).performClick();
        AppTestSupport.dialogWith(com.quaneza.viewutils.R.id.dialog_item1).findViewById(com.quaneza.viewutils.R.id.dialog_item1).performClick();
        // Once layout has caught up, the new row is the second-to-last child, directly above the
        // last one, and the text is appended there.
        waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        ((TextView) rows.getChildAt(rows.getChildCount() - 2).findViewById(R.id.et_content)).append(text);
    }
}
