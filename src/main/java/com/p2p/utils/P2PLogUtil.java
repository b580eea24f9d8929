/*
 * Every public logging method at verbose, debug, info, warning or error level, and moreLog,
 * ignores its arguments and returns 0.
 */
package com.p2p.utils;

public class P2PLogUtil {

    public static String className;//类名
    private final static int anInt = 0;

    private static void getMethodNames(StackTraceElement[] sElements){
        // Takes the second stack frame's file name up to its first dot, so Foo.java gives
        // RCcar_Foo; fewer than two frames throws.
        className = "RCcar_"+sElements[1].getFileName().split("\\.")[0];
    }

    public static int v(String str) {
        return 0;
    }
    public static int e(String str) {
        return 0;
    }
    public static int d(String str) {
        return 0;
    }

    public static int i(String str) {
        return 0;
    }

    public static int w(String str) {
        return 0;
    }

    public static int moreLog(Object... obj) {
        return 0;
    }

    public static int d(Object... obj) {
        return 0;
    }

    public static int e(Object... obj) {
        return 0;
    }
}
