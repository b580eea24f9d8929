/*
 * Covers the avatar change from the "个人资料" page. The test grants image-read permission, clicks the
 * first row and writes a small PNG to the cache. It then calls the result listener stored on the
 * picture selector's config with a cropped LocalMedia, as the picker would. The upload shows a
 * success toast, and the test checks that the backend user's imageUrl reaches the reloaded local
 * user and that saveFile was requested.
 */
package com.wellatra.rccar.fragment.my;

import static com.wellatra.rccar.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.utils.user.AppUserConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/** The avatar row picks and crops a photo, uploads it, keeps the file, sets it as the user's image and reloads the user. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void avatarUploadSetsUserImage() throws Exception {
        Backend backend = AppTestSupport.fresh();
        int uid = AppTestSupport.login("13800000012", "avatar");
        AppTestSupport.loadUser();
        // Granted up front so opening the picker does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "个人资料");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.my_personal_rv);
        waitFor(() -> rows.getChildCount() > 0);
        // Advances the main looper one virtual second so work it has delayed runs before the row
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row click comes first because it opens the picker whose result listener is called
        // below.
        rows.getChildAt(0).performClick();

        // A real 8×8 PNG is written so the upload has a readable image file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia(); // what the gallery and the crop engine hand back
        photo.setRealPath("/sdcard/DCIM/face-original.png");
        // Marked as cropped, with the crop output pointing at the PNG written above.
        photo.setCut(true);
        photo.setCutPath(png.getPath());
        photo.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // Delivers the one-item pick directly to the selector's result listener.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The value is read once from the server user after the success toast. The next wait then
        // requires the locally reloaded user to match it.
        String image = Backend.str(backend.users.user(uid), "imageUrl");
        waitFor(() -> image.equals(AppUserConst.getInstance().getUser().getImageUrl()));
        assertTrue(image, image.contains("/profile/"));
        // The exact method and path prove the photo went through the file-save endpoint.
        assertTrue(backend.requests.contains("POST /prod-api/app/common/saveFile"));
    }
}
