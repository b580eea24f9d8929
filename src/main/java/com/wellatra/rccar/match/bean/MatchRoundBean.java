/*
 * Mutable holder for one round-table row: type and title can be set and read, while matchId and
 * time can only be set.
 */
package com.wellatra.rccar.match.bean;

/**
 * A row of the demo round table: type 0 header, 1 row.
 */
public class MatchRoundBean {
    private int matchId;
    /**
     * Stored as given; nothing here limits it to the header and row values.
     */
    private int type;
    private String title;
    private String time;

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
