/*
 * Keeps a STOMP-over-WebSocket session for one drive, and the constructor connects at once on a
 * worker thread. When the connection succeeds it subscribes to the user drive queue, sends "start"
 * and starts a thread that sends "listen" every 10 seconds. Incoming frames are parsed into
 * DriveWSBean, and only the "listen" ones reach the DriveWSCallBack, while disconnects, errors and
 * exhausted retries go to its onError. The stomp field is shared by every sender and stays null
 * until a connection succeeds. stopHeart sends "stop", ends the heartbeat and releases the
 * session.
 */
package com.wellatra.rccar.activity.drive.control;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.okhttps.WHttpTask;
import cn.zhxu.stomp.Header;
import cn.zhxu.stomp.Stomp;

import com.blankj.utilcode.util.ThreadUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 驾驶界面WebSocket工具类
 */
public class DriveWebSocketUtils {
    private final Context context;
    private final String token;
    private Stomp stomp;

    private final String subTag = "/user/queue/drive";
    private final String sendTag = "/ws-app/drive/message";

    private DriveWSCallBack listener;

    /**
     * Counts connection failures in a row; a successful connect sets it back to 0.
     */
    private int connectCount = 0;
    private final String start = "start";
    private final String listen = "listen";
    private final String stop = "stop";

    private HeartThread heartThread;
    private boolean isHeart = false;

    public DriveWebSocketUtils(Context context, String token) {
        LogUtil.d("DriveWebSocketUtils", "hasToken = " + !TextUtils.isEmpty(token));
        this.context = context;
        this.token = token;
        buildConnectStomp(token);
    }

    private void buildConnectStomp(String token) {//构建连接WebSocket
        new Thread(() -> {
            String WEBSOCKET_URL = "wss://rccar.example:8443/prod-api/drive-ws/websocket";
            LogUtil.d("WEBSOCKET_URL = " + WEBSOCKET_URL);

            List<Header> headers = new ArrayList<>();
            headers.add(new Header("userToken", "drive-start"));

            // The context is cast to LifecycleOwner, so it must be one, such as an Activity, or
            // the cast throws ClassCastException on this worker thread.
            WHttpTask webSocket = OkHttps.webSocket(WEBSOCKET_URL + "?token=" + token)
                    .bind((LifecycleOwner) context);
            Stomp.over(webSocket)
                    .setOnConnected(stompClient -> {
                        //连接成功
                        connectCount = 0;
                        stomp = stompClient;

                        LogUtil.d("服务器连接成功");
                        stompClient.subscribe(subTag, null, message -> {//订阅某个主题
                            String content = message.getPayload();
                            //处理推送消息
                            processChatContent(content);
                        });

                        // "start" is sent from this callback because sendServerMessage drops
                        // anything sent before stomp is set.
                        sendServerMessage(start);//通知服务器开始
                        startHeart();
                    })
                    .setOnDisconnected(close -> {
                        //与服务器的连接断开
                        LogUtil.d("服务器连接已断开", close.toString());
                        if (listener != null)
                            listener.onError(new Throwable("服务器连接已断开，" + close.toString()));
                    })
                    .setOnError(message -> {
                        //发生错误
                        LogUtil.e(message.toString());
                        if (listener != null)
                            listener.onError(new Throwable(message.toString()));
                    })
                    .setOnException(e -> {
                        //发生异常，3秒后重连，最多尝试3次
                        LogUtil.e(e.getMessage());
                        // Retry trace: the first failure raises connectCount to 1 and the second
                        // to 2, and since both are below 3 each rebuilds the connection. The third
                        // raises it to 3, which shows the toast and calls onError instead, so at
                        // most three attempts run in a row. The 3-second sleep happens on the
                        // thread that delivered the exception.
                        try {
                            Thread.sleep(3000);
                            ThreadUtils.runOnUiThread(() -> {
                                if (++connectCount < 3) {
                                    buildConnectStomp(token);
                                } else {
                                    LogUtil.e("连接失败");
                                    ToastUtils.showToast("心跳连接失败");

                                    if (listener != null)
                                        listener.onError(new Throwable("心跳连接失败，" + e.getMessage()));
                                }
                            });
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }

                    }).connect(headers);
        }).start();
    }

    /**
     * 发送WebSocket消息
     *
     * @param msg 传递消息类型
     */
    public void sendServerMessage(String msg) {
        // Returns without sending while disconnected, and nothing is queued, so a message lost
        // here is not resent after reconnecting.
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", msg);

        // The frame body is a JSON object holding the token and the type, such as
        // {"token":"...","type":"listen"}.
        msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.d("type = " + map.get("type"));
    }

    private void processChatContent(String content) {
        try {
            if (TextUtils.isEmpty(content)) return;

            DriveWSBean driveWSBean = GsonUtil.fromJson(content, DriveWSBean.class);
            // A "start" frame is ignored and any type other than "listen" is dropped. Parse errors
            // and exceptions thrown by the listener land in the catch below, so they do not
            // propagate out of the subscription callback.
            if (start.equals(driveWSBean.getType())) {
                //开始消息无需处理
            } else if (listen.equals(driveWSBean.getType())) {
                if (listener != null) listener.onMessage(driveWSBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A live connection is left alone. With no session, or a dropped one, a new connection is
     * built if a token exists; otherwise only a toast is shown.
     */
    public void reConnect () {
        if (stomp != null) {
            if (!stomp.isConnected()) {
                if (!TextUtils.isEmpty(token)) buildConnectStomp(token);
                else ToastUtils.showToast("心跳连接失败");
            }
        } else {
            if (!TextUtils.isEmpty(token)) buildConnectStomp(token);
            else ToastUtils.showToast("心跳连接失败");
        }
    }

    public void release() {
        try {
            if (stomp != null) {
                stomp.unsubscribe(subTag);
                stomp.disconnect(true);
                // Clearing stomp makes later sends no-ops and lets reConnect build a fresh
                // session.
                stomp = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDriveWSCallBack(DriveWSCallBack listener) {
        this.listener = listener;
    }


    /**
     * 开启10s心跳
     */
    public void startHeart() {
        isHeart = true;
        heartThread = new HeartThread();
        heartThread.start();
    }

    /**
     * 关闭10s心跳
     */
    public void stopHeart() {
        // "stop" must go out before release() clears stomp, or sendServerMessage would drop it.
        sendServerMessage(stop);
        if (heartThread != null) {
            // isHeart is cleared before the interrupt, so when the sleeping thread wakes its loop
            // check fails and it exits.
            isHeart = false;
            heartThread.interrupt();
            heartThread = null;
        }

        release();
    }

    class HeartThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isHeart) {
                try {
                    // Sends while disconnected are skipped inside sendServerMessage, so the loop
                    // keeps running across a dropped connection.
                    sendServerMessage(listen);
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupt();
                }
            }
        }
    }


}
