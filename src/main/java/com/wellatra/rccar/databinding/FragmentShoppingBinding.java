/*
 * Ties the shopping layout's seven named child views to typed public fields under a LinearLayout
 * root. inflate builds the view tree and passes its root to bind; bind can also be called directly
 * on a tree inflated elsewhere. bind checks the ids one after another and builds the binding only
 * when all are found; otherwise it throws with the name of the first one missing. No state is held
 * besides these final references.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wellatra.rccar.R;

/**
 * Holds the views of fragment_shopping that its screen reads, under a LinearLayout root.
 * Every field is non-null: bind builds an instance only after each view has been found.
 */
public final class FragmentShoppingBinding implements ViewBinding {
  /**
   * Holds the root after bind's cast to LinearLayout; any other root type fails that cast once the
   * seven lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView mallSettle;

  @NonNull
  public final TextView shoppingMoney;

  @NonNull
  public final RecyclerView shoppingRv;

  @NonNull
  public final LinearLayout shoppingSelectedAll;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Kept private so instances come from bind alone, after each view has been confirmed present.
   */
  private FragmentShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout linearLayout2,
      @NonNull TextView mallSettle, @NonNull TextView shoppingMoney,
      @NonNull RecyclerView shoppingRv, @NonNull LinearLayout shoppingSelectedAll,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.linearLayout2 = linearLayout2;
    this.mallSettle = mallSettle;
    this.shoppingMoney = shoppingMoney;
    this.shoppingRv = shoppingRv;
    this.shoppingSelectedAll = shoppingSelectedAll;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object that bind received; adding it to a container or returning it from a fragment
    // shows all bound views.
    return rootView;
  }

  @NonNull
  public static FragmentShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement and layout params to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added once, here; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shopping, parent, false);
    // Parent was used only to build layout params during inflation; attaching happens here, a
    // single time.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is fixed: layout_refresh, linearLayout2, mall_settle, shopping_money,
      // shopping_rv, shopping_selected_all, view_empty, and the first null stops the rest, so a
      // missing shopping_money is reported even if shopping_rv is also absent.
      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mall_settle;
      TextView mallSettle = ViewBindings.findChildViewById(rootView, id);
      if (mallSettle == null) {
        break missingId;
      }

      id = R.id.shopping_money;
      TextView shoppingMoney = ViewBindings.findChildViewById(rootView, id);
      if (shoppingMoney == null) {
        break missingId;
      }

      id = R.id.shopping_rv;
      RecyclerView shoppingRv = ViewBindings.findChildViewById(rootView, id);
      if (shoppingRv == null) {
        break missingId;
      }

      id = R.id.shopping_selected_all;
      LinearLayout shoppingSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (shoppingSelectedAll == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Only this path returns a binding, so a caller never sees a partly filled one.
      return new FragmentShoppingBinding((LinearLayout) rootView, layoutRefresh, linearLayout2,
          mallSettle, shoppingMoney, shoppingRv, shoppingSelectedAll, viewEmpty);
    }
    // id still holds the last id looked up, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
