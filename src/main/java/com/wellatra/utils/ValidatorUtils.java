package com.wellatra.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the publish forms.
 */
public class ValidatorUtils {

    private static final Pattern URL = Pattern.compile(
            "^(https?)://[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*(:\\d{1,5})?([/?#][^\\s]*)?$");

    /** True for an http(s) URL with a host name and no blanks, e.g. "https://a.example/b?c=1". */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URL.matcher(url.trim()).matches();
    }
}
