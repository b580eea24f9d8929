/*
 * Runs an Android service that keeps up to three STOMP-over-WebSocket connections, one per
 * ConnectionType, each owned by a WebSocketConnector built once in onCreate. Callers drive it by
 * posting WebSocketCommand objects on EventBus, and every connection change or received payload is
 * posted back as a WebSocketEvent tagged with its type. The shared isAppForeground flag decides
 * which connectors may connect or reconnect. PRIMARY is connected at creation, reconnects after
 * any drop while in the foreground, and cannot be disconnected by command. The secondary
 * connections are dropped when the app goes to the background and restored on return if they had
 * connected before.
 */
package com.wellatra.rccar.service.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.stomp.Stomp;

import com.google.gson.Gson;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * START_STICKY lets the system recreate the service, and onCreate then connects PRIMARY again.
 */
public class WebSocketService2 extends Service {
    private static final String TAG = "WebSocketService";

    // 连接URL模板
    private static final String URL_TEMPLATE_PRIMARY = "wss://ws.example:8443/prod-api/main/websocket?token=%s";
    private static final String URL_TEMPLATE_SECONDARY_A = "wss://ws.example:8443/prod-api/chat-ai/websocket?sessionId=%s";
    private static final String URL_TEMPLATE_SECONDARY_B = "wss://ws.example:8443/prod-api/data/websocket?deviceId=%s";

    // 连接管理
    private final Map<ConnectionType, WebSocketConnector> connectors = new EnumMap<>(ConnectionType.class);
    private final LocalBinder binder = new LocalBinder();

