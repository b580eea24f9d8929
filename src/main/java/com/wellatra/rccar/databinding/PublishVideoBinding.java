/*
 * Binds the publish_video layout, a RelativeLayout root with a close icon, a SquareImageView
 * thumbnail, a LinearLayout container and a cover TextView. Both inflate overloads delegate to
 * bind, which finds the four children in a fixed order and fails on the first one missing. The
 * holder then exposes them as public final fields for the caller to fill in and wire up.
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

import com.quaneza.viewutils.SquareImageView;
import com.wellatra.rccar.R;

public final class PublishVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconClose;

  /**
   * Typed as SquareImageView, so the layout's item_image must be that class or a subclass.
   */
  @NonNull
  public final SquareImageView itemImage;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final TextView tvVideoCover;

  private PublishVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconClose,
      @NonNull SquareImageView itemImage, @NonNull LinearLayout layoutVideo,
      @NonNull TextView tvVideoCover) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.itemImage = itemImage;
    this.layoutVideo = layoutVideo;
    this.tvVideoCover = tvVideoCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that gives a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that adding to parent happens once, below, and only when
    // asked; parent still supplies LayoutParams when non-null.
    View root = inflater.inflate(R.layout.publish_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.item_image;
      // The generic lookup result is cast on assignment, so a view with this ID that is not a
      // SquareImageView throws ClassCastException instead of reaching the null check.
      SquareImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.layout_video;
      LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_cover;
      TextView tvVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCover == null) {
        break missingId;
      }

      return new PublishVideoBinding((RelativeLayout) rootView, iconClose, itemImage, layoutVideo,
          tvVideoCover);
    }
    // id holds the lookup that broke out, e.g. R.id.layout_video when the first two children were
    // found but the container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
