/*
 * Callback that delivers an average duration as a long millisecond value.
 */
package com.wellatra.rccar.inface;

public interface ReadTimeAvgCallback {

    void acgCallback(long avgMS);
}
