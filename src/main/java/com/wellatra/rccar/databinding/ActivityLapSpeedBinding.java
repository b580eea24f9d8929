/*
 * Binds the lap-speed layout, whose root is a LinearLayout, to a refresh container, a list and an
 * empty-state view with its image and text. Both inflate methods end in bind, which looks up five
 * child ids in turn and throws a NullPointerException naming the first absent one. The root is
 * exposed twice, through getRoot and as the public field main.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLapSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  /**
   * Same object as the root returned by getRoot; it is taken from the root itself rather than
   * looked up by id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The container view_empty and the ivEmpty and tvEmpty views are bound separately, so each needs
   * its own id in the layout.
   */
  @NonNull
  public final LinearLayout viewEmpty;

  private ActivityLapSpeedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.main = main;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLapSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLapSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachment happens only through addView below;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_lap_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLapSpeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // Cast in the middle of the lookups. A root that is not a LinearLayout throws
      // ClassCastException here even when recyclerView, tv_empty or view_empty are missing,
      // because those lookups have not run yet.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new ActivityLapSpeedBinding((LinearLayout) rootView, ivEmpty, layoutRefresh, main,
          recyclerView, tvEmpty, viewEmpty);
    }
    // For example, if only view_empty is missing, the four earlier lookups succeed, id holds
    // R.id.view_empty, and the message ends with "id/view_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
