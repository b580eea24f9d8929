/*
 * Binds the fragment_mall_cars_old layout to typed fields, so callers reach its views without
 * repeated lookups. Both inflate methods end in bind, and callers can also pass an already
 * inflated root straight to bind. bind resolves thirteen child IDs in a fixed order and builds the
 * binding only when every one is found, so each public field is non-null afterwards.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * views of the single root it was built from.
 */
public final class FragmentMallCarsOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView carsItemRv;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Declared as SmartRefreshLayout, so if the view under R.id.layout_refresh is of another type,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout linRecommend;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvView1;

  @NonNull
  public final TextView tvView2;

  @NonNull
  public final TextView tvView3;

  @NonNull
  public final TextView tvView4;

  @NonNull
  public final TextView tvViewEnd;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private FragmentMallCarsOldBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView carsItemRv, @NonNull EditText etSearch, @NonNull ImageView iconClose,
      @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull LinearLayout linRecommend, @NonNull TextView tvEmpty, @NonNull TextView tvView1,
      @NonNull TextView tvView2, @NonNull TextView tvView3, @NonNull TextView tvView4,
      @NonNull TextView tvViewEnd, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.carsItemRv = carsItemRv;
    this.etSearch = etSearch;
    this.iconClose = iconClose;
    this.ivEmpty = ivEmpty;
    this.layoutRefresh = layoutRefresh;
    this.linRecommend = linRecommend;
    this.tvEmpty = tvEmpty;
    this.tvView1 = tvView1;
    this.tvView2 = tvView2;
    this.tvView3 = tvView3;
    this.tvView4 = tvView4;
    this.tvViewEnd = tvViewEnd;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallCarsOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params of the XML root are not resolved against any parent,
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallCarsOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflated root itself is returned, while a non-null parent
    // still supplies the layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_mall_cars_old, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallCarsOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a null result breaks out with id naming
    // the first missing view in this order, and later views are never checked. For example, if
    // cars_item_rv and et_search resolve but icon_close does not, id holds R.id.icon_close on
    // exit.
    missingId: {
      id = R.id.cars_item_rv;
      RecyclerView carsItemRv = ViewBindings.findChildViewById(rootView, id);
      if (carsItemRv == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.lin_recommend;
      LinearLayout linRecommend = ViewBindings.findChildViewById(rootView, id);
      if (linRecommend == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_view1;
      TextView tvView1 = ViewBindings.findChildViewById(rootView, id);
      if (tvView1 == null) {
        break missingId;
      }

      id = R.id.tv_view2;
      TextView tvView2 = ViewBindings.findChildViewById(rootView, id);
      if (tvView2 == null) {
        break missingId;
      }

      id = R.id.tv_view3;
      TextView tvView3 = ViewBindings.findChildViewById(rootView, id);
      if (tvView3 == null) {
        break missingId;
      }

      id = R.id.tv_view4;
      TextView tvView4 = ViewBindings.findChildViewById(rootView, id);
      if (tvView4 == null) {
        break missingId;
      }

      id = R.id.tv_view_end;
      TextView tvViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvViewEnd == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root given to bind is not a FrameLayout.
      return new FragmentMallCarsOldBinding((FrameLayout) rootView, carsItemRv, etSearch, iconClose,
          ivEmpty, layoutRefresh, linRecommend, tvEmpty, tvView1, tvView2, tvView3, tvView4,
          tvViewEnd, viewEmpty);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // names the view, for example ending in id/icon_close in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
