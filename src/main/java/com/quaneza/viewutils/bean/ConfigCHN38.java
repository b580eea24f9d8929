/*
 * Mutable settings record for one channel: a switch type, a command given by type, target channel
 * and two parameters, a minimum and maximum value, and a built-in plus a custom name. The int
 * constants give the link kinds listed in the comment above them, but the shown code does not tie
 * them to any particular field. Fields are package-private and unvalidated, so values stay 0 or
 * null until a setter or constructor fills them.
 */
package com.quaneza.viewutils.bean;

public class ConfigCHN38 {

    /**
     * 联动类型： <!-- 类型：[0]=无联动，[1]=触发联动，[2]=开关联动，[3]=十字联动，[4]=标零联动，[5]=跳线联动 -->
     */
    public static final int TRIGGER = 1;
    public static final int SWITCH = 2;
    public static final int SWITCH_THREE = 3;
    public static final int CALI = 4;
    public static final int TRIP = 5;

    //开关类型
    int switchType;
    //命令类型
    int cmdType;
    //命令通道
    int cmdChn;
    //命令参数1
    int cmdValue1;
    //命令参数2
    int cmdValue2;
    //最小值
    int minValue;
    //最大值
    int maxValue;
    String chnName;
    //自定义名称
    String customName;

    public ConfigCHN38() {
    }

    /**
     * Sets only the range, without checking min against max; every other field stays 0 or null.
     */
    public ConfigCHN38(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getCmdChn() {
        return cmdChn;
    }

    public void setCmdChn(int cmdChn) {
        this.cmdChn = cmdChn;
    }

    public int getCmdValue1() {
        return cmdValue1;
    }

    public void setCmdValue1(int cmdValue1) {
        this.cmdValue1 = cmdValue1;
    }

    public int getCmdValue2() {
        return cmdValue2;
    }

    public void setCmdValue2(int cmdValue2) {
        this.cmdValue2 = cmdValue2;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

}
