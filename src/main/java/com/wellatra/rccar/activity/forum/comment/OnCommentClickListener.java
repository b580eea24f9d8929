/*
 * Callbacks the adapter fires for taps on comments and replies; onOtherClick's type codes are
 * listed below.
 */
package com.wellatra.rccar.activity.forum.comment;

public interface OnCommentClickListener {
    // 点击评论或者回复
    void onCommentClick(Comment comment);

    // 点击其他[0评论点赞|1回复点赞|2头像或者发布人|-1长按],type:类型
    void onOtherClick(Comment comment, int type);

    void onLoadMoreReplies(Comment comment, int tag);
}
