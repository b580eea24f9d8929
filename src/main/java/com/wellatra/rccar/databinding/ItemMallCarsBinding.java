/*
 * Binds the item_mall_cars layout to a holder of seven required views: a SquareImageView, another
 * image view, four text views and a nested LinearLayout. inflate creates the tree from the layout
 * and hands its root to bind. bind looks each id up below that root in field order and builds the
 * holder once all are found. The first absent id is turned into its resource name and thrown as a
 * NullPointerException, so a returned holder has no null field.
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

import com.quaneza.viewutils.SquareImageView;
import com.wellatra.rccar.R;

public final class ItemMallCarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as SquareImageView, so the view under iv_mallcars_item must be of that class or a
   * subclass.
   */
  @NonNull
  public final SquareImageView ivMallcarsItem;

  @NonNull
  public final ImageView ivShopIcon;

  @NonNull
  public final TextView tvMallcarsPrice;

  @NonNull
  public final TextView tvMallcarsSold;

  @NonNull
  public final TextView tvMallcarsTitle;

  @NonNull
  public final TextView tvShopTitle;

  /**
   * Looked up by id like the other children, rather than taken from the root view.
   */
  @NonNull
  public final LinearLayout viewShopInfo;

  private ItemMallCarsBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView ivMallcarsItem, @NonNull ImageView ivShopIcon,
      @NonNull TextView tvMallcarsPrice, @NonNull TextView tvMallcarsSold,
      @NonNull TextView tvMallcarsTitle, @NonNull TextView tvShopTitle,
      @NonNull LinearLayout viewShopInfo) {
    this.rootView = rootView;
    this.ivMallcarsItem = ivMallcarsItem;
    this.ivShopIcon = ivShopIcon;
    this.tvMallcarsPrice = tvMallcarsPrice;
    this.tvMallcarsSold = tvMallcarsSold;
    this.tvMallcarsTitle = tvMallcarsTitle;
    this.tvShopTitle = tvShopTitle;
    this.viewShopInfo = viewShopInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallCarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root itself; returning the
    // parent would hand the wrong view to bind.
    View root = inflater.inflate(R.layout.item_mall_cars, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent; a null parent with attachToParent set throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallCarsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // If view_shop_info alone is missing, all six earlier lookups pass and the block exits at the
    // last check with id set to R.id.view_shop_info.
    missingId: {
      id = R.id.iv_mallcars_item;
      SquareImageView ivMallcarsItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMallcarsItem == null) {
        break missingId;
      }

      id = R.id.iv_shop_icon;
      ImageView ivShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShopIcon == null) {
        break missingId;
      }

      id = R.id.tv_mallcars_price;
      TextView tvMallcarsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMallcarsPrice == null) {
        break missingId;
      }

      id = R.id.tv_mallcars_sold;
      TextView tvMallcarsSold = ViewBindings.findChildViewById(rootView, id);
      if (tvMallcarsSold == null) {
        break missingId;
      }

      id = R.id.tv_mallcars_title;
      TextView tvMallcarsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMallcarsTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop_title;
      TextView tvShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopTitle == null) {
        break missingId;
      }

      id = R.id.view_shop_info;
      LinearLayout viewShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewShopInfo == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after every child has been found.
      return new ItemMallCarsBinding((LinearLayout) rootView, ivMallcarsItem, ivShopIcon,
          tvMallcarsPrice, tvMallcarsSold, tvMallcarsTitle, tvShopTitle, viewShopInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
