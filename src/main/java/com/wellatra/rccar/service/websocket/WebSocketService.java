/*
 * Runs a foreground service that holds three STOMP connections keyed by ConnectionType: one kept
 * alive with automatic reconnection, and two opened on demand. UI code posts WebSocketCommand
 * objects over EventBus, and onWebSocketCommand routes each one on a background thread to the
 * matching StompConnectionManager. Each manager reports its state and incoming payloads back as
 * WebSocketEvent posts. One shared scheduled pool runs all heartbeats and delayed reconnects, and
 * each manager guards its connect, disconnect and teardown steps with its own lock. Clients bind
 * through LocalBinder to obtain the service instance.
 */
package com.wellatra.rccar.service.websocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.stomp.Stomp;

import com.google.gson.JsonObject;
import com.wellatra.rccar.MainActivity;
import com.wellatra.rccar.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";
    private static final String CHANNEL_ID = "websocket_channel";
    private static final int NOTIFICATION_ID = 1001;

    private final IBinder binder = new LocalBinder();
    /**
     * Filled once in onCreate and only read afterwards, from the EventBus background thread and
     * the scheduler threads.
     */
    private final Map<ConnectionType, StompConnectionManager> connectionManagers = new HashMap<>();
    /**
     * Volatile because scheduler and callback threads read it; it starts true and only onDestroy
     * sets it, to false.
     */
    private volatile boolean isAppForeground = true;

    // 线程池处理后台任务
    private ScheduledExecutorService scheduler;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // These three threads are shared by every manager's heartbeat and reconnect tasks; they
        // are not dedicated one per connection.
        scheduler = Executors.newScheduledThreadPool(3); // 3个线程对应3种连接
        initConnectionManagers();
        // The channel must exist before startForeground posts a notification on CHANNEL_ID.
        createNotificationChannel();
        // 启动前台服务，确保在后台不被系统杀掉
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    // 初始化三种连接类型（主连接+两种功能监听连接）
    private void initConnectionManagers() {
        // 主连接：保持长连接，处理核心逻辑
        connectionManagers.put(ConnectionType.PRIMARY, new StompConnectionManager(ConnectionType.PRIMARY, true));
        // 功能监听连接A：按需激活，不保持长连接
        connectionManagers.put(ConnectionType.SECONDARY_A, new StompConnectionManager(ConnectionType.SECONDARY_A, false));
        // 功能监听连接B：按需激活，不保持长连接
        connectionManagers.put(ConnectionType.SECONDARY_B, new StompConnectionManager(ConnectionType.SECONDARY_B, false));

        // 自动连接主连接
        connectionManagers.get(ConnectionType.PRIMARY).connect();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The same binder is returned for every intent, so all bound clients see one service
        // instance.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared before the connections close so that handleDisconnect, if triggered by those
        // closes, schedules no reconnect.
        isAppForeground = false;
        // 断开所有连接
        for (StompConnectionManager manager : connectionManagers.values()) {
            manager.disconnect();
        }
        if (scheduler != null) {
            // With default executor settings, shutdown cancels periodic heartbeats. Reconnect tasks
            // that were already scheduled still run, but find the app no longer in the foreground.
            scheduler.shutdown();
        }
    }

    /**
     * 处理来自UI层的命令
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWebSocketCommand(WebSocketCommand command) {
        if (command == null) return;

        // A command with a connection type not present in the map gets null here and is ignored.
        StompConnectionManager manager = connectionManagers.get(command.getConnectionType());
        if (manager == null) return;

        switch (command.getCommandType()) {
            case CONNECT:
                // A CONNECT arriving while a handshake is pending is ignored by connect's
                // isConnecting check.
                manager.connect();
                break;
            case DISCONNECT:
                // 主连接不允许手动断开
                if (command.getConnectionType() != ConnectionType.PRIMARY) {
                    manager.disconnect();
                }
                break;
            case SEND_MESSAGE:
                // This check runs outside the manager's lock; sendMessage repeats it before
                // sending.
                if (manager.isConnected()) {
                    manager.sendMessage(command.getMessage(), command.getMessageType());
                } else {
                    // 连接未建立，通知UI发送失败
                    EventBus.getDefault().post(new WebSocketEvent(
                            command.getConnectionType(),
                            WebSocketEvent.EventType.SEND_FAILED,
                            "连接未建立，无法发送消息"));
                }
                break;
        }
    }

    // 处理应用前后台切换
    private void handleAppStateChange() {
        if (!isAppForeground) {
            // 应用退到后台：断开除主连接外的所有连接
            for (Map.Entry<ConnectionType, StompConnectionManager> entry : connectionManagers.entrySet()) {
                // PRIMARY is skipped because it is the only manager created with keepConnected
                // true.
                if (entry.getKey() != ConnectionType.PRIMARY) {
                    entry.getValue().disconnect();
                }
            }
        } else {
            // 应用回到前台：确保主连接恢复
            StompConnectionManager primaryManager = connectionManagers.get(ConnectionType.PRIMARY);
            // Reconnects PRIMARY only when it is not already connected; connect also returns early
            // while a handshake is pending.
            if (!primaryManager.isConnected()) {
                primaryManager.connect();
            }
        }
    }

    // 发送连接状态通知
    private void postConnectionStatus(StompConnectionManager manager) {
        // Both the event type and its text follow isConnected: a live connection yields CONNECTED
        // with 连接正常, otherwise DISCONNECTED with 已断开.
        WebSocketEvent.EventType eventType = manager.isConnected()
                ? WebSocketEvent.EventType.CONNECTED
                : WebSocketEvent.EventType.DISCONNECTED;
        EventBus.getDefault().post(new WebSocketEvent(
                manager.getConnectionType(),
                eventType,
                manager.isConnected() ? "连接正常" : "已断开"));
    }

    /**
     * WebSocket连接管理类
     */
    private class StompConnectionManager {
        private final ConnectionType connectionType;
        /**
         * This flag only decides whether handleDisconnect schedules a reconnect.
         */
        private final boolean keepConnected; // 是否保持长连接
        private Stomp stompClient;
        private boolean isConnected = false;
        /**
         * isConnecting is true from the start of connect until onConnected or handleDisconnect
         * runs.
         */
        private boolean isConnecting = false;
        /**
         * Reset to 0 by each successful connect; it sets the backoff delay in scheduleReconnect.
         */
        private int reconnectCount = 0;
        /**
         * Holds the periodic heartbeat task; startHeartbeat replaces it after each successful
         * connect.
         */
        private ScheduledFuture<?> heartbeat;
        private final Object lock = new Object(); // 同步锁
        private String sessionId;

        public StompConnectionManager(ConnectionType connectionType, boolean keepConnected) {
            this.connectionType = connectionType;
            this.keepConnected = keepConnected;
            // The id is fixed when the manager is built, so every reconnect of this manager reuses
            // it in the URL.
            sessionId = generateSessionId();
        }

        /**
         * 生成会话id
         */
        private String generateSessionId() {
            // Yields a value such as session_<current millis>_PRIMARY.
            return "session_" + System.currentTimeMillis() + "_" + connectionType.name();
        }


        /**
         * 获取 STOMP 的 WebSocket URL
         */
        private String getWebSocketUrl() {
            // The session id is appended as the sessionId query parameter.
            return "wss://chat.example:8443/prod-api/chat-ai/websocket?sessionId=" + sessionId;
        }

        // 建立连接
        public void connect() {
            synchronized (lock) {
                // isConnected turns true only in onConnected; isConnecting keeps a call made while a
                // handshake is still pending from building another client.
                if (isConnected || isConnecting) {
                    Log.d(TAG, connectionType + " 已连接，无需重复连接");
                    return;
                }

                Log.d(TAG, "开始连接 " + connectionType + "，URL: " + getWebSocketUrl());
                // Set inside the lock before the client is built, so a concurrent connect sees it
                // and returns.
                isConnecting = true;

                // 创建STOMP客户端
                stompClient = Stomp.over(OkHttps.webSocket(getWebSocketUrl()).bind(WebSocketService.this))
                        .setOnConnected(stomp -> {
                            // The service was destroyed while this handshake was pending: close
                            // the client instead of keeping it and starting its heartbeat.
                            if (scheduler.isShutdown()) {
                                stomp.disconnect();
                                return;
                            }
                            Log.d(TAG, connectionType + " 服务器连接成功");
                            isConnected = true;
                            isConnecting = false;
                            reconnectCount = 0;
                            // The field is replaced with the instance the callback received.
                            stompClient = stomp;

                            // 通知UI连接成功
                            EventBus.getDefault().post(new WebSocketEvent(
                                    connectionType,
                                    WebSocketEvent.EventType.CONNECTED,
                                    "连接成功"));

                            // 连接成功后订阅消息
                            subscribeToMessages();

                            // 发送加入消息
                            sendJoinMessage();

                            // 启动心跳
                            startHeartbeat();
                        })
                        .setOnDisconnected(message -> {
                            Log.d(TAG, connectionType + " 连接已断开");
                            // For PRIMARY this leads to a scheduled reconnect while
                            // isAppForeground is true.
                            handleDisconnect("已断开连接");
                        })
                        .setOnError(message -> {
                            String errorMsg = "错误: " + message;
                            Log.e(TAG, connectionType + " " + errorMsg);
                            // STOMP errors are only reported; unlike exceptions, they leave the
                            // connection state unchanged.
                            EventBus.getDefault().post(new WebSocketEvent(
                                    connectionType,
                                    WebSocketEvent.EventType.CONNECTION_ERROR,
                                    errorMsg));
                        })
                        .setOnException(e -> {
                            String errorMsg = "异常: " + (e != null ? e.getMessage() : "未知错误");
                            Log.e(TAG, connectionType + " " + errorMsg, e);
                            EventBus.getDefault().post(new WebSocketEvent(
                                    connectionType,
                                    WebSocketEvent.EventType.CONNECTION_ERROR,
                                    errorMsg));
                            // Exceptions are treated as a disconnect as well, so PRIMARY schedules
                            // a reconnect after one.
                            handleDisconnect(errorMsg);
                        });

                // The handshake result comes back through the callbacks registered above.
                stompClient.connect();
            }
        }

        /**
         * 消息订阅处理
         */
        private void subscribeToMessages() {
            if (stompClient == null) return;

            // 根据连接类型订阅不同的主题
            String subscriptionTag = getSubscriptionTag();
            // No headers are passed; each payload is forwarded unchanged as a MESSAGE_RECEIVED
            // event.
            stompClient.subscribe(subscriptionTag, null, message -> {
                String payload = message.getPayload();
                Log.d(TAG, connectionType + " 收到消息: " + payload);

                // 通知UI更新
                EventBus.getDefault().post(new WebSocketEvent(
                        connectionType,
                        WebSocketEvent.EventType.MESSAGE_RECEIVED,
                        payload));
            });
        }

        /**
         * 消息订阅主题
         */
        private String getSubscriptionTag() {
            // 根据不同连接类型订阅不同主题
            switch (connectionType) {
                case PRIMARY:
                    return "/topic/primary";
                case SECONDARY_A:
                    return "/topic/secondaryA";
                case SECONDARY_B:
                    return "/topic/secondaryB";
                default:
                    return "/topic/default";
            }
        }

        /**
         * 发送加入消息
         */
        private void sendJoinMessage() {
            // The join message uses type 1; heartbeats use type 0.
            sendMessage("join", 1);
        }

        /**
         * 发送消息
         */
        public void sendMessage(String content, int messageType) {
            if (stompClient == null || !isConnected) {
                Log.e(TAG, connectionType + " 未连接，无法发送消息");
                return;
            }

            try {
                // 构建消息对象（由Gson转义JSON特殊字符）
                JsonObject message = new JsonObject();
                message.addProperty("type", messageType);
                message.addProperty("content", content);
                // For example, sendMessage("hi", 2) produces {"type":2,"content":"hi"}.
                String jsonMessage = message.toString();
                String sendDest = getSendDestination();

                Log.d(TAG, connectionType + " 发送消息: " + jsonMessage + " 到 " + sendDest);
                stompClient.sendTo(sendDest, jsonMessage);
            } catch (Exception e) {
                Log.e(TAG, connectionType + " 发送消息失败", e);
                // e.getMessage() may be null, in which case the event carries no text.
                EventBus.getDefault().post(new WebSocketEvent(
                        connectionType,
                        WebSocketEvent.EventType.SEND_FAILED,
                        e.getMessage()));
            }
        }

        /**
         * 获取发送目的地
         */
        private String getSendDestination() {
            // 根据连接类型发送到不同目的地
            switch (connectionType) {
                case PRIMARY:
                    return "/app/primary/send";
                case SECONDARY_A:
                    return "/app/secondaryA/send";
                case SECONDARY_B:
                    return "/app/secondaryB/send";
                default:
                    return "/app/send";
            }
        }

        /**
         * 心跳
         */
        private void startHeartbeat() {
            // First beat runs after 30 s, then 30 s after each run finishes. The catch keeps a
            // thrown exception from cancelling the periodic task. The beat of an earlier connect is
            // cancelled, so each connection has one.
            if (heartbeat != null) heartbeat.cancel(false);
            // Runs on the shared scheduler; several managers' heartbeats can be in flight at once.
            heartbeat = scheduler.scheduleWithFixedDelay(() -> {
                // While disconnected, the task keeps firing but sends nothing, until the next
                // connect cancels it or the scheduler shuts down.
                if (isConnected && stompClient != null) {
                    try {
                        // 发送心跳消息
                        String heartbeat = "{\"type\":0,\"content\":\"heartbeat\",\"timestamp\":" + System.currentTimeMillis() + "}";
                        stompClient.sendTo("/app/heartbeat", heartbeat);
                    } catch (Exception e) {
                        Log.e(TAG, connectionType + " 发送心跳失败", e);
                        // A failed beat goes through the same path as a dropped connection,
                        // including a possible reconnect.
                        handleDisconnect("心跳发送失败");
                    }
                }
            }, 30, 30, TimeUnit.SECONDS); // 30秒心跳间隔
        }

        /**
         * 断开连接
         */
        public void disconnect() {
            synchronized (lock) {
                // Returns early while a handshake is pending, so such a client is not closed here
                // (its onConnected closes it once the service is destroyed).
                // No DISCONNECTED event is posted from this method.
                if (!isConnected) return;

                Log.d(TAG, "断开 " + connectionType + " 连接");
                if (stompClient != null) {
                    // The client reference is dropped after closing, so later sends fail the null
                    // check.
                    stompClient.disconnect();
                    stompClient = null;
                }
                // The heartbeat is not cancelled here; it keeps firing but skips its send until
                // the next connect replaces it.
                isConnected = false;
            }
        }

        /**
         * 处理连接断开
         */
        private void handleDisconnect(String reason) {
            synchronized (lock) {
                isConnected = false;
                isConnecting = false;
                // Clearing both flags lets a later connect call proceed.
                stompClient = null;

                // 通知UI连接断开
                EventBus.getDefault().post(new WebSocketEvent(
                        connectionType,
                        WebSocketEvent.EventType.DISCONNECTED,
                        reason));

                // 如果是保持连接的类型且应用在前台，则准备重连
                if (keepConnected && isAppForeground) {
                    // Secondary connections are never reconnected automatically; they wait for
                    // another CONNECT command.
                    scheduleReconnect();
                }
            }
        }

        // 准备重连（指数退避策略）
        private void scheduleReconnect() {
            // 增加重连次数计数
            reconnectCount++;
            // 计算指数退避时间（最大30秒）
            long delay = Math.min((1 << Math.min(reconnectCount, 5)) * 1000, 30000);

            Log.d(TAG, connectionType + " 计划在 " + delay + "ms 后重连（第" + reconnectCount + "次）");

            // Each failure schedules its own retry; a retry reaching connect while already
            // connecting is ignored there.
            scheduler.schedule(() -> {
                // 再次检查应用状态
                if (keepConnected && isAppForeground) {
                    connect();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }

        /**
         * 连接类型
         */
        public ConnectionType getConnectionType() {
            return connectionType;
        }

        /**
         * 连接状态
         */
        public boolean isConnected() {
            return isConnected;
        }
    }

    // 服务绑定器
    public class LocalBinder extends Binder {
        /**
         * Returns the outer service instance itself, so binding works only within the same
         * process.
         */
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    // 前台服务通知相关
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "WebSocket服务",
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    private Notification buildNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE means no sender can change the intent, and Android 12 and later require
        // either this flag or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // This notification is the one that onCreate passes to startForeground.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("WebSocket服务运行中")
                .setContentText("保持网络连接")
                .setSmallIcon(R.drawable.logo_app_icon)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
