/*
 * Builds a paged news list request with order and title search. The path is either the default
 * news list or one passed in, and NewsListBean models each returned row.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * The news list (GET); other list paths can be given to the constructor.
 */
public class NewsListApi implements IRequestApi {
    @HttpIgnore
    private String api;

    public NewsListApi() {
        this.api = "/news/list";
    }

    public NewsListApi(String api) {
        this.api = api;
    }

    @Override
    public String getApi() {
        return api;
    }

    private int pageNum;
    private int pageSize;
    /**
     * Sent as 0 when never set, because it is an int.
     */
    private int orderType;
    private String title;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Models one news row: id, title, content and read count, read-only.
     */
    public static class NewsListBean {
        private int formuPostId;
        private String title;
        private String content;
        private int readNum;

        public int getFormuPostId() {
            return formuPostId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getReadNum() {
            return readNum;
        }
    }
}
