/*
 * Callback that reports one integer progress value to its implementer.
 */
package com.wellatra.rccar.inface;

public interface SeekBarCallback {
    void progress(int progress);
}
