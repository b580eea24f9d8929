/*
 * Keeps one STOMP session over an OkHttps WebSocket for an AI chat, keyed by the session id given
 * to the constructor. Connecting runs on a new thread; once connected, the stomp field is set, the
 * reply queue is subscribed and a join message is sent. Incoming payloads are parsed as
 * AiChatMessage: model messages replace agentList, and all others go to the AiWSCallBack. Outgoing
 * chat text carries the current agent's id; that agent is restored from MMKV per user, set by
 * setCurrentAgent, or falls back to the first listed agent.
 */
package com.wellatra.rccar.activity.ai;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.okhttps.WebSocket;
import cn.zhxu.stomp.Message;
import cn.zhxu.stomp.Stomp;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIWebSocketUtils {
    /**
     * Cast to LifecycleOwner when the socket is built, so it must be a lifecycle-owning context
     * such as an activity; the socket is bound to that lifecycle.
     */
    private final Context context;
    private Stomp stomp;
    /**
     * Queue that receives every server reply; it is also the one unsubscribed in release.
     */
    private final String subTag = "/user/queue/chat-ai";
    private final String sendTag = "/ws-app/sendAiChat";
    /**
     * Values for the type field of messages; only model is matched on receipt, where its content
     * holds the agent list.
     */
    public static final String sys = "sys";//系统消息
    public static final String join = "join";//发送机器人列表
    public static final String chat = "chat";//聊天消息
    public static final String list = "list";//查询聊天记录
    public static final String model = "model";//机器人列表
    private final String sessionId;
    /**
     * Counts consecutive connection exceptions; it is reset to 0 on every successful connect.
     */
    private int connectCount = 0;

    private AiAgentBean currentAgent;
    /**
     * Filled only from model messages. It is public and returned directly by getAgentList, so
     * callers share this same list.
     */
    public List<AiAgentBean> agentList = new ArrayList<>();//初始机器人
    private AiWSCallBack listener;

    public AIWebSocketUtils(Context context, String sessionId) {
        LogUtil.d("AIWebSocketUtils", "sessionId = " + sessionId);
        this.context = context;
        this.sessionId = sessionId;
        buildConnectStomp(sessionId);

        // Restores the agent this user chose earlier; the key includes the user id, so each user
        // keeps a separate choice.
        String agent = MMKVUtils.getString("currentAgent_" + AppUserConst.getInstance().userId);
        if (!TextUtils.isEmpty(agent)) {
            currentAgent = GsonUtil.fromJson(agent, new TypeToken<AiAgentBean>() {
            }.getType());
        }
    }

    private void buildConnectStomp(String sessionId) {
        new Thread(() -> {
            final String WEBSOCKET_URL = "wss://chat.example:8443/prod-api/chat-ai/websocket?sessionId=" + sessionId;
            LogUtil.d("WEBSOCKET_URL = " + WEBSOCKET_URL);
            Stomp.over(OkHttps.webSocket(WEBSOCKET_URL)
                            .bind((LifecycleOwner) context))
                    .setOnConnected((Stomp s) -> {
                        connectCount = 0;
                        stomp = s;
                        LogUtil.d("服务器连接成功");
                        // Subscribing happens inside onConnected because stomp is only assigned
                        // here; replies are handled in the subscription callback.
                        stomp.subscribe(subTag, null, (Message m) -> {
                            String payloadText = m.getPayload();
                            processChatContent(payloadText);
                        });
                        // The join message with content 1 goes out right after the subscription is
                        // in place, so its reply has a subscriber.
                        sendServerMessage(AIWebSocketUtils.join, 1);//登录服务器后  连接好机器人
                    })
                    .setOnDisconnected((WebSocket.Close e) -> {
                        LogUtil.d("服务器连接已断开", e.toString());
                        // The listener is called without a null check here and in the error and
                        // give-up paths, so setAiWSCallBack has to run before the connection can
                        // close or fail.
                        listener.onError(new Throwable("服务器连接已断开，" + e.toString()));
                    })
                    .setOnError((Message e) -> {
                        LogUtil.e(e.toString());
                        listener.onError(new Throwable(e.toString()));
                    })
                    .setOnException(e -> {
                        LogUtil.e(e.getMessage());
                        try {
                            // Waits 3 s before retrying. The counter is pre-incremented: the first
                            // and second exceptions give counts 1 and 2 and reconnect, while the
                            // third gives 3 and stops with a toast and an error report.
                            Thread.sleep(3000);
                            ThreadUtils.runOnUiThread(() -> {
                                if (++connectCount < 3) {
                                    buildConnectStomp(sessionId);
                                } else {
                                    LogUtil.e("连接失败");
                                    ToastUtils.showToast("心跳连接失败");
                                    listener.onError(new Throwable("心跳连接失败，" + e.getMessage()));
                                }
                            });
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }).connect();
        }).start();
    }

    //sys为系统消息 join 为机器人回掉  chat为聊天回调  list为聊天记录
    public void sendServerMessage(String type, int content) {
        // While not connected the message is silently dropped; nothing is queued.
        if (stomp != null && stomp.isConnected()) {
            Map<String, Object> map = new HashMap();
            map.put("sessionId", sessionId);
            map.put("type", type);
            // Here content is an int, so the JSON carries a number, unlike the string content sent
            // by sendChatMessage.
            map.put("content", content);
            String value = GsonUtil.toJson(map);
            stomp.sendTo(sendTag, value);
            LogUtil.d("msg = " + value);
        }
    }

    public void sendChatMessage(String content) {
        if (stomp != null && stomp.isConnected()) {
            Map<String, Object> map = new HashMap();
            map.put("sessionId", sessionId);
            map.put("type", chat);
            map.put("content", content);
            // getCurrentAgent may pick the first listed agent; with no agent at all, the message
            // is sent without agentId.
            AiAgentBean agent = getCurrentAgent();
            if (agent != null) {
                map.put("agentId", agent.getAgentId());
            }
            String value = GsonUtil.toJson(map);
            stomp.sendTo(sendTag, value);
            LogUtil.d("msg = " + value);
        }
    }

    //接收机器人返回的信息
    private void processChatContent(String payload) {
        try {
            if (!TextUtils.isEmpty(payload)) {
                LogUtil.moreLog("payload = " + payload);
                try {
                    // Parsing happens only when a listener is set, so a model list that arrives
                    // before setAiWSCallBack is discarded and agentList stays as it was.
                    if (listener != null) {

                        AiChatMessage s = GsonUtil.fromJson(payload, AiChatMessage.class);
                        if (s != null) {
                            if (model.equals(s.getType())) {
                                List<AiAgentBean> agents = GsonUtil.fromJson(s.getContent(), new TypeToken<List<AiAgentBean>>() {
                                }.getType());
                                // A null parse leaves the previous list unchanged; otherwise the
                                // list is replaced in place, keeping the same object that
                                // getAgentList handed out.
                                if (agents != null) {
                                    agentList.clear();
                                    agentList.addAll(agents);
                                }
                            } else {
                                listener.onMessage(s);
                            }
                        } else {
                            listener.onError(new Throwable("解析消息失败"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onError(new Throwable("解析消息失败，" + e.getMessage()));
                }
            }
        } catch (Exception e) {
            // This outer catch also covers a listener that throws from onError inside the inner
            // catch.
            e.printStackTrace();
        }
    }

    public void reConnect() {
        // Builds a fresh connection when there is no session or the current one is down; with an
        // empty session id, an offline toast is shown instead.
        if (stomp != null) {
            if (!stomp.isConnected()) {
                if (!TextUtils.isEmpty(sessionId)) {
                    buildConnectStomp(sessionId);
                } else {
                    ToastUtils.showToast("小诺已离线");
                }
            }
        } else {
            if (!TextUtils.isEmpty(sessionId)) {
                buildConnectStomp(sessionId);
            } else {
                ToastUtils.showToast("小诺已离线");
            }
        }
    }

    public boolean isConnected() {
        if (stomp == null) {
            return false;
        }
        return stomp.isConnected();
    }

    public void release() {
        try {
            if (stomp != null) {
                stomp.unsubscribe(subTag);
                // After release, isConnected returns false and sends are dropped until reConnect
                // builds a new session.
                stomp.disconnect(true);
                stomp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAiWSCallBack(AiWSCallBack listener) {
        this.listener = listener;
    }

    public void setCurrentAgent(AiAgentBean currentAgent) {
        this.currentAgent = currentAgent;
        // Stored under the same per-user key that the constructor reads, so the choice survives
        // restarts.
        MMKVUtils.putString("currentAgent_" + AppUserConst.getInstance().userId, GsonUtil.toJson(currentAgent));
    }

    public List<AiAgentBean> getAgentList() {
        return agentList;
    }

    public AiAgentBean getCurrentAgent() {
        // The fallback to the first agent is cached in the field but not written to MMKV.
        if (currentAgent == null && agentList != null && !agentList.isEmpty()) {
            currentAgent = agentList.get(0);
        }
        return currentAgent;
    }
}
