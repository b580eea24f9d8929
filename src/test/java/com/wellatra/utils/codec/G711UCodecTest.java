package com.wellatra.utils.codec;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The talk path sends G.711 μ-law and playback decodes it: values from the standard's tables. */
public class G711UCodecTest {
    private static byte[] pcm(int... samples) {
        byte[] b = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            b[2 * i] = (byte) samples[i];
            b[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return b;
    }

    @Test
    public void encodesAndDecodesStandardMuLaw() {
        G711UCodec codec = new G711UCodec();
        // silence, small, mid, both extremes (clipped), negatives
        byte[] ulaw = codec.fromPCM(pcm(0, 8, 1000, -1000, 32767, -32768, -1));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) 0xCE, 0x4E, (byte) 0x80, 0x00, 0x7F}, ulaw);
        assertArrayEquals(pcm(0, 8, 988, -988, 32124, -32124, 0), codec.toPCM(ulaw));
    }
}
