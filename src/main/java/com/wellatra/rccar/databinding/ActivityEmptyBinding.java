/*
 * Binds the activity_empty layout, whose root is a LinearLayout, to typed fields for a back icon,
 * a SmartRefreshLayout, a RecyclerView and empty-state views. inflate inflates the layout and
 * passes the root to bind, and bind can also be called on its own. bind finds six children by id
 * and fails on the first one that is absent. main is the root LinearLayout itself rather than a
 * looked-up child.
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

public final class ActivityEmptyBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a LinearLayout, and getRoot returns
   * it typed that way.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  /**
   * Same view object as rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final RecyclerView viewRv;

  private ActivityEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull LinearLayout main, @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty,
      @NonNull RecyclerView viewRv) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.main = main;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
    this.viewRv = viewRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. parent, if given, only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out here, leaving id set to that view's id for the
    // message below.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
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

      // This is a cast of the root rather than a lookup. A root that is not a LinearLayout throws
      // ClassCastException here, and the remaining ids are never checked.
      LinearLayout main = (LinearLayout) rootView;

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

      id = R.id.view_rv;
      RecyclerView viewRv = ViewBindings.findChildViewById(rootView, id);
      if (viewRv == null) {
        break missingId;
      }

      return new ActivityEmptyBinding((LinearLayout) rootView, backIcon, ivEmpty, layoutRefresh,
          main, tvEmpty, viewEmpty, viewRv);
    }
    // For example, if view_rv is the first view missing, the exception message ends with its
    // resource name, id/view_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
