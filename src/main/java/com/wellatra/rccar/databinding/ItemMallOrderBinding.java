/*
 * Binds the twenty-four children of the item_mall_order layout to typed fields under a
 * RelativeLayout root, so callers can reach them without looking them up again. Both inflate
 * methods inflate the layout and pass the root to bind. An existing root can also be bound
 * directly. bind looks up each ID in turn, checking them in alphabetical order of their ID names.
 * It builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing ID, so a caller never receives a binding with a
 * null field.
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

public final class ItemMallOrderBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top-level element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBusavatar;

  @NonNull
  public final ImageView ivShoppingImg;

  /**
   * A LinearLayout, so the view behind layout_bottom_fun must be a LinearLayout or the implicit
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutBottomFun;

  @NonNull
  public final TextView shoppingNumTv;

  @NonNull
  public final ImageView shoppingSelectedIv;

  @NonNull
  public final TextView tvAddShopping;

  @NonNull
  public final TextView tvAftersalesInfo;

  @NonNull
  public final TextView tvBusname;

  @NonNull
  public final TextView tvCancleOrder;

  @NonNull
  public final TextView tvDelOrder;

  @NonNull
  public final TextView tvLogistics;

  @NonNull
  public final TextView tvMallAftersales;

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
   * Both this and viewGoodsInfo are typed as LinearLayout, so the views behind view_businfo and
   * view_goods_info must be LinearLayouts.
   */
  @NonNull
  public final LinearLayout viewBusinfo;

  @NonNull
  public final LinearLayout viewGoodsInfo;

  /**
   * A TextView despite its name, so the view carrying view_mall_tag must be a TextView.
   */
  @NonNull
  public final TextView viewMallTag;

  /**
   * An ImageView, so the view carrying view_points_tag must be an ImageView.
   */
  @NonNull
  public final ImageView viewPointsTag;

  /**
   * Typed as plain View, so any view class can carry view_space. By contrast, viewSpaceText below
   * must be a TextView.
   */
  @NonNull
  public final View viewSpace;

  @NonNull
  public final TextView viewSpaceText;

  /**
   * Private, so instances come only from bind. Seventeen arguments are TextViews, so swapping two
   * of them, here or in the call in bind, still compiles but binds the wrong views.
   */
  private ItemMallOrderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBusavatar,
      @NonNull ImageView ivShoppingImg, @NonNull LinearLayout layoutBottomFun,
      @NonNull TextView shoppingNumTv, @NonNull ImageView shoppingSelectedIv,
      @NonNull TextView tvAddShopping, @NonNull TextView tvAftersalesInfo,
      @NonNull TextView tvBusname, @NonNull TextView tvCancleOrder, @NonNull TextView tvDelOrder,
      @NonNull TextView tvLogistics, @NonNull TextView tvMallAftersales,
      @NonNull TextView tvMallComment, @NonNull TextView tvMallMoney, @NonNull TextView tvMallTitle,
      @NonNull TextView tvPayment, @NonNull TextView tvShoppingConfig, @NonNull TextView tvTakeOrder,
      @NonNull LinearLayout viewBusinfo, @NonNull LinearLayout viewGoodsInfo,
      @NonNull TextView viewMallTag, @NonNull ImageView viewPointsTag, @NonNull View viewSpace,
      @NonNull TextView viewSpaceText) {
    this.rootView = rootView;
    this.ivBusavatar = ivBusavatar;
    this.ivShoppingImg = ivShoppingImg;
    this.layoutBottomFun = layoutBottomFun;
    this.shoppingNumTv = shoppingNumTv;
    this.shoppingSelectedIv = shoppingSelectedIv;
    this.tvAddShopping = tvAddShopping;
    this.tvAftersalesInfo = tvAftersalesInfo;
    this.tvBusname = tvBusname;
    this.tvCancleOrder = tvCancleOrder;
    this.tvDelOrder = tvDelOrder;
    this.tvLogistics = tvLogistics;
    this.tvMallAftersales = tvMallAftersales;
    this.tvMallComment = tvMallComment;
    this.tvMallMoney = tvMallMoney;
    this.tvMallTitle = tvMallTitle;
    this.tvPayment = tvPayment;
    this.tvShoppingConfig = tvShoppingConfig;
    this.tvTakeOrder = tvTakeOrder;
    this.viewBusinfo = viewBusinfo;
    this.viewGoodsInfo = viewGoodsInfo;
    this.viewMallTag = viewMallTag;
    this.viewPointsTag = viewPointsTag;
    this.viewSpace = viewSpace;
    this.viewSpaceText = viewSpaceText;
  }

  /**
   * Returns the RelativeLayout root that bind was given. The narrower return type still satisfies
   * the ViewBinding contract.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent LayoutParams and is not attached to anything.
   */
  @NonNull
  public static ItemMallOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own root. Passing true would
    // make inflate return the parent, and bind would then search the wrong view. The parent still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_mall_order, parent, false);
    // Attaching here requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break jumps straight to the throw after this block, with id holding the failed ID.
    // Because the lookups run in a fixed order, when several views are absent only the earliest is
    // reported. For example, if both tv_busname and view_space are missing, tv_busname is
    // reported.
    missingId: {
      id = R.id.iv_busavatar;
      ImageView ivBusavatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBusavatar == null) {
        break missingId;
      }

      id = R.id.iv_shopping_img;
      ImageView ivShoppingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingImg == null) {
        break missingId;
      }

      id = R.id.layout_bottom_fun;
      LinearLayout layoutBottomFun = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomFun == null) {
        break missingId;
      }

      // Each lookup reuses id before the search, so id always names the lookup in progress when a
      // break occurs.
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

      id = R.id.tv_aftersales_info;
      TextView tvAftersalesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAftersalesInfo == null) {
        break missingId;
      }

      id = R.id.tv_busname;
      TextView tvBusname = ViewBindings.findChildViewById(rootView, id);
      if (tvBusname == null) {
        break missingId;
      }

      id = R.id.tv_cancle_order;
      TextView tvCancleOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancleOrder == null) {
        break missingId;
      }

      id = R.id.tv_del_order;
      TextView tvDelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvDelOrder == null) {
        break missingId;
      }

      id = R.id.tv_logistics;
      TextView tvLogistics = ViewBindings.findChildViewById(rootView, id);
      if (tvLogistics == null) {
        break missingId;
      }

      id = R.id.tv_mall_aftersales;
      TextView tvMallAftersales = ViewBindings.findChildViewById(rootView, id);
      if (tvMallAftersales == null) {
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

      id = R.id.view_businfo;
      LinearLayout viewBusinfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBusinfo == null) {
        break missingId;
      }

      id = R.id.view_goods_info;
      LinearLayout viewGoodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewGoodsInfo == null) {
        break missingId;
      }

      // The type each local is declared with must match the class of the view in the layout.
      // Otherwise the implicit cast from the generic lookup throws ClassCastException rather than
      // reporting a missing ID.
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

      id = R.id.view_space_text;
      TextView viewSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceText == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemMallOrderBinding((RelativeLayout) rootView, ivBusavatar, ivShoppingImg,
          layoutBottomFun, shoppingNumTv, shoppingSelectedIv, tvAddShopping, tvAftersalesInfo,
          tvBusname, tvCancleOrder, tvDelOrder, tvLogistics, tvMallAftersales, tvMallComment,
          tvMallMoney, tvMallTitle, tvPayment, tvShoppingConfig, tvTakeOrder, viewBusinfo,
          viewGoodsInfo, viewMallTag, viewPointsTag, viewSpace, viewSpaceText);
    }
    // Converts the failed numeric ID into its package:type/name resource name. This throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends the bind call here, so no partially filled instance is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
