/*
 * Holds the views of the item_live_angle layout: two text views found by id and the root itself.
 * inflate builds the tree and passes its root to bind, which checks for angle_tv and tv_space
 * before building the holder. viewBody needs no lookup, so only those two ids can appear in the
 * missing-view error.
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

public final class ItemLiveAngleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView angleTv;

  @NonNull
  public final TextView tvSpace;

  /**
   * Always the same object as the root returned by getRoot, since bind fills it by casting
   * rootView.
   */
  @NonNull
  public final LinearLayout viewBody;

  private ItemLiveAngleBinding(@NonNull LinearLayout rootView, @NonNull TextView angleTv,
      @NonNull TextView tvSpace, @NonNull LinearLayout viewBody) {
    this.rootView = rootView;
    this.angleTv = angleTv;
    this.tvSpace = tvSpace;
    this.viewBody = viewBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveAngleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent decides below whether root is added.
    View root = inflater.inflate(R.layout.item_live_angle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveAngleBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.angle_tv;
      TextView angleTv = ViewBindings.findChildViewById(rootView, id);
      if (angleTv == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // No search is made for viewBody; the root view is reused. A layout whose root is not a
      // LinearLayout therefore throws ClassCastException here rather than the missing-view error.
      LinearLayout viewBody = (LinearLayout) rootView;

      return new ItemLiveAngleBinding((LinearLayout) rootView, angleTv, tvSpace, viewBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
