/*
 * Holds one chat line with its text, optional audio and two view flags, loading and played, which
 * callers both set and read; logId and createTime can only be set here.
 */
package com.wellatra.rccar.activity.ai;

/**
 * A line of the AI chat: chatType 1 mine, 2 the agent's. voice is Base64 audio.
 */
public class AiChatBean {
    private int logId;
    private int chatType;
    private String message;
    private String createTime;
    private String voice;
    /**
     * Unlike the data fields, loading and played are plain flags that start false and change only
     * through their setters.
     */
    private boolean loading;
    private boolean played;

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
