/*
 * Binds the activity_drive layout, a ConstraintLayout root holding one RecyclerView, and exposes
 * that RecyclerView as driveRv. inflate loads the layout and calls bind, which checks the single
 * child and throws if it is not found.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityDriveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView driveRv;

    private ActivityDriveBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView driveRv) {
        this.rootView = rootView;
        this.driveRv = driveRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDriveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDriveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false gives the root its layout params. The optional
        // addView below then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_drive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDriveBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // With one required child, the break can only fire for drive_rv, so the message always
        // names that id.
        missingId: {
            id = R.id.drive_rv;
            RecyclerView driveRv = ViewBindings.findChildViewById(rootView, id);
            if (driveRv == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here instead of the missing-view
            // error.
            return new ActivityDriveBinding((ConstraintLayout) rootView, driveRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
