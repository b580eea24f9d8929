/*
 * Binds the fragment_community layout: a FrameLayout root with a RecyclerView, a
 * SmartRefreshLayout, a MiniInputView, two ImageViews, a TextView and four LinearLayouts. inflate
 * hands the unattached root to bind, which resolves all ten child ids in order and only then calls
 * the private constructor, so each field of a returned binding is non-null. A missing id stops
 * bind with a NullPointerException that carries its resource name.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView communityRv;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final MiniInputView searchEt;

  /**
   * tabItem1 to tabItem3 are separate fields for three distinct ids, each checked on its own in
   * bind.
   */
  @NonNull
  public final LinearLayout tabItem1;

  @NonNull
  public final LinearLayout tabItem2;

  @NonNull
  public final LinearLayout tabItem3;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Called only from bind, with arguments in the same order as the lookups.
   */
  private FragmentCommunityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView communityRv, @NonNull ImageView iconClose, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull MiniInputView searchEt,
      @NonNull LinearLayout tabItem1, @NonNull LinearLayout tabItem2,
      @NonNull LinearLayout tabItem3, @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.communityRv = communityRv;
    this.iconClose = iconClose;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.searchEt = searchEt;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabItem3 = tabItem3;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root comes back for bind; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Lookups run from community_rv to view_empty; with several ids missing, only the first in
    // this order reaches the error message.
    missingId: {
      id = R.id.community_rv;
      RecyclerView communityRv = ViewBindings.findChildViewById(rootView, id);
      if (communityRv == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      // The generic lookup casts to SmartRefreshLayout on assignment, so a view of another class
      // at layout_refresh throws ClassCastException instead of returning null.
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.search_et;
      MiniInputView searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      // The three tab ids are checked in numeric order, so if tab_item2 and tab_item3 are both
      // absent the error names tab_item2.
      id = R.id.tab_item1;
      LinearLayout tabItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem1 == null) {
        break missingId;
      }

      id = R.id.tab_item2;
      LinearLayout tabItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem2 == null) {
        break missingId;
      }

      id = R.id.tab_item3;
      LinearLayout tabItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem3 == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded; the FrameLayout cast then throws
      // ClassCastException for a root of another type.
      return new FragmentCommunityBinding((FrameLayout) rootView, communityRv, iconClose, ivEmpty,
          layoutRefresh, searchEt, tabItem1, tabItem2, tabItem3, tvEmpty, viewEmpty);
    }
    // id holds the value set just before the failed lookup, for example view_empty's id when only
    // that view is absent, and getResourceName gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
