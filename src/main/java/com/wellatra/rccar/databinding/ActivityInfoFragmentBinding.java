/*
 * Wraps the activity_info_fragment layout: a ConstraintLayout root with one required FrameLayout
 * child, info_fl. Inflating passes the new view to bind, which throws a NullPointerException
 * naming info_fl when that view is absent.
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

public final class ActivityInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout infoFl;

  private ActivityInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout infoFl) {
    this.rootView = rootView;
    this.infoFl = infoFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root instead of parent; attaching, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_fl;
      // Searches below the root only; a null result jumps past the return to the error path, and
      // the cast below needs a ConstraintLayout root.
      FrameLayout infoFl = ViewBindings.findChildViewById(rootView, id);
      if (infoFl == null) {
        break missingId;
      }

      return new ActivityInfoFragmentBinding((ConstraintLayout) rootView, infoFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
