/*
 * Acts as the screen the Douyin open SDK returns to: onCreate builds the SDK API object and hands
 * it the launching intent. The SDK then calls back into onReq, onResp or onErrorIntent on this
 * same activity. A successful authorization response is turned into JSON and posted on the default
 * EventBus as a login-success event. A failed one shows a toast, and both onResp and onErrorIntent
 * finish the activity.
 */
package com.wellatra.rccar.douyinapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.log.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class DouYinEntryActivity extends BaseActivity implements IApiEventHandler {
    DouYinOpenApi douYinOpenApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Must follow the create call on the line above, since this activity is passed as the
        // handler that receives the callbacks below.
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.e("DouYinEntryActivity --- onReq");
    }

    /**
     * 收到响应后的回调，授权成功时通过EventBus发出授权结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.e("DouYinEntryActivity --- onResp");
        // 2: 授权响应
        if (baseResp.getType() == 2) {
            // The cast is done only inside the type check, so responses of other types never reach
            // it.
            Authorization.Response response = (Authorization.Response) baseResp;
            if (baseResp.isSuccess()) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.DY_LOGIN_SUCCESS, GsonUtil.toJson(response)));
            } else {
                Toast.makeText(this, "授权失败" + response.grantedPermissions, Toast.LENGTH_LONG).show();
            }
        }
        // Runs for every response, authorized or not, so the activity closes after any result.
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        LogUtil.e("DouYinEntryActivity --- onErrorIntent");
        Toast.makeText(this, "intent出错啦", Toast.LENGTH_LONG).show();
        finish();
    }
}
