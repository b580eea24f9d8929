/*
 * Small helpers for the tester: a clock string, a sleep that counts in shared static counters how
 * long 1 ms sleeps really took, an IPv4 text check, and 4-byte little-endian int packing with its
 * reverse.
 */
package com.p2p.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class P2PUtil {

    /** 1 ms sleeps, and those that took 3-10 ms (wrong) or over 10 ms (error). */
    public static int mSleepCount, mSleepWrongCount, mSleepErrorCount;

    public static String getTimeString() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(System.currentTimeMillis());
    }

    /** Sleeps; 1 ms sleeps are counted by how long they really took. */
    public static void mSleep(long ms) {
        long start = System.currentTimeMillis();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method returns before counting, so an
            // interrupted sleep is never counted.
            Thread.currentThread().interrupt();
            return;
        }
        if (ms != 1) return;
        long took = System.currentTimeMillis() - start;
        mSleepCount++;
        // A 1 ms sleep that took 12 ms counts as an error and one that took 5 ms as wrong; 0 to 2
        // ms adds only to mSleepCount.
        if (took > 10) mSleepErrorCount++;
        else if (took > 2) mSleepWrongCount++;
    }

    public static boolean ipCheck(String ip) {
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." splits into five parts and fails;
        // without it the split would give four parts and pass.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) return false;
        for (String p : parts) {
            // Each part must be 1 to 3 digits and at most 255; a leading zero, as in "010", still
            // passes.
            if (!p.matches("\\d{1,3}") || Integer.parseInt(p) > 255) return false;
        }
        return true;
    }

    /** Little-endian, the order byteArrayToIntDiy reads. */
    public static byte[] intToByteArray(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static byte[] intToByte(int v) {
        return new byte[]{(byte) v};
    }

    public static int byteArrayToIntDiy(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /** Length up to the first 0 byte. */
    public static int getValidLength(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0) return i;
        }
        return b.length;
    }
}
