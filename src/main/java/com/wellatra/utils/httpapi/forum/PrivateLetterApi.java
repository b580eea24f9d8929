/*
 * Describes a cache-first request for private letters, paged by pageNum and pageSize and filtered
 * by home and user ids. The constructor only chooses between two list paths.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class PrivateLetterApi implements IRequestApi, IRequestCache {
    @HttpIgnore
    private String api;

    public PrivateLetterApi() {
        this.api = "/message/listUserLetter";
    }
    /**
     * Only the sign of userId matters here, and it is not stored, so setUserId must still be
     * called for the id to be sent.
     */
    public PrivateLetterApi(int userId) {
        // For example, 7 selects /message/listUserLetter, while 0 or -1 selects
        // /message/listUserLetterByUserId.
        if (userId > 0) {
            this.api = "/message/listUserLetter";
        } else {
            this.api = "/message/listUserLetterByUserId";
        }
    }

    @Override
    public String getApi() {
        return api;
    }
    private int pageNum;
    private int pageSize;
    private int homeId;
    private int userId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_FIRST;
    }

    @Override
    public long getCacheTime() {
        return 30L * 24 * 3600 * 1000;
    }
}
