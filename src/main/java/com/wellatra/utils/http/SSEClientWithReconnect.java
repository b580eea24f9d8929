/*
 * Keeps a Server-Sent Events stream open over OkHttp and reconnects it with exponential backoff.
 * connect enqueues a GET carrying the event-stream Accept header and the stored token. The
 * response is read line by line on OkHttp's thread, and processLine turns each line into an
 * EventListener.onEvent call. When the stream ends or fails, handleDisconnection clears
 * isConnected and notifies the listener. Unless disconnect was called or the retry limit is
 * reached, it then schedules connect again on the single scheduler thread, using the previous
 * request's URL. disconnect stops reconnection permanently, because it also shuts the scheduler
 * down.
 */
package com.wellatra.utils.http;

import androidx.annotation.NonNull;

import com.wellatra.utils.user.AppUserConst;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class SSEClientWithReconnect {

    private static final long BASE_RETRY_DELAY = 3000; // milliseconds
    private static final int MAX_RETRIES = 20;

    private final OkHttpClient client;
    private Call call;
    /**
     * One thread runs all delayed reconnects. Once disconnect shuts it down, this instance cannot
     * reconnect.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private volatile boolean shouldReconnect = true;
    /**
     * Set to true before the call is enqueued, so a second connect returns at once. The read loop
     * stops when it becomes false.
     */
    private volatile boolean isConnected;
    /**
     * Counts reconnect attempts since the last successful HTTP response.
     */
    private int retryCount = 0;

    public SSEClientWithReconnect() {
        // A read timeout of 0 means no timeout, so an idle stream stays open. OkHttp's own retry
        // is turned off, so reconnects come only from this class.
        this.client = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    public synchronized void connect(String url, EventListener listener) {
        if (isConnected) return;

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "text/event-stream")
                .addHeader("CarWxToken", AppUserConst.getInstance().getToken())
                .build();

        call = client.newCall(request);
        isConnected = true;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull  Call call, @NonNull IOException e) {
                handleDisconnection(e, listener);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    handleDisconnection(new IOException("HTTP error: " + response.code()), listener);
                    return;
                }
                // 连接成功后才重置重试计数
                retryCount = 0;

                try (ResponseBody body = response.body()) {
                    if (body == null) {
                        handleDisconnection(new IOException("Empty response body"), listener);
                        return;
                    }

                    // 处理SSE流
                    BufferedSource source = body.source();
                    Buffer buffer = new Buffer();
                    // The loop ends when the server closes the stream (readUtf8Line returns null)
                    // or when isConnected is cleared.
                    while (isConnected) {
                        String line = source.readUtf8Line();
                        if (line == null) break;

                        processLine(line, listener);
                    }
                } finally {
                    // Also runs after a normal end of stream, so a closed stream is followed by a
                    // reconnect attempt as long as reconnecting is allowed and retries remain.
                    handleDisconnection(null, listener);
                }
            }
        });
    }

    /**
     * Only the field prefix is matched. For "data: {\"v\":1}" it calls onEvent("message",
     * "{\"v\":1}"), and for "event: ping" it calls onEvent("ping", null). retry lines, id lines
     * and blank lines produce no event.
     */
    private void processLine(String line, EventListener listener) {
        // SSE消息以"data:"开头
        if (line.startsWith("data:")) {
            String data = line.substring(5).trim();
            listener.onEvent("message", data);
        } else if (line.startsWith("event:")) {
            String event = line.substring(6).trim();
            listener.onEvent(event, null);
        } else if (line.startsWith("retry:")) {
            // 服务器指定重试时间
        } else if (line.startsWith("id:")) {
            // ID处理
        }
    }

    private void handleDisconnection(Throwable error, EventListener listener) {
        isConnected = false;
        if (error != null) {
            listener.onError(error);
        }
        listener.onClosed();

        // After MAX_RETRIES attempts without a successful response, closing stops here and no
        // further reconnect is scheduled.
        if (shouldReconnect && retryCount < MAX_RETRIES) {
            scheduleReconnect(listener);
        }
    }

    private void scheduleReconnect(EventListener listener) {
        // retryCount is raised before the delay is computed, so the first reconnect waits 3000·2^1
        // = 6000 ms and the third waits 24000 ms.
        long delay = calculateBackoffDelay(++retryCount);
        listener.onReconnecting(retryCount);

        scheduler.schedule(() -> {
            if (shouldReconnect) {
                // Reuses the URL of the last request. connect is synchronized and returns early if
                // a connection is already marked open.
                connect(call.request().url().toString(), listener);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private long calculateBackoffDelay(int retryCount) {
        // 指数退避算法: baseDelay * 2^retryCount
        return (long) (BASE_RETRY_DELAY * Math.pow(2, retryCount));
    }

    public synchronized void disconnect() {
        // Cleared first so the failure that cancel triggers, which reaches handleDisconnection,
        // does not try to schedule on the executor being shut down.
        shouldReconnect = false;
        if (call != null) {
            call.cancel();
        }
        scheduler.shutdown();
    }

    public interface EventListener {
        void onEvent(String event, String data);

        void onError(Throwable error);

        void onClosed();

        void onReconnecting(int retryCount);
    }
}
