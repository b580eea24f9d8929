/*
 * Binds the item_recycler_recording_list layout, a RelativeLayout root with a SquareImageView and
 * a TextView, to typed fields. inflate delegates to bind, which finds both ids in order and throws
 * a NullPointerException naming the first one that is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.SquareImageView;
import com.wellatra.rccar.R;

public final class ItemRecyclerRecordingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView itemImage;

  @NonNull
  public final TextView tvVideoName;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private ItemRecyclerRecordingListBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView itemImage, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerRecordingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the row's own root. The optional attach follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recycler_recording_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerRecordingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_image;
      // The result is assigned as a SquareImageView, so a view with this id of another type fails
      // here with ClassCastException.
      SquareImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemRecyclerRecordingListBinding((RelativeLayout) rootView, itemImage,
          tvVideoName);
    }
    // When this line runs, id still holds the failing lookup, either item_image or tv_video_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
