/*
 * Wraps one inflated item_match_group_content layout so callers reach its six named child views
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which fetches every child by id in a fixed order and builds the instance through the private
 * constructor. bind can also be used on a view inflated elsewhere. The root must be a
 * LinearLayout, and any absent child stops binding with an exception naming that id.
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

public final class ItemMatchGroupContentBinding implements ViewBinding {
  /**
   * The same view that getRoot returns; every child field below is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRankIcon;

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
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ItemMatchGroupContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRankIcon,
      @NonNull ImageView rankListIcon, @NonNull TextView rankListNum,
      @NonNull TextView tvDriveTime, @NonNull TextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivRankIcon = ivRankIcon;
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
  public static ItemMatchGroupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes from XML are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the inflated root rather than the parent, while parent is
    // still used to build the root's layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_match_group_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGroupContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and the first null wins: if both tv_drive_time and tv_name are
    // absent, the message names tv_drive_time. ViewBindings.findChildViewById searches the root's
    // children and their descendants, not the root itself.
    missingId: {
      id = R.id.iv_rank_icon;
      ImageView ivRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, and that
      // check comes only after all children were found.
      return new ItemMatchGroupContentBinding((LinearLayout) rootView, ivRankIcon, rankListIcon,
          rankListNum, tvDriveTime, tvName, viewLine);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out, so the
    // message points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
