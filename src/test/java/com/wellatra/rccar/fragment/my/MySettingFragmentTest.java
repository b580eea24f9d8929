/*
 * Resets the app through AppTestSupport and logs in. It then plants a file in the app's files
 * directory and writes a token into the MMKV store with ID rccar_cache_user. It opens
 * MyInfoActivity on its settings page and taps the clear-cache row, then checks that the planted
 * file is gone and the store's file is still there. On the same screen it then taps the about row
 * and reads the intent that row started.
 */
package com.wellatra.rccar.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;
import com.wellatra.rccar.AppTestSupport;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings clear the caches but keep the saved login; its rows open the pages they name. */
@RunWith(RobolectricTestRunner.class)
public class MySettingFragmentTest {

    @After
    public void tearDown() {
        // Clears Glide's process-wide instance, so the next test builds its own instead of reusing
        // this test's.
        Glide.tearDown();
    }

    @Test
    public void clearCacheKeepsTheLoginAndRowsOpenTheirPages() throws Exception {
        AppTestSupport.fresh();
        AppTestSupport.login("13800000013", "设置");
        File cached = new File(MainApplication.getApp().getFilesDir(), "leftover.tmp");
        // One character of content, in a file that clearing the cache is expected to delete.
        Files.writeString(cached.toPath(), "x");
        MMKV.mmkvWithID("rccar_cache_user").putString("token", "kept"); // the user store, where the app keeps its login
        // MMKV keeps each store ID as a file under files/mmkv, so this file stands for the saved
        // login on disk.
        File store = new File(MainApplication.getApp().getFilesDir(), "mmkv/rccar_cache_user");
        // Checking that the file exists before the clear is what gives the later check, after
        // clearing, its meaning.
        assertTrue(store.exists());
        // The TITLE extra picks the page that MyInfoActivity shows.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyInfoActivity.class).putExtra("TITLE", "设置");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestSupport.clickRow(root, "清除缓存");
        // The test waits for the completion toast instead of checking the files right after the
        // click.
        AppTestSupport.waitFor(() -> "缓存已清理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!cached.exists());
        assertTrue(store.exists());

        AppTestSupport.clickRow(root, "关于我们");
        // getNextStartedActivity removes the intent it returns, so each started intent can be read
        // only once.
        Intent about = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoFragmentActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("TITLE"));
    }
}
