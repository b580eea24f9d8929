/*
 * Wraps the fragment_my_setting layout, whose only bound child is the RecyclerView rvMysetting
 * inside a FrameLayout root. Both inflate overloads funnel into bind. bind either returns a
 * binding holding that RecyclerView or throws NullPointerException carrying the missing id's
 * resource name.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentMySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMysetting;

  private FragmentMySettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMysetting) {
    this.rootView = rootView;
    this.rvMysetting = rvMysetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects. The
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySettingBinding bind(@NonNull View rootView) {
    int id;
    // Only rv_mysetting is checked, so a failure always names it. A view with that id of another
    // class throws ClassCastException on assignment instead.
    missingId: {
      id = R.id.rv_mysetting;
      RecyclerView rvMysetting = ViewBindings.findChildViewById(rootView, id);
      if (rvMysetting == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMySettingBinding((FrameLayout) rootView, rvMysetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
