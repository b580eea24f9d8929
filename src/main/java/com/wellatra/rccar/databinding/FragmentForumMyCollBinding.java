/*
 * Binds the fragment_forum_my_coll layout, with a FrameLayout root, to typed fields for five child
 * views, among them a SmartRefreshLayout and a RecyclerView. inflate creates the tree and hands
 * the root to bind, which must find every child before the constructor runs, so a binding never
 * holds a null field. Here the refresh layout is a child found by id, not the root, so getRoot()
 * and layoutRefresh are different views.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 论坛-我的收藏
 */
public final class FragmentForumMyCollBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView communityRv;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final LinearLayout viewEmpty;

    private FragmentForumMyCollBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView communityRv,
            @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout layoutRefresh, @NonNull TextView tvEmpty,
            @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.communityRv = communityRv;
        this.ivEmpty = ivEmpty;
        this.layoutRefresh = layoutRefresh;
        this.tvEmpty = tvEmpty;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForumMyCollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForumMyCollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the call returns the new root; the parent only supplies layout
        // parameters, and addView below needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_forum_my_coll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static FragmentForumMyCollBinding bind(@NonNull View rootView) {
        int id;
        // On any break, id holds the most recently assigned id, which is the view just found
        // missing; views after it are not searched.
        missingId:
        {
            id = R.id.community_rv;
            RecyclerView communityRv = ViewBindings.findChildViewById(rootView, id);
            if (communityRv == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            // Unlike a root cast, this lookup can fail: a layout without layout_refresh under the
            // FrameLayout ends in the exception below.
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

            // The cast needs a FrameLayout root; any other type throws ClassCastException.
            return new FragmentForumMyCollBinding((FrameLayout) rootView, communityRv, ivEmpty, layoutRefresh,
                    tvEmpty, viewEmpty);
        }
        // Example: with view_empty missing, the four earlier lookups succeed, id ends at
        // R.id.view_empty, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
