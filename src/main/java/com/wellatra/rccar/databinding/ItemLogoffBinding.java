/*
 * Binds the item_logoff layout, whose LinearLayout root has two text views and one plain View
 * below it. inflate builds the tree from the layout and hands its root to bind, which finds the
 * three children by id and wraps them with the root in one holder.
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

public final class ItemLogoffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logoffContent;

  @NonNull
  public final TextView logoffTitle;

  /**
   * Typed only as View, so a view of any class under view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  private ItemLogoffBinding(@NonNull LinearLayout rootView, @NonNull TextView logoffContent,
      @NonNull TextView logoffTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.logoffContent = logoffContent;
    this.logoffTitle = logoffTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_logoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Follows the same binding path as calling bind on a root that was inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static ItemLogoffBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each check leaves this block at the first null, with id naming the view that was not found.
    // Once all three are found, the method returns without reaching the throw.
    missingId: {
      id = R.id.logoff_content;
      TextView logoffContent = ViewBindings.findChildViewById(rootView, id);
      if (logoffContent == null) {
        break missingId;
      }

      id = R.id.logoff_title;
      TextView logoffTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoffTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemLogoffBinding((LinearLayout) rootView, logoffContent, logoffTitle, viewLine);
    }
    // For a layout missing logoff_title, id is R.id.logoff_title here and the message ends with
    // its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
