/*
 * Builds a collect request for one post, picking the news or formu path from the message type.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class ArticleCollectApi implements IRequestApi {
    @HttpIgnore
    private String api;


    public ArticleCollectApi(String msgType) {
        // The check is case-sensitive and null-safe: only exactly NEWS picks the news path.
        if ("NEWS".equals(msgType)) { //消息
            this.api = "/news/collect";
        } else {
            this.api = "/formu/collect";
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

    public void setPostId(int postId) {
        this.postId = postId;
    }

}