    // 前后台状态
    private volatile boolean isAppForeground = true;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "服务创建");

        // 初始化所有连接器
        initConnectors();

        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Each connector's URL parameter is computed once here and kept for its lifetime, so
     * SECONDARY_A reuses the same session id on every reconnect.
     */
    private void initConnectors() {
        // 初始化各连接器
        connectors.put(ConnectionType.PRIMARY,
                new WebSocketConnector(ConnectionType.PRIMARY, getUrlParams(ConnectionType.PRIMARY)));
        connectors.put(ConnectionType.SECONDARY_A,
                new WebSocketConnector(ConnectionType.SECONDARY_A, getUrlParams(ConnectionType.SECONDARY_A)));
        connectors.put(ConnectionType.SECONDARY_B,
                new WebSocketConnector(ConnectionType.SECONDARY_B, getUrlParams(ConnectionType.SECONDARY_B)));

        // 连接主连接
        connectors.get(ConnectionType.PRIMARY).connect();
    }

    /**
     * The value returned here is substituted into the matching URL template by getWebSocketUrl.
     */
    private String getUrlParams(ConnectionType type) {
        // 根据连接类型返回URL参数
        switch (type) {
            case PRIMARY:
                return getAuthToken();
            case SECONDARY_A:
                return getSessionId();
            case SECONDARY_B:
                return getDeviceId2();
            default:
                return "";
        }
    }

    private String getAuthToken() {
        return "YOUR_AUTH_TOKEN";
    }

    /**
     * A random UUID with dashes removed, giving 32 hex characters, made once per service instance.
     */
    private String getSessionId() {
        // 生成会话ID
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String getDeviceId2() {
        // 获取设备ID2
        return "device_123456";
    }

    /**
     * Runs on a background thread, so connect and send work does not block the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWebSocketCommand(WebSocketCommand command) {
        if (command == null) return;

        switch (command.getCommandType()) {
            case CONNECT:
                if (command.getConnectionType() != null) {
                    connectors.get(command.getConnectionType()).connect();
                }
                break;
            case DISCONNECT:
                // PRIMARY is excluded, so it can only be closed by onDestroy. Clearing the
                // reconnect flag first stops handleDisconnect from scheduling a retry and stops a
                // later foreground switch from reviving this connection.
                if (command.getConnectionType() != null && command.getConnectionType() != ConnectionType.PRIMARY) {
                    connectors.get(command.getConnectionType()).setNeedReconnect(false);
                    connectors.get(command.getConnectionType()).disconnect();
                }
                break;
            case SEND_MESSAGE:
                if (command.getConnectionType() != null && command.getMessage() != null) {
                    connectors.get(command.getConnectionType())
                            .sendMessage(command.getMessage(), command.getMessageType());
                }
                break;
            case APP_STATE_CHANGED:
                handleAppStateChange(command.isAppForeground());
                break;
        }
    }

    /**
     * The flag is updated before acting, because connect and handleDisconnect read it to decide
     * whether to proceed.
     */
    private void handleAppStateChange(boolean isForeground) {
        this.isAppForeground = isForeground;
        Log.d(TAG, "应用状态变化: " + (isForeground ? "前台" : "后台"));

        // isNeedReconnect becomes true once a connector has connected, so only secondaries that
        // connected earlier and were not closed by command come back.
        if (isForeground) {
            // 前台：连接主连接及需要重连的连接
            for (Map.Entry<ConnectionType, WebSocketConnector> entry : connectors.entrySet()) {
                if (entry.getKey() == ConnectionType.PRIMARY || entry.getValue().isNeedReconnect()) {
                    entry.getValue().connect();
                }
            }
        } else {
            // 后台：断开次要连接
            connectors.get(ConnectionType.SECONDARY_A).disconnect();
            // These disconnects run after isAppForeground is false, so handleDisconnect does not
            // schedule a reconnect. isNeedReconnect stays set, which lets the foreground branch
            // restore them.
            connectors.get(ConnectionType.SECONDARY_B).disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public WebSocketService2 getService() {
            return WebSocketService2.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "服务销毁");
        // Cleared before disconnecting so that handleDisconnect does not schedule reconnects for
        // PRIMARY or the secondaries.
        isAppForeground = false;

        // 断开所有连接
        for (WebSocketConnector connector : connectors.values()) {
            connector.disconnect();
        }

        EventBus.getDefault().unregister(this);
    }

    // ========== 内部连接器类 ==========
    private class WebSocketConnector {
        /**
         * Each connector holds one STOMP client at a time. connect creates a new client, and the
         * connect, heartbeat and reconnect steps share the state fields below.
         */
        private final ConnectionType connectionType;
        private final String urlParams;
        private Stomp stompClient;
        private volatile boolean isConnected = false;
        private volatile boolean isConnecting = false;
        /**
         * Set to true on the first successful connection and cleared only by setNeedReconnect. It
         * makes a secondary connection reconnect after a drop.
         */
        private volatile boolean isNeedReconnect = false;

        /**
         * Backoff in milliseconds: 3000 at first, doubled after each scheduled retry up to 30000,
         * and reset to 3000 on success.
         */
        private int reconnectDelay = 3000;
        private Handler heartbeatHandler;
        private Runnable heartbeatRunnable;
        /**
         * Counts heartbeat sends that failed in a row. Any successful send or stopHeartbeat resets
         * it.
         */
        private int heartbeatFailCount = 0;

        public WebSocketConnector(ConnectionType type, String params) {
            this.connectionType = type;
            this.urlParams = params;
        }

        public synchronized void connect() {
            // A secondary connection is refused while in the background, but PRIMARY is not. A
            // call during an attempt already in progress is ignored.
            if (isConnected || isConnecting || (!isAppForeground && connectionType != ConnectionType.PRIMARY)) {
                return;
            }
            isConnecting = true;

            Log.d(TAG, "开始连接: " + connectionType);

            // The client is bound to this service through bind, and every callback below reports
            // through postEvent.
            stompClient = Stomp.over(OkHttps.webSocket(getWebSocketUrl()).bind(WebSocketService2.this))
                    .setOnConnected(stomp -> {
                        isConnected = true;
                        isConnecting = false;
                        // Marks the connection as worth restoring, which drives later reconnects
                        // and the foreground restore.
                        isNeedReconnect = true;
                        reconnectDelay = 3000;
                        Log.d(TAG, connectionType + " 连接成功");
                        postEvent(WebSocketEvent.EventType.CONNECTED, "连接成功");
                        subscribeToTopics();
                        startHeartbeat();
                    })
                    .setOnDisconnected(close -> {
                        handleDisconnect("正常断开: " + close.getReason());
                    })
                    .setOnError(message -> {
                        // An error is only reported; state is unchanged and no reconnect starts
                        // from here.
                        Log.e(TAG, connectionType + " 错误: " + message);
                        postEvent(WebSocketEvent.EventType.CONNECTION_ERROR, message.toString());
                    })
                    .setOnException(e -> {
                        Log.e(TAG, connectionType + " 异常", e);
                        handleDisconnect("异常断开: " + e.getMessage());
                    });

            stompClient.connect();
        }

        /**
         * The default branch cannot be reached with the three known types.
         */
        private String getWebSocketUrl() {
            switch (connectionType) {
                case PRIMARY:
                    return String.format(URL_TEMPLATE_PRIMARY, urlParams);
                case SECONDARY_A:
                    return String.format(URL_TEMPLATE_SECONDARY_A, urlParams);
                case SECONDARY_B:
                    return String.format(URL_TEMPLATE_SECONDARY_B, urlParams);
                default:
                    throw new IllegalArgumentException("未知连接类型: " + connectionType);
            }
        }

        /**
         * Each type listens on its own topic, and every payload is forwarded unchanged as
         * MESSAGE_RECEIVED.
         */
        private void subscribeToTopics() {
            if (stompClient == null) return;

            String topic;
            switch (connectionType) {
                case PRIMARY:
                    topic = "/topic/main";
                    break;
                case SECONDARY_A:
                    topic = "/topic/chat";
                    break;
                case SECONDARY_B:
                    topic = "/topic/data";
                    break;
                default:
                    topic = "";
            }

            // 订阅主题
            stompClient.subscribe(topic, null, message -> {
                String payload = message.getPayload();
                Log.d(TAG, connectionType + " 收到消息: " + payload);
                postEvent(WebSocketEvent.EventType.MESSAGE_RECEIVED, payload);
            });
        }

        /**
         * Fails fast with a SEND_FAILED event when not connected. For text "hi" and type 1, the
         * payload is {"type":1,"content":"hi","timestamp":<now>}.
         */
        public void sendMessage(String text, int type) {
            if (!isConnected || stompClient == null) {
                postEvent(WebSocketEvent.EventType.SEND_FAILED, "连接未建立");
                return;
            }

            try {
                // The JSON is built by hand, so only the content field passes through escapeJson,
                // which also quotes it. type and timestamp are numbers.
                String json = "{\"type\":" + type + ",\"content\":" + escapeJson(text) + ",\"timestamp\":" + System.currentTimeMillis() + "}";

                String destination;
                switch (connectionType) {
                    case PRIMARY:
                        destination = "/app/main/send";
                        break;
                    case SECONDARY_A:
                        destination = "/app/chat/send";
                        break;
                    case SECONDARY_B:
                        destination = "/app/data/send";
                        break;
                    default:
                        destination = "";
                }

                // The destination mirrors the topic, under /app/<name>/send.
                stompClient.sendTo(destination, json);
                Log.d(TAG, connectionType + " 发送消息成功");
            } catch (Exception e) {
                Log.e(TAG, connectionType + " 发送消息失败", e);
                postEvent(WebSocketEvent.EventType.SEND_FAILED, e.getMessage());
            }
        }

        // 转义JSON字符串中的特殊字符（由Gson转义，返回带引号的JSON值）
        private String escapeJson(String text) {
            // Gson quotes the text and escapes quotes, backslashes and every control character (a
            // line break or a tab); null becomes the JSON null.
            return new Gson().toJsonTree(text).toString();
        }

        /**
         * Any earlier heartbeat is stopped first, so a reconnect never leaves two heartbeat loops
         * running.
         */
        private void startHeartbeat() {
            stopHeartbeat();

            // Posted to the main looper, so the runnable and its counter are touched on the main
            // thread.
            heartbeatHandler = new Handler(Looper.getMainLooper());
            heartbeatRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isConnected && stompClient != null) {
                        try {
                            String heartbeatMsg = "{\"type\":0,\"content\":\"heartbeat\",\"timestamp\":" + System.currentTimeMillis() + "}";

                            String destination = "/app/heartbeat";
                            stompClient.sendTo(destination, heartbeatMsg);
                            Log.d(TAG, connectionType + " 心跳发送成功");
                            heartbeatFailCount = 0;
                        } catch (Exception e) {
                            Log.e(TAG, connectionType + " 心跳发送失败", e);
                            heartbeatFailCount++;
                            // After three failures in a row the connection is treated as dropped.
                            // handleDisconnect then stops the heartbeat, and returning skips
                            // rescheduling.
                            if (heartbeatFailCount >= 3) {
                                handleDisconnect("心跳连续失败");
                                return;
                            }
                        }

                        // stopHeartbeat nulls this handler, so a run already under way does not
                        // post itself again after a stop.
                        if (heartbeatHandler != null) {
                            heartbeatHandler.postDelayed(this, 30000);
                        }
                    } else {
                        stopHeartbeat();
                    }
                }
            };

            // The first beat goes out 5 s after connecting, and later ones every 30 s.
            heartbeatHandler.postDelayed(heartbeatRunnable, 5000);
            Log.d(TAG, connectionType + " 心跳检测已启动");
        }

        private void stopHeartbeat() {
            if (heartbeatHandler != null && heartbeatRunnable != null) {
                heartbeatHandler.removeCallbacks(heartbeatRunnable);
            }
            // Nulling these lets a new startHeartbeat create fresh objects and lets the run loop
            // detect a stop.
            heartbeatHandler = null;
            heartbeatRunnable = null;
            heartbeatFailCount = 0;
            Log.d(TAG, connectionType + " 心跳检测已停止");
        }

        /**
         * Ends a connection on request, or during background moves and onDestroy.
         */
        public void disconnect() {
            // Only an established connection is torn down; one that is still connecting is left as
            // is.
            if (!isConnected) return;

            try {
                if (stompClient != null) {
                    stompClient.disconnect();
                }
            } catch (Exception e) {
                Log.e(TAG, connectionType + " 断开连接异常", e);
            } finally {
                // In finally, so state is reset and DISCONNECTED is posted even if the client's
                // disconnect throws.
                handleDisconnect("主动断开");
            }
        }

        /**
         * Shared end point for normal closes, exceptions, heartbeat failure and manual
         * disconnects. It resets the flags, stops the heartbeat, notifies listeners, then decides
         * whether to retry.
         */
        private void handleDisconnect(String reason) {
            isConnected = false;
            isConnecting = false;
            stopHeartbeat();

            Log.d(TAG, connectionType + " 连接断开: " + reason);
            postEvent(WebSocketEvent.EventType.DISCONNECTED, reason);

            // A retry is scheduled only in the foreground, for PRIMARY or for a secondary whose
            // reconnect flag is still set.
            if (connectionType == ConnectionType.PRIMARY || isNeedReconnect) {
                if (isAppForeground) {
                    scheduleReconnect();
                }
            }
        }

        /**
         * Repeats the eligibility check, so the method stays correct if it is called from
         * elsewhere.
         */
        private void scheduleReconnect() {
            if (connectionType != ConnectionType.PRIMARY && !isNeedReconnect) {
                return;
            }

            Log.d(TAG, connectionType + " 准备重连，延迟: " + reconnectDelay + "ms");
            // Each retry uses a new main-looper Handler, and a pending retry is not cancelled by a
            // later manual disconnect. The isConnected check when it fires is what skips it.
            Handler reconnectHandler = new Handler(Looper.getMainLooper());
            reconnectHandler.postDelayed(() -> {
                if (!isConnected) {
                    connect();
                    // The delay doubles after each attempt: 3000, 6000, 12000, 24000, then 30000
                    // as the cap. The attempt itself used the delay as it was before doubling.
                    reconnectDelay = Math.min(reconnectDelay * 2, 30000);
                }
            }, reconnectDelay);
        }

        /**
         * Every event carries this connector's type, so subscribers can tell the three connections
         * apart.
         */
        private void postEvent(WebSocketEvent.EventType eventType, String message) {
            EventBus.getDefault().post(new WebSocketEvent(connectionType, eventType, message));
        }

        public boolean isNeedReconnect() {
            return isNeedReconnect;
        }

        /**
         * Called with false by the DISCONNECT command, which keeps a secondary connection closed
         * until an explicit CONNECT reconnects it and sets the flag again.
         */
        public void setNeedReconnect(boolean needReconnect) {
            this.isNeedReconnect = needReconnect;
        }
    }
}
