/*
 * Binds R.layout.layout_pickerview_options: three WheelView columns, an inner LinearLayout and
 * three TextViews under a LinearLayout root. inflate creates the tree and delegates to bind. bind
 * resolves the seven children in field order and wraps them with the root, or throws a
 * NullPointerException naming the first missing ID.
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

public final class LayoutPickerviewOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  /**
   * A LinearLayout found below the root, separate from rootView, since findChildViewById does not
   * match the root's own ID.
   */
  @NonNull
  public final LinearLayout optionspicker;

  /**
   * Named after the resource ID pv_cancle as written there.
   */
  @NonNull
  public final TextView pvCancle;

  @NonNull
  public final TextView pvConfirm;

  @NonNull
  public final TextView pvTitle;

  private LayoutPickerviewOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker, @NonNull TextView pvCancle,
      @NonNull TextView pvConfirm, @NonNull TextView pvTitle) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
    this.pvCancle = pvCancle;
    this.pvConfirm = pvConfirm;
    this.pvTitle = pvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerviewOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerviewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the root is attached below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pickerview_options, parent, false);
    // A true attachToParent with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerviewOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The WheelView columns are checked in order 1, 2, 3. With options2 and options3 missing,
      // the break here or below leaves id at R.id.options2, and that is the ID reported.
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, for example when bind is
      // given optionspicker instead of the root.
      return new LayoutPickerviewOptionsBinding((LinearLayout) rootView, options1, options2,
          options3, optionspicker, pvCancle, pvConfirm, pvTitle);
    }
    // Reached only through a break, with id holding the lookup that returned null. getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
