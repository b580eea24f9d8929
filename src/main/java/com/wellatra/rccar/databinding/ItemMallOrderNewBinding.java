/*
 * Binds the item_mall_order_new layout to typed view references. Both inflate overloads build the
 * view tree with a LinearLayout root and then hand it to bind. bind fetches nineteen children by
 * resource ID in a fixed order. It either passes every found view to the private constructor or
 * throws, naming the first ID it could not find, so a returned object never holds a null field. An
 * instance keeps only these final references: callers read the public fields directly and reach
 * the top of the tree through getRoot.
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

public final class ItemMallOrderNewBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; it is the same object bind received, and getRoot is the
   * only way to read it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShoppingImg;

  @NonNull
  public final LinearLayout layoutBottomFun;

  @NonNull
  public final TextView shoppingNumTv;

  @NonNull
  public final ImageView shoppingSelectedIv;

  @NonNull
  public final TextView tvAddShopping;

  @NonNull
  public final TextView tvCancleOrder;

  @NonNull
  public final TextView tvCancleStatus;

  @NonNull
  public final TextView tvCancleTime;

  @NonNull
  public final TextView tvDelOrder;

  @NonNull
  public final TextView tvMallComment;

  @NonNull
  public final TextView tvMallMoney;

  @NonNull
  public final TextView tvMallTitle;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvShoppingConfig;

  @NonNull
  public final TextView tvTakeOrder;

  /**
   * Typed only as View, so bind accepts a view of any class under this ID; callers that need more
   * must cast it themselves.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView viewMallTag;

  @NonNull
  public final ImageView viewPointsTag;

  /**
   * Also a plain View, so any view class under view_space satisfies bind.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Private, so bind is the only path to an instance, and bind passes only views it has already
   * checked for null. Many parameters share the TextView type, so swapping two arguments in bind
   * would compile and silently wire the wrong views.
   */
  private ItemMallOrderNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShoppingImg,
      @NonNull LinearLayout layoutBottomFun, @NonNull TextView shoppingNumTv,
      @NonNull ImageView shoppingSelectedIv, @NonNull TextView tvAddShopping,
      @NonNull TextView tvCancleOrder, @NonNull TextView tvCancleStatus,
      @NonNull TextView tvCancleTime, @NonNull TextView tvDelOrder,
      @NonNull TextView tvMallComment, @NonNull TextView tvMallMoney,
      @NonNull TextView tvMallTitle, @NonNull TextView tvPayment,
      @NonNull TextView tvShoppingConfig, @NonNull TextView tvTakeOrder, @NonNull View viewLine,
      @NonNull TextView viewMallTag, @NonNull ImageView viewPointsTag,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivShoppingImg = ivShoppingImg;
    this.layoutBottomFun = layoutBottomFun;
    this.shoppingNumTv = shoppingNumTv;
    this.shoppingSelectedIv = shoppingSelectedIv;
    this.tvAddShopping = tvAddShopping;
    this.tvCancleOrder = tvCancleOrder;
    this.tvCancleStatus = tvCancleStatus;
    this.tvCancleTime = tvCancleTime;
    this.tvDelOrder = tvDelOrder;
    this.tvMallComment = tvMallComment;
    this.tvMallMoney = tvMallMoney;
    this.tvMallTitle = tvMallTitle;
    this.tvPayment = tvPayment;
    this.tvShoppingConfig = tvShoppingConfig;
    this.tvTakeOrder = tvTakeOrder;
    this.viewLine = viewLine;
    this.viewMallTag = viewMallTag;
    this.viewPointsTag = viewPointsTag;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the tree's top view, the same object handed to bind, whether or not inflate attached
    // it to a parent.
    return rootView;
  }

  @NonNull
  public static ItemMallOrderNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not resolved
    // against any container, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's own root rather
    // than the parent; the parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.item_mall_order_new, parent, false);
    if (attachToParent) {
      // Attaching by hand afterwards keeps bind working on the layout root. With attachToParent
      // true, parent must be non-null or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallOrderNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. That
    // skips the return and falls through to the throw below.
    missingId: {
      id = R.id.iv_shopping_img;
      // findChildViewById searches the views below rootView and returns null when the ID is
      // absent. Its result is assigned to the declared type, so a view of another class under this
      // ID fails with ClassCastException rather than the missing-ID error.
      ImageView ivShoppingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingImg == null) {
        break missingId;
      }

      id = R.id.layout_bottom_fun;
      LinearLayout layoutBottomFun = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomFun == null) {
        break missingId;
      }

      id = R.id.shopping_num_tv;
      TextView shoppingNumTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingNumTv == null) {
        break missingId;
      }

      id = R.id.shopping_selected_iv;
      ImageView shoppingSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingSelectedIv == null) {
        break missingId;
      }

      id = R.id.tv_add_shopping;
      TextView tvAddShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShopping == null) {
        break missingId;
      }

      id = R.id.tv_cancle_order;
      TextView tvCancleOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleOrder == null) {
        break missingId;
      }

      id = R.id.tv_cancle_status;
      TextView tvCancleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleStatus == null) {
        break missingId;
      }

      id = R.id.tv_cancle_time;
      TextView tvCancleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleTime == null) {
        break missingId;
      }

      id = R.id.tv_del_order;
      TextView tvDelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvDelOrder == null) {
        break missingId;
      }

      id = R.id.tv_mall_comment;
      TextView tvMallComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMallComment == null) {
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

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_shopping_config;
      TextView tvShoppingConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingConfig == null) {
        break missingId;
      }

      id = R.id.tv_take_order;
      TextView tvTakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeOrder == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_mall_tag;
      TextView viewMallTag = ViewBindings.findChildViewById(rootView, id);
      if (viewMallTag == null) {
        break missingId;
      }

      id = R.id.view_points_tag;
      ImageView viewPointsTag = ViewBindings.findChildViewById(rootView, id);
      if (viewPointsTag == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast requires the view passed to bind
      // to be a LinearLayout, so any other root type throws ClassCastException here.
      return new ItemMallOrderNewBinding((LinearLayout) rootView, ivShoppingImg, layoutBottomFun,
          shoppingNumTv, shoppingSelectedIv, tvAddShopping, tvCancleOrder, tvCancleStatus,
          tvCancleTime, tvDelOrder, tvMallComment, tvMallMoney, tvMallTitle, tvPayment,
          tvShoppingConfig, tvTakeOrder, viewLine, viewMallTag, viewPointsTag, viewSpace);
    }
    // Example: if every view up to tv_cancle_time is found but tv_del_order is not, id holds
    // R.id.tv_del_order, and the message ends with that ID's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller that catches only other exception
    // types will not intercept a layout lacking a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
