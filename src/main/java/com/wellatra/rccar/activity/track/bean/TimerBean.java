/*
 * Describes a timer and the parts of the car it is fitted to. Every field except counterId has a
 * setter, so an instance can be filled field by field before the reflective send. counterCode can
 * be set but has no getter, and counterId can be read but has no setter.
 */
package com.wellatra.rccar.activity.track.bean;

/**
 * A personal timer (transponder) and the car it is on (GET /counter/listMineCounter). Its declared
 * fields are sent by reflection (PersonalTimerManageActivity.convertToMap): declare no others.
 */
public class TimerBean {
    /**
     * Without a setter this stays 0 on an instance built in the app, unless the field is written
     * directly. It is still a declared field, so the reflective send includes it.
     */
    private int counterId;
    /**
     * Write-only in this class: set through setCounterCode and read by no getter, so it leaves the
     * object only through the reflective field copy.
     */
    private String counterCode;
    private String counterName;
    private String chassis;
    private String escInfo;
    private String servo;
    private String motor;
    private String controller;
    private String battery;
    /**
     * A plain int, so a new instance starts at 0, which is not the "on" value, until setStatus(1)
     * is called.
     */
    private int status; // 1 = on

    public int getCounterId() {
        return counterId;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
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

    public String getServo() {
        return servo;
    }

    public void setServo(String servo) {
        this.servo = servo;
    }

    public String getMotor() {
        return motor;
    }

    public void setMotor(String motor) {
        this.motor = motor;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
