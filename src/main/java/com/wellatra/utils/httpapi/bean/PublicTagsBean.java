/*
 * Holds the post tag list as ListBean rows, each with only its label, plus promot, the text of the
 * publishing hint.
 */
package com.wellatra.utils.httpapi.bean;

import java.util.List;

/**
 * The post tags (GET /dictdata/post_tags) and the publishing hint.
 */
public class PublicTagsBean {
    private List<ListBean> list;
    private String promot;

    public List<ListBean> getList() {
        return list;
    }

    public String getPromot() {
        return promot;
    }

    public static class ListBean {
        private String dictLabel;

        public String getDictLabel() {
            return dictLabel;
        }
    }
}
