/*
 * Binds the activity_surface_view2 layout, made of a ConstraintLayout root and one SurfaceView
 * found by id. inflate forwards the tree to bind, which casts the root and looks up the
 * SurfaceView. It then either builds the binding or throws, naming the missing id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivitySurfaceView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SurfaceView surfaceView;

  private ActivitySurfaceView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.main = main;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurfaceView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurfaceView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_surface_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurfaceView2Binding bind(@NonNull View rootView) {
    // Here the root cast comes before the lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when surface_view is also missing.
    ConstraintLayout main = (ConstraintLayout) rootView;

    int id = R.id.surface_view;
    // A view with this id that is not a SurfaceView makes the assignment fail with
    // ClassCastException instead of the missing-view exception.
    SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
    if (surfaceView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // getRoot and main both return this cast root.
    return new ActivitySurfaceView2Binding((ConstraintLayout) rootView, main, surfaceView);
  }
}
