/*
 * Receives WeChat SDK callbacks for login and mini-program launches. A launch or new intent is
 * handed to the application's shared wxApi, which calls back onReq or onResp on this activity, and
 * both callbacks finish it. A successful auth response is posted on EventBus as WX_LOGIN_SUCCESS,
 * carrying the response as JSON. Its code is also broadcast under WxAuthResultReceiver's success
 * action. User cancel and other errors broadcast their own actions without a code.
 */
package com.wellatra.rccar.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.MainApplication;
import com.wellatra.threesdk.receiver.WxAuthResultReceiver;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调接口
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Remembers the last auth code that was broadcast, so a repeated delivery of the same code
     * sends no second broadcast, while the EventBus post still happens each time.
     */
    private String finalCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launch intent and calls back onReq or onResp on this activity.
        // onReq and onResp call finish(); an intent that cannot be handled finishes here.
        if (MainApplication.wxApi.handleIntent(getIntent(), this)) {
            LogUtil.d("wx", "success");
        } else {
            LogUtil.e("wx", "failed");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the original launch intent.
        setIntent(intent);
        // The return value is not checked here; handled intents finish the activity through onReq
        // or onResp.
        MainApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // The instanceof test guards the cast below; other request types skip logging and
                // just finish.
                if (baseReq instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                    LogUtil.d("WXEntryActivity", req.message.messageExt);

                }
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast relies on the COMMAND_SENDAUTH type checked above.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.WX_LOGIN_SUCCESS, GsonUtil.toJson(authResp)));

                if(!finalCode.equals(code)){
                    Intent intent = new Intent(WxAuthResultReceiver.ACTION_WX_AUTH_SUCCESS);
                    intent.putExtra("code", code);
                    // finalCode is updated before sending, so a callback triggered by the
                    // broadcast that delivers the same code again is filtered.
                    finalCode = code;
                    sendBroadcast(intent);
                }
            } else if (BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode) {
                Intent intent = new Intent(WxAuthResultReceiver.ACTION_WX_AUTH_CANCEL);
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent(WxAuthResultReceiver.ACTION_WX_AUTH_FAILED);
                sendBroadcast(intent);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast relies on the COMMAND_LAUNCH_WX_MINIPROGRAM type; extMsg is the text passed
            // back when returning from the mini program.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            LogUtil.d("WXEntryActivity", launchMiniProgramResp.extMsg);
            ToastUtils.showToast("WXLaunchMiniProgram");
        }
        int openOrAuth = MainApplication.wxState;
        // Finishes after every response type, including types matching neither branch.
        finish();
    }
}
