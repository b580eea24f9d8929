/*
 * Declares an EasyHttp request type that carries no parameters of its own.
 */
package com.wellatra.utils.httpapi;

import com.hjq.http.config.IRequestApi;

public class GoodsCollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
}
