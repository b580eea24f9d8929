/*
 * Turns WeChat payment result broadcasts into calls on the callback passed to the constructor. The
 * action string chooses success, cancel or failure, and none of the three calls passes data from
 * the intent. The action is logged after the dispatch.
 */
package com.wellatra.threesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatra.utils.log.LogUtil;

public class WxPayResultReceiver extends BroadcastReceiver {

    /**
     * Senders must use these exact strings as the intent action, and the receiver must be
     * registered for them to be matched below.
     */
    public static String ACTION_WX_PAY_SUCCESS = "com.wellatra.rccar.action_wx_pay_success";
    public static String ACTION_WX_PAY_CANCEL = "com.wellatra.rccar.action_wx_pay_cancel";
    public static String ACTION_WX_PAY_FAILED = "com.wellatra.rccar.action_wx_pay_failed";
    private WxPayFinishInterface mInterface;

    public WxPayResultReceiver(WxPayFinishInterface mInterface){
        this.mInterface = mInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action that matches none of the three calls no callback but is still logged. A null
        // action throws at equals.
        String action = intent.getAction();
        if (action.equals(ACTION_WX_PAY_SUCCESS)){
            mInterface.paySuccess();
        }else if (action.equals(ACTION_WX_PAY_CANCEL)){
            mInterface.orderCancel();
        }else if (action.equals(ACTION_WX_PAY_FAILED)){
            mInterface.orderFailed();
        }
        LogUtil.d("微信支付回执-------", action);
    }

    public interface WxPayFinishInterface{
        /**
         * 支付成功
         */
        void paySuccess();
        /**
         * 取消支付
         */
        void orderCancel();
         /**
         * 订单失败
          */
        void orderFailed();
    }
}
