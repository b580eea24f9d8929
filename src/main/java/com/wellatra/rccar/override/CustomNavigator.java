/*
 * Fragment navigator, registered as "customNavigator", that keeps fragments alive by hiding the
 * current one and showing or adding the target instead of replacing it. Fragments are tagged by
 * destination id, so navigating to an id again reuses the existing instance and ignores the new
 * args. Each call commits one transaction that also makes the target the primary navigation
 * fragment, which the next call reads to decide what to hide.
 */
package com.wellatra.rccar.override;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

@Navigator.Name("customNavigator")
public class CustomNavigator extends FragmentNavigator {

    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;

    public CustomNavigator(Context context, FragmentManager fragmentManager, int containerId) {
        super(context, fragmentManager, containerId);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public NavDestination navigate(Destination destination, Bundle args, NavOptions navOptions, Navigator.Extras navigatorExtras) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Set as primary by the previous navigate call; null on the first navigation, so nothing
        // is hidden.
        Fragment currentFragment = fragmentManager.getPrimaryNavigationFragment();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // The tag is the destination id as text, e.g. id 42 gives "42", which is the key for
        // reuse.
        String tag = String.valueOf(destination.getId());
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = instantiateFragment(context, fragmentManager, destination.getClassName(), args);
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        }

        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // commit() is asynchronous, so the hide, show and add happen later on the main thread, not
        // before this method returns.
        transaction.commit();
        return destination;
    }
}
