package com.wellatra.utils.user;

import android.text.TextUtils;

import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.bean.UserConfig;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user's state. Token, user id and name, the user (user_info), the control config
 * (user_config) and the control interval (collect_ctrl) are kept in the MMKV user store and
 * survive restarts. The token is never null: "" means logged out.
 */
public class AppUserConst {

    private static final AppUserConst INSTANCE = new AppUserConst();

    public int userId;
    public UserConfig config = new UserConfig();
    /** Interval of the control loop in ms; 60 is the smallest preset. */
    public int collectRc = 60;
    public boolean isOpenCruise;
    /** The car's P2P session, below 0 when there is none. */
    public int p2pSession = -1;

    private String token = "";
    private String userName = "";
    private LoginUser user;
    private MsgNumber msgNumber;

    public static AppUserConst getInstance() {
        return INSTANCE;
    }

    /** Loads the saved login and puts its token into the request headers. */
    public void initToken() {
        token = MMKVUtils.getUserString("token");
        userId = MMKVUtils.getUserInt("userId");
        userName = MMKVUtils.getUserString("userName");
        String json = MMKVUtils.getUserString("user_info");
        user = TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, LoginUser.class);
        HttpUtils.updateToken();
    }

    public void initUserConfig() {
        String json = MMKVUtils.getUserString("user_config");
        UserConfig saved = TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, UserConfig.class);
        config = saved != null ? saved : new UserConfig();
        int collect = MMKVUtils.getUserInt("collect_ctrl");
        if (collect > 0) {
            collectRc = collect;
        }
    }

    public void setToken(LoginActivity.LoginBean bean) {
        token = bean.getToken() == null ? "" : bean.getToken();
        userId = bean.getUserId();
        userName = bean.getUserName() == null ? "" : bean.getUserName();
        MMKVUtils.putUserString("token", token);
        MMKVUtils.putUserInt("userId", userId);
        MMKVUtils.putUserString("userName", userName);
        HttpUtils.updateToken();
    }

    public String getToken() {
        return token;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public LoginUser getUser() {
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
        if (user == null) {
            return;
        }
        userId = user.getUserId();
        if (user.getUserName() != null) {
            userName = user.getUserName();
            MMKVUtils.putUserString("userName", userName);
        }
        MMKVUtils.putUserInt("userId", userId);
        MMKVUtils.putUserString("user_info", GsonUtil.toJson(user));
    }

    public String getUserName() {
        return user != null && user.getUserName() != null ? user.getUserName() : userName;
    }

    public String getUserIcon() {
        return user != null && user.getImageUrl() != null ? user.getImageUrl() : "";
    }

    public boolean isMe(String name) {
        return TextUtils.equals(name, getUserName());
    }

    /**
     * Forgets the login (memory, store and token header) and posts LOGIN_OUT (-983).
     */
    public void logout() {
        token = "";
        userId = 0;
        userName = "";
        user = null;
        msgNumber = null;
        MMKVUtils.putUserString("token", "");
        MMKVUtils.putUserInt("userId", 0);
        MMKVUtils.putUserString("userName", "");
        MMKVUtils.putUserString("user_info", "");
        HttpUtils.updateToken();
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.LOGIN_OUT, ""));
    }

    public MsgNumber getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(MsgNumber msgNumber) {
        this.msgNumber = msgNumber;
    }

    /** Ends a drive: cruise off, no P2P session. */
    public void reSet() {
        isOpenCruise = false;
        p2pSession = -1;
    }
}
