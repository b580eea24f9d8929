/*
 * Wraps the item_txt2 layout in a typed holder for its LinearLayout root and the TextView
 * tv_fd_content_details. Both inflate overloads end in bind, which looks that child up once, so a
 * returned binding has both fields non-null and a missing child ends in an exception instead.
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

public final class ItemTxt2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFdContentDetails;

  private ItemTxt2Binding(@NonNull LinearLayout rootView,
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
  public static ItemTxt2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxt2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps the returned View as the layout's own root rather than parent, while parent
    // still supplies layout params; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_txt2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxt2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_fd_content_details;
      TextView tvFdContentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFdContentDetails == null) {
        // Jumps past the return to the throw, with id still holding the ID whose lookup failed.
        break missingId;
      }

      return new ItemTxt2Binding((LinearLayout) rootView, tvFdContentDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
