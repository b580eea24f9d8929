// Stand-in for EasyHttp (com.hjq.http, not served): downloads a URL into a file with progress,
// optional resume (Range) and md5 check.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.DigestException;
import java.security.MessageDigest;
import java.util.concurrent.CancellationException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest extends HttpRequest<DownloadRequest> {

    private HttpMethod method = HttpMethod.GET;
    private File file;
    private String url;
    private String md5;
    private boolean resumable;
    private OnDownloadListener listener;

    public DownloadRequest(LifecycleOwner owner) {
        super(owner);
        interceptor = null;
    }

    public DownloadRequest method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public DownloadRequest file(File file) {
        this.file = file;
        return this;
    }

    public DownloadRequest url(String url) {
        this.url = url;
        return this;
    }

    /** The expected md5 (hex) of the whole file; a mismatch fails the download. */
    public DownloadRequest md5(String md5) {
        this.md5 = md5;
        return this;
    }

    /** Continues an existing partial file with a Range request. */
    public DownloadRequest resumableTransfer(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    /** Applied to the download's response; none unless set. */
    public DownloadRequest interceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String getMethod() {
        return method.name();
    }

    public void start() {
        begin();
        post(() -> listener.onDownloadStart(file));
        EXECUTOR.execute(() -> {
            try {
                pause();
                Request.Builder builder = newBuilder(getUrl(url));
                long existing = resumable && file.exists() ? file.length() : 0;
                if (existing > 0) builder.header("Range", "bytes=" + existing + "-");
                if (method == HttpMethod.POST) builder.post(RequestBody.create(new byte[0]));
                Response response = send(builder.build());
                if (interceptor != null) response = interceptor.interceptResponse(this, response);
                response = (Response) EasyConfig.getInstance().getHandler().requestSuccess(this, response, Response.class);
                boolean append = existing > 0 && response.code() == HttpURLConnection.HTTP_PARTIAL;
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    long done = append ? existing : 0;
                    long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                    byte[] buffer = new byte[8192];
                    int last = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (isCanceled()) throw new CancellationException();
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            post(() -> listener.onDownloadProgressChange(file, progress));
                        }
                    }
                }
                if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5(file))) {
                    throw new DigestException("md5 of " + file + " is not " + md5);
                }
                post(() -> listener.onDownloadSuccess(file));
            } catch (Exception e) {
                Exception error = EasyConfig.getInstance().getHandler()
                        .requestFail(this, isCanceled() ? new CancellationException() : e);
                post(() -> listener.onDownloadFail(file, error));
            } finally {
                post(() -> listener.onDownloadEnd(file));
                end();
            }
        });
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) digest.update(buffer, 0, n);
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
