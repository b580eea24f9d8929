/*
 * Read-only message holding the sender's customer id and its text.
 */
package com.wellatra.rccar.bean;

/**
 * One message of a conversation.
 */
public class PlList {
    private int customerId;
    private String remark;

    public int getCustomerId() {
        return customerId;
    }

    public String getRemark() {
        return remark;
    }
}
