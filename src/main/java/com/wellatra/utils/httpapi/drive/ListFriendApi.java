/*
 * Describes a friend-list request whose path the caller may override, answered cache-first with
 * entries kept three days (259,200,000 ms).
 */
package com.wellatra.utils.httpapi.drive;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class ListFriendApi implements IRequestApi, IRequestCache {

    @HttpIgnore
    private String api;

    public ListFriendApi(String api) {
        this.api = api;
    }

    @Override
    public String getApi() {
        // Null falls back to the default path, so new ListFriendApi(null) requests
        // /drive/listFriend.
        if (api != null) {
            return api;
        }
        return "/drive/listFriend";
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_FIRST;
    }

    @Override
    public long getCacheTime() {
        return 3 * 24 * 3600 * 1000;
    }

}
