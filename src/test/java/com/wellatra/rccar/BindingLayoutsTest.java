/*
 * Lists every generated ViewBinding class beside a known one on disk and inflates each through its
 * static inflate method under the app theme. All bindings that threw or had no root are collected
 * and reported together in one failure, so one run names every broken layout.
 */
package com.wellatra.rccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.wellatra.rccar.databinding.LayoutViewHeaderBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Every ViewBinding class inflates its layout under the app theme and finds all its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyBindingFindsItsViews() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set before setup so layouts inflated later resolve their attributes from
        // the app theme, not the activity's default.
        activity.setTheme(activity.getApplicationInfo().theme);
        controller.setup();
        LayoutInflater inflater = activity.getLayoutInflater();

        // The binding classes are found as files, which works when the test classpath holds the
        // compiled classes in a directory.
        File dir = new File(LayoutViewHeaderBinding.class.getResource("LayoutViewHeaderBinding.class").toURI()).getParentFile();
        String[] names = Stream.of(dir.list()).filter(n -> n.endsWith("Binding.class")).sorted().toArray(String[]::new);
        // Sorting keeps the failure order stable; the lower bound fails the test if the listing
        // found far fewer bindings than exist.
        assertTrue(names.length >= 222);
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            Class<?> c = Class.forName("com.wellatra.rccar.databinding." + name.replace(".class", ""));
            try {
                ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, null, false);
                if (binding.getRoot() == null) failed.add(c.getSimpleName() + ": no root");
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever inflate throws, so the cause carries the real inflate
                // error or missing-view error.
                failed.add(c.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
