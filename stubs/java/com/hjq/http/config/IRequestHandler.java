// Stand-in for EasyHttp (com.hjq.http, not served): turns responses into results and failures into
// the app's errors, and keeps the cache (the app's RequestHandler implements it).
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    /** Parses the response into the listener's type; throws to fail the request. */
    Object requestSuccess(HttpRequest<?> request, Response response, Type type) throws Exception;

    /** Maps a failure (IOException, CancellationException, DigestException, ...) to the one shown. */
    Exception requestFail(HttpRequest<?> request, Exception e);

    /** A cached result younger than cacheTime ms, or null. */
    Object readCache(HttpRequest<?> request, Type type, long cacheTime);

    boolean writeCache(HttpRequest<?> request, Object result);
}
