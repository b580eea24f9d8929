/*
 * Binds the fragment_mall_cars_item layout: a RecyclerView, a SmartRefreshLayout from the refresh
 * library, and the views ivEmpty, tvEmpty and viewEmpty, all under a FrameLayout root. inflate
 * creates the tree and delegates to bind. bind resolves the five views by id in a fixed order and
 * either builds the instance or throws, naming the first absent one.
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

public final class FragmentMallCarsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView carsItemRv;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentMallCarsItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView carsItemRv, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull TextView tvEmpty,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.carsItemRv = carsItemRv;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallCarsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallCarsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only shapes layout params; attaching is
    // left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_mall_cars_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallCarsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first miss: a layout lacking both cars_item_rv and tv_empty reports
      // only cars_item_rv.
      id = R.id.cars_item_rv;
      RecyclerView carsItemRv = ViewBindings.findChildViewById(rootView, id);
      if (carsItemRv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      // A view with this id that is not a SmartRefreshLayout throws ClassCastException at this
      // assignment instead of reaching the missing-view message.
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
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

      // The root must be a FrameLayout; any other top element throws ClassCastException at this
      // cast.
      return new FragmentMallCarsItemBinding((FrameLayout) rootView, carsItemRv, ivEmpty,
          layoutRefresh, tvEmpty, viewEmpty);
    }
    // Example: with view_empty missing, the message ends in "com.wellatra.rccar:id/view_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
