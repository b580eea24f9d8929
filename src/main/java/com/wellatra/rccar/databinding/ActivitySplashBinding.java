/*
 * Binds the activity_splash layout: a ConstraintLayout root holding one required ImageView.
 * inflate passes the new tree to bind, which looks up that single view and throws naming its id if
 * the view is absent. Otherwise it stores the view together with the root, which is available both
 * from getRoot and as main.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplashLogo;

  @NonNull
  public final ConstraintLayout main;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSplashLogo, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ivSplashLogo = ivSplashLogo;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // With only one required child, a single if replaces the labeled block used by larger
    // bindings; the exception and its message have the same form.
    int id = R.id.iv_splash_logo;
    ImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, id);
    if (ivSplashLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast only after the logo lookup succeeds, so a missing logo is reported before a wrong root
    // type.
    ConstraintLayout main = (ConstraintLayout) rootView;

    // rootView and main receive the same object.
    return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplashLogo, main);
  }
}
