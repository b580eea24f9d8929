/*
 * Request callback: success passes an untyped object, errors pass the OkHttp Response.
 */
package com.wellatra.rccar.inface;

import okhttp3.Response;

public interface StringCallback {

    void onSuccess(Object object);

    void onError(Response errorResponse);
}
