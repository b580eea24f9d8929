/*
 * Read-only holder of a friend's ids, names, image and two statuses, offered through getters only.
 * The invite sheet in this program shows replyUserName for each row and gives no invite action
 * while driveStatus is above zero.
 */
package com.quaneza.viewutils.bean;

/**
 * A friend or a friend request. onlineStatus 1 = online; driveStatus > 0 = driving.
 */
public class FriendListBean {
    private int userId;
    private int userFriendId;
    private String userName;
    private String replyUserName;
    private String userImg;
    private int driveStatus;
    private int onlineStatus;

    public int getUserId() {
        return userId;
    }

    public int getUserFriendId() {
        return userFriendId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getDriveStatus() {
        return driveStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }
}
