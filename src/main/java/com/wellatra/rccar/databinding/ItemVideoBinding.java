/*
 * Gives typed access to the item_video layout: a ConstraintLayout root holding a
 * StandardGSYVideoPlayer detail_player and an ImageView iv_play. The inflate overloads create the
 * tree and defer to bind, which checks the two children in a fixed order and either returns a
 * binding with every field set or throws, naming the first ID it could not find.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  @NonNull
  public final ImageView ivPlay;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardGSYVideoPlayer detailPlayer, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.detail_player;
      // The lookup is generic, so the player's type comes from this local variable; a view of
      // another class under this ID would fail with ClassCastException at the assignment, not
      // reach the break.
      StandardGSYVideoPlayer detailPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayer == null) {
        break missingId;
      }

      // Reassigning id before each lookup lets the shared throw report the right name: if both
      // views are missing, the message names detail_player, since the search stops at the first
      // gap.
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      return new ItemVideoBinding((ConstraintLayout) rootView, detailPlayer, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
