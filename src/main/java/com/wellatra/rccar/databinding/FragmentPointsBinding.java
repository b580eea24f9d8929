/*
 * Binds the fragment_points layout by finding six views beneath its FrameLayout root: two
 * TextViews, an ImageView, a LinearLayout, a SmartRefreshLayout and a RecyclerView. inflate
 * creates the layout and passes it to bind. bind looks the views up in a fixed order and throws on
 * the first absent one, so any returned binding has every field non-null.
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

public final class FragmentPointsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView pointsRv;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentPointsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView pointsRv,
      @NonNull TextView tvEmpty, @NonNull TextView tvPoints, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.pointsRv = pointsRv;
    this.tvEmpty = tvEmpty;
    this.tvPoints = tvPoints;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attachToParent true is honored by the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the error path below can report exactly which ID failed.
    int id;
    missingId: {
      id = R.id.iv_empty;
      // findChildViewById searches below the root, and its result is cast to the declared type, so
      // a view with this ID but another class fails with ClassCastException.
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.points_rv;
      RecyclerView pointsRv = ViewBindings.findChildViewById(rootView, id);
      if (pointsRv == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // This is the last lookup; if only viewEmpty is absent, id still names view_empty when the
      // break runs.
      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new FragmentPointsBinding((FrameLayout) rootView, ivEmpty, layoutRefresh, pointsRv,
          tvEmpty, tvPoints, viewEmpty);
    }
    // Example: if tv_points is absent, the lookups from iv_empty through tv_empty succeed, id is
    // left at tv_points, and the message ends in id/tv_points.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
