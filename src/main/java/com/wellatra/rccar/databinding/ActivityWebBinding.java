/*
 * Binds the views of the activity_web layout into one object so callers reach them through typed
 * fields instead of lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by ID, casts the root to ConstraintLayout, and creates
 * the instance through the private constructor.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; main always holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final WebView layoutWeb;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView pageTitle;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull RelativeLayout layoutTitle, @NonNull WebView layoutWeb,
      @NonNull ConstraintLayout main, @NonNull ImageView moreIcon, @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.layoutTitle = layoutTitle;
    this.layoutWeb = layoutWeb;
    this.main = main;
    this.moreIcon = moreIcon;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Inflation never
    // attaches, so bind always receives the layout root itself. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view, so only one missing ID is
      // reported. findChildViewById searches below rootView, not rootView itself.
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_web;
      WebView layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // first three lookups pass.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, backIcon, layoutTitle, layoutWeb,
          main, moreIcon, pageTitle);
    }
    // Example: if back_icon and layout_title exist but layout_web does not, id is R.id.layout_web
    // and the message ends with a name such as package:id/layout_web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
