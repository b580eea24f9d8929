package com.wellatra.utils.user;

/**
 * Unread counts from /customer/getTalkingInfo: mall replies, forum replies and friend requests.
 */
public class MsgNumber {
    private int storeChatStatus;
    private int formuStatus;
    private int applyStatus;

    public int getStoreChatStatus() {
        return storeChatStatus;
    }

    public int getFormuStatus() {
        return formuStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }
}
