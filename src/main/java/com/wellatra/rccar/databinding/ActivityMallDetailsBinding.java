/*
 * Wraps the activity_mall_details layout so callers reach its views through typed final fields
 * instead of repeated lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated tree to bind, and both paths end in bind. bind resolves
 * every required view id and hands all of them to the private constructor in one step. A binding
 * is built only when every view exists, so each field is non-null for the life of the object.
 * getRoot returns the top ConstraintLayout that holds all of them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.youth.banner.Banner;

/**
 * Every field is final and set once in the constructor, so an instance never looks views up again
 * after bind and keeps pointing at the same view objects.
 */
public final class ActivityMallDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout. bind casts the inflated root to this type, so the top element of the layout
   * must remain a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * Typed as the Banner widget, so the element with id banner must be that class or a subclass.
   * The generic result of findChildViewById is cast on assignment, and a view of another type
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final ImageView ivShopping;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutGuarantee;

  @NonNull
  public final LinearLayout layoutShopInfo;

  @NonNull
  public final LinearLayout layoutShoppingExchange;

  @NonNull
  public final LinearLayout layoutShoppingPrice;

  @NonNull
  public final LinearLayout layoutTypeLogistics;

  @NonNull
  public final LinearLayout layoutTypeParameter;

  @NonNull
  public final LinearLayout layoutTypeSelect;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Only a reference to the list view: no adapter or layout manager is set here, so the caller
   * must attach both before any item can show.
   */
  @NonNull
  public final RecyclerView rvFreeGift;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvPriceDes;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShoppingExchange;

  @NonNull
  public final TextView tvShoppingFreight;

  @NonNull
  public final TextView tvShoppingLocal;

  @NonNull
  public final TextView tvShoppingLogistics;

  @NonNull
  public final TextView tvShoppingPrice;

  @NonNull
  public final TextView tvShoppingSold;

  @NonNull
  public final TextView tvShoppingTitle;

  @NonNull
  public final LinearLayout viewGift;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument.
   * Arguments follow the field order and are stored as given, with no checks of their own.
   */
  private ActivityMallDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull Banner banner, @NonNull ImageView ivMore, @NonNull ImageView ivShopLogo,
      @NonNull ImageView ivShopping, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutComment, @NonNull LinearLayout layoutGuarantee,
      @NonNull LinearLayout layoutShopInfo, @NonNull LinearLayout layoutShoppingExchange,
      @NonNull LinearLayout layoutShoppingPrice, @NonNull LinearLayout layoutTypeLogistics,
      @NonNull LinearLayout layoutTypeParameter, @NonNull LinearLayout layoutTypeSelect,
      @NonNull LinearLayout linearLayout, @NonNull NestedScrollView nestedScrollView2,
      @NonNull TextView pageTitle, @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvFreeGift,
      @NonNull TextView tvAdd, @NonNull TextView tvBuy, @NonNull TextView tvExchange,
      @NonNull TextView tvPriceDes, @NonNull TextView tvRemove, @NonNull TextView tvShopInfo,
      @NonNull TextView tvShopName, @NonNull TextView tvShoppingExchange,
      @NonNull TextView tvShoppingFreight, @NonNull TextView tvShoppingLocal,
      @NonNull TextView tvShoppingLogistics, @NonNull TextView tvShoppingPrice,
      @NonNull TextView tvShoppingSold, @NonNull TextView tvShoppingTitle,
      @NonNull LinearLayout viewGift) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.banner = banner;
    this.ivMore = ivMore;
    this.ivShopLogo = ivShopLogo;
    this.ivShopping = ivShopping;
    this.layoutBottom = layoutBottom;
    this.layoutComment = layoutComment;
    this.layoutGuarantee = layoutGuarantee;
    this.layoutShopInfo = layoutShopInfo;
    this.layoutShoppingExchange = layoutShoppingExchange;
    this.layoutShoppingPrice = layoutShoppingPrice;
    this.layoutTypeLogistics = layoutTypeLogistics;
    this.layoutTypeParameter = layoutTypeParameter;
    this.layoutTypeSelect = layoutTypeSelect;
    this.linearLayout = linearLayout;
    this.nestedScrollView2 = nestedScrollView2;
    this.pageTitle = pageTitle;
    this.rlTop = rlTop;
    this.rvFreeGift = rvFreeGift;
    this.tvAdd = tvAdd;
    this.tvBuy = tvBuy;
    this.tvExchange = tvExchange;
    this.tvPriceDes = tvPriceDes;
    this.tvRemove = tvRemove;
    this.tvShopInfo = tvShopInfo;
    this.tvShopName = tvShopName;
    this.tvShoppingExchange = tvShoppingExchange;
    this.tvShoppingFreight = tvShoppingFreight;
    this.tvShoppingLocal = tvShoppingLocal;
    this.tvShoppingLogistics = tvShoppingLogistics;
    this.tvShoppingPrice = tvShoppingPrice;
    this.tvShoppingSold = tvShoppingSold;
    this.tvShoppingTitle = tvShoppingTitle;
    this.viewGift = viewGift;
  }

  /**
   * Returns the same root object passed to bind, not a copy. After an inflate call with
   * attachToParent false, it has no parent until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a
   * container and is returned unattached.
   */
  @NonNull
  public static ActivityMallDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // rather than the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_mall_details, parent, false);
    // The view is added by hand instead of through the inflater. Passing true with a null parent
    // fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each required id up under rootView in a fixed order and stops at the first absent one.
   * The reported id is therefore the earliest missing view in that order, not necessarily the only
   * one. For example, if both tv_add and view_gift are missing, the message names tv_add. Nothing
   * is partly built on failure.
   */
  @NonNull
  public static ActivityMallDetailsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back_icon;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root's own id is never matched by these lookups.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.iv_shopping;
      ImageView ivShopping = ViewBindings.findChildViewById(rootView, id);
      if (ivShopping == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_guarantee;
      LinearLayout layoutGuarantee = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuarantee == null) {
        break missingId;
      }

      id = R.id.layout_shop_info;
      LinearLayout layoutShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopInfo == null) {
        break missingId;
      }

      id = R.id.layout_shopping_exchange;
      LinearLayout layoutShoppingExchange = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingExchange == null) {
        break missingId;
      }

      id = R.id.layout_shopping_price;
      LinearLayout layoutShoppingPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutShoppingPrice == null) {
        break missingId;
      }

      id = R.id.layout_type_logistics;
      LinearLayout layoutTypeLogistics = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeLogistics == null) {
        break missingId;
      }

      id = R.id.layout_type_parameter;
      LinearLayout layoutTypeParameter = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeParameter == null) {
        break missingId;
      }

      id = R.id.layout_type_select;
      LinearLayout layoutTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeSelect == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_free_gift;
      RecyclerView rvFreeGift = ViewBindings.findChildViewById(rootView, id);
      if (rvFreeGift == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_price_des;
      TextView tvPriceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDes == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_shop_info;
      TextView tvShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShopInfo == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_shopping_exchange;
      TextView tvShoppingExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingExchange == null) {
        break missingId;
      }

      id = R.id.tv_shopping_freight;
      TextView tvShoppingFreight = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingFreight == null) {
        break missingId;
      }

      id = R.id.tv_shopping_local;
      TextView tvShoppingLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingLocal == null) {
        break missingId;
      }

      id = R.id.tv_shopping_logistics;
      TextView tvShoppingLogistics = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingLogistics == null) {
        break missingId;
      }

      id = R.id.tv_shopping_price;
      TextView tvShoppingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingPrice == null) {
        break missingId;
      }

      id = R.id.tv_shopping_sold;
      TextView tvShoppingSold = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingSold == null) {
        break missingId;
      }

      id = R.id.tv_shopping_title;
      TextView tvShoppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingTitle == null) {
        break missingId;
      }

      id = R.id.view_gift;
      LinearLayout viewGift = ViewBindings.findChildViewById(rootView, id);
      if (viewGift == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A root that is not a
      // ConstraintLayout therefore surfaces as a ClassCastException only when no view is missing;
      // otherwise the missing-view error comes first.
      return new ActivityMallDetailsBinding((ConstraintLayout) rootView, backIcon, banner, ivMore,
          ivShopLogo, ivShopping, layoutBottom, layoutComment, layoutGuarantee, layoutShopInfo,
          layoutShoppingExchange, layoutShoppingPrice, layoutTypeLogistics, layoutTypeParameter,
          layoutTypeSelect, linearLayout, nestedScrollView2, pageTitle, rlTop, rvFreeGift, tvAdd,
          tvBuy, tvExchange, tvPriceDes, tvRemove, tvShopInfo, tvShopName, tvShoppingExchange,
          tvShoppingFreight, tvShoppingLocal, tvShoppingLogistics, tvShoppingPrice, tvShoppingSold,
          tvShoppingTitle, viewGift);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources, which would
    // replace the intended error.
    String missingId = rootView.getResources().getResourceName(id);
    // No checked exception is declared, so a caller that wants to handle a broken layout must
    // catch this NullPointerException explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
