/*
 * Receives WeChat payment results. onCreate creates this activity's own IWXAPI and hands it the
 * launch intent, which calls back onReq or onResp. Both callbacks log the object as JSON and
 * finish the activity. Pay responses become EventBus MessageEvents, with a distinct code for
 * success, user cancel and any other error.
 */
package com.wellatra.rccar.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.log.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调接口
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is kept in a field because onNewIntent reuses it for later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (api.handleIntent(getIntent(), this)) {
            LogUtil.e("wxpay","success");
        } else {
            LogUtil.e("wxpay","failed");
            // When the SDK cannot handle the intent, no callback will arrive, so the activity
            // closes here.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent runs first so getIntent matches the intent now being handled.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                if (req instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    LogUtil.d("WXPayEntryActivity", showReq.message.messageExt);

                }
                break;
            default:
                break;
        }
        LogUtil.d("微信回执onReq-----",GsonUtil.toJson(req));
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post events; any other response type is just logged before finishing.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(MessageEvent.getInstance(-984, "PAY_SUCCESS"));
            }else if (BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode) {
                // Cancel and other errors carry the same "PAY_FAIL" text, so receivers must tell
                // them apart by the numeric code.
                EventBus.getDefault().post(MessageEvent.getInstance(-972, "PAY_FAIL"));
            }else{
                EventBus.getDefault().post(MessageEvent.getInstance(-973, "PAY_FAIL"));
            }
        }
        LogUtil.d("微信回执onResp-----",GsonUtil.toJson(resp));
        finish();
    }

}
