/*
 * Describes one recorded video by log id, random code, stored uri, camera code, live date and
 * name. getFullUrl turns the stored uri into an address: any uri beginning with "http" is returned
 * unchanged. Any other uri gets the HttpUtils.getMainUrl() prefix plus "/prod-api/profile/", so
 * "upload/a.mp4" becomes that prefix followed by "/prod-api/profile/upload/a.mp4". getMainUrl is
 * called on each use, so the result follows whatever it returns at that moment.
 */
package com.wellatra.rccar.bean;

import com.wellatra.utils.http.HttpUtils;

public class RecordVideoBean {
    // 日志编号
    private int logId;
    private String randomCode;
    private String uri;

    private String cameraCode;
    private String liveDate;
    private String liveName;



    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCameraCode() {
        return cameraCode;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    /**
     * 获取完整的URL地址
     *
     * @return 返回完整的URL地址，如果uri为空则返回空字符串
     */
    public String getFullUrl() {
        // uri为null时，直接返回空字符串，不拼接baseUrl
        if (uri == null) {
            return "";
        }

        // 如果uri以http/https开头，则已经是完整地址，直接返回
        if (uri.startsWith("http") || uri.startsWith("https")) {
            return uri;
        }
        // 否则拼接基础URL
        return HttpUtils.getMainUrl() + "/prod-api/profile/" + uri;
    }
}
