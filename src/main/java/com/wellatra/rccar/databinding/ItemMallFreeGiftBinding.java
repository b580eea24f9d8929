/*
 * Binds the four children of the item_mall_free_gift layout to typed fields under a RelativeLayout
 * root. Both inflate methods inflate the layout and pass the root to bind. bind checks each child
 * ID in turn, returns an instance only when all four are found, and otherwise throws with the name
 * of the first missing ID.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemMallFreeGiftBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top-level element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGiftImg;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvGiftPriceOld;

  @NonNull
  public final TextView tvGiftTitle;

  /**
   * Private, so instances come only from bind. Three arguments are TextViews, so their order here
   * and in the call in bind must agree.
   */
  private ItemMallFreeGiftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGiftImg,
      @NonNull TextView tvGiftPrice, @NonNull TextView tvGiftPriceOld,
      @NonNull TextView tvGiftTitle) {
    this.rootView = rootView;
    this.ivGiftImg = ivGiftImg;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftPriceOld = tvGiftPriceOld;
    this.tvGiftTitle = tvGiftTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallFreeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallFreeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root rather than the parent.
    // Attaching is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mall_free_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallFreeGiftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break jumps past the return with id still set to the lookup that returned null.
    missingId: {
      id = R.id.iv_gift_img;
      ImageView ivGiftImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftImg == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_price_old;
      TextView tvGiftPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPriceOld == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemMallFreeGiftBinding((RelativeLayout) rootView, ivGiftImg, tvGiftPrice,
          tvGiftPriceOld, tvGiftTitle);
    }
    // Resolves the failing ID to its package:type/name resource name so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
