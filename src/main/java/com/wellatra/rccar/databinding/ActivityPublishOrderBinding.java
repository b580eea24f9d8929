/*
 * Binds the views of the activity_publish_order layout to typed, non-null fields so callers can
 * reach each widget without their own id lookups. The inflate overloads create the layout and then
 * hand its root to bind. bind finds every required child by id, in a fixed order, and fails as
 * soon as one is missing. Otherwise it builds the binding through the private constructor. An
 * instance therefore exists only when all thirty-nine child views were found, and the root is a
 * RelativeLayout.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.MyViewGroup;
import com.wellatra.rccar.R;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The constructor is private and bind is the only caller shown, so any instance has passed every
 * null check in bind, and no field needs a null test before use.
 */
public final class ActivityPublishOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the very view passed to bind, after the
   * RelativeLayout cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and the twenty-four ImageView fields after it are filled from ids that start with
   * action_. The binding attaches no listeners to any of them, so click handling must be wired by
   * whatever code holds the binding.
   */
  @NonNull
  public final ImageView actionAlignCenter;

  @NonNull
  public final ImageView actionAlignLeft;

  @NonNull
  public final ImageView actionAlignRight;

  @NonNull
  public final ImageView actionBgColor;

  @NonNull
  public final ImageView actionBlockquote;

  @NonNull
  public final ImageView actionBold;

  @NonNull
  public final ImageView actionClear;

  @NonNull
  public final ImageView actionHeading1;

  @NonNull
  public final ImageView actionHeading2;

  @NonNull
  public final ImageView actionHeading3;

  @NonNull
  public final ImageView actionHeading4;

  @NonNull
  public final ImageView actionHeading5;

  @NonNull
  public final ImageView actionHeading6;

  @NonNull
  public final ImageView actionIndent;

  @NonNull
  public final ImageView actionInsertBullets;

  @NonNull
  public final ImageView actionInsertImage;

  @NonNull
  public final ImageView actionInsertNumbers;

  @NonNull
  public final ImageView actionInsertVideo;

  @NonNull
  public final ImageView actionItalic;

  @NonNull
  public final ImageView actionOutdent;

  @NonNull
  public final ImageView actionRedo;

  @NonNull
  public final ImageView actionStrikethrough;

  @NonNull
  public final ImageView actionTxtColor;

  @NonNull
  public final ImageView actionUnderline;

  @NonNull
  public final ImageView actionUndo;

  /**
   * Looked up like any other child. Its declared type decides the cast inside findChildViewById,
   * so the layout element with id body_nsv must be a NestedScrollView or a subclass.
   */
  @NonNull
  public final NestedScrollView bodyNsv;

  /**
   * Typed as the RichEditor class from the jp.wasabeef richeditor library. The element with id
   * editor in this layout must therefore be that class, unlike the RecyclerView bound to the same
   * id in the other binding here.
   */
  @NonNull
  public final RichEditor editor;

  @NonNull
  public final EditText etReprint;

  @NonNull
  public final EditText etTitle;

  /**
   * The three tab text views are separate fields looked up one by one, so adding a fourth means a
   * new field, constructor parameter, lookup and argument.
   */
  @NonNull
  public final TextView itemTabs1;

  @NonNull
  public final TextView itemTabs2;

  @NonNull
  public final TextView itemTabs3;

  @NonNull
  public final LinearLayout layoutBottomTxt;

  @NonNull
  public final HorizontalScrollView layoutInputBtn;

  @NonNull
  public final LinearLayout layoutOriginal;

  @NonNull
  public final LinearLayout layoutReprint;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView suggestionSubmit;

  /**
   * Its type comes from com.quaneza.viewutils. The same typed-cast rule as for the other fields
   * applies.
   */
  @NonNull
  public final MyViewGroup suggestionTag;

  /**
   * Only stores references and checks nothing. It relies on bind having already rejected every
   * null, so the NonNull annotations hold.
   */
  private ActivityPublishOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionAlignCenter, @NonNull ImageView actionAlignLeft,
      @NonNull ImageView actionAlignRight, @NonNull ImageView actionBgColor,
      @NonNull ImageView actionBlockquote, @NonNull ImageView actionBold,
      @NonNull ImageView actionClear, @NonNull ImageView actionHeading1,
      @NonNull ImageView actionHeading2, @NonNull ImageView actionHeading3,
      @NonNull ImageView actionHeading4, @NonNull ImageView actionHeading5,
      @NonNull ImageView actionHeading6, @NonNull ImageView actionIndent,
      @NonNull ImageView actionInsertBullets, @NonNull ImageView actionInsertImage,
      @NonNull ImageView actionInsertNumbers, @NonNull ImageView actionInsertVideo,
      @NonNull ImageView actionItalic, @NonNull ImageView actionOutdent,
      @NonNull ImageView actionRedo, @NonNull ImageView actionStrikethrough,
      @NonNull ImageView actionTxtColor, @NonNull ImageView actionUnderline,
      @NonNull ImageView actionUndo, @NonNull NestedScrollView bodyNsv, @NonNull RichEditor editor,
      @NonNull EditText etReprint, @NonNull EditText etTitle, @NonNull TextView itemTabs1,
      @NonNull TextView itemTabs2, @NonNull TextView itemTabs3,
      @NonNull LinearLayout layoutBottomTxt, @NonNull HorizontalScrollView layoutInputBtn,
      @NonNull LinearLayout layoutOriginal, @NonNull LinearLayout layoutReprint,
      @NonNull TextView preview, @NonNull TextView suggestionSubmit,
      @NonNull MyViewGroup suggestionTag) {
    this.rootView = rootView;
    this.actionAlignCenter = actionAlignCenter;
    this.actionAlignLeft = actionAlignLeft;
    this.actionAlignRight = actionAlignRight;
    this.actionBgColor = actionBgColor;
    this.actionBlockquote = actionBlockquote;
    this.actionBold = actionBold;
    this.actionClear = actionClear;
    this.actionHeading1 = actionHeading1;
    this.actionHeading2 = actionHeading2;
    this.actionHeading3 = actionHeading3;
    this.actionHeading4 = actionHeading4;
    this.actionHeading5 = actionHeading5;
    this.actionHeading6 = actionHeading6;
    this.actionIndent = actionIndent;
    this.actionInsertBullets = actionInsertBullets;
    this.actionInsertImage = actionInsertImage;
    this.actionInsertNumbers = actionInsertNumbers;
    this.actionInsertVideo = actionInsertVideo;
    this.actionItalic = actionItalic;
    this.actionOutdent = actionOutdent;
    this.actionRedo = actionRedo;
    this.actionStrikethrough = actionStrikethrough;
    this.actionTxtColor = actionTxtColor;
    this.actionUnderline = actionUnderline;
    this.actionUndo = actionUndo;
    this.bodyNsv = bodyNsv;
    this.editor = editor;
    this.etReprint = etReprint;
    this.etTitle = etTitle;
    this.itemTabs1 = itemTabs1;
    this.itemTabs2 = itemTabs2;
    this.itemTabs3 = itemTabs3;
    this.layoutBottomTxt = layoutBottomTxt;
    this.layoutInputBtn = layoutInputBtn;
    this.layoutOriginal = layoutOriginal;
    this.layoutReprint = layoutReprint;
    this.preview = preview;
    this.suggestionSubmit = suggestionSubmit;
    this.suggestionTag = suggestionTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent is then used only
    // to build the root's layout params, and the result is the layout's own root rather than the
    // parent, which is what bind needs to cast.
    View root = inflater.inflate(R.layout.activity_publish_order, parent, false);
    // Attaching is done by hand after inflation. Passing true therefore needs a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind passes through unchanged, so a layout missing a required id fails
    // here at inflation time, not at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityPublishOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw after it. A full success
    // returns from inside the block, so the throw is reached only through a break.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. If both
      // editor and et_title were absent, the message would name editor, because it is checked
      // first.
      id = R.id.action_align_center;
      // findChildViewById returns a value cast to the declared local type. A view of the wrong
      // class under this id raises ClassCastException here and not the missing-view error.
      ImageView actionAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (actionAlignCenter == null) {
        break missingId;
      }

      id = R.id.action_align_left;
      ImageView actionAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionAlignLeft == null) {
        break missingId;
      }

      id = R.id.action_align_right;
      ImageView actionAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (actionAlignRight == null) {
        break missingId;
      }

      id = R.id.action_bg_color;
      ImageView actionBgColor = ViewBindings.findChildViewById(rootView, id);
      if (actionBgColor == null) {
        break missingId;
      }

      id = R.id.action_blockquote;
      ImageView actionBlockquote = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockquote == null) {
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

      id = R.id.action_heading1;
      ImageView actionHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading1 == null) {
        break missingId;
      }

      id = R.id.action_heading2;
      ImageView actionHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading2 == null) {
        break missingId;
      }

      id = R.id.action_heading3;
      ImageView actionHeading3 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading3 == null) {
        break missingId;
      }

      id = R.id.action_heading4;
      ImageView actionHeading4 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading4 == null) {
        break missingId;
      }

      id = R.id.action_heading5;
      ImageView actionHeading5 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading5 == null) {
        break missingId;
      }

      id = R.id.action_heading6;
      ImageView actionHeading6 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading6 == null) {
        break missingId;
      }

      id = R.id.action_indent;
      ImageView actionIndent = ViewBindings.findChildViewById(rootView, id);
      if (actionIndent == null) {
        break missingId;
      }

      id = R.id.action_insert_bullets;
      ImageView actionInsertBullets = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertBullets == null) {
        break missingId;
      }

      id = R.id.action_insert_image;
      ImageView actionInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertImage == null) {
        break missingId;
      }

      id = R.id.action_insert_numbers;
      ImageView actionInsertNumbers = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertNumbers == null) {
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

      id = R.id.action_outdent;
      ImageView actionOutdent = ViewBindings.findChildViewById(rootView, id);
      if (actionOutdent == null) {
        break missingId;
      }

      id = R.id.action_redo;
      ImageView actionRedo = ViewBindings.findChildViewById(rootView, id);
      if (actionRedo == null) {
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

      id = R.id.action_undo;
      ImageView actionUndo = ViewBindings.findChildViewById(rootView, id);
      if (actionUndo == null) {
        break missingId;
      }

      id = R.id.body_nsv;
      NestedScrollView bodyNsv = ViewBindings.findChildViewById(rootView, id);
      if (bodyNsv == null) {
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.et_reprint;
      EditText etReprint = ViewBindings.findChildViewById(rootView, id);
      if (etReprint == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.item_tabs1;
      TextView itemTabs1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabs1 == null) {
        break missingId;
      }

      id = R.id.item_tabs2;
      TextView itemTabs2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabs2 == null) {
        break missingId;
      }

      id = R.id.item_tabs3;
      TextView itemTabs3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTabs3 == null) {
        break missingId;
      }

      id = R.id.layout_bottom_txt;
      LinearLayout layoutBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomTxt == null) {
        break missingId;
      }

      id = R.id.layout_input_btn;
      HorizontalScrollView layoutInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputBtn == null) {
        break missingId;
      }

      id = R.id.layout_original;
      LinearLayout layoutOriginal = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginal == null) {
        break missingId;
      }

      id = R.id.layout_reprint;
      LinearLayout layoutReprint = ViewBindings.findChildViewById(rootView, id);
      if (layoutReprint == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.suggestion_submit;
      TextView suggestionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (suggestionSubmit == null) {
        break missingId;
      }

      id = R.id.suggestion_tag;
      MyViewGroup suggestionTag = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTag == null) {
        break missingId;
      }

      // The root itself is cast, not searched. Binding a view whose root is not a RelativeLayout
      // throws ClassCastException even when every child id is present.
      return new ActivityPublishOrderBinding((RelativeLayout) rootView, actionAlignCenter,
          actionAlignLeft, actionAlignRight, actionBgColor, actionBlockquote, actionBold,
          actionClear, actionHeading1, actionHeading2, actionHeading3, actionHeading4,
          actionHeading5, actionHeading6, actionIndent, actionInsertBullets, actionInsertImage,
          actionInsertNumbers, actionInsertVideo, actionItalic, actionOutdent, actionRedo,
          actionStrikethrough, actionTxtColor, actionUnderline, actionUndo, bodyNsv, editor,
          etReprint, etTitle, itemTabs1, itemTabs2, itemTabs3, layoutBottomTxt, layoutInputBtn,
          layoutOriginal, layoutReprint, preview, suggestionSubmit, suggestionTag);
    }
    // Turns the failing numeric id into its resource name in package:type/entry form, such as one
    // ending in id/editor, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of bind and inflate need no throws clause, and
    // a mismatch between layout and binding ends the call unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
