/*
 * Read-only holder for a shop's name, code, contact person, address, avatar, bond and bond state.
 * It has no setters or constructor arguments, so its private fields get values only by reflection;
 * otherwise the getters return null or 0.
 */
package com.wellatra.rccar.bean;

/**
 * A shop's licence info (GET /business/getInfo). bondState 1 = bond paid.
 */
public class ShopInfoBase {
    private String busName;
    private String busCode;
    private String personName;
    private String address;
    private String avatar;
    private String bond;
    /**
     * Stays 0 when never set, so a missing value reads the same as an explicit 0.
     */
    private int bondState;

    public String getBusName() {
        return busName;
    }

    public String getBusCode() {
        return busCode;
    }

    public String getPersonName() {
        return personName;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBond() {
        return bond;
    }

    public int getBondState() {
        return bondState;
    }
}
