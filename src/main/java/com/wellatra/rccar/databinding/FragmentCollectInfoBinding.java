/*
 * Binds the fragment_collect_info layout, whose FrameLayout root wraps one RecyclerView found by
 * id in bind.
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

public final class FragmentCollectInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collectRv;

  /**
   * Only bind constructs this, so collectRv is never null in a returned instance.
   */
  private FragmentCollectInfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView collectRv) {
    this.rootView = rootView;
    this.collectRv = collectRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_collect_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectInfoBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the null check throws directly,
    // naming collect_rv through getResourceName.
    int id = R.id.collect_rv;
    RecyclerView collectRv = ViewBindings.findChildViewById(rootView, id);
    if (collectRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a FrameLayout or this cast throws ClassCastException.
    return new FragmentCollectInfoBinding((FrameLayout) rootView, collectRv);
  }
}
