/*
 * Binds the activity_my_laps layout: a LinearLayout root holding a SmartRefreshLayout, a
 * RecyclerView, an ImageView, a TextView and another LinearLayout. Inflation funnels into bind,
 * which resolves the five child ids in order and throws on the first one missing. The main field
 * is not looked up; it is the root itself, so main and getRoot return the same object.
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

public final class ActivityMyLapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final RecyclerView viewRv;

  private ActivityMyLapsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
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
  public static ActivityMyLapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_laps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLapsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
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

      // The root itself fills main, so there is no lookup or break here. The cast throws
      // ClassCastException for a non-LinearLayout root, but only after iv_empty and layout_refresh
      // were found.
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
      // A view with id view_rv of another class fails this typed assignment with
      // ClassCastException.
      RecyclerView viewRv = ViewBindings.findChildViewById(rootView, id);
      if (viewRv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new ActivityMyLapsBinding((LinearLayout) rootView, ivEmpty, layoutRefresh, main,
          tvEmpty, viewEmpty, viewRv);
    }
    // Names one id only, such as com.wellatra.rccar:id/iv_empty when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
