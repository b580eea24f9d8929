/*
 * Binds the twelve named children of the item_aftersales_progress layout, which has a
 * ConstraintLayout root, to typed public fields: five TextViews, one ImageView, four LinearLayouts
 * and two plain Views. inflate creates the layout and forwards its root to bind. bind checks the
 * children one at a time in a fixed order and builds the binding through the private constructor
 * only when all twelve were found. The fields are final and set once, so a binding stays tied to
 * the views of the root it was built from.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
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

import com.wellatra.rccar.R;

public final class ItemAftersalesProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared and looked up as a LinearLayout, so the view at iv_progress_more must be of that
   * class or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout ivProgressMore;

  @NonNull
  public final ImageView ivTimeLineDot;

  @NonNull
  public final TextView tvMoreDesc;

  @NonNull
  public final TextView tvProgressDesc;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final TextView tvProgressTitle;

  @NonNull
  public final TextView tvTimeLineNum;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewTimeLine;

  @NonNull
  public final View viewTimeLineBottom;

  @NonNull
  public final LinearLayout viewTimeLineDot;

  @NonNull
  public final View viewTimeLineTop;

  private ItemAftersalesProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ivProgressMore, @NonNull ImageView ivTimeLineDot,
      @NonNull TextView tvMoreDesc, @NonNull TextView tvProgressDesc,
      @NonNull TextView tvProgressTime, @NonNull TextView tvProgressTitle,
      @NonNull TextView tvTimeLineNum, @NonNull LinearLayout viewContent,
      @NonNull LinearLayout viewTimeLine, @NonNull View viewTimeLineBottom,
      @NonNull LinearLayout viewTimeLineDot, @NonNull View viewTimeLineTop) {
    this.rootView = rootView;
    this.ivProgressMore = ivProgressMore;
    this.ivTimeLineDot = ivTimeLineDot;
    this.tvMoreDesc = tvMoreDesc;
    this.tvProgressDesc = tvProgressDesc;
    this.tvProgressTime = tvProgressTime;
    this.tvProgressTitle = tvProgressTitle;
    this.tvTimeLineNum = tvTimeLineNum;
    this.viewContent = viewContent;
    this.viewTimeLine = viewTimeLine;
    this.viewTimeLineBottom = viewTimeLineBottom;
    this.viewTimeLineDot = viewTimeLineDot;
    this.viewTimeLineTop = viewTimeLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, typed ConstraintLayout by the cast in bind.
    return rootView;
  }

  @NonNull
  public static ItemAftersalesProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAftersalesProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, and a parent passed in
    // contributes only layout params. addView then attaches that root when asked, so bind's input
    // stays the ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.item_aftersales_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAftersalesProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; any missing one jumps to the error below.
    int id;
    // Each failed lookup leaves id set to the ID just tried and breaks out, skipping the
    // constructor. Because the twelve checks run in sequence, only the first absent ID in this
    // order ever reaches the message.
    missingId: {
      id = R.id.iv_progress_more;
      // findChildViewById is generic, so its result is cast to the variable's type on assignment.
      // A child of the wrong class at this ID throws ClassCastException here rather than being
      // treated as missing.
      LinearLayout ivProgressMore = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressMore == null) {
        break missingId;
      }

      id = R.id.iv_time_line_dot;
      ImageView ivTimeLineDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeLineDot == null) {
        break missingId;
      }

      id = R.id.tv_more_desc;
      TextView tvMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDesc == null) {
        break missingId;
      }

      id = R.id.tv_progress_desc;
      TextView tvProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDesc == null) {
        break missingId;
      }

      id = R.id.tv_progress_time;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_line_num;
      TextView tvTimeLineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLineNum == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_time_line;
      LinearLayout viewTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeLine == null) {
        break missingId;
      }

      id = R.id.view_time_line_bottom;
      View viewTimeLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeLineBottom == null) {
        break missingId;
      }

      id = R.id.view_time_line_dot;
      LinearLayout viewTimeLineDot = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeLineDot == null) {
        break missingId;
      }

      id = R.id.view_time_line_top;
      View viewTimeLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeLineTop == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The root cast needs the layout's top element to
      // be a ConstraintLayout.
      return new ItemAftersalesProgressBinding((ConstraintLayout) rootView, ivProgressMore,
          ivTimeLineDot, tvMoreDesc, tvProgressDesc, tvProgressTime, tvProgressTitle, tvTimeLineNum,
          viewContent, viewTimeLine, viewTimeLineBottom, viewTimeLineDot, viewTimeLineTop);
    }
    // The name lookup needs a resource ID, and there always is one here because id was assigned
    // before each break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
