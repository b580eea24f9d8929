/*
 * Wraps the fragment_my_reservation layout, whose only bound child is the RecyclerView
 * myReservationRv under a FrameLayout root. inflate inflates the layout and forwards to bind. bind
 * throws NullPointerException naming the id if that RecyclerView is absent, and otherwise returns
 * an unchanging binding.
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

public final class FragmentMyReservationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView myReservationRv;

  private FragmentMyReservationBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView myReservationRv) {
    this.rootView = rootView;
    this.myReservationRv = myReservationRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than parent. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyReservationBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure necessarily reports my_reservation_rv. A view with that id
    // but not a RecyclerView throws ClassCastException instead.
    missingId: {
      id = R.id.my_reservation_rv;
      RecyclerView myReservationRv = ViewBindings.findChildViewById(rootView, id);
      if (myReservationRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentMyReservationBinding((FrameLayout) rootView, myReservationRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
