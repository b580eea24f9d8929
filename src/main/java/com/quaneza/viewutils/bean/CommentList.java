/*
 * Pairs one CommentContent with a list of replies; there are only setters, so nothing in this
 * class reads either field back.
 */
package com.quaneza.viewutils.bean;

import java.util.List;

/**
 * A comment with its replies.
 */
public class CommentList {
    private CommentContent content;
    private List<CommentContent> replyList;

    public void setContent(CommentContent content) {
        this.content = content;
    }

    public void setReplyList(List<CommentContent> replyList) {
        this.replyList = replyList;
    }
}
