// Stand-in for Douyin OpenSDK's client config (sign-in/share service, not rebuilt).
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
