/*
 * Binds a phone number to an account identified by an integer authId, passed as the first
 * argument. The user types a phone number and taps the resend text to request an SMS code, which
 * starts a 60-second SendCodeTimer countdown. The user then enters the code and submits a LoginApi
 * request of type "CODE". A successful bind stores the returned token, posts LOGIN_SUCCESS with
 * "BindPhone", fetches user info and finishes the host activity once that also succeeds. The timer
 * is cancelled in onDestroy so its callbacks stop when the fragment goes away.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.databinding.FragmentMyBindPhonenumBinding;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.LoginApi;
import com.wellatra.utils.httpapi.PhoneCode;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import org.greenrobot.eventbus.EventBus;

/**
 * Use the {@link MyBindPhoneNumFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyBindPhoneNumFragment extends BaseFragment {

    /**
     * param1 must be integer text, because onCreate parses it into authId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentMyBindPhonenumBinding binding;

    private String mParam1;
    private String mParam2;
    /**
     * Shared by the resend click handler and SendCodeTimer, which rewrites its label and enabled
     * state.
     */
    private TextView tvResend;

    /**
     * Created in initView; it is started by the resend click, ended early by a failed send, and
     * cancelled in onDestroy.
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * Stays -1 when no arguments are given or when parsing fails, and is sent as-is in the bind
     * request.
     */
    private int authId = -1;

    public MyBindPhoneNumFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyBindPhoneNumFragment.
     */
    public static MyBindPhoneNumFragment newInstance(String param1, String param2) {
        MyBindPhoneNumFragment fragment = new MyBindPhoneNumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Integer.parseInt throws for null or non-numeric text. For example, "42" gives authId
            // 42, while "abc" prints the stack trace and finishes the host activity.
            try {
                authId = Integer.parseInt(mParam1);
            } catch (Exception e) {
                e.printStackTrace();
                requireActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before onCreateView ever ran initView.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyBindPhonenumBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Casts the host to MyInfoActivity, so any other host throws ClassCastException; the host
     * layout must contain page_title.
     */
    private void setHeader(String title) {
        ((MyInfoActivity) getActivity()).<TextView>findViewById(R.id.page_title).setText(title);
    }

    private void initView() {
        // 60 s total with 1 s ticks; onTick fires about once per second until onFinish restores
        // the button.
        sendCodeTimer = new SendCodeTimer(60L * 1000, 1000);
        EditText etPhoneNumber = binding.etPhoneNumber;
        etPhoneNumber.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11),
                InputFilterUtils.numberFilter()
        });
        tvResend = binding.tvResend;

        tvResend.setOnClickListener(v -> {
            String phoneNum = etPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            // An invalid number returns without a toast from this handler; any feedback depends on
            // checkPhoneNum.
            if (!InputFilterUtils.checkPhoneNum(phoneNum)) {
                return;
            }
            // Resend is locked and the timer starts before the request goes out. A failed send
            // ends the timer at once, so onFinish re-enables the button.
            tvResend.setEnabled(false);
            tvResend.setTextColor(ContextCompat.getColor(getContext(), R.color.black4));
            LogUtil.d("send code");
            sendCodeTimer.start();
            binding.etCode.requestFocus();
            sendCode(phoneNum);
        });

        // Keeps the submit button enabled only while the code field holds at least one character.
        binding.etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.submitBtn.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        EditText etCode = binding.etCode;
        etCode.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6),
                InputFilterUtils.numberFilter()
        });

        // Starts disabled until the code watcher sees input.
        binding.submitBtn.setEnabled(false);
        binding.submitBtn.setOnClickListener(v -> {
            // check
            String phoneNum = etPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (!InputFilterUtils.checkPhoneNum(phoneNum)) {
                return;
            }
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            // 发送绑定手机号申请
            LoginApi loginApi = new LoginApi();
            loginApi.setType("CODE");
            loginApi.setTel(phoneNum);
            loginApi.setCode(code);
            // The authId parsed in onCreate ties the new number to that account; it is -1 when
            // none was given.
            loginApi.setAuthId(authId);

            // Inside the lambda, "this" is the fragment, so EasyHttp ties the request to the
            // fragment's lifecycle.
            EasyHttp.post(this).api(loginApi).request(new OnHttpListener<HttpBaseBean>() {
                @Override
                public void onHttpSuccess(HttpBaseBean bean) {
                    if (HttpUtils.isOK(bean)) {
                        ToastUtils.showToast("绑定成功");
                        loginSuccess(bean);
                    } else {
                        ToastUtils.showToast(bean.getMsg());
                    }
                }

                @Override
                public void onHttpStart(IRequestApi api) {
                    OnHttpListener.super.onHttpStart(api);
                    showLoadingDialog();
                }

                @Override
                public void onHttpEnd(IRequestApi api) {
                    OnHttpListener.super.onHttpEnd(api);
                    hideLoadingDialog();

                    // The button is re-enabled after every outcome, success or failure, so the
                    // user can retry.
                    binding.submitBtn.setEnabled(true);
                }

                @Override
                public void onHttpFail(Throwable throwable) {
                    ToastUtils.showToast("绑定失败");
                }
            });

        });
    }


    /**
     * The PhoneCode object itself is passed as the api, and its mobile and smsType fields make up
     * the request.
     */
    private void sendCode(String phoneNum) {
        PhoneCode phoneCode = new PhoneCode();
        phoneCode.setMobile(phoneNum);
        phoneCode.setSmsType("1");
        String jsonContent = GsonUtil.toJson(phoneCode);
        JsonRequestBody requestBody = new JsonRequestBody(jsonContent);
        EasyHttp.post(this).api(phoneCode).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean bean) {
                if (HttpUtils.isOK(bean)) {
                    ToastUtils.showToast("验证码已发送");
                    // On success the code field gets focus and the soft keyboard is requested for
                    // it.
                    binding.etCode.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.etCode, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    ToastUtils.showToast(bean.getMsg());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("验证码发送失败");
                // CountDownTimer.cancel does not call onFinish, so it is called directly to
                // re-enable and relabel the resend button at once.
                sendCodeTimer.cancel();
                sendCodeTimer.onFinish();
            }
        });
    }

    /**
     * Parses the reply data into a LoginBean and stores it as the token before posting
     * LOGIN_SUCCESS and requesting user info. The host activity finishes only if the user-info
     * call also succeeds. A null bean shows a login-failure toast, and a non-OK bean does nothing
     * here.
     */
    public void loginSuccess(HttpBaseBean bean) {
        if (bean != null) {
            if (HttpUtils.isOK(bean)) {
                LoginActivity.LoginBean loginBean = GsonUtil.fromJson(bean.getData(), LoginActivity.LoginBean.class);
                AppUserConst.getInstance().setToken(loginBean);
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.LOGIN_SUCCESS, "BindPhone"));
                showLoadingDialog();
                HttpUtils.getUserInfo(new ResultCallBack() {
                    @Override
                    public void onResult(HttpBaseBean httpBaseBean, int resultCode) {
                        hideLoadingDialog();
                        HttpUtils.processHttpResult(httpBaseBean, "登录成功");
                        if (HttpUtils.isOK(httpBaseBean)) {
                            requireActivity().finish();
                        }
                    }
                });
            }
        } else {
            ToastUtils.showToast("登录失败");
        }
    }

    /**
     * An inner class, not static, so it can reach tvResend, getString and getContext of the
     * enclosing fragment; its callbacks must not run after the fragment is destroyed.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59,400 ms left gives "59s", and 999 ms gives "0s".
            String second = "" + millisUntilFinished / 1000 + "s";
            String text = getString(R.string.login_resend_code) + "(" + second + ")";
            tvResend.setText(text);
        }

        @Override
        public void onFinish() {
            // Also called by hand from sendCode's failure path, so it must leave the button fully
            // usable whether or not the countdown ran out.
            tvResend.setEnabled(true);
            tvResend.setTextColor(ContextCompat.getColor(getContext(), com.quaneza.viewutils.R.color.login_send_code));
            String text = getString(R.string.login_resend_code);
            tvResend.setText(text);
        }
    }


}
