/*
 * Static helpers with no shared state: display-metric conversions, version lookup, date
 * formatting, md5 hex, keyboard show and hide, and small view styling. Most read through the
 * Context they are given; getAppVersionCode uses the application instance instead.
 */
package com.wellatra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.rccar.MainApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes, versions, times, md5 and small view helpers used all over the app.
 */
public class PublicUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the truncating cast rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        // The same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which becomes 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** versionName of the app, "" if unknown. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo(MainApplication.getApp());
        // The long version code is narrowed to int, keeping its low 32 bits; a failed lookup gives
        // 0.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Any failure, including an unknown package name, yields null, which the callers turn
            // into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void noDoubleClick(View view) {
        noDoubleClick(view, 1000);
    }

    /** Disables the view for millis ms so a second tap does nothing. */
    public static void noDoubleClick(View view, int millis) {
        view.setEnabled(false);
        // Re-enabling is posted to the view's own message queue, so it runs on the UI thread once
        // millis have passed.
        view.postDelayed(() -> view.setEnabled(true), millis);
    }

    public static String getTimeYmdhms() {
        return getTimeYmdhms(System.currentTimeMillis());
    }

    public static String getTimeYmdhms(long millis) {
        // A new formatter is made on each call because SimpleDateFormat must not be shared between
        // threads. Times are shown in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String getTimeYmdHm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd" as a Calendar; today if the text does not parse. */
    public static Calendar stringToDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String doubleFormat3(double value) {
        // Locale.US keeps "." as the decimal separator whatever the device locale: 1.23456 gives
        // "1.235".
        return String.format(Locale.US, "%.3f", value);
    }

    /** Lower-case hex md5 of the UTF-8 text. */
    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5Array(bytes)) {
            // Masking with 0xff makes the byte unsigned, so -1 prints as "ff" rather than a
            // sign-extended value; %02x pads, so 10 prints as "0a". Sixteen digest bytes give 32
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] md5Array(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static void hideSoftInputFromWindow(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputFromWindow(Activity activity, TextView editText) {
        // The field is made focusable first because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** A switched-off icon is dimmed by a grey foreground. */
    public static void imageViewStyleForeground(boolean on, ImageView imageView) {
        // The overlay is mid-grey at alpha 0x99 (about 60% opaque); null removes it and restores
        // the plain image.
        imageView.setForeground(on ? null : new ColorDrawable(0x99808080));
    }

    /** The follow button: selected and "已关注" when followStatus is 1, else "关注". */
    public static void interestViewStyle(int followStatus, View view) {
        view.setSelected(followStatus == 1);
        if (view instanceof TextView) {
            ((TextView) view).setText(followStatus == 1 ? "已关注" : "关注");
        }
    }

    /** A count for display; negative counts show as 0. */
    public static String numCheckNoZero(int num) {
        // For example, -3 shows as "0".
        return String.valueOf(Math.max(num, 0));
    }

    public static void showHtmlContent(TextView textView, String html) {
        // A null text shows as empty; compact mode puts a single line break between block
        // elements.
        textView.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }

    /** As showHtmlContent, with the <video> elements left out. */
    public static void showHtmlContentNoVideo(TextView textView, String html) {
        // (?is) makes the match case-insensitive and lets "." cross line breaks. The lazy match
        // ends at the first "</video>" or "/>", so "<p>a</p><video src=x></video>b" becomes
        // "<p>a</p>b".
        showHtmlContent(textView, html == null ? null : html.replaceAll("(?is)<video.*?(</video>|/>)", ""));
    }

    /** |power * cos(direction)|, direction in degrees. */
    public static int triangleFunCos(int direction, int power) {
        // Direction 60 with power 100 gives 50. Direction 120 gives -50, which becomes 50, so the
        // sign is dropped and the caller must know the quadrant.
        return (int) Math.abs(Math.round(power * Math.cos(Math.toRadians(direction))));
    }

    /** |power * sin(direction)|, direction in degrees. */
    public static int triangleFunSin(int direction, int power) {
        // Direction 30 with power 100 gives 50, and direction 210 also gives 50 after the absolute
        // value.
        return (int) Math.abs(Math.round(power * Math.sin(Math.toRadians(direction))));
    }
}
