/*
 * One chat line: sender and receiver ids, names and icons, the text, and an app-side loading flag.
 * isMe compares the sender with the user id held by the AppUserConst singleton. Because that id is
 * read on every call, the answer follows whoever is logged in at that moment.
 */
package com.wellatra.rccar.bean;

import com.wellatra.utils.user.AppUserConst;

/**
 * One chat line (private letters, shop chat). loading is the app's own.
 */
public class ChatListBean {
    private int chatId;
    private int sendId;
    private String sendName;
    private String sendIcon;
    /**
     * Write-only in this class: setReceiverId has no matching getter.
     */
    private int receiverId;
    private String receiverName;
    private String receiverIcon;
    private String content;
    /**
     * Starts false on every new instance and changes only through setLoading.
     */
    private boolean loading;

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverIcon() {
        return receiverIcon;
    }

    public void setReceiverIcon(String receiverIcon) {
        this.receiverIcon = receiverIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Derived from the sender: a line is mine when I sent it.
     */
    public boolean isMe() {
        // Example: sendId 12 with current userId 12 gives true, and 34 gives false. If both are
        // the default 0, the line also counts as mine.
        return sendId == AppUserConst.getInstance().userId;
    }
}
