/*
 * Another OnHttpListener for HttpBaseBean replies; both callbacks do nothing.
 */
package com.wellatra.utils.http;

import com.hjq.http.listener.OnHttpListener;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

class NoOpHttpListener2 implements OnHttpListener<HttpBaseBean> {

    @Override
    public void onHttpFail(Throwable e) {

    }

    @Override
    public void onHttpSuccess(HttpBaseBean result) {

    }
}
