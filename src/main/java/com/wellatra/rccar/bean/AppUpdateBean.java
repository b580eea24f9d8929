/*
 * Read-only description of the newest release: number and name, release notes, whether the update
 * is forced, where the package file lives, and its checksum.
 */
package com.wellatra.rccar.bean;

/**
 * The latest app version (GET /version). updateFlag 1 = forced.
 */
public class AppUpdateBean {
    /**
     * An integer, so it can be compared numerically with an installed build number, unlike the
     * text versionName.
     */
    private int versionCode;
    private String versionName;
    private String remark;
    private int updateFlag;
    private String fileName; // server path of the apk
    /**
     * Checksum text for the file named by fileName, to compare against a hash of the downloaded
     * package.
     */
    private String md5Info;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getRemark() {
        return remark;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5Info() {
        return md5Info;
    }
}
