// Stand-in for a vivo push internal helper (vendor push SDK, not served), for the two vendored com.vivo.push.d files.
package com.vivo.push.util;

public class v {
    public static String a() {
        return "";
    }
}
