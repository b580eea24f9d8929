/*
 * Write-only holder for a user's id, name, icons, VIP type and driving time; it has setters but no
 * getters.
 */
package com.wellatra.rccar.bean;

/**
 * A post author shown in the demo news list.
 */
public class UserInfoBean {
    private String userId;
    private String userName;
    private String userIcon;
    private String vipIcon;
    private String vipType;
    private int drivingTime;

    /**
     * None of the setters checks its argument, so null strings and any int value are stored as
     * given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setDrivingTime(int drivingTime) {
        this.drivingTime = drivingTime;
    }
}
