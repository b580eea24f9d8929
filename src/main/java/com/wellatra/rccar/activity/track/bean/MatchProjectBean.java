/*
 * Carries one heat's id and name, a match name, and a loosely typed columns value. Only matchName
 * can be changed through a setter.
 */
package com.wellatra.rccar.activity.track.bean;

/**
 * A contest heat (GET /heat/listHeat, /contest/listRound).
 */
public class MatchProjectBean {
    private int heatId;
    private String heatName;
    private String matchName;
    /**
     * Declared as Object, so callers must check or cast its runtime type before use. It is null
     * when never filled.
     */
    private Object columns;

    public int getHeatId() {
        return heatId;
    }

    public String getHeatName() {
        return heatName;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public Object getColumns() {
        return columns;
    }
}
