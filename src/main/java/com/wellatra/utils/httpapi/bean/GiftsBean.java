/*
 * Holds one free gift, read through getters only. GoodsAttributeBean, OrderGiftBean and
 * ShopGiftBean all keep lists of it, and giftPrice is kept as text, not as a number.
 */
package com.wellatra.utils.httpapi.bean;

import com.wellatra.rccar.bean.FilesBean;
import java.util.List;

/**
 * A free gift of a goods item.
 */
public class GiftsBean {
    private String giftName;
    private String giftPrice;
    private String giftRemark;
    private List<FilesBean> fileList;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getGiftRemark() {
        return giftRemark;
    }

    public List<FilesBean> getFileList() {
        return fileList;
    }
}
