/*
 * Binds the activity_photomultichoice layout, a ConstraintLayout root with one RecyclerView, to
 * typed fields. bind looks up rv_photo beneath the root and throws a NullPointerException naming
 * it when absent. inflate builds the tree and routes its root through bind.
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

public final class ActivityPhotomultichoiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvPhoto;

    private ActivityPhotomultichoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvPhoto) {
        this.rootView = rootView;
        this.rvPhoto = rvPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotomultichoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater always gets false here, so the parent only contributes layout params. The
     * root is then added by addView when attachToParent is true, which needs the parent to be
     * non-null.
     */
    @NonNull
    public static ActivityPhotomultichoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photomultichoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotomultichoiceBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rv_photo;
        RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
        if (rvPhoto == null) {
            // e.g. "com.wellatra.rccar:id/rv_photo".
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to ConstraintLayout only after rv_photo is found, so a missing list is
        // reported before a wrong root type.
        return new ActivityPhotomultichoiceBinding((ConstraintLayout) rootView, rvPhoto);
    }
}
