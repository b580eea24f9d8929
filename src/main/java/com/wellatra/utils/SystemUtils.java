/*
 * Static helpers with no shared state. They cover the device model and Android release, the
 * release channel read from the app's manifest meta-data, a prompt that leads to the system
 * notification settings, recursive deletion of the cache folders, Base64 audio files kept in the
 * app's external "audio" folder, and the texts shown for times, amounts, names and phone numbers.
 * The time helpers build on one another: stringTimeFormat trims the server's timestamp,
 * stringTimeFormatYMD cuts that to the date, and calculateDateDifference parses the trimmed form
 * into a relative age. Methods that call MainApplication.getApp() need the application to exist
 * first.
 */
package com.wellatra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts, notification permission, files, and the time, money and privacy formats shown by
 * the screens.
 */
public class SystemUtils {

    /**
     * Returns the value as it is. Hidden keys stay hidden.
     */
    public static String getKeyDecode(String value) {
        return value;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getSystemVesion() {
        return Build.VERSION.RELEASE;
    }

    /** The manifest's meta-data RELEASE_CHANNEL, "release" if absent. */
    public static String getReleaseChannel() {
        try {
            MainApplication app = MainApplication.getApp();
            // Without the GET_META_DATA flag the returned ApplicationInfo carries no metaData
            // bundle, and the channel would always fall back.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; a missing or empty
            // value also ends up as "release".
            String channel = info.metaData == null ? null : info.metaData.getString("RELEASE_CHANNEL");
            return TextUtils.isEmpty(channel) ? "release" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "release";
        }
    }

    /**
     * The throwable is only logged at error level under the tag "SystemUtils"; nothing is
     * rethrown, so the caller carries on.
     */
    public static void crash(Throwable e) {
        Log.e("SystemUtils", "crash", e);
    }

    /** Asks (dialog_notification) to turn notifications on when they are off. */
    public static void processNotification(Activity activity) {
        // The early return means the dialog appears only while notifications are off, so calling
        // this on every screen start is harmless once they are on.
        if (isNotificationEnabled(activity)) {
            return;
        }
        View view = View.inflate(activity, R.layout.dialog_notification, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        // The dialog is dismissed before the settings page is opened, and the page is opened in a
        // new task.
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dialog.dismiss();
            openNotification(activity, true);
        });
        view.findViewById(R.id.tv_disagree).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings, in a new task if newTask. */
    public static void openNotification(Activity activity, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        if (newTask) {
            // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task instead of on top of
            // this activity's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void clearCache(Context context) {
        // getExternalCacheDir() can be null when external storage is unavailable; deleteDir treats
        // null as already gone.
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /** Deletes the folder's content and the folder itself. */
    public static boolean deleteDir(File dir) {
        // A null or missing folder counts as deleted and returns true.
        if (dir == null || !dir.exists()) {
            return true;
        }
        // listFiles() returns null for a plain file, so a file skips the loop and goes straight to
        // delete().
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored; if one child can't be removed, the folder
                // stays non-empty and the final delete() returns false.
                deleteDir(child);
            }
        }
        // The folder itself is removed as well, and the result reflects only this top-level
        // delete.
        return dir.delete();
    }

    public static File getExternalAppCacheDir() {
        return MainApplication.getApp().getExternalCacheDir();
    }

    public static File getFileByPath(String path) {
        // A null or empty path gives null, which isFileExists then reports as absent.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static File audioFile(String name) {
        // audioFile, base64ToAudioFile and isAudioFileExist all resolve the name against this same
        // folder.
        return new File(MainApplication.getApp().getExternalFilesDir("audio"), name);
    }

    /** Writes the Base64 audio data to the file named name in the audio folder. */
    public static File base64ToAudioFile(String base64, String name) {
        File file = audioFile(name);
        // Opening the stream creates or truncates the file, and try-with-resources closes it on
        // every path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Base64.decode throws IllegalArgumentException on malformed input. That exception is
            // caught like an I/O failure, and the file is left empty.
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The file is returned even when the write failed, so the result alone doesn't show
        // whether it holds the audio.
        return file;
    }

    public static boolean isAudioFileExist(String name) {
        return audioFile(name).exists();
    }

    /** "2025-01-02T03:04:05.000+08:00" → "2025-01-02 03:04:05". */
    public static String stringTimeFormat(String time) {
        if (time == null) {
            return "";
        }
        // Input of 19 characters or fewer is only given a space for 'T' and otherwise kept, e.g.
        // "2025-01-02 03:04" stays as it is.
        String text = time.replace('T', ' ');
        return text.length() > 19 ? text.substring(0, 19) : text;
    }

    /** The date part, "yyyy-MM-dd". */
    public static String stringTimeFormatYMD(String time) {
        String text = stringTimeFormat(time);
        // A null time becomes "" in stringTimeFormat and passes through unchanged here.
        return text.length() > 10 ? text.substring(0, 10) : text;
    }

    /** 刚刚 / N分钟前 / N小时前 / N天前 (within 30 days), else the date. */
    public static String calculateDateDifference(String time) {
        try {
            // A new SimpleDateFormat is built on each call because the class isn't thread-safe.
            // The string is parsed in the device's time zone, since the offset was cut off. A null
            // time becomes "", which fails to parse and reaches the catch.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(stringTimeFormat(time));
            // Integer division truncates, e.g. 119 minutes gives "1小时前". A time in the future
            // gives a negative count and falls into "刚刚".
            long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                // For example, 4260 minutes (2 days 23 hours) gives 4260 / 1440 = 2, so "2天前".
                // From 43200 minutes (30 days) on, the date is shown.
                return minutes / (24 * 60) + "天前";
            }
            return stringTimeFormatYMD(time);
        } catch (Exception e) {
            // Any parse failure shows the raw input, or "" for null.
            return time == null ? "" : time;
        }
    }

    public static String formatCommentTime(String time) {
        return calculateDateDifference(time);
    }

    public static String getTimeYMDHM() {
        // Current device time in the device's zone, precise to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String doubleFormatRetain2(double value) {
        // Locale.US keeps '.' as the decimal separator whatever the device language is, e.g. 3
        // gives "3.00".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String double2String(String unit, double value) {
        // The unit comes before the number, e.g. ("¥", 12.5) gives "¥12.50".
        return unit + doubleFormatRetain2(value);
    }

    /** Milliseconds as seconds with three decimals, e.g. 12345 → "12.345s". */
    public static String longToDouble(long millis) {
        return String.format(Locale.US, "%.3fs", millis / 1000.0);
    }

    /** Keeps the first character: "张三丰" → "张**". */
    public static String nameAddPrivacy(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // One '*' is added for each character after the first, so a one-character name comes back
        // unchanged.
        StringBuilder text = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            text.append('*');
        }
        return text.toString();
    }

    /** "13812345678" → "138****5678". */
    public static String phoneNumberAddPrivacy(String phone) {
        // Values shorter than 7 characters have no middle to hide and are returned as they are;
        // null becomes "".
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Sets the text, "" for null. */
    public static void viewSetText(TextView view, String text) {
        // Null is replaced so the view never receives a null text.
        view.setText(text == null ? "" : text);
    }
}
