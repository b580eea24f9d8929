/*
 * Gives typed access to the layout_page_ctrl_collect layout: a LinearLayout root with five
 * collect_* TextViews, two save TextViews, add and reduce ImageViews, and an EditText for tips.
 * inflate builds the tree from the layout resource and hands it to bind, which can also be used on
 * a tree inflated elsewhere. bind walks the ten ids in a fixed order. The private constructor runs
 * only once all ten are found, so every public field is non-null after creation.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutPageCtrlCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collect100;

  @NonNull
  public final TextView collect150;

  @NonNull
  public final TextView collect200;

  @NonNull
  public final TextView collect250;

  @NonNull
  public final TextView collect50;

  @NonNull
  public final TextView collectSave1;

  @NonNull
  public final TextView collectSave2;

  @NonNull
  public final ImageView layoutCsAdd;

  @NonNull
  public final ImageView layoutCsReduce;

  /**
   * Unlike the views beside it this one is an EditText, so the layout must declare
   * layout_cs_right_tips as an EditText or a subclass of it; otherwise the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final EditText layoutCsRightTips;

  private LayoutPageCtrlCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView collect100,
      @NonNull TextView collect150, @NonNull TextView collect200, @NonNull TextView collect250,
      @NonNull TextView collect50, @NonNull TextView collectSave1, @NonNull TextView collectSave2,
      @NonNull ImageView layoutCsAdd, @NonNull ImageView layoutCsReduce,
      @NonNull EditText layoutCsRightTips) {
    this.rootView = rootView;
    this.collect100 = collect100;
    this.collect150 = collect150;
    this.collect200 = collect200;
    this.collect250 = collect250;
    this.collect50 = collect50;
    this.collectSave1 = collectSave1;
    this.collectSave2 = collectSave2;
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
  public static LayoutPageCtrlCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageCtrlCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed at false and addView called separately, parent only affects layout
    // parameters unless attachToParent is true; a null parent with true would throw at addView.
    View root = inflater.inflate(R.layout.layout_page_ctrl_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageCtrlCollectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go collect_100, 150, 200 and 250, then collect_50, then the two save views, add,
    // reduce and tips; the first one not found is the one reported.
    missingId: {
      id = R.id.collect_100;
      TextView collect100 = ViewBindings.findChildViewById(rootView, id);
      if (collect100 == null) {
        break missingId;
      }

      id = R.id.collect_150;
      TextView collect150 = ViewBindings.findChildViewById(rootView, id);
      if (collect150 == null) {
        break missingId;
      }

      id = R.id.collect_200;
      TextView collect200 = ViewBindings.findChildViewById(rootView, id);
      if (collect200 == null) {
        break missingId;
      }

      id = R.id.collect_250;
      TextView collect250 = ViewBindings.findChildViewById(rootView, id);
      if (collect250 == null) {
        break missingId;
      }

      id = R.id.collect_50;
      TextView collect50 = ViewBindings.findChildViewById(rootView, id);
      if (collect50 == null) {
        break missingId;
      }

      id = R.id.collect_save1;
      TextView collectSave1 = ViewBindings.findChildViewById(rootView, id);
      if (collectSave1 == null) {
        break missingId;
      }

      id = R.id.collect_save2;
      TextView collectSave2 = ViewBindings.findChildViewById(rootView, id);
      if (collectSave2 == null) {
        break missingId;
      }

      id = R.id.layout_cs_add;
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
      // The lookup's generic return type is taken as EditText from this variable, so the view's
      // type is checked here on assignment.
      EditText layoutCsRightTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsRightTips == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several are TextViews, so
      // swapping two of them would still compile but bind the wrong view.
      return new LayoutPageCtrlCollectBinding((LinearLayout) rootView, collect100, collect150,
          collect200, collect250, collect50, collectSave1, collectSave2, layoutCsAdd,
          layoutCsReduce, layoutCsRightTips);
    }
    // Reached only through a break, with id set to the failed lookup. An example message is
    // "Missing required view with ID: com.wellatra.rccar:id/collect_save2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
