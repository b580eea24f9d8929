/*
 * Binds the QR-code layout, whose root is a FrameLayout, to typed references for five
 * LinearLayouts, four TextViews and a SquareImageView. The inflate overloads inflate the layout
 * unattached, add it to the parent only when asked, and then call bind. bind resolves the ten
 * children in declaration order and constructs the holder only when all are present. Otherwise it
 * throws, naming the first id not found. Afterwards callers reach the children through the public
 * final fields and the root through getRoot.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.SquareImageView;
import com.wellatra.rccar.R;

/**
 * Instances exist only through bind, because the constructor is private. Each of the ten public
 * view fields is therefore non-null and fixed for the life of the object.
 */
public final class FragmentMyQrcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llChangeCode;

  @NonNull
  public final LinearLayout llLast;

  @NonNull
  public final LinearLayout llMemberInfo;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llRefreash;

  @NonNull
  public final TextView memberTime;

  @NonNull
  public final TextView memberTitle;

  @NonNull
  public final SquareImageView qrcodeIv;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTimer;

  /**
   * The argument order must match the field order used by the call in bind, because several
   * parameters share a type. Swapping two LinearLayout or TextView arguments would still compile
   * but would bind the wrong views.
   */
  private FragmentMyQrcodeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llChangeCode, @NonNull LinearLayout llLast,
      @NonNull LinearLayout llMemberInfo, @NonNull LinearLayout llNext,
      @NonNull LinearLayout llRefreash, @NonNull TextView memberTime, @NonNull TextView memberTitle,
      @NonNull SquareImageView qrcodeIv, @NonNull TextView textView, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.llChangeCode = llChangeCode;
    this.llLast = llLast;
    this.llMemberInfo = llMemberInfo;
    this.llNext = llNext;
    this.llRefreash = llRefreash;
    this.memberTime = memberTime;
    this.memberTitle = memberTitle;
    this.qrcodeIv = qrcodeIv;
    this.textView = textView;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root stays detached and has no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The conditional addView below attaches the root instead,
    // and a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step records its id first, so id names the failing view when the block exits. If all
    // five LinearLayouts and member_time are found but member_title is missing, the block stops at
    // step seven, and qrcode_iv, textView and tv_timer are never searched.
    missingId: {
      id = R.id.ll_change_code;
      LinearLayout llChangeCode = ViewBindings.findChildViewById(rootView, id);
      if (llChangeCode == null) {
        break missingId;
      }

      id = R.id.ll_last;
      LinearLayout llLast = ViewBindings.findChildViewById(rootView, id);
      if (llLast == null) {
        break missingId;
      }

      id = R.id.ll_member_info;
      LinearLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.ll_refreash;
      LinearLayout llRefreash = ViewBindings.findChildViewById(rootView, id);
      if (llRefreash == null) {
        break missingId;
      }

      id = R.id.member_time;
      TextView memberTime = ViewBindings.findChildViewById(rootView, id);
      if (memberTime == null) {
        break missingId;
      }

      id = R.id.member_title;
      TextView memberTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberTitle == null) {
        break missingId;
      }

      id = R.id.qrcode_iv;
      SquareImageView qrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after all ten children are found. A root of another
      // type throws a ClassCastException here.
      return new FragmentMyQrcodeBinding((FrameLayout) rootView, llChangeCode, llLast, llMemberInfo,
          llNext, llRefreash, memberTime, memberTitle, qrcodeIv, textView, tvTimer);
    }
    // Resolves the numeric id left by the failed step to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
