/*
 * Bundles one control-channel setting: a command type, a channel, two input values, a min/max
 * range and a name, with accessors and a toString that prints every field. The two-argument
 * constructor sets only the range, leaving the other ints at 0 and chnName null until their
 * setters run.
 */
package com.wellatra.rccar.bean;

/**
 * 封装的模板类
 */

public class ConfigMould {
    private int cmdType; // 命令类型  ADC或者是摇杆
    private int cmdChn; //  命令对应到哪一个摇杆或者开关通道 或者是ADC 1或者ADC2
    private int cmdValue1; //  摇杆的in1
    private int cmdValue2; //  摇杆的in2, ADC的选择端口 ADC = 1 ADC = 2
    private int minValue; //  摇杆的最小值 ADC = 出水口的最小值
    private int maxValue; //  摇杆的最大值 ADC = 出水口的最大值
    private String chnName; // 控制策略名称


    public ConfigMould() {

    }

    public ConfigMould(int mMinValue, int mMaxValue) {
        minValue = mMinValue;
        maxValue = mMaxValue;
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
    /**
     * Nothing ties min to max, so setMinValue(200) after setMaxValue(100) keeps both values as
     * given.
     */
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


    @Override
    public String toString() {
        // chnName is printed inside single quotes, so a name never set shows as 'null'.
        return "ConfigMould{" +
                "cmdType=" + cmdType +
                ", cmdChn=" + cmdChn +
                ", cmdValue1=" + cmdValue1 +
                ", cmdValue2=" + cmdValue2 +
                ", minValue=" + minValue +
                ", maxValue=" + maxValue +
                ", chnName='" + chnName + '\'' +
                '}';
    }
}
