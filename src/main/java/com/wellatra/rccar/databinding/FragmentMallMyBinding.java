/*
 * Binds the fragment_mall_my layout to ten typed view fields under a FrameLayout root. Callers
 * either inflate through one of the two inflate methods, which both end in bind, or pass an
 * already inflated root to bind. bind checks every ID in declaration order and constructs the
 * binding only when all are found, so each public field is non-null afterwards and cannot be
 * reassigned.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * All fields are final and set once by the private constructor, so a binding stays tied to the
 * views of the root it was built from.
 */
public final class FragmentMallMyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout layoutItem1;

  @NonNull
  public final LinearLayout layoutItem2;

  @NonNull
  public final LinearLayout layoutItem3;

  @NonNull
  public final LinearLayout layoutItem4;

  /**
   * Unlike the other containers this one is a RelativeLayout, so a view of another type under
   * R.id.layout_vip makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutVip;

  @NonNull
  public final RecyclerView mallMyRv;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind once all ten lookups have returned views.
   */
  private FragmentMallMyBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconVip,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivMsg, @NonNull LinearLayout layoutItem1,
      @NonNull LinearLayout layoutItem2, @NonNull LinearLayout layoutItem3,
      @NonNull LinearLayout layoutItem4, @NonNull RelativeLayout layoutVip,
      @NonNull RecyclerView mallMyRv, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.ivAvatar = ivAvatar;
    this.ivMsg = ivMsg;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutItem3 = layoutItem3;
    this.layoutItem4 = layoutItem4;
    this.layoutVip = layoutVip;
    this.mallMyRv = mallMyRv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, with the parent used only for layout params.
    // Attachment is done below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mall_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallMyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so the first null result breaks out with id naming that
    // view, and later IDs are skipped. For example, if icon_vip, iv_avatar and iv_msg resolve but
    // layout_item1 does not, the exception names layout_item1.
    missingId: {
      id = R.id.icon_vip;
      ImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.layout_item1;
      LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.layout_item2;
      LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }

      id = R.id.layout_item3;
      LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem3 == null) {
        break missingId;
      }

      id = R.id.layout_item4;
      LinearLayout layoutItem4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem4 == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      RelativeLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.mall_my_rv;
      RecyclerView mallMyRv = ViewBindings.findChildViewById(rootView, id);
      if (mallMyRv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentMallMyBinding((FrameLayout) rootView, iconVip, ivAvatar, ivMsg,
          layoutItem1, layoutItem2, layoutItem3, layoutItem4, layoutVip, mallMyRv, tvName);
    }
    // Converts the numeric ID to its full package:type/entry resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
