package com.wellatra.rccar.activity.coupon;

/**
 * The coupon screen's name for the coupon bean; all of it is in the httpapi CouponBean.
 */
public class CouponBean extends com.wellatra.utils.httpapi.bean.CouponBean {
}
