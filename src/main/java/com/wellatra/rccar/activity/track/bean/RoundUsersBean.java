/*
 * Data holder for one participant's entry in a round. It carries the participant's ids, rank,
 * display name and image, timing results, part configuration strings and an optional nested
 * MatchGroupBean. Every setter stores its value exactly as given, with no checking or conversion.
 * The six part fields have the same names as the parts that the timer list joins into its
 * description.
 */
package com.wellatra.rccar.activity.track.bean;

public class RoundUsersBean {
    /**
     * These timing fields sit beside the matching ones in matchGroup. The two sets are independent
     * and nothing here copies one into the other.
     */
    private long costTime;
    private long averageTime;
    private int circleNum;
    private String groupName;
    private int type;
    private int eventUserId;
    /**
     * An entry is identified by several separate ids: eventUserId, roundId and roundUserId.
     * Nothing here links or checks them against each other.
     */
    private int roundId;
    private int rankLevel;
    private String userName;
    /**
     * Held as given; nothing here resolves a relative path against a server address.
     */
    private String imageUrl;
    /**
     * 底盘配置
     */
    private String chassis;
    /**
     * 电调配置
     */
    private String escInfo;
    /**
     * 电机配置
     */
    private String motor;
    /**
     * 舵机配置
     */
    private String servo;
    /**
     * 控制器配置
     */
    private String controller;
    /**
     * 电池配置
     */
    private String battery;
    /**
     * 终端编号
     */
    private String counterCode;

    private int roundUserId;

    private String prop;

    /**
     * Null until setMatchGroup is called, so callers reading it must handle null.
     */
    private MatchGroupBean matchGroup;

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    /**
     * Returns the stored object itself, so changes made through it also show up in this bean.
     */
    public MatchGroupBean getMatchGroup() {
        return matchGroup;
    }

    /**
     * Keeps the reference passed in, so later changes to that MatchGroupBean also show up here.
     */
    public void setMatchGroup(MatchGroupBean matchGroup) {
        this.matchGroup = matchGroup;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoundUserId() {
        return roundUserId;
    }

    public void setRoundUserId(int roundUserId) {
        this.roundUserId = roundUserId;
    }

    public int getEventUserId() {
        return eventUserId;
    }

    public void setEventUserId(int eventUserId) {
        this.eventUserId = eventUserId;
    }

    public int getRoundId() {
        return roundId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(long averageTime) {
        this.averageTime = averageTime;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getEscInfo() {
        return escInfo;
    }

    public void setEscInfo(String escInfo) {
        this.escInfo = escInfo;
    }

    public String getMotor() {
        return motor;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }

    public String getServo() {
        return servo;
    }

    public void setServo(String servo) {
        this.servo = servo;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }
}
