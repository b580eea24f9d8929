/*
 * Wraps the activity_drive_choose_car layout: a ConstraintLayout root with a RecyclerView, a
 * SmartRefreshLayout, an ImageView, a TextView and a LinearLayout, all exposed as public final
 * fields. inflate loads the layout and passes it to bind. bind resolves the five children by id in
 * declaration order and builds the binding only when all are present, otherwise throwing with the
 * first missing id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDriveChooseCarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView driveChooseRv;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final LinearLayout viewEmpty;

    private ActivityDriveChooseCarBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView driveChooseRv, @NonNull ImageView ivEmpty,
            @NonNull SmartRefreshLayout layoutRefresh, @NonNull TextView tvEmpty,
            @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.driveChooseRv = driveChooseRv;
        this.ivEmpty = ivEmpty;
        this.layoutRefresh = layoutRefresh;
        this.tvEmpty = tvEmpty;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDriveChooseCarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root comes back detached and must be added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDriveChooseCarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. Attaching is done below when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_drive_choose_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDriveChooseCarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so a break carries the id of the view that was
        // null. If layout_refresh is missing, the two earlier finds succeed and the break fires
        // with id equal to R.id.layout_refresh.
        missingId: {
            id = R.id.drive_choose_rv;
            RecyclerView driveChooseRv = ViewBindings.findChildViewById(rootView, id);
            if (driveChooseRv == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.view_empty;
            LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            // The root cast runs after all five lookups, so a missing child is reported before any
            // wrong root type.
            return new ActivityDriveChooseCarBinding((ConstraintLayout) rootView, driveChooseRv,
                    ivEmpty, layoutRefresh, tvEmpty, viewEmpty);
        }
        // Converts the id to its resource name so the exception shows the id's name string rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
