/*
 * Binds the fragment_message_single layout, whose one bound child is a RecyclerView, to a typed
 * field. inflate builds the tree and then calls bind, which finds rv_single_text or throws an
 * exception naming that ID.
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

public final class FragmentMessageSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSingleText;

  private FragmentMessageSingleBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSingleText) {
    this.rootView = rootView;
    this.rvSingleText = rvSingleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own top view. When attachToParent
    // is true, the view is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_message_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSingleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only lookup is rv_single_text. If it is absent, the break leaves that ID in id for the
    // message below.
    missingId: {
      id = R.id.rv_single_text;
      RecyclerView rvSingleText = ViewBindings.findChildViewById(rootView, id);
      if (rvSingleText == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMessageSingleBinding((FrameLayout) rootView, rvSingleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
