/*
 * Room for multiplayer driving: id, owner id and name, status, password, car type, size limits,
 * track name, and a member list. Only roomId and status are settable on the room itself, while
 * every member field has a setter. MsgList is a separate chat-line type that is fixed once
 * constructed.
 */
package com.wellatra.rccar.bean;

import java.util.List;

/**
 * A multiplayer drive room (/drive/listRoom, room socket).
 */
public class RoomInfoBean {
    private String roomId;
    private int roomUserId; // owner
    private String roomUserName;
    private int status;
    /**
     * Readable through getPassword as plain text.
     */
    private String password;
    private int carType;
    /**
     * roomSize and maxMember are separate ints, and neither is checked against the size of members
     * here.
     */
    private int roomSize;
    private int maxMember;
    private String trackName;
    /**
     * Has no setter and stays null until filled, so check it before iterating or counting.
     */
    private List<MemberInfoBean> members;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomUserId() {
        return roomUserId;
    }

    public String getRoomUserName() {
        return roomUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public int getCarType() {
        return carType;
    }

    public int getRoomSize() {
        return roomSize;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public String getTrackName() {
        return trackName;
    }

    public List<MemberInfoBean> getMembers() {
        return members;
    }

    /**
     * Every field has a setter, so an entry can be changed in place, e.g. its status when the
     * member's state changes.
     */
    public static class MemberInfoBean {
        private int userId;
        private String userName;
        private int status;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * A line of the room chat.
     */
    public static class MsgList {
        private String userName;
        private String message;

        /**
         * Both fields are set once here and have no setters, so a line cannot change after
         * creation.
         */
        public MsgList(String userName, String message) {
            this.userName = userName;
            this.message = message;
        }

        public String getUserName() {
            return userName;
        }

        public String getMessage() {
            return message;
        }
    }
}
