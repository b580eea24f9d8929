/*
 * Binds the item_mall_right_filter layout, a LinearLayout root holding a RecyclerView and a
 * TextView, to typed fields. inflate builds the tree and delegates to bind. bind resolves rv_grid
 * before tv_title and throws on the first one that is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemMallRightFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this view and sets nothing on it, such as an adapter; configuring it is left
   * to the caller.
   */
  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final TextView tvTitle;

  private ItemMallRightFilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGrid,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvGrid = rvGrid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallRightFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallRightFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; parent, if given,
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.item_mall_right_filter, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallRightFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // If rv_grid is missing, tv_title is never looked up, and the error names rv_grid.
    missingId: {
      id = R.id.rv_grid;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMallRightFilterBinding((LinearLayout) rootView, rvGrid, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
