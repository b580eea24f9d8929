/*
 * Turns steering and throttle input, settings and light switches into fixed-shape command packets
 * for a remote car over a P2P session, and decodes the packets it sends back. Each public sender
 * fills a CMDUtils with a type, three values and length 255, and passes it to sendCMD. sendCMD
 * adds a packet header and writes it with PPCS_Write on channel 0. Shared state is the session,
 * the last drive value sent per direction, and the UserConfig in AppUserConst, which supplies the
 * curves and scaling and is updated by processReadCMD and setUserConfig. setSession must give a
 * session of 0 or more first, or commands are silently dropped.
 */
package com.wellatra.utils.control;

import com.wellatra.rccar.bean.ConfigMould;
import com.wellatra.rccar.bean.UserConfig;
import com.wellatra.utils.ChartUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.data.CMDUtils;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.p2p.pppp_api.PPCS_APIs;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class RCControlUtils {

    /**
     * session : -1 未连接 , 0 <= session 连接中
     */
    private int session = -1;
    /**
     * Static, so one value is shared by every caller; it is only stored and returned here and
     * nothing in this class checks it.
     */
    private static boolean CMD_ACC_Lock;


    /**
     * Holder idiom: RcuHolder is loaded on the first call, so the JVM builds the single instance
     * lazily and only once, even under concurrent first calls.
     */
    public static RCControlUtils getInstance() {
        return RcuHolder.rcu;
    }

    private static final class RcuHolder {
        static final RCControlUtils rcu = new RCControlUtils();
    }

    /**
     * 设置当前session
     */
    public void setSession(int session) {
        // Every sender reads this field, so the -1 default drops all commands until a session is
        // set.
        this.session = session;
        // Mirrors the session into AppUserConst so code outside this class can read the current
        // connection.
        AppUserConst.getInstance().p2pSession = session;
    }


    /**
     * 上次下发的控制值, -1 = 未下发
     */
    private int dzForward = -1;
    /**
     * Because each field starts at -1, the first value of 0 or more for a direction is never
     * treated as a repeat.
     */
    private int dzBackOff = -1;
    private int dzTurnLeft = -1;
    private int dzTurnRight = -1;

    /**
     * 油门 - 前进
     */
    public void issuedCMD_forward(int dz) {
        // Skips a value equal to the last forward value; the value is recorded before sending, so
        // a repeat of a value dropped for lack of a session is also skipped.
        if (isCtrlEquals(dz, 0)) {
            return;
        }
        int mcType = AppUserConst.getInstance().config.getAccCurve();
        // Maps input through the chosen throttle curve, then scales by trip minimum / 100; e.g. if
        // the curve yields 80 and the trip minimum is 50, value is 40.0.
        double value = ChartUtils.getInstance().algorithmFun(mcType, dz) * adjustACC();
        LogUtil.e("油门-前进", dz, "油门-曲线", mcType, value);
        // Direction 0 means forward; the double is truncated, so 40.9 goes out as 40.
        cmdMainControl(RCCMD.CHN_CMD_TYPE_ACC_ACC, 0, (int) value);
    }

    private boolean isBoolDZ(int dz1, int dz2) {
        return dz1 >= 0 && Math.abs(dz1 - dz2) > 2;
    }

    /**
     * 判断控制值是否与上次相同, 不同则记录
     *
     * @param index 0 = 前进
     *              1 = 后退
     *              2 = 左转
     *              3 = 右转
     * @return true = 与上次相同
     */
    private boolean isCtrlEquals(int dz, int index) {
        // Index 0 to 3 picks the forward, back, left or right cache; a differing value overwrites
        // the cache and returns false so the caller sends it.
        if (index == 0) {
            if (dzForward == dz) return true;
            dzForward = dz;
        } else if (index == 1) {
            if (dzBackOff == dz) return true;
            dzBackOff = dz;
        } else if (index == 2) {
            if (dzTurnLeft == dz) return true;
            dzTurnLeft = dz;
        } else if (index == 3) {
            if (dzTurnRight == dz) return true;
            dzTurnRight = dz;
        }
        // An index outside 0 to 3 touches no cache and always returns false, so nothing is
        // suppressed.
        return false;
    }

    /**
     * 油门 - 后退
     */
    public void issuedCMD_backOff(int dz) {
        if (isCtrlEquals(dz, 1)) {
            return;
        }
        int mcType = AppUserConst.getInstance().config.getAccCurve();
        double value = ChartUtils.getInstance().algorithmFun(mcType, dz) * adjustACC();
        LogUtil.e("油门-后退", dz, "油门-曲线", mcType, value);
        cmdMainControl(RCCMD.CHN_CMD_TYPE_ACC_ACC, 1, (int) value);
    }

    /**
     * 调整油门数据
     */
    private double adjustACC() {
        try {
            // The stored trip minimum is treated as a percentage; 50 gives a factor of 0.5.
            return (AppUserConst.getInstance().config.getACC_Trip().getMinValue()) / 100.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as a missing config or trip entry, falls back to a factor of 0.36.
        return 36 / 100d;
    }

    /**
     * 方向左转
     */
    public void issuedCMD_turnLeft(int dz) {
        if (isCtrlEquals(dz, 2)) {
            return;
        }
        int lxType = AppUserConst.getInstance().config.getDirCurve();
        // Same flow as throttle but with the steering curve and steering trip factor; direction 0
        // means left.
        double value = ChartUtils.getInstance().algorithmFun(lxType, dz) * adjustDir();
        LogUtil.e("方向左转", dz, "方向-曲线", lxType, value);
        cmdMainControl(RCCMD.CHN_CMD_TYPE_DIR_ANGLE, 0, (int) value);
    }

    /**
     * 方向右转
     */
    public void issuedCMD_turnRight(int dz) {
        if (isCtrlEquals(dz, 3)) {
            return;
        }
        int lxType = AppUserConst.getInstance().config.getDirCurve();
        // Direction 1 means right; the result is truncated to int like the other drive commands.
        double value = ChartUtils.getInstance().algorithmFun(lxType, dz) * adjustDir();
        LogUtil.e("方向右转", dz, "方向-曲线", lxType, value);
        cmdMainControl(RCCMD.CHN_CMD_TYPE_DIR_ANGLE, 1, (int) value);
    }

    /**
     * 调整方向数据
     */
    private double adjustDir() {
        try {
            // Mirrors adjustACC using the steering trip minimum, with the same 0.36 fallback on
            // any exception.
            return (AppUserConst.getInstance().config.getDIR_Trip().getMinValue()) / 100.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 36 / 100d;
    }

    /**
     * 下发控制指令
     * type:
     * 0            :  方向正反向
     * 1            :  方向行程
     * 2            :  方向校准
     * 3            :  方向比例
     * 4            :  方向曲线
     * 5            :  方向延迟
     * 6            :  方向控制
     * 8            :  油门正反向
     * 9            :  油门行程
     * 10           :  油门校准
     * 11           :  油门比例
     * 12           :  油门曲线
     * 13           :  油门延迟
     * 14           :  油门控制
     * 16           :  主动切换
     * 17           :  转向油门模式
     * 32           :  获取当前参数值
     * 33           :  当前模式转向灯
     * 34           :  获取电池数据
     */
    private void cmdMainControl(int type, int direction, int dz) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(type);
        // Steering packets carry value0 1 and all others value0 2, matching the 1 used by the DIR
        // setters and the 2 used by the ACC setters below.
        cmdUtils.setValue0(type == RCCMD.CHN_CMD_TYPE_DIR_ANGLE ? 1 : 2);
        cmdUtils.setValue1(direction);
        cmdUtils.setValue2(dz);
        // Every command built in this class sets length 255.
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
    }

    /**
     * 方向控制
     *
     * @param direction 2 = 停止
     */
    public void cmdMainControl(int value0, int direction) {
        int dz;
        // Direction 2 is a stop request, rewritten to direction 0 with magnitude 0.
        if (direction == 2) {
            direction = 0;
            dz = 0;
        } else {
            // Any other direction is sent at full magnitude 100.
            dz = 100;
        }
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_DIR_ANGLE);
        cmdUtils.setValue0(value0);
        cmdUtils.setValue1(direction);
        cmdUtils.setValue2(dz);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
    }

    /**
     * 方向正反向
     */
    public int setCMD_DIR_PAndN(boolean b_evt) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_DIR_DIR);
        cmdUtils.setValue0(1);
        // true sends 0 and false sends 1; the same inversion is used by the throttle and LED
        // switches.
        cmdUtils.setValue1(b_evt ? 0 : 1);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_DIR_DIR;
    }

    /**
     * 发送方向行程
     *
     * @param progress 百分值
     */
    public int setCMD_DIR_Trip(boolean isDirB, int progress, int dz) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_DIR_TRIP);
        cmdUtils.setValue0(dz);
        // Maps a percentage to a wider range: 0 gives 200, 50 gives 1100, 100 gives 2000; value0
        // carries the caller's dz.
        cmdUtils.setValue1(progress * 18 + 200);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_DIR_TRIP;
    }

    /**
     * 方向中位
     *
     * @param type 偏移量
     */
    public int setCMD_DIR_Cali(int type, int dz) {
        // Each offset step adds 2.5 to a centre of 1500: offset 4 gives 1510, offset -3 gives
        // 1492.5, which is truncated to 1492.
        int dzValue = (int) (type * 10 * 0.25 + 1500);
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_DIR_CALI);
        cmdUtils.setValue0(dz);
        cmdUtils.setValue1(dzValue);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        //写入本地存储
        setUserConfig(RCCMD.CHN_CMD_TYPE_DIR_CALI, type, -1);

        // The config entry saved just above holds the raw offset, not the dzValue sent.
        LogUtil.e("方向中位", dzValue);

        //主动发送一次转向
        cmdMainControl(RCCMD.CHN_CMD_TYPE_DIR_ANGLE, 1, 0);
        // The steering send just above uses the three-argument overload, so it goes out as value0
        // 1, direction 1, magnitude 0 straight after the trim change.
        return RCCMD.CHN_CMD_TYPE_DIR_CALI;
    }

    /**
     * 方向比例
     */
    public int setCMD_DIR_Ratio(int dz) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_DIR_RATIO);
        cmdUtils.setValue0(1);
        cmdUtils.setValue1(dz);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_DIR_RATIO;
    }

    /**
     * 方向曲线
     */
    public int setCMD_DIR_Curve(int dz) {
        // Nothing is sent; the steering curve is applied on the phone in issuedCMD_turnLeft and
        // issuedCMD_turnRight through getDirCurve.
        return RCCMD.CHN_CMD_TYPE_DIR_CURVE;
    }

    /**
     * 方向延迟
     */
    public int setCMD_DIR_Delay(int dz) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_DIR_DELAY);
        cmdUtils.setValue0(1);
        cmdUtils.setValue1(dz);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_DIR_DELAY;
    }

    /**
     * 油门正反向
     */
    public int setCMD_ACC_PAndN(boolean b_evt) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_ACC_DIR);
        cmdUtils.setValue0(2);
        cmdUtils.setValue1(b_evt ? 0 : 1);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_ACC_DIR;
    }

    /**
     * 油门电机行程
     */
    public int setCMD_ACC_Trip(boolean b_evt, int dz) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_ACC_TRIP);
        cmdUtils.setValue0(2);
        // Maps dz to 100 plus 9 per step: 0 gives 100, 100 gives 1000; b_evt does not affect the
        // packet.
        cmdUtils.setValue1(dz * 9 + 100);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_ACC_TRIP;
    }

    /**
     * 油门校准
     *
     * @param type 偏移量
     */
    public int setCMD_ACC_Cali(int type) {
        // Each offset step adds 1.25 to 1500: offset 4 gives 1505, offset 3 gives 1503.75, which
        // is truncated to 1503.
        int dzValue = (int) (type * 5 * 0.25 + 1500);
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_ACC_CALI);
        cmdUtils.setValue0(2);
        cmdUtils.setValue1(dzValue);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        //写入本地存储
        setUserConfig(RCCMD.CHN_CMD_TYPE_ACC_CALI, type, -1);
        //发送停止指令
        issuedCMD_forward(0);

        // The stop call just above goes through the repeat check, so if the last forward value was
        // already 0, no stop packet is sent.
        return RCCMD.CHN_CMD_TYPE_ACC_CALI;
    }

    /**
     * 油门比例
     *
     * @param type 倍数
     */
    public int setCMD_ACC_Ratio(int type) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_ACC_RATIO);
        cmdUtils.setValue0(2);
        cmdUtils.setValue1(type);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_ACC_RATIO;
    }

    /**
     * 油门曲线
     *
     * @param type 档位
     */
    public int setCMD_ACC_Curve(int type) {
        // Like the steering curve, nothing is sent; the throttle curve is applied locally through
        // getAccCurve.
        return RCCMD.CHN_CMD_TYPE_ACC_CURVE;
    }

    /**
     * 油门延迟
     *
     * @param type 值
     */
    public int setCMD_ACC_Delay(int type) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_ACC_DELAY);
        cmdUtils.setValue0(2);
        cmdUtils.setValue1(type);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_ACC_DELAY;
    }

    /**
     * 请求方向,油门,转向灯数据
     *
     * @param type 类型
     */
    public int getCMD_paramValue(int type) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_ATTR_CHECK);
        // value0 3 marks a query; value1 names what to read back, and replies arrive through
        // processReadCMD.
        cmdUtils.setValue0(3);
        cmdUtils.setValue1(type);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_ATTR_CHECK;
    }

    /**
     * 当前模式转向灯
     */
    public int setCMD_CHN_Mode(int value0, int type, int value2) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_CHN_MODE);
        cmdUtils.setValue0(value0);
        cmdUtils.setValue1(type);
        cmdUtils.setValue2(value2);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_CHN_MODE;
    }


    /**
     * 设置LED亮灭【警示灯】
     */
    public int setCMD_CHN_PAndN(boolean b_evt, int ledIndex) {
        // This and the two following boolean LED setters build identical packets for the same
        // arguments; only ledIndex tells the lights apart.
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_CHN_MODE);
        cmdUtils.setValue0(ledIndex);
        cmdUtils.setValue1(b_evt ? 0 : 1);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_CHN_MODE;
    }

    /**
     * 设置LED亮灭【车灯】
     */
    public int setCMD_CHN_Switch(boolean b_evt, int ledIndex) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_CHN_MODE);
        cmdUtils.setValue0(ledIndex);
        cmdUtils.setValue1(b_evt ? 0 : 1);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_CHN_MODE;
    }

    /**
     * 设置LED【转向灯】
     */
    public int setCMD_CHN_SwitchThree(int mValue, int ledIndex) {
        // Passes mValue through unchanged, so more than two states can be sent.
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_CHN_MODE);
        cmdUtils.setValue0(ledIndex);
        cmdUtils.setValue1(mValue);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_CHN_MODE;
    }

    /**
     * 设置LED长亮模式
     */
    public int setCMD_CHN_Trigger(boolean b_evt, int ledIndex) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_CHN_MODE);
        cmdUtils.setValue0(ledIndex);
        cmdUtils.setValue1(b_evt ? 0 : 1);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_CHN_MODE;
    }


    /**
     * 切换转向模式, 电机模式
     */
    public int setCMD_Ctrl_Mode(boolean isSingle) {
        CMDUtils cmdUtils = new CMDUtils();
        // Uses the literal 17 as both packet type and return value; value0 is 0 for single mode
        // and 1 otherwise.
        cmdUtils.setType(17);
        cmdUtils.setValue0(isSingle ? 0 : 1);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return 17;
    }

    /**
     * 获取电池电量
     */
    public int getCMD_BatteryValue() {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_BATTERY);
        cmdUtils.setValue0(0);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_BATTERY;
    }

    /**
     * 主动切换
     */
    public int setCMD_Switch(int type, int dz) {
        CMDUtils cmdUtils = new CMDUtils();
        cmdUtils.setType(RCCMD.CHN_CMD_TYPE_SWITCH);
        cmdUtils.setValue0(type);
        cmdUtils.setValue1(dz);
        cmdUtils.setValue2(0);
        cmdUtils.setLen(255);
        sendCMD(session, cmdUtils);
        return RCCMD.CHN_CMD_TYPE_SWITCH;
    }

    public void setCMD_ACC_Lock(boolean b) {
        // Writes the static flag, so the change is seen by every reader of getCMD_ACC_Lock.
        CMD_ACC_Lock = b;
    }

    public static boolean getCMD_ACC_Lock() {
        return CMD_ACC_Lock;
    }

    public void sendCMD(int session, CMDUtils cmdUtils) {
        // Without a session of 0 or more the packet is dropped and no error is reported.
        if (session < 0) return;
        // The session is embedded in the header, and the body comes from the type and three values
        // set on cmdUtils.
        byte[] packBytes = CMDUtils.addPacketHeader(cmdUtils.addAll(), session, FrameUtils.PacketType.PPCS_PACKET_TYPE_CMD);
        // Writes on channel 0 and ignores the returned status.
        PPCS_APIs.PPCS_Write(session, (byte) 0, packBytes, packBytes.length);
    }

    public void sendCMD(int session) {
        // Unlike the two-argument overload, this variant does not check the session before
        // writing.
        LogUtil.d("----------sendCMD----------");
        CMDUtils cmdUtils = new CMDUtils();
        // Builds a fixed command (type 26, values 12, 0, 1) regardless of any state.
        cmdUtils.setType(26);
        cmdUtils.setValue0(12);
        cmdUtils.setValue1(0);
        cmdUtils.setValue2(1);
        cmdUtils.setLen(255);
        byte[] packBytes = CMDUtils.addPacketHeader(cmdUtils.addAll(), session, FrameUtils.PacketType.PPCS_PACKET_TYPE_CMD);
        LogUtil.d("session = " + session, "bytes_length = " + packBytes.length, "bytes = " + Arrays.toString(packBytes));
        // The write status is only logged, together with the full packet bytes.
        LogUtil.d("PPCS_Write_END : " + PPCS_APIs.PPCS_Write(session, (byte) 0, packBytes, packBytes.length),
                "session : " + session, "byte_length = " + packBytes.length, "bytes = " + Arrays.toString(packBytes));
    }

    /**
     * 回调读
     */
    public void processReadCMD(byte[] cmdBytes) {
        // After the header is removed, the reply is read as one type byte at offset 0 and three
        // 8-byte fields at offsets 1, 9 and 17, each converted by bytesToInt.
        byte[] cmdBytes0 = FrameUtils.getCMDHeadInfo(cmdBytes);
        byte[] type = new byte[1];
        byte[] value0 = new byte[8];
        byte[] value1 = new byte[8];
        byte[] value2 = new byte[8];

        // Needs at least 25 bytes after the header, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(cmdBytes0, 0, type, 0, 1);
        System.arraycopy(cmdBytes0, 1, value0, 0, 8);
        System.arraycopy(cmdBytes0, 9, value1, 0, 8);
        System.arraycopy(cmdBytes0, 17, value2, 0, 8);
        int mType = FrameUtils.bytesToInt(type);
        int mulValue0 = FrameUtils.bytesToInt(value0);
        int mulValue1 = FrameUtils.bytesToInt(value1);
        int mulValue2 = FrameUtils.bytesToInt(value2);
        // The steering cases read this config, so it must be set before such replies arrive;
        // unlike setUserConfig, this method does not create one.
        UserConfig config = AppUserConst.getInstance().config;
        switch (mType) {
            case RCCMD.CHN_CMD_TYPE_DIR_DIR:     //方向正反向
                // Config entries are written only when the reported value differs from the stored
                // one.
                if (mulValue1 != config.getDIR_Dir().getCmdValue1())
                    AppUserConst.getInstance().config.getDIR_Dir().setCmdValue1(mulValue1);
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_TRIP:     //方向行程
                ConfigMould dirTrip = config.getDIR_Trip();
                // value1 0 stores value2 as the trip minimum; any other value1 stores it as the
                // maximum, which adjustDir does not read.
                if (mulValue1 == 0) {
                    if (dirTrip.getMinValue() != mulValue2)
                        AppUserConst.getInstance().config.getDIR_Trip().setMinValue(mulValue2);
                } else {
                    if (dirTrip.getMaxValue() != mulValue2)
                        AppUserConst.getInstance().config.getDIR_Trip().setMaxValue(mulValue2);
                }

                break;
            case RCCMD.CHN_CMD_TYPE_DIR_CALI:     //方向校准
                if (config.getDIR_Cali().getCmdValue1() != mulValue1)
                    AppUserConst.getInstance().config.getDIR_Cali().setCmdValue1(mulValue1);
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_RATIO:     //方向比例
                if (config.getDIR_Ratio().getCmdValue1() != mulValue1)
                    AppUserConst.getInstance().config.getDIR_Ratio().setCmdValue1(mulValue1);
                break;
            // Replies of the listed types down to the battery case, apart from the steering
            // settings above, change nothing.
            case RCCMD.CHN_CMD_TYPE_DIR_CURVE:     //方向曲线
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_DELAY:     //方向延迟
                if (config.getDIR_Delay().getCmdValue1() != mulValue1)
                    AppUserConst.getInstance().config.getDIR_Delay().setCmdValue1(mulValue1);
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_ANGLE:     //方向控制
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_DIR:     //油门正反向
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_TRIP:     //油门行程
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_CALI:    //油门校准
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_RATIO:    //油门比例
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_CURVE:    //油门曲线
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_DELAY:    //油门延迟
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_ACC:    //油门控制
                break;
            case RCCMD.CHN_CMD_TYPE_SWITCH:    //主动切换
                break;
            case RCCMD.CHN_CMD_ATTR_CHECK:    //获取当前参数值
                break;
            case RCCMD.CHN_CMD_CHN_MODE:    //当前模式转向灯
                break;
            case RCCMD.CHN_CMD_BATTERY:    //获取电池数据
                // Posts event id 34 with the first two decoded values for subscribers to render.
                EventBus.getDefault().post(new MessageEvent(34, mulValue0, mulValue1));
                break;
            case 35:
                break;
            case 36:
                break;
            case 37:
                break;
            case 38:
                EventBus.getDefault().post(new MessageEvent(38, mulValue0, mulValue1));
                break;
            case RCCMD.CHN_CMD_GET_GPS_INFO:    //GPS定位返回
                // GPS text is parsed from the full reply bytes, not from the header-stripped copy.
                String gpsData = FrameUtils.getGPSInfo(cmdBytes);
                EventBus.getDefault().post(new MessageEvent(40, gpsData));
                break;
            case 48:
                EventBus.getDefault().post(new MessageEvent(48, mulValue0, mulValue1));
                break;
            // Keepalive replies are ignored so they do not trigger the timestamp event below.
            case RCCMD.CHN_CMD_KEEPALIVE:
                break;
            default:    //其他类型均发送时间戳事件
                // Any unlisted type, including unknown ones, posts event 26 with the current time
                // in milliseconds.
                EventBus.getDefault().post(new MessageEvent(26, System.currentTimeMillis()));
                break;
        }
    }


    /**
     * 更新用户配置
     *
     * @param type 命令类型
     */
    public void setUserConfig(int type, int value, int maxOrMin) {
        UserConfig userConfig = AppUserConst.getInstance().config;
        // Creates and installs an empty UserConfig when none exists, so the cases below can write
        // to it.
        if (userConfig == null) {
            userConfig = new UserConfig();
            AppUserConst.getInstance().config = userConfig;
        }
        switch (type) {
            case RCCMD.CHN_CMD_TYPE_DIR_DIR:     //方向正反向
                if (value != userConfig.getDIR_Dir().getCmdValue1())
                    AppUserConst.getInstance().config.getDIR_Dir().setCmdValue1(value);
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_TRIP:     //方向行程
                ConfigMould dirTrip = userConfig.getDIR_Trip();
                // value 0 writes maxOrMin to the trip minimum, any other value to the maximum; the
                // calibration calls in this class pass -1, which their cases ignore.
                if (value == 0) {
                    if (dirTrip.getMinValue() != maxOrMin)
                        AppUserConst.getInstance().config.getDIR_Trip().setMinValue(maxOrMin);
                } else {
                    if (dirTrip.getMaxValue() != maxOrMin)
                        AppUserConst.getInstance().config.getDIR_Trip().setMaxValue(maxOrMin);
                }
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_CALI:     //方向校准
                // Calibration is stored unconditionally, even when unchanged.
                AppUserConst.getInstance().config.getDIR_Cali().setCmdValue1(value);
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_RATIO:     //方向比例
                if (userConfig.getDIR_Ratio().getCmdValue1() != value)
                    AppUserConst.getInstance().config.getDIR_Ratio().setCmdValue1(value);
                break;
            case RCCMD.CHN_CMD_TYPE_DIR_DELAY:     //方向延迟
                if (userConfig.getDIR_Delay().getCmdValue1() != value)
                    AppUserConst.getInstance().config.getDIR_Delay().setCmdValue1(value);
                break;
            case RCCMD.CHN_CMD_TYPE_ACC_CALI:    //油门校准
                // Same unconditional store for throttle calibration; types with no case here leave
                // the config untouched.
                AppUserConst.getInstance().config.getACC_Cali().setCmdValue1(value);
                break;
        }
    }
}
