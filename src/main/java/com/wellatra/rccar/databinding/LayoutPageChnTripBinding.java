/*
 * Binds the layout_page_chn_trip layout, whose NestedScrollView root holds a RecyclerView
 * (chn_trip_recyclerview) and a reset TextView (layout_cs_reset), to final fields. The private
 * constructor runs in bind only after both lookups succeed; otherwise bind throws, naming the
 * missing id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutPageChnTripBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView chnTripRecyclerview;

  @NonNull
  public final TextView layoutCsReset;

  private LayoutPageChnTripBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView chnTripRecyclerview, @NonNull TextView layoutCsReset) {
    this.rootView = rootView;
    this.chnTripRecyclerview = chnTripRecyclerview;
    this.layoutCsReset = layoutCsReset;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The same instance given to bind, so a binding built by inflate returns the freshly inflated
    // tree.
    return rootView;
  }

  @NonNull
  public static LayoutPageChnTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageChnTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching is decided by attachToParent and done
    // with addView.
    View root = inflater.inflate(R.layout.layout_page_chn_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageChnTripBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chn_trip_recyclerview is checked first, so if both views are missing the error names it
      // rather than layout_cs_reset.
      id = R.id.chn_trip_recyclerview;
      RecyclerView chnTripRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chnTripRecyclerview == null) {
        break missingId;
      }

      id = R.id.layout_cs_reset;
      TextView layoutCsReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsReset == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast; getRoot later returns the same object
      // with that type.
      return new LayoutPageChnTripBinding((NestedScrollView) rootView, chnTripRecyclerview,
          layoutCsReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
