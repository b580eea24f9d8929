// Stand-in for JPush (push service, not served): registration, alias and stop/resume state on this device; pushCustomMessage plays the push server.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    /** The broadcast the app's JPushMessageReceiver is registered for in the manifest. */
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("rid")) p.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        deliver(context, new Intent().putExtra("kind", "register").putExtra("rid", p.getString("rid", "")));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        deliver(context, new Intent().putExtra("kind", "alias").putExtra("sequence", sequence).putExtra("alias", alias));
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** The push server sends a custom message; it arrives unless push is stopped or never initialised. */
    public static boolean pushCustomMessage(Context context, String message) {
        if (isPushStopped(context) || getRegistrationID(context).isEmpty()) return false;
        deliver(context, new Intent().putExtra("kind", "message").putExtra("message", message));
        return true;
    }

    private static void deliver(Context context, Intent intent) {
        context.sendBroadcast(intent.setAction(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName()));
    }
}
