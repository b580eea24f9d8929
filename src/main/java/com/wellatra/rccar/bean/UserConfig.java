/*
 * Holds one user's remote-control setup: input mode, steering and throttle curve values, steering
 * frequency, channel names, a list of per-channel settings, an eight-slot integer array, a
 * direction angle, a cruise value, a creation timestamp, and six ConfigMould groups each for the
 * steering and the throttle channel. The constructor stamps the timestamp, and every other member
 * is a plain getter or setter. Getters hand back the stored objects and setters keep the given
 * references, so changing a returned list, array or ConfigMould changes this configuration
 * directly.
 */
package com.wellatra.rccar.bean;

import com.quaneza.viewutils.bean.CHNName;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.wellatra.utils.PublicUtils;

import java.util.ArrayList;
import java.util.List;

// 用户配置参数bean
public class UserConfig {

    // RC输入模式
    private boolean rcmode_app = true;
    // 转向通道曲线
    private int dirCurve = 0;
    // 油门通道曲线
    private int accCurve = 60;
    // 舵机频率
    private int steeringHz = 100;
    // rc通道名称
    private List<CHNName> chNnames;
    // 38路rc的配置
    private  List<ConfigCHN38> chn38 = new ArrayList<>();
    /**
     * Eight slots, all zero by default; setChnPandN stores whatever array it receives, so code
     * that indexes it cannot assume the length stays eight.
     */
    private int[] chnPandN = {0,0,0,0, 0,0,0,0};

    /**
     * Starts at 90 until setDirAngle is called.
     */
    private int dirAngle = 90;
    // 巡航值
    public int cruiseValue ;

    // 创建配置的时间
    private String time ;

    /**
     * Each new instance records when it was built through PublicUtils.getTimeYmdhms; setTime can
     * replace that value afterwards.
     */
    public UserConfig(){
        this.setTime( PublicUtils.getTimeYmdhms());
    }

    // 转向通道配置分组
    private ConfigMould DIR_Dir = new ConfigMould();
    /**
     * The two trip groups are the only ConfigMould fields built with arguments, 32 and 32 here and
     * 36 and 36 for the throttle; every other group uses the no-argument constructor.
     */
    private ConfigMould DIR_Trip = new ConfigMould(32,32);
    private ConfigMould DIR_Cali = new ConfigMould();
    private ConfigMould DIR_Ratio = new ConfigMould();
    private ConfigMould DIR_Curve = new ConfigMould();
    private ConfigMould DIR_Delay = new ConfigMould();

    // 油门通道配置分组
    private ConfigMould ACC_Dir = new ConfigMould();
    private ConfigMould ACC_Trip = new ConfigMould(36,36);
    private ConfigMould ACC_Cali = new ConfigMould();
    private ConfigMould ACC_Ratio = new ConfigMould();
    private ConfigMould ACC_Curve = new ConfigMould();
    private ConfigMould ACC_Delay = new ConfigMould();

    public ConfigMould getDIR_Dir() {
        return DIR_Dir;
    }

    public void setDIR_Dir(ConfigMould DIR_Dir) {
        this.DIR_Dir = DIR_Dir;
    }

    public ConfigMould getDIR_Trip() {
        return DIR_Trip;
    }

    public void setDIR_Trip(ConfigMould DIR_Trip) {
        this.DIR_Trip = DIR_Trip;
    }

    public ConfigMould getDIR_Cali() {
        return DIR_Cali;
    }

    public void setDIR_Cali(ConfigMould DIR_Cali) {
        this.DIR_Cali = DIR_Cali;
    }

    public ConfigMould getDIR_Ratio() {
        return DIR_Ratio;
    }

    public void setDIR_Ratio(ConfigMould DIR_Ratio) {
        this.DIR_Ratio = DIR_Ratio;
    }

    public ConfigMould getDIR_Curve() {
        return DIR_Curve;
    }

    public void setDIR_Curve(ConfigMould DIR_Curve) {
        this.DIR_Curve = DIR_Curve;
    }

    public ConfigMould getDIR_Delay() {
        return DIR_Delay;
    }

    public void setDIR_Delay(ConfigMould DIR_Delay) {
        this.DIR_Delay = DIR_Delay;
    }

    public ConfigMould getACC_Dir() {
        return ACC_Dir;
    }

    public void setACC_Dir(ConfigMould ACC_Dir) {
        this.ACC_Dir = ACC_Dir;
    }

    public ConfigMould getACC_Trip() {
        return ACC_Trip;
    }

    public void setACC_Trip(ConfigMould ACC_Trip) {
        this.ACC_Trip = ACC_Trip;
    }

    public ConfigMould getACC_Cali() {
        return ACC_Cali;
    }

    public void setACC_Cali(ConfigMould ACC_Cali) {
        this.ACC_Cali = ACC_Cali;
    }

    public ConfigMould getACC_Ratio() {
        return ACC_Ratio;
    }

    public void setACC_Ratio(ConfigMould ACC_Ratio) {
        this.ACC_Ratio = ACC_Ratio;
    }

    public ConfigMould getACC_Curve() {
        return ACC_Curve;
    }

    public void setACC_Curve(ConfigMould ACC_Curve) {
        this.ACC_Curve = ACC_Curve;
    }

    public ConfigMould getACC_Delay() {
        return ACC_Delay;
    }

    public void setACC_Delay(ConfigMould ACC_Delay) {
        this.ACC_Delay = ACC_Delay;
    }

    public boolean isRcmode_app() {
        return rcmode_app;
    }

    public void setRcmode_app(boolean rcmode_app) {
        this.rcmode_app = rcmode_app;
    }

    public int getDirCurve() {
        return dirCurve;
    }

    public void setDirCurve(int dirCurve) {
        this.dirCurve = dirCurve;
    }

    public int getAccCurve() {
        return accCurve;
    }

    public void setAccCurve(int accCurve) {
        this.accCurve = accCurve;
    }

    public int getSteeringHz() {
        return steeringHz;
    }

    public void setSteeringHz(int steeringHz) {
        this.steeringHz = steeringHz;
    }

    /**
     * Returns null until setChNnames is called, unlike chn38, which starts as an empty list, so
     * callers must check before iterating.
     */
    public List<CHNName> getChNnames() {
        return chNnames;
    }

    public void setChNnames(List<CHNName> chNnames) {
        this.chNnames = chNnames;
    }

    /**
     * The returned list is the stored one, so adding to it changes this configuration without
     * calling setChn38.
     */
    public List<ConfigCHN38> getChn38() {
        return chn38;
    }

    public void setChn38(List<ConfigCHN38> chn38) {
        this.chn38 = chn38;
    }

    public int[] getChnPandN() {
        return chnPandN;
    }

    public void setChnPandN(int[] chnPandN) {
        this.chnPandN = chnPandN;
    }

    public int getDirAngle() {
        return dirAngle;
    }

    public void setDirAngle(int dirAngle) {
        this.dirAngle = dirAngle;
    }

    public int getCruiseValue() {
        return cruiseValue;
    }

    public void setCruiseValue(int cruiseValue) {
        this.cruiseValue = cruiseValue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
