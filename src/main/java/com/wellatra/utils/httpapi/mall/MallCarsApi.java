/*
 * Describes a cache-first, three-day request for the goods amount list. Paging and sorting travel
 * in a nested Params object, extra name/value filters travel in a list of ParamsList entries, and
 * goodsName filters by name. The Params constants supply values for the sort column and the sort
 * direction.
 */
package com.wellatra.utils.httpapi.mall;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.model.CacheMode;

import java.util.List;

public class MallCarsApi implements IRequestApi, IRequestCache {


    @Override
    public String getApi() {
        return "/goods/amount/list";
    }


    /**
     * Paging and sorting are not top-level fields here; they travel inside this nested object.
     */
    private Params params;
    private List<ParamsList> paramList;
    private String goodsName;

    public void setParams(Params params) {
        this.params = params;
    }

    public void setParamList(List<ParamsList> paramList) {
        this.paramList = paramList;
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


    /**
     * Paging and sorting settings. The constants supply values for orderByColumn and desc; for
     * example, price_num with desc sorts from the highest price down.
     */
    public static class Params {

        //价格排序
        public static final String PRICE_NUM_ASC = "asc";
        public static final String PRICE_NUM_DESC = "desc";
        public static final String ORDER_BY_COLUMN_PRICE_NUM = "price_num";
        //综合排序
        public static final String ORDER_BY_COLUMN_HIGH_OPINION_NUM = "high_opinion_num";
        //近期热销
        public static final String ORDER_BY_COLUMN_WEEK_SALED_NUM = "week_saled_num";
        //累计点销
        public static final String ORDER_BY_COLUMN_SALED_NUM = "saled_num";
        //上架时间
        public static final String ORDER_BY_COLUMN_CREATE_DATETIME = "create_datetime";

        private int pageNum;
        private int pageSize;
        private String orderByColumn;
        /**
         * Holds a direction string such as asc or desc, taken from the PRICE_NUM constants.
         */
        private String desc;
        private int createUserId;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setOrderByColumn(String orderByColumn) {
            this.orderByColumn = orderByColumn;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }
    }


    /**
     * One extra filter given as a code/value pair; the getters let callers read entries back from
     * the list.
     */
    public static class ParamsList {
        private String paramCode;
        private String paramValue;

        public void setParamCode(String paramCode) {
            this.paramCode = paramCode;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getParamCode() {
            return paramCode;
        }

        public String getParamValue() {
            return paramValue;
        }
    }
}
