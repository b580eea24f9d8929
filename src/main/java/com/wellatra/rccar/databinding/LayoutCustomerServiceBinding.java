/*
 * Binds the layout_customer_service layout: a LinearLayout root, the ImageView iv_logo_small and
 * two LinearLayout children, view_customer_email and view_customer_tel. Inflation and binding meet
 * in bind, which resolves the three children in declaration order and stops at the first one that
 * cannot be found. A returned binding therefore has all four fields non-null, and no partial
 * binding is ever built.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogoSmall;

  @NonNull
  public final LinearLayout viewCustomerEmail;

  @NonNull
  public final LinearLayout viewCustomerTel;

  private LayoutCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLogoSmall, @NonNull LinearLayout viewCustomerEmail,
      @NonNull LinearLayout viewCustomerTel) {
    this.rootView = rootView;
    this.ivLogoSmall = ivLogoSmall;
    this.viewCustomerEmail = viewCustomerEmail;
    this.viewCustomerTel = viewCustomerTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the layout root and not parent comes back from inflate, which bind
    // relies on.
    View root = inflater.inflate(R.layout.layout_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomerServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_logo_small;
      ImageView ivLogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoSmall == null) {
        break missingId;
      }

      id = R.id.view_customer_email;
      // The inferred type is LinearLayout; if the view under this ID is another class, the
      // assignment throws ClassCastException instead of breaking to the message.
      LinearLayout viewCustomerEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomerEmail == null) {
        break missingId;
      }

      id = R.id.view_customer_tel;
      LinearLayout viewCustomerTel = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomerTel == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new LayoutCustomerServiceBinding((LinearLayout) rootView, ivLogoSmall,
          viewCustomerEmail, viewCustomerTel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
