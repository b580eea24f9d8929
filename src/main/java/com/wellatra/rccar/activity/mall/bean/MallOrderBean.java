/*
 * Holds one mall order record: it adds an application id, reason and time to the inherited
 * OrderInfoBean fields, and nests a GoodsOrderBean for the purchased item. Every member is a plain
 * getter/setter pair except getApplyTime, which reformats the stored time text when it is read.
 */
package com.wellatra.rccar.activity.mall.bean;

import android.text.TextUtils;

import com.wellatra.utils.httpapi.bean.OrderInfoBean;

public class MallOrderBean extends OrderInfoBean {

  /**
   * Only the getter and setter below use this; the superclass works with it only through the
   * overridden getApplyTime/setApplyTime.
   */
  private int applyId;
  private String applyReason;
  /**
   * Stores the raw time text as set; getApplyTime may rewrite it in place.
   */
  private String applyTime;
  private GoodsOrderBean goodsOrder;

  public int getApplyId() {
    return applyId;
  }

  public void setApplyId(int applyId) {
    this.applyId = applyId;
  }

  public String getApplyReason() {
    return applyReason;
  }

  public void setApplyReason(String applyReason) {
    this.applyReason = applyReason;
  }

  /**
   * Returns "" when the value is null or empty, so callers never get null. Otherwise it replaces
   * every "T" with a space, for example "aTb" becomes "a b", and writes the result back into the
   * field, so later reads return the converted text.
   */
  @Override
  public String getApplyTime() {
    if (TextUtils.isEmpty(applyTime)) {
      return "";
    }
    applyTime = applyTime.replace("T", " ");
    return applyTime;
  }

  @Override
  public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
  }

  public GoodsOrderBean getGoodsOrder() {
    return goodsOrder;
  }

  public void setGoodsOrder(GoodsOrderBean goodsOrder) {
    this.goodsOrder = goodsOrder;
  }

  /**
   * Describes the purchased item attached to an order. Its numeric codes (commentState, postType)
   * are stored and returned without being interpreted here.
   */
  public static class GoodsOrderBean {

    private int buyNum;
    private int commentState;
    /**
     * A double price, so amounts such as 12.5 are kept as floating point.
     */
    private double priceNum;
    private String goodsName;
    private String patternName;
    private String coverPath;
    private String priceType;
    private int postType;

    public int getBuyNum() {
      return buyNum;
    }

    public void setBuyNum(int buyNum) {
      this.buyNum = buyNum;
    }

    public int getCommentState() {
      return commentState;
    }

    public void setCommentState(int commentState) {
      this.commentState = commentState;
    }

    public double getPriceNum() {
      return priceNum;
    }

    public void setPriceNum(double priceNum) {
      this.priceNum = priceNum;
    }

    public String getGoodsName() {
      return goodsName;
    }

    public void setGoodsName(String goodsName) {
      this.goodsName = goodsName;
    }

    public String getPatternName() {
      return patternName;
    }

    public void setPatternName(String patternName) {
      this.patternName = patternName;
    }

    public String getCoverPath() {
      return coverPath;
    }

    public void setCoverPath(String coverPath) {
      this.coverPath = coverPath;
    }

    public String getPriceType() {
      return priceType;
    }

    public void setPriceType(String priceType) {
      this.priceType = priceType;
    }

    public int getPostType() {
      return postType;
    }

    public void setPostType(int postType) {
      this.postType = postType;
    }
  }

}
