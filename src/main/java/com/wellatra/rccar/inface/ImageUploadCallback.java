/*
 * Upload result callback: success passes an image URL string, failure passes a reason string.
 */
package com.wellatra.rccar.inface;

public interface ImageUploadCallback {
    void onSuccess(String imageUrl);
    void onFailed(String reason);
}
