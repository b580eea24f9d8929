package com.wellatra.utils.httpapi.bean;

import java.util.List;

/**
 * A goods filter (GET /dictdata/goods_filter): its code is sent as paramCode. show is the app's own.
 */
public class MallFilterBean {
    private String name;
    private String code;
    private List<String> list;
    private boolean show;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<String> getList() {
        return list;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
