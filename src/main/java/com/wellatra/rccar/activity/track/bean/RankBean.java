/*
 * One row of a lap-time ranking: who drove, their picture, the time, when it was set, and the six
 * car-part fields. Every field is read-only through a getter.
 */
package com.wellatra.rccar.activity.track.bean;

/**
 * A lap-time ranking row (GET /counter/list4Order).
 */
public class RankBean {
    private String userName;
    private String imageUrl;
    private double grade; // seconds
    /**
     * Kept as a raw long, unlike the text createTime in MatchScoresBean, so callers convert it to
     * a date themselves.
     */
    private long eventTime;
    private String chassis;
    private String escInfo;
    private String servo;
    private String motor;
    private String controller;
    private String battery;

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getGrade() {
        return grade;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getChassis() {
        return chassis;
    }

    public String getEscInfo() {
        return escInfo;
    }

    public String getServo() {
        return servo;
    }

    public String getMotor() {
        return motor;
    }

    public String getController() {
        return controller;
    }

    public String getBattery() {
        return battery;
    }
}
