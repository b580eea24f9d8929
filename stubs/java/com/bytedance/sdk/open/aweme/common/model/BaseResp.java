// Stand-in for Douyin OpenSDK's response base (sign-in/share service, not rebuilt): type and error code.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    /** 0 success, -2 cancelled. */
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
