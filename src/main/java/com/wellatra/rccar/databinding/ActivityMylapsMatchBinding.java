/*
 * Binds the activity_mylaps_match layout: a CoordinatorLayout root with fifteen required views
 * found below it. They include an AppBarLayout, a CollapsingToolbarLayout, a Toolbar, a
 * SmartRefreshLayout, a RecyclerView, two ImageViews, five TextViews and three layouts. bind
 * resolves the fifteen ids one after another and throws NullPointerException on the first one it
 * cannot find, naming it through the resources. Only when all are present does it build an
 * instance with final references. Both inflate methods end in bind, so the same checks guard every
 * way of obtaining the binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMylapsMatchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivMatchBg;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * This is the androidx.appcompat Toolbar class, not android.widget.Toolbar, so the view under
   * this id must be of the appcompat class or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvMatchTitle;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final LinearLayout viewLocation;

  @NonNull
  public final RecyclerView viewRv;

  /**
   * Private, so instances come only from bind, which checks every argument first.
   */
  private ActivityMylapsMatchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivMatchBg, @NonNull AppBarLayout layoutAppbar,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RelativeLayout layoutTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmpty, @NonNull TextView tvLocation,
      @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchTime,
      @NonNull TextView tvMatchTitle, @NonNull LinearLayout viewEmpty,
      @NonNull LinearLayout viewLocation, @NonNull RecyclerView viewRv) {
    // Stores references only; the views stay part of the hierarchy under rootView.
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.ivEmpty = ivEmpty;
    this.ivMatchBg = ivMatchBg;
    this.layoutAppbar = layoutAppbar;
    this.layoutRefresh = layoutRefresh;
    this.layoutTitle = layoutTitle;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvLocation = tvLocation;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchTime = tvMatchTime;
    this.tvMatchTitle = tvMatchTitle;
    this.viewEmpty = viewEmpty;
    this.viewLocation = viewLocation;
    this.viewRv = viewRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityMylapsMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMylapsMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself; attaching afterwards by
    // hand needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mylaps_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMylapsMatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.collapsingToolbar;
      // Each typed assignment throws ClassCastException if a view with this id is of another
      // class.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_match_bg;
      // Both images are plain ImageViews; a subclass in the layout also passes this assignment.
      ImageView ivMatchBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchBg == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }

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

      // Example: if toolbar and tv_location are both absent, the break happens here with id equal
      // to R.id.toolbar, so only the toolbar is named.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_time;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.tv_match_title;
      TextView tvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTitle == null) {
        break missingId;
      }

      // viewEmpty and viewLocation are both LinearLayouts resolved separately, and each must be in
      // the tree whatever its visibility.
      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_location;
      LinearLayout viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      // Last lookup; a missing view_rv is reported only after the other fourteen are found.
      id = R.id.view_rv;
      RecyclerView viewRv = ViewBindings.findChildViewById(rootView, id);
      if (viewRv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // CoordinatorLayout.
      return new ActivityMylapsMatchBinding((CoordinatorLayout) rootView, collapsingToolbar,
          ivEmpty, ivMatchBg, layoutAppbar, layoutRefresh, layoutTitle, toolbar, tvEmpty,
          tvLocation, tvMatchDesc, tvMatchTime, tvMatchTitle, viewEmpty, viewLocation, viewRv);
    }
    // Example message: com.wellatra.rccar:id/collapsingToolbar when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
