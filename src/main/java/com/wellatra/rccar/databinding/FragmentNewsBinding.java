/*
 * Gives typed access to the fragment_news layout: an ImageView, a MiniInputView, a TabLayout and a
 * ViewPager under a FrameLayout root. The inflate overloads inflate the layout and pass it to
 * bind, which resolves all four views or throws. The ids icon_close and view_pager are also looked
 * up by FragmentNewcommunityBinding. Each bind searches only under the root it is given, so the
 * two bindings do not pick up each other's views.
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

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final MiniInputView newsSearchEt;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  private FragmentNewsBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconClose,
      @NonNull MiniInputView newsSearchEt, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.newsSearchEt = newsSearchEt;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root rather than parent; attaching, if
    // requested, follows.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, leaving its id in id. Example: if news_search_et is
    // absent, only icon_close has been found, tabs and view_pager are not looked up, and the
    // message names news_search_et.
    missingId: {
      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.news_search_et;
      MiniInputView newsSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (newsSearchEt == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all four views are found; a root that is not a FrameLayout makes this
      // cast throw ClassCastException.
      return new FragmentNewsBinding((FrameLayout) rootView, iconClose, newsSearchEt, tabs,
          viewPager);
    }
    // Turns the numeric id into its resource name for the exception message. getResourceName
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
