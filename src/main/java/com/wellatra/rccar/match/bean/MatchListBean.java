/*
 * Mutable holder for a contest's id, title, description, location and time; every field except id
 * has a setter.
 */
package com.wellatra.rccar.match.bean;

/**
 * A contest of the demo contest list. time is "yyyy-MM-dd ...".
 */
public class MatchListBean {
    /**
     * No setter exists for id in this class, so on a new instance getId returns 0.
     */
    private int id;
    private String title;
    private String desc;
    private String location;
    private String time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
