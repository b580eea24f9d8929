/*
 * Stores key-value data in three MMKV files: content for cached values, time for when those values
 * were written, and user for per-user settings. Content keys are prefixed with the current userId
 * and a hyphen, so each signed-in user reads a separate set. The timed helpers write a value and
 * its timestamp under the same composite key, and isCacheInvalidate compares that timestamp with
 * an expiry in milliseconds. Getters turn a missing or empty value into an empty string, and the
 * timed getters return null once the entry has expired.
 */
package com.wellatra.utils;

import android.text.TextUtils;

import com.wellatra.utils.user.AppUserConst;
import com.tencent.mmkv.MMKV;

public class MMKVUtils {

    private static final MMKV RCCAR_CACHE_CONTENT = MMKV.mmkvWithID("rccar_cache_content");
    private static final MMKV RCCAR_CACHE_TIME = MMKV.mmkvWithID("rccar_cache_time");

    private static final MMKV RCCAR_CACHE_USER = MMKV.mmkvWithID("rccar_cache_user");

    //获取本地缓存的大小
    public static long getCacheSize() {
        // Sums only the content and time files; the user file is left out, matching what
        // clearCache removes.
        return RCCAR_CACHE_CONTENT.actualSize() + RCCAR_CACHE_TIME.actualSize();
    }

    //清除缓存
    public static void clearCache() {
        RCCAR_CACHE_CONTENT.clearMemoryCache();
        RCCAR_CACHE_CONTENT.clearAll();
        RCCAR_CACHE_TIME.clearMemoryCache();
        RCCAR_CACHE_TIME.clearAll();
    }

    /**
     * Also wipes the user file, which clearCache keeps.
     */
    public static void clearCacheAll() {
        clearCache();
        RCCAR_CACHE_USER.clearMemoryCache();
        RCCAR_CACHE_USER.clearAll();
    }

    /**
     * User keys are stored as given, without the userId prefix, so the same key is read back
     * whichever user is signed in.
     */
    public static void putUserString(String key, String save) {
        RCCAR_CACHE_USER.putString(key, save).commit();
    }

    public static void putUserInt(String key, int save) {
        RCCAR_CACHE_USER.putInt(key, save).commit();
    }

    public static String getUserString(String key) {
        String value = RCCAR_CACHE_USER.getString(key, null);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static int getUserInt(String key) {
        // An absent key reads as 0, which callers cannot tell apart from a stored 0.
        return RCCAR_CACHE_USER.getInt(key, 0);
    }

    public static boolean putString(String key, String save) {
        return RCCAR_CACHE_CONTENT.putString(getKey(key), save).commit();
    }

    public static String getString(String key) {
        String value = RCCAR_CACHE_CONTENT.getString(getKey(key), null);
        return TextUtils.isEmpty(value) ? "" : value;
    }


    public static boolean deleteCache(String key) {
        return RCCAR_CACHE_CONTENT.remove(getKey(key)).commit();
    }

    public static long getHttpCacheTime(String url) {
        return RCCAR_CACHE_TIME.getLong(url, 0);
    }

    public static boolean setHttpCacheTime(String url, long cacheTime) {
        return RCCAR_CACHE_TIME.putLong(url, cacheTime).commit();
    }

    //判断缓存是否已经无效
    public static boolean isCacheInvalidate(String key, long cacheTime) {
        // Long.MAX_VALUE means never expire; checking it first also keeps the sum below from
        // overflowing.
        if (cacheTime == Long.MAX_VALUE) {
            return false;
        }
        long currentTime = System.currentTimeMillis();

        // A missing timestamp reads as 0 and counts as expired. Otherwise, for an entry written at
        // 1000 with cacheTime 500, it is still valid at 1500 and expired at 1501.
        if (getHttpCacheTime(key) == 0) {
            return true;
        }
        return getHttpCacheTime(key) + cacheTime < currentTime;
    }

    private static String getKey(String keyName) {
        return AppUserConst.getInstance().userId + "-" + keyName;
    }

    public static boolean putChatCache(String url, String result) {
        // For userId 42 and url "a" the key is "42-amall_chat"; the suffix follows the url with no
        // separator.
        String key = AppUserConst.getInstance().userId + "-" + url + "mall_chat";

        //设置缓存时间
        boolean timeSaved = setHttpCacheTime(key, System.currentTimeMillis());

        //存储数据
        return RCCAR_CACHE_CONTENT.putString(key, result).commit() && timeSaved;
    }

    public static String getChatCache(String name) {

        String key = AppUserConst.getInstance().userId + "-" + name + "mall_chat";

        //过期时间 30天
        if (isCacheInvalidate(key, 2592000000L)) return null;

        // Reached only while the entry is under 30 days old (2592000000 ms = 30 × 24 × 3600 ×
        // 1000); an expired entry returns null instead, and its data stays in the file until
        // overwritten or cleared.
        String value = RCCAR_CACHE_CONTENT.getString(key, null);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 单纯缓存一个字段进去
     */
    public static boolean putStringCache(String key, String result) {
        // Uses a different suffix than the chat cache, so the same name does not collide between
        // the two. The timestamp is written before the value, and true comes back only if both
        // commits report success.
        String keyR = AppUserConst.getInstance().userId + "-" + key + "rccar_default";

        //设置缓存时间
        boolean timeSaved = setHttpCacheTime(keyR, System.currentTimeMillis());

        //存储数据
        return RCCAR_CACHE_CONTENT.putString(keyR, result).commit() && timeSaved;
    }

    public static String getStringCache(String name, long expire) {

        String key = AppUserConst.getInstance().userId + "-" + name + "rccar_default";

        // expire is in milliseconds; Long.MAX_VALUE keeps the entry forever.
        if (isCacheInvalidate(key, expire)) return null;

        String value = RCCAR_CACHE_CONTENT.getString(key, null);
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
