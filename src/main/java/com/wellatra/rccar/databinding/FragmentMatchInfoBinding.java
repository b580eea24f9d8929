/*
 * Binds the fragment_match_info layout, which has a container, a title TextView and a WebView, to
 * typed fields. inflate builds the tree and passes it to bind. bind finds the three children in
 * order and either returns the binding or throws a NullPointerException naming the first missing
 * ID.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentMatchInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvMatchInfoTitle;

  /**
   * The WebView is only referenced here. Loading content and configuring settings must be done by
   * the caller.
   */
  @NonNull
  public final WebView webView;

  private FragmentMatchInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvMatchInfoTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvMatchInfoTitle = tvMatchInfoTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching,
    // when requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_match_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This ID is spelled linearLayout in camelCase, unlike the snake_case IDs beside it, and the
      // field keeps the same name.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_match_info_title;
      TextView tvMatchInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchInfoTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout. Otherwise bind throws
      // ClassCastException here.
      return new FragmentMatchInfoBinding((FrameLayout) rootView, linearLayout, tvMatchInfoTitle,
          webView);
    }
    // Converts the failed ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
