/*
 * Gives typed access to an item_turn_ls_list row: two images, a rank number text, a drive-time
 * text, a name text and a divider. inflate creates the row from its layout and passes it to bind,
 * and bind alone works on row views built elsewhere. All six children are checked before
 * construction and kept in final fields, so the binding can stay with its row for repeated
 * updates.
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

/**
 * getRoot returns the row, and the public fields are its children as found by bind.
 */
public final class ItemTurnLsListBinding implements ViewBinding {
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
   * Private, so every argument has been found by bind first.
   */
  private ItemTurnLsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRankIcon,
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
  public static ItemTurnLsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurnLsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and does not attach; attaching is done
    // by the addView below, which fails with a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.item_turn_ls_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurnLsListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Children are checked in field order and the first miss ends the search; if rank_list_num
      // and tv_name were both absent, only rank_list_num would be reported.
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

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemTurnLsListBinding((LinearLayout) rootView, ivRankIcon, rankListIcon,
          rankListNum, tvDriveTime, tvName, viewLine);
    }
    // id is left on the child that was not found, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
