/*
 * Runs under Robolectric against the resource table built for the app. One test inflates the main
 * layout through its generated binding and checks the binding's fields against id lookups. The
 * other compares ids and resolved strings between the app's R and a library package's R.
 */
package com.wellatra.rccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.wellatra.rccar.databinding.ActivityNewmainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The committed R ids reach the resource table that aapt builds: layouts inflate and library R classes agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void committedLayoutIdInflatesThroughItsBinding() {
        // The inflating context is wrapped in the app theme, so the theme attributes read by the
        // layout's views resolve as they do in the app.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_RCcar);
        ActivityNewmainBinding binding = ActivityNewmainBinding.inflate(LayoutInflater.from(context));
        // assertSame checks identity: each binding field must be the very view that findViewById
        // returns for the same R id.
        assertSame(binding.container, binding.getRoot());
        assertSame(binding.viewPager, binding.getRoot().findViewById(R.id.viewPager));
        assertSame(binding.bottomNavigation, binding.getRoot().findViewById(R.id.bottomNavigation));
        // The reverse lookup from id to entry name proves the constant is in the table under that
        // name.
        assertEquals("activity_newmain", context.getResources().getResourceEntryName(R.layout.activity_newmain));
    }

    @Test
    public void libraryPackageRSharesTheAppTable() {
        Context context = ApplicationProvider.getApplicationContext();
        // An equal numeric id in both R classes means both point into one shared table.
        assertEquals(R.id.back_icon, com.quaneza.viewutils.R.id.back_icon);
        assertEquals("back_icon", context.getResources().getResourceEntryName(com.quaneza.viewutils.R.id.back_icon));
        assertEquals(context.getString(R.string.app_name), context.getString(com.quaneza.viewutils.R.string.app_name));
    }
}
