/*
 * Holds one goods item that can be promoted, with its id, name and cover file, each of which can
 * be set and read.
 */
package com.wellatra.rccar.activity.forum.promote;

import com.wellatra.rccar.bean.FilesBean;

/**
 * A goods item that a post can promote (GET /goods/list4Promotion).
 */
public class PromoteOptionBean {
    private String goodsId;
    private String goodsName;
    private FilesBean coverFile;
    /**
     * The expense is kept as text and, unlike the other fields, has no setter.
     */
    private String promotionExpenses;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public FilesBean getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(FilesBean coverFile) {
        this.coverFile = coverFile;
    }

    public String getPromotionExpenses() {
        return promotionExpenses;
    }
}
