/*
 * Binds the four children of the item_mall_my layout to typed fields under a RelativeLayout root.
 * Callers either inflate through one of the inflate methods or bind an existing root. bind fills
 * the fields only when every child ID is found. Otherwise it throws a NullPointerException naming
 * the first ID that failed.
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

public final class ItemMallMyBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top-level element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mallMyGo;

  @NonNull
  public final ImageView mallMyImg;

  @NonNull
  public final TextView mallMyTxt;

  /**
   * Typed as plain View, so any view class may carry the view_line ID.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which passes references it has already
   * null-checked.
   */
  private ItemMallMyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mallMyGo,
      @NonNull ImageView mallMyImg, @NonNull TextView mallMyTxt, @NonNull View viewLine) {
    this.rootView = rootView;
    this.mallMyGo = mallMyGo;
    this.mallMyImg = mallMyImg;
    this.mallMyTxt = mallMyTxt;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not the parent. The parent
    // is used only for LayoutParams unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.item_mall_my, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallMyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID whose lookup returned null, and the
    // throw below reports it.
    missingId: {
      id = R.id.mall_my_go;
      ImageView mallMyGo = ViewBindings.findChildViewById(rootView, id);
      if (mallMyGo == null) {
        break missingId;
      }

      id = R.id.mall_my_img;
      ImageView mallMyImg = ViewBindings.findChildViewById(rootView, id);
      if (mallMyImg == null) {
        break missingId;
      }

      id = R.id.mall_my_txt;
      TextView mallMyTxt = ViewBindings.findChildViewById(rootView, id);
      if (mallMyTxt == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed, so no field is ever null. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemMallMyBinding((RelativeLayout) rootView, mallMyGo, mallMyImg, mallMyTxt,
          viewLine);
    }
    // getResourceName gives the readable package:type/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
