/*
 * Exercises the version row on the "关于我们" page. With only the seeded version the tap shows an
 * up-to-date toast. After a newer version row and its apk file are added to the Backend, the same
 * tap opens an update dialog, and agreeing downloads the file and starts an installer intent. The
 * row is found by its visible version text through AppTestSupport.clickRow on the window's root
 * view.
 */
package com.wellatra.rccar.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.Backend;

/** "关于我们" shows the version; tapping it asks the server, which offers an update once a newer one is out. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void versionRowChecksForUpdate() throws Exception {
        Backend backend = AppTestSupport.fresh();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InfoFragmentActivity.class).putExtra("TITLE", "关于我们");
        InfoFragmentActivity activity = Robolectric.buildActivity(InfoFragmentActivity.class, intent).setup().get();
        // The decor view is searched so clickRow can find the row by its text anywhere on the
        // page.
        View root = activity.getWindow().getDecorView();
        AppTestSupport.clickRow(root, "1.0.473");
        AppTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The copy keeps the seeded row's other fields and changes only the code, name, notes and
        // download path.
        JsonObject next = backend.table("versions").get(0).deepCopy(); // the operator publishes 1.0.474
        next.addProperty("versionCode", 474);
        next.addProperty("versionName", "1.0.474");
        next.addProperty("remark", "修复已知问题");
        next.addProperty("fileName", "/profile/upload/apk/rccar-1.0.474.apk");
        // The file is placed under the backend's file root at the same relative path as fileName,
        // so the download request finds real content. The four bytes are the ZIP signature that
        // APK files begin with.
        Path apk = backend.files.resolve("profile/upload/apk/rccar-1.0.474.apk");
        Files.createDirectories(apk.getParent());
        Files.write(apk, new byte[]{'P', 'K', 3, 4});
        backend.table("versions").add(next);
        AppTestSupport.clickRow(root, "1.0.473");
        // The update prompt is located as the dialog that contains tv_version.
        Dialog update = AppTestSupport.dialogWith(R.id.tv_version);
        assertEquals("1.0.474", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());

        update.findViewById(R.id.tv_agree).performClick(); // downloads, then hands the file to the installer
        // The installer is started from the application context, not the activity, so the wait
        // polls the application's shadow.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The downloaded apk is handed over as a FileProvider content URI with the package-archive
        // MIME type, not as a file path.
        assertEquals("content://com.wellatra.rccar.utilcode.fileprovider/external_files_path/Download/rccar-1.0.474.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
