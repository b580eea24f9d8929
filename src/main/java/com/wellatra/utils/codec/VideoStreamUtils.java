package com.wellatra.utils.codec;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the packet magic 7E BC CB E7 that starts every packet from the car.
 */
public class VideoStreamUtils {
    private static final byte[] MAGIC = {0x7E, (byte) 0xBC, (byte) 0xCB, (byte) 0xE7};
    private static final VideoStreamUtils INSTANCE = new VideoStreamUtils();

    public static VideoStreamUtils getInstance() {
        return INSTANCE;
    }

    /** Index of the first packet start, or -1. */
    public int getFrameStart(byte[] b) {
        return getNextFrameStart(b, 0);
    }

    /** Index of the first packet start at or after from, or -1. */
    public int getNextFrameStart(byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - MAGIC.length; i++) {
            for (int j = 0; j < MAGIC.length; j++) {
                if (b[i + j] != MAGIC[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Every packet start in order, then -1 for the open end (the last packet may go on in the next bytes). */
    public List<Integer> getBytesFrames(byte[] b) {
        List<Integer> starts = new ArrayList<>();
        for (int i = getFrameStart(b); i >= 0; i = getNextFrameStart(b, i + MAGIC.length)) {
            starts.add(i);
        }
        starts.add(-1);
        return starts;
    }
}
