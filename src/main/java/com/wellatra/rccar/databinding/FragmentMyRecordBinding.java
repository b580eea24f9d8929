/*
 * Gives typed access to the fragment_my_record layout: a RecyclerView, the TextViews
 * recordTotalMoney and tvTime, the LinearLayout llChoseTime, and the views ivEmpty, tvEmpty and
 * viewEmpty, all under a FrameLayout root. The inflate overloads create the layout and hand it to
 * bind. bind finds all seven children, throws on the first one that is absent, and otherwise
 * builds a binding whose fields never change.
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

public final class FragmentMyRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llChoseTime;

  @NonNull
  public final RecyclerView myRecordRv;

  @NonNull
  public final TextView recordTotalMoney;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Private; only bind calls it, after every view has been found to be non-null.
   */
  private FragmentMyRecordBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llChoseTime, @NonNull RecyclerView myRecordRv,
      @NonNull TextView recordTotalMoney, @NonNull TextView tvEmpty, @NonNull TextView tvTime,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llChoseTime = llChoseTime;
    this.myRecordRv = myRecordRv;
    this.recordTotalMoney = recordTotalMoney;
    this.tvEmpty = tvEmpty;
    this.tvTime = tvTime;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is what reaches bind. Any attaching
    // is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_my_record, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first miss breaks out with id still set to it. Example:
    // a layout lacking tv_time stops at that check, the message names tv_time, and view_empty is
    // never looked up.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_chose_time;
      LinearLayout llChoseTime = ViewBindings.findChildViewById(rootView, id);
      if (llChoseTime == null) {
        break missingId;
      }

      id = R.id.my_record_rv;
      RecyclerView myRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (myRecordRv == null) {
        break missingId;
      }

      id = R.id.record_total_money;
      TextView recordTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (recordTotalMoney == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only after all seven views are found. rootView must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new FragmentMyRecordBinding((FrameLayout) rootView, ivEmpty, llChoseTime, myRecordRv,
          recordTotalMoney, tvEmpty, tvTime, viewEmpty);
    }
    // Converts the failing id to its resource name so the message is readable.
    // Resources.NotFoundException is thrown instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
