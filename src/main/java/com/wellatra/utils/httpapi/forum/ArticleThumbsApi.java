/*
 * Builds a thumbs request for a post or one of its comments, routing to the news or formu path by
 * message type; both ids stay 0 when their setters are not called.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class ArticleThumbsApi implements IRequestApi {
    @HttpIgnore
    private String api;


    public ArticleThumbsApi(String msgType) {
        if ("NEWS".equals(msgType)) { //消息
            this.api = "/news/thumbs";
        } else {
            this.api = "/formu/thumbs";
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

    /***
     * 评论Id
     */
    private int commentId;

    public void setPostId(int postId) {
        this.postId = postId;
    }


    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

}
