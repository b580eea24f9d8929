/*
 * Gives typed access to the twelve child views of the activity_coupon layout under a
 * ConstraintLayout root. Among them are a SmartRefreshLayout from the SmartRefreshLayout library,
 * a RecyclerView, ImageViews, TextViews and LinearLayouts. Callers inflate through either inflate
 * overload or wrap an existing view with bind, and both paths end in the same id lookups. Every
 * field is final and set once in the private constructor, so a binding either holds all twelve
 * views or is never created, because bind throws on the first missing one.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCouponBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind; this binding has no separate main field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final RecyclerView driveRv;

    @NonNull
    public final ImageView iconAdd;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvGet;

    @NonNull
    public final TextView tvUnget;

    @NonNull
    public final LinearLayout viewEmpty;

    @NonNull
    public final LinearLayout viewPromote;

    private ActivityCouponBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backIcon, @NonNull RecyclerView driveRv,
            @NonNull ImageView iconAdd, @NonNull ImageView ivEmpty,
            @NonNull SmartRefreshLayout layoutRefresh, @NonNull RelativeLayout layoutTitle,
            @NonNull TextView pageTitle, @NonNull TextView tvEmpty, @NonNull TextView tvGet,
            @NonNull TextView tvUnget, @NonNull LinearLayout viewEmpty,
            @NonNull LinearLayout viewPromote) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.driveRv = driveRv;
        this.iconAdd = iconAdd;
        this.ivEmpty = ivEmpty;
        this.layoutRefresh = layoutRefresh;
        this.layoutTitle = layoutTitle;
        this.pageTitle = pageTitle;
        this.tvEmpty = tvEmpty;
        this.tvGet = tvGet;
        this.tvUnget = tvUnget;
        this.viewEmpty = viewEmpty;
        this.viewPromote = viewPromote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent and no attach, so the returned root is
        // detached and the caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only to build the root's layout params; the root is attached
        // separately below.
        View root = inflater.inflate(R.layout.activity_coupon, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCouponBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in the order the fields are declared, and the first null ends the block with
        // id still set to that view's id. For a layout that has back_icon and drive_rv but no
        // icon_add, id equals R.id.icon_add at the break.
        missingId: {
            id = R.id.back_icon;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.drive_rv;
            RecyclerView driveRv = ViewBindings.findChildViewById(rootView, id);
            if (driveRv == null) {
                break missingId;
            }

            id = R.id.icon_add;
            ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
            if (iconAdd == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            // findChildViewById returns the view cast to the assignment's type, so an id bound to
            // a view of another class would fail here with ClassCastException rather than with the
            // missing-view message.
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.layout_title;
            RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.page_title;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_get;
            TextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_unget;
            TextView tvUnget = ViewBindings.findChildViewById(rootView, id);
            if (tvUnget == null) {
                break missingId;
            }

            id = R.id.view_empty;
            LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            id = R.id.view_promote;
            LinearLayout viewPromote = ViewBindings.findChildViewById(rootView, id);
            if (viewPromote == null) {
                break missingId;
            }

            // All twelve children are known non-null here. The root cast comes last, so a missing
            // child is always reported before a wrong root type.
            return new ActivityCouponBinding((ConstraintLayout) rootView, backIcon, driveRv,
                    iconAdd, ivEmpty, layoutRefresh, layoutTitle, pageTitle, tvEmpty, tvGet, tvUnget,
                    viewEmpty, viewPromote);
        }
        // Turns the int id into its package:type/name string; a missing view_promote, for example,
        // yields a message ending in id/view_promote.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
