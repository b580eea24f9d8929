/*
 * Holds a private letter before it is sent: the receiver's user id and the text in remark, with
 * receiveUserId staying 0 until it is set.
 */
package com.wellatra.utils.httpapi.bean;

/**
 * A private letter to send.
 */
public class ChatBodyBean {
    private int receiveUserId;
    private String remark;

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
