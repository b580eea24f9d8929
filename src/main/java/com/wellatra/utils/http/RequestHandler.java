/*
 * Converts EasyHttp replies and failures into results or errors with display texts. Every reply
 * passes through requestSuccess: an HTTP error status becomes an HttpException (401 has its own
 * text). The Response type gets the raw response. Otherwise the body is read once to text, which
 * is returned as is for String or parsed by Gson into the target type. requestFail maps any other
 * exception to an HttpException with a text. readCache and writeCache store the JSON form through
 * HttpCacheManager under a key prefixed with the current user id.
 */
package com.wellatra.utils.http;

import android.app.Application;

import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.request.HttpRequest;
import com.wellatra.rccar.R;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.user.AppUserConst;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.DigestException;
import java.util.concurrent.CancellationException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * EasyHttp's handler: parses each reply with Gson into the listener's type (HttpBaseBean<T>, a Map
 * for the WeChat/Douyin replies, Object...), turns failures into errors carrying the app's
 * http_* texts, and keeps the replies of cached apis in HttpCacheManager, per user.
 */
public final class RequestHandler implements IRequestHandler {

    private final Application application;

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object requestSuccess(HttpRequest<?> request, Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            // The response is closed here because its body is never read on this path.
            response.close();
            throw new HttpException(application.getString(response.code() == 401
                    ? R.string.http_token_error : R.string.http_response_error) + " (" + response.code() + ")", null);
        }
        if (Response.class.equals(type)) {
            // The response is returned open; the caller must close it.
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new HttpException(application.getString(R.string.http_response_null_body), null);
        }
        String text;
        try {
            // string() consumes the body, and the finally block closes the response whether or not
            // the read succeeded.
            text = body.string();
        } catch (IOException e) {
            throw new HttpException(application.getString(R.string.http_data_explain_error), e);
        } finally {
            response.close();
        }
        if (String.class.equals(type)) {
            return text;
        }
        Object result;
        try {
            result = GsonUtil.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new HttpException(application.getString(R.string.http_data_explain_error), e);
        }
        // Empty text or the JSON literal null parses to null and is reported as an empty body.
        if (result == null) {
            throw new HttpException(application.getString(R.string.http_response_null_body), null);
        }
        return result;
    }

    @Override
    public Exception requestFail(HttpRequest<?> request, Exception e) {
        if (e instanceof HttpException) {
            // An HttpException already carries its text and is passed through unwrapped.
            return e;
        }
        int text;
        // A cancelled OkHttp call comes as an IOException with the message "Canceled". Order
        // matters: this check and the timeout, host and connect cases are all IOExceptions, so
        // they must come before the general IOException branch.
        if (e instanceof CancellationException || (e instanceof IOException && "Canceled".equals(e.getMessage()))) {
            text = R.string.http_request_cancel;
        } else if (e instanceof SocketTimeoutException) {
            text = R.string.http_server_out_time;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            text = R.string.http_network_error;
        } else if (e instanceof DigestException) {
            text = R.string.http_response_md5_error;
        } else if (e instanceof IOException) {
            text = R.string.http_server_error;
        } else {
            text = R.string.http_unknown_error;
        }
        return new HttpException(application.getString(text), e);
    }

    @Override
    public Object readCache(HttpRequest<?> request, Type type, long cacheTime) {
        String text = HttpCacheManager.read(cacheKey(request), cacheTime);
        if (text == null) {
            return null;
        }
        try {
            return GsonUtil.fromJson(text, type);
        } catch (JsonParseException e) {
            // A cached text that no longer fits the type is treated as a cache miss.
            return null;
        }
    }

    /** Only replies that are OK are kept. */
    @Override
    public boolean writeCache(HttpRequest<?> request, Object result) {
        // Results that aren't HttpBaseBean, such as Map or String replies, are always cached.
        if (result instanceof HttpBaseBean && !HttpUtils.isOK((HttpBaseBean<?>) result)) {
            return false;
        }
        // HttpCacheManager.write returns true only when both the text and its save time are
        // committed.
        return HttpCacheManager.write(cacheKey(request), GsonUtil.toJson(result));
    }

    private static String cacheKey(HttpRequest<?> request) {
        // The user id prefix keeps one user's cached replies apart from another's, e.g. user 12
        // gives "12-" followed by the request's key.
        return AppUserConst.getInstance().userId + "-" + request.getCacheKey();
    }

    /** A failed request; the message is the text to show. */
    static final class HttpException extends Exception {
        HttpException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
