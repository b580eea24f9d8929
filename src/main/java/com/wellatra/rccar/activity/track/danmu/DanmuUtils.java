/*
 * Runs a live bullet-comment feed over STOMP on a WebSocket. init() fetches a token over HTTP,
 * then a background thread opens the socket. On connect, the code subscribes to a per-user queue
 * and to a topic named after the current camera code, and announces itself with a "join" message.
 * Payloads from both subscriptions go through processChatContent, which maps "join", "chat" and
 * "info" messages onto OnDanmuListener callbacks. The camera code is randomCode when set,
 * otherwise the last path segment of rtmpUrl, so setRtmpUrl moves the topic subscription to the
 * new code. Sending, switching and releasing do nothing until a connection has stored the stomp
 * field.
 */
package com.wellatra.rccar.activity.track.danmu;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.stomp.Header;
import cn.zhxu.stomp.Message;
import cn.zhxu.stomp.Stomp;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanmuUtils {

    /**
     * Base endpoint; buildConnectStomp appends the fetched token to it as a query parameter.
     */
    private static final String WEBSOCKET_URL = "wss://chat.example:8443/prod-api/bullet-chat/websocket";

    /**
     * Set by init from the HTTP response, then used both in the socket URL and as the sender field
     * of every outgoing message.
     */
    private String token;
    /**
     * Assigned only when the socket reports connected and cleared by release; while it is null the
     * send, switch and release methods return without acting.
     */
    private Stomp stomp;
    private String rtmpUrl;
    /**
     * When non-empty, this takes priority over the code derived from rtmpUrl.
     */
    private String randomCode;
    private final Context context;
    /**
     * Per-user queue, subscribed afresh on every successful connect.
     */
    private final String subTag = "/user/queue/bullet_connect";
    /**
     * Topic prefix; the camera code is appended to form the room topic, so a code of "cam01" gives
     * "/topic/bullet/cam01".
     */
    private final String subTagCode = "/topic/bullet/";
    /**
     * Destination for every outgoing message: join, live chat and timed chat.
     */
    private final String sendTag = "/ws-app/sendBullet";
    private OnDanmuListener listener;

    /**
     * Counts consecutive connection exceptions and is reset to 0 on success. The exceptions count
     * it to 1, 2 and then 3, and the third one stops the retries with a toast.
     */
    private int connectCount = 0;

    public DanmuUtils(Context context, String rtmpUrl) {
        this.context = context;
        this.rtmpUrl = rtmpUrl;
    }

    /**
     * A randomCode passed here overrides the code taken from the URL.
     */
    public DanmuUtils(Context context, String rtmpUrl, String randomCode) {
        this.context = context;
        this.rtmpUrl = rtmpUrl;
        this.randomCode = randomCode;
    }

    /**
     * 根据url修改订阅
     */
    public void setRtmpUrl(String rtmpUrl) {
        // The old topic must be built before rtmpUrl is replaced, because getRandomCode reads that
        // field. When randomCode is set, the old and new tags are equal, so the same topic is
        // unsubscribed, resubscribed and a fresh join is sent.
        StringBuilder sb = new StringBuilder();
        sb.append(subTagCode).append(getRandomCode());
        final String unSubTag = sb.toString();
        this.rtmpUrl = rtmpUrl;
        sb.setLength(0);
        sb.append(subTagCode).append(getRandomCode());
        final String newTag = sb.toString();
        changeSubcribe(unSubTag, newTag);
    }

    /**
     * 根据url修改订阅
     */
    public void setRtmpUrl(String rtmpUrl, String randomCode) {
        // Both fields change between the two tag computations, so the old tag reflects the
        // previous code and the new tag the new one.
        StringBuilder sb = new StringBuilder();
        sb.append(subTagCode).append(getRandomCode());
        final String unSubTag = sb.toString();
        this.rtmpUrl = rtmpUrl;
        this.randomCode = randomCode;
        sb.setLength(0);
        sb.append(subTagCode).append(getRandomCode());
        final String newTag = sb.toString();
        changeSubcribe(unSubTag, newTag);
    }

    /**
     * 入口。建立连接
     */
    public void init() {
        // The context is cast to LifecycleOwner, so it must be a lifecycle owner. A non-OK
        // response, an empty token or a failed request leaves the object unconnected with no
        // notice.
        EasyHttp.get((LifecycleOwner) context)
                .api("/bullet/getToken")
                .request(new OnHttpListener<HttpBaseBean<String>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<String> result) {
                        if (HttpUtils.isOK(result)) {
                            token = result.getData();
                            LogUtil.d("token received = " + !TextUtils.isEmpty(token));
                            if (!TextUtils.isEmpty(token)) {
                                buildConnectStomp(token);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    /**
     * 发送评论消息
     */
    public void sendCommentMessage(final String content) {
        // Live chat is sent only over an open connection; otherwise the message is dropped without
        // notice.
        if (stomp != null && stomp.isConnected()) {
            Map<String, Object> map = new HashMap<>();
            map.put("sender", token);
            map.put("cameraCode", getRandomCode());
            map.put("content", content);
            map.put("type", "livingchat");
            final String json = GsonUtil.toJson(map);
            stomp.sendTo(sendTag, json);
            LogUtil.d("msg = " + json);
        }
    }

    /**
     * 发送本地弹幕
     *
     * @param pointTime 位置
     */
    public void sendCommentMessage(final String content, int pointTime) {
        // This overload checks only that a session object exists, not isConnected. It tags the
        // message "chat" and carries the playback position pointTime.
        if (stomp != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("sender", token);
            map.put("cameraCode", getRandomCode());
            map.put("pointTime", pointTime);
            map.put("content", content);
            map.put("type", "chat");
            final String json = GsonUtil.toJson(map);
            stomp.sendTo(sendTag, json);
            LogUtil.d("msg = " + json);
        }
    }

    /**
     * 建立连接
     */
    private void buildConnectStomp(String token) {
        // The URL is built and the connection opened on a new thread. The socket is bound to the
        // context's lifecycle, and the userToken header is passed to connect.
        new Thread(() -> {
            StringBuilder sb = new StringBuilder();
            sb.append(WEBSOCKET_URL).append("?token=").append(token);
            final String connectUrl = sb.toString();
            LogUtil.d("WEBSOCKET_URL = " + WEBSOCKET_URL);
            List<Header> headers = new ArrayList<>();
            headers.add(new Header("userToken", "bullet-chat"));

            Stomp.over(OkHttps.webSocket(connectUrl).bind((LifecycleOwner) context))
                    .setOnConnected(stomp -> {
                        // Success resets the retry count and publishes the session before
                        // subscribing, because changeSubcribe returns early while stomp is null.
                        connectCount = 0;
                        this.stomp = stomp;
                        LogUtil.d("服务器连接成功");
                        stomp.subscribe(subTag, null, (Message v) -> {
                            String payload = v.getPayload();
                            LogUtil.d(subTag + "-payload = " + payload);
                            processChatContent(payload);
                        });
                        //订阅当前视频监控的code
                        sb.setLength(0);
                        sb.append(subTagCode).append(getRandomCode());
                        final String newTag = sb.toString();
                        // An empty unSubTag means nothing is unsubscribed on a first connect.
                        changeSubcribe("", newTag);
                    })
                    .setOnDisconnected(close -> {
                        LogUtil.d("服务器连接已断开", close.toString());
                    })
                    .setOnError(message -> {
                        LogUtil.e(message.toString());
                    })
                    .setOnException(t -> {
                        // Waits 3 seconds on the callback's thread, then decides on the UI thread
                        // whether to retry; each retry starts a new thread through
                        // buildConnectStomp.
                        LogUtil.e(t.getMessage());
                        try {
                            Thread.sleep(3 * 1000);
                            ThreadUtils.runOnUiThread(() -> {
                                if (++connectCount < 3) {
                                    buildConnectStomp(token);
                                } else {
                                    LogUtil.e("连接失败");
                                    ToastUtils.showToast("弹幕网络连接失败");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .connect(headers);

        }).start();
    }

    /**
     * 切换订阅
     */
    private void changeSubcribe(String unSubTag, String newTag) {
        // Unsubscribes the old topic only when one is named, and routes the new topic to the same
        // handler as the user queue. It then sends a "join" with empty content for the current
        // camera code.
        if (stomp == null) return;
        if (!TextUtils.isEmpty(unSubTag)) {
            stomp.unsubscribe(unSubTag);
        }
        stomp.subscribe(newTag, null, (Message v) -> {
            String payload = v.getPayload();
            LogUtil.d(newTag + "-payload = " + payload);
            processChatContent(payload);
        });
        //发送进入视频消息
        Map<String, Object> map = new HashMap<>();
        map.put("sender", token);
        map.put("cameraCode", getRandomCode());
        map.put("content", "");
        map.put("type", "join");
        String json = GsonUtil.toJson(map);
        stomp.sendTo(sendTag, json);
        LogUtil.d("发送消息", json);
    }

    /**
     * 处理弹幕数据
     */
    private void processChatContent(String result) {
        // Any parse error or unexpected shape is caught and printed, so a bad payload loses only
        // that one message.
        try {
            if (!TextUtils.isEmpty(result)) {
                DanmuMsgBean msgBean = GsonUtil.fromJson(result, DanmuMsgBean.class);
                // For "join", content carries the viewer count, and an empty content is reported
                // as "1".
                if ("join".equals(msgBean.getType())) {
                    if (listener != null) {
                        if (!TextUtils.isEmpty(msgBean.getContent())) {
                            listener.onPersonalNum(msgBean.getContent());
                        } else {
                            listener.onPersonalNum("1");
                        }
                    }
                } else if ("chat".equals(msgBean.getType())) {
                    if (listener != null && !TextUtils.isEmpty(msgBean.getContent())) {
                        listener.onDanmu(msgBean.getContent());
                    }
                } else if ("info".equals(msgBean.getType())) {
                    //消息体为json,代表房间需要回显的历史消息列表
                    LogUtil.e("info = " + msgBean.getContent());
                    // For "info", content is itself JSON parsed as DanmuMsgList. A positive num
                    // updates the viewer count, and a non-empty list is replayed through
                    // onDanmuList.
                    DanmuMsgList msgList = GsonUtil.fromJson(msgBean.getContent(), DanmuMsgList.class);
                    if (msgList != null && msgList.getNum() > 0) {
                        listener.onPersonalNum(String.valueOf(msgList.getNum()));
                    }
                    if (msgList != null && msgList.getList() != null && !msgList.getList().isEmpty()) {
                        if (listener != null) {
                            listener.onDanmuList(msgList.getList());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订阅码
     */
    private String getRandomCode() {
        // Falls back to the text after the last '/' of rtmpUrl, so a URL ending in "/live/cam01"
        // yields "cam01". A null rtmpUrl throws inside the try and yields "".
        if (!TextUtils.isEmpty(randomCode)) {
            return randomCode;
        }
        try {
            String[] split = rtmpUrl.split("/");
            return split[split.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 重连
     */
    public void reConnect() {
        // Acts only when a session was once established and is now disconnected, so a
        // never-connected or released instance does nothing. The stored token is reused without
        // being fetched again.
        if (stomp != null && !stomp.isConnected()) {
            if (!TextUtils.isEmpty(token)) {
                //重新建立连接
                buildConnectStomp(token);
            } else {
                ToastUtils.showToast("弹幕网络连接失败");
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unsubscribes both the user queue and the current room topic before disconnecting. It
        // then clears stomp so that later send and switch calls return early; exceptions during
        // teardown are only printed.
        try {
            if (stomp != null) {
                stomp.unsubscribe(subTag);
                StringBuilder sb = new StringBuilder();
                sb.append(subTagCode).append(getRandomCode());
                final String unSubTag = sb.toString();
                stomp.unsubscribe(unSubTag);
                stomp.disconnect(true);
                stomp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //************************************弹幕监听******************************************//

    /**
     * 弹幕监听
     */
    public interface OnDanmuListener {

        /**
         * 观众人数
         */
        void onPersonalNum(String num);

        /**
         * 弹幕内容
         */
        void onDanmu(String content);

        /**
         * 弹幕列表
         */
        void onDanmuList(List<DanmuMsgBean> list);
    }

    /**
     * The listener may be set before or after init; "join" and "chat" messages that arrive while
     * none is set are discarded.
     */
    public void setOnDanmuListener(OnDanmuListener listener) {
        this.listener = listener;
    }


}
