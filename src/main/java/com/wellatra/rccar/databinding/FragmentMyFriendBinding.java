/*
 * Binds the friend-list layout, rooted in a FrameLayout, to typed references for an ImageView,
 * three LinearLayouts, a SmartRefreshLayout, a RecyclerView and a TextView. The inflate overloads
 * inflate the layout without attaching it, add it to the parent only on request, and then hand the
 * root to bind. bind resolves the seven children in declaration order and builds the holder only
 * if all are present. Otherwise it throws a NullPointerException naming the first absent id.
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

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The fields are public and final, so callers read the views directly. Because the constructor is
 * private and called only from bind, every field is non-null.
 */
public final class FragmentMyFriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout layoutAddFriend;

  @NonNull
  public final LinearLayout layoutApplyFriend;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView myFriendRv;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentMyFriendBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout layoutAddFriend, @NonNull LinearLayout layoutApplyFriend,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView myFriendRv,
      @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutAddFriend = layoutAddFriend;
    this.layoutApplyFriend = layoutApplyFriend;
    this.layoutRefresh = layoutRefresh;
    this.myFriendRv = myFriendRv;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and has no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The conditional addView below does
    // that instead, and it requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one. Suppose iv_empty
    // through layout_refresh are found but my_friend_rv is not. The block exits at the fifth step
    // with id set to my_friend_rv, so tv_empty and view_empty are never searched.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_add_friend;
      LinearLayout layoutAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFriend == null) {
        break missingId;
      }

      id = R.id.layout_apply_friend;
      LinearLayout layoutApplyFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyFriend == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.my_friend_rv;
      RecyclerView myFriendRv = ViewBindings.findChildViewById(rootView, id);
      if (myFriendRv == null) {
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

      // The FrameLayout cast is applied to the root only after all seven children have been found.
      // A root of another type fails here with a ClassCastException.
      return new FragmentMyFriendBinding((FrameLayout) rootView, ivEmpty, layoutAddFriend,
          layoutApplyFriend, layoutRefresh, myFriendRv, tvEmpty, viewEmpty);
    }
    // Converts the id left by the failed step into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
