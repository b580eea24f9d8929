/*
 * Binds the item_lap_speed_list layout, a LinearLayout root, to four TextViews and one plain View
 * held in public final fields. The inflate overloads inflate the layout and delegate to bind. bind
 * looks up the five children in declaration order and builds the binding through the private
 * constructor only when every one is present. A missing child ends binding with an exception that
 * names its resource.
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

import com.wellatra.rccar.R;

public final class ItemLapSpeedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListTime;

  @NonNull
  public final TextView tvSpeedTime;

  @NonNull
  public final TextView tvTurnNum;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View viewLine;

  private ItemLapSpeedListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvListTime,
      @NonNull TextView tvSpeedTime, @NonNull TextView tvTurnNum, @NonNull TextView tvType,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvListTime = tvListTime;
    this.tvSpeedTime = tvSpeedTime;
    this.tvTurnNum = tvTurnNum;
    this.tvType = tvType;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, whose cast fixes this return type.
    return rootView;
  }

  @NonNull
  public static ItemLapSpeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLapSpeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the inflated root itself. addView attaches it afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lap_speed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLapSpeedListBinding bind(@NonNull View rootView) {
    // Looks up each required child; any missing one jumps to the error below.
    int id;
    // The checks run tv_list_time, tv_speed_time, tv_turn_num, tv_type, view_line, so a root
    // missing both tv_turn_num and view_line reports tv_turn_num.
    missingId: {
      id = R.id.tv_list_time;
      TextView tvListTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListTime == null) {
        break missingId;
      }

      id = R.id.tv_speed_time;
      TextView tvSpeedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTime == null) {
        break missingId;
      }

      id = R.id.tv_turn_num;
      TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnNum == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemLapSpeedListBinding((LinearLayout) rootView, tvListTime, tvSpeedTime,
          tvTurnNum, tvType, viewLine);
    }
    // Thrown as a NullPointerException carrying the resource name, rather than returning a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
