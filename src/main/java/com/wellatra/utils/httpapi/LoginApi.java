package com.wellatra.utils.httpapi;

import com.hjq.http.config.IRequestApi;

/**
 * Log in by name and password (type "PSW": loginName, password) or by SMS code (type "CODE": tel,
 * code). authId, set only after a WeChat or Douyin login, binds that account to the phone.
 */
public class LoginApi implements IRequestApi {

    private String type;
    private String loginName;
    private String password;
    private String tel;
    private String code;
    private Integer authId;

    @Override
    public String getApi() {
        return "/login/login";
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }
}
