/*
 * Binds the activity_photo layout, a ConstraintLayout root holding one ViewPager, to typed final
 * fields. inflate produces the tree and hands its root to bind. bind casts the root, finds the
 * pager, and either builds the binding or throws a NullPointerException naming the absent id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.wellatra.rccar.R;

public final class ActivityPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root ConstraintLayout under a second name; main and getRoot() refer to the same object.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ViewPager viewPager;

    private ActivityPhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.main = main;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it after
     * an unattached inflate.
     */
    @NonNull
    public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoBinding bind(@NonNull View rootView) {
        int id;
        // The root cast comes before the lookup, so a root of another type throws
        // ClassCastException even if the pager exists.
        ConstraintLayout main = (ConstraintLayout) rootView;
        id = R.id.view_pager;
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        // With a single required child the exception is thrown in place, e.g. naming
        // "com.wellatra.rccar:id/view_pager".
        if (viewPager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityPhotoBinding((ConstraintLayout) rootView, main, viewPager);
    }
}
