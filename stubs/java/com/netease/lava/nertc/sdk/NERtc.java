// Stand-in for the NERtc voice engine (not served): channels with members on this machine, callbacks to the app, no audio carried.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NERtc {
    static final NERtcEx INSTANCE = new NERtcEx();
    /** Channel name → members; tests may add or remove other members with {@link #userJoined}/{@link #userLeft}. */
    public static final Map<String, Set<Long>> channels = new ConcurrentHashMap<>();

    private NERtcCallback callback;
    private String channel;
    private long uid;
    private int state = 1; // 1 idle, 3 joined

    public static NERtc getInstance() {
        return INSTANCE;
    }

    /**
     * Only the app key is checked in this stub; the context and option are ignored, while the real
     * engine needs the context and applies the options it is given.
     */
    public void init(Context context, String appKey, NERtcCallback callback, Object option) throws Exception {
        if (appKey == null || appKey.isEmpty()) throw new IllegalArgumentException("appKey");
        this.callback = callback;
    }

    public int joinChannel(String token, String channelName, long uid, Object option) {
        if (callback == null) return 30005; // not initialised
        if (channel != null) return 30005;
        channel = channelName;
        this.uid = uid;
        state = 3;
        Set<Long> members = channels.computeIfAbsent(channelName, k -> ConcurrentHashMap.newKeySet());
        post(() -> {
            callback.onJoinChannel(0, channelName.hashCode(), 0, uid);
            for (long other : members) callback.onUserJoined(other, new NERtcUserJoinExtraInfo());
        });
        members.add(uid);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 30005;
        Set<Long> members = channels.get(channel);
        if (members != null) members.remove(uid);
        channel = null;
        state = 1;
        NERtcCallback cb = callback;
        post(() -> cb.onLeaveChannel(0));
        return 0;
    }

    public int getConnectionState() {
        return state;
    }

    public void release() {
        if (channel != null) leaveChannel();
        callback = null;
    }

    /** Another member joins or leaves the channel the app is in. */
    public void userJoined(long other) {
        if (channel == null) return;
        channels.get(channel).add(other);
        post(() -> callback.onUserJoined(other, new NERtcUserJoinExtraInfo()));
    }

    public void userLeft(long other) {
        if (channel == null) return;
        channels.get(channel).remove(other);
        post(() -> callback.onUserLeave(other, 0, new NERtcUserLeaveExtraInfo()));
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) r.run();
        });
    }
}
