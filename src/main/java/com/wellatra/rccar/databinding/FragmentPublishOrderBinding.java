/*
 * Binds the fragment_publish_order layout, finding fifteen views beneath its FrameLayout root: a
 * NestedScrollView, three EditTexts, six TextViews, three LinearLayouts, a RecyclerView and a
 * MyViewGroup. The one-argument inflate delegates to the three-argument form, which inflates the
 * layout and calls bind. bind looks the views up in alphabetical ID order and either returns a
 * fully populated binding or throws, naming the first ID it could not find. Fields are public and
 * final, so callers read the views directly, and those references never change after construction.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.MyViewGroup;
import com.wellatra.rccar.R;

public final class FragmentPublishOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView bodyNsv;

  @NonNull
  public final EditText etContent;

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

  private FragmentPublishOrderBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView bodyNsv, @NonNull EditText etContent, @NonNull EditText etReprint,
      @NonNull EditText etTitle, @NonNull TextView itemTabs1, @NonNull TextView itemTabs2,
      @NonNull TextView itemTabs3, @NonNull LinearLayout layoutBottomTxt,
      @NonNull LinearLayout layoutOriginal, @NonNull LinearLayout layoutReprint,
      @NonNull RecyclerView rvInsertImage, @NonNull TextView suggestionSubmit,
      @NonNull MyViewGroup suggestionTag, @NonNull TextView tvCount, @NonNull TextView tvMaxCount) {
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
    this.rvInsertImage = rvInsertImage;
    this.suggestionSubmit = suggestionSubmit;
    this.suggestionTag = suggestionTag;
    this.tvCount = tvCount;
    this.tvMaxCount = tvMaxCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still provides layout params;
    // the addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_publish_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishOrderBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the ID whose view was
    // absent.
    int id;
    // Any null lookup leaves this block early; falling through to the return means all fifteen
    // views were found.
    missingId: {
      id = R.id.body_nsv;
      // findChildViewById looks below rootView, and the result is cast to the declared type, so a
      // matching ID on the wrong widget class throws ClassCastException instead of reaching the
      // null check.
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
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // The three item_tabs IDs are checked one after another; with item_tabs2 and item_tabs3 both
      // absent, the error names item_tabs2.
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
      // The MyViewGroup type is resolved and cast the same way as the platform widgets.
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

      // The root cast assumes a FrameLayout root and throws ClassCastException otherwise.
      return new FragmentPublishOrderBinding((FrameLayout) rootView, bodyNsv, etContent, etReprint,
          etTitle, itemTabs1, itemTabs2, itemTabs3, layoutBottomTxt, layoutOriginal, layoutReprint,
          rvInsertImage, suggestionSubmit, suggestionTag, tvCount, tvMaxCount);
    }
    // Worked case: if only tv_max_count is absent, fourteen lookups succeed, id ends as
    // tv_max_count, and the message reads Missing required view with ID: followed by the
    // package-qualified id/tv_max_count name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
