/*
 * Requests one user's published posts page by page, selected by createUserId.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

/**
 * The published posts of one user (GET), for the author's page.
 */
public class UserPublicListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/formu/listUserPost";
    }

    private int pageNum;
    private int pageSize;
    /**
     * Sent as 0 if never set, because it is an int.
     */
    private int createUserId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }
}
