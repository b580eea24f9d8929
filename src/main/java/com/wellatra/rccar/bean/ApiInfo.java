/*
 * Holds descriptive values about the loaded API library, such as its target platform, version,
 * limits on sessions and channels, heartbeat interval and feature flags, each with a plain getter
 * and setter. Nothing is computed or checked here: setters store what they are given, and the ints
 * start at 0 and the strings at null until they are set.
 */
package com.wellatra.rccar.bean;

public class ApiInfo {
    private String LibType;		// API库文件链接的硬件目标平台
    private String LicenseReq;	// License申请用的Token。如果为空，说明是离线API，不需要License和Token。
    private String Version;		// API库文件版本。
    private String BuiltDate;	// 生成API库文件的日期和时间。
    private int MaxNumSess;	// API库支持链接的最大摄像机数目。
    private int MaxNumCh;		// API库支持的最大频道数.
    private int SessAliveSec;  // P2PGW会话的Heartbeat间隔秒数。
    private int P2PPunchRange; // 是否支持P2P穿洞用的UDP端口预留范围,0=不支持.
    private int QuickListen;   // 是否支持快速模式的网络库,0=不支持.
    /**
     * Unlike the int flags above, these two status values are kept as strings, so callers test
     * them as text rather than as numbers or booleans.
     */
    private String SupportAPILog;  // 日志文件是否可用
    private String Initialized;  // SDK是否已经初始化

    public void setLibType(String s) {
        this.LibType = s;
    }

    public String getLibType() {
        return this.LibType;
    }

    public void setLicenseReq(String s) {
        this.LicenseReq = s;
    }

    public String getLicenseReq() {
        return this.LicenseReq;
    }

    public void setVersion(String s) {
        this.Version = s;
    }

    public String getVersion() {
        return this.Version;
    }

    public void setBuiltDate(String s) {
        this.BuiltDate = s;
    }

    public String getBuiltDate() {
        return this.BuiltDate;
    }

    /**
     * There is no range check, so a zero or negative count is stored as given.
     */
    public void setMaxNumSess(int i) {
        this.MaxNumSess = i;
    }

    public int getMaxNumSess() {
        return this.MaxNumSess;
    }

    public void setMaxNumCh(int i) {
        this.MaxNumCh = i;
    }

    public int getMaxNumCh() {
        return this.MaxNumCh;
    }

    /**
     * The interval is stored exactly as passed, and 0 is not replaced by any default.
     */
    public void setSessAliveSec(int i) {
        this.SessAliveSec = i;
    }

    public int getSessAliveSec() {
        return this.SessAliveSec;
    }

    public void setP2PPunchRange(int i) {
        this.P2PPunchRange = i;
    }

    public int getP2PPunchRange() {
        return this.P2PPunchRange;
    }

    public void setQuickListen(int i) {
        this.QuickListen = i;
    }

    public int getQuickListen() {
        return this.QuickListen;
    }

    public void setSupportAPILog(String s) {
        this.SupportAPILog = s;
    }

    public String getSupportAPILog() {
        return this.SupportAPILog;
    }

    public void setInitialized(String s) {
        this.Initialized = s;
    }

    public String getInitialized() {
        return this.Initialized;
    }

}
