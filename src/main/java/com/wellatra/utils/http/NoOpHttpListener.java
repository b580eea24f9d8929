/*
 * An OnHttpListener for HttpBaseBean replies that ignores both success and failure.
 */
package com.wellatra.utils.http;

import com.hjq.http.listener.OnHttpListener;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

class NoOpHttpListener implements OnHttpListener<HttpBaseBean> {

    @Override
    public void onHttpFail(Throwable e) {
    }

    @Override
    public void onHttpSuccess(HttpBaseBean result) {

    }

}
