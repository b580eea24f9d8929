/*
 * Holds the integer codes of the channel commands sent to the device. They are grouped into
 * direction settings (0–6), throttle settings (8–14), switch and control priority (16–17), queries
 * and keepalive (32–34, 0xef), and talk, update, GPS, video and signal commands (0x23–0x30), plus
 * a cruise code. CMD_TYPE and CMD_TYPE_NAME are parallel arrays that label a subset of these
 * codes. FunctionUtils uses the 0x23–0x30 codes as CMDUtils types.
 */
package com.wellatra.utils.control;

public class RCCMD {

    public static final int CMD_MIN = 0;

    public static final int CMD_CHN1 = 1;
    public static final int CMD_CHN2 = 2;
    public static final int CMD_CHN3 = 3;
    public static final int CMD_CHN4 = 4;
    public static final int CMD_CHN5 = 5;
    public static final int CMD_CHN6 = 6;
    public static final int CMD_CHN7 = 7;
    public static final int CMD_CHN8 = 8;

    /**
     * CMD_MAX equals CMD_CHN1, so the range CMD_MIN..CMD_MAX spans only 0 and 1, while the channel
     * constants run up to 8.
     */
    public static final int CMD_MAX = CMD_CHN1;

    public static final int CHN_CMD_TYPE_DIR_DIR = 0;   //方向正反
    public static final int CHN_CMD_TYPE_DIR_TRIP = 1;  //行程
    public static final int CHN_CMD_TYPE_DIR_CALI = 2;  //方向校准（中值微调）
    public static final int CHN_CMD_TYPE_DIR_RATIO = 3; //方向比例（百分比:0~100）
    public static final int CHN_CMD_TYPE_DIR_CURVE = 4; //方向曲线
    public static final int CHN_CMD_TYPE_DIR_DELAY = 5; //方向延迟（ms）
    public static final int CHN_CMD_TYPE_DIR_ANGLE = 6; //方向角度控制

    /**
     * Throttle codes mirror the direction codes at an offset of 8; no constant uses 7 or 15.
     */
    public static final int CHN_CMD_TYPE_ACC_DIR = 8;   //油门正反
    public static final int CHN_CMD_TYPE_ACC_TRIP = 9;  //行程
    public static final int CHN_CMD_TYPE_ACC_CALI = 10; //油门校准（中值微调）（默认值）
    public static final int CHN_CMD_TYPE_ACC_RATIO = 11; //油门比例（百分比:0~100）
    public static final int CHN_CMD_TYPE_ACC_CURVE = 12; //油门曲线
    public static final int CHN_CMD_TYPE_ACC_DELAY = 13; //油门延迟（ms）
    public static final int CHN_CMD_TYPE_ACC_ACC = 14;  //油门控制

    public static final int CHN_CMD_TYPE_SWITCH = 16;   //开关量设置
    public static final int CHN_CMD_SET_CTL_PRIORITY = 17; //接入控制权

    public static final int CHN_CMD_ATTR_CHECK = 32;    //获取参数
    public static final int CHN_CMD_CHN_MODE = 33;      //设置某个通道功能
    public static final int CHN_CMD_BATTERY = 34;       //获取电量
    public static final int CHN_CMD_KEEPALIVE = 0xef;   //心跳,失控保护

    public static final int CHN_CMD_START_TALK = 0x23;   //开启语音通话
    public static final int CHN_CMD_STOP_TALK = 0x24;   //关闭语音通话
    public static final int CHN_CMD_UPDATE = 0x25;      //固件更新
    public static final int CHN_CMD_GET_UPDATE_PERCENT = 0x26;      //获取固件升级百分比
    public static final int CHN_CMD_GET_GPS_INFO = 0x28;      //获取GPS信息
    public static final int CHN_CMD_SET_VIDEO_QUALITY = 0x29;      //设置视频质量
    /**
     * 0x30 is 48 in decimal, so it follows 0x29 (41) with a gap; no constant uses 0x27.
     */
    public static final int CHN_CMD_SIGNAL_STRENGTH = 0x30;      //信号强度




    /**
     * 0xff01 is the only code above 0xff, and it appears in neither CMD_TYPE nor CMD_TYPE_NAME.
     */
    public static final int CHN_CMD_CRUISE = 0xff01;      // 巡航

    /**
     * Lists 19 codes in the same order as CMD_TYPE_NAME, so the label for a code sits at the index
     * where that code is found. Codes cannot be used as indexes directly, because from ACC_DIR on
     * the index and the code differ (8 sits at index 7). The priority, talk, update, GPS, video,
     * signal and cruise codes are not listed.
     */
    public static final int[] CMD_TYPE = {
            CHN_CMD_TYPE_DIR_DIR,
            CHN_CMD_TYPE_DIR_TRIP,
            CHN_CMD_TYPE_DIR_CALI,
            CHN_CMD_TYPE_DIR_RATIO,
            CHN_CMD_TYPE_DIR_CURVE,
            CHN_CMD_TYPE_DIR_DELAY,
            CHN_CMD_TYPE_DIR_ANGLE,

            CHN_CMD_TYPE_ACC_DIR,
            CHN_CMD_TYPE_ACC_TRIP,
            CHN_CMD_TYPE_ACC_CALI,
            CHN_CMD_TYPE_ACC_RATIO,
            CHN_CMD_TYPE_ACC_CURVE,
            CHN_CMD_TYPE_ACC_DELAY,
            CHN_CMD_TYPE_ACC_ACC,

            CHN_CMD_TYPE_SWITCH,

            CHN_CMD_ATTR_CHECK,
            CHN_CMD_CHN_MODE,
            CHN_CMD_BATTERY,

            CHN_CMD_KEEPALIVE
    };
    /**
     * Must keep the same length and order as CMD_TYPE, 19 entries; the trailing comma adds no
     * element.
     */
    public static final String[] CMD_TYPE_NAME = {
            "方向正反",
            "方向行程",
            "方向校准（中值微调）（默认值）",
            "方向比例（百分比:0~100）",
            "方向曲线",
            "方向延迟（ms）",
            "方向角度控制",

            "油门正反",
            "油门行程",
            "油门校准（中值微调）（默认值）",
            "油门比例（百分比:0~100）",
            "油门曲线",
            "油门延迟（ms）",
            "油门控制",

            "开关量设置",

            "获取参数",
            "设置某个通道功能",
            "获取电量",

            "心跳,失控保护",
    };
}
