/*
 * Binds the activity_my_cars_home layout to nine typed child views under a ConstraintLayout root,
 * among them a SmartRefreshLayout, a RecyclerView, three ImageViews and a LinearLayout. Callers
 * inflate the layout or pass an existing tree to bind. bind checks the nine children in a fixed
 * order and throws on the first id it cannot find, so when several are missing only the earliest
 * is reported. Success yields one instance holding final references to the root and every child.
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

public final class ActivityMyCarsHomeBinding implements ViewBinding {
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
  public final LinearLayout viewEmpty;

  private ActivityMyCarsHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull RecyclerView driveRv, @NonNull ImageView iconAdd,
      @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull RelativeLayout layoutTitle, @NonNull TextView pageTitle, @NonNull TextView tvEmpty,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.driveRv = driveRv;
    this.iconAdd = iconAdd;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.layoutTitle = layoutTitle;
    this.pageTitle = pageTitle;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the view returned is the layout root that bind
    // expects, and a given parent only supplies layout params. Attaching then happens by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_cars_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarsHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.back_icon;
      // Each lookup fills a typed local, so a view under this id of a different class throws
      // ClassCastException instead of breaking out.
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

      // Example: if layout_refresh is absent, id holds R.id.layout_refresh at the break and the
      // message names that entry, even when later views are absent too.
      id = R.id.layout_refresh;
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

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ActivityMyCarsHomeBinding((ConstraintLayout) rootView, backIcon, driveRv, iconAdd,
          ivEmpty, layoutRefresh, layoutTitle, pageTitle, tvEmpty, viewEmpty);
    }
    // The name has the form package:id/entry, for example com.wellatra.rccar:id/back_icon when
    // back_icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
