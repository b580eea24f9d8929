/*
 * Binds the info layout, rooted in a FrameLayout, to its single RecyclerView. It inflates the
 * layout unattached, optionally adds it to a parent, and then binds it, throwing if the
 * RecyclerView id is not found under the root.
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

public final class FragmentMyInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView myPersonalRv;

  /**
   * Private; only bind calls it, after the RecyclerView has been confirmed non-null.
   */
  private FragmentMyInfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView myPersonalRv) {
    this.rootView = rootView;
    this.myPersonalRv = myPersonalRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only the addView below attaches the root. A true flag
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoBinding bind(@NonNull View rootView) {
    // With only one view to check, no labeled block is needed. The single lookup throws directly
    // on failure.
    int id = R.id.my_personal_rv;
    RecyclerView myPersonalRv = ViewBindings.findChildViewById(rootView, id);
    if (myPersonalRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a FrameLayout, or this cast throws a ClassCastException.
    return new FragmentMyInfoBinding((FrameLayout) rootView, myPersonalRv);
  }
}
