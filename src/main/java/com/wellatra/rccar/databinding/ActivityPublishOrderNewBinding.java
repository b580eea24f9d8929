/*
 * Binds the views of the activity_publish_order_new layout to typed, non-null fields. It follows
 * the same path as the other binding here: inflate creates the layout, and bind looks up fourteen
 * child ids in order, then builds the instance. A single missing id makes bind throw with that
 * id's resource name. The editor field here is a RecyclerView, and two product-related containers
 * are added to the set of required views.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.MyViewGroup;
import com.wellatra.rccar.R;

/**
 * Only bind creates instances, so each field is non-null once one exists, and getRoot gives the
 * RelativeLayout the children sit under.
 */
public final class ActivityPublishOrderNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView bodyNsv;

  /**
   * Declared as RecyclerView, so the element with id editor in this layout must be one. Using this
   * binding with the other layout would fail at this lookup's cast.
   */
  @NonNull
  public final RecyclerView editor;

  @NonNull
  public final EditText etReprint;

  @NonNull
  public final EditText etTitle;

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

  /**
   * Required like the rest. A layout without ll_choose_product makes bind throw, even if no caller
   * ever reads this field.
   */
  @NonNull
  public final LinearLayout llChooseProduct;

  @NonNull
  public final TextView suggestionSubmit;

  @NonNull
  public final MyViewGroup suggestionTag;

  @NonNull
  public final LinearLayout viewProduct;

  /**
   * Stores references with no checks and relies on bind for non-null values.
   */
  private ActivityPublishOrderNewBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView bodyNsv, @NonNull RecyclerView editor, @NonNull EditText etReprint,
      @NonNull EditText etTitle, @NonNull TextView itemTabs1, @NonNull TextView itemTabs2,
      @NonNull TextView itemTabs3, @NonNull LinearLayout layoutBottomTxt,
      @NonNull LinearLayout layoutOriginal, @NonNull LinearLayout layoutReprint,
      @NonNull LinearLayout llChooseProduct, @NonNull TextView suggestionSubmit,
      @NonNull MyViewGroup suggestionTag, @NonNull LinearLayout viewProduct) {
    this.rootView = rootView;
    this.bodyNsv = bodyNsv;
    this.editor = editor;
    this.etReprint = etReprint;
    this.etTitle = etTitle;
    this.itemTabs1 = itemTabs1;
    this.itemTabs2 = itemTabs2;
    this.itemTabs3 = itemTabs3;
    this.layoutBottomTxt = layoutBottomTxt;
    this.layoutOriginal = layoutOriginal;
    this.layoutReprint = layoutReprint;
    this.llChooseProduct = llChooseProduct;
    this.suggestionSubmit = suggestionSubmit;
    this.suggestionTag = suggestionTag;
    this.viewProduct = viewProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishOrderNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishOrderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater returns the layout's own root, and
    // that root is what bind casts.
    View root = inflater.inflate(R.layout.activity_publish_order_new, parent, false);
    // When true, the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishOrderNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block and reaches the throw; a full pass returns from inside, so the
    // throw runs only after a failed lookup.
    missingId: {
      // Assigned before each lookup so that, after a break, id still holds the id that failed.
      id = R.id.body_nsv;
      NestedScrollView bodyNsv = ViewBindings.findChildViewById(rootView, id);
      if (bodyNsv == null) {
        break missingId;
      }

      id = R.id.editor;
      RecyclerView editor = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.view_product;
      LinearLayout viewProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewProduct == null) {
        break missingId;
      }

      // Casts the root itself; a root of any other type throws ClassCastException even when all
      // children were found.
      return new ActivityPublishOrderNewBinding((RelativeLayout) rootView, bodyNsv, editor,
          etReprint, etTitle, itemTabs1, itemTabs2, itemTabs3, layoutBottomTxt, layoutOriginal,
          layoutReprint, llChooseProduct, suggestionSubmit, suggestionTag, viewProduct);
    }
    // Maps the failing id to its name in package:type/entry form, such as one ending in
    // id/view_product, for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
