package com.wellatra.utils.httpapi.bean;

/**
 * One parameter row of a goods item.
 */
public class MallAttributeBean {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
