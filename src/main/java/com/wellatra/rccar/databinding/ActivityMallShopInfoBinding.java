/*
 * Holds typed references to the views of R.layout.activity_mall_shop_info, whose root is a
 * ConstraintLayout. Callers get an instance only through inflate or bind. bind finds eight
 * required child views by ID and stops at the first that is missing, throwing a
 * NullPointerException that names it. Otherwise it passes them, with the root, to the private
 * constructor, and the root is then reachable both through getRoot and through the main field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityMallShopInfoBinding implements ViewBinding {
  /**
   * ConstraintLayout root; bind throws ClassCastException if the layout's top view is of another
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final LinearLayout layoutShopInfo;

  /**
   * Same object as rootView, set by casting rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvBondStatus;

  @NonNull
  public final TextView tvGotoGuarantee;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final TextView tvShopName;

  /**
   * Private, so every instance comes from bind with all nine views present.
   */
  private ActivityMallShopInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivShopLogo, @NonNull LinearLayout layoutShopInfo,
      @NonNull ConstraintLayout main, @NonNull TextView tvBondStatus,
      @NonNull TextView tvGotoGuarantee, @NonNull TextView tvPhoto, @NonNull TextView tvShopInfo,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivShopLogo = ivShopLogo;
    this.layoutShopInfo = layoutShopInfo;
    this.main = main;
    this.tvBondStatus = tvBondStatus;
    this.tvGotoGuarantee = tvGotoGuarantee;
    this.tvPhoto = tvPhoto;
    this.tvShopInfo = tvShopInfo;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout parameters. Attaching is left to the next step, so bind
    // always receives the new root rather than parent.
    View root = inflater.inflate(R.layout.activity_mall_shop_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallShopInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so after a break it identifies the missing view. For example,
    // with iv_photo and iv_shop_logo present and layout_shop_info absent, the message names
    // layout_shop_info.
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.layout_shop_info;
      LinearLayout layoutShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopInfo == null) {
        break missingId;
      }

      // Cast rather than found, and only after three lookups, so a missing earlier child is
      // reported before a wrong root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_bond_status;
      TextView tvBondStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBondStatus == null) {
        break missingId;
      }

      id = R.id.tv_goto_guarantee;
      TextView tvGotoGuarantee = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoGuarantee == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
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

      // All eight lookups passed; the same root goes in as both rootView and main.
      return new ActivityMallShopInfoBinding((ConstraintLayout) rootView, ivPhoto, ivShopLogo,
          layoutShopInfo, main, tvBondStatus, tvGotoGuarantee, tvPhoto, tvShopInfo, tvShopName);
    }
    // Resolves the failing ID to its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
