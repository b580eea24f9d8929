/*
 * Binds the activity_cache_file layout, exposing two Buttons, a RecyclerView and a TextView under
 * a LinearLayout root. Unlike the ConstraintLayout screens there is no main field, so the root is
 * reachable only through getRoot. bind looks the four children up by id and constructs the holder
 * only if all are present.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityCacheFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnSelectAll;

    @NonNull
    public final RecyclerView rvFileList;

    @NonNull
    public final TextView tvCachePath;

    private ActivityCacheFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
            @NonNull Button btnSelectAll, @NonNull RecyclerView rvFileList,
            @NonNull TextView tvCachePath) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSelectAll = btnSelectAll;
        this.rvFileList = rvFileList;
        this.tvCachePath = tvCachePath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCacheFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCacheFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the root is added to it by hand
        // below.
        View root = inflater.inflate(R.layout.activity_cache_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCacheFileBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each lookup first stores its id, so a break leaves id pointing at the missing view. For
        // example, a layout without rv_file_list breaks after the two buttons are found, and the
        // message names rv_file_list.
        missingId: {
            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_select_all;
            Button btnSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAll == null) {
                break missingId;
            }

            id = R.id.rv_file_list;
            RecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
            if (rvFileList == null) {
                break missingId;
            }

            id = R.id.tv_cache_path;
            TextView tvCachePath = ViewBindings.findChildViewById(rootView, id);
            if (tvCachePath == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four children were found, so a wrong root
            // type surfaces as ClassCastException and never masks a missing-view error.
            return new ActivityCacheFileBinding((LinearLayout) rootView, btnDelete, btnSelectAll,
                    rvFileList, tvCachePath);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
