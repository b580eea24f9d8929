// Stand-in for EasyHttp (com.hjq.http, not served): form (multipart when a File is sent) or JSON body.
package com.hjq.http.model;

import com.hjq.http.config.IRequestBodyStrategy;

public enum RequestBodyType implements IRequestBodyStrategy {
    FORM, JSON
}
