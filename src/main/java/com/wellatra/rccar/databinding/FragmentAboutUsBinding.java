/*
 * Binds the fragment_about_us layout, a FrameLayout root with a RecyclerView and an ImageView,
 * resolving both by id in bind and failing with a NullPointerException naming the first one
 * absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView aboutUsRv;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private FragmentAboutUsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView aboutUsRv,
      @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.aboutUsRv = aboutUsRv;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own FrameLayout; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // about_us_rv is checked before iv_logo, so when both are missing the error names about_us_rv.
    missingId: {
      id = R.id.about_us_rv;
      RecyclerView aboutUsRv = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsRv == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if bind is handed a root of
      // another type.
      return new FragmentAboutUsBinding((FrameLayout) rootView, aboutUsRv, ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
