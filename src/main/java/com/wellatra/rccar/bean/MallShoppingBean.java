/*
 * One goods line of an order: title, chosen configuration, image, unit price, postage, quantity
 * with its upper bound, cart id, pattern id and a selection flag. Every field is filled by the app
 * through setters.
 */
package com.wellatra.rccar.bean;

/**
 * A goods line of an order being submitted (no JSON).
 */
public class MallShoppingBean {
    private String title;
    private String mallConfig;
    private String mallImg;
    /**
     * money and postage are doubles, so callers choose the decimal places when formatting them.
     */
    private double money;
    private double postage;
    private int count;
    private int maxCount;
    private int shopCartId;
    private int patternId;
    /**
     * Can be set but has no getter here, and a new line starts unselected (false).
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMallConfig() {
        return mallConfig;
    }

    public void setMallConfig(String mallConfig) {
        this.mallConfig = mallConfig;
    }

    public String getMallImg() {
        return mallImg;
    }

    public void setMallImg(String mallImg) {
        this.mallImg = mallImg;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores any value as given; keeping count within maxCount is up to the caller.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(int shopCartId) {
        this.shopCartId = shopCartId;
    }

    public int getPatternId() {
        return patternId;
    }

    public void setPatternId(int patternId) {
        this.patternId = patternId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
