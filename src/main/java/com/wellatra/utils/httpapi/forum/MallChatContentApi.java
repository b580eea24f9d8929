/*
 * Describes a cache-first request for the messages tied to one bus id, which is its only
 * parameter.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class MallChatContentApi implements IRequestApi, IRequestCache {

    @Override
    public String getApi() {
        return "/goodschat/listBusMessage";
    }

    private int busId;

    public void setBusId(int busId) {
        this.busId = busId;
    }


    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_FIRST;
    }

    @Override
    public long getCacheTime() {
        // The L suffix keeps the product long: 30 days is 2,592,000,000 ms, above the int maximum.
        return 30L * 24 * 3600 * 1000;
    }
}
