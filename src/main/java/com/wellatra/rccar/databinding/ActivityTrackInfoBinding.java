/*
 * Wraps the activity_track_info layout, whose root must be a ConstraintLayout holding a
 * RecyclerView with id track_info_rv. inflate creates the tree and passes its root to bind, which
 * finds that one view and stores it with the root.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityTrackInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trackInfoRv;

  private ActivityTrackInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView trackInfoRv) {
    this.rootView = rootView;
    this.trackInfoRv = trackInfoRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the root is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_track_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.track_info_rv;
      RecyclerView trackInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (trackInfoRv == null) {
        break missingId;
      }

      return new ActivityTrackInfoBinding((ConstraintLayout) rootView, trackInfoRv);
    }
    // Reached only when track_info_rv is absent under the root; the message carries its full
    // resource name, of the form package:id/track_info_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
