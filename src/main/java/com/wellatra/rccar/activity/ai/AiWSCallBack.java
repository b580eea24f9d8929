/*
 * Callback receiving each incoming AiChatMessage, or a Throwable on failure.
 */
package com.wellatra.rccar.activity.ai;

public interface AiWSCallBack {
    void onMessage(AiChatMessage msg);
    void onError(Throwable throwable);
}
