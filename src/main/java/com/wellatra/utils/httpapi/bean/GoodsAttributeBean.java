/*
 * Models one goods item as the goods detail and amount or points lists return it. The item carries
 * its media (cover, gallery, detail images), its parameter rows, its patterns and its gifts.
 * Patterns are held as GoodsPatternsBean, which also records the user's choice of pattern and
 * quantity. Only some fields have setters, so app code can build or adjust an item while the rest
 * stay as received.
 */
package com.wellatra.utils.httpapi.bean;

import com.wellatra.rccar.bean.FilesBean;
import java.util.List;

/**
 * A goods item (GET /goods/{id}, /goods/amount/list, /goods/points/list). priceType "m" money or
 * "p" points; payType holds "1" WeChat and/or "2" Alipay. userCode is set by the app only.
 */
public class GoodsAttributeBean {
    private int goodsId;
    private int createUserId; // shop owner
    private String goodsName;
    /**
     * The price is read in the unit that priceType names, so 20.0 with "p" means 20 points, not
     * money.
     */
    private double priceNum;
    private String priceType;
    private String payType;
    /**
     * These three counters are read-only ints and default to 0 when absent.
     */
    private int saledNum;
    private int unsaleNum; // stock
    private int spotNum;
    private double postage;
    private String shippingAddress;
    private String busNickName;
    private String avatar;
    private String content; // HTML
    /**
     * coverFile is one image; fileList and detailFiles are separate lists. Any of them may be null
     * when the reply omits them.
     */
    private FilesBean coverFile;
    private List<FilesBean> fileList;
    private List<FilesBean> detailFiles;
    /**
     * Each entry is one name and value row shown as an item parameter.
     */
    private List<MallAttributeBean> paramList;
    private List<GoodsPatternsBean> goodsPatterns;
    private List<GiftsBean> gifts;
    private String userCode;

    public int getGoodsId() {
        return goodsId;
    }

    /**
     * Like the setters for name, price, price type, pay type, postage, cover, patterns and gifts,
     * this lets app code fill an item by hand. The other fields have no setters.
     */
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(double priceNum) {
        this.priceNum = priceNum;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getSaledNum() {
        return saledNum;
    }

    public int getUnsaleNum() {
        return unsaleNum;
    }

    public int getSpotNum() {
        return spotNum;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getBusNickName() {
        return busNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public FilesBean getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(FilesBean coverFile) {
        this.coverFile = coverFile;
    }

    public List<FilesBean> getFileList() {
        return fileList;
    }

    public List<FilesBean> getDetailFiles() {
        return detailFiles;
    }

    public List<MallAttributeBean> getParamList() {
        return paramList;
    }

    public List<GoodsPatternsBean> getGoodsPatterns() {
        return goodsPatterns;
    }

    public void setGoodsPatterns(List<GoodsPatternsBean> goodsPatterns) {
        this.goodsPatterns = goodsPatterns;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Models one pattern of the item, with its own price and stock. payNum and selected are its
     * only writable fields and start at 0 and false until the app sets them.
     */
    public static class GoodsPatternsBean {
        private int patternId;
        private String patternName;
        private double priceNum;
        private int unsaleNum;
        private int payNum; // quantity chosen
        private boolean selected;

        public int getPatternId() {
            return patternId;
        }

        public String getPatternName() {
            return patternName;
        }

        public double getPriceNum() {
            return priceNum;
        }

        public int getUnsaleNum() {
            return unsaleNum;
        }

        public int getPayNum() {
            return payNum;
        }

        /**
         * Only stores the quantity. It is not checked against unsaleNum here.
         */
        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
