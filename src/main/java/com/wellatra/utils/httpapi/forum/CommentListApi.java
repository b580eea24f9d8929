package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

/**
 * Comments of a post (GET). parentCommentId 0 lists the top-level comments, else the replies
 * of that comment.
 */
public class CommentListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/formu/listComment";
    }

    private int postId;
    private int pageNum;
    private int pageSize;
    private int parentCommentId;

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }
}
