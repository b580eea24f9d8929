/*
 * Binds the item_photo layout, a LinearLayout root holding an ImageView and a plain View. bind
 * checks both children and fails on the first one missing, and the inflate overloads build the
 * tree and pass it to bind.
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

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final ImageView pvPhoto;

  @NonNull
  public final View viewLine;

  private ItemPhotoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPhoto,
      @NonNull ImageView pvPhoto, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llPhoto = llPhoto;
    this.pvPhoto = pvPhoto;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // llPhoto is the root itself, cast, not a looked-up child, so llPhoto and getRoot() return the
    // same object. The cast fails with ClassCastException if the root is not a LinearLayout.
    LinearLayout llPhoto = (LinearLayout) rootView;

    int id;
    missingId: {
      // The ID is stored before each lookup so the failure path can report which view was missing.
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

      return new ItemPhotoBinding((LinearLayout) rootView, llPhoto, pvPhoto, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
