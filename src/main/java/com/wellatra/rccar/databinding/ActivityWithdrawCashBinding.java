/*
 * Collects the views of the activity_withdraw_cash layout into final typed fields. The
 * LinearLayout root holds a header, a tips icon, amount texts, and paired Weixin and Zhifubao
 * groups of icons and texts. inflate builds the tree and passes its root to bind. bind checks each
 * required ID in a fixed order, turns the header view into a LayoutViewHeaderBinding, and builds
 * the instance. Fields are set once in the private constructor, so a binding stays tied to the
 * tree it was bound from.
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

public final class ActivityWithdrawCashBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; main refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with ID header, not the raw View.
   */
  @NonNull
  public final LayoutViewHeaderBinding header;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ImageView ivUserIconWx;

  @NonNull
  public final ImageView ivUserIconZfb;

  @NonNull
  public final ImageView ivWeixinIcon;

  @NonNull
  public final ImageView ivZhifubaoIcon;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashMoney;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView viewBlock1;

  @NonNull
  public final TextView viewBlock2;

  @NonNull
  public final TextView viewTitle1;

  @NonNull
  public final TextView viewTitle2;

  @NonNull
  public final TextView viewWeixinAccount;

  @NonNull
  public final TextView viewWeixinBind;

  @NonNull
  public final TextView viewWeixinTitle;

  @NonNull
  public final TextView viewZhifubaoAccount;

  @NonNull
  public final TextView viewZhifubaoBind;

  @NonNull
  public final TextView viewZhifubaoTitle;

  private ActivityWithdrawCashBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutViewHeaderBinding header, @NonNull ImageView ivTips,
      @NonNull ImageView ivUserIconWx, @NonNull ImageView ivUserIconZfb,
      @NonNull ImageView ivWeixinIcon, @NonNull ImageView ivZhifubaoIcon,
      @NonNull LinearLayout main, @NonNull TextView tvCash, @NonNull TextView tvCashMoney,
      @NonNull TextView tvMoney, @NonNull TextView viewBlock1, @NonNull TextView viewBlock2,
      @NonNull TextView viewTitle1, @NonNull TextView viewTitle2,
      @NonNull TextView viewWeixinAccount, @NonNull TextView viewWeixinBind,
      @NonNull TextView viewWeixinTitle, @NonNull TextView viewZhifubaoAccount,
      @NonNull TextView viewZhifubaoBind, @NonNull TextView viewZhifubaoTitle) {
    this.rootView = rootView;
    this.header = header;
    this.ivTips = ivTips;
    this.ivUserIconWx = ivUserIconWx;
    this.ivUserIconZfb = ivUserIconZfb;
    this.ivWeixinIcon = ivWeixinIcon;
    this.ivZhifubaoIcon = ivZhifubaoIcon;
    this.main = main;
    this.tvCash = tvCash;
    this.tvCashMoney = tvCashMoney;
    this.tvMoney = tvMoney;
    this.viewBlock1 = viewBlock1;
    this.viewBlock2 = viewBlock2;
    this.viewTitle1 = viewTitle1;
    this.viewTitle2 = viewTitle2;
    this.viewWeixinAccount = viewWeixinAccount;
    this.viewWeixinBind = viewWeixinBind;
    this.viewWeixinTitle = viewWeixinTitle;
    this.viewZhifubaoAccount = viewZhifubaoAccount;
    this.viewZhifubaoBind = viewZhifubaoBind;
    this.viewZhifubaoTitle = viewZhifubaoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container LayoutParams and left unattached, so
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root that bind expects.
    // Attachment, when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawCashBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break the message names the view that was
      // absent. Only the first absent ID in this order is reported, even if later ones are also
      // missing.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header becomes its own binding before the remaining lookups run. Any exception from
      // LayoutViewHeaderBinding.bind therefore surfaces before the later IDs are checked.
      LayoutViewHeaderBinding binding_header = LayoutViewHeaderBinding.bind(header);

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.iv_user_icon_wx;
      ImageView ivUserIconWx = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIconWx == null) {
        break missingId;
      }

      id = R.id.iv_user_icon_zfb;
      ImageView ivUserIconZfb = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIconZfb == null) {
        break missingId;
      }

      id = R.id.iv_weixin_icon;
      ImageView ivWeixinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeixinIcon == null) {
        break missingId;
      }

      id = R.id.iv_zhifubao_icon;
      ImageView ivZhifubaoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivZhifubaoIcon == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, after the six lookups above have
      // passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_cash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_cash_money;
      TextView tvCashMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvCashMoney == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.view_block1;
      TextView viewBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock1 == null) {
        break missingId;
      }

      id = R.id.view_block2;
      TextView viewBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock2 == null) {
        break missingId;
      }

      id = R.id.view_title1;
      TextView viewTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle1 == null) {
        break missingId;
      }

      id = R.id.view_title2;
      TextView viewTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle2 == null) {
        break missingId;
      }

      id = R.id.view_weixin_account;
      TextView viewWeixinAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewWeixinAccount == null) {
        break missingId;
      }

      id = R.id.view_weixin_bind;
      TextView viewWeixinBind = ViewBindings.findChildViewById(rootView, id);
      if (viewWeixinBind == null) {
        break missingId;
      }

      id = R.id.view_weixin_title;
      TextView viewWeixinTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewWeixinTitle == null) {
        break missingId;
      }

      id = R.id.view_zhifubao_account;
      TextView viewZhifubaoAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewZhifubaoAccount == null) {
        break missingId;
      }

      id = R.id.view_zhifubao_bind;
      TextView viewZhifubaoBind = ViewBindings.findChildViewById(rootView, id);
      if (viewZhifubaoBind == null) {
        break missingId;
      }

      id = R.id.view_zhifubao_title;
      TextView viewZhifubaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewZhifubaoTitle == null) {
        break missingId;
      }

      // rootView is the same root cast again, so rootView and main hold one object in every
      // instance.
      return new ActivityWithdrawCashBinding((LinearLayout) rootView, binding_header, ivTips,
          ivUserIconWx, ivUserIconZfb, ivWeixinIcon, ivZhifubaoIcon, main, tvCash, tvCashMoney,
          tvMoney, viewBlock1, viewBlock2, viewTitle1, viewTitle2, viewWeixinAccount, viewWeixinBind,
          viewWeixinTitle, viewZhifubaoAccount, viewZhifubaoBind, viewZhifubaoTitle);
    }
    // Example: if every view is present except view_zhifubao_bind, the chain breaks at that step.
    // The thrown NullPointerException then reads Missing required view with ID: followed by a name
    // ending in id/view_zhifubao_bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
