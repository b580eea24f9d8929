/*
 * Binds the publish_imageview layout, a RelativeLayout root holding two ImageViews, iconClose and
 * ivImg. Inflating goes through bind, which looks up both children and throws NullPointerException
 * naming the first one absent. The resulting holder only keeps references and never reassigns
 * them.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class PublishImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView ivImg;

  /**
   * Private; instances come only from bind, after both child lookups have succeeded.
   */
  private PublishImageviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconClose,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container,
    // while attachToParent controls attaching; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.publish_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishImageviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed, so a wrong root type
      // shows up as ClassCastException, not as a missing-ID error.
      return new PublishImageviewBinding((RelativeLayout) rootView, iconClose, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
