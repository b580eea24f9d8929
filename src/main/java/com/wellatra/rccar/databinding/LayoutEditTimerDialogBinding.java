/*
 * Binds the layout_edit_timer_dialog layout: a RelativeLayout root with fourteen children, namely
 * the TextViews btn_bind and btn_cancel, seven et_timer_* EditTexts, the ImageView iv_close, the
 * LinearLayout ll_btn, the RadioButtons radio_btn_no and radio_btn_yes and the RadioGroup
 * rg_timer_select. It shares most IDs with LayoutEditSignupBinding, but adds btn_cancel and the
 * radio views and has no et_user_name. Both inflate overloads end in bind, which resolves the
 * fourteen views in a fixed order and builds the binding only when all are present.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutEditTimerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final TextView btnCancel;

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
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RadioButton radioBtnNo;

  @NonNull
  public final RadioButton radioBtnYes;

  @NonNull
  public final RadioGroup rgTimerSelect;

  /**
   * Private, so every instance passes through bind's checks; parameters follow the lookup order in
   * bind.
   */
  private LayoutEditTimerDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBind,
      @NonNull TextView btnCancel, @NonNull EditText etTimerBattery,
      @NonNull EditText etTimerChassis, @NonNull EditText etTimerController,
      @NonNull EditText etTimerEscInfo, @NonNull EditText etTimerMotor,
      @NonNull EditText etTimerName, @NonNull EditText etTimerServo, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBtn, @NonNull RadioButton radioBtnNo,
      @NonNull RadioButton radioBtnYes, @NonNull RadioGroup rgTimerSelect) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnCancel = btnCancel;
    this.etTimerBattery = etTimerBattery;
    this.etTimerChassis = etTimerChassis;
    this.etTimerController = etTimerController;
    this.etTimerEscInfo = etTimerEscInfo;
    this.etTimerMotor = etTimerMotor;
    this.etTimerName = etTimerName;
    this.etTimerServo = etTimerServo;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.radioBtnNo = radioBtnNo;
    this.radioBtnYes = radioBtnYes;
    this.rgTimerSelect = rgTimerSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the dialog layout's root rather than parent; addView
    // below attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTimerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each failed lookup breaks out here with id set to the view just searched,
    // skipping the return and reaching the shared throw. With all views present, the return inside
    // the block is taken and the code after it never runs.
    missingId: {
      id = R.id.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.radio_btn_no;
      // The two RadioButtons and their RadioGroup are located independently by ID; nothing here
      // checks that the buttons sit inside rg_timer_select.
      RadioButton radioBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnNo == null) {
        break missingId;
      }

      id = R.id.radio_btn_yes;
      RadioButton radioBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnYes == null) {
        break missingId;
      }

      id = R.id.rg_timer_select;
      // rg_timer_select is the last lookup, so it is reported only when all thirteen earlier views
      // were found; a layout lacking both radio_btn_yes and rg_timer_select yields a message
      // naming radio_btn_yes.
      RadioGroup rgTimerSelect = ViewBindings.findChildViewById(rootView, id);
      if (rgTimerSelect == null) {
        break missingId;
      }

      // Reached only once all fourteen views are found; the root given to bind must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new LayoutEditTimerDialogBinding((RelativeLayout) rootView, btnBind, btnCancel,
          etTimerBattery, etTimerChassis, etTimerController, etTimerEscInfo, etTimerMotor,
          etTimerName, etTimerServo, ivClose, llBtn, radioBtnNo, radioBtnYes, rgTimerSelect);
    }
    // getResourceName expands the stored numeric ID to its full resource name, so the message
    // tells which of the fourteen views is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
