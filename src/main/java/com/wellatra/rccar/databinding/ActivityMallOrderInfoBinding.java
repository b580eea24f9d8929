/*
 * Holds direct references to the views of the R.layout.activity_mall_order_info layout, so callers
 * can reach each one without repeated ID lookups. Both inflate overloads end in bind. bind finds
 * every required view by its ID under the root, stops at the first one that is absent and throws,
 * and otherwise passes them all to the private constructor. The root is a LinearLayout and is
 * exposed twice, through getRoot and through the main field. An instance holds nothing but these
 * final references.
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

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root view
 * through getRoot.
 */
public final class ActivityMallOrderInfoBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it is private, returned by getRoot, and the same object as
   * main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressAddress;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressPhone;

  @NonNull
  public final ImageView ivShoppingImg;

  @NonNull
  public final LinearLayout layoutCouponInfo;

  @NonNull
  public final LinearLayout layoutDeliveryType;

  @NonNull
  public final LinearLayout layoutPriceInfo;

  /**
   * Not looked up by ID: bind assigns the root LinearLayout itself here, so main and getRoot()
   * refer to one view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView shoppingNumTv;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvDeliveryType;

  @NonNull
  public final TextView tvExpressPrice;

  @NonNull
  public final TextView tvMallMoney;

  @NonNull
  public final TextView tvPayInfo;

  /**
   * Held as an ImageView although its name starts with tv, so TextView setters are not available
   * on it.
   */
  @NonNull
  public final ImageView tvPayMethod;

  @NonNull
  public final TextView tvPayOrderNo;

  @NonNull
  public final TextView tvPayOrderTime;

  @NonNull
  public final TextView tvReduceInfo;

  @NonNull
  public final TextView tvShoppingConfig;

  @NonNull
  public final TextView tvShoppingTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final LinearLayout viewGoodsInfo;

  @NonNull
  public final TextView viewMallTag;

  @NonNull
  public final LinearLayout viewMinus;

  @NonNull
  public final LinearLayout viewMrthod;

  @NonNull
  public final ImageView viewPointsTag;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * argument; it only stores the references.
   */
  private ActivityMallOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView addressAddress,
      @NonNull TextView addressName, @NonNull TextView addressPhone, @NonNull ImageView ivShoppingImg,
      @NonNull LinearLayout layoutCouponInfo, @NonNull LinearLayout layoutDeliveryType,
      @NonNull LinearLayout layoutPriceInfo, @NonNull LinearLayout main,
      @NonNull TextView shoppingNumTv, @NonNull TextView tvCouponInfo, @NonNull TextView tvDeliveryType,
      @NonNull TextView tvExpressPrice, @NonNull TextView tvMallMoney, @NonNull TextView tvPayInfo,
      @NonNull ImageView tvPayMethod, @NonNull TextView tvPayOrderNo, @NonNull TextView tvPayOrderTime,
      @NonNull TextView tvReduceInfo, @NonNull TextView tvShoppingConfig,
      @NonNull TextView tvShoppingTitle, @NonNull TextView tvTotalPrice,
      @NonNull LinearLayout viewGoodsInfo, @NonNull TextView viewMallTag,
      @NonNull LinearLayout viewMinus, @NonNull LinearLayout viewMrthod,
      @NonNull ImageView viewPointsTag) {
    this.rootView = rootView;
    this.addressAddress = addressAddress;
    this.addressName = addressName;
    this.addressPhone = addressPhone;
    this.ivShoppingImg = ivShoppingImg;
    this.layoutCouponInfo = layoutCouponInfo;
    this.layoutDeliveryType = layoutDeliveryType;
    this.layoutPriceInfo = layoutPriceInfo;
    this.main = main;
    this.shoppingNumTv = shoppingNumTv;
    this.tvCouponInfo = tvCouponInfo;
    this.tvDeliveryType = tvDeliveryType;
    this.tvExpressPrice = tvExpressPrice;
    this.tvMallMoney = tvMallMoney;
    this.tvPayInfo = tvPayInfo;
    this.tvPayMethod = tvPayMethod;
    this.tvPayOrderNo = tvPayOrderNo;
    this.tvPayOrderTime = tvPayOrderTime;
    this.tvReduceInfo = tvReduceInfo;
    this.tvShoppingConfig = tvShoppingConfig;
    this.tvShoppingTitle = tvShoppingTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.viewGoodsInfo = viewGoodsInfo;
    this.viewMallTag = viewMallTag;
    this.viewMinus = viewMinus;
    this.viewMrthod = viewMrthod;
    this.viewPointsTag = viewPointsTag;
  }

  /**
   * Returns the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false, so the
   * root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityMallOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to parent only if asked, then binds it; a missing child ID makes
   * bind throw before anything is returned.
   */
  @NonNull
  public static ActivityMallOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for that parent. The false flag
    // makes inflate return the new root rather than parent, so bind always receives the inflated
    // view.
    View root = inflater.inflate(R.layout.activity_mall_order_info, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception comes after
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMallOrderInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every lookup that finds nothing breaks out of it with id still set to the ID
    // that failed, and only full success reaches the return inside it.
    missingId: {
      // Lookups run in field order, and the first absent view decides which ID the exception
      // names. For example, if address_address and address_name exist but address_phone does not,
      // id stays R.id.address_phone and the later lookups are skipped.
      id = R.id.address_address;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. The result is assigned to the declared type, so a view of another class with this ID
      // fails with ClassCastException instead.
      TextView addressAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressAddress == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_phone;
      TextView addressPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressPhone == null) {
        break missingId;
      }

      id = R.id.iv_shopping_img;
      ImageView ivShoppingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingImg == null) {
        break missingId;
      }

      id = R.id.layout_coupon_info;
      LinearLayout layoutCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponInfo == null) {
        break missingId;
      }

      id = R.id.layout_delivery_type;
      LinearLayout layoutDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryType == null) {
        break missingId;
      }

      id = R.id.layout_price_info;
      LinearLayout layoutPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceInfo == null) {
        break missingId;
      }

      // main needs no lookup because it is the root. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout, and it runs only after the seven lookups above
      // succeed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.shopping_num_tv;
      TextView shoppingNumTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingNumTv == null) {
        break missingId;
      }

      id = R.id.tv_coupon_info;
      TextView tvCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponInfo == null) {
        break missingId;
      }

      id = R.id.tv_delivery_type;
      TextView tvDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_express_price;
      TextView tvExpressPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressPrice == null) {
        break missingId;
      }

      id = R.id.tv_mall_money;
      TextView tvMallMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMallMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_info;
      TextView tvPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfo == null) {
        break missingId;
      }

      // The view with ID tv_pay_method must be an ImageView here, matching the field type.
      id = R.id.tv_pay_method;
      ImageView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_pay_order_no;
      TextView tvPayOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_pay_order_time;
      TextView tvPayOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_reduce_info;
      TextView tvReduceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReduceInfo == null) {
        break missingId;
      }

      id = R.id.tv_shopping_config;
      TextView tvShoppingConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingConfig == null) {
        break missingId;
      }

      id = R.id.tv_shopping_title;
      TextView tvShoppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_goods_info;
      LinearLayout viewGoodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewGoodsInfo == null) {
        break missingId;
      }

      id = R.id.view_mall_tag;
      TextView viewMallTag = ViewBindings.findChildViewById(rootView, id);
      if (viewMallTag == null) {
        break missingId;
      }

      id = R.id.view_minus;
      LinearLayout viewMinus = ViewBindings.findChildViewById(rootView, id);
      if (viewMinus == null) {
        break missingId;
      }

      // R.id.view_mrthod must exist in the layout resources under exactly this name, or this line
      // no longer compiles.
      id = R.id.view_mrthod;
      LinearLayout viewMrthod = ViewBindings.findChildViewById(rootView, id);
      if (viewMrthod == null) {
        break missingId;
      }

      id = R.id.view_points_tag;
      ImageView viewPointsTag = ViewBindings.findChildViewById(rootView, id);
      if (viewPointsTag == null) {
        break missingId;
      }

      // Reached only when all 25 child lookups returned views; rootView is cast again for the
      // private field, so it and main hold the same object.
      return new ActivityMallOrderInfoBinding((LinearLayout) rootView, addressAddress, addressName,
          addressPhone, ivShoppingImg, layoutCouponInfo, layoutDeliveryType, layoutPriceInfo, main,
          shoppingNumTv, tvCouponInfo, tvDeliveryType, tvExpressPrice, tvMallMoney, tvPayInfo,
          tvPayMethod, tvPayOrderNo, tvPayOrderTime, tvReduceInfo, tvShoppingConfig, tvShoppingTitle,
          tvTotalPrice, viewGoodsInfo, viewMallTag, viewMinus, viewMrthod, viewPointsTag);
    }
    // id still holds the ID whose lookup returned null, so getResourceName turns it into its full
    // resource name for the message. This local shares its name with the block label, which Java
    // allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
