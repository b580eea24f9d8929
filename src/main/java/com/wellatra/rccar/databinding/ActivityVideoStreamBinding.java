/*
 * Wraps the activity_video_stream layout, a ConstraintLayout holding a SurfaceView, custom control
 * views from com.wellatra.rccar.view and com.quaneza.viewutils, and many text, image and layout
 * views. inflate builds the tree and passes its root to bind. bind looks up each child id in turn
 * under that root, stops at the first one it cannot find and throws NullPointerException naming
 * it; otherwise it hands all the views to the private constructor. The result holds 48 public
 * final view references, one of which, main, is the root itself.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.ControlButtonView;
import com.quaneza.viewutils.IndicatorBar;
import com.wellatra.rccar.R;
import com.wellatra.rccar.view.AccBreakView;
import com.wellatra.rccar.view.ControlView;
import com.wellatra.rccar.view.SteeringWheelView;

/**
 * Instances come only from bind through the private constructor, so each field is set once and is
 * non-null in any returned instance.
 */
public final class ActivityVideoStreamBinding implements ViewBinding {
  /**
   * Same object as the public field main; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnImg;

  @NonNull
  public final ImageView btnShowAll;

  @NonNull
  public final TextView carGps;

  @NonNull
  public final SteeringWheelView controlSw;

  @NonNull
  public final AccBreakView controlView3;

  @NonNull
  public final ControlView controlViewLeft;

  @NonNull
  public final ControlView controlViewRight;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final IndicatorBar indicatorbarLeft;

  @NonNull
  public final IndicatorBar indicatorbarRight;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final LinearLayout layoutControl2;

  @NonNull
  public final LinearLayout layoutControlView;

  @NonNull
  public final LinearLayout layoutLeftDrawer;

  @NonNull
  public final LinearLayout layoutRightDrawer;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ImageView linkImg;

  @NonNull
  public final TextView linkTxt;

  /**
   * Not found by id: bind fills it with the root view itself, so main and getRoot() are the same
   * object for any instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout modeAbs;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textviewDelay;

  @NonNull
  public final TextView textviewSpeed;

  @NonNull
  public final TextView tvGamingtime;

  @NonNull
  public final TextView tvRemainingtime;

  @NonNull
  public final TextView videoFps;

  @NonNull
  public final TextView videoSignal;

  @NonNull
  public final TextView viewBtnChn3;

  @NonNull
  public final TextView viewBtnChn4;

  @NonNull
  public final TextView viewBtnChn5;

  @NonNull
  public final TextView viewBtnChn6;

  @NonNull
  public final TextView viewBtnChn7;

  @NonNull
  public final TextView viewBtnChn8;

  @NonNull
  public final TextView viewBtnDw;

  @NonNull
  public final ControlButtonView viewCbCameraswitching;

  @NonNull
  public final ControlButtonView viewCbChat;

  @NonNull
  public final ControlButtonView viewCbCruisecontrol;

  @NonNull
  public final ControlButtonView viewCbDrivingstyle;

  @NonNull
  public final ControlButtonView viewCbMicrophone;

  @NonNull
  public final ControlButtonView viewCbMyfriend;

  @NonNull
  public final ControlButtonView viewCbOund;

  @NonNull
  public final ControlButtonView viewCbRolloverforhelp;

  @NonNull
  public final ControlButtonView viewCbVehiclesetting;

  @NonNull
  public final ControlButtonView viewCbVoicecall;

  /**
   * Typed as plain View, so the layout may put any view class under view_post without a
   * ClassCastException in bind.
   */
  @NonNull
  public final View viewPost;

  @NonNull
  public final TextView volquanTextview;

  @NonNull
  public final TextView voltageTextview;

