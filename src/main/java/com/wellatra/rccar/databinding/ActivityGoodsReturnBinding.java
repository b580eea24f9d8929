/*
 * Wraps the inflated activity_goods_return layout and exposes its root plus twelve required views
 * found beneath it as final fields. The inflate overloads load the layout and pass it to bind.
 * bind looks up each child id in order and builds the binding only if all are found; the first one
 * missing is named in a NullPointerException. The public main field is the root itself rather than
 * a separate view, so the root is reachable both through main and through getRoot.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityGoodsReturnBinding implements ViewBinding {
  /**
   * The same object as main; exposed through getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReturnMoney;

  @NonNull
  public final EditText etReturnReason;

  @NonNull
  public final ImageView ivShoppingImg;

  /**
   * Refers to the root view itself, not a child, so changes to it affect the whole tree returned
   * by getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvInsertImage;

  @NonNull
  public final TextView shoppingNumTv;

  @NonNull
  public final TextView suggestionSubmit;

  @NonNull
  public final TextView tvMallMoney;

  @NonNull
  public final TextView tvShoppingConfig;

  @NonNull
  public final TextView tvShoppingTitle;

  @NonNull
  public final LinearLayout viewGoodsInfo;

  @NonNull
  public final LinearLayout viewGoodsReturn;

  @NonNull
  public final TextView viewMallTag;

  private ActivityGoodsReturnBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etReturnMoney, @NonNull EditText etReturnReason,
      @NonNull ImageView ivShoppingImg, @NonNull LinearLayout main,
      @NonNull RecyclerView rvInsertImage, @NonNull TextView shoppingNumTv,
      @NonNull TextView suggestionSubmit, @NonNull TextView tvMallMoney,
      @NonNull TextView tvShoppingConfig, @NonNull TextView tvShoppingTitle,
      @NonNull LinearLayout viewGoodsInfo, @NonNull LinearLayout viewGoodsReturn,
      @NonNull TextView viewMallTag) {
    this.rootView = rootView;
    this.etReturnMoney = etReturnMoney;
    this.etReturnReason = etReturnReason;
    this.ivShoppingImg = ivShoppingImg;
    this.main = main;
    this.rvInsertImage = rvInsertImage;
    this.shoppingNumTv = shoppingNumTv;
    this.suggestionSubmit = suggestionSubmit;
    this.tvMallMoney = tvMallMoney;
    this.tvShoppingConfig = tvShoppingConfig;
    this.tvShoppingTitle = tvShoppingTitle;
    this.viewGoodsInfo = viewGoodsInfo;
    this.viewGoodsReturn = viewGoodsReturn;
    this.viewMallTag = viewMallTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container-derived layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; addView below attaches it only when asked, and a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_goods_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsReturnBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks here with id holding the failing id, so the error below names the
    // first missing view in this order.
    missingId: {
      id = R.id.et_return_money;
      EditText etReturnMoney = ViewBindings.findChildViewById(rootView, id);
      if (etReturnMoney == null) {
        break missingId;
      }

      id = R.id.et_return_reason;
      EditText etReturnReason = ViewBindings.findChildViewById(rootView, id);
      if (etReturnReason == null) {
        break missingId;
      }

      id = R.id.iv_shopping_img;
      ImageView ivShoppingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingImg == null) {
        break missingId;
      }

      // No lookup is done here: findChildViewById searches only below the root, so main is taken
      // as the root itself, and this cast needs the root to be a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_insert_image;
      RecyclerView rvInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (rvInsertImage == null) {
        break missingId;
      }

      id = R.id.shopping_num_tv;
      TextView shoppingNumTv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingNumTv == null) {
        break missingId;
      }

      id = R.id.suggestion_submit;
      TextView suggestionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (suggestionSubmit == null) {
        break missingId;
      }

      id = R.id.tv_mall_money;
      TextView tvMallMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMallMoney == null) {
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

      id = R.id.view_goods_info;
      LinearLayout viewGoodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewGoodsInfo == null) {
        break missingId;
      }

      id = R.id.view_goods_return;
      LinearLayout viewGoodsReturn = ViewBindings.findChildViewById(rootView, id);
      if (viewGoodsReturn == null) {
        break missingId;
      }

      id = R.id.view_mall_tag;
      TextView viewMallTag = ViewBindings.findChildViewById(rootView, id);
      if (viewMallTag == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as main, so both fields point to the same
      // LinearLayout.
      return new ActivityGoodsReturnBinding((LinearLayout) rootView, etReturnMoney, etReturnReason,
          ivShoppingImg, main, rvInsertImage, shoppingNumTv, suggestionSubmit, tvMallMoney,
          tvShoppingConfig, tvShoppingTitle, viewGoodsInfo, viewGoodsReturn, viewMallTag);
    }
    // Converted to the full resource name, for example one ending in id/view_mall_tag when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
