/*
 * Wraps the item_publish_video layout, whose root is a RelativeLayout, in an object with one
 * public final field per required child: two ImageViews, five TextViews, a plain View and a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind resolves the nine ids in
 * a fixed order, and the first one it cannot find aborts the call with a NullPointerException
 * naming that id. Once built, the binding only hands out the references it captured.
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

public final class ItemPublishVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVideoChangeCover;

  @NonNull
  public final TextView tvVideoEditCover;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewPlay;

  /**
   * Private; bind is the only caller, and it supplies a non-null view for every slot.
   */
  private ItemPublishVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImage,
      @NonNull ImageView ivClose, @NonNull TextView tvProgress,
      @NonNull TextView tvVideoChangeCover, @NonNull TextView tvVideoEditCover,
      @NonNull TextView tvVideoName, @NonNull TextView tvVideoTime, @NonNull View viewLine,
      @NonNull LinearLayout viewPlay) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.ivClose = ivClose;
    this.tvProgress = tvProgress;
    this.tvVideoChangeCover = tvVideoChangeCover;
    this.tvVideoEditCover = tvVideoEditCover;
    this.tvVideoName = tvVideoName;
    this.tvVideoTime = tvVideoTime;
    this.viewLine = viewLine;
    this.viewPlay = viewPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root, not the parent. The
    // parent still shapes the root's layout params, and the optional attach happens next.
    View root = inflater.inflate(R.layout.item_publish_video, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the missing one when control leaves the
    // block early.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_change_cover;
      TextView tvVideoChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoChangeCover == null) {
        break missingId;
      }

      id = R.id.tv_video_edit_cover;
      TextView tvVideoEditCover = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditCover == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_play;
      // viewPlay is the last lookup, so it is reported as missing only if the eight ids before it
      // were all found.
      LinearLayout viewPlay = ViewBindings.findChildViewById(rootView, id);
      if (viewPlay == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type fails here with
      // ClassCastException, even when every child was found.
      return new ItemPublishVideoBinding((RelativeLayout) rootView, itemImage, ivClose, tvProgress,
          tvVideoChangeCover, tvVideoEditCover, tvVideoName, tvVideoTime, viewLine, viewPlay);
    }
    // Converts the failing id into its resource name, so the exception says which entry the layout
    // lacks, such as one ending in id/tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
