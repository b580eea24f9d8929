/*
 * Describes a follow request on the formu path that sends only rUserId, which stays 0 until
 * setrUserId is called.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

public class UserFollowAPi implements IRequestApi {


    @Override
    public String getApi() {
        return "/formu/follow";
    }


    /**
     *  目标用户ID
     */
    private int rUserId;

    public void setrUserId(int rUserId) {
        this.rUserId = rUserId;
    }

}
