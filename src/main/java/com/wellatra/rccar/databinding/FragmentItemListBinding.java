/*
 * Binds the fragment_item_list layout, a LinearLayout root containing a SmartRefreshLayout and a
 * RecyclerView, to typed fields. Both inflate methods route through bind, which resolves the two
 * children by id and builds the instance only when both are present.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentItemListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child of the root found by id, so it is a different view from getRoot().
     */
    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final RecyclerView list;

    private FragmentItemListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout layoutRefresh,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.layoutRefresh = layoutRefresh;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the call returns the new root; a true attachToParent then requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static FragmentItemListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // layout_refresh is checked before list, so a layout lacking both reports
            // layout_refresh.
            id = R.id.layout_refresh;
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentItemListBinding((LinearLayout) rootView, layoutRefresh, list);
        }
        // Example: with list missing, id was last set to R.id.list, so the message ends with that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
