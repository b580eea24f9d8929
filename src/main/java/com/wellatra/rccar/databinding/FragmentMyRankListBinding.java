/*
 * Gives typed access to the views of the fragment_my_rank_list layout. The layout has a
 * FrameLayout root, a RecyclerView, a RelativeLayout, and a background View, an icon ImageView, a
 * name TextView and an online-time TextView for each of the first, second and third places. Both
 * inflate overloads end in bind, and callers holding an already inflated view can call bind
 * directly. bind resolves every field exactly once and nothing is reassigned afterwards, so
 * callers read views straight from the public final fields and reach the whole tree through
 * getRoot.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class FragmentMyRankListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View rankFirstBg;

  @NonNull
  public final ImageView rankFirstIcon;

  @NonNull
  public final TextView rankFirstName;

  @NonNull
  public final TextView rankFirstOnlinetime;

  @NonNull
  public final RecyclerView rankListRv;

  @NonNull
  public final View rankSecondBg;

  @NonNull
  public final ImageView rankSecondIcon;

  @NonNull
  public final TextView rankSecondName;

  @NonNull
  public final TextView rankSecondOnlinetime;

  @NonNull
  public final View rankThirdBg;

  @NonNull
  public final ImageView rankThirdIcon;

  @NonNull
  public final TextView rankThirdName;

  @NonNull
  public final TextView rankThirdOnlinetime;

  @NonNull
  public final RelativeLayout rlFirst;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there. The constructor itself does no checking and only stores the
   * references.
   */
  private FragmentMyRankListBinding(@NonNull FrameLayout rootView, @NonNull View rankFirstBg,
      @NonNull ImageView rankFirstIcon, @NonNull TextView rankFirstName,
      @NonNull TextView rankFirstOnlinetime, @NonNull RecyclerView rankListRv,
      @NonNull View rankSecondBg, @NonNull ImageView rankSecondIcon, @NonNull TextView rankSecondName,
      @NonNull TextView rankSecondOnlinetime, @NonNull View rankThirdBg,
      @NonNull ImageView rankThirdIcon, @NonNull TextView rankThirdName,
      @NonNull TextView rankThirdOnlinetime, @NonNull RelativeLayout rlFirst) {
    this.rootView = rootView;
    this.rankFirstBg = rankFirstBg;
    this.rankFirstIcon = rankFirstIcon;
    this.rankFirstName = rankFirstName;
    this.rankFirstOnlinetime = rankFirstOnlinetime;
    this.rankListRv = rankListRv;
    this.rankSecondBg = rankSecondBg;
    this.rankSecondIcon = rankSecondIcon;
    this.rankSecondName = rankSecondName;
    this.rankSecondOnlinetime = rankSecondOnlinetime;
    this.rankThirdBg = rankThirdBg;
    this.rankThirdIcon = rankThirdIcon;
    this.rankThirdName = rankThirdName;
    this.rankThirdOnlinetime = rankThirdOnlinetime;
    this.rlFirst = rlFirst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object bind received and cast to FrameLayout, which is the top of the
    // inflated layout.
    return rootView;
  }

  @NonNull
  public static FragmentMyRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is not attached
    // anywhere, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. parent is used only to build the
    // root's layout params, and the addView below does the attaching. Without this, inflate would
    // return parent rather than the layout root, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_my_rank_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRankListBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it identifies the view that
    // was not found.
    int id;
    // Views are looked up in field order, and the first null result leaves the labeled block, so
    // later views are never checked and only one missing id is reported. Example: if
    // rank_first_name is absent, the break at its check skips straight past the return with id
    // still equal to R.id.rank_first_name.
    missingId: {
      id = R.id.rank_first_bg;
      // findChildViewById searches the views under rootView, and its result is cast to the
      // declared type. A view with this id but an unrelated class therefore throws
      // ClassCastException rather than yielding null.
      View rankFirstBg = ViewBindings.findChildViewById(rootView, id);
      if (rankFirstBg == null) {
        break missingId;
      }

      id = R.id.rank_first_icon;
      ImageView rankFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankFirstIcon == null) {
        break missingId;
      }

      id = R.id.rank_first_name;
      TextView rankFirstName = ViewBindings.findChildViewById(rootView, id);
      if (rankFirstName == null) {
        break missingId;
      }

      id = R.id.rank_first_onlinetime;
      TextView rankFirstOnlinetime = ViewBindings.findChildViewById(rootView, id);
      if (rankFirstOnlinetime == null) {
        break missingId;
      }

      id = R.id.rank_list_rv;
      RecyclerView rankListRv = ViewBindings.findChildViewById(rootView, id);
      if (rankListRv == null) {
        break missingId;
      }

      id = R.id.rank_second_bg;
      View rankSecondBg = ViewBindings.findChildViewById(rootView, id);
      if (rankSecondBg == null) {
        break missingId;
      }

      id = R.id.rank_second_icon;
      ImageView rankSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankSecondIcon == null) {
        break missingId;
      }

      id = R.id.rank_second_name;
      TextView rankSecondName = ViewBindings.findChildViewById(rootView, id);
      if (rankSecondName == null) {
        break missingId;
      }

      id = R.id.rank_second_onlinetime;
      TextView rankSecondOnlinetime = ViewBindings.findChildViewById(rootView, id);
      if (rankSecondOnlinetime == null) {
        break missingId;
      }

      id = R.id.rank_third_bg;
      View rankThirdBg = ViewBindings.findChildViewById(rootView, id);
      if (rankThirdBg == null) {
        break missingId;
      }

      id = R.id.rank_third_icon;
      ImageView rankThirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankThirdIcon == null) {
        break missingId;
      }

      id = R.id.rank_third_name;
      TextView rankThirdName = ViewBindings.findChildViewById(rootView, id);
      if (rankThirdName == null) {
        break missingId;
      }

      id = R.id.rank_third_onlinetime;
      TextView rankThirdOnlinetime = ViewBindings.findChildViewById(rootView, id);
      if (rankThirdOnlinetime == null) {
        break missingId;
      }

      id = R.id.rl_first;
      RelativeLayout rlFirst = ViewBindings.findChildViewById(rootView, id);
      if (rlFirst == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The layout root must be a FrameLayout, or
      // this cast throws ClassCastException.
      return new FragmentMyRankListBinding((FrameLayout) rootView, rankFirstBg, rankFirstIcon,
          rankFirstName, rankFirstOnlinetime, rankListRv, rankSecondBg, rankSecondIcon,
          rankSecondName, rankSecondOnlinetime, rankThirdBg, rankThirdIcon, rankThirdName,
          rankThirdOnlinetime, rlFirst);
    }
    // getResourceName turns the numeric id into its readable resource name for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
