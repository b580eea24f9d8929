/*
 * Binds the check-code layout, whose root is a FrameLayout, to typed references for three EditText
 * fields, two RelativeLayouts, one LinearLayout and three TextViews. Both inflate overloads
 * inflate the layout resource without attaching it, attach it only when asked, and then pass the
 * new root to bind. Callers that already have the view tree can call bind directly. bind looks up
 * each child by id, in the same order the fields are declared, and builds the object only when
 * every lookup succeeds. Otherwise it throws, naming the first id it could not find.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * Every view field is final and set once, in the private constructor. The only caller of that
 * constructor is bind, after each view has been checked against null, so an instance always holds
 * all nine children of the tree it was bound to.
 */
public final class FragmentMyCheckCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final RelativeLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutPwTitle;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvShow;

  private FragmentMyCheckCodeBinding(@NonNull FrameLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPassword, @NonNull EditText etPhoneNumber,
      @NonNull RelativeLayout layoutCode, @NonNull RelativeLayout layoutPassword,
      @NonNull LinearLayout layoutPwTitle, @NonNull TextView submitBtn,
      @NonNull TextView tvResend, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.layoutCode = layoutCode;
    this.layoutPassword = layoutPassword;
    this.layoutPwTitle = layoutPwTitle;
    this.submitBtn = submitBtn;
    this.tvResend = tvResend;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that attaching happens only through the explicit addView
    // below. The parent still lets the root get layout parameters suited to it. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my_check_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCheckCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before searching, so a break leaves id on the failing view. For
    // example, if et_code is found but et_password is not, the block exits at the second step, the
    // later seven views are never searched, and the message names et_password.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_code;
      RelativeLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_password;
      RelativeLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_pw_title;
      LinearLayout layoutPwTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwTitle == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A root that is not a FrameLayout
      // therefore fails here with a ClassCastException, not with the missing-view error.
      return new FragmentMyCheckCodeBinding((FrameLayout) rootView, etCode, etPassword,
          etPhoneNumber, layoutCode, layoutPassword, layoutPwTitle, submitBtn, tvResend, tvShow);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
