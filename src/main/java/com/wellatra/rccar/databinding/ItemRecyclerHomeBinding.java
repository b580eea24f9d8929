/*
 * Wraps the item_recycler_home layout, rooted at a LinearLayout, and exposes two TextViews, a
 * nested LinearLayout, an ImageView and two plain Views as public final fields. Both inflate
 * overloads end in bind. bind looks up the six ids in order and throws a NullPointerException with
 * the resource name of the first one it cannot find. The root itself is reached only through
 * getRoot.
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

public final class ItemRecyclerHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final View viewBottomPad;

  @NonNull
  public final View viewLine;

  /**
   * Stores references only; the checks happen in bind before this is called.
   */
  private ItemRecyclerHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDes,
      @NonNull LinearLayout itemLayout, @NonNull TextView itemTitle, @NonNull ImageView ivGo,
      @NonNull View viewBottomPad, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemDes = itemDes;
    this.itemLayout = itemLayout;
    this.itemTitle = itemTitle;
    this.ivGo = ivGo;
    this.viewBottomPad = viewBottomPad;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached, with no parent to build its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_home, parent, false);
    // addView on a null parent throws, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_des;
      TextView itemDes = ViewBindings.findChildViewById(rootView, id);
      if (itemDes == null) {
        break missingId;
      }

      // itemLayout is a LinearLayout found beneath the root. It is a different view from rootView,
      // even though both have that type.
      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.view_bottom_pad;
      View viewBottomPad = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPad == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails with ClassCastException,
      // even after all six lookups succeed.
      return new ItemRecyclerHomeBinding((LinearLayout) rootView, itemDes, itemLayout, itemTitle,
          ivGo, viewBottomPad, viewLine);
    }
    // Runs only after a break, when id holds the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
