// Stand-in for EasyHttp (com.hjq.http, not served): how a POST body is made.
package com.hjq.http.config;

public interface IRequestBodyStrategy {
}
