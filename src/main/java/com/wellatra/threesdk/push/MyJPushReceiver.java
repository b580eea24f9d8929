/*
 * Broadcast receiver that, on each delivery, makes sure the notification manager is cached in a
 * field and then logs the intent's action at debug level.
 */
package com.wellatra.threesdk.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatra.utils.log.LogUtil;

public class MyJPushReceiver extends BroadcastReceiver {

    private static final String TAG = "MyJPushReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lookup runs only on the first broadcast this instance receives. Later deliveries to
        // the same instance reuse the stored manager.
        if (null == nm) { nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); }
        intent.getExtras();
        LogUtil.d(TAG, "onReceive - " + intent.getAction());
    }

    /**
     * 接收标准广播(通知)
     * @param context
     * @param bundle
     */
    private void receivingNotification(Context context, Bundle bundle) {

    }

    /**
     * 打开通知
     * @param context
     * @param bundle
     */
    private void openNotification(Context context, Bundle bundle) {

    }
}
