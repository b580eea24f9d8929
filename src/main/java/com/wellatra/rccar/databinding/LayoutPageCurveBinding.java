/*
 * Holds the views of R.layout.layout_page_curve: a LineChart, two ImageViews and three TextViews
 * under a NestedScrollView root. Both inflate overloads end in bind, which resolves the six
 * children in a fixed order and either builds the holder or throws a NullPointerException naming
 * the first absent ID. Fields are final and set only by the private constructor, so one binding
 * always refers to the views of a single inflated tree.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.wellatra.rccar.R;

public final class LayoutPageCurveBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose covariant return type lets callers use NestedScrollView
   * methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LineChart chartCurve;

  @NonNull
  public final ImageView layoutCsAdd;

  @NonNull
  public final ImageView layoutCsReduce;

  @NonNull
  public final TextView layoutCsReset;

  @NonNull
  public final TextView layoutCsRightTips;

  @NonNull
  public final TextView layoutCsSave;

  private LayoutPageCurveBinding(@NonNull NestedScrollView rootView,
      @NonNull LineChart chartCurve, @NonNull ImageView layoutCsAdd,
      @NonNull ImageView layoutCsReduce, @NonNull TextView layoutCsReset,
      @NonNull TextView layoutCsRightTips, @NonNull TextView layoutCsSave) {
    this.rootView = rootView;
    this.chartCurve = chartCurve;
    this.layoutCsAdd = layoutCsAdd;
    this.layoutCsReduce = layoutCsReduce;
    this.layoutCsReset = layoutCsReset;
    this.layoutCsRightTips = layoutCsRightTips;
    this.layoutCsSave = layoutCsSave;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageCurveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the root is attached below only
    // when asked.
    View root = inflater.inflate(R.layout.layout_page_curve, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageCurveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chart_curve;
      // findChildViewById searches below rootView. A view found with this ID whose class is not
      // LineChart makes this assignment throw ClassCastException rather than break out.
      LineChart chartCurve = ViewBindings.findChildViewById(rootView, id);
      if (chartCurve == null) {
        break missingId;
      }

      id = R.id.layout_cs_add;
      ImageView layoutCsAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsAdd == null) {
        break missingId;
      }

      id = R.id.layout_cs_reduce;
      ImageView layoutCsReduce = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsReduce == null) {
        break missingId;
      }

      id = R.id.layout_cs_reset;
      TextView layoutCsReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsReset == null) {
        break missingId;
      }

      id = R.id.layout_cs_right_tips;
      TextView layoutCsRightTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsRightTips == null) {
        break missingId;
      }

      id = R.id.layout_cs_save;
      TextView layoutCsSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new LayoutPageCurveBinding((NestedScrollView) rootView, chartCurve, layoutCsAdd,
          layoutCsReduce, layoutCsReset, layoutCsRightTips, layoutCsSave);
    }
    // Reached only through a break. The order of the lookups decides which ID is named when
    // several are missing: with both layout_cs_add and layout_cs_save absent, layout_cs_add is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
