/*
 * Binds the layout_page_acc_dir_cali layout, whose root is a NestedScrollView, to six
 * ControlSeekbarView fields: left, median and right for acc and for dir. Instances come from
 * inflate or bind, and bind looks up the six ids in a fixed order. It stops at the first id that
 * is missing and throws a NullPointerException naming it. The constructor is private and runs only
 * after every lookup succeeds, so callers can use each field without null checks.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.ControlSeekbarView;
import com.wellatra.rccar.R;

public final class LayoutPageAccDirCaliBinding implements ViewBinding {
  /**
   * Returned by getRoot; its declared type matches the cast bind applies to the root view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ControlSeekbarView csvAccLeft;

  @NonNull
  public final ControlSeekbarView csvAccMedian;

  @NonNull
  public final ControlSeekbarView csvAccRight;

  @NonNull
  public final ControlSeekbarView csvDirLeft;

  @NonNull
  public final ControlSeekbarView csvDirMedian;

  @NonNull
  public final ControlSeekbarView csvDirRight;

  private LayoutPageAccDirCaliBinding(@NonNull NestedScrollView rootView,
      @NonNull ControlSeekbarView csvAccLeft, @NonNull ControlSeekbarView csvAccMedian,
      @NonNull ControlSeekbarView csvAccRight, @NonNull ControlSeekbarView csvDirLeft,
      @NonNull ControlSeekbarView csvDirMedian, @NonNull ControlSeekbarView csvDirRight) {
    this.rootView = rootView;
    this.csvAccLeft = csvAccLeft;
    this.csvAccMedian = csvAccMedian;
    this.csvAccRight = csvAccRight;
    this.csvDirLeft = csvDirLeft;
    this.csvDirMedian = csvDirMedian;
    this.csvDirRight = csvDirRight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageAccDirCaliBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and false, so the root is created
    // unattached and without a parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageAccDirCaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_page_acc_dir_cali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageAccDirCaliBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run acc left, median and right, then dir left, median and right; if both
    // csv_acc_median and csv_dir_left were missing, only csv_acc_median would be reported.
    missingId: {
      id = R.id.csv_acc_left;
      ControlSeekbarView csvAccLeft = ViewBindings.findChildViewById(rootView, id);
      if (csvAccLeft == null) {
        break missingId;
      }

      id = R.id.csv_acc_median;
      ControlSeekbarView csvAccMedian = ViewBindings.findChildViewById(rootView, id);
      if (csvAccMedian == null) {
        break missingId;
      }

      id = R.id.csv_acc_right;
      ControlSeekbarView csvAccRight = ViewBindings.findChildViewById(rootView, id);
      if (csvAccRight == null) {
        break missingId;
      }

      id = R.id.csv_dir_left;
      ControlSeekbarView csvDirLeft = ViewBindings.findChildViewById(rootView, id);
      if (csvDirLeft == null) {
        break missingId;
      }

      id = R.id.csv_dir_median;
      ControlSeekbarView csvDirMedian = ViewBindings.findChildViewById(rootView, id);
      if (csvDirMedian == null) {
        break missingId;
      }

      id = R.id.csv_dir_right;
      ControlSeekbarView csvDirRight = ViewBindings.findChildViewById(rootView, id);
      if (csvDirRight == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the root to be a
      // NestedScrollView.
      return new LayoutPageAccDirCaliBinding((NestedScrollView) rootView, csvAccLeft, csvAccMedian,
          csvAccRight, csvDirLeft, csvDirMedian, csvDirRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
