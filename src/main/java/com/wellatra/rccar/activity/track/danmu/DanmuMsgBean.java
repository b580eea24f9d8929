package com.wellatra.rccar.activity.track.danmu;

/**
 * A bullet-comment message: type "join", "chat" or "info".
 */
public class DanmuMsgBean {
    private String type;
    private String content;
    private int pointTime; // seconds into the recording

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getPointTimeLong() {
        return pointTime * 1000L;
    }
}
