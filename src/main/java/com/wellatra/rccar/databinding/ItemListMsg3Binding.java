/*
 * Binds the item_list_msg3 layout to a holder with four required child views: one image view and
 * three text views. inflate creates the tree and delegates to bind. bind resolves each id below
 * the root before building the holder, so callers use the fields without null checks. The first
 * absent id stops the search and throws with that id's resource name.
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

public final class ItemListMsg3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemInterest;

  @NonNull
  public final ImageView ivUserIconWx;

  @NonNull
  public final TextView tvActiveTxt;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemListMsg3Binding(@NonNull LinearLayout rootView, @NonNull TextView itemInterest,
      @NonNull ImageView ivUserIconWx, @NonNull TextView tvActiveTxt,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.itemInterest = itemInterest;
    this.ivUserIconWx = ivUserIconWx;
    this.tvActiveTxt = tvActiveTxt;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMsg3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMsg3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_msg3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMsg3Binding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.item_interest;
      TextView itemInterest = ViewBindings.findChildViewById(rootView, id);
      if (itemInterest == null) {
        break missingId;
      }

      id = R.id.iv_user_icon_wx;
      ImageView ivUserIconWx = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIconWx == null) {
        break missingId;
      }

      id = R.id.tv_active_txt;
      TextView tvActiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTxt == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast means a root of any class other than LinearLayout throws ClassCastException, even
      // when all four children exist.
      return new ItemListMsg3Binding((LinearLayout) rootView, itemInterest, ivUserIconWx,
          tvActiveTxt, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package-qualified resource name, for example
    // the name of item_interest when that view is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
