/*
 * Binds the activity_scan_qrcode layout to typed fields: a ConstraintLayout root, twelve child
 * views found by id, and main, which is the root itself. inflate inflates the layout and hands it
 * to bind. bind checks each id in a fixed order and either builds the binding through the private
 * constructor or throws with the name of the first id it could not resolve.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * getRoot and main return the same ConstraintLayout; the other twelve fields are views below it,
 * located by id when bind ran.
 */
public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final RelativeLayout captureCropLayout;

  @NonNull
  public final ImageView captureScanLine;

  @NonNull
  public final ImageView leftMask;

  @NonNull
  public final LinearLayout llScaner;

  /**
   * Refers to the root view rather than to a separate child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView rightMask;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout scanQrcodeLayout;

  @NonNull
  public final ImageView topOpenpicture;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityScanQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull ImageView bottomMask,
      @NonNull RelativeLayout captureCropLayout, @NonNull ImageView captureScanLine,
      @NonNull ImageView leftMask, @NonNull LinearLayout llScaner,
      @NonNull ConstraintLayout main, @NonNull TextView pageTitle,
      @NonNull ImageView rightMask, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout scanQrcodeLayout, @NonNull ImageView topOpenpicture,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.bottomMask = bottomMask;
    this.captureCropLayout = captureCropLayout;
    this.captureScanLine = captureScanLine;
    this.leftMask = leftMask;
    this.llScaner = llScaner;
    this.main = main;
    this.pageTitle = pageTitle;
    this.rightMask = rightMask;
    this.rlTitle = rlTitle;
    this.scanQrcodeLayout = scanQrcodeLayout;
    this.topOpenpicture = topOpenpicture;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand so that bind always receives the layout
    // root; inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, with only top_openpicture absent, the ten lookups before it succeed, the block
    // breaks there, and zxing_barcode_scanner is never looked up.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      ImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.capture_crop_layout;
      RelativeLayout captureCropLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureCropLayout == null) {
        break missingId;
      }

      id = R.id.capture_scan_line;
      ImageView captureScanLine = ViewBindings.findChildViewById(rootView, id);
      if (captureScanLine == null) {
        break missingId;
      }

      id = R.id.left_mask;
      ImageView leftMask = ViewBindings.findChildViewById(rootView, id);
      if (leftMask == null) {
        break missingId;
      }

      id = R.id.ll_scaner;
      LinearLayout llScaner = ViewBindings.findChildViewById(rootView, id);
      if (llScaner == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the first six ids are found. If one of those six is missing,
      // the missing-view exception comes first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.right_mask;
      ImageView rightMask = ViewBindings.findChildViewById(rootView, id);
      if (rightMask == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scan_qrcode_layout;
      RelativeLayout scanQrcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanQrcodeLayout == null) {
        break missingId;
      }

      id = R.id.top_openpicture;
      ImageView topOpenpicture = ViewBindings.findChildViewById(rootView, id);
      if (topOpenpicture == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      // The view found must be a DecoratedBarcodeView from the ZXing embedded library; a view of
      // another type with this id fails with ClassCastException at this assignment.
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts give the same object, so rootView and main
      // are identical.
      return new ActivityScanQrcodeBinding((ConstraintLayout) rootView, backIcon, bottomMask,
          captureCropLayout, captureScanLine, leftMask, llScaner, main, pageTitle, rightMask,
          rlTitle, scanQrcodeLayout, topOpenpicture, zxingBarcodeScanner);
    }
    // The message carries the resource name of the failed id, which places the fault among the
    // twelve lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
