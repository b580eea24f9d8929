/*
 * Binds the comment_item layout into final typed fields. The LinearLayout root holds avatar, name,
 * IP, time, content and reply-count texts, a divider, a replies container, a like area and a
 * progress bar. Instances come only from bind, reached directly or through either inflate
 * overload. bind resolves all eleven child IDs in order and fails with a single message naming the
 * first one that is missing.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class CommentItemBinding implements ViewBinding {
  /**
   * Root view given to bind and returned by getRoot; no public field exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentAvatar;

  @NonNull
  public final TextView commentContent;

  /**
   * Typed as plain View, so any view class under comment_divider is accepted.
   */
  @NonNull
  public final View commentDivider;

  @NonNull
  public final LinearLayout commentRepliesContainer;

  @NonNull
  public final TextView commentReplyCount;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final TextView tvCommentIp;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvCommentReply;

  @NonNull
  public final LinearLayout viewLike;

  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentAvatar,
      @NonNull TextView commentContent, @NonNull View commentDivider,
      @NonNull LinearLayout commentRepliesContainer, @NonNull TextView commentReplyCount,
      @NonNull TextView commentTime, @NonNull ProgressBar loadMoreProgress,
      @NonNull TextView tvCommentIp, @NonNull TextView tvCommentName,
      @NonNull TextView tvCommentReply, @NonNull LinearLayout viewLike) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentContent = commentContent;
    this.commentDivider = commentDivider;
    this.commentRepliesContainer = commentRepliesContainer;
    this.commentReplyCount = commentReplyCount;
    this.commentTime = commentTime;
    this.loadMoreProgress = loadMoreProgress;
    this.tvCommentIp = tvCommentIp;
    this.tvCommentName = tvCommentName;
    this.tvCommentReply = tvCommentReply;
    this.viewLike = viewLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached, so the caller attaches getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Inflation never attaches, so bind receives the
    // layout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Every ID here is required; none is optional, and a break skips all later lookups.
      id = R.id.comment_avatar;
      ImageView commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_divider;
      // Requesting a plain View means this lookup checks presence only, never class.
      View commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.comment_replies_container;
      // The result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException instead of being reported as missing.
      LinearLayout commentRepliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentRepliesContainer == null) {
        break missingId;
      }

      id = R.id.comment_reply_count;
      TextView commentReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyCount == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.tv_comment_ip;
      TextView tvCommentIp = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentIp == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      TextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply;
      TextView tvCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReply == null) {
        break missingId;
      }

      id = R.id.view_like;
      LinearLayout viewLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLike == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups succeed. A root of another
      // class is therefore reported as a ClassCastException, not as a missing view.
      return new CommentItemBinding((LinearLayout) rootView, commentAvatar, commentContent,
          commentDivider, commentRepliesContainer, commentReplyCount, commentTime, loadMoreProgress,
          tvCommentIp, tvCommentName, tvCommentReply, viewLike);
    }
    // Example: if comment_replies_container is absent, the chain breaks after three successful
    // lookups, and the message names a resource ending in id/comment_replies_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
