/*
 * Binds the item_mall_shopping layout to thirteen typed children. Unlike the LinearLayout roots of
 * the other item layouts here, its root is a RelativeLayout, and both the rootView field and
 * getRoot use that type. Either inflate overload produces the view tree and passes it to bind.
 * bind looks up each child by resource ID in declaration order and either hands all of them to the
 * private constructor or throws, naming the first absent ID. Once built, the instance only holds
 * final references, so it is safe to keep alongside the view it describes.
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

public final class ItemMallShoppingBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, so callers of getRoot get that type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShoppingImg;

  @NonNull
  public final ImageView ivShoppingWx;

  @NonNull
  public final ImageView ivShoppingZfb;

  @NonNull
  public final LinearLayout layoutNum;

  /**
   * Despite its name this is an ImageView; code that treats it as a TextView will not compile.
   */
  @NonNull
  public final ImageView shoppingAddTv;

  /**
   * A real TextView, unlike the add and reduce controls beside it, which are ImageViews.
   */
  @NonNull
  public final TextView shoppingNumTv;

  /**
   * Also an ImageView despite its name.
   */
  @NonNull
  public final ImageView shoppingReduceTv;

  @NonNull
  public final ImageView shoppingSelectedIv;

  @NonNull
  public final TextView tvMallMoney;

  @NonNull
  public final TextView tvMallTitle;

  @NonNull
  public final TextView tvShoppingConfig;

  @NonNull
  public final LinearLayout viewPayLabel;

  /**
   * Typed only as View, so any view class under view_space passes bind.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Private, so bind is the only way to get an instance. Several parameters share the ImageView
   * type, so argument order must follow the field order; a swap would compile and silently wire
   * the wrong views.
   */
  private ItemMallShoppingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivShoppingImg,
      @NonNull ImageView ivShoppingWx, @NonNull ImageView ivShoppingZfb,
      @NonNull LinearLayout layoutNum, @NonNull ImageView shoppingAddTv,
      @NonNull TextView shoppingNumTv, @NonNull ImageView shoppingReduceTv,
      @NonNull ImageView shoppingSelectedIv, @NonNull TextView tvMallMoney,
      @NonNull TextView tvMallTitle, @NonNull TextView tvShoppingConfig,
      @NonNull LinearLayout viewPayLabel, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivShoppingImg = ivShoppingImg;
    this.ivShoppingWx = ivShoppingWx;
    this.ivShoppingZfb = ivShoppingZfb;
    this.layoutNum = layoutNum;
    this.shoppingAddTv = shoppingAddTv;
    this.shoppingNumTv = shoppingNumTv;
    this.shoppingReduceTv = shoppingReduceTv;
    this.shoppingSelectedIv = shoppingSelectedIv;
    this.tvMallMoney = tvMallMoney;
    this.tvMallTitle = tvMallTitle;
    this.tvShoppingConfig = tvShoppingConfig;
    this.viewPayLabel = viewPayLabel;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static ItemMallShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not resolved against a container, and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.item_mall_shopping, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallShoppingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each break leaves id naming the view just tried and jumps to the throw below, so the first
    // absent child stops all later lookups.
    missingId: {
      id = R.id.iv_shopping_img;
      // findChildViewById searches below rootView and returns null if nothing carries the ID.
      // Assigning its result to ImageView throws ClassCastException if the layout uses a different
      // view class there.
      ImageView ivShoppingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingImg == null) {
        break missingId;
      }

      id = R.id.iv_shopping_wx;
      ImageView ivShoppingWx = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingWx == null) {
        break missingId;
      }

      id = R.id.iv_shopping_zfb;
      ImageView ivShoppingZfb = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingZfb == null) {
        break missingId;
      }

      id = R.id.layout_num;
      LinearLayout layoutNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutNum == null) {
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

      id = R.id.shopping_selected_iv;
      ImageView shoppingSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingSelectedIv == null) {
        break missingId;
      }

      id = R.id.tv_mall_money;
      TextView tvMallMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMallMoney == null) {
        break missingId;
      }

      id = R.id.tv_mall_title;
      TextView tvMallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMallTitle == null) {
        break missingId;
      }

      id = R.id.tv_shopping_config;
      TextView tvShoppingConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingConfig == null) {
        break missingId;
      }

      id = R.id.view_pay_label;
      LinearLayout viewPayLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewPayLabel == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the root to be a
      // RelativeLayout; passing a view from another layout whose root is a LinearLayout fails
      // here.
      return new ItemMallShoppingBinding((RelativeLayout) rootView, ivShoppingImg, ivShoppingWx,
          ivShoppingZfb, layoutNum, shoppingAddTv, shoppingNumTv, shoppingReduceTv,
          shoppingSelectedIv, tvMallMoney, tvMallTitle, tvShoppingConfig, viewPayLabel, viewSpace);
    }
    // Example: if iv_shopping_wx is found but iv_shopping_zfb is not, id still holds
    // R.id.iv_shopping_zfb, and the message ends with that ID's full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
