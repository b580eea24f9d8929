/*
 * Keeps a STOMP-over-WebSocket session for a multiplayer room. init stores the token and room id
 * and connects on a worker thread. On connect it subscribes to both the room's queue and the user
 * drive queue, sends "join" and starts a thread that sends "listen" every 10 seconds. Every parsed
 * DriveWSBean from either subscription reaches the DriveWSCallBack whatever its type, while
 * disconnects, errors and exhausted retries go to onError. The send methods share the token, room
 * id and stomp field, each builds one JSON object, and each drops it while disconnected. stopHeart
 * ends the heartbeat and releases the session without sending "stop".
 */
package com.wellatra.rccar.activity.drive.room;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.okhttps.WHttpTask;
import cn.zhxu.stomp.Header;
import cn.zhxu.stomp.Stomp;

import com.blankj.utilcode.util.ThreadUtils;
import com.wellatra.rccar.activity.drive.control.DriveWSBean;
import com.wellatra.rccar.activity.drive.control.DriveWSCallBack;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomWebSocketUtils {
    private final Context context;
    /**
     * Set by init, not the constructor; the constructor does not connect, so nothing is sent or
     * received until init runs.
     */
    private String token;
    private String roomId;
    private Stomp stomp;

    private final String subTag = "/user/queue/drive";
    private final String sendTag = "/ws-app/drive/message";

    private DriveWSCallBack listener;

    /**
     * Counts connection failures in a row; a successful connect sets it back to 0.
     */
    private int connectCount = 0;
    /**
     * These are values for the "type" field of outgoing frames; sys, leaveRoom and roomClose are
     * not sent by this class.
     */
    public static final String join = "join";
    public static final String start = "start";
    public static final String listen = "listen";
    public static final String stop = "stop";
    public static final String prepare = "prepare";
    public static final String chat = "chat";
    public static final String changeRoomNum = "changeRoomNum";
    public static final String roomStart = "roomStart";
    public static final String roomClose = "roomClose";
    public static final String sys = "sys";
    public static final String leaveRoom = "leaveRoom";

    private HeartThread heartThread;
    private boolean isHeart = false;

    public RoomWebSocketUtils(Context context) {
        this.context = context;
    }

    public void init(String token, String roomId) {
        LogUtil.d("DriveWebSocketUtils", "hasToken = " + !TextUtils.isEmpty(token));

        this.token = token;
        this.roomId = roomId;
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
                        // Room broadcasts arrive on "/queue/" followed by the room id, and
                        // per-user messages arrive on the drive queue; both feed the same handler.
                        stompClient.subscribe("/queue/" + roomId, null, message -> {
                            String content = message.getPayload();
                            //处理推送消息
                            processRoomContent(content);
                        });
                        stompClient.subscribe(subTag, null, message -> {//订阅某个主题
                            String content = message.getPayload();
                            //处理推送消息
                            processRoomContent(content);
                        });

                        // "join" is sent from this callback because every send made before stomp
                        // is set is dropped.
                        sendServerMessage(join);//通知服务器加入房间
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
                        // Retry trace: failures that raise connectCount to 1 and then 2 each
                        // rebuild the connection after the 3-second sleep. Reaching 3 stops with a
                        // toast and onError, so at most three attempts run in a row.
                        try {
                            Thread.sleep(3000);
                            ThreadUtils.runOnUiThread(() -> {
                                if (++connectCount < 3) {
                                    buildConnectStomp(token);
                                } else {
                                    ToastUtils.showToast("心跳连接已断开");
                                    if (listener != null)
                                        listener.onError(new Throwable("心跳连接已断开，" + e.getMessage()));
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
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", msg);
        // Unlike sendCarsMessage, this adds roomId, giving {"token":...,"type":...,"roomId":...}.
        map.put("roomId", roomId);

        String json = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, json); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(msg, "roomId = " + roomId);
    }

    /**
     * Builds the same frame as sendServerMessage but without roomId, so the object carries only
     * token and type.
     */
    public void sendCarsMessage(String msg) { //向小车发送消息
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", msg);

        msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.d("type = " + map.get("type"));
    }

    public void sendChatMessage(String content) {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The chat text travels in the "message" field together with the room id.
        map.put("type", chat);
        map.put("message", content);
        map.put("roomId", roomId);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(chat, "roomId = " + roomId);
    }

    public void sendReadyMessage(int isRead) {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", prepare);
        map.put("roomId", roomId);
        // prepareStatus carries the caller's int unchanged; this class does not check its range.
        map.put("prepareStatus", isRead);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(prepare, "prepareStatus = " + isRead);
    }

    public void sendRoomStart() {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", roomStart);
        map.put("roomId", roomId);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(roomStart, "roomId = " + roomId);
    }

    public void sendStartDrive() {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", start);
        map.put("roomId", roomId);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(start, "roomId = " + roomId);
    }

    public void sendStopDrive(String cid) {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", stop);
        // The stop frame names the car by carId and, unlike the room frames, carries no roomId.
        map.put("carId", cid);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(stop, "carId = " + cid);
    }

    public void sendChangeRoomPwd(String pwd) {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // "changeRoomPwd" and "changeRoomTrack" are literal types with no constant. The new
        // password rides in "message", and the log line records only roomId.
        map.put("type", "changeRoomPwd");
        map.put("roomId", roomId);
        map.put("message", pwd);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e("changeRoomPwd", "roomId = " + roomId);
    }

    public void sendChangeRoomTrack(int trackId) {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", "changeRoomTrack");
        map.put("roomId", roomId);
        // trackId is put as an Integer, so it serializes as a JSON number, for example
        // "message":3.
        map.put("message", trackId);

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e("changeRoomTrack", "trackId = " + trackId);
    }

    public void sendChangeRoomNum(int roomNum) {
        if (stomp == null || !stomp.isConnected()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", changeRoomNum);
        map.put("roomId", roomId);
        // The room size is sent as text: roomNum 4 becomes "message":"4", a JSON string, unlike
        // the numeric track id.
        map.put("message", String.valueOf(roomNum));

        String msg = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, msg); //向服务器发送信息,目的地址标签和内容

        LogUtil.e(changeRoomNum, "roomNum = " + roomNum);
    }

    private void processRoomContent(String content) {
        try {
            LogUtil.d("payload = " + content);

            // Empty payloads and a null parse result stop here. Every other bean is passed on
            // without filtering by type, and exceptions from parsing or from the listener are
            // caught and printed.
            if (TextUtils.isEmpty(content)) return;

            DriveWSBean driveWSBean = GsonUtil.fromJson(content, DriveWSBean.class);
            if (driveWSBean == null) return;

            if (listener != null) listener.onMessage(driveWSBean);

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
                // Clearing stomp after the disconnect makes isConnected report false and turns
                // every send into a no-op.
                stomp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same test that guards every send method, so callers can check it before sending.
     */
    public boolean isConnected() {
        return stomp != null && stomp.isConnected();
    }

    public void setDriveWSCallBack(DriveWSCallBack listener) {
        this.listener = listener;
    }

    /**
     * After this, frames are still received and parsed but dropped at the null listener check.
     */
    public void removeListener() {
        this.listener = null;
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
        // isHeart is cleared before the interrupt, so when the sleeping thread wakes its loop
        // check fails and it exits.
        if (heartThread != null) {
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
