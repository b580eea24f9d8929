/*
 * Describes the EasyHttp request that asks the server to send an SMS code; the mobile and smsType
 * values given to the setters go out as its parameters.
 */
package com.wellatra.utils.httpapi;

import com.hjq.http.config.IRequestApi;

public class PhoneCode implements IRequestApi {

    private String mobile;//	string
    //手机号
    private String smsType  ;//	string
    //短信验证码类型1注册车主2注册买家3注册藏友4注册车友5司机登录code6车主登录code7买家登录code8藏友登录code9车友登录code

    @Override
    public String getApi() {
        return "/login/sendSms";
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
