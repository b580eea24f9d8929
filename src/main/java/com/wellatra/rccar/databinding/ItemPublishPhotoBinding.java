/*
 * Binds the item_publish_photo layout, rooted at a RelativeLayout, to typed fields for two
 * ImageViews, two TextViews and a plain View. Both inflate overloads produce the tree and pass it
 * to bind, and bind can also be called on a tree inflated elsewhere. bind checks the five children
 * in order, returns a binding only when all exist, and otherwise throws naming the first missing
 * ID.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemPublishPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvImageEdit;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller and has already checked that every view is non-null.
   */
  private ItemPublishPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPhoto, @NonNull TextView tvImageEdit, @NonNull TextView tvProgress,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPhoto = ivPhoto;
    this.tvImageEdit = tvImageEdit;
    this.tvProgress = tvProgress;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is done below so bind always
    // gets the item root, not the parent.
    View root = inflater.inflate(R.layout.item_publish_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting: if both iv_close and iv_photo are missing, iv_close is
    // the one named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_image_edit;
      TextView tvImageEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvImageEdit == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a RelativeLayout.
      return new ItemPublishPhotoBinding((RelativeLayout) rootView, ivClose, ivPhoto, tvImageEdit,
          tvProgress, viewLine);
    }
    // getResourceName turns the ID left in id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
