/*
 * Binds the customer layout, whose root is a FrameLayout, to typed references for a MiniInputView,
 * two LinearLayouts, a RecyclerView and a TextView. The inflate overloads inflate the layout
 * unattached, optionally add it to the given parent, and then delegate to bind. bind checks the
 * five children in declaration order and either returns a fully populated instance or throws,
 * naming the first id that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;

/**
 * All five view fields are final and non-null. The private constructor is reached only from bind,
 * once every lookup has succeeded.
 */
public final class FragmentMyCustomerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MiniInputView etInput;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomInput;

  @NonNull
  public final RecyclerView myCustomerRv;

  @NonNull
  public final TextView tvSend;

  private FragmentMyCustomerBinding(@NonNull FrameLayout rootView, @NonNull MiniInputView etInput,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutBottomInput,
      @NonNull RecyclerView myCustomerRv, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.layoutBottom = layoutBottom;
    this.layoutBottomInput = layoutBottomInput;
    this.myCustomerRv = myCustomerRv;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root keeps no container-specific layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment is done by addView below only when requested,
    // so a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_my_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The search stops at the first missing view. If et_input and layout_bottom are present but
    // layout_bottom_input is missing, id stays on layout_bottom_input, and my_customer_rv and
    // tv_send are never looked up.
    missingId: {
      id = R.id.et_input;
      MiniInputView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_input;
      LinearLayout layoutBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInput == null) {
        break missingId;
      }

      id = R.id.my_customer_rv;
      RecyclerView myCustomerRv = ViewBindings.findChildViewById(rootView, id);
      if (myCustomerRv == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a FrameLayout. It runs only after all five
      // children are found.
      return new FragmentMyCustomerBinding((FrameLayout) rootView, etInput, layoutBottom,
          layoutBottomInput, myCustomerRv, tvSend);
    }
    // The numeric id left by the failed step is converted to its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
