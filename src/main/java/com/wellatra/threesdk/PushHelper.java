package com.wellatra.threesdk;

import com.wellatra.rccar.MainApplication;
import com.wellatra.utils.user.AppUserConst;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush for the app: start it, tie it to the logged-in user (alias = user id), stop and resume it.
 */
public class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();
    private int sequence;

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void initPush() {
        JPushInterface.init(MainApplication.getApp());
    }

    /** The result comes back in PushMessageService.onAliasOperatorResult. */
    public void setAlias() {
        if (AppUserConst.getInstance().isLogin()) {
            JPushInterface.setAlias(MainApplication.getApp(), ++sequence, String.valueOf(AppUserConst.getInstance().userId));
        }
    }

    public boolean isPushStopped() {
        return JPushInterface.isPushStopped(MainApplication.getApp());
    }

    public void stopPush() {
        JPushInterface.stopPush(MainApplication.getApp());
    }

    public void resumePush() {
        JPushInterface.resumePush(MainApplication.getApp());
    }
}
