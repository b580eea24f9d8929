// Stand-in for EasyHttp (com.hjq.http, not served): an api that chooses its own body type.
package com.hjq.http.config;

public interface IRequestType {
    IRequestBodyStrategy getBodyType();
}
