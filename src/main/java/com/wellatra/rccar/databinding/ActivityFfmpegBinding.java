/*
 * Binds the activity_ffmpeg layout to an ImageView and a SurfaceView, with main standing for the
 * ConstraintLayout root. Callers get an instance from inflate, which inflates the layout and calls
 * bind, or from bind on an existing view. bind fails with NullPointerException naming the first id
 * it cannot resolve.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityFfmpegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SurfaceView surface1;

  private ActivityFfmpegBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageview,
      @NonNull ConstraintLayout main, @NonNull SurfaceView surface1) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.main = main;
    this.surface1 = surface1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFfmpegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFfmpegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back unattached.
    View root = inflater.inflate(R.layout.activity_ffmpeg, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFfmpegBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // main is the root cast directly, not looked up by id. A root of another type throws
      // ClassCastException before surface_1 is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.surface_1;
      SurfaceView surface1 = ViewBindings.findChildViewById(rootView, id);
      if (surface1 == null) {
        break missingId;
      }

      // rootView and main are the same object.
      return new ActivityFfmpegBinding((ConstraintLayout) rootView, imageview, main, surface1);
    }
    // For example, if surface_1 is missing, id still holds R.id.surface_1, and the message ends
    // with id/surface_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
