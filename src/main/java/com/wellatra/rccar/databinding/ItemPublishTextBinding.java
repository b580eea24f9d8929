/*
 * Holds typed references to the views of the item_publish_text layout: a RelativeLayout root
 * containing eleven ImageViews, an EditText, a HorizontalScrollView and a plain View. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up all fourteen child views
 * by id in a fixed order and stops at the first one it cannot find, throwing with that view's
 * resource name. A successful bind yields an object whose widget fields never change; the root is
 * reached through getRoot.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemPublishTextBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionAa;

  @NonNull
  public final ImageView actionBgColor;

  @NonNull
  public final ImageView actionBold;

  @NonNull
  public final ImageView actionClear;

  @NonNull
  public final ImageView actionInsertImage;

  @NonNull
  public final ImageView actionInsertVideo;

  @NonNull
  public final ImageView actionItalic;

  @NonNull
  public final ImageView actionStrikethrough;

  @NonNull
  public final ImageView actionTxtColor;

  @NonNull
  public final ImageView actionUnderline;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final HorizontalScrollView layoutInputBtn;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found; the constructor itself checks nothing.
   */
  private ItemPublishTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionAa,
      @NonNull ImageView actionBgColor, @NonNull ImageView actionBold, @NonNull ImageView actionClear,
      @NonNull ImageView actionInsertImage, @NonNull ImageView actionInsertVideo,
      @NonNull ImageView actionItalic, @NonNull ImageView actionStrikethrough,
      @NonNull ImageView actionTxtColor, @NonNull ImageView actionUnderline,
      @NonNull EditText etContent, @NonNull ImageView ivClose,
      @NonNull HorizontalScrollView layoutInputBtn, @NonNull View viewLine) {
    this.rootView = rootView;
    this.actionAa = actionAa;
    this.actionBgColor = actionBgColor;
    this.actionBold = actionBold;
    this.actionClear = actionClear;
    this.actionInsertImage = actionInsertImage;
    this.actionInsertVideo = actionInsertVideo;
    this.actionItalic = actionItalic;
    this.actionStrikethrough = actionStrikethrough;
    this.actionTxtColor = actionTxtColor;
    this.actionUnderline = actionUnderline;
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.layoutInputBtn = layoutInputBtn;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout params from, and
   * the row is left detached.
   */
  @NonNull
  public static ItemPublishTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // Attach stays false here so the inflater returns the layout's own root rather than the
    // parent; attaching is done below with addView instead.
    View root = inflater.inflate(R.layout.item_publish_text, parent, false);
    // If attachToParent is true and parent is null, the call to addView ends in a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the ids, but the root must be a RelativeLayout or the cast
   * at the end throws ClassCastException.
   */
  @NonNull
  public static ItemPublishTextBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so on any break out of the block it still holds the id of
    // the view that was not found.
    int id;
    // The labeled block is a single failure exit: each null lookup breaks to the code after the
    // block instead of throwing inline.
    missingId: {
      id = R.id.action_aa;
      // findChildViewById searches the views beneath rootView and yields null when the id is
      // absent; its generic result is cast to the declared widget type on assignment.
      ImageView actionAa = ViewBindings.findChildViewById(rootView, id);
      if (actionAa == null) {
        break missingId;
      }

      id = R.id.action_bg_color;
      ImageView actionBgColor = ViewBindings.findChildViewById(rootView, id);
      if (actionBgColor == null) {
        break missingId;
      }

      id = R.id.action_bold;
      ImageView actionBold = ViewBindings.findChildViewById(rootView, id);
      if (actionBold == null) {
        break missingId;
      }

      id = R.id.action_clear;
      ImageView actionClear = ViewBindings.findChildViewById(rootView, id);
      if (actionClear == null) {
        break missingId;
      }

      id = R.id.action_insert_image;
      ImageView actionInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertImage == null) {
        break missingId;
      }

      id = R.id.action_insert_video;
      ImageView actionInsertVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertVideo == null) {
        break missingId;
      }

      id = R.id.action_italic;
      ImageView actionItalic = ViewBindings.findChildViewById(rootView, id);
      if (actionItalic == null) {
        break missingId;
      }

      id = R.id.action_strikethrough;
      ImageView actionStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (actionStrikethrough == null) {
        break missingId;
      }

      id = R.id.action_txt_color;
      ImageView actionTxtColor = ViewBindings.findChildViewById(rootView, id);
      if (actionTxtColor == null) {
        break missingId;
      }

      id = R.id.action_underline;
      ImageView actionUnderline = ViewBindings.findChildViewById(rootView, id);
      if (actionUnderline == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_input_btn;
      HorizontalScrollView layoutInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputBtn == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The lookup order decides which id is
      // reported when several are missing: if action_bold and et_content are both absent, the
      // error names action_bold.
      return new ItemPublishTextBinding((RelativeLayout) rootView, actionAa, actionBgColor,
          actionBold, actionClear, actionInsertImage, actionInsertVideo, actionItalic,
          actionStrikethrough, actionTxtColor, actionUnderline, etContent, ivClose,
          layoutInputBtn, viewLine);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message,
    // for example a name ending in id/action_clear.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers always get either a fully populated
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
