/*
 * Holds references into the item_recycler_logistics layout: a LinearLayout root with three plain
 * Views and four TextViews. inflate builds the tree and delegates to bind. bind resolves the seven
 * ids in a fixed order and fails on the first miss with a NullPointerException naming it. A
 * successful bind returns a holder whose final fields callers use directly.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemRecyclerLogisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPointCenter;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewPointCenter;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private ItemRecyclerLogisticsBinding(@NonNull LinearLayout rootView, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull TextView tvContent, @NonNull TextView tvPointCenter,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull View viewPointCenter) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvContent = tvContent;
    this.tvPointCenter = tvPointCenter;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.viewPointCenter = viewPointCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not the parent, is what bind receives. The
    // parent still supplies layout params, and the addView below needs it to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_recycler_logistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerLogisticsBinding bind(@NonNull View rootView) {
    int id;
    // Each break below jumps past the constructor to the error path, with id left on the lookup
    // that returned null.
    missingId: {
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_point_center;
      TextView tvPointCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvPointCenter == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_point_center;
      View viewPointCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewPointCenter == null) {
        break missingId;
      }

      // Needs a LinearLayout root; otherwise the cast throws ClassCastException.
      return new ItemRecyclerLogisticsBinding((LinearLayout) rootView, lineBottom, lineTop,
          tvContent, tvPointCenter, tvStatus, tvTitle, viewPointCenter);
    }
    // For example, if tv_status is the first absent id, the lookups for tv_title and
    // view_point_center never run and the message names tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
