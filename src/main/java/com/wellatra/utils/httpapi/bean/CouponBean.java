/*
 * Holds one coupon as received. Most fields have only getters, so they are filled by JSON parsing
 * and keep their defaults (0, 0.0 or null) when a key is missing. Only userCouponId, couponName
 * and couponAmount can be changed after parsing.
 */
package com.wellatra.utils.httpapi.bean;

/**
 * A coupon. couponType 1 amount off, 2 discount; status 1 unused, 2 used, else expired.
 */
public class CouponBean {
    private int couponId;
    private int userCouponId;
    private String couponCode;
    private String couponName;
    /**
     * The amount is read according to couponType: money off for type 1, a discount for type 2.
     */
    private double couponAmount;
    private int couponType;
    private String useRule;
    private String expireTime;
    /**
     * Any value other than 1 or 2 counts as expired, including the default 0 when the key is
     * absent.
     */
    private int status;

    public int getCouponId() {
        return couponId;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getUseRule() {
        return useRule;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getStatus() {
        return status;
    }
}
