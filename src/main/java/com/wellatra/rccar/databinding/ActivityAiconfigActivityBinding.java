/*
 * Wraps the inflated activity_aiconfig_activity layout, whose root must be a ConstraintLayout, so
 * callers get the root without id lookups. inflate loads the layout and hands the result to bind,
 * which casts the root and stores it twice, as getRoot's value and as the public main field.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellatra.rccar.R;

public final class ActivityAiconfigActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivityAiconfigActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiconfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiconfigActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with attach false lets the parent shape the root's layout
        // params. The root is attached by hand only when asked, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_aiconfig_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiconfigActivityBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityAiconfigActivityBinding((ConstraintLayout) rootView,
                (ConstraintLayout) rootView);
    }
}
