// Stand-in for EasyHttp (com.hjq.http, not served): the host every api path is appended to.
package com.hjq.http.config;

import com.hjq.http.model.RequestBodyType;

public interface IRequestServer extends IRequestType {
    String getHost();

    @Override
    default IRequestBodyStrategy getBodyType() {
        return RequestBodyType.FORM;
    }
}
