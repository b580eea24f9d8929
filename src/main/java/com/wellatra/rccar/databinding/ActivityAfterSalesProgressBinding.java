/*
 * Binds the views of the activity_after_sales_progress layout, whose root is a LinearLayout, to
 * typed final fields. inflate builds the tree and passes the root to bind, which resolves each
 * required child by id in the same order as the fields and hands them all to the private
 * constructor. Any missing child aborts binding with a NullPointerException carrying the resource
 * name of the first id not found, so a partly bound object is never returned.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityAfterSalesProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApplyCancel;

  @NonNull
  public final Button btnApplySupplement;

  @NonNull
  public final Button btnPlatformAccess;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvRefund;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductQuantity;

  @NonNull
  public final TextView tvProductSpec;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed CardView, like viewOrderInfo, so the layout must place a CardView or a subclass at this
   * id or the assignment in bind fails.
   */
  @NonNull
  public final CardView viewAfterSalesType;

  @NonNull
  public final LinearLayout viewBottomBtn;

  @NonNull
  public final LinearLayout viewHistory;

  @NonNull
  public final LinearLayout viewOrder1;

  @NonNull
  public final CardView viewOrderInfo;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private ActivityAfterSalesProgressBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApplyCancel, @NonNull Button btnApplySupplement,
      @NonNull Button btnPlatformAccess, @NonNull ImageView ivProduct, @NonNull LinearLayout main,
      @NonNull RecyclerView rvRefund, @NonNull TextView tvApplyTime, @NonNull TextView tvOrderNum,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductQuantity, @NonNull TextView tvProductSpec,
      @NonNull TextView tvStatus, @NonNull CardView viewAfterSalesType,
      @NonNull LinearLayout viewBottomBtn, @NonNull LinearLayout viewHistory,
      @NonNull LinearLayout viewOrder1, @NonNull CardView viewOrderInfo) {
    this.rootView = rootView;
    this.btnApplyCancel = btnApplyCancel;
    this.btnApplySupplement = btnApplySupplement;
    this.btnPlatformAccess = btnPlatformAccess;
    this.ivProduct = ivProduct;
    this.main = main;
    this.rvRefund = rvRefund;
    this.tvApplyTime = tvApplyTime;
    this.tvOrderNum = tvOrderNum;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductQuantity = tvProductQuantity;
    this.tvProductSpec = tvProductSpec;
    this.tvStatus = tvStatus;
    this.viewAfterSalesType = viewAfterSalesType;
    this.viewBottomBtn = viewBottomBtn;
    this.viewHistory = viewHistory;
    this.viewOrder1 = viewOrder1;
    this.viewOrderInfo = viewOrderInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSalesProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSalesProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent serves only for layout params, and the addView below does
    // the attaching, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_after_sales_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSalesProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every lookup share one failure path: a null result breaks out with
    // id naming the missing view instead of each check building its own exception.
    missingId: {
      id = R.id.btn_apply_cancel;
      // findChildViewById is generic over the target type, so a view found under this id that is
      // not a Button throws ClassCastException on this assignment rather than yielding null.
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

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because findChildViewById does not
      // match the root view itself.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_refund;
      RecyclerView rvRefund = ViewBindings.findChildViewById(rootView, id);
      if (rvRefund == null) {
        break missingId;
      }

      id = R.id.tv_apply_time;
      TextView tvApplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_quantity;
      TextView tvProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductQuantity == null) {
        break missingId;
      }

      id = R.id.tv_product_spec;
      TextView tvProductSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSpec == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_after_sales_type;
      CardView viewAfterSalesType = ViewBindings.findChildViewById(rootView, id);
      if (viewAfterSalesType == null) {
        break missingId;
      }

      id = R.id.view_bottom_btn;
      LinearLayout viewBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBtn == null) {
        break missingId;
      }

      id = R.id.view_history;
      LinearLayout viewHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewHistory == null) {
        break missingId;
      }

      id = R.id.view_order1;
      LinearLayout viewOrder1 = ViewBindings.findChildViewById(rootView, id);
      if (viewOrder1 == null) {
        break missingId;
      }

      id = R.id.view_order_info;
      CardView viewOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderInfo == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as main.
      return new ActivityAfterSalesProgressBinding((LinearLayout) rootView, btnApplyCancel,
          btnApplySupplement, btnPlatformAccess, ivProduct, main, rvRefund, tvApplyTime, tvOrderNum,
          tvProductName, tvProductPrice, tvProductQuantity, tvProductSpec, tvStatus,
          viewAfterSalesType, viewBottomBtn, viewHistory, viewOrder1, viewOrderInfo);
    }
    // Reached only through a break, so id holds the last id tried, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
