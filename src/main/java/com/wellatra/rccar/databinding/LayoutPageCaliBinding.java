/*
 * Binds the layout_page_cali layout, a LinearLayout root holding one RecyclerView with id
 * cali_recyclerview. inflate creates the tree, and bind either returns the binding or throws a
 * NullPointerException naming the id when the RecyclerView is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutPageCaliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView caliRecyclerview;

  private LayoutPageCaliBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView caliRecyclerview) {
    this.rootView = rootView;
    this.caliRecyclerview = caliRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageCaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageCaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters, while attaching is left to the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_page_cali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageCaliBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, id can only hold cali_recyclerview when the throw below is
      // reached.
      id = R.id.cali_recyclerview;
      RecyclerView caliRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (caliRecyclerview == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutPageCaliBinding((LinearLayout) rootView, caliRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
