/*
 * Wraps the article-style skeleton layout, which exposes no child views, only its LinearLayout
 * root. inflate builds R.layout.layout_skeleton_article and passes the root to bind. bind does no
 * ID lookups, so it only checks for null and casts.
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
 * 骨架屏：图文资讯样式的骨架屏
 */
public final class LayoutSkeletonArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSkeletonArticleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is what bind receives whether or not it is attached to parent; attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_skeleton_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonArticleBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" instead of failing later inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutSkeletonArticleBinding((LinearLayout) rootView);
  }
}
