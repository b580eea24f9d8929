/*
 * Holds typed references to the views of the fragment_my_bind_phonenum layout: two EditText
 * fields, a RelativeLayout and two TextViews under a FrameLayout root. The inflate overloads build
 * the view tree and pass it to bind. bind looks up each child by id and then either returns a
 * filled instance or throws, naming the first id it could not find.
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

public final class FragmentMyBindPhonenumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tvResend;

  private FragmentMyBindPhonenumBinding(@NonNull FrameLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhoneNumber, @NonNull RelativeLayout layoutCode,
      @NonNull TextView submitBtn, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhoneNumber = etPhoneNumber;
    this.layoutCode = layoutCode;
    this.submitBtn = submitBtn;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBindPhonenumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBindPhonenumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here, so the call returns the layout's own root rather than the
    // parent, and that root is what bind needs. If attachToParent is true while parent is null,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_bind_phonenum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBindPhonenumBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // view passed in is not a FrameLayout.
      return new FragmentMyBindPhonenumBinding((FrameLayout) rootView, etCode, etPhoneNumber,
          layoutCode, submitBtn, tvResend);
    }
    // id still holds the lookup that failed. For example, if et_code is found but et_phone_number
    // is not, the message ends with the resource name of et_phone_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
