/*
 * Binds the item_cars_type layout, a LinearLayout root holding an ImageView and two TextViews, to
 * typed fields. inflate creates the views and hands the root to bind, which looks up the children
 * by ID and builds the binding through the private constructor. layoutItem is the root itself
 * rather than a looked-up child, so getRoot() and layoutItem return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemCarsTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCars;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvCarsPrice;

  @NonNull
  public final TextView tvCarsType;

  private ItemCarsTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCars,
      @NonNull LinearLayout layoutItem, @NonNull TextView tvCarsPrice,
      @NonNull TextView tvCarsType) {
    this.rootView = rootView;
    this.ivCars = ivCars;
    this.layoutItem = layoutItem;
    this.tvCarsPrice = tvCarsPrice;
    this.tvCarsType = tvCarsType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item's root. parent only provides layout params until
    // addView runs.
    View root = inflater.inflate(R.layout.item_cars_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarsTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; any missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_cars;
      ImageView ivCars = ViewBindings.findChildViewById(rootView, id);
      if (ivCars == null) {
        break missingId;
      }

      // There is no lookup for layoutItem, because the root itself is cast and reused. This step
      // cannot break to the error, so only the three child IDs are checked.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.tv_cars_price;
      TextView tvCarsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarsPrice == null) {
        break missingId;
      }

      id = R.id.tv_cars_type;
      TextView tvCarsType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarsType == null) {
        break missingId;
      }

      // In effect rootView is passed twice, once as the root and once as layoutItem.
      return new ItemCarsTypeBinding((LinearLayout) rootView, ivCars, layoutItem, tvCarsPrice,
          tvCarsType);
    }
    // Reached only when iv_cars, tv_cars_price or tv_cars_type is absent, with id holding the
    // first of them in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
