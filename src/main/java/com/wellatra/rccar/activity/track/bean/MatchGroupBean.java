/*
 * Plain data holder for a match group: a name, a current value, two time figures stored as longs,
 * and a lap count, all with getters and setters that do no checking.
 */
package com.wellatra.rccar.activity.track.bean;

public class MatchGroupBean {
    private int current;
    private String groupName;

    //平均用时
    private long averageTime;

    //花费时间
    private long costTime;

    //圈数
    private int circleNum;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stored separately from costTime and circleNum; nothing here works it out from them, so
     * whoever fills the bean must keep the three consistent.
     */
    public long getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(long averageTime) {
        this.averageTime = averageTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }
}
