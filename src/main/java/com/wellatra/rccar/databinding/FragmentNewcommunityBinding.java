/*
 * Gives typed access to the fragment_newcommunity layout: the ImageViews iconClose and
 * viewPublish, a MiniInputView, a TabLayout and a ViewPager, under a FrameLayout root. inflate
 * creates the layout and delegates to bind. bind checks the five views in declaration order and
 * builds the binding only if all of them exist. The TabLayout and ViewPager are exposed as
 * separate fields and nothing here links them, so any pairing is left to the caller.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaneza.viewutils.view.MiniInputView;
import com.google.android.material.tabs.TabLayout;
import com.wellatra.rccar.R;

public final class FragmentNewcommunityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final MiniInputView searchEt;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView viewPublish;

  /**
   * Private, so instances come only from bind, after all five views are found.
   */
  private FragmentNewcommunityBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconClose,
      @NonNull MiniInputView searchEt, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager,
      @NonNull ImageView viewPublish) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.searchEt = searchEt;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewPublish = viewPublish;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewcommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewcommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than parent. The addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.fragment_newcommunity, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewcommunityBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id. Example: if tab_layout
    // is absent, icon_close and search_et have been found, view_pager and view_publish are
    // skipped, and the message names tab_layout.
    missingId: {
      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.search_et;
      MiniInputView searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_publish;
      ImageView viewPublish = ViewBindings.findChildViewById(rootView, id);
      if (viewPublish == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or ClassCastException is thrown.
      return new FragmentNewcommunityBinding((FrameLayout) rootView, iconClose, searchEt, tabLayout,
          viewPager, viewPublish);
    }
    // Reports the missing view by resource name; Resources.NotFoundException is thrown instead if
    // the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
