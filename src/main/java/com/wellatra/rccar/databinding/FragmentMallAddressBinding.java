/*
 * Binds the fragment_mall_address layout: a SmartRefreshLayout from the refresh library, a
 * RecyclerView, two TextViews and the views ivEmpty and viewEmpty, under a FrameLayout root.
 * inflate builds the tree and passes its root to bind. bind finds the six child views by id in a
 * fixed order and constructs the binding only when all are present; otherwise it throws. Callers
 * get typed fields for these views and getRoot for the root.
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

public final class FragmentMallAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Typed as the refresh library's SmartRefreshLayout, so the element with id layout_refresh must
   * be that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView pointsRv;

  @NonNull
  public final TextView tvAddAddress;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentMallAddressBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView pointsRv,
      @NonNull TextView tvAddAddress, @NonNull TextView tvEmpty,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.pointsRv = pointsRv;
    this.tvAddAddress = tvAddAddress;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is used only to build layout params, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mall_address, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      // findChildViewById's generic result is cast at this assignment, so a view with this id that
      // is not a SmartRefreshLayout throws ClassCastException instead of the missing-view message.
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // Checked after layout_refresh: if both iv_empty and points_rv are absent, the earlier
      // iv_empty lookup decides the message.
      id = R.id.points_rv;
      RecyclerView pointsRv = ViewBindings.findChildViewById(rootView, id);
      if (pointsRv == null) {
        break missingId;
      }

      id = R.id.tv_add_address;
      TextView tvAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAddress == null) {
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

      // Casting the root to FrameLayout fails with ClassCastException if the layout's top element
      // is another type.
      return new FragmentMallAddressBinding((FrameLayout) rootView, ivEmpty, layoutRefresh, pointsRv,
          tvAddAddress, tvEmpty, viewEmpty);
    }
    // getResourceName gives the "package:id/name" form, e.g. "com.wellatra.rccar:id/view_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
