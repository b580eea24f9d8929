/*
 * Stores app settings as typed key/value pairs in the private "HEN_SP" shared-preferences file,
 * and each getter returns a fixed default (null, false or 0) when a key is absent. Every
 * getInstance call builds a new helper, but all of them read and write the same file, so a value
 * written through one helper is visible through any other.
 */
package com.wellatra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatra.rccar.MainApplication;

public class SPHelper {
    /**
     * Resolved when the helper is constructed, so MainApplication.getApp() must already be set at
     * that point.
     */
    SharedPreferences sp = MainApplication.getApp().getSharedPreferences("HEN_SP", Context.MODE_PRIVATE);

    public static SPHelper getInstance() {
        return new SPHelper();
    }

    private SPHelper() {
    }


    public void putString(String key, String string) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, string);
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }


    /**
     * The boxed argument is unboxed for the editor, so a null value throws NullPointerException;
     * putFloat and putLong behave the same way.
     */
    public void putBoolean(String key, Boolean bln) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, bln);
        editor.apply();
    }

    public Boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }


    public void putFloat(String key, Float flt) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, flt);
        editor.apply();
    }

    public Float getFloat(String key) {
        return sp.getFloat(key, 0);
    }


    public void putInt(String key, int i) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, i);
        editor.apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }


    public void putLong(String key, Long Lg) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, Lg);
        editor.apply();
    }

    public Long getLong(String key) {
        return sp.getLong(key, 0);
    }


    /**
     * Consent is kept under "PRIVACY_POLICY", and getPrivacyPolicy reports false until something
     * has been stored.
     */
    public void setPrivacyPolicy(boolean isAgree) {
        putBoolean("PRIVACY_POLICY", isAgree);
    }

    public boolean getPrivacyPolicy() {
        return getBoolean("PRIVACY_POLICY");
    }
}
