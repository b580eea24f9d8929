/*
 * Describes an EasyHttp upload of one File to /common/upload, sent as a form body. Set the file
 * through the constructor or either setFile overload before the request runs; the setters return
 * this so calls can chain. The request uses its own client, copied from the global one, with
 * half-hour timeouts.
 */
package com.wellatra.utils.httpapi;

import android.net.Uri;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.RequestBodyType;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class UploadFileApi implements IRequestApi , IRequestType , IRequestClient {
    @Override
    public String getApi() {
        return "/common/upload";
    }

    private File file;

    public UploadFileApi(File file) {
        this.file = file;
    }
    public UploadFileApi setFile(File file) {
        this.file = file;
        return this;
    }

    /**
     * Uses only the Uri's path; if getPath returns null, the File constructor throws
     * NullPointerException.
     */
    public UploadFileApi setFile(Uri uri) {
        file =new File(uri.getPath());
        return this;
    }

    @Override
    public IRequestBodyStrategy getBodyType() {
        // 帖子表单请求体
        return RequestBodyType.FORM;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient()
                .newBuilder();
        // 30 * 60 * 1000 ms is 1,800,000 ms, thirty minutes, applied to read, write and connect
        // alike.
        builder.readTimeout(30 * 60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30 * 60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30 * 60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
