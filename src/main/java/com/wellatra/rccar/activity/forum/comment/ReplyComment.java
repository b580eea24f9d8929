/*
 * A Comment that also records the user being answered, so the adapter can label rows "X 回复 Y".
 */
package com.wellatra.rccar.activity.forum.comment;

public class ReplyComment extends Comment {
    public User replyTo;

    public ReplyComment(int commentId, User user, User replyTo, String content, String time) {
        super(commentId, user, content, time);
        this.replyTo = replyTo;
    }
}
