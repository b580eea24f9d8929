/*
 * Gives typed access to one inflated item_my_match layout: an ImageView and seven TextViews under
 * a LinearLayout root. inflate creates the views and passes the root to bind, which finds each
 * child by id and, when all are present, builds the instance through the private constructor. The
 * first id not found ends binding with a NullPointerException that carries its resource name. A
 * root of another type ends it with a ClassCastException.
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

public final class ItemMyMatchBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the LinearLayout type rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvGotoLive;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvScores;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvSignup;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after the eight lookups succeed, so each field refers to a non-null
   * view for the binding's whole life.
   */
  private ItemMyMatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvGotoLive, @NonNull TextView tvPeopleNum, @NonNull TextView tvScores,
      @NonNull TextView tvSecondTitle, @NonNull TextView tvSignup, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvGotoLive = tvGotoLive;
    this.tvPeopleNum = tvPeopleNum;
    this.tvScores = tvScores;
    this.tvSecondTitle = tvSecondTitle;
    this.tvSignup = tvSignup;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params at this step. Attaching is done by
    // addView, so the same root reaches bind in both cases, and attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_my_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMatchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // iv_img is checked first and tv_title last; when several are absent, the earliest in this
      // sequence is the one reported.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_goto_live;
      TextView tvGotoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoLive == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_scores;
      TextView tvScores = ViewBindings.findChildViewById(rootView, id);
      if (tvScores == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_signup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is the final step, so a wrong root type is only detected once every
      // child was found.
      return new ItemMyMatchBinding((LinearLayout) rootView, ivImg, tvGotoLive, tvPeopleNum,
          tvScores, tvSecondTitle, tvSignup, tvTime, tvTitle);
    }
    // Runs only after a break, when id holds the first missing id, for example tv_scores if that
    // view was removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
