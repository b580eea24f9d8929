/*
 * Holds typed references to the views of the time picker layout: six WheelView columns from year
 * down to second, the cancel, confirm and title TextViews, and an inner LinearLayout. Instances
 * come only from inflate or bind. inflate builds R.layout.layout_pickerview_time and passes the
 * new root to bind. bind looks up every child by ID and throws as soon as one is absent. The root
 * must be a LinearLayout, because bind casts it before calling the private constructor.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.wellatra.rccar.R;

/**
 * 时间选择器。
 */
public final class LayoutPickerviewTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final TextView pvCancle;

  @NonNull
  public final TextView pvConfirm;

  @NonNull
  public final TextView pvTitle;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private LayoutPickerviewTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull TextView pvCancle, @NonNull TextView pvConfirm, @NonNull TextView pvTitle,
      @NonNull WheelView second, @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.pvCancle = pvCancle;
    this.pvConfirm = pvConfirm;
    this.pvTitle = pvTitle;
    this.second = second;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done below with addView instead, so bind always receives
    // the inflated root itself. A true attachToParent needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_pickerview_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerviewTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so a break leaves id naming the
    // first missing view. The search order is day, hour, min, month, pvCancle, pvConfirm, pvTitle,
    // second, timepicker, year.
    missingId: {
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.pv_cancle;
      TextView pvCancle = ViewBindings.findChildViewById(rootView, id);
      if (pvCancle == null) {
        break missingId;
      }

      id = R.id.pv_confirm;
      TextView pvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (pvConfirm == null) {
        break missingId;
      }

      id = R.id.pv_title;
      TextView pvTitle = ViewBindings.findChildViewById(rootView, id);
      if (pvTitle == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutPickerviewTimeBinding((LinearLayout) rootView, day, hour, min, month,
          pvCancle, pvConfirm, pvTitle, second, timepicker, year);
    }
    // Converts the failed ID into its resource name for the message. For example, a layout lacking
    // the year wheel fails only after the nine earlier views were found, and names R.id.year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
