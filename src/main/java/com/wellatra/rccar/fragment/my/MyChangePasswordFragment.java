/*
 * Lets a logged-in user either change the password by typing the old one plus a repeated new one,
 * or reset it with an SMS code sent to a phone number that must match the stored, partly masked
 * number. The link labelled by tvRemberPwd switches between the two panels and relabels the submit
 * button, and the submit handler picks its request by reading that label back. SendCodeTimer and
 * the code request share tvResend: a tap locks it for 60 seconds, and a failed send unlocks it at
 * once. Views come from binding, so initView must run after inflation, and setHeader needs a
 * MyInfoActivity host.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.databinding.FragmentMyChangePasswordBinding;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.PhoneCode;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改密码
 */
public class MyChangePasswordFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private FragmentMyChangePasswordBinding binding;
    private String mParam1, mParam2;
    private TextView tvResend;
    /**
     * Created in initView, started by each accepted resend tap, and cancelled both when the code
     * request fails and in onDestroy.
     */
    private SendCodeTimer sendCodeTimer;

    public MyChangePasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments Bundle, where onCreate reads them back under the
     * same keys, so they survive fragment recreation.
     */
    public static MyChangePasswordFragment newInstance(String param1, String param2) {
        MyChangePasswordFragment fragment = new MyChangePasswordFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated before initView, because every view lookup in initView, submitEnable and the
        // timer goes through binding.
        binding = FragmentMyChangePasswordBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // A 60000 ms span ticked every 1000 ms, so onTick runs about once a second and the label
        // counts down from about 59s.
        sendCodeTimer = new SendCodeTimer(60000, 1000);
        // The stored number may contain '*' characters; the resend handler treats each one as a
        // wildcard when comparing it with the typed number.
        String mobile = AppUserConst.getInstance().getUser().getTel();
        LinearLayout lineTitle = binding.layoutPwTitle;
        // Relies on the title row's child order: index 0 is the title text and index 1 shows the
        // stored phone number.
        TextView titleTv = (TextView) lineTitle.getChildAt(0);
        TextView phoneNumberTextView = (TextView) lineTitle.getChildAt(1);
        EditText et_phoneNumber = binding.etPhoneNumber;
        // Caps the phone field at 11 characters and passes the input through
        // InputFilterUtils.numberFilter.
        et_phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), InputFilterUtils.numberFilter()});
        tvResend = binding.tvResend;
        tvResend.setOnClickListener(v -> {
            String phone = et_phoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (!InputFilterUtils.checkPhoneNum(phone)) {
                return;
            }
            //判断手机号匹配
            if (mobile != null && phone.length() == mobile.length()) {
                for (int i = 0; i < phone.length(); i++) {
                    char c1 = phone.charAt(i);
                    char c2 = mobile.charAt(i);
                    if (c2 == '*') {

                    } else if (c1 == c2) {

                    } else {
                        ToastUtils.showToast("手机号不一致！");
                        return;
                    }
                }
            }
            // Locks and greys the resend link before the request goes out, so taps during the
            // countdown do nothing; SendCodeTimer.onFinish unlocks it again.
            tvResend.setEnabled(false);
            tvResend.setTextColor(ContextCompat.getColor(getContext(), R.color.black4));
            sendCodeTimer.start();
            // Submit stays off until a code is typed; the etCode watcher turns it back on once
            // that field is non-empty.
            binding.submitBtn.setEnabled(false);
            binding.etCode.requestFocus();
            sendCode(phone);
        });
        EditText etCode = binding.etCode;
        //输入内容监听
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The password watchers drive the same button through submitEnable, so whichever
                // field changed last decides whether submit is enabled.
                binding.submitBtn.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        LinearLayout llResetPwd = binding.llResetPwd;
        // Swaps the reset panel and the change panel, and sets the submit label that the submit
        // handler later compares against, so both strings must stay identical.
        binding.tvRemberPwd.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            if (llResetPwd.getVisibility() == View.VISIBLE) {
                binding.tvRemberPwd.setText("忘记密码？");
                llResetPwd.setVisibility(View.GONE);
                binding.llChangePwd.setVisibility(View.VISIBLE);
                binding.submitBtn.setText("修改密码");
            } else {
                binding.tvRemberPwd.setText("更改密码");
                llResetPwd.setVisibility(View.VISIBLE);
                binding.llChangePwd.setVisibility(View.GONE);
                binding.submitBtn.setText("重置密码");
            }
        });
        EditText etPwdOld = binding.etPasswordOld;
        setEditAndShow(etPwdOld, binding.tvShowOld);
        EditText etPwd = binding.etPassword;
        setEditAndShow(etPwd, binding.tvShow);
        EditText etRpPwd = binding.etPasswordRepeat;
        setEditAndShow(etRpPwd, binding.tvShowRepeat);
        phoneNumberTextView.setText(mobile);
        setHeader("更改密码");
        // The verification code is capped at 6 characters and passed through the same number
        // filter.
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), InputFilterUtils.numberFilter()});
        binding.submitBtn.setEnabled(false);
        binding.submitBtn.setOnClickListener(v -> {
            //重置密码
            if ("重置密码".equals(binding.submitBtn.getText().toString())) {
                String phone = et_phoneNumber.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!InputFilterUtils.checkPhoneNum(phone)) {
                    return;
                }
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // Only the code is sent, as a query parameter on a GET; the phone number is
                // checked on the device but is not part of this request.
                EasyHttp.get(this)
                        .api("/user/resetPwd?code=" + code)
                        .request(new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean result) {
                                if (HttpUtils.isOK(result)) {
                                    ToastUtils.showToast("密码重置成功");
                                    //登出
                                    AppUserConst.getInstance().logout();
                                    DialogUtils.showDefaultDialogNoCancel(getActivity()
                                            , "密码重置成功，新密码会以短信形式发送到您的手机，请及时修改密码，是否前往登录？", "立即前往"
                                            , "返回", (i, data) -> {
                                                if (i == 0) {
                                                    SkipHelper.getInstance().skip(getActivity(), LoginActivity.class);
                                                } else {
                                                    SkipHelper.getInstance().skip(getActivity(), NewMainActivity.class);
                                                }
                                                getActivity().finish();
                                            });
                                } else {
                                    ToastUtils.showToast(result.getMsg());
                                }
                            }

                            @Override
                            public void onHttpStart(IRequestApi api) {
                                OnHttpListener.super.onHttpStart(api);
                                // The loading dialog is tied to the request's start and end
                                // callbacks, not to success or failure.
                                showLoadingDialog();
                            }

                            @Override
                            public void onHttpEnd(IRequestApi api) {
                                OnHttpListener.super.onHttpEnd(api);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onHttpFail(Throwable e) {
                                ToastUtils.showToast(e.getMessage());
                            }
                        });
            } else {
                //修改密码
                String pwd = etPwd.getText().toString();
                String pwdOld = etPwdOld.getText().toString();
                String pwdRp = etRpPwd.getText().toString();
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdRp) || TextUtils.isEmpty(pwdOld)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                // The old password is only checked for being non-empty here; submitEnable has
                // already kept the button off until all three fields reach 6 characters.
                if (pwd.length() < 6 || pwdRp.length() < 6) {
                    ToastUtils.showToast("密码长度过短");
                    return;
                }
                if (!pwd.equals(pwdRp)) {
                    ToastUtils.showToast("密码不一致");
                    return;
                }
                // Sent as a JSON body with the keys oldPassword and newPassword. The repeated
                // password is compared locally and not sent.
                Map<String, String> map = new HashMap<>();
                map.put("oldPassword", pwdOld);
                map.put("newPassword", pwd);
                JsonRequestBody body = new JsonRequestBody(map);
                EasyHttp.post(this)
                        .api("/user/updatePwd")
                        .body(body)
                        .request(new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean result) {
                                if (HttpUtils.isOK(result)) {
                                    ToastUtils.showToastLong("密码设置成功");
                                    // Finishes the host activity 500 ms later. The null check
                                    // covers a fragment that was detached during that delay.
                                    binding.submitBtn.postDelayed(() -> {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }, 500);
                                } else {
                                    ToastUtils.showToast(result.getMsg());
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
                            }

                            @Override
                            public void onHttpFail(Throwable e) {
                                ToastUtils.showToast(e.getMessage());
                            }
                        });
            }

        });
    }

    /**
     * Masks the field, caps it at 16 characters and wires its show/hide link. The link is enabled
     * only while the field has text, and every edit re-runs submitEnable.
     */
    private void setEditAndShow(EditText editText, TextView tvShow) {
        //内容隐藏
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //输入长度限制
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        //切换文本显示隐藏
        tvShow.setOnClickListener(v -> {
            int inputType = editText.getInputType();
            // Checks for the exact masked type; any other input type takes the else branch and is
            // set back to masked.
            if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                tvShow.setText("隐藏");
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tvShow.setText("显示");
            }
            //切换后光标重新回到最后
            editText.setSelection(editText.getText().length());
        });
        tvShow.setEnabled(false);
        //输入内容监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvShow.setEnabled(!TextUtils.isEmpty(charSequence));
                submitEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables submit only when all three password fields hold at least 6 characters. Equality is
     * not checked here: old abc123, new abcdef and repeat abcdeg enable the button, and the submit
     * handler then rejects the mismatch.
     */
    private void submitEnable() {
        EditText etPwdOld = binding.etPasswordOld;
        EditText etPwd = binding.etPassword;
        EditText etRpPwd = binding.etPasswordRepeat;
        String pwdOld = etPwdOld.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdRp = etRpPwd.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdRp) || TextUtils.isEmpty(pwdOld)) {
            binding.submitBtn.setEnabled(false);
            return;
        }
        if (pwd.length() < 6 || pwdRp.length() < 6 || pwdOld.length() < 6) {
            binding.submitBtn.setEnabled(false);
            return;
        }
        binding.submitBtn.setEnabled(true);
    }

    //验证码处理
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction, so 59400 ms remaining shows as 59s.
            String resend = getString(R.string.login_resend_code) + "(" + l / 1000 + "s)";
            tvResend.setText(resend);
        }

        @Override
        public void onFinish() {
            tvResend.setEnabled(true);
            // Restores the link's enabled state, colour and plain label; sendCode's failure path
            // also calls this directly.
            tvResend.setTextColor(ContextCompat.getColor(getContext(), com.quaneza.viewutils.R.color.login_send_code));
            String resend = getString(R.string.login_resend_code);
            tvResend.setText(resend);
        }
    }

    /**
     * Requests an SMS code for the given number with smsType "1". The PhoneCode object is passed
     * as the request api, so its fields describe the call.
     */
    private void sendCode(String phone) {
        PhoneCode phoneCode = new PhoneCode();
        phoneCode.setMobile(phone);
        phoneCode.setSmsType("1");
        String toJson = GsonUtil.toJson(phoneCode);
        JsonRequestBody body = new JsonRequestBody(toJson);
        EasyHttp.post(this)
                .api(phoneCode)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            ToastUtils.showToast("验证码已发送");
                            binding.etCode.requestFocus();
                            // After a successful send, moves focus to the code field and asks for
                            // the soft keyboard.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(binding.etCode, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        // CountDownTimer.cancel does not call onFinish, so it is called by hand to
                        // unlock the resend link at once. A reply that HttpUtils.isOK rejects only
                        // shows a toast and lets the countdown run on.
                        sendCodeTimer.cancel();
                        sendCodeTimer.onFinish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks so onTick no longer writes to tvResend after the fragment is
        // destroyed.
        sendCodeTimer.cancel();
    }

    private void setHeader(String title) {
        // Casts the host to MyInfoActivity and looks up its page_title view; any other host fails
        // at this cast.
        MyInfoActivity mainActivity = (MyInfoActivity) getActivity();
        TextView pageTitle = mainActivity.findViewById(R.id.page_title);
        pageTitle.setText(title);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            // Only CHECKPHONE events are handled: the message "LOGOFF_BACK" finishes the host
            // activity, and every other type or message is ignored.
            switch (event.getType()) {
                case MessageEvent.CHECKPHONE:
                    if (event.getMessage() != null && "LOGOFF_BACK".equals(event.getMessage())) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    }
}
