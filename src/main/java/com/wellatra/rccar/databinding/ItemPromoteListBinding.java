/*
 * Binds the item_promote_list layout to typed fields: two TextViews, a RelativeLayout, an
 * ImageView and a plain View, all under a LinearLayout root. inflate creates the tree and defers
 * to bind, which finds each child by ID in a fixed sequence and stops with an exception at the
 * first absent one. A returned binding therefore always carries five non-null child references.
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

public final class ItemPromoteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemContent;

  /**
   * A nested container found by ID like the other children; it is not the root, which stays in
   * rootView.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final View viewLine;

  private ItemPromoteListBinding(@NonNull LinearLayout rootView, @NonNull TextView itemContent,
      @NonNull RelativeLayout itemLayout, @NonNull TextView itemTitle, @NonNull ImageView ivProduct,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemLayout = itemLayout;
    this.itemTitle = itemTitle;
    this.ivProduct = ivProduct;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind receives the inflated item root. If attachToParent
    // is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_promote_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoteListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when a search returns null the value left is that
    // view's ID.
    missingId: {
      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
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

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemPromoteListBinding((LinearLayout) rootView, itemContent, itemLayout, itemTitle,
          ivProduct, viewLine);
    }
    // For example, a missing item_title leads to a message ending in
    // com.wellatra.rccar:id/item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
