/*
 * Binds the item_rank_list layout, a LinearLayout root with an ImageView, three TextViews and a
 * plain View, to typed public fields. Inflation goes through bind, which checks the five ids in
 * declaration order and, on the first miss, throws with that view's resource name.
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

public final class ItemRankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rankListIcon;

  @NonNull
  public final TextView rankListNum;

  @NonNull
  public final TextView tvDriveTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewLine;

  /**
   * Only bind constructs instances, and only after confirming that all five views exist.
   */
  private ItemRankListBinding(@NonNull LinearLayout rootView, @NonNull ImageView rankListIcon,
      @NonNull TextView rankListNum, @NonNull TextView tvDriveTime, @NonNull TextView tvName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.rankListIcon = rankListIcon;
    this.rankListNum = rankListNum;
    this.tvDriveTime = tvDriveTime;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same attached tree, while
    // keeping the returned root the row itself. A null parent combined with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.item_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error path,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.rank_list_icon;
      ImageView rankListIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankListIcon == null) {
        break missingId;
      }

      id = R.id.rank_list_num;
      TextView rankListNum = ViewBindings.findChildViewById(rootView, id);
      if (rankListNum == null) {
        break missingId;
      }

      id = R.id.tv_drive_time;
      TextView tvDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRankListBinding((LinearLayout) rootView, rankListIcon, rankListNum,
          tvDriveTime, tvName, viewLine);
    }
    // Runs only after a break, turning the stored id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
