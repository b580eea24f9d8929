/*
 * Wraps an inflated activity_mall view tree so a screen can reach four LinearLayouts, an ImageView
 * and a NoScrollViewPager through typed fields. inflate builds the layout detached, adds it to a
 * parent if asked, and passes it to bind. bind finds each child by id in a fixed order and either
 * returns the binding or throws, naming the first missing id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.wellatra.rccar.R;

/**
 * Holds the views of activity_mall that its screen reads, under a LinearLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class ActivityMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four layoutItem fields are found by four separate ids, layout_item1 to layout_item4, each
   * required.
   */
  @NonNull
  public final LinearLayout layoutItem1;

  @NonNull
  public final LinearLayout layoutItem2;

  @NonNull
  public final LinearLayout layoutItem3;

  @NonNull
  public final LinearLayout layoutItem4;

  @NonNull
  public final ImageView pointsBgIv;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityMallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutItem1,
      @NonNull LinearLayout layoutItem2, @NonNull LinearLayout layoutItem3,
      @NonNull LinearLayout layoutItem4, @NonNull ImageView pointsBgIv,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutItem3 = layoutItem3;
    this.layoutItem4 = layoutItem4;
    this.pointsBgIv = pointsBgIv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mall, parent, false);
    // parent must be non-null here or the call throws NullPointerException; the one-argument
    // inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // A break from any check skips the constructor and goes straight to the error path with id
    // still set to the view that failed.
    missingId: {
      id = R.id.layout_item1;
      LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.layout_item2;
      LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }

      id = R.id.layout_item3;
      LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem3 == null) {
        break missingId;
      }

      id = R.id.layout_item4;
      LinearLayout layoutItem4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem4 == null) {
        break missingId;
      }

      // Example: if layout_item1 to layout_item4 are all found but points_bg_iv is not, id is
      // R.id.points_bg_iv, the block is left here, and view_pager is never searched.
      id = R.id.points_bg_iv;
      ImageView pointsBgIv = ViewBindings.findChildViewById(rootView, id);
      if (pointsBgIv == null) {
        break missingId;
      }

      // R.id values are shared across layouts, so this id can name different view classes
      // elsewhere; only the search under this root decides which view is found.
      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only once all six children are non-null, which keeps every public field non-null; the
      // root cast to LinearLayout happens here.
      return new ActivityMallBinding((LinearLayout) rootView, layoutItem1, layoutItem2, layoutItem3,
          layoutItem4, pointsBgIv, viewPager);
    }
    // The message is built from the id of the single view that failed, never from a list of all
    // missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
