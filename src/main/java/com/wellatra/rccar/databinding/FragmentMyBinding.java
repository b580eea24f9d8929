/*
 * Binds the fragment_my layout to typed fields: a LinearLayout root plus thirty-two child views,
 * among them three RecyclerViews, two HorizontalScrollIndicator views and a mix of ImageViews,
 * TextViews and LinearLayouts. Control runs from inflate to bind to the private constructor.
 * inflate turns the layout into a view tree, bind finds every required child by id in a fixed
 * order, and the constructor only stores what bind found. If any one of the thirty-two is absent,
 * no instance is made and bind throws, so code holding an instance can use every field without a
 * null check.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.wellatra.rccar.view.HorizontalScrollIndicator;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts its input to LinearLayout, so the
   * layout's root must be that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMyIcon;

  @NonNull
  public final LinearLayout layoutDriveTime;

  @NonNull
  public final LinearLayout layoutMyInfo;

  @NonNull
  public final LinearLayout layoutMyVip;

  @NonNull
  public final LinearLayout llVipInfo;

  /**
   * Shares its type with scrollIndicator. If a layout swapped the two ids, bind would still
   * succeed but would wire each field to the other view.
   */
  @NonNull
  public final HorizontalScrollIndicator mallIndicator;

  @NonNull
  public final TextView myInvestment;

  @NonNull
  public final LinearLayout myItem1;

  @NonNull
  public final LinearLayout myItem2;

  @NonNull
  public final LinearLayout myItem3;

  @NonNull
  public final LinearLayout myItem4;

  @NonNull
  public final LinearLayout myItem5;

  @NonNull
  public final LinearLayout myItem6;

  @NonNull
  public final LinearLayout myItemCarshome;

  @NonNull
  public final LinearLayout myItemCoupon;

  @NonNull
  public final RelativeLayout myMemberVip;

  /**
   * One of three RecyclerViews here. This class sets no adapter on any of them, so a caller has to
   * attach one before items can appear.
   */
  @NonNull
  public final RecyclerView rvMyForum;

  @NonNull
  public final RecyclerView rvMyMall;

  @NonNull
  public final RecyclerView rvMyinfo;

  @NonNull
  public final HorizontalScrollIndicator scrollIndicator;

  @NonNull
  public final TextView tvDriveTime;

  /**
   * Typed as LinearLayout despite its prefix, so only LinearLayout and View methods, such as click
   * listeners, are available on it, not setText.
   */
  @NonNull
  public final LinearLayout tvGotovip;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMyBalance;

  @NonNull
  public final TextView tvMyIntegral;

  @NonNull
  public final TextView tvMyNickname;

  @NonNull
  public final LinearLayout viewGotoAuthor;

  @NonNull
  public final LinearLayout viewGotoMall;

  @NonNull
  public final LinearLayout viewMyBalance;

  @NonNull
  public final LinearLayout viewPoints;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   * Many arguments share a type, such as the LinearLayout rows myItem1 to myItem6, so a reordering
   * would still compile but assign views to the wrong fields.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconVip,
      @NonNull ImageView ivMsg, @NonNull ImageView ivMyIcon, @NonNull LinearLayout layoutDriveTime,
      @NonNull LinearLayout layoutMyInfo, @NonNull LinearLayout layoutMyVip,
      @NonNull LinearLayout llVipInfo, @NonNull HorizontalScrollIndicator mallIndicator,
      @NonNull TextView myInvestment, @NonNull LinearLayout myItem1, @NonNull LinearLayout myItem2,
      @NonNull LinearLayout myItem3, @NonNull LinearLayout myItem4, @NonNull LinearLayout myItem5,
      @NonNull LinearLayout myItem6, @NonNull LinearLayout myItemCarshome,
      @NonNull LinearLayout myItemCoupon, @NonNull RelativeLayout myMemberVip,
      @NonNull RecyclerView rvMyForum, @NonNull RecyclerView rvMyMall,
      @NonNull RecyclerView rvMyinfo, @NonNull HorizontalScrollIndicator scrollIndicator,
      @NonNull TextView tvDriveTime, @NonNull LinearLayout tvGotovip, @NonNull TextView tvLogin,
      @NonNull TextView tvMyBalance, @NonNull TextView tvMyIntegral, @NonNull TextView tvMyNickname,
      @NonNull LinearLayout viewGotoAuthor, @NonNull LinearLayout viewGotoMall,
      @NonNull LinearLayout viewMyBalance, @NonNull LinearLayout viewPoints) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.ivMsg = ivMsg;
    this.ivMyIcon = ivMyIcon;
    this.layoutDriveTime = layoutDriveTime;
    this.layoutMyInfo = layoutMyInfo;
    this.layoutMyVip = layoutMyVip;
    this.llVipInfo = llVipInfo;
    this.mallIndicator = mallIndicator;
    this.myInvestment = myInvestment;
    this.myItem1 = myItem1;
    this.myItem2 = myItem2;
    this.myItem3 = myItem3;
    this.myItem4 = myItem4;
    this.myItem5 = myItem5;
    this.myItem6 = myItem6;
    this.myItemCarshome = myItemCarshome;
    this.myItemCoupon = myItemCoupon;
    this.myMemberVip = myMemberVip;
    this.rvMyForum = rvMyForum;
    this.rvMyMall = rvMyMall;
    this.rvMyinfo = rvMyinfo;
    this.scrollIndicator = scrollIndicator;
    this.tvDriveTime = tvDriveTime;
    this.tvGotovip = tvGotovip;
    this.tvLogin = tvLogin;
    this.tvMyBalance = tvMyBalance;
    this.tvMyIntegral = tvMyIntegral;
    this.tvMyNickname = tvMyNickname;
    this.viewGotoAuthor = viewGotoAuthor;
    this.viewGotoMall = viewGotoMall;
    this.viewMyBalance = viewMyBalance;
    this.viewPoints = viewPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind, narrowed to LinearLayout by this override of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has default layout params and is not placed in any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attaching is forced off here.
    // The explicit addView below does the attaching, and bind still receives the layout root. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds all thirty-two ids below rootView, whether it was inflated here
   * or elsewhere.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast when assigned, so a view of the wrong class at an id throws
      // ClassCastException instead of reaching the break.
      id = R.id.icon_vip;
      ImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_my_icon;
      ImageView ivMyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMyIcon == null) {
        break missingId;
      }

      id = R.id.layout_drive_time;
      LinearLayout layoutDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriveTime == null) {
        break missingId;
      }

      id = R.id.layout_my_info;
      LinearLayout layoutMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyInfo == null) {
        break missingId;
      }

      id = R.id.layout_my_vip;
      LinearLayout layoutMyVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyVip == null) {
        break missingId;
      }

      id = R.id.ll_vip_info;
      LinearLayout llVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVipInfo == null) {
        break missingId;
      }

      // The first of the two HorizontalScrollIndicator lookups. Its class comes from the app's own
      // view package, so the layout must declare that class at this id.
      id = R.id.mall_indicator;
      HorizontalScrollIndicator mallIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mallIndicator == null) {
        break missingId;
      }

      id = R.id.my_investment;
      TextView myInvestment = ViewBindings.findChildViewById(rootView, id);
      if (myInvestment == null) {
        break missingId;
      }

      id = R.id.my_item1;
      LinearLayout myItem1 = ViewBindings.findChildViewById(rootView, id);
      if (myItem1 == null) {
        break missingId;
      }

      id = R.id.my_item2;
      LinearLayout myItem2 = ViewBindings.findChildViewById(rootView, id);
      if (myItem2 == null) {
        break missingId;
      }

      id = R.id.my_item3;
      LinearLayout myItem3 = ViewBindings.findChildViewById(rootView, id);
      if (myItem3 == null) {
        break missingId;
      }

      id = R.id.my_item4;
      LinearLayout myItem4 = ViewBindings.findChildViewById(rootView, id);
      if (myItem4 == null) {
        break missingId;
      }

      id = R.id.my_item5;
      LinearLayout myItem5 = ViewBindings.findChildViewById(rootView, id);
      if (myItem5 == null) {
        break missingId;
      }

      id = R.id.my_item6;
      LinearLayout myItem6 = ViewBindings.findChildViewById(rootView, id);
      if (myItem6 == null) {
        break missingId;
      }

      id = R.id.my_item_carshome;
      LinearLayout myItemCarshome = ViewBindings.findChildViewById(rootView, id);
      if (myItemCarshome == null) {
        break missingId;
      }

      id = R.id.my_item_coupon;
      LinearLayout myItemCoupon = ViewBindings.findChildViewById(rootView, id);
      if (myItemCoupon == null) {
        break missingId;
      }

      id = R.id.my_member_vip;
      RelativeLayout myMemberVip = ViewBindings.findChildViewById(rootView, id);
      if (myMemberVip == null) {
        break missingId;
      }

      // The three RecyclerView lookups run back to back. A layout missing rv_my_mall reports it
      // only if rv_my_forum was found first.
      id = R.id.rv_my_forum;
      RecyclerView rvMyForum = ViewBindings.findChildViewById(rootView, id);
      if (rvMyForum == null) {
        break missingId;
      }

      id = R.id.rv_my_mall;
      RecyclerView rvMyMall = ViewBindings.findChildViewById(rootView, id);
      if (rvMyMall == null) {
        break missingId;
      }

      id = R.id.rv_myinfo;
      RecyclerView rvMyinfo = ViewBindings.findChildViewById(rootView, id);
      if (rvMyinfo == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike its neighbours, so R.id.scrollIndicator must match
      // the layout's id exactly. Renaming it in the layout breaks this reference at build time.
      id = R.id.scrollIndicator;
      HorizontalScrollIndicator scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.tv_drive_time;
      TextView tvDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTime == null) {
        break missingId;
      }

      // Stored as LinearLayout. If the view at tv_gotovip were a TextView, this assignment would
      // throw ClassCastException.
      id = R.id.tv_gotovip;
      LinearLayout tvGotovip = ViewBindings.findChildViewById(rootView, id);
      if (tvGotovip == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_my_balance;
      TextView tvMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBalance == null) {
        break missingId;
      }

      id = R.id.tv_my_integral;
      TextView tvMyIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIntegral == null) {
        break missingId;
      }

      id = R.id.tv_my_nickname;
      TextView tvMyNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNickname == null) {
        break missingId;
      }

      id = R.id.view_goto_author;
      LinearLayout viewGotoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (viewGotoAuthor == null) {
        break missingId;
      }

      id = R.id.view_goto_mall;
      LinearLayout viewGotoMall = ViewBindings.findChildViewById(rootView, id);
      if (viewGotoMall == null) {
        break missingId;
      }

      id = R.id.view_my_balance;
      LinearLayout viewMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (viewMyBalance == null) {
        break missingId;
      }

      id = R.id.view_points;
      LinearLayout viewPoints = ViewBindings.findChildViewById(rootView, id);
      if (viewPoints == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups succeed. The root is cast only here, so a root
      // that is not a LinearLayout fails after every child was found, not before.
      return new FragmentMyBinding((LinearLayout) rootView, iconVip, ivMsg, ivMyIcon,
          layoutDriveTime, layoutMyInfo, layoutMyVip, llVipInfo, mallIndicator, myInvestment,
          myItem1, myItem2, myItem3, myItem4, myItem5, myItem6, myItemCarshome, myItemCoupon,
          myMemberVip, rvMyForum, rvMyMall, rvMyinfo, scrollIndicator, tvDriveTime, tvGotovip,
          tvLogin, tvMyBalance, tvMyIntegral, tvMyNickname, viewGotoAuthor, viewGotoMall,
          viewMyBalance, viewPoints);
    }
    // Lookups run in field order, so a layout missing both icon_vip and view_points reports
    // icon_vip first; view_points is reported on the next bind once icon_vip exists.
    // getResourceName returns the package:type/entry form, for example a name ending in
    // id/icon_vip.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind as a NullPointerException rather than leaving a null
    // field, so every field of a returned instance is usable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
