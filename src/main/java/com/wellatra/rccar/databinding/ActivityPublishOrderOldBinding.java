/*
 * Wraps an inflated activity_publish_order_old layout in an object whose final fields give typed
 * access to its views. Callers either inflate the layout through one of the two inflate overloads
 * or pass an existing view tree to bind. Both paths end in bind, which looks up every required
 * child by id and hands them all to the private constructor. A lookup that finds nothing stops
 * binding with an exception naming the missing id, so a returned object never holds a null view.
 * The root is a LinearLayout, returned by getRoot and also exposed as main.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.MyViewGroup;
import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;

/**
 * Instances are created only through bind, because the constructor is private; every public field
 * points at a view inside the tree that getRoot returns.
 */
public final class ActivityPublishOrderOldBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, as the ViewBinding contract requires; it is the
   * same object as main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView bodyNsv;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etReprint;

  @NonNull
  public final MiniInputView etTitle;

  @NonNull
  public final TextView itemTabs1;

  @NonNull
  public final TextView itemTabs2;

  @NonNull
  public final TextView itemTabs3;

  @NonNull
  public final LinearLayout layoutBottomTxt;

  @NonNull
  public final LinearLayout layoutOriginal;

  @NonNull
  public final LinearLayout layoutReprint;

  @NonNull
  public final LinearLayout llChooseProduct;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvInsertImage;

  @NonNull
  public final TextView suggestionSubmit;

  @NonNull
  public final MyViewGroup suggestionTag;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMaxCount;

  @NonNull
  public final LinearLayout viewProduct;

  private ActivityPublishOrderOldBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView bodyNsv, @NonNull EditText etContent, @NonNull EditText etReprint,
      @NonNull MiniInputView etTitle, @NonNull TextView itemTabs1, @NonNull TextView itemTabs2,
      @NonNull TextView itemTabs3, @NonNull LinearLayout layoutBottomTxt,
      @NonNull LinearLayout layoutOriginal, @NonNull LinearLayout layoutReprint,
      @NonNull LinearLayout llChooseProduct, @NonNull LinearLayout main,
      @NonNull RecyclerView rvInsertImage, @NonNull TextView suggestionSubmit,
      @NonNull MyViewGroup suggestionTag, @NonNull TextView tvCount, @NonNull TextView tvMaxCount,
      @NonNull LinearLayout viewProduct) {
    // The constructor performs no checks of its own and relies on bind having verified every view
    // first.
    this.rootView = rootView;
    this.bodyNsv = bodyNsv;
    this.etContent = etContent;
    this.etReprint = etReprint;
    this.etTitle = etTitle;
    this.itemTabs1 = itemTabs1;
    this.itemTabs2 = itemTabs2;
    this.itemTabs3 = itemTabs3;
    this.layoutBottomTxt = layoutBottomTxt;
    this.layoutOriginal = layoutOriginal;
    this.layoutReprint = layoutReprint;
    this.llChooseProduct = llChooseProduct;
    this.main = main;
    this.rvInsertImage = rvInsertImage;
    this.suggestionSubmit = suggestionSubmit;
    this.suggestionTag = suggestionTag;
    this.tvCount = tvCount;
    this.tvMaxCount = tvMaxCount;
    this.viewProduct = viewProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishOrderOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached; the caller is responsible for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishOrderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, not the
    // parent, which is what bind needs. The parent, when given, still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.activity_publish_order_old, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView is called on null and
    // a NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPublishOrderOldBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and the first null result stops the sequence. For example, if
    // both et_content and tv_count were absent, the exception would name et_content and tv_count
    // would never be looked up.
    missingId: {
      id = R.id.body_nsv;
      NestedScrollView bodyNsv = ViewBindings.findChildViewById(rootView, id);
      if (bodyNsv == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_reprint;
      EditText etReprint = ViewBindings.findChildViewById(rootView, id);
      if (etReprint == null) {
        break missingId;
      }

      id = R.id.et_title;
      MiniInputView etTitle = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_choose_product;
      LinearLayout llChooseProduct = ViewBindings.findChildViewById(rootView, id);
      if (llChooseProduct == null) {
        break missingId;
      }

      // main is not looked up but is the root itself, cast to LinearLayout, because
      // findChildViewById searches only the views below rootView. A root of another type fails
      // here with ClassCastException, but only after the eleven lookups before this line succeed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_insert_image;
      RecyclerView rvInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (rvInsertImage == null) {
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

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_max_count;
      TextView tvMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCount == null) {
        break missingId;
      }

      id = R.id.view_product;
      LinearLayout viewProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewProduct == null) {
        break missingId;
      }

      // Reached only when all 17 lookups have succeeded; rootView and main are passed as the same
      // object.
      return new ActivityPublishOrderOldBinding((LinearLayout) rootView, bodyNsv, etContent,
          etReprint, etTitle, itemTabs1, itemTabs2, itemTabs3, layoutBottomTxt, layoutOriginal,
          layoutReprint, llChooseProduct, main, rvInsertImage, suggestionSubmit, suggestionTag,
          tvCount, tvMaxCount, viewProduct);
    }
    // Converts the failing numeric id into its full resource name, in package:id/entry form, so
    // the message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
