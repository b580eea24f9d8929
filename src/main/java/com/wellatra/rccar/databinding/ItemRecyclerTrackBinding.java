/*
 * Binds an item_recycler_track row to typed fields for its nine required children: an inner
 * RelativeLayout, name and title texts, two images, a text, a bottom spacer, an info container and
 * a divider. inflate builds the view tree from the layout and forwards it to bind, while bind
 * alone serves a row view that already exists. A binding's references are final, so it can be kept
 * with its row and reused for later updates without new lookups.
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
 * getRoot returns the row itself, and the public fields are views found beneath it, each checked
 * to exist before the object is built.
 */
public final class ItemRecyclerTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final View viewBottomPad;

  @NonNull
  public final LinearLayout viewInfo;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after all nine child lookups have succeeded.
   */
  private ItemRecyclerTrackBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull TextView itemName, @NonNull TextView itemTitle,
      @NonNull ImageView ivGo, @NonNull ImageView ivNext, @NonNull TextView tvGo,
      @NonNull View viewBottomPad, @NonNull LinearLayout viewInfo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemName = itemName;
    this.itemTitle = itemTitle;
    this.ivGo = ivGo;
    this.ivNext = ivNext;
    this.tvGo = tvGo;
    this.viewBottomPad = viewBottomPad;
    this.viewInfo = viewInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching layout params; attaching is left
    // to the explicit addView below, so a caller asking to attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_recycler_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups behave the same either
    // way.
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerTrackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; if both iv_go and view_line were
      // absent, the exception would name only iv_go.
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

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.view_bottom_pad;
      View viewBottomPad = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPad == null) {
        break missingId;
      }

      id = R.id.view_info;
      LinearLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException
      // rather than the missing-view error.
      return new ItemRecyclerTrackBinding((LinearLayout) rootView, itemLayout, itemName, itemTitle,
          ivGo, ivNext, tvGo, viewBottomPad, viewInfo, viewLine);
    }
    // The resource name has the form package:id/entry, e.g. "com.wellatra.rccar:id/view_info" if
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause and a layout that lacks
    // a required child stops the call here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
