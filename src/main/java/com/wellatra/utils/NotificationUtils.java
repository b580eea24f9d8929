/*
 * Posts one notification that opens the app's splash activity when tapped. Each call registers the
 * channel, builds the content and a PendingIntent for the tap, then posts under a fixed id, so
 * each new notification replaces the previous one.
 */
package com.wellatra.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quaneza.viewutils.R;

public class NotificationUtils {

    private static final String CHANNEL_ID = "my_channel_id";
    private static final int NOTIFICATION_ID = 1;

    public static void sendNotification(Context context, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Registering an existing channel ID again with the same values changes nothing, so
        // repeating this on every send leaves the channel as it is.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "邀请消息", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_144)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Intent intent = new Intent();
        // NEW_TASK lets the activity start from a context that is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

        // The tap target is resolved by the class name "<package>.activity.SplashActivity", so
        // renaming that activity breaks the tap.
        ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".activity.SplashActivity");
        intent.setComponent(componentName);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it on
        // each call; from Android 12 (S) a mutability flag is required, and FLAG_MUTABLE is the
        // one chosen there.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
        );

        builder.setContentIntent(pendingIntent);

        notificationManager.notify(NOTIFICATION_ID, builder.build());


    }

}
