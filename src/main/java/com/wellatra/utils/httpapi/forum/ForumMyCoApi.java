/*
 * Builds a paged GET request whose path is chosen by the caller, with page, page size and title
 * sent as parameters.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * My collections or my replies (GET); the path is given by the caller.
 */
public class ForumMyCoApi implements IRequestApi {
    @HttpIgnore
    private String api;

    public ForumMyCoApi(String api) {
        this.api = api;
    }

    @Override
    public String getApi() {
        return api;
    }

    private int pageNum;
    private int pageSize;
    private String title;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
