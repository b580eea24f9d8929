/*
 * Receives JPush SDK callbacks and relays some of them into the app. Custom messages are
 * re-broadcast inside the package and also posted on the EventBus as PUSH_MESSAGE. Tapping a
 * notification opens NewMainActivity with the title, the content and the extras attached. Alias
 * results are posted as PUSH_DATA, and registration sends its own broadcast. Command 10000 logs
 * the vendor-channel token and the JPush registration ID, and the remaining callbacks only log or
 * defer to the superclass.
 */
package com.wellatra.threesdk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Iterator;

public class PushMessageService extends JPushMessageReceiver{

    private static final String TAG = "PushMessageService";

    /**
     * The same text reaches two kinds of listener. Broadcast receivers get it through an intent
     * held to this package by setPackage, with the text under "msg". EventBus subscribers get it
     * as a PUSH_MESSAGE event.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.es(TAG, "[onMessage] " + customMessage);
        Intent intent = new Intent("com.wellatra.rccar.message");
        intent.setPackage(context.getPackageName());
        intent.putExtra("msg", customMessage.message);
        context.sendBroadcast(intent);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.PUSH_MESSAGE, customMessage.message));
    }

    /**
     * Title, alert and raw extras are stored under JPush-style key names. Any exception while
     * building the intent or starting the activity is caught and printed. The superclass callback
     * still runs afterwards in either case.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtil.es(TAG, "[onNotifyMessageOpened] " + message);
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, NewMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            bundle.putString("cn.jpush.android.EXTRA", message.notificationExtras);
            // Each extra (value1, value2, ...) also goes under its own key, where NewMainActivity
            // routes it.
            JSONObject extras = new JSONObject(TextUtils.isEmpty(message.notificationExtras) ? "{}" : message.notificationExtras);
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, extras.optString(key));
            }
            i.putExtras(bundle);
            // NEW_TASK is required to start an activity from a non-activity context such as this
            // receiver's. CLEAR_TOP reuses an existing NewMainActivity in the task and finishes
            // the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onNotifyMessageOpened(context, message);
    }

    /**
     * Buttons are told apart by the action-extra string, and a missing extra logs and returns
     * early. Each of the three known values, and any unknown one, only produces a log line.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

        LogUtil.es(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null){
            LogUtil.es(TAG,"ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");// 利用该字段来区分不同的按钮
            return;
        }

        if (nActionExtra.equals("my_extra1")) {
            LogUtil.es(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtil.es(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtil.es(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtil.es(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.es(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtil.es(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * The registration ID passed in is only logged. The broadcast carries just the register
     * action, with no extras.
     */
    @Override
    public void onRegister(Context context, String s) {
        LogUtil.es(TAG, "[onRegister] " + s);
        Intent intent =new Intent("com.wellatra.rccar.register");
        context.sendBroadcast(intent);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        LogUtil.es(TAG, "[onConnected] " + b);
    }

    /**
     * Only command 10000 with non-null extras is handled. It reads the vendor token and the
     * platform code, turns the code into a vendor name for the log, and then logs the JPush
     * registration ID.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {

        LogUtil.es(TAG, "[onCommandResult] " + cmdMessage);
        // 10000: 厂商通道 token 回调
        if(cmdMessage != null && cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            String token = cmdMessage.extra.getString("token");
            int platform = cmdMessage.extra.getInt("platform");
            String platformStr = "";
            // Codes not listed here, such as 9, fall through to "unkown". The name is used only in
            // the log line below.
            switch (platform) {
                case 1:
                    platformStr = "小米";
                    break;
                case 2:
                    platformStr = "华为";
                    break;
                case 3:
                    platformStr = "魅族";
                    break;
                case 4:
                    platformStr = "OPPO";
                    break;
                case 5:
                    platformStr = "VIVO";
                    break;
                case 6:
                    platformStr = "ASUS";
                    break;
                case 7:
                    platformStr = "荣耀";
                    break;
                case 8:
                    platformStr = "FCM";
                    break;
                case 16:
                    platformStr = "NIO";
                    break;
                default:
                    platformStr = "unkown";
                    break;
            }

            LogUtil.es(TAG, "获取到" + platformStr + "的 token:" + token);

            // Read here only for logging; the ID is neither stored nor sent anywhere.
            String rid = JPushInterface.getRegistrationID(context);
            LogUtil.es(TAG, "获取到极光推送的 registrationID:" + rid);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * The alias is posted through the MessageEvent factory as PUSH_DATA with no check on the
     * result. Subscribers therefore receive whatever alias the result carries.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

        LogUtil.es(TAG, "action - " + "onAliasOperatorResult, sequence:" + jPushMessage.getSequence() + ",alias:" + jPushMessage.getAlias());
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.PUSH_DATA, jPushMessage.getAlias()));
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtil.es(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);

    }
}
