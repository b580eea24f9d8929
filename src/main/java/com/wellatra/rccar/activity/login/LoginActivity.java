/*
 * Runs the login screen: two pages that cannot be swiped hold password login and SMS-code login,
 * and two buttons start WeChat or Douyin authorization once the agreement box is ticked. A
 * third-party result comes back as a MessageEvent. onMessageEvent then exchanges the returned code
 * for an access token, then for user info, merging each reply into one params map, and
 * loginThreeAuthid posts that map to the backend. A backend reply with a positive authId opens
 * phone binding. Otherwise loginSuccess stores the token, broadcasts LOGIN_SUCCESS, fetches the
 * profile and closes the screen. The fragments read checkAgreement and codeTime, and call
 * changePage, helpCheckAgreement and loginSuccess on this activity.
 */
package com.wellatra.rccar.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.quaneza.viewutils.StringProGuard;
import com.quaneza.viewutils.noscrollviewpager.NewsPagerAdapter;
import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.hjq.http.EasyHttp;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.RequestBodyType;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.databinding.ActivityLoginBinding;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;

    // 登录界面切换
    private NoScrollViewPager viewPager;
    // 是不是同意用户协议和隐私政策
    private boolean checkAgreement = false;

    /**
     * Holds the start time in wall-clock milliseconds of the running SMS-code countdown, or 0 when
     * none runs. SendCodeTimer updates it on every tick, and LoginCodeFragment reads it when its
     * view is rebuilt so the resend lock can resume with the time left.
     */
    public long codeTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initFragment();
        initView();
    }

    private void initFragment() {

        viewPager = binding.viewpager;
        // Page order matters because changePage maps true to index 0 (user name and password) and
        // false to index 1 (SMS code); the titles list follows the same order.
        List<Fragment> dataList = new ArrayList<>();
        dataList.add(new LoginUPFragment());
        dataList.add(new LoginCodeFragment());
        List<String> titles = new ArrayList<>();
        titles.add("用户名密码");
        titles.add("短信验证码");

        NewsPagerAdapter newsPagerAdapter = new NewsPagerAdapter(this, dataList, titles);
        viewPager.setAdapter(newsPagerAdapter);
        viewPager.setCurrentItem(0);
        // Swiping and scroll animation are turned off, so the two modes switch only through
        // changePage, with an instant jump.
        viewPager.setScrollable(false);
        viewPager.setSmoothScroll(false);
    }

    @Override
    public void initView() {
        super.initView();

        setHeader("");

        ImageView ivCheck = binding.ivCheck;
        // The image is chosen from the flag's old value before the flag is flipped, so the
        // checkbox picture and checkAgreement stay in step.
        ivCheck.setOnClickListener(v -> {
            if (checkAgreement) {
                Glide.with(this)
                        .load(com.quaneza.viewutils.R.drawable.bg_666_border_r5)
                        .into(ivCheck);
            } else {
                Glide.with(this)
                        .load(com.quaneza.viewutils.R.drawable.mall_shopping_selected)
                        .into(ivCheck);
            }
            checkAgreement = !checkAgreement;
        });

        binding.loginUserAgree.setOnClickListener(v -> InfoFragmentActivity.newInstance("用户协议", this));

        binding.loginPrivate.setOnClickListener(v -> InfoFragmentActivity.newInstance("隐私政策", this));

        // This only sends the authorization request to WeChat. The reply is handled later, when a
        // MessageEvent of type -970 carrying a SendAuth.Resp reaches onMessageEvent.
        binding.loginTypeWeixin.setOnClickListener(v -> {
            if (isCheckAgreement()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                MainApplication.wxApi.sendReq(req);
            } else {
                ToastUtils.showToast("请阅读并勾选用户协议与隐私政策");
            }
        });
        binding.loginTypeDouyin.setOnClickListener(v -> {
            if (isCheckAgreement()) {
                // 初始化 SDK的 OpenApi
                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
                // 拉起抖音客户端授权
                Authorization.Request request = new Authorization.Request();
                request.scope = "user_info";
                // Names the activity that the Douyin client returns its authorization result to.
                // This screen acts on the result only when it arrives here as a MessageEvent of
                // type -969.
                request.callerLocalEntry = "com.wellatra.rccar.douyinapi.DouYinEntryActivity";
                douYinOpenApi.authorize(request);
            } else {
                ToastUtils.showToast("请阅读并勾选用户协议与隐私政策");
            }
        });

        Glide.with(this)
                .load(com.wellatra.rccar.R.drawable.logo_huaxiaonuo)
                .into(binding.ivLogo);
    }

    /**
     * LoginCodeFragment checks this before it logs in, and shows helpCheckAgreement when it is
     * false.
     */
    public boolean isCheckAgreement() {
        return checkAgreement;
    }

    public void helpCheckAgreement() {
        // Lets the user accept the agreement from a dialog. Confirming ticks the box and sets the
        // flag, but it does not retry the login, so the user has to tap the login button again.
        DialogUtils.showDefaultDialog(this,
                "我已阅读并勾选用户协议与隐私政策",
                (dialog, which) -> {
                    ImageView ivCheck = binding.ivCheck;
                    Glide.with(LoginActivity.this)
                            .load(com.quaneza.viewutils.R.drawable.mall_shopping_selected)
                            .into(ivCheck);
                    checkAgreement = true;
                });
    }

    public void changePage(boolean up) {
        // true selects the password page at index 0, and false selects the SMS-code page at index
        // 1.
        viewPager.setCurrentItem(up ? 0 : 1);
    }

    /**
     * 微信，抖音 登录
     *
     * @param type   0 微信 ，1 抖音
     * @param params 返回的参数
     */
    private void loginThreeAuthid(int type, Map<String, Object> params) {
        // Type 0 posts the merged WeChat token and profile map, and type 1 posts the Douyin
        // user-info data map. Any other type shows an error and sends nothing.
        String api = "";
        switch (type) {
            case 0:
                api = "/thirdLogin/wxLogin";
                break;
            case 1:
                api = "/thirdLogin/douyinLogin";
                break;
            default:
                ToastUtils.showToast("获取第三方授权信息失败，无法登陆");
                return;
        }

        EasyHttp.post(this)
                .api(api)
                .delay(0)
                .body(new JsonRequestBody(params))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // A positive authId opens the phone-binding screen, passing that id as
                            // both string arguments, and no token is stored. Otherwise the reply
                            // is treated as a login that carries a token.
                            if (result.getAuthId() > 0) {
                                // 跳转到绑定界面
                                String strAuth = String.valueOf(result.getAuthId());
                                MyInfoActivity.newInstance("绑定手机号", strAuth, strAuth, LoginActivity.this);
                            } else {
                                // 拿到Token 判定
                                loginSuccess(result);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("登录失败");
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Paired with hideLoadingDialog in onHttpEnd, so the dialog stays up for
                        // the whole backend request.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void loginSuccess(HttpBaseBean result) {
        // A null result cannot be parsed, so it gets a generic failure toast.
        if (result == null) {
            ToastUtils.showToast("登录失败");
            return;
        }

        // Both callers pass only results that already passed HttpUtils.isOK, so a non-OK result
        // simply falls through and nothing is shown.
        if (HttpUtils.isOK(result)) {
            // The data payload is parsed as LoginBean and stored through AppUserConst before
            // LOGIN_SUCCESS is posted, so the token is already saved when the event goes out.
            LoginBean loginBean = GsonUtil.fromJson(result.getData(), LoginBean.class);
            // 保存 token
            AppUserConst.getInstance().setToken(loginBean);
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.LOGIN_SUCCESS, ""));

            // 获取用户的信息
            showLoadingDialog();
            // The screen closes only if the profile fetch succeeds. processHttpResult receives the
            // success text along with the reply, and the loading dialog is hidden on every
            // outcome.
            HttpUtils.getUserInfo((httpBaseBean, typeCode) -> {
                hideLoadingDialog();
                HttpUtils.processHttpResult(httpBaseBean, "登录成功");
                if (HttpUtils.isOK(httpBaseBean)) {
                    LoginActivity.this.finish();
                }
            });
        }
    }

    /**
     * Shape of the data field in a login reply. Gson fills it by field name in loginSuccess, and
     * it is then handed to AppUserConst.setToken.
     */
    public static class LoginBean {
        private String token;
        private int userId;
        private String userName;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    //接收的事件
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            // For type -987 the screen closes whenever the event message is non-empty.
            if (-987 == event.getType()) {
                //登录成功
                if (!TextUtils.isEmpty(event.getMessage()) || "BindPhone".equals(event.getMessage())) {
                    LoginActivity.this.finish();
                }
            } else if (-970 == event.getType()) {
                //微信登录成功
                try {
                    LogUtil.d(event.getMessage());
                    // The message is a SendAuth.Resp in JSON form. Only errCode 0 with a non-empty
                    // code moves on to the token exchange. Any parse error is caught and printed,
                    // and the screen stays as it is.
                    SendAuth.Resp resp = GsonUtil.fromJson(event.getMessage(), SendAuth.Resp.class);
                    if (resp != null && resp.errCode == 0 && !TextUtils.isEmpty(resp.code)) {
                        getWXAccessToken(resp.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (-969 == event.getType()) {
                //抖音登录成功
                try {
                    LogUtil.d(event.getMessage());
                    // The message is an Authorization.Response in JSON form. Whenever parsing
                    // yields an object, its authCode goes straight to getDYAccessToken.
                    Authorization.Response response = GsonUtil.fromJson(event.getMessage(), Authorization.Response.class);
                    if (response != null) {
                        getDYAccessToken(response.authCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取微信 token openId unionid
     *
     * @param code code
     */
    private void getWXAccessToken(String code) {
        // params starts empty and first collects the token reply; getWXUserInfo then adds the
        // profile to it, so the backend receives both in one map.
        Map<String, Object> params = new HashMap<>();
        // The query string is built by concatenation and sent to the WeChat server set by server()
        // below, with grant_type fixed to authorization_code.
        String url = "/sns/oauth2/access_token?" +
                "appid=" +
                "YOUR_WX_APP_ID" +
                "&secret=" +
                SystemUtils.getKeyDecode(StringProGuard.getResult("U2MxADMlhTOiRTMiJWYxEzMy*YmNiVjM5ET-O4Y2YyUmN=")) +
                "&code=" + code +
                "&grant_type=authorization_code";
        EasyHttp.get(this)
                .server("https://api.weixin.qq.com")
                .api(url)
                .request(new OnHttpListener<Map<String, Object>>() {
                    @Override
                    public void onHttpSuccess(Map<String, Object> result) {
                        if (result != null) {
                            // WeChat reports errors inside a normal response through an errcode
                            // key, so a missing errcode means success. A null result does nothing.
                            if (result.get("errcode") == null) {
                                params.putAll(result);
                                getWXUserInfo(params);
                            } else {
                                ToastUtils.showToast(String.valueOf(result.get("errmsg")));
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("登录失败");
                    }
                });
    }

    // 获取微信用户信息
    private void getWXUserInfo(Map<String, Object> params) {
        // https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID

        EasyHttp.get(this)
                .server("https://api.weixin.qq.com")
                .api("/sns/userinfo?" +
                        "access_token=" +
                        params.get("access_token") +
                        "&openid=" +
                        params.get("openid"))
                .request(new OnHttpListener<Map<String, Object>>() {
                    @Override
                    public void onHttpSuccess(Map<String, Object> result) {
                        if (result != null) {
                            if (result.get("errcode") == null) {
                                // putAll lets profile fields overwrite token fields that share a
                                // key. The combined map then goes to the backend as a type 0
                                // (WeChat) login.
                                params.putAll(result);
                                loginThreeAuthid(0, params);
                            } else {
                                ToastUtils.showToast(String.valueOf(result.get("errmsg")));
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }
                });
    }

    // 获取抖音 access_token 和 open_id
    private void getDYAccessToken(String code) {
        Map<String, Object> params = new HashMap<>();
        // DYGetAccessToken supplies the path and the four fields EasyHttp sends as request
        // parameters, and its @HttpHeader map carries the content-type header.
        DYGetAccessToken dyGetAccessToken = new DYGetAccessToken();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/x-www-form-urlencoded");
        dyGetAccessToken.setHeaders(headerMap);
        dyGetAccessToken.setClient_key("YOUR_DY_CLIENT_KEY");
        dyGetAccessToken.setClient_secret(SystemUtils.getKeyDecode(StringProGuard.getResult("QWOmNmY-0ETOlZWZ2I2N3Qm*MiJGOmVjM0gDMlVGZ2YmM=")));
        dyGetAccessToken.setCode(code);
        dyGetAccessToken.setGrant_type("authorization_code");
        EasyHttp.get(this)
                .server("https://open.douyin.com")
                .api(dyGetAccessToken)
                .request(new OnHttpListener<Map<String, Object>>() {
                    @Override
                    public void onHttpSuccess(Map<String, Object> result) {
                        if (result != null) {

                            // Success requires the message key to equal "success". Anything else,
                            // including a missing key, shows errmsg and stops.
                            if (result.get("message") == null || !"success".equals(result.get("message"))) {
                                ToastUtils.showToast(String.valueOf(result.get("errmsg")));
                                return;
                            }
                            Object data = result.get("data");
                            // The data object is merged into params; getDYUserInfo reads
                            // access_token and open_id from it.
                            params.putAll((Map<? extends String, ? extends Object>) data);
                            getDYUserInfo(params);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    private void getDYUserInfo(Map<String, Object> map) {
        // Only access_token and open_id are forwarded. The backend later receives the data map
        // from the user-info reply, not this params map.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", map.get("access_token"));
        params.put("open_id", map.get("open_id"));

        EasyHttp.post(this).server("https://open.douyin.com")
                .api("/oauth/userinfo/")
                .body(new JsonRequestBody(params))
                .request(new OnHttpListener<Map<String, Object>>() {
                    @Override
                    public void onHttpSuccess(Map<String, Object> result) {
                        if (result != null) {
                            if (result.get("data") != null) {
                                // The data map becomes the body of the type 1 (Douyin) backend
                                // login. A missing data key shows err_msg instead.
                                loginThreeAuthid(1, (Map<String, Object>) result.get("data"));
                            } else {
                                ToastUtils.showToast(String.valueOf(result.get("err_msg")));
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest launch intent. Its openId and scope extras
        // are only logged here.
        setIntent(intent);

        // 传递登录参数
        LogUtil.d("LoginActivity onNewIntent",
                "user_openId:" + intent.getStringExtra("openId")
                        + " scope:" + intent.getStringExtra("scope"));
    }

    // 获取token
    public final class DYGetAccessToken implements IRequestApi, IRequestType, IRequestClient {

        @Override
        public String getApi() {
            // Path resolved against the Douyin server passed to server() in getDYAccessToken.
            return "/oauth/access_token/";
        }

        @HttpHeader
        private HashMap<String, String> headers;

        private String client_key;
        private String client_secret;
        private String code;
        private String grant_type;

        public void setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
        }

        public void setClient_key(String client_key) {
            this.client_key = client_key;
        }

        public void setClient_secret(String client_secret) {
            this.client_secret = client_secret;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        @Override
        public OkHttpClient getOkHttpClient() {
            // Keeps the library's default OkHttp client for this request.
            return IRequestClient.super.getOkHttpClient();
        }

        @Override
        public IRequestBodyStrategy getBodyType() {
            // Declares a form-encoded body type, matching the content-type header set in
            // getDYAccessToken.
            return RequestBodyType.FORM;
        }
    }
}
