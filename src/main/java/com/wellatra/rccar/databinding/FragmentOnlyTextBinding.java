/*
 * Binds the fragment_only_text layout: a FrameLayout root holding a LinearLayout, an EditText and
 * a TextView, which bind looks up by ID. Inflation goes through inflate, which defers to bind.
 * bind either returns a binding with every view found or throws, naming the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentOnlyTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final EditText onlyTextContent;

  @NonNull
  public final TextView submitBtn;

  private FragmentOnlyTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutCount, @NonNull EditText onlyTextContent,
      @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.layoutCount = layoutCount;
    this.onlyTextContent = onlyTextContent;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_only_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlyTextBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Each null result breaks out of this labeled block to the error path; reaching the return
    // means all three views exist.
    missingId: {
      id = R.id.layout_count;
      LinearLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.only_text_content;
      EditText onlyTextContent = ViewBindings.findChildViewById(rootView, id);
      if (onlyTextContent == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentOnlyTextBinding((FrameLayout) rootView, layoutCount, onlyTextContent,
          submitBtn);
    }
    // getResourceName gives a package:type/entry string, so a missing submit_btn yields a message
    // ending in id/submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
