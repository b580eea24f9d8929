package com.wellatra.utils;

import android.util.LruCache;

import java.util.HashMap;

/**
 * Two-level cache. put writes to a bounded in-memory LRU and to a HashMap that never evicts, so
 * get still finds a value in the map after the LRU has dropped it.
 */
public class SimpleCache {
    private LruCache<String, Object> mMemoryCache; // 内存缓存
    private HashMap<String, Object> mDiskCache; // 磁盘缓存（HashMap 模拟）

    public SimpleCache() {
        // 初始化内存缓存
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024); // KB
        // sizeOf returns 1, so the capacity counts entries rather than kilobytes. For example, a
        // 256 MB heap limit is 262144 KB, and 262144 / 8 gives 32768 entries.
        final int cacheSize = maxMemory / 8; // 容量按条目计，取可用内存 KB 数的 1/8
        mMemoryCache = new LruCache<String, Object>(cacheSize) {
            @Override
            protected int sizeOf(String key, Object value) {
                return 1; // 每个对象计数为 1
            }
        };

        // 初始化磁盘缓存（简单的 HashMap 模拟）
        mDiskCache = new HashMap<>();
    }

    /**
     * 写入缓存
     * @param key 唯一键
     * @param value 缓存值
     */
    public void put(String key, Object value) {
        // 写入内存缓存
        mMemoryCache.put(key, value);

        // 写入磁盘缓存（这里用内存模拟）
        mDiskCache.put(key, value);
    }

    /**
     * 读取缓存
     * @param key 唯一键
     * @return 缓存值或 null
     */
    public Object get(String key) {
        // 优先从内存中获取
        Object value = mMemoryCache.get(key);
        if (value == null) {
            // 内存未命中，尝试从磁盘获取
            value = mDiskCache.get(key);
        }
        return value;
    }

    /**
     * 移除缓存
     * @param key 唯一键
     */
    public void remove(String key) {
        mMemoryCache.remove(key);
        mDiskCache.remove(key);
    }
}
