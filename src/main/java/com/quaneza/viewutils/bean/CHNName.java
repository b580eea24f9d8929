/*
 * Mutable holder that pairs a display name with an integer id and a selection flag; neither
 * constructor sets the flag, so it starts false.
 */
package com.quaneza.viewutils.bean;

public class CHNName {
    private String name;
    private int CHNid;
    private boolean selected;

    public CHNName() {
    }

    public CHNName(String name, int CHNid) {
        this.name = name;
        this.CHNid = CHNid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCHNid() {
        return CHNid;
    }

    public void setCHNid(int CHNid) {
        this.CHNid = CHNid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
