/*
 * Binds an item_top_list row to typed fields: an inner RelativeLayout, name and title texts, a
 * background image and a bottom spacer. inflate builds the row from its layout and forwards it to
 * bind, and bind alone handles row views made elsewhere. Every field is checked before
 * construction and is final, so later code can use them without null checks.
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

public final class ItemTopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final View viewBottomPad;

  /**
   * Private, so all five child arguments have been checked by bind first.
   */
  private ItemTopListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout itemLayout,
      @NonNull TextView itemName, @NonNull TextView itemTitle, @NonNull ImageView ivBg,
      @NonNull View viewBottomPad) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemName = itemName;
    this.itemTitle = itemTitle;
    this.ivBg = ivBg;
    this.viewBottomPad = viewBottomPad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the explicit addView below does the attaching; parent is
    // still passed so the root gets layout params for it, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Children are checked in field order and the first miss ends the search; if iv_bg and
      // view_bottom_pad were both missing, only iv_bg would be named.
      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.view_bottom_pad;
      View viewBottomPad = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPad == null) {
        break missingId;
      }

      // The row's root has to be a LinearLayout for this cast.
      return new ItemTopListBinding((LinearLayout) rootView, itemLayout, itemName, itemTitle, ivBg,
          viewBottomPad);
    }
    // id still holds the id of the missing child, used to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
