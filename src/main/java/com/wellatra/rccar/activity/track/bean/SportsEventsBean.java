/*
 * Holds one event's figures: ids, sign-up count and maximum, a status, a serial number and a sort
 * flag, together with the list of its MatchProjectBean projects. The bean owns that list. The
 * setter copies elements into the internal list, and the getter returns the internal list itself,
 * so callers can change it in place.
 */
package com.wellatra.rccar.activity.track.bean;

import java.util.ArrayList;
import java.util.List;

/***
 * 赛事（大项）
 */
public class SportsEventsBean {
    private int eventId;
    private String eventName;
    private int contestId;
    private int signNum;
    /**
     * No check keeps signNum within maxNum; both are stored as given.
     */
    private int maxNum;
    private int contestStatus;
    private int eventUserId;
    /**
     * Starts false and changes only through setSort.
     */
    private boolean isSort = false;

    private String serialNum;

    /**
     * Final and created here, so the reference is never null and only its contents change.
     */
    private final List<MatchProjectBean> projectBeans = new ArrayList<>();

    /**
     * Returns the live list, so adding or removing elements through it changes this bean directly.
     */
    public List<MatchProjectBean> getProjectBeans() {
        return projectBeans;
    }

    /**
     * The list is cleared before the copy. Passing the list from getProjectBeans therefore leaves
     * it empty, and passing null throws from addAll after the clear, which also leaves the list
     * empty.
     */
    public void setProjectBeans(List<MatchProjectBean> projectBeans) {
        this.projectBeans.clear();
        this.projectBeans.addAll(projectBeans);
    }



    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getContestId() {
        return contestId;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getContestStatus() {
        return contestStatus;
    }

    public void setContestStatus(int contestStatus) {
        this.contestStatus = contestStatus;
    }

    public int getEventUserId() {
        return eventUserId;
    }

    public void setEventUserId(int eventUserId) {
        this.eventUserId = eventUserId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }
}
