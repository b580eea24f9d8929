/*
 * Binds the item_txt layout: its LinearLayout root and the TextView tv_fd_content_details, the
 * same ID that ItemTxt2Binding uses but resolved here from a different layout resource. The
 * inflate overloads build the view tree and hand its root to bind, which performs the lookup and
 * fills the final fields.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFdContentDetails;

  private ItemTxtBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFdContentDetails) {
    this.rootView = rootView;
    this.tvFdContentDetails = tvFdContentDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTxtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to produce layout params from,
    // and the view stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_fd_content_details;
      TextView tvFdContentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFdContentDetails == null) {
        break missingId;
      }

      return new ItemTxtBinding((LinearLayout) rootView, tvFdContentDetails);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
