/*
 * Holds the views of the layout_page_chn_name_custom layout: a NestedScrollView root containing a
 * RecyclerView plus edit and save TextViews. Both inflate overloads end in bind, which resolves
 * custom_recyclerview, layout_cs_edit and layout_cs_save in that order and builds the binding only
 * if none is missing.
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

public final class LayoutPageChnNameCustomBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView customRecyclerview;

  @NonNull
  public final TextView layoutCsEdit;

  @NonNull
  public final TextView layoutCsSave;

  private LayoutPageChnNameCustomBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView customRecyclerview, @NonNull TextView layoutCsEdit,
      @NonNull TextView layoutCsSave) {
    this.rootView = rootView;
    this.customRecyclerview = customRecyclerview;
    this.layoutCsEdit = layoutCsEdit;
    this.layoutCsSave = layoutCsSave;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place getRoot() in a
   * container.
   */
  @NonNull
  public static LayoutPageChnNameCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageChnNameCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_page_chn_name_custom, parent, false);
    // addView runs after inflation, so a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageChnNameCustomBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only path to the error below; finishing the block
    // means returning the binding.
    missingId: {
      id = R.id.custom_recyclerview;
      RecyclerView customRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (customRecyclerview == null) {
        break missingId;
      }

      id = R.id.layout_cs_edit;
      TextView layoutCsEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsEdit == null) {
        break missingId;
      }

      id = R.id.layout_cs_save;
      TextView layoutCsSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsSave == null) {
        break missingId;
      }

      return new LayoutPageChnNameCustomBinding((NestedScrollView) rootView, customRecyclerview,
          layoutCsEdit, layoutCsSave);
    }
    // id still holds whichever lookup failed, for example layout_cs_edit when the RecyclerView was
    // found but the edit view was not; getResourceName turns it into the full package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
