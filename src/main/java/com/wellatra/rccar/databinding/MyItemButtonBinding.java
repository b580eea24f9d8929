/*
 * Binds one item row of the "my" feature list: a RelativeLayout root with bordered and borderless
 * ImageViews, a TextView and two plain Views. inflate builds R.layout.my_item_button and passes
 * the root to bind. bind resolves five children by ID and takes itemLayout from the root itself,
 * so itemLayout and getRoot return the same view. Any missing child ends in a NullPointerException
 * naming it.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * 我的功能项item
 */
public final class MyItemButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageNoborder;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemText;

  /**
   * Typed as plain View, so bind accepts any widget type carrying this ID.
   */
  @NonNull
  public final View viewLocation;

  @NonNull
  public final View viewMyMsg;

  private MyItemButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageNoborder, @NonNull RelativeLayout itemLayout,
      @NonNull TextView itemText, @NonNull View viewLocation, @NonNull View viewMyMsg) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageNoborder = itemImageNoborder;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
    this.viewLocation = viewLocation;
    this.viewMyMsg = viewMyMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for addView; the inflated root always goes to
    // bind.
    View root = inflater.inflate(R.layout.my_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyItemButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view in the order
    // item_image, item_image_noborder, item_text, view_location, view_my_msg.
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

      // No lookup: the root is the item layout, so id is unchanged and this step cannot break. A
      // root of another type throws ClassCastException here.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.view_location;
      View viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      id = R.id.view_my_msg;
      View viewMyMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewMyMsg == null) {
        break missingId;
      }

      return new MyItemButtonBinding((RelativeLayout) rootView, itemImage, itemImageNoborder,
          itemLayout, itemText, viewLocation, viewMyMsg);
    }
    // Reached only through a break; the failed ID's resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
