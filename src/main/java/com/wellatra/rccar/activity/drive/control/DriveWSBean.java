/*
 * Holds one decoded socket message: a type, a text, two counts, a token and a room id. Only
 * getters exist, so nothing in this class fills the fields.
 */
package com.wellatra.rccar.activity.drive.control;

/**
 * A message of the drive and room sockets.
 */
public class DriveWSBean {
    private String type;
    private String message;
    private int availableNum;
    private int driveNum;
    private String token;
    private String roomId;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public int getDriveNum() {
        return driveNum;
    }

    public String getToken() {
        return token;
    }

    public String getRoomId() {
        return roomId;
    }
}
