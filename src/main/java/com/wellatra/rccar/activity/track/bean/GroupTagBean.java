/*
 * Holds one contest group as plain data: its id, name and a round id, plus a nested list of
 * rounds, each with its own id and name. Setters exist only for the three top-level scalar fields.
 */
package com.wellatra.rccar.activity.track.bean;

import java.util.List;

/**
 * A contest group with its rounds (GET /heat/listGroup).
 */
public class GroupTagBean {
    private int groupId;
    private String groupName;
    private int roundId;
    /**
     * There is no setter, so this stays null unless the field is written directly. Callers must
     * handle null as well as an empty list.
     */
    private List<RoundList> roundList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getRoundId() {
        return roundId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    public List<RoundList> getRoundList() {
        return roundList;
    }

    /**
     * Read-only pair of round id and name; both keep their defaults (0, null) when never filled.
     */
    public static class RoundList {
        private int roundId;
        private String roundName;

        public int getRoundId() {
            return roundId;
        }

        public String getRoundName() {
            return roundName;
        }
    }
}
