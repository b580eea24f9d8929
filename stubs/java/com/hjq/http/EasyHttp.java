// Stand-in for EasyHttp (com.hjq.http, not served): entry points; requests go out on OkHttp.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.HttpRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }

    /** Cancels the running requests and downloads with this tag; they fail with a cancel error. */
    public static void cancelByTag(Object tag) {
        HttpRequest.cancel(tag, false);
    }

    public static void cancelAll() {
        HttpRequest.cancel(null, true);
    }
}
