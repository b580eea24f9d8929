// Stand-in for Douyin OpenSDK (sign-in/share service, not rebuilt): no Douyin app here, so an authorization comes back cancelled through the app's entry activity and sharing is unsupported.
package com.bytedance.sdk.open.douyin;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    static final String EXTRA_TYPE = "douyin_resp_type", EXTRA_CODE = "douyin_resp_code", EXTRA_MSG = "douyin_resp_msg";
    private static DouYinOpenConfig config;

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    public static DouYinOpenApi create(Context context) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                // Returns false when init was never called or no entry activity is named.
                // Otherwise it always reports a cancel (-2) to that activity and opens nothing,
                // whereas the real SDK opens Douyin or its web sign-in.
                if (config == null || request.callerLocalEntry == null) return false;
                Intent intent = new Intent().setClassName(context, request.callerLocalEntry)
                        .putExtra(EXTRA_TYPE, request.getType()).putExtra(EXTRA_CODE, -2)
                        .putExtra(EXTRA_MSG, "抖音未安装").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                // Only intents built by authorize here carry these extras, so any other intent
                // goes to onErrorIntent; the real SDK reads the result extras Douyin itself sends
                // back.
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                if (intent.getIntExtra(EXTRA_TYPE, 0) == Authorization.TYPE) {
                    Authorization.Response resp = new Authorization.Response();
                    resp.errorCode = intent.getIntExtra(EXTRA_CODE, -1);
                    resp.errorMsg = intent.getStringExtra(EXTRA_MSG);
                    handler.onResp(resp);
                }
                return true;
            }

            @Override
            public boolean isAppSupportShareToContacts() {
                return false;
            }

            @Override
            public boolean shareToContacts(ShareToContact.Request request) {
                return false;
            }
        };
    }
}
