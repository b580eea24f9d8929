package com.wellatra.utils.httpapi.bean;

import java.util.List;

/**
 * The gifts of an order (GET /goods/getOrderInfo/{id}).
 */
public class OrderGiftBean {
    private List<GiftsBean> gifts;

    public List<GiftsBean> getGifts() {
        return gifts;
    }
}
