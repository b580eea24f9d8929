/*
 * Binds the fragment_forum_personal layout, with a FrameLayout root, to eighteen typed child
 * views: TextViews, ImageViews, LinearLayouts, a RecyclerView and a SmartRefreshLayout. inflate
 * builds the tree and passes the root to bind, which searches for each child id in a fixed order
 * and hands all of them, plus the root, to the private constructor. A binding exists only if every
 * lookup succeeded, so callers can use each field without null checks. The fields are final and
 * set once, so each keeps pointing at the same view even if the tree later changes.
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
 * 论坛-我的
 */
public final class FragmentForumPersonalBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so bind's cast throws ClassCastException if the layout's root is any
     * other view type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView forumPersonalInterest;

    @NonNull
    public final RecyclerView forumPersonalRv;

    @NonNull
    public final LinearLayout forumPersonalTab;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivForumIcon;

    @NonNull
    public final LinearLayout layoutFans;

    @NonNull
    public final LinearLayout layoutGuanzhu;

    /**
     * layoutItem1 through layoutItem4 are four separate LinearLayouts, each with its own id and
     * its own null check in bind.
     */
    @NonNull
    public final LinearLayout layoutItem1;

    @NonNull
    public final LinearLayout layoutItem2;

    @NonNull
    public final LinearLayout layoutItem3;

    @NonNull
    public final LinearLayout layoutItem4;

    /**
     * The refresh layout is a descendant found by id, not the root, so it differs from getRoot().
     */
    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final LinearLayout layoutZan;

    @NonNull
    public final LinearLayout privateMsg;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvForumName;

    @NonNull
    public final TextView tvUserlabel;

    @NonNull
    public final LinearLayout viewEmpty;

    /**
     * Private: instances come only from bind, which has already checked that all nineteen
     * arguments are non-null.
     */
    private FragmentForumPersonalBinding(@NonNull FrameLayout rootView, @NonNull TextView forumPersonalInterest,
            @NonNull RecyclerView forumPersonalRv, @NonNull LinearLayout forumPersonalTab, @NonNull ImageView ivEmpty,
            @NonNull ImageView ivForumIcon, @NonNull LinearLayout layoutFans, @NonNull LinearLayout layoutGuanzhu,
            @NonNull LinearLayout layoutItem1, @NonNull LinearLayout layoutItem2, @NonNull LinearLayout layoutItem3,
            @NonNull LinearLayout layoutItem4, @NonNull SmartRefreshLayout layoutRefresh,
            @NonNull LinearLayout layoutZan, @NonNull LinearLayout privateMsg, @NonNull TextView tvEmpty,
            @NonNull TextView tvForumName, @NonNull TextView tvUserlabel, @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.forumPersonalInterest = forumPersonalInterest;
        this.forumPersonalRv = forumPersonalRv;
        this.forumPersonalTab = forumPersonalTab;
        this.ivEmpty = ivEmpty;
        this.ivForumIcon = ivForumIcon;
        this.layoutFans = layoutFans;
        this.layoutGuanzhu = layoutGuanzhu;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutItem3 = layoutItem3;
        this.layoutItem4 = layoutItem4;
        this.layoutRefresh = layoutRefresh;
        this.layoutZan = layoutZan;
        this.privateMsg = privateMsg;
        this.tvEmpty = tvEmpty;
        this.tvForumName = tvForumName;
        this.tvUserlabel = tvUserlabel;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForumPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForumPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the call returns the new root rather than the parent; attaching
        // follows only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_forum_personal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static FragmentForumPersonalBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below with a
        // single break, skipping the constructor.
        missingId:
        {
            // Each step assigns id before calling findChildViewById, so id names the lookup in
            // progress; that is what the error message reports.
            id = R.id.forum_personal_interest;
            TextView forumPersonalInterest = ViewBindings.findChildViewById(rootView, id);
            if (forumPersonalInterest == null) {
                break missingId;
            }

            id = R.id.forum_personal_rv;
            RecyclerView forumPersonalRv = ViewBindings.findChildViewById(rootView, id);
            if (forumPersonalRv == null) {
                break missingId;
            }

            id = R.id.forum_personal_tab;
            LinearLayout forumPersonalTab = ViewBindings.findChildViewById(rootView, id);
            if (forumPersonalTab == null) {
                break missingId;
            }

            // Lookups run in a fixed order; when several ids are missing, only the first in this
            // sequence is reported.
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_forum_icon;
            ImageView ivForumIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivForumIcon == null) {
                break missingId;
            }

            // layout_fans and the later LinearLayout ids are found the same way; findChildViewById
            // searches under rootView and returns null when nothing matches.
            id = R.id.layout_fans;
            LinearLayout layoutFans = ViewBindings.findChildViewById(rootView, id);
            if (layoutFans == null) {
                break missingId;
            }

            id = R.id.layout_guanzhu;
            LinearLayout layoutGuanzhu = ViewBindings.findChildViewById(rootView, id);
            if (layoutGuanzhu == null) {
                break missingId;
            }

            id = R.id.layout_item1;
            LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem1 == null) {
                break missingId;
            }

            id = R.id.layout_item2;
            LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem2 == null) {
                break missingId;
            }

            id = R.id.layout_item3;
            LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem3 == null) {
                break missingId;
            }

            id = R.id.layout_item4;
            LinearLayout layoutItem4 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem4 == null) {
                break missingId;
            }

            // A missing layout_refresh stops binding here, before layout_zan and the later views
            // are checked.
            id = R.id.layout_refresh;
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.layout_zan;
            LinearLayout layoutZan = ViewBindings.findChildViewById(rootView, id);
            if (layoutZan == null) {
                break missingId;
            }

            // private_msg is bound as a LinearLayout; a view with that id of another type would
            // throw ClassCastException at this assignment.
            id = R.id.private_msg;
            LinearLayout privateMsg = ViewBindings.findChildViewById(rootView, id);
            if (privateMsg == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_forum_name;
            TextView tvForumName = ViewBindings.findChildViewById(rootView, id);
            if (tvForumName == null) {
                break missingId;
            }

            id = R.id.tv_userlabel;
            TextView tvUserlabel = ViewBindings.findChildViewById(rootView, id);
            if (tvUserlabel == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all eighteen children were found.
            id = R.id.view_empty;
            LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two of the same type,
            // such as two LinearLayouts, would compile yet bind the wrong views.
            return new FragmentForumPersonalBinding((FrameLayout) rootView, forumPersonalInterest, forumPersonalRv,
                    forumPersonalTab, ivEmpty, ivForumIcon, layoutFans, layoutGuanzhu, layoutItem1, layoutItem2,
                    layoutItem3, layoutItem4, layoutRefresh, layoutZan, privateMsg, tvEmpty, tvForumName, tvUserlabel,
                    viewEmpty);
        }
        // Example: if tv_forum_name is absent, the fifteen earlier lookups succeed, id holds
        // R.id.tv_forum_name, and the exception names it by resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
