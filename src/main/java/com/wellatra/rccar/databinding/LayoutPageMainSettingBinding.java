/*
 * Binds R.layout.layout_page_main_setting: two Buttons, three ControlSeekbarView, a Switch and two
 * TextViews under a NestedScrollView root. inflate builds the tree from the layout and passes its
 * root to bind. bind resolves the eight children in field order and returns an immutable holder,
 * or throws a NullPointerException naming the first ID it could not find. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.ControlSeekbarView;
import com.wellatra.rccar.R;

public final class LayoutPageMainSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose covariant return type gives callers a NestedScrollView without
   * a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button appRcmode;

  @NonNull
  public final ControlSeekbarView csAccCali;

  @NonNull
  public final ControlSeekbarView csCruiseControl;

  @NonNull
  public final ControlSeekbarView csDirCali;

  @NonNull
  public final TextView greatSetting;

  @NonNull
  public final Button rcRcmode;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView switchTips;

  /**
   * Private, so only bind creates instances, and only once all eight lookups have succeeded.
   */
  private LayoutPageMainSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button appRcmode, @NonNull ControlSeekbarView csAccCali,
      @NonNull ControlSeekbarView csCruiseControl, @NonNull ControlSeekbarView csDirCali,
      @NonNull TextView greatSetting, @NonNull Button rcRcmode, @NonNull Switch switchBtn,
      @NonNull TextView switchTips) {
    this.rootView = rootView;
    this.appRcmode = appRcmode;
    this.csAccCali = csAccCali;
    this.csCruiseControl = csCruiseControl;
    this.csDirCali = csDirCali;
    this.greatSetting = greatSetting;
    this.rcRcmode = rcRcmode;
    this.switchBtn = switchBtn;
    this.switchTips = switchTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent, if any, only supplies layout parameters; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.layout_page_main_setting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageMainSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The first lookup; if app_rcmode is missing, the break leaves id at R.id.app_rcmode, and
      // that is the name reported.
      id = R.id.app_rcmode;
      Button appRcmode = ViewBindings.findChildViewById(rootView, id);
      if (appRcmode == null) {
        break missingId;
      }

      id = R.id.cs_acc_cali;
      ControlSeekbarView csAccCali = ViewBindings.findChildViewById(rootView, id);
      if (csAccCali == null) {
        break missingId;
      }

      id = R.id.cs_cruise_control;
      ControlSeekbarView csCruiseControl = ViewBindings.findChildViewById(rootView, id);
      if (csCruiseControl == null) {
        break missingId;
      }

      // R.id.cs_dir_cali is also looked up by LayoutPageGreatSettingOldBinding. In this tree it
      // must resolve to a ControlSeekbarView, or the assignment throws ClassCastException.
      id = R.id.cs_dir_cali;
      ControlSeekbarView csDirCali = ViewBindings.findChildViewById(rootView, id);
      if (csDirCali == null) {
        break missingId;
      }

      id = R.id.great_setting;
      TextView greatSetting = ViewBindings.findChildViewById(rootView, id);
      if (greatSetting == null) {
        break missingId;
      }

      id = R.id.rc_rcmode;
      Button rcRcmode = ViewBindings.findChildViewById(rootView, id);
      if (rcRcmode == null) {
        break missingId;
      }

      // Shares R.id.switchBtn with LayoutPageGreatSettingOldBinding. If several descendants carry
      // it, the first one found is bound.
      id = R.id.switchBtn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_tips;
      TextView switchTips = ViewBindings.findChildViewById(rootView, id);
      if (switchTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new LayoutPageMainSettingBinding((NestedScrollView) rootView, appRcmode, csAccCali,
          csCruiseControl, csDirCali, greatSetting, rcRcmode, switchBtn, switchTips);
    }
    // Reached only through a break. Example: with great_setting missing, id is R.id.great_setting
    // and the message ends in <package>:id/great_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
