/*
 * Builds a comment request on a post, choosing the news or formu path from the message type and
 * carrying the comment text, the creator and the ids that place it in a thread. The ids are
 * primitives, so any that are never set stay 0. toString prints every field, including the path.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class ArticleCommentApi implements IRequestApi {
    @HttpIgnore
    private String api;


    public ArticleCommentApi(String msgType) {
        // Any value other than exactly NEWS, null included, selects the formu path.
        if ("NEWS".equals(msgType)) { //消息
            this.api = "/news/comment";
        } else {
            this.api = "/formu/comment";
        }
    }

    @Override
    public String getApi() {
        return api;
    }


    /***
     *
     * 帖子Id
     */
    private int postId;

    /**
     * 内容
     */
    private String remark;

    /***
     * 父评论id
     */
    private int parentCommentId;

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    /***
     * 创建者Id
     */
    private int createBy;

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    /***
     * 所回复的评论Id
     */
    private int rootCommentId;

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    /**
     * Prints the path and all five request fields, e.g. ArticleCommentApi{api='/news/comment',
     * postId=3, remark='hi', parentCommentId=0, ...}.
     */
    @Override
    public String toString() {
        return "ArticleCommentApi{" +
                "api='" + api + '\'' +
                ", postId=" + postId +
                ", remark='" + remark + '\'' +
                ", parentCommentId=" + parentCommentId +
                ", createBy=" + createBy +
                ", rootCommentId=" + rootCommentId +
                '}';
    }
}
