/*
 * Converts 16-bit little-endian PCM to one byte per sample and back. encode and decode handle
 * single samples, and fromPCM and toPCM loop them over arrays. The class holds no state, so one
 * instance can be shared.
 */
package com.wellatra.utils.codec;

/**
 * G.711 μ-law: 16-bit little-endian PCM to one byte a sample and back.
 */
public class G711UCodec {
    private static final int BIAS = 0x84;
    /**
     * The clip keeps the biased value within 15 bits: 32635 + 132 = 32767.
     */
    private static final int CLIP = 32635;

    public byte[] fromPCM(byte[] pcm) {
        // An odd trailing byte has no pair and is dropped.
        byte[] out = new byte[pcm.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = encode((short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)));
        }
        return out;
    }

    public byte[] toPCM(byte[] ulaw) {
        byte[] out = new byte[ulaw.length * 2];
        for (int i = 0; i < ulaw.length; i++) {
            int s = decode(ulaw[i]);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    static byte encode(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int s = Math.min(Math.abs(sample), CLIP) + BIAS;
        int exp = 7;
        // exp is the highest set bit from 14 down to 7, less 7. Example: 1000 + 132 = 1132 (0x46C)
        // has bit 10, so exp is 3 and the mantissa is (1132 >> 6) & 15 = 1, giving ~0x31 = 0xCE.
        for (int mask = 0x4000; (s & mask) == 0 && exp > 0; mask >>= 1) {
            exp--;
        }
        int mantissa = (s >> (exp + 3)) & 0x0F;
        return (byte) ~(sign | exp << 4 | mantissa);
    }

    static int decode(byte b) {
        int u = ~b & 0xFF;
        // Decoding 0xCE gives u = 0x31 and ((1 << 3) + 132) << 3 = 1120, so the sample is 1120 −
        // 132 = 988.
        int t = (((u & 0x0F) << 3) + BIAS) << ((u & 0x70) >> 4);
        return (u & 0x80) != 0 ? BIAS - t : t - BIAS;
    }
}
