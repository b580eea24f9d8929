/*
 * Gives typed access to the item_member_info layout, whose root is a RelativeLayout. inflate
 * produces the view tree, and bind maps the root plus eight descendants to final fields. itemBody
 * and rootView are the same object, so changes made through either affect one view. Descendants
 * are found by id in a fixed sequence, and the first one not found aborts with an exception
 * carrying its resource name.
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

public final class ItemMemberInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance is also stored in itemBody.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the root view, not at a separate child.
   */
  @NonNull
  public final RelativeLayout itemBody;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView ivVipText;

  @NonNull
  public final RelativeLayout layoutMember;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final LinearLayout viewInfoBody;

  /**
   * Takes the root twice, once as rootView and once as itemBody, and is called only by bind after
   * every lookup succeeded.
   */
  private ItemMemberInfoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemBody,
      @NonNull ImageView ivSelected, @NonNull ImageView ivVip, @NonNull TextView ivVipText,
      @NonNull RelativeLayout layoutMember, @NonNull TextView tvDiscount,
      @NonNull TextView tvMoney, @NonNull TextView tvOther, @NonNull TextView tvTicket,
      @NonNull LinearLayout viewInfoBody) {
    this.rootView = rootView;
    this.itemBody = itemBody;
    this.ivSelected = ivSelected;
    this.ivVip = ivVip;
    this.ivVipText = ivVipText;
    this.layoutMember = layoutMember;
    this.tvDiscount = tvDiscount;
    this.tvMoney = tvMoney;
    this.tvOther = tvOther;
    this.tvTicket = tvTicket;
    this.viewInfoBody = viewInfoBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until the caller adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true it is added with addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // itemBody needs no lookup because it is the root cast to RelativeLayout, so it can never be
      // the missing view. The cast throws ClassCastException before any lookup if the root has
      // another type.
      RelativeLayout itemBody = (RelativeLayout) rootView;

      // From here each lookup sets id first so that a break can report it; findChildViewById only
      // matches descendants, never the root.
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_text;
      TextView ivVipText = ViewBindings.findChildViewById(rootView, id);
      if (ivVipText == null) {
        break missingId;
      }

      id = R.id.layout_member;
      RelativeLayout layoutMember = ViewBindings.findChildViewById(rootView, id);
      if (layoutMember == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      // view_info_body is the last check. If it alone is absent, all earlier finds are discarded
      // and the message names view_info_body.
      id = R.id.view_info_body;
      LinearLayout viewInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoBody == null) {
        break missingId;
      }

      return new ItemMemberInfoBinding((RelativeLayout) rootView, itemBody, ivSelected, ivVip,
          ivVipText, layoutMember, tvDiscount, tvMoney, tvOther, tvTicket, viewInfoBody);
    }
    // id still holds the value assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
