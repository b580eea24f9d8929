/*
 * Binds the my_item_button_old layout, a LinearLayout root holding two ImageViews and a TextView,
 * to typed fields so callers avoid repeated findViewById calls. Either inflate overload creates
 * the view tree and hands it to bind, which resolves each child by ID and builds the holder; bind
 * can also be called directly on a view that is already inflated. The root LinearLayout is exposed
 * twice, through getRoot and as itemLayout.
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

public final class MyItemButtonOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageNoborder;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemText;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private MyItemButtonOldBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageNoborder, @NonNull LinearLayout itemLayout,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageNoborder = itemImageNoborder;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyItemButtonOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyItemButtonOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot
    // stays false and attaching is done separately below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.my_item_button_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyItemButtonOldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_noborder;
      ImageView itemImageNoborder = ViewBindings.findChildViewById(rootView, id);
      if (itemImageNoborder == null) {
        break missingId;
      }

      // No lookup is needed because itemLayout is the root itself, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-ID error.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new MyItemButtonOldBinding((LinearLayout) rootView, itemImage, itemImageNoborder,
          itemLayout, itemText);
    }
    // Turns the ID of the first failed lookup into its resource name, e.g. one ending in
    // id/item_text when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
