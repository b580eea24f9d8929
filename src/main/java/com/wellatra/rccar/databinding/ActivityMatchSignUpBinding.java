/*
 * Binds seven named child views of the sign-up layout to typed public fields, so screen code reads
 * them without its own lookups. A caller either inflates the layout, which hands the new root
 * straight to bind, or passes an already inflated root to bind. bind looks up each id in a fixed
 * order and either returns a full binding or throws a NullPointerException naming the first id it
 * failed to find. The instance keeps only these references and never changes them after
 * construction.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wellatra.rccar.R;

/**
 * Holds the views of activity_match_sign_up that its screen reads, under a LinearLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class ActivityMatchSignUpBinding implements ViewBinding {
  /**
   * Set from the root passed to bind, cast to LinearLayout; a root of any other type makes bind
   * throw ClassCastException, but only after all seven lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewEvents;

  @NonNull
  public final LinearLayout viewEventsBody;

  /**
   * Private, so the only way to get an instance is through bind, which supplies every argument
   * non-null.
   */
  private ActivityMatchSignUpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxContainer, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewEvents, @NonNull LinearLayout viewEventsBody) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.layoutRefresh = layoutRefresh;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewEvents = viewEvents;
    this.viewEventsBody = viewEventsBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view given to bind, so putting this root on screen shows every bound child.
    return rootView;
  }

  @NonNull
  public static ActivityMatchSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given layout params from a
    // parent; the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_sign_up, parent, false);
    // The layout was inflated detached but against parent, so the root already has layout params
    // generated by that parent before addView attaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSignUpBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so at the break it holds the failing id; if both
      // radio_group and tv_title are absent, only radio_group is reported.
      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_events;
      LinearLayout viewEvents = ViewBindings.findChildViewById(rootView, id);
      if (viewEvents == null) {
        break missingId;
      }

      id = R.id.view_events_body;
      LinearLayout viewEventsBody = ViewBindings.findChildViewById(rootView, id);
      if (viewEventsBody == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, which is what makes all the non-null fields
      // hold.
      return new ActivityMatchSignUpBinding((LinearLayout) rootView, checkboxContainer,
          layoutRefresh, radioGroup, recyclerView, tvTitle, viewEvents, viewEventsBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // <package>:id/view_events".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
