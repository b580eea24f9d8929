package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * Forum message lists (GET): likes, comments, system messages, my posts, fans, follows;
 * the path is given by the caller.
 */
public class MessageListApi implements IRequestApi {
    @HttpIgnore
    private String api;

    public MessageListApi(String api) {
        this.api = api;
    }

    @Override
    public String getApi() {
        return api;
    }

    private int pageNum;
    private int pageSize;
    private String status; // "0" = drafts

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
