/*
 * Binds the fragment_login_code layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up six child views by id and passes them, with the root, to the private
 * constructor. bind either returns an instance with every field set or throws, so a returned
 * binding never holds a null view.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentLoginCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView changePage;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView tvResend;

  private FragmentLoginCodeBinding(@NonNull FrameLayout rootView, @NonNull TextView changePage,
      @NonNull EditText etPassword, @NonNull EditText etPhoneNumber,
      @NonNull RelativeLayout layoutCode, @NonNull TextView loginBtn, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.changePage = changePage;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.layoutCode = layoutCode;
    this.loginBtn = loginBtn;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container,
    // and false keeps the two-argument path from calling addView on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params here. Attaching
    // happens separately below, and bind receives the bare root either way.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If et_password and tv_resend were
      // both absent, only et_password would be reported.
      id = R.id.change_page;
      TextView changePage = ViewBindings.findChildViewById(rootView, id);
      if (changePage == null) {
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

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top element is another type throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentLoginCodeBinding((FrameLayout) rootView, changePage, etPassword,
          etPhoneNumber, layoutCode, loginBtn, tvResend);
    }
    // Turns the failing int id into its full resource name, e.g.
    // "com.wellatra.rccar:id/tv_resend", so the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
