/*
 * Turns WeChat authorization result broadcasts into calls on the callback passed to the
 * constructor. The action string chooses success, cancel or failure, and success forwards the
 * "code" extra. The action is logged after the dispatch.
 */
package com.wellatra.threesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatra.utils.log.LogUtil;

public class WxAuthResultReceiver extends BroadcastReceiver {

    /**
     * Senders must use these exact strings as the intent action. The receiver must also be
     * registered for them, because onReceive compares the action against each one.
     */
    public static String ACTION_WX_AUTH_SUCCESS = "com.wellatra.rccar.action_wx_auth_success";
    public static String ACTION_WX_AUTH_CANCEL = "com.wellatra.rccar.action_wx_auth_cancel";
    public static String ACTION_WX_AUTH_FAILED = "com.wellatra.rccar.action_wx_auth_failed";
    private WxAuthInterface mInterface;

    public WxAuthResultReceiver(WxAuthInterface mInterface){
        this.mInterface = mInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action that matches none of the three calls no callback but is still logged. A null
        // action throws at equals.
        String action = intent.getAction();
        if (action.equals(ACTION_WX_AUTH_SUCCESS)){
            mInterface.authSuccess(intent.getStringExtra("code"));
        }else if (action.equals(ACTION_WX_AUTH_CANCEL)){
            mInterface.authCancel();
        }else if (action.equals(ACTION_WX_AUTH_FAILED)){
            mInterface.authFailed();
        }
        LogUtil.d("微信授权回执-------", action);
    }

    public interface WxAuthInterface{
        /**
         * 授权成功
         */
        void authSuccess(String code);
        /**
         * 取消授权
         */
        void authCancel();
         /**
         * 授权失败
          */
        void authFailed();
    }
}
