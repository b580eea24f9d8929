/*
 * Describes a cache-first, three-day request for one goods item, whose id forms part of the path.
 */
package com.wellatra.utils.httpapi.mall;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

public class GoodsInfoApi implements IRequestApi, IRequestCache {
    /**
     * Kept out of the parameters because it is already in the path; a null id yields /goods/null.
     */
    @HttpIgnore
    private String goodsId;

    public GoodsInfoApi(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getApi() {
        return "/goods/" + goodsId;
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
