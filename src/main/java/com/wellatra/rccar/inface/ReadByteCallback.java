/*
 * Single-method callback that hands a received byte array to its implementer.
 */
package com.wellatra.rccar.inface;

public interface ReadByteCallback {

    void readByte(byte[] bytes);
}
