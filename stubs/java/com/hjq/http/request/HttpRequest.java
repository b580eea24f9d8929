// Stand-in for EasyHttp (com.hjq.http, not served): builds the OkHttp request from the api object,
// sends it off the main thread, hands the reply to the configured handler and calls back on the
// main thread while the owner's lifecycle is alive.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.CacheMode;
import com.hjq.http.model.RequestBodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class HttpRequest<T extends HttpRequest<?>> {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EasyHttp");
        t.setDaemon(true);
        return t;
    });
    static final Gson GSON = new Gson();
    private static final List<HttpRequest<?>> RUNNING = new ArrayList<>();

    private final LifecycleOwner owner;
    private IRequestApi api;
    private String server;
    private Object tag;
    private long delay;
    protected RequestBody body;
    protected IRequestInterceptor interceptor = EasyConfig.getInstance().getInterceptor();
    private String cacheKey;
    private volatile Call call;
    private volatile boolean canceled;
    private LifecycleEventObserver observer;
    private Map<String, String> globalHeaders;

    protected HttpRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** A path (with or without a query) appended to the host, or an absolute URL. */
    public T api(String path) {
        this.api = new PathApi(path);
        return (T) this;
    }

    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    /** Replaces the configured server's host for this request. */
    public T server(String host) {
        this.server = host;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T delay(long millis) {
        this.delay = millis;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return api;
    }

    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    /** Method, URL with query and body of the request; set once the request is built. */
    public String getCacheKey() {
        return cacheKey;
    }

    protected abstract String getMethod();

    public void request(OnHttpListener<?> httpListener) {
        OnHttpListener<Object> listener = (OnHttpListener<Object>) httpListener;
        IRequestHandler handler = EasyConfig.getInstance().getHandler();
        Type type = listener == null ? Object.class : resultType(listener.getClass());
        CacheMode mode = api instanceof IRequestCache ? ((IRequestCache) api).getCacheMode() : CacheMode.DEFAULT;
        long cacheTime = api instanceof IRequestCache ? ((IRequestCache) api).getCacheTime() : 0;
        begin();
        post(() -> {
            if (listener != null) listener.onHttpStart(api);
        });
        EXECUTOR.execute(() -> {
            try {
                pause();
                Request request = buildRequest(listener);
                if (mode == CacheMode.USE_CACHE_ONLY || mode == CacheMode.USE_CACHE_FIRST) {
                    Object cached = handler.readCache(this, type, cacheTime);
                    if (cached != null) {
                        post(() -> {
                            if (listener != null) listener.onHttpSuccess(cached, true);
                        });
                        if (mode == CacheMode.USE_CACHE_ONLY) return;
                    }
                }
                try {
                    Response response = send(request);
                    if (interceptor != null) response = interceptor.interceptResponse(this, response);
                    Object result = handler.requestSuccess(this, response, type);
                    if (mode != CacheMode.DEFAULT) handler.writeCache(this, result);
                    post(() -> {
                        if (listener != null) listener.onHttpSuccess(result, false);
                    });
                } catch (Exception e) {
                    Object cached = mode == CacheMode.USE_CACHE_AFTER_FAILURE && !canceled
                            ? handler.readCache(this, type, cacheTime) : null;
                    if (cached != null) {
                        post(() -> {
                            if (listener != null) listener.onHttpSuccess(cached, true);
                        });
                    } else {
                        throw e;
                    }
                }
            } catch (Exception e) {
                Exception error = handler.requestFail(this, canceled ? new CancellationException() : e);
                post(() -> {
                    if (listener != null) listener.onHttpFail(error);
                });
            } finally {
                post(() -> {
                    if (listener != null) listener.onHttpEnd(api);
                });
                end();
            }
        });
    }

    /**
     * Takes the global headers as they are now and registers the request for cancelling by tag
     * and by the owner's destruction.
     */
    protected void begin() {
        globalHeaders = EasyConfig.getInstance().getHeaders();
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        Runnable bind = () -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                cancel();
                return;
            }
            observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) cancel();
            };
            lifecycle.addObserver(observer);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) bind.run();
        else new Handler(Looper.getMainLooper()).post(bind);
    }

    protected void end() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observer != null) owner.getLifecycle().removeObserver(observer);
        });
    }

    protected void pause() throws InterruptedException {
        if (delay > 0) Thread.sleep(delay);
        if (canceled) throw new CancellationException();
    }

    /** Runs on the main thread unless the owner was destroyed meanwhile. */
    protected void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) runnable.run();
        });
    }

    protected boolean isCanceled() {
        return canceled;
    }

    /** Sends the request, again after an I/O failure up to the configured retry count. */
    protected Response send(Request request) throws IOException {
        EasyConfig config = EasyConfig.getInstance();
        OkHttpClient client = api instanceof IRequestClient
                ? ((IRequestClient) api).getOkHttpClient() : config.getClient();
        if (config.isLogEnabled()) Log.d("EasyHttp", request.method() + " " + request.url());
        // Retries at once after any IOException, unlike EasyHttp, which retries only timeouts and
        // waits the configured retry time first.
        for (int attempt = 0; ; attempt++) {
            if (canceled) throw new CancellationException();
            call = client.newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                if (canceled || attempt >= config.getRetryCount()) throw e;
            }
        }
    }

    private void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public static void cancel(Object tag, boolean all) {
        List<HttpRequest<?>> list;
        synchronized (RUNNING) {
            list = new ArrayList<>(RUNNING);
        }
        for (HttpRequest<?> r : list) {
            if (all || Objects.equals(tag, r.tag)) r.cancel();
        }
    }

    protected String getUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String host = server != null ? server : EasyConfig.getInstance().getServer().getHost();
        return host + path;
    }

    protected Request.Builder newBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : globalHeaders.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    private Request buildRequest(OnHttpListener<?> listener) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        readFields(params, headers);
        String url = getUrl(api.getApi());
        Request.Builder builder;
        String content = "";
        if ("GET".equals(getMethod())) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), text(e.getValue()));
            }
            url = urlBuilder.build().toString();
            builder = newBuilder(url).get();
        } else {
            RequestBody requestBody = body != null ? body : createBody(params);
            Buffer buffer = new Buffer();
            if (!(requestBody instanceof MultipartBody)) requestBody.writeTo(buffer);
            content = buffer.readUtf8();
            if (listener instanceof OnUpdateListener) {
                requestBody = new ProgressBody(requestBody, (OnUpdateListener<?>) listener);
            }
            builder = newBuilder(url).post(requestBody);
        }
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        cacheKey = getMethod() + " " + url + " " + content;
        return builder.build();
    }

    /** Non-static, non-@HttpIgnore fields with a value: parameters, or headers if @HttpHeader. */
    private void readFields(Map<String, Object> params, Map<String, String> headers) {
        if (api instanceof PathApi) return;
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) continue;
                HttpRename rename = field.getAnnotation(HttpRename.class);
                String name = rename != null ? rename.value() : field.getName();
                if (!field.isAnnotationPresent(HttpHeader.class)) {
                    params.put(name, value);
                } else if (value instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                        headers.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                } else {
                    headers.put(name, String.valueOf(value));
                }
            }
        }
    }

    private RequestBody createBody(Map<String, Object> params) {
        Object type = api instanceof IRequestType ? ((IRequestType) api).getBodyType()
                : EasyConfig.getInstance().getServer().getBodyType();
        if (type == RequestBodyType.JSON) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                json.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
            return RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
        }
        boolean multipart = false;
        for (Object v : params.values()) multipart |= v instanceof File;
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), text(e.getValue()));
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                parts.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            } else {
                parts.addFormDataPart(e.getKey(), text(e.getValue()));
            }
        }
        return parts.build();
    }

    private static String text(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    /** The T of the listener's OnHttpListener<T> (through OnUpdateListener<T> too). */
    static Type resultType(Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : null;
        if (raw == null) return null;
        if (raw == OnHttpListener.class || raw == OnUpdateListener.class) {
            Type t = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
            return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
        }
        for (Type i : raw.getGenericInterfaces()) {
            Type t = resultType(i);
            if (t != null) return t;
        }
        Type superType = raw.getGenericSuperclass();
        Type t = superType == null ? null : resultType(superType);
        return t == null && type instanceof Class && OnHttpListener.class.isAssignableFrom(raw) ? Object.class : t;
    }

    private static final class PathApi implements IRequestApi {
        private final String path;

        PathApi(String path) {
            this.path = path;
        }

        @Override
        public String getApi() {
            return path;
        }
    }

    /** Reports the share of the body written so far, 0 to 100, to the upload listener. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final OnUpdateListener<?> listener;

        ProgressBody(RequestBody delegate, OnUpdateListener<?> listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int last = -1;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        post(() -> listener.onUpdateProgressChange(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
