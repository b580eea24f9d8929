/*
 * Describes a post-status request that sends rUserId and postId as parameters, each 0 until its
 * setter is called.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

public class RelationStatusApi implements IRequestApi {


    @Override
    public String getApi() {
        return "/formu/getPostStatus";
    }


    /**
     *  目标用户ID
     */
    private int rUserId;

    public void setrUserId(int rUserId) {
        this.rUserId = rUserId;
    }


    /**
     *   目标文章ID
     */
    private int postId;

    public void setPostId(int postId) {
        this.postId = postId;
    }
}
