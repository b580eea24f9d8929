/*
 * Profile and account figures of the current user. Most fields are read-only; tel, realName and
 * idcard also have setters, so those three can be changed on an existing instance.
 */
package com.wellatra.rccar.bean;

/**
 * The logged-in user from GET /user. sexType is the display text; amount is the balance, point the
 * mall points, driveDuration in minutes; isVip 0 means no membership.
 */
public class LoginUser {
    private int userId;
    private String userName;
    private String imageUrl;
    private String tel;
    private String remark;
    /**
     * Already display text, so it is shown as-is rather than mapped from a code.
     */
    private String sexType;
    /**
     * Like city, this is free text; nothing here checks its format.
     */
    private String birthDay;
    private String city;
    private String realName;
    private String idcard;
    /**
     * Stored as a double, so callers choose the decimal places when showing it, e.g. 12.5 shown as
     * 12.50.
     */
    private double amount;
    private int point;
    /**
     * Whole minutes only; e.g. 90 means an hour and a half of drive time.
     */
    private int driveDuration;
    /**
     * Any non-zero value counts as a member, given the class rule that 0 means none.
     */
    private int isVip;
    private int forumLevel;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRemark() {
        return remark;
    }

    public String getSexType() {
        return sexType;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getCity() {
        return city;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public double getAmount() {
        return amount;
    }

    public int getPoint() {
        return point;
    }

    public int getDriveDuration() {
        return driveDuration;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getForumLevel() {
        return forumLevel;
    }
}
