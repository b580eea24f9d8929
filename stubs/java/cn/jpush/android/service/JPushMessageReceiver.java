// Stand-in for JPush's receiver base class (push service, not served): turns JPushInterface's broadcasts into the callbacks the app overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the message, alias and register broadcasts sent by this stub's JPushInterface reach
        // a callback; JPush's own receiver also delivers notification, command and tag results to
        // the other methods.
        String kind = String.valueOf(intent.getStringExtra("kind"));
        if (kind.equals("message")) {
            CustomMessage m = new CustomMessage();
            m.message = intent.getStringExtra("message");
            onMessage(context, m);
        } else if (kind.equals("alias")) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra("sequence", 0), intent.getStringExtra("alias")));
        } else if (kind.equals("register")) {
            onRegister(context, intent.getStringExtra("rid"));
            onConnected(context, true);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
