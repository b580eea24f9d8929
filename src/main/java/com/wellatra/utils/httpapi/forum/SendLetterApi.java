/*
 * Sends the receiver's id and the letter text as the body of a fixed-path request.
 */
package com.wellatra.utils.httpapi.forum;

import com.hjq.http.config.IRequestApi;

/**
 * Sends a private letter (POST JSON).
 */
public class SendLetterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/message/sendLetter";
    }

    private int receiveUserId;
    private String remark;

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
