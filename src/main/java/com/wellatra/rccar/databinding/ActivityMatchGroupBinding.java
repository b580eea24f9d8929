/*
 * Wraps an inflated activity_match_group view tree so a screen can reach a RecyclerView, a
 * TextView and two LinearLayouts through typed fields. inflate builds the layout detached, adds it
 * to a parent if asked, and calls bind. bind looks up the four ids in order and either returns the
 * binding or throws, naming the first id it could not find.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * Holds the views of activity_match_group that its screen reads, under a LinearLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class ActivityMatchGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLoopName;

  /**
   * viewEmpty and viewGroup are both required, so the layout must contain each of them even if the
   * screen shows only one at a time.
   */
  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final LinearLayout viewGroup;

  private ActivityMatchGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvLoopName,
      @NonNull LinearLayout viewEmpty, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvLoopName = tvLoopName;
    this.viewEmpty = viewEmpty;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_group, parent, false);
    // Inflating with attach false and then calling addView means the root is added once, and the
    // method still returns a binding over the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchGroupBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so when a check breaks out of the block it still names
    // the view that was missing.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_loop_name;
      TextView tvLoopName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopName == null) {
        break missingId;
      }

      // Example: if recycler_view and tv_loop_name are found but view_empty is absent, the block
      // is left here and view_group is never searched.
      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Reached only when all four lookups were non-null; the root is cast to LinearLayout here.
      return new ActivityMatchGroupBinding((LinearLayout) rootView, recyclerView, tvLoopName,
          viewEmpty, viewGroup);
    }
    // getResourceName turns the failed id into its full resource name, so the NullPointerException
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
