/*
 * Models one shopping cart row. The goods, pattern, pay type, stock, postage and quantity come
 * from the reply. emptionNum, patternPrice and selected can also be changed in place, so the cart
 * screen can edit a row without building a new one.
 */
package com.wellatra.utils.httpapi.bean;

/**
 * A cart row (GET /goods/listCart). patternPrice and selected are the app's own.
 */
public class MallShopCartBean {
    private int shopCartId;
    private int goodsId;
    private String goodsName;
    private int patternId;
    private String patternName;
    private String filePath;
    private String payType;
    private int emptionNum; // quantity
    /**
     * totalPrice only changes with the data received. patternPrice stays 0.0 until setPatternPrice
     * is called.
     */
    private double totalPrice;
    private double patternPrice;
    private int unsaleNum;
    private double postage;
    private boolean selected;

    public int getShopCartId() {
        return shopCartId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getPatternId() {
        return patternId;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPayType() {
        return payType;
    }

    public int getEmptionNum() {
        return emptionNum;
    }

    /**
     * Changes only the quantity. totalPrice is not recomputed here, so any new total must be
     * worked out elsewhere.
     */
    public void setEmptionNum(int emptionNum) {
        this.emptionNum = emptionNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPatternPrice() {
        return patternPrice;
    }

    public void setPatternPrice(double patternPrice) {
        this.patternPrice = patternPrice;
    }

    public int getUnsaleNum() {
        return unsaleNum;
    }

    public double getPostage() {
        return postage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
