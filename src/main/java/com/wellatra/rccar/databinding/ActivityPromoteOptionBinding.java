/*
 * Binds the activity_promote_option layout to nine typed final fields: a LinearLayout root with
 * two image views, a SmartRefreshLayout, a RecyclerView, a MiniInputView, a text view and a nested
 * LinearLayout. Either inflate overload inflates the tree and passes its root to bind. bind looks
 * up seven children in field order, stores the root as main, and throws a NullPointerException
 * naming the first absent id. Construction happens only after every lookup succeeds, so a returned
 * binding holds a found view in each field.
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

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPromoteOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconClose;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    /**
     * This is the root LinearLayout itself, not a child; it is the object getRoot returns.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvPromote;

    @NonNull
    public final MiniInputView searchEt;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final LinearLayout viewEmpty;

    private ActivityPromoteOptionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView iconClose, @NonNull ImageView ivEmpty,
            @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout main,
            @NonNull RecyclerView rvPromote, @NonNull MiniInputView searchEt,
            @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.iconClose = iconClose;
        this.ivEmpty = ivEmpty;
        this.layoutRefresh = layoutRefresh;
        this.main = main;
        this.rvPromote = rvPromote;
        this.searchEt = searchEt;
        this.tvEmpty = tvEmpty;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is never passed to LayoutInflater; the root is inflated unattached and then
     * added by addView. A true flag with a null parent therefore throws a NullPointerException
     * before bind runs.
     */
    @NonNull
    public static ActivityPromoteOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_promote_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromoteOptionBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // When several children are absent, icon_close is checked first, so the message names
            // the earliest missing id in field order.
            id = R.id.icon_close;
            ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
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

            // The root cast sits after the icon_close, iv_empty and layout_refresh lookups, so
            // those are reported first. A root of another type is reported before any missing
            // rv_promote, search_et, tv_empty or view_empty.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rv_promote;
            RecyclerView rvPromote = ViewBindings.findChildViewById(rootView, id);
            if (rvPromote == null) {
                break missingId;
            }

            id = R.id.search_et;
            // The declared type MiniInputView is the cast target. A view carrying search_et of
            // another type throws ClassCastException here instead of the missing-view exception.
            MiniInputView searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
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

            return new ActivityPromoteOptionBinding((LinearLayout) rootView, iconClose, ivEmpty,
                    layoutRefresh, main, rvPromote, searchEt, tvEmpty, viewEmpty);
        }
        // e.g. "com.wellatra.rccar:id/search_et" when searchEt is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
