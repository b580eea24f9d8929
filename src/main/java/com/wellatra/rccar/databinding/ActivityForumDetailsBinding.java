/*
 * Wraps the inflated activity_forum_details layout, exposing its root LinearLayout and
 * twenty-seven required descendant views as final fields. Both inflate overloads load the layout
 * and pass the new view to bind. bind finds each view by id beneath the root in field order, and
 * it calls the private constructor only when every lookup succeeds. Views at any depth are found
 * the same way, since each lookup searches the whole subtree below the root but never the root
 * itself. The references never change once built.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityForumDetailsBinding implements ViewBinding {
  /**
   * The root of the inflated tree, cast to LinearLayout in bind; getRoot returns it so a host can
   * attach it or set it as its content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final NestedScrollView bodyNsv;

  /**
   * Held as the library's MiniInputView, so the view with id comment_et must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MiniInputView commentEt;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView ivAuthorIcon;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final LinearLayout layoutBottomInput;

  /**
   * SmartRefreshLayout comes from a third-party library, so this binding compiles only while that
   * library is on the classpath.
   */
  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final RecyclerView rvFdComment;

  @NonNull
  public final RecyclerView rvFdList;

  /**
   * The four text_info_ views are held as ImageView, so the layout must declare each as an
   * ImageView or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageView textInfoCollect;

  @NonNull
  public final ImageView textInfoComment;

  @NonNull
  public final ImageView textInfoLikes;

  @NonNull
  public final ImageView textInfoMoreWhite;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvAuthorTime;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFdContent;

  @NonNull
  public final TextView tvFdContentDetails;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final RelativeLayout viewShopPromote;

  /**
   * Many parameters share a type, eleven TextViews and eight ImageViews, so the compiler cannot
   * catch arguments passed out of order; the call in bind must match this list position by
   * position.
   */
  private ActivityForumDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon, @NonNull NestedScrollView bodyNsv,
      @NonNull MiniInputView commentEt, @NonNull TextView itemContent,
      @NonNull TextView itemTitle, @NonNull ImageView ivAuthorIcon, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivProduct, @NonNull LinearLayout layoutBottomInput,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull TextView pageTitle,
      @NonNull RecyclerView rvFdComment, @NonNull RecyclerView rvFdList,
      @NonNull ImageView textInfoCollect, @NonNull ImageView textInfoComment,
      @NonNull ImageView textInfoLikes, @NonNull ImageView textInfoMoreWhite,
      @NonNull TextView tvAuthorName, @NonNull TextView tvAuthorTime,
      @NonNull TextView tvCommentNum, @NonNull TextView tvEmpty, @NonNull TextView tvFdContent,
      @NonNull TextView tvFdContentDetails, @NonNull TextView tvInterest,
      @NonNull TextView tvReadNum, @NonNull LinearLayout viewEmpty,
      @NonNull RelativeLayout viewShopPromote) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.bodyNsv = bodyNsv;
    this.commentEt = commentEt;
    this.itemContent = itemContent;
    this.itemTitle = itemTitle;
    this.ivAuthorIcon = ivAuthorIcon;
    this.ivEmpty = ivEmpty;
    this.ivProduct = ivProduct;
    this.layoutBottomInput = layoutBottomInput;
    this.layoutRefresh = layoutRefresh;
    this.pageTitle = pageTitle;
    this.rvFdComment = rvFdComment;
    this.rvFdList = rvFdList;
    this.textInfoCollect = textInfoCollect;
    this.textInfoComment = textInfoComment;
    this.textInfoLikes = textInfoLikes;
    this.textInfoMoreWhite = textInfoMoreWhite;
    this.tvAuthorName = tvAuthorName;
    this.tvAuthorTime = tvAuthorTime;
    this.tvCommentNum = tvCommentNum;
    this.tvEmpty = tvEmpty;
    this.tvFdContent = tvFdContent;
    this.tvFdContentDetails = tvFdContentDetails;
    this.tvInterest = tvInterest;
    this.tvReadNum = tvReadNum;
    this.viewEmpty = viewEmpty;
    this.viewShopPromote = viewShopPromote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller places the returned root, which
    // carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind must receive; attachment, when asked for, is done by addView just below and needs a
    // non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forum_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the error path with id still set to the failing id; with 27
    // checks in field order, only the first missing view is named, even if several are absent.
    missingId: {
      id = R.id.back_icon;
      // findChildViewById searches below rootView, not rootView itself, and returns null rather
      // than throwing when the id is absent.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.body_nsv;
      NestedScrollView bodyNsv = ViewBindings.findChildViewById(rootView, id);
      if (bodyNsv == null) {
        break missingId;
      }

      id = R.id.comment_et;
      MiniInputView commentEt = ViewBindings.findChildViewById(rootView, id);
      if (commentEt == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_author_icon;
      ImageView ivAuthorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorIcon == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.layout_bottom_input;
      LinearLayout layoutBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInput == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rv_fd_comment;
      RecyclerView rvFdComment = ViewBindings.findChildViewById(rootView, id);
      if (rvFdComment == null) {
        break missingId;
      }

      id = R.id.rv_fd_list;
      RecyclerView rvFdList = ViewBindings.findChildViewById(rootView, id);
      if (rvFdList == null) {
        break missingId;
      }

      id = R.id.text_info_collect;
      ImageView textInfoCollect = ViewBindings.findChildViewById(rootView, id);
      if (textInfoCollect == null) {
        break missingId;
      }

      id = R.id.text_info_comment;
      ImageView textInfoComment = ViewBindings.findChildViewById(rootView, id);
      if (textInfoComment == null) {
        break missingId;
      }

      id = R.id.text_info_likes;
      ImageView textInfoLikes = ViewBindings.findChildViewById(rootView, id);
      if (textInfoLikes == null) {
        break missingId;
      }

      id = R.id.text_info_more_white;
      ImageView textInfoMoreWhite = ViewBindings.findChildViewById(rootView, id);
      if (textInfoMoreWhite == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_author_time;
      TextView tvAuthorTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTime == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_fd_content;
      TextView tvFdContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFdContent == null) {
        break missingId;
      }

      id = R.id.tv_fd_content_details;
      TextView tvFdContentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFdContentDetails == null) {
        break missingId;
      }

      id = R.id.tv_interest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_shop_promote;
      RelativeLayout viewShopPromote = ViewBindings.findChildViewById(rootView, id);
      if (viewShopPromote == null) {
        break missingId;
      }

      // Reached only after all 27 lookups return non-null; the cast needs the layout's root
      // element to be a LinearLayout, or it throws ClassCastException.
      return new ActivityForumDetailsBinding((LinearLayout) rootView, backIcon, bodyNsv, commentEt,
          itemContent, itemTitle, ivAuthorIcon, ivEmpty, ivProduct, layoutBottomInput,
          layoutRefresh, pageTitle, rvFdComment, rvFdList, textInfoCollect, textInfoComment,
          textInfoLikes, textInfoMoreWhite, tvAuthorName, tvAuthorTime, tvCommentNum, tvEmpty,
          tvFdContent, tvFdContentDetails, tvInterest, tvReadNum, viewEmpty, viewShopPromote);
    }
    // getResourceName converts the numeric id into its package:id/entry name, so a missing
    // view_shop_promote is reported by a name ending in id/view_shop_promote rather than by a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object is created, so a caller never receives one with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
