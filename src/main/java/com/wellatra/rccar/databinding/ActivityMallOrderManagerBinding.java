/*
 * Gives typed access to the views of R.layout.activity_mall_order_manager under a LinearLayout
 * root: a SmartRefreshLayout, a RecyclerView, an ImageView, a TextView and a LinearLayout. The
 * inflate overloads inflate the layout and defer to bind. bind looks up the five required children
 * by ID in a fixed order and throws a NullPointerException naming the first one that is absent.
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

public final class ActivityMallOrderManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Refresh container from the SmartRefreshLayout library; bind requires the view at
   * R.id.layout_refresh to be of that class.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  /**
   * The root itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final RecyclerView viewRv;

  private ActivityMallOrderManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout main,
      @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty, @NonNull RecyclerView viewRv) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.main = main;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
    this.viewRv = viewRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and the false flag keeps the returned view as
    // the new root rather than parent.
    View root = inflater.inflate(R.layout.activity_mall_order_manager, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallOrderManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves id at the failing ID and breaks here. For example, a layout
    // without view_empty keeps id at R.id.view_empty and never looks up view_rv.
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

      // Cast without a lookup; a root that is not a LinearLayout throws ClassCastException, but
      // only once iv_empty and layout_refresh were found.
      LinearLayout main = (LinearLayout) rootView;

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

      id = R.id.view_rv;
      RecyclerView viewRv = ViewBindings.findChildViewById(rootView, id);
      if (viewRv == null) {
        break missingId;
      }

      return new ActivityMallOrderManagerBinding((LinearLayout) rootView, ivEmpty, layoutRefresh,
          main, tvEmpty, viewEmpty, viewRv);
    }
    // Turns the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
