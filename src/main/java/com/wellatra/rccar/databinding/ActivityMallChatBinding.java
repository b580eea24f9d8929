/*
 * Wraps an inflated activity_mall_chat view tree so a screen can reach a MiniInputView, a
 * LinearLayout, a RecyclerView and a TextView through typed fields. inflate builds the layout
 * detached, adds it to a parent if asked, and then calls bind. bind finds the four children by id
 * in order and either returns the binding or throws, naming the first id not found.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of activity_mall_chat that its screen reads, under a LinearLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class ActivityMallChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's MiniInputView, so the view in the layout under et_input must be that
   * class or a subclass.
   */
  @NonNull
  public final MiniInputView etInput;

  @NonNull
  public final LinearLayout layoutBottomInput;

  @NonNull
  public final RecyclerView myCustomerRv;

  @NonNull
  public final TextView tvSend;

  private ActivityMallChatBinding(@NonNull LinearLayout rootView, @NonNull MiniInputView etInput,
      @NonNull LinearLayout layoutBottomInput, @NonNull RecyclerView myCustomerRv,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.layoutBottomInput = layoutBottomInput;
    this.myCustomerRv = myCustomerRv;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mall_chat, parent, false);
    // The root is added to parent after inflation, so with attachToParent true a null parent
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallChatBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // All four lookups share one exit; a break leaves id pointing at the first view that was not
    // found.
    missingId: {
      id = R.id.et_input;
      MiniInputView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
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

      // Reached only if et_input, layout_bottom_input and my_customer_rv were all found; a missing
      // tv_send is reported only when the other three exist.
      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a missing child is
      // reported before a wrong root type.
      return new ActivityMallChatBinding((LinearLayout) rootView, etInput, layoutBottomInput,
          myCustomerRv, tvSend);
    }
    // Example: if my_customer_rv is missing, id is R.id.my_customer_rv here and the exception
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
