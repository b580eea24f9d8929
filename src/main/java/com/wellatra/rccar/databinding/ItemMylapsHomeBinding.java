/*
 * Gives typed access to the six child views of the item_mylaps_home layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, so trees built by them and trees inflated
 * elsewhere go through the same checks. bind resolves an ImageView, four TextViews and a plain
 * View in turn, and returns a binding only when all six are present.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemMylapsHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvMatchArea;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final View viewLine;

  /**
   * Reachable only through bind, which has checked that each argument is non-null.
   */
  private ItemMylapsHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNext,
      @NonNull TextView tvMatchArea, @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchName,
      @NonNull TextView tvMatchTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.tvMatchArea = tvMatchArea;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchName = tvMatchName;
    this.tvMatchTime = tvMatchTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMylapsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: the same as passing a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMylapsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Inflating with attach false keeps
    // the returned view as the item's own root, which bind needs.
    View root = inflater.inflate(R.layout.item_mylaps_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMylapsHomeBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView, not rootView itself, and returns null on no
    // match. Each null jumps past the return to the error path.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_match_area;
      TextView tvMatchArea = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchArea == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_name;
      TextView tvMatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchName == null) {
        break missingId;
      }

      id = R.id.tv_match_time;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ItemMylapsHomeBinding((ConstraintLayout) rootView, ivNext, tvMatchArea,
          tvMatchDesc, tvMatchName, tvMatchTime, viewLine);
    }
    // For example, if tv_match_desc is absent, id still holds R.id.tv_match_desc and the exception
    // message names it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
