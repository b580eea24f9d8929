/*
 * Drives a username-and-password login screen. The login button validates in a fixed order: host
 * activity present, agreement accepted, username non-empty, password non-empty. Only then does it
 * call login, which serializes a LoginApi of type "PSW" to JSON and posts it with EasyHttp. The
 * host LoginActivity supplies the agreement check, the loading dialog, page switching and success
 * handling, so the fragment must be attached to a LoginActivity, or the cast in initView throws
 * ClassCastException.
 */
package com.wellatra.rccar.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.databinding.FragmentLoginUPBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.LoginApi;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

public class LoginUPFragment extends Fragment {

    /**
     * Set in onCreateView before initView runs; the click handlers read the typed text through it.
     */
    private FragmentLoginUPBinding binding;
    /**
     * Cached once in initView; it is null if no activity was attached at that moment, which the
     * click handlers check.
     */
    private LoginActivity activity;

    public LoginUPFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLoginUPBinding.inflate(inflater, container, false);
        // Must follow inflate because initView dereferences binding.
        initView();
        return binding.getRoot();
    }

    private void initView(){
        activity = (LoginActivity) getActivity();

        binding.loginBtn.setOnClickListener(view -> {
            if (activity == null){
                ToastUtils.showToast("初始化失败");
                return;
            }

            // The agreement is checked before the fields, so with the box unchecked and both
            // fields empty the user is sent to the agreement and no field prompt appears.
            if (!activity.isCheckAgreement()){
                activity.helpCheckAgreement();
                return;
            }

            // TextUtils.isEmpty treats null and zero-length text alike; whitespace-only input
            // passes and is sent as typed.
            if (TextUtils.isEmpty(binding.etUsername.getText())) {
                ToastUtils.showToast("请输入用户名");
                return;
            }

            if (TextUtils.isEmpty(binding.etPassword.getText())) {
                ToastUtils.showToast("请输入密码");
                return;
            }
            login(binding.etUsername.getText().toString(), binding.etPassword.getText().toString());
        });

        binding.changePage.setOnClickListener(view -> {
            if (activity != null){
                activity.changePage(false);
            }
        });

        binding.tvRegister.setOnClickListener(view -> {
            if (activity != null){
                activity.changePage(false);
            }
        });
    }

    public void login(String loginName, String password){
        activity.showLoadingDialog();

        LoginApi loginApi = new LoginApi();
        loginApi.setType("PSW");
        loginApi.setLoginName(loginName);
        loginApi.setPassword(password);
        // The whole LoginApi object, with type, name and password, becomes the JSON body, while
        // getApi() supplies the request path.
        String json = GsonUtil.toJson(loginApi);
        JsonRequestBody body = new JsonRequestBody(json);

        // The fragment is passed to EasyHttp as the request's lifecycle owner, and delay(0) adds
        // no wait before sending.
        EasyHttp.post(this)
                .api(loginApi.getApi())
                .body(body)
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean bean) {
                        // onHttpSuccess only means a response was parsed; HttpUtils.isOK decides
                        // whether the login itself succeeded, and otherwise the server's message
                        // is toasted.
                        if (HttpUtils.isOK(bean)){
                            activity.loginSuccess(bean);
                        }else{
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Any transport or parse failure ends here with a fixed network-error
                        // toast; the throwable is not inspected.
                        ToastUtils.showToast("登录失败，请检查网络");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // onHttpEnd follows both success and failure, so the dialog shown at the
                        // start of login is hidden on either path.
                        activity.hideLoadingDialog();
                    }
                });
    }

}
