/*
 * Describes an EasyHttp weather request: areacode and lonlat are sent as request parameters, while
 * header goes out as the X-APISpace-Token HTTP header instead.
 */
package com.wellatra.utils.httpapi;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public class TestRequestApi implements IRequestApi {

    @Override
    public String getApi() {
        return "456456/weather/v001/now";
    }

    private String areacode  ;// string
    private String lonlat   ;// string

    /**
     * HttpRename sets the header name; HttpHeader keeps the field out of the parameters.
     */
    @HttpRename("X-APISpace-Token")
    @HttpHeader
    private String header ;// string

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
