// Stand-in for EasyHttp (com.hjq.http, not served): an api whose replies are cached.
package com.hjq.http.config;

import com.hjq.http.model.CacheMode;

public interface IRequestCache {
    CacheMode getCacheMode();

    /** Milliseconds a cached reply stays valid. */
    long getCacheTime();
}
