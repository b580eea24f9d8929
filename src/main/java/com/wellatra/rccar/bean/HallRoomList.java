/*
 * Plain holder for one hall room: id, name, car type, current and total people counts, and status.
 * It is filled only through setters, since none of its fields has a getter.
 */
package com.wellatra.rccar.bean;

/**
 * A room of the demo hall list.
 */
public class HallRoomList {
    private String roomId;
    private String roomName;
    private int carType;
    private int peopleNum;
    private int peopleSum;
    private int status;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setPeopleSum(int peopleSum) {
        this.peopleSum = peopleSum;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
