/*
 * Binds the layout_edit_signup layout, a RelativeLayout root with eleven children: the TextView
 * btn_bind, eight EditTexts (seven et_timer_* fields and et_user_name), the ImageView iv_close and
 * the LinearLayout ll_btn. Both inflate overloads create the tree and hand its root to bind, and
 * bind alone resolves the children, in a fixed order, and builds the binding. The result holds
 * only final references, so reading input or attaching listeners is left to the caller.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutEditSignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final EditText etTimerBattery;

  @NonNull
  public final EditText etTimerChassis;

  @NonNull
  public final EditText etTimerController;

  @NonNull
  public final EditText etTimerEscInfo;

  @NonNull
  public final EditText etTimerMotor;

  @NonNull
  public final EditText etTimerName;

  @NonNull
  public final EditText etTimerServo;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Private, so instances come only from bind after every child has been found; the argument order
   * matches the order of the lookups in bind.
   */
  private LayoutEditSignupBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBind,
      @NonNull EditText etTimerBattery, @NonNull EditText etTimerChassis,
      @NonNull EditText etTimerController, @NonNull EditText etTimerEscInfo,
      @NonNull EditText etTimerMotor, @NonNull EditText etTimerName, @NonNull EditText etTimerServo,
      @NonNull EditText etUserName, @NonNull ImageView ivClose, @NonNull LinearLayout llBtn) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.etTimerBattery = etTimerBattery;
    this.etTimerChassis = etTimerChassis;
    this.etTimerController = etTimerController;
    this.etTimerEscInfo = etTimerEscInfo;
    this.etTimerMotor = etTimerMotor;
    this.etTimerName = etTimerName;
    this.etTimerServo = etTimerServo;
    this.etUserName = etUserName;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned because attach is false; layout params still come from parent
    // when one is given.
    View root = inflater.inflate(R.layout.layout_edit_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditSignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block below sets id before its lookup, so when a lookup returns null and breaks out, id
    // names exactly that view and the views after it are never searched. For example, if
    // et_timer_motor and iv_close are both absent, the search stops at et_timer_motor and the
    // message names only it.
    missingId: {
      id = R.id.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.et_timer_battery;
      EditText etTimerBattery = ViewBindings.findChildViewById(rootView, id);
      if (etTimerBattery == null) {
        break missingId;
      }

      id = R.id.et_timer_chassis;
      EditText etTimerChassis = ViewBindings.findChildViewById(rootView, id);
      if (etTimerChassis == null) {
        break missingId;
      }

      id = R.id.et_timer_controller;
      EditText etTimerController = ViewBindings.findChildViewById(rootView, id);
      if (etTimerController == null) {
        break missingId;
      }

      id = R.id.et_timer_esc_info;
      EditText etTimerEscInfo = ViewBindings.findChildViewById(rootView, id);
      if (etTimerEscInfo == null) {
        break missingId;
      }

      id = R.id.et_timer_motor;
      EditText etTimerMotor = ViewBindings.findChildViewById(rootView, id);
      if (etTimerMotor == null) {
        break missingId;
      }

      id = R.id.et_timer_name;
      EditText etTimerName = ViewBindings.findChildViewById(rootView, id);
      if (etTimerName == null) {
        break missingId;
      }

      id = R.id.et_timer_servo;
      EditText etTimerServo = ViewBindings.findChildViewById(rootView, id);
      if (etTimerServo == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeed; the root handed to bind must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new LayoutEditSignupBinding((RelativeLayout) rootView, btnBind, etTimerBattery,
          etTimerChassis, etTimerController, etTimerEscInfo, etTimerMotor, etTimerName,
          etTimerServo, etUserName, ivClose, llBtn);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
