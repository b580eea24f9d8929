/*
 * Binds the fragment_mall_cars layout, whose root is a LinearLayout, to fifteen typed views,
 * including a MiniInputView and a SmartRefreshLayout from imported libraries. inflate builds the
 * tree and hands its root to bind. bind looks up fourteen views by id and takes the fifteenth,
 * viewMain, from the root itself. The private constructor runs only once every lookup succeeds, so
 * all public fields are non-null on a returned instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMallCarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView carsItemRv;

  @NonNull
  public final MiniInputView etSearch;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView ivEmpty;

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
   * Holds the same object as rootView, so the two fields are two names for one LinearLayout.
   */
  @NonNull
  public final LinearLayout viewMain;

  /**
   * Declared as plain View, so any widget type carrying view_top_space is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewTopSpace;

  private FragmentMallCarsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView carsItemRv, @NonNull MiniInputView etSearch,
      @NonNull ImageView iconClose, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout linRecommend,
      @NonNull TextView tvEmpty, @NonNull TextView tvView1, @NonNull TextView tvView2,
      @NonNull TextView tvView3, @NonNull TextView tvView4, @NonNull TextView tvViewEnd,
      @NonNull LinearLayout viewEmpty, @NonNull LinearLayout viewMain, @NonNull View viewTopSpace) {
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
    this.viewMain = viewMain;
    this.viewTopSpace = viewTopSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallCarsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root's XML layout params go unresolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; the addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.fragment_mall_cars, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallCarsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cars_item_rv;
      RecyclerView carsItemRv = ViewBindings.findChildViewById(rootView, id);
      if (carsItemRv == null) {
        break missingId;
      }

      id = R.id.et_search;
      // etSearch is bound as the imported MiniInputView, so a view with this id of another class
      // throws ClassCastException at this assignment.
      MiniInputView etSearch = ViewBindings.findChildViewById(rootView, id);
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

      // viewMain is the root view itself, cast rather than searched for, so it needs no null
      // check. id still holds view_empty at this step, which is harmless since this step cannot
      // break out of the block.
      LinearLayout viewMain = (LinearLayout) rootView;

      // id is updated only now, so a miss here reports view_top_space.
      id = R.id.view_top_space;
      View viewTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpace == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as viewMain.
      return new FragmentMallCarsBinding((LinearLayout) rootView, carsItemRv, etSearch, iconClose,
          ivEmpty, layoutRefresh, linRecommend, tvEmpty, tvView1, tvView2, tvView3, tvView4,
          tvViewEnd, viewEmpty, viewMain, viewTopSpace);
    }
    // For example, a layout lacking tv_view3 yields a message ending in "id/tv_view3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
