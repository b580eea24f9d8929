package com.wellatra.utils.http;

import com.tencent.mmkv.MMKV;

/**
 * Cached HTTP replies (JSON text) with the time each was saved, in the MMKV store "http_cache".
 */
public final class HttpCacheManager {

    private static MMKV store() {
        return MMKV.mmkvWithID("http_cache");
    }

    /** The reply saved under key if it is younger than cacheTime ms, else null. */
    static String read(String key, long cacheTime) {
        MMKV store = store();
        long saved = store.getLong(key + "#time", 0);
        if (saved == 0 || System.currentTimeMillis() - saved > cacheTime) {
            return null;
        }
        return store.getString(key, null);
    }

    static boolean write(String key, String reply) {
        MMKV store = store();
        return store.putString(key, reply).commit() && store.putLong(key + "#time", System.currentTimeMillis()).commit();
    }

    public static long getCacheSize() {
        return store().actualSize();
    }

    public static void clearCache() {
        MMKV store = store();
        store.clearMemoryCache();
        store.clearAll();
    }
}
