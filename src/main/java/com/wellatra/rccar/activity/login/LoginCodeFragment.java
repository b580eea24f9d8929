/*
 * Handles the SMS-code login page: it requests a code for the entered phone number, locks the
 * resend button for 60 seconds with a countdown, and posts the phone number and code to the login
 * API. On each tick the countdown's start time is written to LoginActivity.codeTime, and it is
 * reset to 0 when the countdown finishes, so a rebuilt view can resume the lock with the time
 * left. A successful login reply is passed to LoginActivity.loginSuccess.
 */
package com.wellatra.rccar.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentLoginCodeBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.LoginApi;
import com.wellatra.utils.httpapi.PhoneCode;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.log.LogUtil;

public class LoginCodeFragment extends Fragment {

    private FragmentLoginCodeBinding binding;
    private TextView tvResend;
    private SendCodeTimer sendCodeTimer;
    private LoginActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginCodeBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        tvResend = binding.tvResend;

        // The host is cast to LoginActivity. activity is null when the fragment is not attached,
        // and the click handlers check for that.
        activity = (LoginActivity) getActivity();

        long timer = 60000L;
        // This default timer is created but not started. It only exists so that onDestroy and
        // onFinish have a timer to work with.
        sendCodeTimer = new SendCodeTimer(timer, 1000L);

        if (activity != null && activity.codeTime > 0) {
            long currentTime = System.currentTimeMillis();
            LogUtil.d(currentTime - activity.codeTime);
            // Resumes an earlier countdown. For example, if it started 15000 ms ago, a timer of
            // 60000 - 15000 = 45000 ms starts. Once 60 s or more have passed, the button is left
            // enabled.
            if ((currentTime - activity.codeTime) > 0
                    && (currentTime - activity.codeTime) < timer) {
                timer = 60000L - (currentTime - activity.codeTime);
                sendCodeTimer = new SendCodeTimer(timer, 1000L);
                startTimer();
            }
        }


        // Caps the phone number at 11 characters and the code at 6, and restricts both to digits.
        binding.etPhoneNumber.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11),
                InputFilterUtils.numberFilter()});
        binding.etPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6),
                InputFilterUtils.numberFilter()});
        binding.etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);

        tvResend.setOnClickListener(v -> {
            Editable phone = binding.etPhoneNumber.getText();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }

            // Stops without sending when checkPhoneNum rejects the number.
            if (!InputFilterUtils.checkPhoneNum(phone.toString())) {
                return;
            }

            PhoneCode phoneCode = new PhoneCode();
            phoneCode.setMobile(phone.toString());
            phoneCode.setSmsType("1");

            String json = GsonUtil.toJson(phoneCode);
            JsonRequestBody body = new JsonRequestBody(json);
            // The lock and countdown start before the request goes out, so repeat taps cannot send
            // again while it is in flight.
            tvResend.setEnabled(false);
            tvResend.setTextColor(ContextCompat.getColor(MainApplication.getApp(), R.color.black4));
            binding.etPassword.requestFocus();
            sendCodeTimer = new SendCodeTimer(60000L, 1000L);
            startTimer();

            EasyHttp.post(LoginCodeFragment.this)
                    .api(phoneCode.getApi())
                    .body(body)
                    .delay(0)
                    .request(new OnHttpListener<HttpBaseBean>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean result) {
                            if (HttpUtils.isOK(result)) {
                                ToastUtils.showToast("验证码已发送");
                                // After a successful send, the soft keyboard opens on the code
                                // field, which already has focus.
                                InputMethodManager inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethod.showSoftInput(binding.etPassword, InputMethodManager.SHOW_IMPLICIT);
                            } else {
                                ToastUtils.showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("验证码发送失败");
                            // cancel alone would leave the button disabled and the text frozen at
                            // the last tick, so onFinish is called directly to unlock the button
                            // and clear codeTime.
                            sendCodeTimer.cancel();
                            sendCodeTimer.onFinish();
                        }
                    });
        });

        binding.changePage.setOnClickListener(v -> {
            if (activity != null) {
                activity.changePage(true);
            }
        });

        binding.loginBtn.setOnClickListener(v -> {
            if (activity == null) {
                ToastUtils.showToast("初始化失败");
                return;
            }
            // Without agreement, the login is dropped and the dialog is shown instead.
            if (!activity.isCheckAgreement()) {
                // 提示选择用户协议
                activity.helpCheckAgreement();
                return;
            }

            if (TextUtils.isEmpty(binding.etPhoneNumber.getText())) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(binding.etPassword.getText())) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            login(binding.etPhoneNumber.getText().toString(),
                    binding.etPassword.getText().toString());
        });
    }

    private void startTimer() {
        tvResend.setEnabled(false);
        tvResend.setTextColor(ContextCompat.getColor(MainApplication.getApp(), R.color.black4));
        LogUtil.d("send code");
        sendCodeTimer.start();
    }

    // 验证码登录
    public void login(String phoneNumber, String password) {
        activity.showLoadingDialog();
        LoginApi loginApi = new LoginApi();
        // Marks this request as a code login, with the SMS code sent in the code field.
        loginApi.setType("CODE");
        loginApi.setTel(phoneNumber);
        loginApi.setCode(password);
        String json = GsonUtil.toJson(loginApi);

        JsonRequestBody body = new JsonRequestBody(json);

        EasyHttp.post(this)
                .api(loginApi.getApi())
                .body(body)
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // Only OK replies reach loginSuccess; the activity then stores the
                            // token and closes itself.
                            activity.loginSuccess(result);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("登录失败");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // Closes the dialog opened at the top of login.
                        activity.hideLoadingDialog();
                    }
                });

    }


    /**
     * Counts down in one-second ticks and drives the resend button's label and enabled state.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long timer, long interval) {
            super(timer, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            StringBuilder builder = new StringBuilder();
            builder.append(LoginCodeFragment.this.getString(R.string.login_resend_code))
                    .append("(")
                    .append(millisUntilFinished / 1000)
                    .append("s)");
            tvResend.setText(builder.toString());
            if (activity != null) {
                // Stores the start time of the countdown. For example, with 42000 ms left,
                // codeTime = now + 42000 - 60000 = now - 18000, which initView uses to resume the
                // lock.
                activity.codeTime = System.currentTimeMillis() + millisUntilFinished - 60000L;
            }
        }

        @Override
        public void onFinish() {
            tvResend.setEnabled(true);
            tvResend.setTextColor(ContextCompat.getColor(
                    MainApplication.getApp(), com.quaneza.viewutils.R.color.login_send_code));
            String resendCode = LoginCodeFragment.this.getString(R.string.login_resend_code);
            tvResend.setText(resendCode);
            if (activity != null) {
                // Zero tells initView that no countdown needs resuming.
                activity.codeTime = 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks after the fragment is destroyed.
        sendCodeTimer.cancel();
    }
}
