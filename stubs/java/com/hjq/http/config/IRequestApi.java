// Stand-in for EasyHttp (com.hjq.http, not served): a request's path; its fields are the parameters.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
