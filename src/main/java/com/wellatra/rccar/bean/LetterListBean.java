/*
 * One conversation in the private-letter list: a home id, both participants' ids, names and
 * pictures, and the last message with its text, time and receive status. Everything is read-only.
 * To show the other party, a caller picks the side whose id differs from the logged-in user's.
 */
package com.wellatra.rccar.bean;

/**
 * One private-letter conversation: user* is one side, ruser* the other.
 */
public class LetterListBean {
    private int homeId;
    private int userId;
    private String userName;
    private String userImg;
    private int ruserId;
    private String ruserName;
    private String ruserImg;
    private LastMessageBean lastMessage;

    public int getHomeId() {
        return homeId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getRuserId() {
        return ruserId;
    }

    public String getRuserName() {
        return ruserName;
    }

    public String getRuserImg() {
        return ruserImg;
    }

    public LastMessageBean getLastMessage() {
        return lastMessage;
    }

    public static class LastMessageBean {
        private String remark;
        /**
         * Kept as text, so no date parsing happens here.
         */
        private String createDatetime;
        /**
         * A plain int, so a missing value reads 0.
         */
        private int receiveStatus;

        public String getRemark() {
            return remark;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }
    }
}
