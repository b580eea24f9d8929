/*
 * Describes a cache-first request with no parameters on the fixed by-user-id letter path, cached
 * for three days.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class PrivateLetterByUserIdApi implements IRequestApi, IRequestCache {
    @Override
    public String getApi() {
        return "/message/listUserLetterByUserId";
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_FIRST;
    }

    @Override
    public long getCacheTime() {
        // Three days is 259,200,000 ms, which fits in an int before it is widened to long.
        return 3 * 24 * 3600 * 1000;
    }
}
