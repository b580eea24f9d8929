/*
 * Wraps one inflated item_my_friend row: a LinearLayout root, a SwipeDragLayout, a menuLayout
 * container, one ImageView, several TextViews and a plain status View, all reached through final
 * fields. inflate builds the tree, and bind resolves ten descendants by id in the order they are
 * declared before calling the private constructor. If any id is absent from the tree, binding
 * stops at the first such id and throws an exception naming it. A layout edit that drops or
 * renames one of these views therefore fails at bind time rather than later, when the field is
 * used.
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

import com.quaneza.viewutils.SwipeDragLayout;
import com.wellatra.rccar.R;

public final class ItemMyFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView ivName;

  /**
   * Assigning the lookup result to a LinearLayout variable requires the menu_layout element to be
   * that type, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout menuLayout;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View myFriendStatus;

  @NonNull
  public final TextView myFriendStatusTxt;

  /**
   * The view with id swipelayout must be a SwipeDragLayout, since the lookup result is cast to
   * this class.
   */
  @NonNull
  public final SwipeDragLayout swipelayout;

  @NonNull
  public final TextView tvDelFriend;

  @NonNull
  public final TextView tvInviteFriend;

  @NonNull
  public final TextView tvReportFriend;

  @NonNull
  public final TextView tvSendMsg;

  /**
   * Called only from bind, so every argument has already been checked for null.
   */
  private ItemMyFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView ivName, @NonNull LinearLayout menuLayout, @NonNull View myFriendStatus,
      @NonNull TextView myFriendStatusTxt, @NonNull SwipeDragLayout swipelayout,
      @NonNull TextView tvDelFriend, @NonNull TextView tvInviteFriend,
      @NonNull TextView tvReportFriend, @NonNull TextView tvSendMsg) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivName = ivName;
    this.menuLayout = menuLayout;
    this.myFriendStatus = myFriendStatus;
    this.myFriendStatusTxt = myFriendStatusTxt;
    this.swipelayout = swipelayout;
    this.tvDelFriend = tvDelFriend;
    this.tvInviteFriend = tvInviteFriend;
    this.tvReportFriend = tvReportFriend;
    this.tvSendMsg = tvSendMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root. The explicit addView then attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFriendBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ten lookups follow, each recording id before searching so a break can report it. For
      // example, with tv_report_friend and tv_send_msg both missing, only tv_report_friend is
      // named.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_name;
      TextView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.my_friend_status;
      View myFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (myFriendStatus == null) {
        break missingId;
      }

      id = R.id.my_friend_status_txt;
      TextView myFriendStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (myFriendStatusTxt == null) {
        break missingId;
      }

      id = R.id.swipelayout;
      // Assigning the generic result to SwipeDragLayout inserts a cast, so a view of another class
      // under this id throws ClassCastException here instead of breaking out.
      SwipeDragLayout swipelayout = ViewBindings.findChildViewById(rootView, id);
      if (swipelayout == null) {
        break missingId;
      }

      id = R.id.tv_del_friend;
      TextView tvDelFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvDelFriend == null) {
        break missingId;
      }

      id = R.id.tv_invite_friend;
      TextView tvInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriend == null) {
        break missingId;
      }

      id = R.id.tv_report_friend;
      TextView tvReportFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvReportFriend == null) {
        break missingId;
      }

      id = R.id.tv_send_msg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      // The root is cast only now, after all ten lookups passed.
      return new ItemMyFriendBinding((LinearLayout) rootView, ivIcon, ivName, menuLayout,
          myFriendStatus, myFriendStatusTxt, swipelayout, tvDelFriend, tvInviteFriend,
          tvReportFriend, tvSendMsg);
    }
    // Builds the message from the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
