/*
 * Read-only record of one contest result: the driver's name and picture, the grade, how it is
 * counted, a creation time kept as text, and six car-part fields. With no setters, every field
 * keeps what was written into it directly, or its default.
 */
package com.wellatra.rccar.activity.track.bean;

/**
 * A contest result (GET /track/getContestScore). countsType "num" counts laps.
 */
public class MatchScoresBean {
    private String userName;
    private String imageUrl;
    /**
     * What this number means depends on countsType. For "num" it is a lap count held in a double,
     * e.g. 12 laps reads 12.0.
     */
    private double grade;
    private String countsType;
    /**
     * Text, not a number, so callers format or parse it themselves.
     */
    private String createTime;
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

    public String getCountsType() {
        return countsType;
    }

    public String getCreateTime() {
        return createTime;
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
