/*
 * Binds the item_mall_points layout, a LinearLayout root, to three typed children: a
 * SquareImageView and two TextViews. Both inflate overloads end in bind, which looks up the
 * children by ID in a fixed order. bind then either builds the object or throws, naming the first
 * child it could not find.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.SquareImageView;
import com.wellatra.rccar.R;

public final class ItemMallPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a SquareImageView, not a plain ImageView; if the layout holds another image class
   * under this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SquareImageView ivMallpointsItem;

  @NonNull
  public final TextView tvMallpointsName;

  @NonNull
  public final TextView tvMallpointsPrice;

  private ItemMallPointsBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView ivMallpointsItem, @NonNull TextView tvMallpointsName,
      @NonNull TextView tvMallpointsPrice) {
    this.rootView = rootView;
    this.ivMallpointsItem = ivMallpointsItem;
    this.tvMallpointsName = tvMallpointsName;
    this.tvMallpointsPrice = tvMallpointsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is this layout's root. Attaching, if
    // asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mall_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallPointsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A failed check jumps past the return to the throw, with id holding the ID of the missing
    // view; any lookups after it are never made.
    missingId: {
      id = R.id.iv_mallpoints_item;
      SquareImageView ivMallpointsItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMallpointsItem == null) {
        break missingId;
      }

      id = R.id.tv_mallpoints_name;
      TextView tvMallpointsName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallpointsName == null) {
        break missingId;
      }

      id = R.id.tv_mallpoints_price;
      TextView tvMallpointsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMallpointsPrice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the type getRoot declares.
      return new ItemMallPointsBinding((LinearLayout) rootView, ivMallpointsItem, tvMallpointsName,
          tvMallpointsPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
