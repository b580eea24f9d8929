/*
 * Wraps the item_list_msg1 layout in an object with one final field per required child: two image
 * views and four text views. inflate builds the tree from the layout and hands the root to bind.
 * bind looks the children up in a fixed order and passes them, with the root, to the private
 * constructor. bind is the only caller of that constructor and throws on the first absent id, so
 * no field of a returned binding is null.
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

public final class ItemListMsg1Binding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpusImage;

  @NonNull
  public final ImageView ivUserIconWx;

  @NonNull
  public final TextView tvActiveTxt;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private ItemListMsg1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivOpusImage,
      @NonNull ImageView ivUserIconWx, @NonNull TextView tvActiveTxt,
      @NonNull TextView tvCommentContent, @NonNull TextView tvTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivOpusImage = ivOpusImage;
    this.ivUserIconWx = ivUserIconWx;
    this.tvActiveTxt = tvActiveTxt;
    this.tvCommentContent = tvCommentContent;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMsg1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params derived from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMsg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_msg1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMsg1Binding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order, and tv_user_name is checked only if the five before it were
    // found, so the error always names the earliest missing id.
    missingId: {
      id = R.id.iv_opus_image;
      // A view found under this id whose class is not an ImageView throws ClassCastException at
      // this assignment.
      ImageView ivOpusImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOpusImage == null) {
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

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemListMsg1Binding((LinearLayout) rootView, ivOpusImage, ivUserIconWx,
          tvActiveTxt, tvCommentContent, tvTime, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
