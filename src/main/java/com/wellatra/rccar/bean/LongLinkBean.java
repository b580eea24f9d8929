/*
 * One push from the server channel holds a list of messages, each a type string plus a ParamBean.
 * ParamBean carries the union of fields that the different types use, so any field a given type
 * does not send stays null or 0. Callers dispatch on getType and read the fields that type fills.
 */
package com.wellatra.rccar.bean;

import java.util.List;

/**
 * A push from the live server channel (SSE). type: "drive", "voice", "applyFriend".
 */
public class LongLinkBean {
    private List<MessageListBean> messageList;

    /**
     * null when the push carries no list, so check it before iterating.
     */
    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class MessageListBean {
        private String type;
        private ParamBean param;

        public String getType() {
            return type;
        }

        public ParamBean getParam() {
            return param;
        }
    }

    /**
     * Shared by every message type, so reading a field that belongs to another type yields its
     * default.
     */
    public static class ParamBean {
        private int carId;
        private String content;
        private String voiceKey;
        private String userName;
        private int applyUserId;
        private String applyName;
        private String roomId;

        public int getCarId() {
            return carId;
        }

        public String getContent() {
            return content;
        }

        public String getVoiceKey() {
            return voiceKey;
        }

        public String getUserName() {
            return userName;
        }

        public int getApplyUserId() {
            return applyUserId;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
