/*
 * Binds the item_coupon_list layout, a LinearLayout root, to six child fields: a RelativeLayout,
 * an ImageView, a nested LinearLayout and three TextViews. Both inflate overloads funnel into
 * bind, which can also be used on a root inflated elsewhere. bind checks the six IDs in order and
 * calls the private constructor only after all are found, so every field of a returned binding is
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemCouponListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the item_layout lookup in bind, so this is a descendant RelativeLayout, separate from
   * the object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivCouponBg;

  @NonNull
  public final LinearLayout llCouponPrice;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponTime;

  private ItemCouponListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView ivCouponBg, @NonNull LinearLayout llCouponPrice,
      @NonNull TextView tvCouponDesc, @NonNull TextView tvCouponName,
      @NonNull TextView tvCouponTime) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivCouponBg = ivCouponBg;
    this.llCouponPrice = llCouponPrice;
    this.tvCouponDesc = tvCouponDesc;
    this.tvCouponName = tvCouponName;
    this.tvCouponTime = tvCouponTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns this layout's root, and a parent, if any, only lends
    // layout params. Attaching happens through addView so bind still sees the LinearLayout root.
    View root = inflater.inflate(R.layout.item_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponListBinding bind(@NonNull View rootView) {
    // Looks up each required child; any missing one jumps to the error below.
    int id;
    // If the root lacks both tv_coupon_name and tv_coupon_time, the break happens at
    // tv_coupon_name and the message names it.
    missingId: {
      id = R.id.item_layout;
      // A view at this ID that is not a RelativeLayout fails the implicit cast with a
      // ClassCastException instead of breaking out.
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.iv_coupon_bg;
      ImageView ivCouponBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponBg == null) {
        break missingId;
      }

      id = R.id.ll_coupon_price;
      LinearLayout llCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_coupon_desc;
      TextView tvCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_time;
      TextView tvCouponTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTime == null) {
        break missingId;
      }

      return new ItemCouponListBinding((LinearLayout) rootView, itemLayout, ivCouponBg,
          llCouponPrice, tvCouponDesc, tvCouponName, tvCouponTime);
    }
    // Converts the failing numeric ID into its resource name so the error says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
