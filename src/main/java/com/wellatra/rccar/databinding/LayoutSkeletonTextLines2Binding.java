/*
 * Wraps the two-line text skeleton layout, which exposes no child views, only its LinearLayout
 * root. inflate builds R.layout.layout_skeleton_text_lines2 and passes the root to bind. bind does
 * no ID lookups: it only null-checks the root and casts it.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.rccar.R;

/**
 * 骨架屏：两行文字样式骨架屏
 */
public final class LayoutSkeletonTextLines2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSkeletonTextLines2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonTextLines2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonTextLines2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below with addView, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_skeleton_text_lines2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonTextLines2Binding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutSkeletonTextLines2Binding((LinearLayout) rootView);
  }
}
