// Stand-in for Douyin OpenSDK's request base (sign-in/share service, not rebuilt).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
