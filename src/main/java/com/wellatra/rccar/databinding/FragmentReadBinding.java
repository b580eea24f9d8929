/*
 * Binds the fragment_read layout: a FrameLayout root and one RecyclerView found beneath it.
 * inflate creates the layout and hands it to bind, which throws if the RecyclerView is absent and
 * otherwise returns a binding holding both views.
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

public final class FragmentReadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView readRv;

  private FragmentReadBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView readRv) {
    this.rootView = rootView;
    this.readRv = readRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent only controls the addView below, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is kept outside the block so the error path can name read_rv when the lookup returns
      // null.
      id = R.id.read_rv;
      RecyclerView readRv = ViewBindings.findChildViewById(rootView, id);
      if (readRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentReadBinding((FrameLayout) rootView, readRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
