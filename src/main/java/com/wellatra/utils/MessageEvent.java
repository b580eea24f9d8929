/*
 * Carries one event between parts of the app: an integer type code plus whichever payload the
 * chosen constructor fills, read back through getters. The constants are the type codes. Each
 * constructor sets only its own fields and leaves the rest at 0 or null, so a receiver has to know
 * from the type which getter holds the data. There are no setters, so an event keeps its values
 * after construction.
 */
package com.wellatra.utils;

import android.content.Intent;

/**
 * The type codes run from -1000 to -961 and are all distinct, with -977 and -968 unused; a new
 * code must not reuse one of them, and 0 is taken by the Intent constructors' default.
 */
public class MessageEvent {
    //登录成功
    public final static int LOGIN_SUCCESS = -987;
    //未登录
    public final static int UNLOGIN = -986;
    //支付成功
    public final static int PAY_SUCCESS = -984;
    //选择地址
    public final static int SELECT_ADDRESS = -985;
    //登出的执行
    public final static int LOGIN_OUT = -983;
    //取消登录
    public final static int LOGIN_CANCEL = -982;
    //用户信息更新
    public final static int USERINFO_UPDATE = -981;
    //来电提示
    public final static int DIALOG_VOICE_CALL = -980;
    //PUSH 消息
    public final static int PUSH_MESSAGE = -979;
    //更新链接
    public final static int UPDATE_LINK_STAYUS = -988;
    public final static int UPDATE_LINK_OFFLINE = -978;
    //首页测试数据
    public final static int PUSH_TEST_DATA = -989;
    //首页数据
    public final static int PUSH_DATA = -990;
    public final static int DATA_UPTATE = -991;
    public final static int MALLPAGE = -992;
    //修改手机号
    public final static int CHANGEPHONE = -993;
    //校验手机号
    public final static int CHECKPHONE = -994;
    //我的页面变更
    public final static int MYINFO = -995;

    //邀请加入
    public final static int INVITEJOIN = -997;
    public final static int INVITEJOIN_CLOSE = -996;
    public final static int VATHREADERROR = -998;
    //暂未选择
    public final static int NOCHOOSE = -1000;
    public final static int CHN38NAME = -999;
    public final static int FRAGMENT_QRCODE = -962;
    public final static int MSG_ORDER_REFUND = -961;
    public final static int MALL_PROMOTE_SKIP = -963;
    public final static int DRIVE_START = -966;
    public final static int DRIVE_STOP = -967;
    //返回0号机
    public final static int NAVTOZERO = -964;
    //可行驶数变更
    public final static int DRIVE_AVAILABLENUM = -965;
    //抖音登录成功
    public final static int DY_LOGIN_SUCCESS = -969;
    //微信登录成功
    public final static int WX_LOGIN_SUCCESS = -970;
    public final static int DRIVE_END = -971;
    //支付取消
    public final static int PAY_CANCEL = -972;
    //支付失败
    public final static int PAY_FAIL = -973;
    //开始排队
    public final static int DRIVE_QUEUE_START = -974;
    public final static int OTHER = -975;
    //支付等待
    public final static int PAY_LOADING = -976;

    /**
     * 0 marks an event with no type code, as the two Intent constructors produce.
     */
    private int Type = 0;
    private int count = 0, count2 = 0;
    /**
     * Set only by the (Type, long) constructor and left out of toString.
     */
    private long millis;

    private Intent data;
    private String message, other;
    private Object obj;

    public MessageEvent(int Type, String message) {
        this.message = message;
        this.Type = Type;
    }

    /**
     * Type stays 0 here.
     */
    public MessageEvent(Intent data) {
        this.data = data;
    }

    public MessageEvent(int Type, long millis) {
        this.Type = Type;
        this.millis = millis;
    }

    public MessageEvent(int Type, Object obj) {
        this.Type = Type;
        this.obj = obj;
    }

    public MessageEvent(int Type, int count, String message) {
        this.message = message;
        this.Type = Type;
        this.count = count;
    }

    public MessageEvent(int Type, int count, String message, String other) {
        this.message = message;
        this.Type = Type;
        this.count = count;
        this.other = other;
    }

    public MessageEvent(int Type, int count, int count2) {
        this.Type = Type;
        this.count = count;
        this.count2 = count2;
    }

    /**
     * The first int is count, not Type, unlike the (Type, count, count2) overload; Type stays 0,
     * so events built here match none of the type constants.
     */
    public MessageEvent(int count, int count2, Intent data) {
        this.data = data;
        this.count = count;
        this.count2 = count2;
    }

    /**
     * Omits millis, data and obj, so two events differing only in those print the same.
     */
    @Override
    public String toString() {
        return "MessageEvent{ " +
                "message = '" + message + '\'' +
                ", Type = " + Type +
                ", count = " + count +
                ", count2 = " + count2 +
                ", other = " + other +
                ", TypeName = " + getTypeName(Type) +
                " }";
    }

    /**
     * Only NOCHOOSE has a name; every other code, including 0, prints as "undefined".
     */
    private String getTypeName(int Type) {
        switch (Type) {
            case NOCHOOSE:
                return "NOCHOOSE";
            default:
                return "undefined";
        }
    }

    /**
     * Builds a new event on every call; nothing is cached despite the name.
     */
    public static MessageEvent getInstance(int Type, String message) {
        return new MessageEvent(Type, message);
    }

    public static MessageEvent getInstance(int Type, int count, String message) {
        return new MessageEvent(Type, count, message);
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return Type;
    }

    public int getCount() {
        return count;
    }

    public String getOther() {
        return other;
    }

    public Intent getData() {
        return data;
    }

    public Object getObj() {
        return obj;
    }

    public int getCount2() {
        return count2;
    }

    public long getMillis() {
        return millis;
    }
}
