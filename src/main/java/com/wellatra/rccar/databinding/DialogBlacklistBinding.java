/*
 * Binds the dialog_blacklist layout, exposing a text button, a content container, a radio group
 * and six radio buttons as typed public fields. inflate builds the tree and delegates to bind.
 * bind looks up every child by id in a fixed order and throws an exception naming the first one
 * that is absent, so a returned binding always holds all nine views. The root must be a
 * RelativeLayout, but that cast is only made after every lookup has succeeded.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogBlacklistBinding implements ViewBinding {
  /**
   * The root of the inflated layout; it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogButton;

  @NonNull
  public final LinearLayout dialogContentLayout;

  @NonNull
  public final RadioGroup radiogroup;

  /**
   * The six options are bound apart from radiogroup, so callers can read or set each button
   * through its own field instead of searching the group.
   */
  @NonNull
  public final RadioButton rg1;

  @NonNull
  public final RadioButton rg2;

  @NonNull
  public final RadioButton rg3;

  @NonNull
  public final RadioButton rg4;

  @NonNull
  public final RadioButton rg5;

  @NonNull
  public final RadioButton rg6;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private DialogBlacklistBinding(@NonNull RelativeLayout rootView, @NonNull TextView dialogButton,
      @NonNull LinearLayout dialogContentLayout, @NonNull RadioGroup radiogroup,
      @NonNull RadioButton rg1, @NonNull RadioButton rg2, @NonNull RadioButton rg3,
      @NonNull RadioButton rg4, @NonNull RadioButton rg5, @NonNull RadioButton rg6) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogContentLayout = dialogContentLayout;
    this.radiogroup = radiogroup;
    this.rg1 = rg1;
    this.rg2 = rg2;
    this.rg3 = rg3;
    this.rg4 = rg4;
    this.rg5 = rg5;
    this.rg6 = rg6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A true attachToParent adds the root by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlacklistBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names whichever view caused the break.
    int id;
    // A null result from any lookup breaks to the exception below. The views are checked from
    // dialog_button through rg6, in that order.
    missingId: {
      id = R.id.dialog_button;
      TextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_content_layout;
      LinearLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.rg1;
      RadioButton rg1 = ViewBindings.findChildViewById(rootView, id);
      if (rg1 == null) {
        break missingId;
      }

      id = R.id.rg2;
      RadioButton rg2 = ViewBindings.findChildViewById(rootView, id);
      if (rg2 == null) {
        break missingId;
      }

      id = R.id.rg3;
      RadioButton rg3 = ViewBindings.findChildViewById(rootView, id);
      if (rg3 == null) {
        break missingId;
      }

      id = R.id.rg4;
      RadioButton rg4 = ViewBindings.findChildViewById(rootView, id);
      if (rg4 == null) {
        break missingId;
      }

      id = R.id.rg5;
      RadioButton rg5 = ViewBindings.findChildViewById(rootView, id);
      if (rg5 == null) {
        break missingId;
      }

      id = R.id.rg6;
      RadioButton rg6 = ViewBindings.findChildViewById(rootView, id);
      if (rg6 == null) {
        break missingId;
      }

      // Casting here means a root of the wrong type fails with ClassCastException only after all
      // nine children were found.
      return new DialogBlacklistBinding((RelativeLayout) rootView, dialogButton,
          dialogContentLayout, radiogroup, rg1, rg2, rg3, rg4, rg5, rg6);
    }
    // For example, if rg4 is missing, the first six lookups succeed and the message ends with the
    // rg4 entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
