/*
 * Models one track as the list and detail calls return it. It holds name, remark, address, two
 * live counters, a type code and a status, all read-only ints or strings.
 */
package com.wellatra.utils.httpapi.bean;

/**
 * A track (GET /track/list, /track/getTrack/{id}). trackType 200 is a climbing track.
 */
public class TrackListBean {
    private int trackId;
    private String trackName;
    private String remark;
    private String address;
    /**
     * Both counters default to 0 when absent.
     */
    private int onLineNum;
    private int trackCarNum;
    /**
     * Only 200 has a meaning in this class's doc; other codes are left unnamed.
     */
    private int trackType;
    private int status;

    public int getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public int getTrackCarNum() {
        return trackCarNum;
    }

    public int getTrackType() {
        return trackType;
    }

    public int getStatus() {
        return status;
    }
}
