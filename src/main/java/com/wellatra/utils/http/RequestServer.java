/*
 * Supplies EasyHttp with its request host, read from HttpUtils.serverUrl, and sends request bodies
 * as JSON.
 */
package com.wellatra.utils.http;

import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.RequestBodyType;

/**
 *    desc   : 请求服务器设置
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        // Returns the field's current value, not one captured at init.
        return HttpUtils.serverUrl;
    }

    /**
     * 请求数据类型
     */
    @Override
    public IRequestBodyStrategy getBodyType() {
        return RequestBodyType.JSON;
    }
}
