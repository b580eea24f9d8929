// Stand-in for JPush's notification message (push service, not served).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle, notificationContent, notificationExtras;
}
