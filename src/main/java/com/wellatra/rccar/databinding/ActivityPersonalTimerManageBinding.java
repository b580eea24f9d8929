/*
 * Binds the activity_personal_timer_manage layout to seven typed final fields: a LinearLayout root
 * with a SmartRefreshLayout, a RecyclerView, an image, a text view and a nested LinearLayout.
 * inflate creates the tree and hands its root to bind. bind looks up five children in order and
 * stores the root itself as main. It either returns a binding holding every found view or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPersonalTimerManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    /**
     * Holds the root LinearLayout, the same object getRoot returns, rather than a separate child.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final LinearLayout viewEmpty;

    private ActivityPersonalTimerManageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout layoutRefresh,
            @NonNull LinearLayout main, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.layoutRefresh = layoutRefresh;
        this.main = main;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalTimerManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent because addView is called on it. Inflating
     * with false first keeps the parent's layout params without attaching the view twice.
     */
    @NonNull
    public static ActivityPersonalTimerManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_personal_timer_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalTimerManageBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // The search order is iv_empty, then layout_refresh, then after the root cast
            // recyclerView, tv_empty and view_empty. Only the first absent id is reported.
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

            // A root of another type fails here with ClassCastException, after the first two
            // lookups and before the last three.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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

            // rootView is cast a second time for the constructor; it is the same object already
            // stored in main.
            return new ActivityPersonalTimerManageBinding((LinearLayout) rootView, ivEmpty,
                    layoutRefresh, main, recyclerView, tvEmpty, viewEmpty);
        }
        // e.g. "com.wellatra.rccar:id/view_empty" when viewEmpty is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
