/*
 * Holds typed references to an item_system_msg_forum row: a title, time and content text plus a
 * container with delete and edit texts. inflate creates the row from its layout and passes it to
 * bind; bind also works alone on an existing row view. bind checks all six children before
 * building the object, so every public field is non-null for the binding's whole life.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemSystemMsgForumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDelEdit;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding can only exist once bind has found every child it is given.
   */
  private ItemSystemMsgForumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDelEdit, @NonNull TextView tvContent, @NonNull TextView tvDelete,
      @NonNull TextView tvEdit, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutDelEdit = layoutDelEdit;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemMsgForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the row carries no container layout params until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemMsgForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false for the inflater even when the caller asks to attach; the add
    // happens just below instead, and it requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_system_msg_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemMsgForumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Children are looked up in field order, and the first one not found ends the search; with
      // tv_edit and tv_time both missing, only tv_edit is reported.
      id = R.id.layout_del_edit;
      LinearLayout layoutDelEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelEdit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout for this cast to succeed.
      return new ItemSystemMsgForumBinding((LinearLayout) rootView, layoutDelEdit, tvContent,
          tvDelete, tvEdit, tvTime, tvTitle);
    }
    // id holds the id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
