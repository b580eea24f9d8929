// Stand-in for EasyHttp (com.hjq.http, not served): how an IRequestCache api uses its cache.
package com.hjq.http.model;

public enum CacheMode {
    /** Network only. */
    DEFAULT,
    /** The cache if valid, else the network. */
    USE_CACHE_ONLY,
    /** The cache first (if valid), then the network. */
    USE_CACHE_FIRST,
    /** The network, and the cache when it fails. */
    USE_CACHE_AFTER_FAILURE
}
