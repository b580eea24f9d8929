/*
 * Describes a cache-first, three-day request for the points goods list, sending page number, page
 * size and an optional name filter as parameters.
 */
package com.wellatra.utils.httpapi.mall;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class GoodsListApi implements IRequestApi, IRequestCache {

    @Override
    public String getApi() {
        return "/goods/points/list";
    }

    /**
     * pageNum and pageSize default to 0 and goodsName to null if their setters are not called.
     */
    private int pageNum;
    private int pageSize;
    private String goodsName;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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
