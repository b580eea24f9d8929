/*
 * Binds R.layout.layout_page_switch_custom, a NestedScrollView root containing a RecyclerView and
 * a TextView. inflate creates the tree and calls bind. bind returns both children with the root,
 * or throws a NullPointerException naming custom_recyclerview or layout_cs_save, whichever is
 * checked first and missing.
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

public final class LayoutPageSwitchCustomBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView customRecyclerview;

  @NonNull
  public final TextView layoutCsSave;

  private LayoutPageSwitchCustomBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView customRecyclerview, @NonNull TextView layoutCsSave) {
    this.rootView = rootView;
    this.customRecyclerview = customRecyclerview;
    this.layoutCsSave = layoutCsSave;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageSwitchCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageSwitchCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; attaching happens below, once,
    // if requested.
    View root = inflater.inflate(R.layout.layout_page_switch_custom, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageSwitchCustomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.custom_recyclerview;
      RecyclerView customRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (customRecyclerview == null) {
        break missingId;
      }

      // Shares R.id.layout_cs_save with LayoutPageCurveBinding. Here it is looked up only after
      // the RecyclerView has been found.
      id = R.id.layout_cs_save;
      TextView layoutCsSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new LayoutPageSwitchCustomBinding((NestedScrollView) rootView, customRecyclerview,
          layoutCsSave);
    }
    // If both children are absent, id still holds R.id.custom_recyclerview, because the first
    // failed lookup ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
