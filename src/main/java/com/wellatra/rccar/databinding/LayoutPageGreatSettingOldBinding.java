/*
 * Binds R.layout.layout_page_great_setting_old: a NestedScrollView root holding a LineChart, two
 * ControlSeekbarView, three RangeSeekBar, an EditText, a Switch and two TextViews. Both inflate
 * overloads build the tree and defer to bind, which resolves the ten children in field order and
 * returns them in one holder, or throws a NullPointerException naming the first missing ID.
 * Several IDs, such as cs_dir_cali and switchBtn, are the same R.id constants that
 * LayoutPageMainSettingBinding looks up, so those lookups alone do not tell the two layouts apart.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.ControlSeekbarView;
import com.quaneza.viewutils.seekbar.RangeSeekBar;
import com.github.mikephil.charting.charts.LineChart;
import com.wellatra.rccar.R;

public final class LayoutPageGreatSettingOldBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LineChart chartDirCurve;

  @NonNull
  public final ControlSeekbarView csDirCali;

  @NonNull
  public final ControlSeekbarView csDirRatio;

  @NonNull
  public final EditText editDirDelay;

  @NonNull
  public final TextView layoutDirTripSave;

  @NonNull
  public final RangeSeekBar rsbDirTrip;

  @NonNull
  public final RangeSeekBar rsbSingle;

  @NonNull
  public final RangeSeekBar sbRange3;

  /**
   * Typed as android.widget.Switch; if the layout puts a different view class at this ID, bind
   * throws ClassCastException.
   */
  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView viewDirDelaySave;

  private LayoutPageGreatSettingOldBinding(@NonNull NestedScrollView rootView,
      @NonNull LineChart chartDirCurve, @NonNull ControlSeekbarView csDirCali,
      @NonNull ControlSeekbarView csDirRatio, @NonNull EditText editDirDelay,
      @NonNull TextView layoutDirTripSave, @NonNull RangeSeekBar rsbDirTrip,
      @NonNull RangeSeekBar rsbSingle, @NonNull RangeSeekBar sbRange3, @NonNull Switch switchBtn,
      @NonNull TextView viewDirDelaySave) {
    this.rootView = rootView;
    this.chartDirCurve = chartDirCurve;
    this.csDirCali = csDirCali;
    this.csDirRatio = csDirRatio;
    this.editDirDelay = editDirDelay;
    this.layoutDirTripSave = layoutDirTripSave;
    this.rsbDirTrip = rsbDirTrip;
    this.rsbSingle = rsbSingle;
    this.sbRange3 = sbRange3;
    this.switchBtn = switchBtn;
    this.viewDirDelaySave = viewDirDelaySave;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageGreatSettingOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageGreatSettingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; attaching is done below, once,
    // if requested.
    View root = inflater.inflate(R.layout.layout_page_great_setting_old, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageGreatSettingOldBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out with id set to that lookup.
      // Example: a tree with everything before rsb_single but lacking rsb_single reports
      // rsb_single, even if later IDs are also absent.
      id = R.id.chart_dir_curve;
      LineChart chartDirCurve = ViewBindings.findChildViewById(rootView, id);
      if (chartDirCurve == null) {
        break missingId;
      }

      id = R.id.cs_dir_cali;
      ControlSeekbarView csDirCali = ViewBindings.findChildViewById(rootView, id);
      if (csDirCali == null) {
        break missingId;
      }

      id = R.id.cs_dir_ratio;
      ControlSeekbarView csDirRatio = ViewBindings.findChildViewById(rootView, id);
      if (csDirRatio == null) {
        break missingId;
      }

      id = R.id.edit_dir_delay;
      EditText editDirDelay = ViewBindings.findChildViewById(rootView, id);
      if (editDirDelay == null) {
        break missingId;
      }

      id = R.id.layout_dir_trip_save;
      TextView layoutDirTripSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutDirTripSave == null) {
        break missingId;
      }

      id = R.id.rsb_dir_trip;
      RangeSeekBar rsbDirTrip = ViewBindings.findChildViewById(rootView, id);
      if (rsbDirTrip == null) {
        break missingId;
      }

      id = R.id.rsb_single;
      RangeSeekBar rsbSingle = ViewBindings.findChildViewById(rootView, id);
      if (rsbSingle == null) {
        break missingId;
      }

      id = R.id.sb_range_3;
      RangeSeekBar sbRange3 = ViewBindings.findChildViewById(rootView, id);
      if (sbRange3 == null) {
        break missingId;
      }

      // If several descendants share this ID, the first one findChildViewById finds is bound.
      id = R.id.switchBtn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.view_dir_delay_save;
      TextView viewDirDelaySave = ViewBindings.findChildViewById(rootView, id);
      if (viewDirDelaySave == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new LayoutPageGreatSettingOldBinding((NestedScrollView) rootView, chartDirCurve,
          csDirCali, csDirRatio, editDirDelay, layoutDirTripSave, rsbDirTrip, rsbSingle, sbRange3,
          switchBtn, viewDirDelaySave);
    }
    // Reached only through a break, with id holding the lookup that returned null. getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
