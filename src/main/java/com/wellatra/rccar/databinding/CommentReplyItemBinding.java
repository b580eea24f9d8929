/*
 * Binds the comment_reply_item layout into final typed fields: avatar, name, time, IP, content and
 * reply texts, plus a LinearLayout like area. inflate creates the tree and defers to bind. bind
 * resolves the seven child IDs in order and constructs the instance through the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class CommentReplyItemBinding implements ViewBinding {
  /**
   * Root given to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView replyAvatar;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView replyIp;

  @NonNull
  public final TextView replyName;

  @NonNull
  public final TextView replyTime;

  @NonNull
  public final TextView tvCommentReply;

  /**
   * Typed as LinearLayout, so bind throws ClassCastException if the view under view_reply_like is
   * another class.
   */
  @NonNull
  public final LinearLayout viewReplyLike;

  private CommentReplyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView replyAvatar,
      @NonNull TextView replyContent, @NonNull TextView replyIp, @NonNull TextView replyName,
      @NonNull TextView replyTime, @NonNull TextView tvCommentReply,
      @NonNull LinearLayout viewReplyLike) {
    this.rootView = rootView;
    this.replyAvatar = replyAvatar;
    this.replyContent = replyContent;
    this.replyIp = replyIp;
    this.replyName = replyName;
    this.replyTime = replyTime;
    this.tvCommentReply = tvCommentReply;
    this.viewReplyLike = viewReplyLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is the layout root. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.comment_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentReplyItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // The first missing ID in this order is the one reported; a break skips all later lookups.
      id = R.id.reply_avatar;
      ImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.reply_content;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.reply_ip;
      TextView replyIp = ViewBindings.findChildViewById(rootView, id);
      if (replyIp == null) {
        break missingId;
      }

      id = R.id.reply_name;
      TextView replyName = ViewBindings.findChildViewById(rootView, id);
      if (replyName == null) {
        break missingId;
      }

      id = R.id.reply_time;
      TextView replyTime = ViewBindings.findChildViewById(rootView, id);
      if (replyTime == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply;
      TextView tvCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReply == null) {
        break missingId;
      }

      id = R.id.view_reply_like;
      LinearLayout viewReplyLike = ViewBindings.findChildViewById(rootView, id);
      if (viewReplyLike == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all seven lookups succeed.
      return new CommentReplyItemBinding((LinearLayout) rootView, replyAvatar, replyContent,
          replyIp, replyName, replyTime, tvCommentReply, viewReplyLike);
    }
    // Example: if reply_avatar and reply_content exist but reply_ip does not, id is R.id.reply_ip
    // and the message ends with a name such as package:id/reply_ip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
