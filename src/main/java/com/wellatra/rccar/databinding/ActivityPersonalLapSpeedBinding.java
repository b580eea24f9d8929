/*
 * Binds the activity_personal_lap_speed layout to eleven typed final fields: a LinearLayout root
 * with a SmartRefreshLayout, a RecyclerView, an image, several text views and linear layouts.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up ten
 * children one after another, stores the root itself as main, and throws a NullPointerException
 * naming the first absent id. A binding is built only after every lookup succeeds, so each field
 * refers to a view that was found.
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

public final class ActivityPersonalLapSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout layoutRefresh;

    @NonNull
    public final LinearLayout layoutTabTitle;

    /**
     * This is not a child: bind assigns the root LinearLayout here, so main and getRoot() return
     * the same object.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvListTime;

    @NonNull
    public final TextView tvSpeedTime;

    @NonNull
    public final TextView tvTurnNum;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final LinearLayout viewEmpty;

    /**
     * Only bind calls this constructor, and only after every lookup returned a view, so each
     * argument is a found view.
     */
    private ActivityPersonalLapSpeedBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout layoutRefresh,
            @NonNull LinearLayout layoutTabTitle, @NonNull LinearLayout main,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty,
            @NonNull TextView tvListTime, @NonNull TextView tvSpeedTime,
            @NonNull TextView tvTurnNum, @NonNull TextView tvType,
            @NonNull LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.layoutRefresh = layoutRefresh;
        this.layoutTabTitle = layoutTabTitle;
        this.main = main;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
        this.tvListTime = tvListTime;
        this.tvSpeedTime = tvSpeedTime;
        this.tvTurnNum = tvTurnNum;
        this.tvType = tvType;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalLapSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to LayoutInflater so the parent only supplies layout params for the root, and
     * the view is added afterwards by addView when attachToParent is set. With attachToParent
     * true, the parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ActivityPersonalLapSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_personal_lap_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalLapSpeedBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.layout_refresh;
            // The declared type is the cast target. If the view carrying layout_refresh is not a
            // SmartRefreshLayout, this assignment throws ClassCastException instead of the
            // missing-view exception.
            SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            id = R.id.layout_tab_title;
            LinearLayout layoutTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTabTitle == null) {
                break missingId;
            }

            // This cast sits between lookups. A missing iv_empty, layout_refresh or
            // layout_tab_title is reported before a root that is not a LinearLayout, while a wrong
            // root type is reported before any later missing child.
            LinearLayout main = (LinearLayout) rootView;

            // This id is camel-case, unlike the others, so a missing list gives a message ending
            // in id/recyclerView.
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

            id = R.id.tv_list_time;
            TextView tvListTime = ViewBindings.findChildViewById(rootView, id);
            if (tvListTime == null) {
                break missingId;
            }

            id = R.id.tv_speed_time;
            TextView tvSpeedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedTime == null) {
                break missingId;
            }

            id = R.id.tv_turn_num;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.view_empty;
            LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            return new ActivityPersonalLapSpeedBinding((LinearLayout) rootView, ivEmpty,
                    layoutRefresh, layoutTabTitle, main, recyclerView, tvEmpty, tvListTime,
                    tvSpeedTime, tvTurnNum, tvType, viewEmpty);
        }
        // e.g. "com.wellatra.rccar:id/tv_turn_num" when tvTurnNum is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
