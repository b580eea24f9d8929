/*
 * Binds the lap-speed layout, whose root is a RelativeLayout, to typed references for eleven child
 * views, including two ImageViews, a SmartRefreshLayout, two LinearLayouts, a RecyclerView and
 * five TextViews. The inflate overloads inflate the layout resource without attaching it, attach
 * it to the parent only on request, and pass the root to bind. bind looks up every child in
 * declaration order and returns a populated instance only if all eleven exist. On the first
 * missing one, it stops searching and throws with that id's resource name. getRoot returns the
 * root typed as a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Unlike the FrameLayout-rooted holders, this one expects a RelativeLayout root. Both the cast in
 * bind and the return type of getRoot depend on that.
 */
public final class FragmentMyLapSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView rankListNum;

  @NonNull
  public final RecyclerView rankListRv;

  @NonNull
  public final ImageView rankMyIcon;

  @NonNull
  public final TextView tvDriveTime;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyLapSpeed;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Only bind calls this constructor, so each of the eleven arguments has already been checked
   * against null.
   */
  private FragmentMyLapSpeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout linearLayout3,
      @NonNull TextView rankListNum, @NonNull RecyclerView rankListRv,
      @NonNull ImageView rankMyIcon, @NonNull TextView tvDriveTime, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyLapSpeed, @NonNull TextView tvName,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.linearLayout3 = linearLayout3;
    this.rankListNum = rankListNum;
    this.rankListRv = rankListRv;
    this.rankMyIcon = rankMyIcon;
    this.tvDriveTime = tvDriveTime;
    this.tvEmpty = tvEmpty;
    this.tvEmptyLapSpeed = tvEmptyLapSpeed;
    this.tvName = tvName;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLapSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root whose layout parameters are not
    // generated for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLapSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the explicit addView below does so when
    // attachToParent is true, which makes a non-null parent a precondition in that case.
    View root = inflater.inflate(R.layout.fragment_my_lap_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLapSpeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before every lookup, so the value at a break is the failing view's id. For
    // example, if the first six views are found but tv_drive_time is missing, the block exits at
    // the seventh step. The remaining four views are skipped, and the message names tv_drive_time.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rank_list_num;
      TextView rankListNum = ViewBindings.findChildViewById(rootView, id);
      if (rankListNum == null) {
        break missingId;
      }

      id = R.id.rank_list_rv;
      RecyclerView rankListRv = ViewBindings.findChildViewById(rootView, id);
      if (rankListRv == null) {
        break missingId;
      }

      id = R.id.rank_my_icon;
      ImageView rankMyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankMyIcon == null) {
        break missingId;
      }

      id = R.id.tv_drive_time;
      TextView tvDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTime == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_lap_speed;
      TextView tvEmptyLapSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLapSpeed == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eleven children are found. A root of any other
      // type throws a ClassCastException here instead of the missing-view error.
      return new FragmentMyLapSpeedBinding((RelativeLayout) rootView, ivEmpty, layoutRefresh,
          linearLayout3, rankListNum, rankListRv, rankMyIcon, tvDriveTime, tvEmpty,
          tvEmptyLapSpeed, tvName, viewEmpty);
    }
    // The failed step's numeric id is turned into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
