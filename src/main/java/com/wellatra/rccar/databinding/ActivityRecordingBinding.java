/*
 * Binds the activity_recording layout, whose root is a ConstraintLayout, to typed final fields for
 * its eight child views. inflate builds the tree and forwards it to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind checks each required id in turn and either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. No public field refers to the root; getRoot is the only way to reach it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.wellatra.rccar.view.LiveVideoPlayer;

/**
 * Every field is final and assigned once from views bind has already found, so a binding reflects
 * the tree passed to bind and nothing later.
 */
public final class ActivityRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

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

  @NonNull
  public final LinearLayout viewPeople;

  private ActivityRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull LiveVideoPlayer gsvPlayer,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVideoDown, @NonNull ImageView ivVideoUp,
      @NonNull TextView tvLiveNum, @NonNull LinearLayout viewCtrl,
      @NonNull LinearLayout viewPeople) {
    this.rootView = rootView;
    this.container = container;
    this.gsvPlayer = gsvPlayer;
    this.ivSetting = ivSetting;
    this.ivVideoDown = ivVideoDown;
    this.ivVideoUp = ivVideoUp;
    this.tvLiveNum = tvLiveNum;
    this.viewCtrl = viewCtrl;
    this.viewPeople = viewPeople;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by addView
    // below, and that requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Lookups run in the order container, gsv_player, iv_setting, iv_video_down, iv_video_up,
    // tv_live_num, view_ctrl, view_people; the first null result stops the sequence, so later ids
    // are not checked in that call.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gsv_player;
      // A view with this id that is not a LiveVideoPlayer makes this generic assignment fail with
      // ClassCastException instead of the missing-view exception.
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

      id = R.id.view_people;
      LinearLayout viewPeople = ViewBindings.findChildViewById(rootView, id);
      if (viewPeople == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups pass, so a root of
      // another type that is also missing children reports the missing id first.
      return new ActivityRecordingBinding((ConstraintLayout) rootView, container, gsvPlayer,
          ivSetting, ivVideoDown, ivVideoUp, tvLiveNum, viewCtrl, viewPeople);
    }
    // id still holds the value set just before the failing lookup, and that is the id named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
