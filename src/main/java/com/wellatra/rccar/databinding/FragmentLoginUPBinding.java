/*
 * Binds the fragment_login_u_p layout to five typed child views plus its FrameLayout root. inflate
 * creates the tree without letting the inflater attach it, adds it to the parent only on request,
 * then delegates to bind. bind either returns a fully populated instance or throws, naming the
 * first absent id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentLoginUPBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView changePage;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView tvRegister;

  private FragmentLoginUPBinding(@NonNull FrameLayout rootView, @NonNull TextView changePage,
      @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull TextView loginBtn,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.changePage = changePage;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.loginBtn = loginBtn;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginUPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginUPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater attaches nothing itself. The addView below does that only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_login_u_p, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginUPBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order decides what is reported: if change_page is absent the search stops there, even when
      // tv_register is missing too.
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

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top element is
      // of another type.
      return new FragmentLoginUPBinding((FrameLayout) rootView, changePage, etPassword, etUsername,
          loginBtn, tvRegister);
    }
    // getResourceName turns the int held in id into a readable name ending in "id/et_username" or
    // similar, so the exception names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
