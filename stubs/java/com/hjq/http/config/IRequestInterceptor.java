// Stand-in for EasyHttp (com.hjq.http, not served): sees each response before the handler.
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import okhttp3.Response;

public interface IRequestInterceptor {
    default Response interceptResponse(HttpRequest<?> request, Response response) {
        return response;
    }
}
