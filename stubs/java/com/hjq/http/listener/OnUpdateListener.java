// Stand-in for EasyHttp (com.hjq.http, not served): upload callbacks with progress 0-100.
package com.hjq.http.listener;

import com.hjq.http.config.IRequestApi;

public interface OnUpdateListener<T> extends OnHttpListener<T> {

    void onUpdateProgressChange(int progress);

    void onUpdateSuccess(T result);

    void onUpdateFail(Throwable throwable);

    default void onUpdateStart(IRequestApi api) {
    }

    default void onUpdateEnd(IRequestApi api) {
    }

    @Override
    default void onHttpStart(IRequestApi api) {
        onUpdateStart(api);
    }

    @Override
    default void onHttpSuccess(T result) {
        onUpdateSuccess(result);
    }

    @Override
    default void onHttpFail(Throwable throwable) {
        onUpdateFail(throwable);
    }

    @Override
    default void onHttpEnd(IRequestApi api) {
        onUpdateEnd(api);
    }
}
