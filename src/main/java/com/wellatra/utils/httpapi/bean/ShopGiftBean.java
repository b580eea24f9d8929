package com.wellatra.utils.httpapi.bean;

import java.util.List;

/**
 * The gifts of a cart row (GET /goods/getCartInfo).
 */
public class ShopGiftBean {
    private List<GiftsBean> gifts;

    public List<GiftsBean> getGifts() {
        return gifts;
    }
}
