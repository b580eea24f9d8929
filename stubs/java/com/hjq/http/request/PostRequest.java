// Stand-in for EasyHttp (com.hjq.http, not served): a POST; the api's fields become a JSON or form
// body, or body(...) gives it.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.RequestBody;

public final class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    public PostRequest body(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
