/*
 * Holds typed references to the views of the item_list_match_project layout. inflate creates the
 * view tree from that layout and passes its root to bind, which finds four required children by id
 * and stores them in final fields. bind can also be called directly on a root inflated elsewhere.
 * The first missing child ends the lookup and throws, so a returned binding has every field set.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemListMatchProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final View viewLine;

  private ItemListMatchProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitle,
      @NonNull ImageView ivSort, @NonNull LinearLayout viewGroup, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.ivSort = ivSort;
    this.viewGroup = viewGroup;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMatchProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMatchProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for root from it; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.item_list_match_project, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMatchProjectBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemListMatchProjectBinding((LinearLayout) rootView, itemTitle, ivSort, viewGroup,
          viewLine);
    }
    // If only iv_sort is absent, id still holds R.id.iv_sort, and getResourceName returns a name
    // ending in id/iv_sort for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
