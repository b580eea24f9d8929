/*
 * Wraps an item_track_live row, whose only required child is a car-name text. inflate builds the
 * row and hands it to bind, or bind is called on an existing row view; in both cases construction
 * fails unless that text is found.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemTrackLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCarName;

  /**
   * Private, so the text view has already been found by bind.
   */
  private ItemTrackLiveBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCarName) {
    this.rootView = rootView;
    this.tvCarName = tvCarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_track_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackLiveBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_car_name;
      TextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      // Needs the row's root to be a LinearLayout for the cast to succeed.
      return new ItemTrackLiveBinding((LinearLayout) rootView, tvCarName);
    }
    // With only one lookup, id here is always tv_car_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
