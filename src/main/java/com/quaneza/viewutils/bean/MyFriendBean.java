/*
 * Mutable holder of a friend's id, name and home id plus a selected flag. Each field has a plain
 * getter and setter with no checks, and no method links the selected flag to the other fields.
 */
package com.quaneza.viewutils.bean;

/**
 * A friend to pick in the chat and voice-call windows.
 */
public class MyFriendBean {
    private String id;
    private String name;
    private int homeId;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
