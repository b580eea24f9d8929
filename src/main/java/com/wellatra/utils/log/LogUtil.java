/*
 * Static logging facade whose public methods write nothing; the ones that return int return 0. Two
 * private helpers build output: getMethodNames fills the shared claMsg buffer with a caller
 * location, and largeLog prints long messages to logcat in byte-sized chunks.
 */
package com.wellatra.utils.log;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public class LogUtil {
    private static final int ZERO = 0;

    /**
     * android 单条日志最大显示字节数
     */
    private static final int MAX_LOG_LENGTH = 4000;

    public static int v(String msg) {
        return ZERO;
    }

    public static int i(String msg) {
        return ZERO;
    }

    public static int d(String msg) {
        return ZERO;
    }


    public static int w(String msg) {
        return ZERO;
    }


    public static int e(String msg) {
        return ZERO;
    }

    public static int d(Object... msgs) {
        return ZERO;
    }

    public static void es(Object... msgs) {

    }

    public static int e(Object... msgs) {
        return ZERO;
    }

    public static int moreLog(Object... msgs) {
        return ZERO;
    }

    /**
     * className and claMsg are shared static state that each getMethodNames call overwrites.
     */
    public static String TAG = "RCcar";
    public static StringBuilder claMsg = new StringBuilder();
    public static String className;

    private static void getMethodNames(StackTraceElement[] sts) {
        // The file name loses everything from its first dot onward, so "MainActivity.java" becomes
        // "RCcar_MainActivity".
        className = sts[1].getFileName().split("\\.")[0];
        className = "RCcar_" + className;
        StackTraceElement st = Thread.currentThread().getStackTrace()[4];
        String methodName = st.getMethodName();
        int lineNumber = st.getLineNumber();
        // This local shadows the static className, so claMsg gets the caller's file name with its
        // extension, for example "Foo.java:42 - run()".
        String className = st.getFileName();

        claMsg.setLength(0);
        claMsg.append(className).append(":").append(lineNumber).append(" - ").append(methodName).append("()").append("\n");

    }


    private static void largeLog(int level, String tag, String msg) {
        if (msg != null && tag != null) {
            // Size is measured in UTF-8 bytes, not in chars.
            byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
            int length = bytes.length;
            if (length <= MAX_LOG_LENGTH) {
                Log.println(level, tag, msg);
            } else {
                int start = 0;
                int end = MAX_LOG_LENGTH;
                while (start < length) {
                    if (end > length) {
                        end = length;
                    }
                    // Chunks are cut at UTF-8 byte offsets: a 9000-byte message prints as bytes
                    // 0-4000, 4000-8000 and 8000-9000.
                    String res = new String(bytes, start, end - start, StandardCharsets.UTF_8);
                    Log.println(level, tag, res);
                    start = end;
                    end = start + MAX_LOG_LENGTH;
                }
            }
        }
    }

}
