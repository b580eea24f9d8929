package com.wellatra.utils.httpapi.bean;

import com.wellatra.rccar.bean.DriveParamBean;

/**
 * The server's reply envelope: {"code", "status", "msg", "data"}. The other fields come only with
 * some replies: authId (third-party login, above 0 means a phone must be bound), driveParam (drive
 * rooms), fileName and poster (uploads; poster is a video's cover), payType and limit
 * (/customer/getCashAmount), token (mall chat).
 */
public class HttpBaseBean<T> {
    private int code;
    private int status;
    private String msg;
    private T data;
    private int authId;
    private DriveParamBean driveParam;
    private String fileName;
    private String poster;
    private int payType;
    private String limit;
    private String token;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getAuthId() {
        return authId;
    }

    public DriveParamBean getDriveParam() {
        return driveParam;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPoster() {
        return poster;
    }

    public int getPayType() {
        return payType;
    }

    public String getLimit() {
        return limit;
    }

    public String getToken() {
        return token;
    }
}