  /**
   * Takes all 49 views by position. Many neighbours share a type (the ControlView pair, the
   * TextView runs, the ten ControlButtonViews), so swapping two arguments still compiles and binds
   * the wrong widget to a field. Keep this parameter order aligned with the call in bind.
   */
  private ActivityVideoStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnImg, @NonNull ImageView btnShowAll, @NonNull TextView carGps,
      @NonNull SteeringWheelView controlSw, @NonNull AccBreakView controlView3,
      @NonNull ControlView controlViewLeft, @NonNull ControlView controlViewRight,
      @NonNull ImageView imgBack, @NonNull IndicatorBar indicatorbarLeft,
      @NonNull IndicatorBar indicatorbarRight, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutControl, @NonNull LinearLayout layoutControl2,
      @NonNull LinearLayout layoutControlView, @NonNull LinearLayout layoutLeftDrawer,
      @NonNull LinearLayout layoutRightDrawer, @NonNull LinearLayout layoutTop,
      @NonNull ImageView linkImg, @NonNull TextView linkTxt, @NonNull ConstraintLayout main,
      @NonNull LinearLayout modeAbs, @NonNull SurfaceView surfaceView,
      @NonNull TextView textviewDelay, @NonNull TextView textviewSpeed,
      @NonNull TextView tvGamingtime, @NonNull TextView tvRemainingtime,
      @NonNull TextView videoFps, @NonNull TextView videoSignal, @NonNull TextView viewBtnChn3,
      @NonNull TextView viewBtnChn4, @NonNull TextView viewBtnChn5, @NonNull TextView viewBtnChn6,
      @NonNull TextView viewBtnChn7, @NonNull TextView viewBtnChn8, @NonNull TextView viewBtnDw,
      @NonNull ControlButtonView viewCbCameraswitching, @NonNull ControlButtonView viewCbChat,
      @NonNull ControlButtonView viewCbCruisecontrol, @NonNull ControlButtonView viewCbDrivingstyle,
      @NonNull ControlButtonView viewCbMicrophone, @NonNull ControlButtonView viewCbMyfriend,
      @NonNull ControlButtonView viewCbOund, @NonNull ControlButtonView viewCbRolloverforhelp,
      @NonNull ControlButtonView viewCbVehiclesetting, @NonNull ControlButtonView viewCbVoicecall,
      @NonNull View viewPost, @NonNull TextView volquanTextview,
      @NonNull TextView voltageTextview) {
    // Plain field copies; no view is inflated or checked here, since bind has already rejected
    // absent views.
    this.rootView = rootView;
    this.btnImg = btnImg;
    this.btnShowAll = btnShowAll;
    this.carGps = carGps;
    this.controlSw = controlSw;
    this.controlView3 = controlView3;
    this.controlViewLeft = controlViewLeft;
    this.controlViewRight = controlViewRight;
    this.imgBack = imgBack;
    this.indicatorbarLeft = indicatorbarLeft;
    this.indicatorbarRight = indicatorbarRight;
    this.layoutBottom = layoutBottom;
    this.layoutControl = layoutControl;
    this.layoutControl2 = layoutControl2;
    this.layoutControlView = layoutControlView;
    this.layoutLeftDrawer = layoutLeftDrawer;
    this.layoutRightDrawer = layoutRightDrawer;
    this.layoutTop = layoutTop;
    this.linkImg = linkImg;
    this.linkTxt = linkTxt;
    this.main = main;
    this.modeAbs = modeAbs;
    this.surfaceView = surfaceView;
    this.textviewDelay = textviewDelay;
    this.textviewSpeed = textviewSpeed;
    this.tvGamingtime = tvGamingtime;
    this.tvRemainingtime = tvRemainingtime;
    this.videoFps = videoFps;
    this.videoSignal = videoSignal;
    this.viewBtnChn3 = viewBtnChn3;
    this.viewBtnChn4 = viewBtnChn4;
    this.viewBtnChn5 = viewBtnChn5;
    this.viewBtnChn6 = viewBtnChn6;
    this.viewBtnChn7 = viewBtnChn7;
    this.viewBtnChn8 = viewBtnChn8;
    this.viewBtnDw = viewBtnDw;
    this.viewCbCameraswitching = viewCbCameraswitching;
    this.viewCbChat = viewCbChat;
    this.viewCbCruisecontrol = viewCbCruisecontrol;
    this.viewCbDrivingstyle = viewCbDrivingstyle;
    this.viewCbMicrophone = viewCbMicrophone;
    this.viewCbMyfriend = viewCbMyfriend;
    this.viewCbOund = viewCbOund;
    this.viewCbRolloverforhelp = viewCbRolloverforhelp;
    this.viewCbVehiclesetting = viewCbVehiclesetting;
    this.viewCbVoicecall = viewCbVoicecall;
    this.viewPost = viewPost;
    this.volquanTextview = volquanTextview;
    this.voltageTextview = voltageTextview;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so a caller can
   * pass it to setContentView or use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the root's layout_ attributes then have no parent to produce
   * layout params from until it is added somewhere.
   */
  @NonNull
  public static ActivityVideoStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root itself,
    // not parent; the inflater still uses parent, when given, to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_video_stream, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any lookup
      // happens.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the exception is thrown while the
    // root already sits in parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding these ids, including one
   * inflated elsewhere. The lookups search under rootView, and each result's class comes from the
   * local variable it is assigned to.
   */
  @NonNull
  public static ActivityVideoStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids are tried in alphabetical order of their names. If both view_cb_chat and layout_top
      // are absent, the error names layout_top, the one reached first.
      id = R.id.btn_img;
      ImageView btnImg = ViewBindings.findChildViewById(rootView, id);
      if (btnImg == null) {
        break missingId;
      }

      id = R.id.btn_show_all;
      ImageView btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      id = R.id.car_gps;
      TextView carGps = ViewBindings.findChildViewById(rootView, id);
      if (carGps == null) {
        break missingId;
      }

      id = R.id.control_sw;
      // findChildViewById returns whatever view has the id; its type is only checked when it is
      // assigned. A view of another class under control_sw throws ClassCastException rather than
      // the missing-view error.
      SteeringWheelView controlSw = ViewBindings.findChildViewById(rootView, id);
      if (controlSw == null) {
        break missingId;
      }

      id = R.id.control_view3;
      AccBreakView controlView3 = ViewBindings.findChildViewById(rootView, id);
      if (controlView3 == null) {
        break missingId;
      }

      id = R.id.control_view_left;
      // Left and right ControlView share a class, so only the ids tell them apart; swapping the
      // ids in the layout swaps the fields without any error.
      ControlView controlViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (controlViewLeft == null) {
        break missingId;
      }

      id = R.id.control_view_right;
      ControlView controlViewRight = ViewBindings.findChildViewById(rootView, id);
      if (controlViewRight == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.indicatorbar_left;
      // IndicatorBar, like ControlButtonView below, comes from com.quaneza.viewutils. The same class
      // rule applies to its ids.
      IndicatorBar indicatorbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (indicatorbarLeft == null) {
        break missingId;
      }

      id = R.id.indicatorbar_right;
      IndicatorBar indicatorbarRight = ViewBindings.findChildViewById(rootView, id);
      if (indicatorbarRight == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      // Each layout_ container is a required lookup of its own, independent of the views inside
      // it; a missing container stops bind at its place in the order.
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_control2;
      LinearLayout layoutControl2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl2 == null) {
        break missingId;
      }

      id = R.id.layout_control_view;
      LinearLayout layoutControlView = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlView == null) {
        break missingId;
      }

      id = R.id.layout_left_drawer;
      LinearLayout layoutLeftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftDrawer == null) {
        break missingId;
      }

      id = R.id.layout_right_drawer;
      LinearLayout layoutRightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightDrawer == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.link_img;
      ImageView linkImg = ViewBindings.findChildViewById(rootView, id);
      if (linkImg == null) {
        break missingId;
      }

      id = R.id.link_txt;
      TextView linkTxt = ViewBindings.findChildViewById(rootView, id);
      if (linkTxt == null) {
        break missingId;
      }

      // No lookup and no break for main: it is the root cast once more, so it can never be the
      // missing id. A root of another class throws ClassCastException at this line, after the
      // earlier lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mode_abs;
      LinearLayout modeAbs = ViewBindings.findChildViewById(rootView, id);
      if (modeAbs == null) {
        break missingId;
      }

      // This id keeps the camelCase name surfaceView, unlike the snake_case ids around it;
      // renaming it in the layout XML changes the R field this line needs.
      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.textview_delay;
      TextView textviewDelay = ViewBindings.findChildViewById(rootView, id);
      if (textviewDelay == null) {
        break missingId;
      }

      id = R.id.textview_speed;
      TextView textviewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textviewSpeed == null) {
        break missingId;
      }

      id = R.id.tv_gamingtime;
      TextView tvGamingtime = ViewBindings.findChildViewById(rootView, id);
      if (tvGamingtime == null) {
        break missingId;
      }

      id = R.id.tv_remainingtime;
      TextView tvRemainingtime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingtime == null) {
        break missingId;
      }

      id = R.id.video_fps;
      TextView videoFps = ViewBindings.findChildViewById(rootView, id);
      if (videoFps == null) {
        break missingId;
      }

      id = R.id.video_signal;
      TextView videoSignal = ViewBindings.findChildViewById(rootView, id);
      if (videoSignal == null) {
        break missingId;
      }

      // The six channel TextViews chn3 to chn8 are checked in numeric order, each one a separate
      // required id.
      id = R.id.view_btn_chn3;
      TextView viewBtnChn3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnChn3 == null) {
        break missingId;
      }

      id = R.id.view_btn_chn4;
      TextView viewBtnChn4 = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnChn4 == null) {
        break missingId;
      }

      id = R.id.view_btn_chn5;
      TextView viewBtnChn5 = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnChn5 == null) {
        break missingId;
      }

      id = R.id.view_btn_chn6;
      TextView viewBtnChn6 = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnChn6 == null) {
        break missingId;
      }

      id = R.id.view_btn_chn7;
      TextView viewBtnChn7 = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnChn7 == null) {
        break missingId;
      }

      id = R.id.view_btn_chn8;
      TextView viewBtnChn8 = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnChn8 == null) {
        break missingId;
      }

      id = R.id.view_btn_dw;
      TextView viewBtnDw = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDw == null) {
        break missingId;
      }

      // The ten ControlButtonView ids follow in name order. They share one class, so only the id
      // decides which field a view lands in.
      id = R.id.view_cb_cameraswitching;
      ControlButtonView viewCbCameraswitching = ViewBindings.findChildViewById(rootView, id);
      if (viewCbCameraswitching == null) {
        break missingId;
      }

      id = R.id.view_cb_chat;
      ControlButtonView viewCbChat = ViewBindings.findChildViewById(rootView, id);
      if (viewCbChat == null) {
        break missingId;
      }

      id = R.id.view_cb_cruisecontrol;
      ControlButtonView viewCbCruisecontrol = ViewBindings.findChildViewById(rootView, id);
      if (viewCbCruisecontrol == null) {
        break missingId;
      }

      id = R.id.view_cb_drivingstyle;
      ControlButtonView viewCbDrivingstyle = ViewBindings.findChildViewById(rootView, id);
      if (viewCbDrivingstyle == null) {
        break missingId;
      }

      id = R.id.view_cb_microphone;
      ControlButtonView viewCbMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (viewCbMicrophone == null) {
        break missingId;
      }

      id = R.id.view_cb_myfriend;
      ControlButtonView viewCbMyfriend = ViewBindings.findChildViewById(rootView, id);
      if (viewCbMyfriend == null) {
        break missingId;
      }

      // view_cb_ound is looked up under exactly that name; the id, the R field and the field
      // viewCbOund must change together.
      id = R.id.view_cb_ound;
      ControlButtonView viewCbOund = ViewBindings.findChildViewById(rootView, id);
      if (viewCbOund == null) {
        break missingId;
      }

      id = R.id.view_cb_rolloverforhelp;
      ControlButtonView viewCbRolloverforhelp = ViewBindings.findChildViewById(rootView, id);
      if (viewCbRolloverforhelp == null) {
        break missingId;
      }

      id = R.id.view_cb_vehiclesetting;
      ControlButtonView viewCbVehiclesetting = ViewBindings.findChildViewById(rootView, id);
      if (viewCbVehiclesetting == null) {
        break missingId;
      }

      id = R.id.view_cb_voicecall;
      ControlButtonView viewCbVoicecall = ViewBindings.findChildViewById(rootView, id);
      if (viewCbVoicecall == null) {
        break missingId;
      }

      id = R.id.view_post;
      // Only the null check applies here, since the View type accepts any widget.
      View viewPost = ViewBindings.findChildViewById(rootView, id);
      if (viewPost == null) {
        break missingId;
      }

      id = R.id.volquan_textview;
      TextView volquanTextview = ViewBindings.findChildViewById(rootView, id);
      if (volquanTextview == null) {
        break missingId;
      }

      id = R.id.voltage_textview;
      // Last lookup: once voltage_textview is found, every required id is present and the object
      // can be built.
      TextView voltageTextview = ViewBindings.findChildViewById(rootView, id);
      if (voltageTextview == null) {
        break missingId;
      }

      // The root is cast again here although main already holds the same cast result; both
      // rootView and main end up pointing to one object.
      return new ActivityVideoStreamBinding((ConstraintLayout) rootView, btnImg, btnShowAll, carGps,
          controlSw, controlView3, controlViewLeft, controlViewRight, imgBack, indicatorbarLeft,
          indicatorbarRight, layoutBottom, layoutControl, layoutControl2, layoutControlView,
          layoutLeftDrawer, layoutRightDrawer, layoutTop, linkImg, linkTxt, main, modeAbs,
          surfaceView, textviewDelay, textviewSpeed, tvGamingtime, tvRemainingtime, videoFps,
          videoSignal, viewBtnChn3, viewBtnChn4, viewBtnChn5, viewBtnChn6, viewBtnChn7, viewBtnChn8,
          viewBtnDw, viewCbCameraswitching, viewCbChat, viewCbCruisecontrol, viewCbDrivingstyle,
          viewCbMicrophone, viewCbMyfriend, viewCbOund, viewCbRolloverforhelp, viewCbVehiclesetting,
          viewCbVoicecall, viewPost, volquanTextview, voltageTextview);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // view's full name, of the form package:id/entry; for example, it ends in id/video_fps when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers of bind or inflate get either a
    // fully bound object or an exception naming the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
