/*
 * Binds the children of the item_mall_comment layout to typed fields, so callers can reach each
 * child without looking it up again. Both inflate methods end in bind, and a caller that already
 * has an inflated root can call bind directly. bind resolves all sixteen child IDs before it
 * builds an instance, so every reference a caller receives is non-null. If any ID cannot be found,
 * bind throws and no instance is created.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.SquareImageView;
import com.wellatra.rccar.R;

public final class ItemMallCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so the layout's
   * top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  /**
   * The three photo slots are typed as SquareImageView, so the views behind these IDs must be of
   * that class, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final SquareImageView ivPhoto1;

  @NonNull
  public final SquareImageView ivPhoto2;

  @NonNull
  public final SquareImageView ivPhoto3;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentRating;

  @NonNull
  public final TextView tvMallPattern;

  @NonNull
  public final TextView tvMallTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvShoppingComment;

  @NonNull
  public final LinearLayout viewImg;

  @NonNull
  public final RelativeLayout viewImg3;

  /**
   * Typed as plain View, so a view of any class can carry the view_line ID.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind after every reference has been checked. Many
   * arguments share the TextView type, so swapping two of them in the call still compiles but
   * binds the wrong views.
   */
  private ItemMallCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMore, @NonNull SquareImageView ivPhoto1,
      @NonNull SquareImageView ivPhoto2, @NonNull SquareImageView ivPhoto3,
      @NonNull ImageView ivStart, @NonNull TextView tvCommentContent,
      @NonNull TextView tvCommentRating, @NonNull TextView tvMallPattern,
      @NonNull TextView tvMallTime, @NonNull TextView tvName, @NonNull TextView tvPhotoCount,
      @NonNull TextView tvShoppingComment, @NonNull LinearLayout viewImg,
      @NonNull RelativeLayout viewImg3, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.ivStart = ivStart;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentRating = tvCommentRating;
    this.tvMallPattern = tvMallPattern;
    this.tvMallTime = tvMallTime;
    this.tvName = tvName;
    this.tvPhotoCount = tvPhotoCount;
    this.tvShoppingComment = tvShoppingComment;
    this.viewImg = viewImg;
    this.viewImg3 = viewImg3;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent LayoutParams and stays unattached.
   */
  @NonNull
  public static ItemMallCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still passed so its LayoutParams are
    // generated for the root. Attaching is done separately below so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_mall_comment, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break skips the return and lands on the throw below, and id still holds the ID that
    // failed. For example, if both iv_more and tv_name are absent, iv_more is checked first and is
    // the one reported.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_photo1;
      SquareImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_photo2;
      SquareImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.iv_photo3;
      SquareImageView ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_rating;
      TextView tvCommentRating = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentRating == null) {
        break missingId;
      }

      id = R.id.tv_mall_pattern;
      TextView tvMallPattern = ViewBindings.findChildViewById(rootView, id);
      if (tvMallPattern == null) {
        break missingId;
      }

      id = R.id.tv_mall_time;
      TextView tvMallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMallTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_shopping_comment;
      TextView tvShoppingComment = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingComment == null) {
        break missingId;
      }

      id = R.id.view_img;
      LinearLayout viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.view_img3;
      RelativeLayout viewImg3 = ViewBindings.findChildViewById(rootView, id);
      if (viewImg3 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemMallCommentBinding((LinearLayout) rootView, ivAvatar, ivMore, ivPhoto1,
          ivPhoto2, ivPhoto3, ivStart, tvCommentContent, tvCommentRating, tvMallPattern, tvMallTime,
          tvName, tvPhotoCount, tvShoppingComment, viewImg, viewImg3, viewLine);
    }
    // Turns the numeric ID into its package:type/name form for the message. This throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view therefore fails at bind time rather than at first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
