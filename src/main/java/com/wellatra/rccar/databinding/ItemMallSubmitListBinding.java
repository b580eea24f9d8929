/*
 * Binds the item_mall_submit_list layout, a LinearLayout root, to nine typed children. These
 * include two nested LinearLayouts, three image views and four text views. Both inflate overloads
 * end in bind, which resolves the children by ID in declaration order. bind then builds the object
 * only when every child is present and otherwise throws, naming the first missing ID. The instance
 * only holds final references set in the constructor.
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

public final class ItemMallSubmitListBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot returns it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShoppingImg;

  @NonNull
  public final LinearLayout layoutExchange;

  @NonNull
  public final LinearLayout layoutNumChange;

  /**
   * Typed ImageView despite its name; code treating it as a text view will not compile.
   */
  @NonNull
  public final ImageView shoppingAddTv;

  @NonNull
  public final TextView shoppingNumTv;

  /**
   * Also an ImageView, while shoppingNumTv between the two is a TextView.
   */
  @NonNull
  public final ImageView shoppingReduceTv;

  @NonNull
  public final TextView tvShoppingConfig;

  @NonNull
  public final TextView tvShoppingPrice;

  @NonNull
  public final TextView tvShoppingTitle;

  /**
   * Private, so only bind creates instances, after checking each view for null. The two
   * LinearLayout and three TextView parameters that follow each other can be swapped without a
   * compile error, so their order must match the order bind passes them in.
   */
  private ItemMallSubmitListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShoppingImg,
      @NonNull LinearLayout layoutExchange, @NonNull LinearLayout layoutNumChange,
      @NonNull ImageView shoppingAddTv, @NonNull TextView shoppingNumTv,
      @NonNull ImageView shoppingReduceTv, @NonNull TextView tvShoppingConfig,
      @NonNull TextView tvShoppingPrice, @NonNull TextView tvShoppingTitle) {
    this.rootView = rootView;
    this.ivShoppingImg = ivShoppingImg;
    this.layoutExchange = layoutExchange;
    this.layoutNumChange = layoutNumChange;
    this.shoppingAddTv = shoppingAddTv;
    this.shoppingNumTv = shoppingNumTv;
    this.shoppingReduceTv = shoppingReduceTv;
    this.tvShoppingConfig = tvShoppingConfig;
    this.tvShoppingPrice = tvShoppingPrice;
    this.tvShoppingTitle = tvShoppingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view object bind was called with.
    return rootView;
  }

  @NonNull
  public static ItemMallSubmitListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout attributes go unresolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallSubmitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root, which bind needs. A given parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_mall_submit_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise addView is called on null and
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallSubmitListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A break leaves id naming the view that was just tried and falls through to the throw,
    // skipping every later lookup.
    missingId: {
      id = R.id.iv_shopping_img;
      // Returns null if no view below rootView has this ID; a view of another class under the ID
      // fails at this assignment with ClassCastException.
      ImageView ivShoppingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingImg == null) {
        break missingId;
      }

      id = R.id.layout_exchange;
      LinearLayout layoutExchange = ViewBindings.findChildViewById(rootView, id);
      if (layoutExchange == null) {
        break missingId;
      }

      id = R.id.layout_num_change;
      LinearLayout layoutNumChange = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumChange == null) {
        break missingId;
      }

      id = R.id.shopping_add_tv;
      ImageView shoppingAddTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingAddTv == null) {
        break missingId;
      }

      id = R.id.shopping_num_tv;
      TextView shoppingNumTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingNumTv == null) {
        break missingId;
      }

      id = R.id.shopping_reduce_tv;
      ImageView shoppingReduceTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingReduceTv == null) {
        break missingId;
      }

      id = R.id.tv_shopping_config;
      TextView tvShoppingConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingConfig == null) {
        break missingId;
      }

      id = R.id.tv_shopping_price;
      TextView tvShoppingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingPrice == null) {
        break missingId;
      }

      id = R.id.tv_shopping_title;
      TextView tvShoppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new ItemMallSubmitListBinding((LinearLayout) rootView, ivShoppingImg, layoutExchange,
          layoutNumChange, shoppingAddTv, shoppingNumTv, shoppingReduceTv, tvShoppingConfig,
          tvShoppingPrice, tvShoppingTitle);
    }
    // Example: if layout_exchange is present but layout_num_change is not, id holds
    // R.id.layout_num_change, and the message ends with that ID's full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
