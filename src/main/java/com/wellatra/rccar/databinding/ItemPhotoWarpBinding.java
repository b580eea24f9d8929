/*
 * Binds the item_photo_warp layout, a LinearLayout root with an ImageView and a plain View under
 * it, to final typed fields. inflate builds the tree and calls bind, which checks both children in
 * order and throws if either is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemPhotoWarpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pvPhoto;

  @NonNull
  public final View viewLine;

  private ItemPhotoWarpBinding(@NonNull LinearLayout rootView, @NonNull ImageView pvPhoto,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.pvPhoto = pvPhoto;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoWarpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoWarpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the item root. Attaching, when asked, happens
    // through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_warp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoWarpBinding bind(@NonNull View rootView) {
    int id;
    // pv_photo is checked before view_line, so if both are missing the message names pv_photo.
    missingId: {
      id = R.id.pv_photo;
      ImageView pvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pvPhoto == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemPhotoWarpBinding((LinearLayout) rootView, pvPhoto, viewLine);
    }
    // The message is built from the resource name of the ID left in id, not from its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
