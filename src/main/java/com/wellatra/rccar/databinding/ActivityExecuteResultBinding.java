/*
 * Binds the activity_execute_result layout to four typed views, a RecyclerView and three
 * TextViews, under a LinearLayout root. inflate inflates the layout without attaching, optionally
 * adds the root to parent, and then calls bind. bind finds the four children in field order and
 * throws NullPointerException naming the first id it cannot find.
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

public final class ActivityExecuteResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView carsItemRv;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvRight;

  private ActivityExecuteResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView carsItemRv, @NonNull TextView tvLeft, @NonNull TextView tvResult,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.carsItemRv = carsItemRv;
    this.tvLeft = tvLeft;
    this.tvResult = tvResult;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExecuteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExecuteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's root, not parent.
    View root = inflater.inflate(R.layout.activity_execute_result, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExecuteResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies exactly the view that was
    // missing.
    missingId: {
      id = R.id.cars_item_rv;
      RecyclerView carsItemRv = ViewBindings.findChildViewById(rootView, id);
      if (carsItemRv == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityExecuteResultBinding((LinearLayout) rootView, carsItemRv, tvLeft, tvResult,
          tvRight);
    }
    // For example, with tv_result absent, the loop of checks stops there and the message ends in
    // id/tv_result; tv_right is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
