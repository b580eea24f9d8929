/*
 * Single-method hook that asks its implementer to release what it holds.
 */
package com.wellatra.rccar.inface;

public interface VideoRelease {

    void release();

}
