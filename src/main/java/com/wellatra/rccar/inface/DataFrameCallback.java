/*
 * Callback that receives a packet type together with a raw byte array.
 */
package com.wellatra.rccar.inface;

import com.wellatra.utils.data.FrameUtils;

public interface DataFrameCallback {

    void frameCallback(FrameUtils.PacketType dataFrame, byte[] client);

}
