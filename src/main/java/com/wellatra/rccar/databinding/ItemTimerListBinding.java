/*
 * Gives typed access to an item_timer_list row: a description and title text, an inner
 * RelativeLayout, status and unbind images, and a divider. Rows come either from inflate, which
 * builds the layout and passes it on, or straight from bind on an existing view. bind resolves the
 * six children or throws, and after that the binding never changes, so it can stay paired with its
 * row.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * getRoot gives back the row itself, and the public fields hold the children that bind found
 * beneath it.
 */
public final class ItemTimerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivUnbind;

  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind, once every child lookup has returned a view.
   */
  private ItemTimerListBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDes,
      @NonNull RelativeLayout itemLayout, @NonNull TextView itemTitle,
      @NonNull ImageView ivStatus, @NonNull ImageView ivUnbind, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemDes = itemDes;
    this.itemLayout = itemLayout;
    this.itemTitle = itemTitle;
    this.ivStatus = ivStatus;
    this.ivUnbind = ivUnbind;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the row is built detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only, and the add is done by hand
    // below; a caller passing attachToParent as true must pass a non-null parent.
    View root = inflater.inflate(R.layout.item_timer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first missing child, in field order, so if iv_status and view_line
      // were both absent the error would name iv_status.
      id = R.id.item_des;
      TextView itemDes = ViewBindings.findChildViewById(rootView, id);
      if (itemDes == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_unbind;
      ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbind == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemTimerListBinding((LinearLayout) rootView, itemDes, itemLayout, itemTitle,
          ivStatus, ivUnbind, viewLine);
    }
    // Reached only after a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
