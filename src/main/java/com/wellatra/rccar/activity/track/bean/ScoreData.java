/*
 * One lap record of the current user: when it happened, on which track, the time achieved, and the
 * six car-part fields also found in RankBean. Every field is read-only.
 */
package com.wellatra.rccar.activity.track.bean;

/**
 * One of my lap records (GET /counter/listMyRecord).
 */
public class ScoreData {
    /**
     * Same type as RankBean.eventTime, so one conversion can serve both lists.
     */
    private long eventTime;
    private String trackName;
    private double grade;
    private String chassis;
    private String escInfo;
    private String servo;
    private String motor;
    private String controller;
    private String battery;

    public long getEventTime() {
        return eventTime;
    }

    public String getTrackName() {
        return trackName;
    }

    public double getGrade() {
        return grade;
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
