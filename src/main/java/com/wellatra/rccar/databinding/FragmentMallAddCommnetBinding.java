/*
 * Binds the fragment_mall_add_commnet layout: an EditText, five separate ImageViews, a
 * RecyclerView and a TextView, all under a FrameLayout root. inflate produces the view tree and
 * passes its root to bind. bind resolves each view by id in declaration order and calls the
 * private constructor only once all eight are found. Any absent view aborts binding with an
 * exception, so every public field is non-null on a returned instance.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentMallAddCommnetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etContent;

  /**
   * ivScore1 to ivScore5 are five distinct required views, each with its own id and its own null
   * check in bind.
   */
  @NonNull
  public final ImageView ivScore1;

  @NonNull
  public final ImageView ivScore2;

  @NonNull
  public final ImageView ivScore3;

  @NonNull
  public final ImageView ivScore4;

  @NonNull
  public final ImageView ivScore5;

  /**
   * Only the RecyclerView widget is held here; nothing in this class sets its adapter or items.
   */
  @NonNull
  public final RecyclerView rvInsertImage;

  @NonNull
  public final TextView suggestionSubmit;

  private FragmentMallAddCommnetBinding(@NonNull FrameLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivScore1, @NonNull ImageView ivScore2, @NonNull ImageView ivScore3,
      @NonNull ImageView ivScore4, @NonNull ImageView ivScore5,
      @NonNull RecyclerView rvInsertImage, @NonNull TextView suggestionSubmit) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivScore1 = ivScore1;
    this.ivScore2 = ivScore2;
    this.ivScore3 = ivScore3;
    this.ivScore4 = ivScore4;
    this.ivScore5 = ivScore5;
    this.rvInsertImage = rvInsertImage;
    this.suggestionSubmit = suggestionSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallAddCommnetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the root's XML layout params are not resolved against a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallAddCommnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes the layout params; the
    // explicit addView below attaches when requested.
    View root = inflater.inflate(R.layout.fragment_mall_add_commnet, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallAddCommnetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // The score views are checked one by one. With iv_score3 absent, id is left at
      // R.id.iv_score3 and the lookups for iv_score4 and iv_score5 never run.
      id = R.id.iv_score1;
      ImageView ivScore1 = ViewBindings.findChildViewById(rootView, id);
      if (ivScore1 == null) {
        break missingId;
      }

      id = R.id.iv_score2;
      ImageView ivScore2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScore2 == null) {
        break missingId;
      }

      id = R.id.iv_score3;
      ImageView ivScore3 = ViewBindings.findChildViewById(rootView, id);
      if (ivScore3 == null) {
        break missingId;
      }

      id = R.id.iv_score4;
      ImageView ivScore4 = ViewBindings.findChildViewById(rootView, id);
      if (ivScore4 == null) {
        break missingId;
      }

      id = R.id.iv_score5;
      ImageView ivScore5 = ViewBindings.findChildViewById(rootView, id);
      if (ivScore5 == null) {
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

      // A top element that is not a FrameLayout fails at this cast with ClassCastException.
      return new FragmentMallAddCommnetBinding((FrameLayout) rootView, etContent, ivScore1, ivScore2,
          ivScore3, ivScore4, ivScore5, rvInsertImage, suggestionSubmit);
    }
    // Example message: "Missing required view with ID: com.wellatra.rccar:id/suggestion_submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
