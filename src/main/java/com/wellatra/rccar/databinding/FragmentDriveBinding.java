/*
 * Wraps the fragment_drive layout so callers reach its views through typed fields instead of id
 * lookups. Both inflate methods end in bind, which finds each required child under the root and
 * builds the instance. Because bind is public, it also works on a view inflated elsewhere.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * 驾驶页
 */
public final class FragmentDriveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView homePageTitle;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDriveBinding(@NonNull LinearLayout rootView, @NonNull TextView homePageTitle,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.homePageTitle = homePageTitle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here because inflating with attach set would return the parent rather
        // than the new root that bind needs; the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_drive, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static FragmentDriveBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id naming the first missing
        // view; later views are not checked.
        missingId:
        {
            id = R.id.home_page_title;
            TextView homePageTitle = ViewBindings.findChildViewById(rootView, id);
            if (homePageTitle == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other root type throws ClassCastException
            // here.
            return new FragmentDriveBinding((LinearLayout) rootView, homePageTitle, recyclerView);
        }
        // Example: without home_page_title, id still holds R.id.home_page_title and the message
        // ends with its resource name, of the form package:id/home_page_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
