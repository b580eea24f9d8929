/*
 * Binds the views of the activity_after_sales_history layout to typed fields. inflate creates the
 * view tree and hands its root to bind, which looks up each required child by id in a fixed order,
 * wraps the header view in its own LayoutViewHeaderBinding, and uses the root itself as main. The
 * first child that cannot be found stops the lookup and raises a NullPointerException naming that
 * id's resource name, so bind never returns a partly filled binding.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityAfterSalesHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyCancel;

  @NonNull
  public final Button btnApplySupplement;

  @NonNull
  public final Button btnPlatformAccess;

  /**
   * A nested binding over the included header view rather than a plain View.
   */
  @NonNull
  public final LayoutViewHeaderBinding header;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewBottomBtn;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final RecyclerView viewRv;

  private ActivityAfterSalesHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApplyCancel, @NonNull Button btnApplySupplement,
      @NonNull Button btnPlatformAccess, @NonNull LayoutViewHeaderBinding header,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout main, @NonNull TextView tvEmpty,
      @NonNull LinearLayout viewBottomBtn, @NonNull LinearLayout viewEmpty,
      @NonNull RecyclerView viewRv) {
    this.rootView = rootView;
    this.btnApplyCancel = btnApplyCancel;
    this.btnApplySupplement = btnApplySupplement;
    this.btnPlatformAccess = btnPlatformAccess;
    this.header = header;
    this.ivEmpty = ivEmpty;
    this.main = main;
    this.tvEmpty = tvEmpty;
    this.viewBottomBtn = viewBottomBtn;
    this.viewEmpty = viewEmpty;
    this.viewRv = viewRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSalesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSalesHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the inflater can still use parent to build the root's
    // layout params; attaching is then done by addView, which means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_after_sales_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSalesHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // which the code after the block reports.
    missingId: {
      id = R.id.btn_apply_cancel;
      Button btnApplyCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCancel == null) {
        break missingId;
      }

      id = R.id.btn_apply_supplement;
      Button btnApplySupplement = ViewBindings.findChildViewById(rootView, id);
      if (btnApplySupplement == null) {
        break missingId;
      }

      id = R.id.btn_platform_access;
      Button btnPlatformAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnPlatformAccess == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutViewHeaderBinding binding_header = LayoutViewHeaderBinding.bind(header);

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // main is not looked up because findChildViewById searches only below the given view, never
      // the view itself; the root is cast instead, and a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_bottom_btn;
      LinearLayout viewBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBtn == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_rv;
      RecyclerView viewRv = ViewBindings.findChildViewById(rootView, id);
      if (viewRv == null) {
        break missingId;
      }

      return new ActivityAfterSalesHistoryBinding((RelativeLayout) rootView, btnApplyCancel,
          btnApplySupplement, btnPlatformAccess, binding_header, ivEmpty, main, tvEmpty,
          viewBottomBtn, viewEmpty, viewRv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
