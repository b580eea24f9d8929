/*
 * Binds the fragment_match layout, with its list, refresh container, empty-state views and sign-in
 * view, to typed fields. The inflate methods create the tree and then call bind, while bind alone
 * wraps an existing tree. bind looks up the six child views in order and throws if any is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The root is a RelativeLayout, unlike the FrameLayout roots of the other bindings here, so bind
 * casts to that type.
 */
public final class FragmentMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * SmartRefreshLayout comes from the com.scwang library rather than the platform, so that library
   * must be on the classpath for this class to load.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView myMatchRv;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final LinearLayout viewSignin;

  private FragmentMatchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView myMatchRv,
      @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty, @NonNull LinearLayout viewSignin) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.myMatchRv = myMatchRv;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
    this.viewSignin = viewSignin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the parent supplies LayoutParams while attachment happens
    // separately. This keeps root equal to the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The IDs iv_empty, layout_refresh, tv_empty and view_empty also appear in
    // fragment_message_list. Each lookup searches only under this rootView, so the shared IDs
    // cannot pick up views from another screen.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.my_match_rv;
      RecyclerView myMatchRv = ViewBindings.findChildViewById(rootView, id);
      if (myMatchRv == null) {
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

      id = R.id.view_signin;
      LinearLayout viewSignin = ViewBindings.findChildViewById(rootView, id);
      if (viewSignin == null) {
        break missingId;
      }

      // Reached only once all six lookups return non-null. A root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new FragmentMatchBinding((RelativeLayout) rootView, ivEmpty, layoutRefresh, myMatchRv,
          tvEmpty, viewEmpty, viewSignin);
    }
    // id still holds the first ID that failed, so the message names exactly one missing view even
    // if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
