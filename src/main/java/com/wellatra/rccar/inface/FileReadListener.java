/*
 * Single-method callback that receives one string when a file read is ready.
 */
package com.wellatra.rccar.inface;

public interface FileReadListener {

    void fileReady(String base64);
}
