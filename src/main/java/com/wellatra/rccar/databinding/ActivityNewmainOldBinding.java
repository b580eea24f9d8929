/*
 * Wraps the activity_newmain_old layout so its root and two required children are reached through
 * typed final fields. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up the fragment container and the bottom navigation view and throws a
 * NullPointerException naming the first absent id; otherwise it builds the binding. The container
 * field and getRoot both hold the same root ConstraintLayout.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.navigationView.NewBottomNavigationView;
import com.wellatra.rccar.R;

public final class ActivityNewmainOldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same ConstraintLayout object as rootView, cast once in bind, so this field and
     * getRoot() are interchangeable.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FragmentContainerView navHostFragmentActivityMain;

    @NonNull
    public final NewBottomNavigationView navView;

    private ActivityNewmainOldBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull FragmentContainerView navHostFragmentActivityMain,
            @NonNull NewBottomNavigationView navView) {
        this.rootView = rootView;
        this.container = container;
        this.navHostFragmentActivityMain = navHostFragmentActivityMain;
        this.navView = navView;
    }

    /**
     * Returns the root view that was passed to bind, ready to hand to setContentView or attach
     * elsewhere.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewmainOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater always gets false here, so the parent only supplies layout params for the
     * root. The root is then added by addView when attachToParent is set, so a true flag with a
     * null parent throws before bind runs.
     */
    @NonNull
    public static ActivityNewmainOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_newmain_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewmainOldBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root of another type fails with
            // ClassCastException even when both children exist.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.nav_host_fragment_activity_main;
            FragmentContainerView navHostFragmentActivityMain = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragmentActivityMain == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NewBottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            return new ActivityNewmainOldBinding((ConstraintLayout) rootView, container,
                    navHostFragmentActivityMain, navView);
        }
        // This is the full resource name, e.g. "com.wellatra.rccar:id/nav_view" when navView is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
