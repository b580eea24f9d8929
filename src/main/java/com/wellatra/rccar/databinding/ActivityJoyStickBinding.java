/*
 * Binds the joystick screen layout, whose root is a ConstraintLayout, to forty-four public view
 * fields: buttons, text inputs, charts, custom control views, a seek bar, a web view and more.
 * Forty-three of them are found by id under the root, and main is the root itself. Both inflate
 * methods end in bind, which resolves one id at a time and builds the binding only once every
 * lookup has succeeded. The first absent id stops binding with a NullPointerException that names
 * it.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.IndicatorBar;
import com.quaneza.viewutils.view.CustomInputView;
import com.quaneza.viewutils.view.CustomInputView_old;
import com.quaneza.viewutils.view.MiniInputView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatra.rccar.R;
import com.wellatra.rccar.match.view.DefaultHighlightLineChart;
import com.wellatra.rccar.view.AccBreakView;
import com.wellatra.rccar.view.ControlView;
import com.wellatra.rccar.view.SteeringWheelView;

public final class ActivityJoyStickBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind passes the same object in as main, so getRoot() and main
   * are one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named exactly as its id, R.id.InfoLinearLayout, capital letter included;
   * MainLinerLayout below follows the same pattern with its id.
   */
  @NonNull
  public final LinearLayout InfoLinearLayout;

  @NonNull
  public final LinearLayout MainLinerLayout;

  @NonNull
  public final Button allShow;

  @NonNull
  public final Button btn1;

  /**
   * A TextView bound from btn_1_text, separate from the Button btn1 above; the two are different
   * views.
   */
  @NonNull
  public final TextView btn1Text;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btnCloseCall;

  @NonNull
  public final Button btnComputeMd5;

  @NonNull
  public final Button btnCreateRoom;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnJd;

  @NonNull
  public final Button btnJdQuery;

  @NonNull
  public final Button btnOpenCall;

  @NonNull
  public final Button btnSelectFile;

  @NonNull
  public final Button btnStopDownload;

  /**
   * A plain LineChart from chart_test, while lineChart further down is a DefaultHighlightLineChart
   * from line_chart; callers must pick the field whose type they need.
   */
  @NonNull
  public final LineChart chartTest;

  @NonNull
  public final ControlView controlView;

  /**
   * Typed as SteeringWheelView despite the shared controlView prefix; controlView, controlView2
   * and controlView3 are three different view classes.
   */
  @NonNull
  public final SteeringWheelView controlView2;

  @NonNull
  public final AccBreakView controlView3;

  /**
   * Bound from custom_input_view and typed as CustomInputView_old. The CustomInputView class comes
   * from the separate id customInputView and is held in customInputView1, because both ids read as
   * customInputView in camel case.
   */
  @NonNull
  public final CustomInputView_old customInputView;

  @NonNull
  public final CustomInputView customInputView1;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etJd;

  @NonNull
  public final Button getConfig;

  /**
   * indicatorbar and indicatorbar2 are both IndicatorBar views from two separate ids.
   */
  @NonNull
  public final IndicatorBar indicatorbar;

  @NonNull
  public final IndicatorBar indicatorbar2;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final Button leftRight;

  @NonNull
  public final DefaultHighlightLineChart lineChart;

  /**
   * The root ConstraintLayout itself, not a child view; bind fills it by casting rootView instead
   * of looking up an id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MiniInputView miniInputView;

  @NonNull
  public final Button openMove;

  @NonNull
  public final TextView processText;

  @NonNull
  public final Button saveConfig;

  @NonNull
  public final SeekBar seekbar;

  /**
   * textInputEditText and textInputLayout are each resolved from the root by their own id, so the
   * layout must give both an id even when one sits inside the other.
   */
  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Button threadStart;

  @NonNull
  public final Button threadStop;

  @NonNull
  public final Button topBottom;

  @NonNull
  public final Button videoCom;

  @NonNull
  public final LinearLayout viewInput;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewMove;

  @NonNull
  public final WebView webView;

  /**
   * Arguments follow the field declaration order, and bind must pass them in that order. Many
   * share the type Button, so swapping two Button arguments would still compile but bind the wrong
   * views.
   */
  private ActivityJoyStickBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout InfoLinearLayout, @NonNull LinearLayout MainLinerLayout,
      @NonNull Button allShow, @NonNull Button btn1, @NonNull TextView btn1Text,
      @NonNull Button btn2, @NonNull Button btnCloseCall, @NonNull Button btnComputeMd5,
      @NonNull Button btnCreateRoom, @NonNull Button btnDownload, @NonNull Button btnJd,
      @NonNull Button btnJdQuery, @NonNull Button btnOpenCall, @NonNull Button btnSelectFile,
      @NonNull Button btnStopDownload, @NonNull LineChart chartTest,
      @NonNull ControlView controlView, @NonNull SteeringWheelView controlView2,
      @NonNull AccBreakView controlView3, @NonNull CustomInputView_old customInputView,
      @NonNull CustomInputView customInputView1, @NonNull EditText etInput,
      @NonNull EditText etJd, @NonNull Button getConfig, @NonNull IndicatorBar indicatorbar,
      @NonNull IndicatorBar indicatorbar2, @NonNull ImageView ivVideoThumb,
      @NonNull Button leftRight, @NonNull DefaultHighlightLineChart lineChart,
      @NonNull ConstraintLayout main, @NonNull MiniInputView miniInputView,
      @NonNull Button openMove, @NonNull TextView processText, @NonNull Button saveConfig,
      @NonNull SeekBar seekbar, @NonNull TextInputEditText textInputEditText,
      @NonNull TextInputLayout textInputLayout, @NonNull Button threadStart,
      @NonNull Button threadStop, @NonNull Button topBottom, @NonNull Button videoCom,
      @NonNull LinearLayout viewInput, @NonNull View viewMove, @NonNull WebView webView) {
    this.rootView = rootView;
    this.InfoLinearLayout = InfoLinearLayout;
    this.MainLinerLayout = MainLinerLayout;
    this.allShow = allShow;
    this.btn1 = btn1;
    this.btn1Text = btn1Text;
    this.btn2 = btn2;
    this.btnCloseCall = btnCloseCall;
    this.btnComputeMd5 = btnComputeMd5;
    this.btnCreateRoom = btnCreateRoom;
    this.btnDownload = btnDownload;
    this.btnJd = btnJd;
    this.btnJdQuery = btnJdQuery;
    this.btnOpenCall = btnOpenCall;
    this.btnSelectFile = btnSelectFile;
    this.btnStopDownload = btnStopDownload;
    this.chartTest = chartTest;
    this.controlView = controlView;
    this.controlView2 = controlView2;
    this.controlView3 = controlView3;
    this.customInputView = customInputView;
    this.customInputView1 = customInputView1;
    this.etInput = etInput;
    this.etJd = etJd;
    this.getConfig = getConfig;
    this.indicatorbar = indicatorbar;
    this.indicatorbar2 = indicatorbar2;
    this.ivVideoThumb = ivVideoThumb;
    this.leftRight = leftRight;
    this.lineChart = lineChart;
    this.main = main;
    this.miniInputView = miniInputView;
    this.openMove = openMove;
    this.processText = processText;
    this.saveConfig = saveConfig;
    this.seekbar = seekbar;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.threadStart = threadStart;
    this.threadStop = threadStop;
    this.topBottom = topBottom;
    this.videoCom = videoCom;
    this.viewInput = viewInput;
    this.viewMove = viewMove;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached.
   */
  @NonNull
  public static ActivityJoyStickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoyStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.activity_joy_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoyStickBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in field order, so the message names the earliest absent view: if both btn_2
      // and seekbar are missing, id holds R.id.btn_2 at the break and seekbar is never looked up.
      id = R.id.InfoLinearLayout;
      LinearLayout InfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (InfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.MainLinerLayout;
      LinearLayout MainLinerLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLinerLayout == null) {
        break missingId;
      }

      id = R.id.all_show;
      Button allShow = ViewBindings.findChildViewById(rootView, id);
      if (allShow == null) {
        break missingId;
      }

      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_1_text;
      TextView btn1Text = ViewBindings.findChildViewById(rootView, id);
      if (btn1Text == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_close_call;
      Button btnCloseCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCall == null) {
        break missingId;
      }

      id = R.id.btn_compute_md5;
      Button btnComputeMd5 = ViewBindings.findChildViewById(rootView, id);
      if (btnComputeMd5 == null) {
        break missingId;
      }

      id = R.id.btn_create_room;
      Button btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_jd;
      Button btnJd = ViewBindings.findChildViewById(rootView, id);
      if (btnJd == null) {
        break missingId;
      }

      id = R.id.btn_jd_query;
      Button btnJdQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnJdQuery == null) {
        break missingId;
      }

      id = R.id.btn_open_call;
      Button btnOpenCall = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCall == null) {
        break missingId;
      }

      id = R.id.btn_select_file;
      Button btnSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFile == null) {
        break missingId;
      }

      id = R.id.btn_stop_download;
      Button btnStopDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnStopDownload == null) {
        break missingId;
      }

      id = R.id.chart_test;
      LineChart chartTest = ViewBindings.findChildViewById(rootView, id);
      if (chartTest == null) {
        break missingId;
      }

      id = R.id.control_view;
      // Each declared type must match the class the layout puts under that id. findChildViewById
      // returns its result through a generic type, so a mismatch throws ClassCastException at this
      // assignment instead of the missing-view exception.
      ControlView controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.control_view2;
      SteeringWheelView controlView2 = ViewBindings.findChildViewById(rootView, id);
      if (controlView2 == null) {
        break missingId;
      }

      id = R.id.control_view3;
      AccBreakView controlView3 = ViewBindings.findChildViewById(rootView, id);
      if (controlView3 == null) {
        break missingId;
      }

      id = R.id.custom_input_view;
      CustomInputView_old customInputView = ViewBindings.findChildViewById(rootView, id);
      if (customInputView == null) {
        break missingId;
      }

      id = R.id.customInputView;
      CustomInputView customInputView1 = ViewBindings.findChildViewById(rootView, id);
      if (customInputView1 == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.et_jd;
      EditText etJd = ViewBindings.findChildViewById(rootView, id);
      if (etJd == null) {
        break missingId;
      }

      id = R.id.get_config;
      Button getConfig = ViewBindings.findChildViewById(rootView, id);
      if (getConfig == null) {
        break missingId;
      }

      id = R.id.indicatorbar;
      IndicatorBar indicatorbar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorbar == null) {
        break missingId;
      }

      id = R.id.indicatorbar2;
      IndicatorBar indicatorbar2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorbar2 == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.left_right;
      Button leftRight = ViewBindings.findChildViewById(rootView, id);
      if (leftRight == null) {
        break missingId;
      }

      id = R.id.line_chart;
      DefaultHighlightLineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // A cast, not a lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here, before mini_input_view and the later ids are checked, so those ids never reach the
      // missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mini_input_view;
      MiniInputView miniInputView = ViewBindings.findChildViewById(rootView, id);
      if (miniInputView == null) {
        break missingId;
      }

      id = R.id.open_move;
      Button openMove = ViewBindings.findChildViewById(rootView, id);
      if (openMove == null) {
        break missingId;
      }

      id = R.id.process_text;
      TextView processText = ViewBindings.findChildViewById(rootView, id);
      if (processText == null) {
        break missingId;
      }

      id = R.id.save_config;
      Button saveConfig = ViewBindings.findChildViewById(rootView, id);
      if (saveConfig == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.text_input_edit_text;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.thread_start;
      Button threadStart = ViewBindings.findChildViewById(rootView, id);
      if (threadStart == null) {
        break missingId;
      }

      id = R.id.thread_stop;
      Button threadStop = ViewBindings.findChildViewById(rootView, id);
      if (threadStop == null) {
        break missingId;
      }

      id = R.id.top_bottom;
      Button topBottom = ViewBindings.findChildViewById(rootView, id);
      if (topBottom == null) {
        break missingId;
      }

      id = R.id.video_com;
      Button videoCom = ViewBindings.findChildViewById(rootView, id);
      if (videoCom == null) {
        break missingId;
      }

      id = R.id.view_input;
      LinearLayout viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_move;
      View viewMove = ViewBindings.findChildViewById(rootView, id);
      if (viewMove == null) {
        break missingId;
      }

      // The id is written in camel case, so the field keeps the same name; this is the last of the
      // forty-three lookups.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and main are the same ConstraintLayout, so the binding holds the root twice, once
      // privately and once as a public field.
      return new ActivityJoyStickBinding((ConstraintLayout) rootView, InfoLinearLayout,
          MainLinerLayout, allShow, btn1, btn1Text, btn2, btnCloseCall, btnComputeMd5,
          btnCreateRoom, btnDownload, btnJd, btnJdQuery, btnOpenCall, btnSelectFile,
          btnStopDownload, chartTest, controlView, controlView2, controlView3, customInputView,
          customInputView1, etInput, etJd, getConfig, indicatorbar, indicatorbar2, ivVideoThumb,
          leftRight, lineChart, main, miniInputView, openMove, processText, saveConfig, seekbar,
          textInputEditText, textInputLayout, threadStart, threadStop, topBottom, videoCom,
          viewInput, viewMove, webView);
    }
    // Reached only through a break; for an absent video_com the message ends with "id/video_com"
    // in the "package:id/name" form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
