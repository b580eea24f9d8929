/*
 * Wraps the layout_page_angle_hz layout in a LinearLayout-rooted binding with ten required
 * children: five angle_* TextViews, save TextViews for angle and hz, add and reduce ImageViews,
 * and a tips TextView. inflate creates the view tree from the layout resource and passes it to
 * bind. bind may also be called directly on a tree inflated elsewhere. It checks the ten ids one
 * after another and either builds the binding from all of them or throws for the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutPageAngleHzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView angle120;

  @NonNull
  public final TextView angle180;

  @NonNull
  public final TextView angle270;

  @NonNull
  public final TextView angle360;

  @NonNull
  public final TextView angle90;

  @NonNull
  public final TextView angleSave;

  @NonNull
  public final TextView hzSave;

  @NonNull
  public final ImageView layoutCsAdd;

  @NonNull
  public final ImageView layoutCsReduce;

  @NonNull
  public final TextView layoutCsRightTips;

  private LayoutPageAngleHzBinding(@NonNull LinearLayout rootView, @NonNull TextView angle120,
      @NonNull TextView angle180, @NonNull TextView angle270, @NonNull TextView angle360,
      @NonNull TextView angle90, @NonNull TextView angleSave, @NonNull TextView hzSave,
      @NonNull ImageView layoutCsAdd, @NonNull ImageView layoutCsReduce,
      @NonNull TextView layoutCsRightTips) {
    this.rootView = rootView;
    this.angle120 = angle120;
    this.angle180 = angle180;
    this.angle270 = angle270;
    this.angle360 = angle360;
    this.angle90 = angle90;
    this.angleSave = angleSave;
    this.hzSave = hzSave;
    this.layoutCsAdd = layoutCsAdd;
    this.layoutCsReduce = layoutCsReduce;
    this.layoutCsRightTips = layoutCsRightTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageAngleHzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageAngleHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout parameters only; when attachToParent is true the root is
    // added with parent.addView afterward, and a null parent would then throw.
    View root = inflater.inflate(R.layout.layout_page_angle_hz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageAngleHzBinding bind(@NonNull View rootView) {
    int id;
    // The search order is angle_120, angle_180, angle_270, angle_360, angle_90, then the two save
    // views, the add and reduce images and the tips text; the first miss in that order decides
    // which id is reported.
    missingId: {
      id = R.id.angle_120;
      TextView angle120 = ViewBindings.findChildViewById(rootView, id);
      if (angle120 == null) {
        break missingId;
      }

      id = R.id.angle_180;
      TextView angle180 = ViewBindings.findChildViewById(rootView, id);
      if (angle180 == null) {
        break missingId;
      }

      id = R.id.angle_270;
      TextView angle270 = ViewBindings.findChildViewById(rootView, id);
      if (angle270 == null) {
        break missingId;
      }

      id = R.id.angle_360;
      TextView angle360 = ViewBindings.findChildViewById(rootView, id);
      if (angle360 == null) {
        break missingId;
      }

      id = R.id.angle_90;
      TextView angle90 = ViewBindings.findChildViewById(rootView, id);
      if (angle90 == null) {
        break missingId;
      }

      id = R.id.angle_save;
      TextView angleSave = ViewBindings.findChildViewById(rootView, id);
      if (angleSave == null) {
        break missingId;
      }

      id = R.id.hz_save;
      TextView hzSave = ViewBindings.findChildViewById(rootView, id);
      if (hzSave == null) {
        break missingId;
      }

      id = R.id.layout_cs_add;
      // findChildViewById's generic return type is taken from this variable, so a view with this
      // id that is not an ImageView fails with ClassCastException at this assignment rather than
      // as a missing-id error.
      ImageView layoutCsAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsAdd == null) {
        break missingId;
      }

      id = R.id.layout_cs_reduce;
      ImageView layoutCsReduce = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsReduce == null) {
        break missingId;
      }

      id = R.id.layout_cs_right_tips;
      TextView layoutCsRightTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsRightTips == null) {
        break missingId;
      }

      // Built only after all ten lookups succeed, so every public field is non-null from here on.
      return new LayoutPageAngleHzBinding((LinearLayout) rootView, angle120, angle180, angle270,
          angle360, angle90, angleSave, hzSave, layoutCsAdd, layoutCsReduce, layoutCsRightTips);
    }
    // getResourceName gives the full form, for example "com.wellatra.rccar:id/hz_save" when
    // hz_save is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
