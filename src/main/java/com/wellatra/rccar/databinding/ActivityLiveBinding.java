/*
 * Wraps an inflated activity_live view tree so a screen can reach its player, three ImageViews, a
 * TextView and a LinearLayout through typed fields. inflate builds the tree from the layout
 * without attaching it, adds it to a parent if asked, then hands it to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws with the first id it could
 * not find.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.wellatra.rccar.view.LiveVideoPlayer;

/**
 * Holds the views of activity_live that its screen reads, under a FrameLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class ActivityLiveBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root to it; a root of another type fails
   * with ClassCastException there, but only after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveVideoPlayer gsvPlayer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVideoDown;

  @NonNull
  public final ImageView ivVideoUp;

  @NonNull
  public final TextView tvLiveNum;

  @NonNull
  public final LinearLayout viewCtrl;

  private ActivityLiveBinding(@NonNull FrameLayout rootView, @NonNull LiveVideoPlayer gsvPlayer,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVideoDown, @NonNull ImageView ivVideoUp,
      @NonNull TextView tvLiveNum, @NonNull LinearLayout viewCtrl) {
    this.rootView = rootView;
    this.gsvPlayer = gsvPlayer;
    this.ivSetting = ivSetting;
    this.ivVideoDown = ivVideoDown;
    this.ivVideoUp = ivVideoUp;
    this.tvLiveNum = tvLiveNum;
    this.viewCtrl = viewCtrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    // Example: with a parent and attachToParent true, the root is inflated detached and then
    // added, so the parent gains one child and the binding still wraps that root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gsv_player;
      // The search covers the root's descendants; a view found under this id but of another class
      // fails this assignment with ClassCastException instead of taking the null path.
      LiveVideoPlayer gsvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (gsvPlayer == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_video_down;
      ImageView ivVideoDown = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDown == null) {
        break missingId;
      }

      id = R.id.iv_video_up;
      ImageView ivVideoUp = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoUp == null) {
        break missingId;
      }

      id = R.id.tv_live_num;
      TextView tvLiveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNum == null) {
        break missingId;
      }

      id = R.id.view_ctrl;
      LinearLayout viewCtrl = ViewBindings.findChildViewById(rootView, id);
      if (viewCtrl == null) {
        break missingId;
      }

      // The root cast happens here, after all six children are found.
      return new ActivityLiveBinding((FrameLayout) rootView, gsvPlayer, ivSetting, ivVideoDown,
          ivVideoUp, tvLiveNum, viewCtrl);
    }
    // id still holds the value set just before the failed lookup. If iv_video_up is missing, id is
    // R.id.iv_video_up and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
