/*
 * Binds the fragment_my_change_password layout: a FrameLayout root, five EditText inputs, three
 * LinearLayout containers and six TextViews. inflate builds the tree and passes it to bind. bind
 * fetches the fourteen children by id in field order and builds an instance only if every one is
 * present; otherwise it throws with the first absent id. The layout therefore has to contain both
 * llChangePwd and llResetPwd, and all five EditTexts, for binding to succeed.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentMyChangePasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordOld;

  @NonNull
  public final EditText etPasswordRepeat;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout layoutPwTitle;

  @NonNull
  public final LinearLayout llChangePwd;

  @NonNull
  public final LinearLayout llResetPwd;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tvRemberPwd;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvShowOld;

  @NonNull
  public final TextView tvShowRepeat;

  /**
   * Private, so only bind creates instances. The five EditTexts share a type, as do the six
   * TextViews, so passing them out of order would compile and silently swap fields, for example
   * etPassword with etPasswordOld.
   */
  private FragmentMyChangePasswordBinding(@NonNull FrameLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPassword, @NonNull EditText etPasswordOld,
      @NonNull EditText etPasswordRepeat, @NonNull EditText etPhoneNumber,
      @NonNull LinearLayout layoutPwTitle, @NonNull LinearLayout llChangePwd,
      @NonNull LinearLayout llResetPwd, @NonNull TextView submitBtn,
      @NonNull TextView tvRemberPwd, @NonNull TextView tvResend, @NonNull TextView tvShow,
      @NonNull TextView tvShowOld, @NonNull TextView tvShowRepeat) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordOld = etPasswordOld;
    this.etPasswordRepeat = etPasswordRepeat;
    this.etPhoneNumber = etPhoneNumber;
    this.layoutPwTitle = layoutPwTitle;
    this.llChangePwd = llChangePwd;
    this.llResetPwd = llResetPwd;
    this.submitBtn = submitBtn;
    this.tvRemberPwd = tvRemberPwd;
    this.tvResend = tvResend;
    this.tvShow = tvShow;
    this.tvShowOld = tvShowOld;
    this.tvShowRepeat = tvShowRepeat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view given to bind, narrowed to FrameLayout by this override of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentMyChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps default layout params and stays unattached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so bind receives the layout root; the optional addView below
    // attaches it. A true attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches below rootView, and the generic result is cast when assigned. A view
      // of another class at one of these ids throws ClassCastException instead of reporting the id
      // as missing.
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

      id = R.id.et_password_old;
      EditText etPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordOld == null) {
        break missingId;
      }

      // The three password fields are looked up in this order: et_password, et_password_old,
      // et_password_repeat. So the first of them that is absent is the one reported.
      id = R.id.et_password_repeat;
      EditText etPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_pw_title;
      LinearLayout layoutPwTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwTitle == null) {
        break missingId;
      }

      id = R.id.ll_change_pwd;
      LinearLayout llChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (llChangePwd == null) {
        break missingId;
      }

      id = R.id.ll_reset_pwd;
      LinearLayout llResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (llResetPwd == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tv_rember_pwd;
      TextView tvRemberPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvRemberPwd == null) {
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

      id = R.id.tv_show_old;
      TextView tvShowOld = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOld == null) {
        break missingId;
      }

      id = R.id.tv_show_repeat;
      TextView tvShowRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvShowRepeat == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The FrameLayout cast of the root happens
      // only here.
      return new FragmentMyChangePasswordBinding((FrameLayout) rootView, etCode, etPassword,
          etPasswordOld, etPasswordRepeat, etPhoneNumber, layoutPwTitle, llChangePwd, llResetPwd,
          submitBtn, tvRemberPwd, tvResend, tvShow, tvShowOld, tvShowRepeat);
    }
    // id names the lookup that failed. For example, a layout lacking only tv_show_repeat passes
    // thirteen checks, and the message names tv_show_repeat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
