/*
 * Holds typed references to the views of the item_my_record layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind, which finds
 * each of the nine required children by ID and fails on the first one absent. bind can also be
 * called directly on a tree inflated elsewhere. All references are final and fixed once the object
 * is built.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemMyRecordBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final TextView payTvNum;

  @NonNull
  public final TextView payTvTime;

  @NonNull
  public final TextView tvDriveTime;

  @NonNull
  public final TextView tvDriveTitle;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewRecordDrive;

  @NonNull
  public final LinearLayout viewRecordPay;

  /**
   * Private so that instances come only from bind, which has already checked every argument is
   * non-null.
   */
  private ItemMyRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPayType,
      @NonNull TextView payTvNum, @NonNull TextView payTvTime, @NonNull TextView tvDriveTime,
      @NonNull TextView tvDriveTitle, @NonNull TextView tvPayType, @NonNull View viewLine,
      @NonNull LinearLayout viewRecordDrive, @NonNull LinearLayout viewRecordPay) {
    this.rootView = rootView;
    this.ivPayType = ivPayType;
    this.payTvNum = payTvNum;
    this.payTvTime = payTvTime;
    this.tvDriveTime = tvDriveTime;
    this.tvDriveTitle = tvDriveTitle;
    this.tvPayType = tvPayType;
    this.viewLine = viewLine;
    this.viewRecordDrive = viewRecordDrive;
    this.viewRecordPay = viewRecordPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build layout params from for the root, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true. The parent still supplies the
    // root's layout params, and addView below does the attaching. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_my_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. The order of the checks decides which view is reported when several are
    // absent.
    missingId: {
      id = R.id.iv_pay_type;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.pay_tv_num;
      TextView payTvNum = ViewBindings.findChildViewById(rootView, id);
      if (payTvNum == null) {
        break missingId;
      }

      id = R.id.pay_tv_time;
      TextView payTvTime = ViewBindings.findChildViewById(rootView, id);
      if (payTvTime == null) {
        break missingId;
      }

      id = R.id.tv_drive_time;
      TextView tvDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTime == null) {
        break missingId;
      }

      id = R.id.tv_drive_title;
      TextView tvDriveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_record_drive;
      LinearLayout viewRecordDrive = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordDrive == null) {
        break missingId;
      }

      id = R.id.view_record_pay;
      LinearLayout viewRecordPay = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordPay == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the root of the given tree
      // is another type.
      return new ItemMyRecordBinding((LinearLayout) rootView, ivPayType, payTvNum, payTvTime,
          tvDriveTime, tvDriveTitle, tvPayType, viewLine, viewRecordDrive, viewRecordPay);
    }
    // getResourceName gives the package:type/entry form: a missing pay_tv_num yields a message
    // ending in com.wellatra.rccar:id/pay_tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
