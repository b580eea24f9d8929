/*
 * Binds the investment screen layout, whose root is a ConstraintLayout, to typed references for
 * seven required child views. Both inflate methods end in bind, and callers can also pass an
 * already inflated root straight to bind. bind resolves every view before the constructor runs, so
 * a returned instance never holds a missing view. The first absent id ends the call with a
 * NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;

public final class ActivityInvestmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView investmentRv;

  @NonNull
  public final MiniInputView otherAmountEt;

  @NonNull
  public final LinearLayout otherAmountLayout;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final ImageView pointsBgIv;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCoustomer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityInvestmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView investmentRv, @NonNull MiniInputView otherAmountEt,
      @NonNull LinearLayout otherAmountLayout, @NonNull TextView payBtn,
      @NonNull ImageView pointsBgIv, @NonNull TextView tvAmount, @NonNull TextView tvCoustomer) {
    this.rootView = rootView;
    this.investmentRv = investmentRv;
    this.otherAmountEt = otherAmountEt;
    this.otherAmountLayout = otherAmountLayout;
    this.payBtn = payBtn;
    this.pointsBgIv = pointsBgIv;
    this.tvAmount = tvAmount;
    this.tvCoustomer = tvCoustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and attachToParent false, so the
   * returned root has no parent.
   */
  @NonNull
  public static ActivityInvestmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvestmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachment is left to the explicit
    // addView below; attachToParent true therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_investment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvestmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order, so the message names the earliest absent view: with
    // investment_rv found but both other_amount_et and pay_btn absent, id still holds
    // R.id.other_amount_et when the block is left.
    missingId: {
      id = R.id.investment_rv;
      RecyclerView investmentRv = ViewBindings.findChildViewById(rootView, id);
      if (investmentRv == null) {
        break missingId;
      }

      id = R.id.other_amount_et;
      MiniInputView otherAmountEt = ViewBindings.findChildViewById(rootView, id);
      if (otherAmountEt == null) {
        break missingId;
      }

      id = R.id.other_amount_layout;
      LinearLayout otherAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherAmountLayout == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.points_bg_iv;
      ImageView pointsBgIv = ViewBindings.findChildViewById(rootView, id);
      if (pointsBgIv == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_coustomer;
      TextView tvCoustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCoustomer == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here, and only after all seven lookups pass.
      return new ActivityInvestmentBinding((ConstraintLayout) rootView, investmentRv,
          otherAmountEt, otherAmountLayout, payBtn, pointsBgIv, tvAmount, tvCoustomer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // "package:id/name" form, so the message ends with something like "id/tv_coustomer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
