/*
 * Binds the title_activity layout, a LinearLayout title bar with a back ImageView, a right-hand
 * ImageView and a title TextView. inflate builds the tree and passes it to bind, which looks up
 * the three children in the order title_back, title_right, title_txt and throws on the first that
 * is absent. The fields then let callers reach the title text and both icons directly.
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

public final class TitleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final ImageView titleRight;

  @NonNull
  public final TextView titleTxt;

  /**
   * Private; bind is the only creator and checks all three children first.
   */
  private TitleActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleBack,
      @NonNull ImageView titleRight, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleRight = titleRight;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs LayoutParams here; attaching happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.title_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_right;
      ImageView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      return new TitleActivityBinding((LinearLayout) rootView, titleBack, titleRight, titleTxt);
    }
    // Reports the first missing child in lookup order, e.g. title_right's name when the back icon
    // exists but the right icon does not, even if title_txt is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
