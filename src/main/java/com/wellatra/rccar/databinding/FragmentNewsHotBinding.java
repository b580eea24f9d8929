/*
 * Wraps the fragment_news_hot layout and exposes only its FrameLayout root, since no child views
 * are bound. The one-argument inflate delegates with no parent, and every path ends in bind.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.rccar.R;

public final class FragmentNewsHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentNewsHotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the layout params, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_news_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsHotBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, since the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNewsHotBinding((FrameLayout) rootView);
  }
}
