package com.wellatra.rccar.bean;

/**
 * Drive time left (minutes) and the drive token.
 */
public class DriveParamBean {
    private int totalNum;
    private String token;

    public int getTotalNum() {
        return totalNum;
    }

    public String getToken() {
        return token;
    }
}
