/*
 * Binds the order-submission screen's layout, fragment_mall_submit, to typed fields so callers
 * avoid repeated findViewById calls. A caller gets an instance from one of the inflate methods,
 * which create the view tree, or from bind, which wraps a tree that already exists. Either path
 * ends in bind, which looks up 28 views by ID in a fixed order and stops at the first one that is
 * absent. The finished object is immutable and holds the same view objects that live in the
 * hierarchy, so writes through its fields change what is on screen.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * Each public field is final and set exactly once in the constructor, so a binding never changes
 * which views it points at. To see a fresh tree, create a new binding.
 */
public final class FragmentMallSubmitBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received, cast to that type. It stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three address fields are EditText and so accept typed input. Every other text field in
   * this class is a plain TextView.
   */
  @NonNull
  public final EditText addressAddress;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final EditText addressName;

  @NonNull
  public final EditText addressPhone;

  @NonNull
  public final LinearLayout layoutCouponInfo;

  @NonNull
  public final LinearLayout layoutExchangeInfo;

  @NonNull
  public final LinearLayout layoutOrderService;

  @NonNull
  public final LinearLayout layoutPayType;

  @NonNull
  public final LinearLayout layoutPriceInfo;

  @NonNull
  public final LinearLayout layoutWeixin;

  @NonNull
  public final LinearLayout layoutYue;

  @NonNull
  public final LinearLayout layoutZhifubao;

  /**
   * The declared type of each field is enforced when bind assigns the looked-up view. If the
   * layout ever declares mall_submit as a type that is not a TextView, bind fails with a
   * ClassCastException rather than returning.
   */
  @NonNull
  public final TextView mallSubmit;

  /**
   * Both lists are bound here without adapters or layout managers. Those must be attached by
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvFreeGift;

  @NonNull
  public final RecyclerView rvMallshopping;

  @NonNull
  public final TextView shopLocation;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvExchangePoint;

  @NonNull
  public final TextView tvLogisticsPrice;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPayInfo;

  @NonNull
  public final TextView tvReduceInfo;

  @NonNull
  public final TextView tvReturnGoods;

  @NonNull
  public final TextView tvSelfPickup;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final LinearLayout viewGift;

  @NonNull
  public final LinearLayout viewLogistics;

  @NonNull
  public final LinearLayout viewShopLocation;

  private FragmentMallSubmitBinding(@NonNull FrameLayout rootView, @NonNull EditText addressAddress,
      @NonNull LinearLayout addressLayout, @NonNull EditText addressName,
      @NonNull EditText addressPhone, @NonNull LinearLayout layoutCouponInfo,
      @NonNull LinearLayout layoutExchangeInfo, @NonNull LinearLayout layoutOrderService,
      @NonNull LinearLayout layoutPayType, @NonNull LinearLayout layoutPriceInfo,
      @NonNull LinearLayout layoutWeixin, @NonNull LinearLayout layoutYue,
      @NonNull LinearLayout layoutZhifubao, @NonNull TextView mallSubmit,
      @NonNull RecyclerView rvFreeGift, @NonNull RecyclerView rvMallshopping,
      @NonNull TextView shopLocation, @NonNull TextView tvCouponInfo,
      @NonNull TextView tvExchangePoint, @NonNull TextView tvLogisticsPrice,
      @NonNull TextView tvPackage, @NonNull TextView tvPayInfo, @NonNull TextView tvReduceInfo,
      @NonNull TextView tvReturnGoods, @NonNull TextView tvSelfPickup,
      @NonNull TextView tvTotalPrice, @NonNull LinearLayout viewGift,
      @NonNull LinearLayout viewLogistics, @NonNull LinearLayout viewShopLocation) {
    // Plain reference assignments. Nothing is copied, so a field and the on-screen view are the
    // same object.
    this.rootView = rootView;
    this.addressAddress = addressAddress;
    this.addressLayout = addressLayout;
    this.addressName = addressName;
    this.addressPhone = addressPhone;
    this.layoutCouponInfo = layoutCouponInfo;
    this.layoutExchangeInfo = layoutExchangeInfo;
    this.layoutOrderService = layoutOrderService;
    this.layoutPayType = layoutPayType;
    this.layoutPriceInfo = layoutPriceInfo;
    this.layoutWeixin = layoutWeixin;
    this.layoutYue = layoutYue;
    this.layoutZhifubao = layoutZhifubao;
    this.mallSubmit = mallSubmit;
    this.rvFreeGift = rvFreeGift;
    this.rvMallshopping = rvMallshopping;
    this.shopLocation = shopLocation;
    this.tvCouponInfo = tvCouponInfo;
    this.tvExchangePoint = tvExchangePoint;
    this.tvLogisticsPrice = tvLogisticsPrice;
    this.tvPackage = tvPackage;
    this.tvPayInfo = tvPayInfo;
    this.tvReduceInfo = tvReduceInfo;
    this.tvReturnGoods = tvReturnGoods;
    this.tvSelfPickup = tvSelfPickup;
    this.tvTotalPrice = tvTotalPrice;
    this.viewGift = viewGift;
    this.viewLogistics = viewLogistics;
    this.viewShopLocation = viewShopLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no parent to build LayoutParams from. The root's
   * layout_ attributes from the XML therefore have no effect until the view is added somewhere.
   */
  @NonNull
  public static FragmentMallSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams that match it, but attachToRoot is false.
    // This way inflate returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_mall_submit, parent, false);
    // When attachToParent is true, parent is dereferenced here, so that combination needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an existing tree, for example a view that a fragment already inflated. The lookups run
   * in the order the fields are declared, from address_address through view_shop_location.
   */
  @NonNull
  public static FragmentMallSubmitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below.
    // Since id always holds the last ID tried, that is the one reported.
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the ID of the view
      // that was not found.
      id = R.id.address_address;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // nothing matches. The assignment to the declared type adds the cast check.
      EditText addressAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressAddress == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_name;
      EditText addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_phone;
      EditText addressPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressPhone == null) {
        break missingId;
      }

      id = R.id.layout_coupon_info;
      LinearLayout layoutCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponInfo == null) {
        break missingId;
      }

      id = R.id.layout_exchange_info;
      LinearLayout layoutExchangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutExchangeInfo == null) {
        break missingId;
      }

      id = R.id.layout_order_service;
      LinearLayout layoutOrderService = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderService == null) {
        break missingId;
      }

      id = R.id.layout_pay_type;
      LinearLayout layoutPayType = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayType == null) {
        break missingId;
      }

      id = R.id.layout_price_info;
      LinearLayout layoutPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceInfo == null) {
        break missingId;
      }

      id = R.id.layout_weixin;
      LinearLayout layoutWeixin = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeixin == null) {
        break missingId;
      }

      id = R.id.layout_yue;
      LinearLayout layoutYue = ViewBindings.findChildViewById(rootView, id);
      if (layoutYue == null) {
        break missingId;
      }

      id = R.id.layout_zhifubao;
      LinearLayout layoutZhifubao = ViewBindings.findChildViewById(rootView, id);
      if (layoutZhifubao == null) {
        break missingId;
      }

      id = R.id.mall_submit;
      TextView mallSubmit = ViewBindings.findChildViewById(rootView, id);
      if (mallSubmit == null) {
        break missingId;
      }

      id = R.id.rv_free_gift;
      RecyclerView rvFreeGift = ViewBindings.findChildViewById(rootView, id);
      if (rvFreeGift == null) {
        break missingId;
      }

      id = R.id.rv_mallshopping;
      RecyclerView rvMallshopping = ViewBindings.findChildViewById(rootView, id);
      if (rvMallshopping == null) {
        break missingId;
      }

      id = R.id.shop_location;
      TextView shopLocation = ViewBindings.findChildViewById(rootView, id);
      if (shopLocation == null) {
        break missingId;
      }

      id = R.id.tv_coupon_info;
      TextView tvCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponInfo == null) {
        break missingId;
      }

      id = R.id.tv_exchange_point;
      TextView tvExchangePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangePoint == null) {
        break missingId;
      }

      id = R.id.tv_logistics_price;
      TextView tvLogisticsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsPrice == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_pay_info;
      TextView tvPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfo == null) {
        break missingId;
      }

      id = R.id.tv_reduce_info;
      TextView tvReduceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReduceInfo == null) {
        break missingId;
      }

      id = R.id.tv_return_goods;
      TextView tvReturnGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnGoods == null) {
        break missingId;
      }

      id = R.id.tv_self_pickup;
      TextView tvSelfPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfPickup == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_gift;
      LinearLayout viewGift = ViewBindings.findChildViewById(rootView, id);
      if (viewGift == null) {
        break missingId;
      }

      id = R.id.view_logistics;
      LinearLayout viewLogistics = ViewBindings.findChildViewById(rootView, id);
      if (viewLogistics == null) {
        break missingId;
      }

      id = R.id.view_shop_location;
      LinearLayout viewShopLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewShopLocation == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout. Passing a different kind of
      // view throws a ClassCastException here, after all 28 lookups have already succeeded.
      return new FragmentMallSubmitBinding((FrameLayout) rootView, addressAddress, addressLayout,
          addressName, addressPhone, layoutCouponInfo, layoutExchangeInfo, layoutOrderService,
          layoutPayType, layoutPriceInfo, layoutWeixin, layoutYue, layoutZhifubao, mallSubmit,
          rvFreeGift, rvMallshopping, shopLocation, tvCouponInfo, tvExchangePoint, tvLogisticsPrice,
          tvPackage, tvPayInfo, tvReduceInfo, tvReturnGoods, tvSelfPickup, tvTotalPrice, viewGift,
          viewLogistics, viewShopLocation);
    }
    // Turns the numeric ID into its resource name, such as a name ending in id/address_phone when
    // only that view is missing. A reader can then locate it in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException, so callers that catch that type also catch a
    // missing-view failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
