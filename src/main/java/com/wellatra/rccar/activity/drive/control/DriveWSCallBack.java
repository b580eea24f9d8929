/*
 * Receives parsed drive socket messages and connection errors from the socket helpers.
 */
package com.wellatra.rccar.activity.drive.control;

/**
 * Describe: 驾驶界面WebSocket回调
 */
public interface DriveWSCallBack {
    void onMessage(DriveWSBean driveWSBean);

    void onError(Throwable throwable);
}
