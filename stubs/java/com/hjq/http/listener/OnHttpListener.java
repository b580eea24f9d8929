// Stand-in for EasyHttp (com.hjq.http, not served): request callbacks, on the main thread:
// start, then success (first from cache if any) or fail, then end.
package com.hjq.http.listener;

import com.hjq.http.config.IRequestApi;

public interface OnHttpListener<T> {

    default void onHttpStart(IRequestApi api) {
    }

    default void onHttpSuccess(T result) {
    }

    default void onHttpSuccess(T result, boolean cache) {
        onHttpSuccess(result);
    }

    void onHttpFail(Throwable throwable);

    default void onHttpEnd(IRequestApi api) {
    }
}
