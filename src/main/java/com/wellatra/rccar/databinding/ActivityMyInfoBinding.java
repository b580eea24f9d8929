/*
 * Binds the activity_my_info layout, whose ConstraintLayout root must contain one FrameLayout
 * child with id my_info_fl. Both inflate methods finish in bind, which throws NullPointerException
 * naming that id when the child is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout myInfoFl;

  private ActivityMyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout myInfoFl) {
    this.rootView = rootView;
    this.myInfoFl = myInfoFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always receives the layout root; it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    int id = R.id.my_info_fl;
    FrameLayout myInfoFl = ViewBindings.findChildViewById(rootView, id);
    if (myInfoFl == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityMyInfoBinding((ConstraintLayout) rootView, myInfoFl);
  }
}
