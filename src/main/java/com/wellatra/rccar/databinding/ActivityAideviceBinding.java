/*
 * Binds the activity_aidevice layout, whose root has to be a ConstraintLayout, to a holder object.
 * Both inflate overloads end in bind, which keeps the same root view in rootView for getRoot and
 * in the public main field.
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

public final class ActivityAideviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivityAideviceBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityAideviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAideviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_aidevice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAideviceBinding bind(@NonNull View rootView) {
        // The annotation is not checked at run time, so a null root is rejected here with a
        // NullPointerException naming the argument instead of failing later in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another layout type fails here with ClassCastException.
        return new ActivityAideviceBinding((ConstraintLayout) rootView,
                (ConstraintLayout) rootView);
    }
}
