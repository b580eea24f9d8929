/*
 * Describes a cache-first request for one item's content, with the id placed in the path instead
 * of the parameters.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class NewsContentApi implements IRequestApi, IRequestCache {
    @HttpIgnore
    private String api;


    public NewsContentApi(String msgType, int newsId) {
        if ("NEWS".equals(msgType)) { //消息
            // For example, NEWS with id 42 gives /news/42, and any other type gives /formu/42.
            this.api = "/news/" + newsId;
        } else {
            this.api = "/formu/" + newsId;
        }
    }

    @Override
    public String getApi() {
        return api;
    }


    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_FIRST;
    }

    @Override
    public long getCacheTime() {
        // This equals 7,776,000,000 ms, which needs the long literal.
        return 90L * 24 * 3600 * 1000;
    }

}
