/*
 * Binds R.layout.layout_page_great_setting, whose only required child is a RecyclerView under a
 * LinearLayout root. inflate creates the tree and hands its root to bind, which either returns the
 * holder or throws a NullPointerException naming great_setting_recyclerview.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutPageGreatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView greatSettingRecyclerview;

  private LayoutPageGreatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView greatSettingRecyclerview) {
    this.rootView = rootView;
    this.greatSettingRecyclerview = greatSettingRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageGreatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageGreatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; the view is attached separately
    // below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_page_great_setting, parent, false);
    // A true attachToParent with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageGreatSettingBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.great_setting_recyclerview;
      RecyclerView greatSettingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (greatSettingRecyclerview == null) {
        break missingId;
      }

      // With a single lookup, reaching this line means the RecyclerView was found. The cast still
      // throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPageGreatSettingBinding((LinearLayout) rootView, greatSettingRecyclerview);
    }
    // Only one lookup exists, so id here is always R.id.great_setting_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
