/*
 * Binds the children of the item_aftersales_history layout to typed public fields under a
 * LinearLayout root: a HorizontalScrollView, four TextViews, an ImageView, a nested LinearLayout
 * and a plain View. Both inflate overloads end in bind, and bind can also be given a root inflated
 * elsewhere. bind resolves every child by ID before it calls the private constructor, so a
 * returned binding never holds a null field. A missing child raises an exception instead.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemAftersalesHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollview;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemTags;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivAuthorIcon;

  @NonNull
  public final LinearLayout llViewImages;

  @NonNull
  public final View viewLine;

  private ItemAftersalesHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollview, @NonNull TextView itemDesc,
      @NonNull TextView itemTags, @NonNull TextView itemTime, @NonNull TextView itemTitle,
      @NonNull ImageView ivAuthorIcon, @NonNull LinearLayout llViewImages,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.horizontalScrollview = horizontalScrollview;
    this.itemDesc = itemDesc;
    this.itemTags = itemTags;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
    this.ivAuthorIcon = ivAuthorIcon;
    this.llViewImages = llViewImages;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as it was passed to bind. It is typed LinearLayout because bind
    // casts it, so a root of another class fails there with a ClassCastException.
    return rootView;
  }

  @NonNull
  public static ItemAftersalesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAftersalesHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params. The explicit
    // addView below does the attaching, which keeps the inflated root, not the parent, as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.item_aftersales_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAftersalesHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; any missing one jumps to the error below.
    int id;
    // id sits outside the labeled block so that after a break it still holds the ID that failed.
    // Lookups run in field order, so if item_desc and item_time are both absent the message names
    // item_desc.
    missingId: {
      id = R.id.horizontal_scrollview;
      HorizontalScrollView horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_tags;
      TextView itemTags = ViewBindings.findChildViewById(rootView, id);
      if (itemTags == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_author_icon;
      ImageView ivAuthorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorIcon == null) {
        break missingId;
      }

      id = R.id.ll_view_images;
      LinearLayout llViewImages = ViewBindings.findChildViewById(rootView, id);
      if (llViewImages == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemAftersalesHistoryBinding((LinearLayout) rootView, horizontalScrollview,
          itemDesc, itemTags, itemTime, itemTitle, ivAuthorIcon, llViewImages, viewLine);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
