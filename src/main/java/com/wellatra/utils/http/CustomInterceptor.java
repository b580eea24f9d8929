/*
 * Intercepts each HTTP response and reads its body fully as text. It tries to parse that text as
 * HttpBaseBean and posts an UNLOGIN MessageEvent on the default EventBus when the payload's code
 * is 401. It then returns a rebuilt response that carries the same text, because an OkHttp body
 * can be consumed only once.
 */
package com.wellatra.utils.http;

import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.request.HttpRequest;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class CustomInterceptor implements IRequestInterceptor {

    @Override
    public Response interceptResponse(HttpRequest<?> request, Response response) {
        try {
            // string() consumes and closes the body stream. From here on only originString holds
            // the content, which is why the returned response needs a new body.
            String originString = response.body().string();

            // Parse errors are caught separately so that a non-JSON or differently shaped body
            // still reaches the rebuild below unchanged.
            try {
                HttpBaseBean httpBaseBean = GsonUtil.fromJson(originString, HttpBaseBean.class);
                // This is the code field inside the JSON payload, not the HTTP status line.
                if (httpBaseBean.getCode() == 401) {
                    EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 这里可以进行自定义的拦截逻辑，例如检查特定信息
            if (originString.contains("指定信息")) {
                // 对特定信息进行处理，比如记录日志、修改响应等
                System.out.println("拦截到指定信息：" + originString);
            }

            // 响应体已被读取，重新构建响应
            return response.newBuilder()
                    .body(ResponseBody.create(originString, response.body().contentType()))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // An IOException is passed on unchanged so the request fails as a network error. Any
            // other exception falls through and the original, already consumed response is
            // returned.
            if (e instanceof IOException) {
                CustomInterceptor.<RuntimeException>rethrow(e);
            }
        }
        // This is reached only if reading or rebuilding the body threw something other than an
        // I/O error.
        return response;
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler does not require
     * interceptResponse to declare the checked exception. The cast is erased at runtime, so the
     * real exception object is what gets thrown.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
