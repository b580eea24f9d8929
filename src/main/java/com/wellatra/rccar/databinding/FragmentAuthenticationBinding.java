/*
 * Binds the fragment_authentication layout, a FrameLayout root with two EditText fields and a
 * TextView, through bind, which checks the three ids in order and throws a NullPointerException
 * naming the first one missing.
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

public final class FragmentAuthenticationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etAuId;

  @NonNull
  public final EditText etAuName;

  @NonNull
  public final TextView submitBtn;

  /**
   * Private; bind supplies the three views only after each lookup has returned non-null.
   */
  private FragmentAuthenticationBinding(@NonNull FrameLayout rootView, @NonNull EditText etAuId,
      @NonNull EditText etAuName, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.etAuId = etAuId;
    this.etAuName = etAuName;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the layout root, not the parent, reaches bind;
    // attachment to a non-null parent happens by addView.
    View root = inflater.inflate(R.layout.fragment_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // et_au_id is looked up first, then et_au_name, then submit_btn; that order decides which id
    // the error reports when several are missing.
    missingId: {
      id = R.id.et_au_id;
      EditText etAuId = ViewBindings.findChildViewById(rootView, id);
      if (etAuId == null) {
        break missingId;
      }

      id = R.id.et_au_name;
      EditText etAuName = ViewBindings.findChildViewById(rootView, id);
      if (etAuName == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed and throws
      // ClassCastException for a root of another type.
      return new FragmentAuthenticationBinding((FrameLayout) rootView, etAuId, etAuName, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
