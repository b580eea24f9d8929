/*
 * Wraps an inflated activity_login view tree so a screen can reach two ImageViews, four TextViews
 * and a NoScrollViewPager through typed fields. inflate builds the layout without attaching it,
 * adds it to a parent if asked, then passes it to bind. bind checks the seven ids in the order
 * they are declared and either returns the binding or throws, naming the first id it did not find.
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

import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.wellatra.rccar.R;

/**
 * Holds the views of activity_login that its screen reads, under a LinearLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the seven public fields are all descendants of this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView loginPrivate;

  @NonNull
  public final TextView loginTypeDouyin;

  @NonNull
  public final TextView loginTypeWeixin;

  @NonNull
  public final TextView loginUserAgree;

  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivLogo, @NonNull TextView loginPrivate, @NonNull TextView loginTypeDouyin,
      @NonNull TextView loginTypeWeixin, @NonNull TextView loginUserAgree,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivLogo = ivLogo;
    this.loginPrivate = loginPrivate;
    this.loginTypeDouyin = loginTypeDouyin;
    this.loginTypeWeixin = loginTypeWeixin;
    this.loginUserAgree = loginUserAgree;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from one, and it must be attached
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Adding by hand after inflating with attach set to false means the root is added exactly
    // once, whichever way the flag goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // The labelled block lets every lookup share one failure path: a null result leaves the block
    // with id still set to the missing view's id.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.login_private;
      TextView loginPrivate = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivate == null) {
        break missingId;
      }

      // Each lookup runs only if the ones before it succeeded. If both login_type_douyin and
      // login_type_weixin are missing, only login_type_douyin is reported.
      id = R.id.login_type_douyin;
      TextView loginTypeDouyin = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeDouyin == null) {
        break missingId;
      }

      id = R.id.login_type_weixin;
      TextView loginTypeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeWeixin == null) {
        break missingId;
      }

      id = R.id.login_user_agree;
      TextView loginUserAgree = ViewBindings.findChildViewById(rootView, id);
      if (loginUserAgree == null) {
        break missingId;
      }

      // The declared type must match the layout's view. A view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root is cast to LinearLayout
      // here.
      return new ActivityLoginBinding((LinearLayout) rootView, ivCheck, ivLogo, loginPrivate,
          loginTypeDouyin, loginTypeWeixin, loginUserAgree, viewpager);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error names the view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
