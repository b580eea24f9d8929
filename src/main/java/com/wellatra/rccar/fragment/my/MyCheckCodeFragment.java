/*
 * Runs an SMS-code check on a phone number and then takes one of several follow-up actions, chosen
 * by a mode that onCreate reads from the second argument. onCreateView inflates the binding and
 * calls initView, which wires the resend link, the code field and the submit button. The resend
 * link validates the number, disables itself, starts SendCodeTimer and calls sendCode. The submit
 * button either requests a password reset or acts as a two-stage state machine keyed on isCheck
 * and pageType. SendCodeTimer, sendCode's failure path and onDestroy all act on the same timer and
 * tvResend. onMessageEvent closes the host activity when a LOGOFF_BACK reply arrives.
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
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.databinding.FragmentMyCheckCodeBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.PhoneCode;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import org.greenrobot.eventbus.EventBus;

public class MyCheckCodeFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private FragmentMyCheckCodeBinding binding;
    /**
     * Created in initView and shared by the resend click, the submit check, sendCode's failure
     * callback and onDestroy.
     */
    private SendCodeTimer sendCodeTimer;
    private TextView tvResend;
    //操作类型：0 验证码; 1 修改密码; 2 修改手机号
    private int pageType = 0;
    /**
     * True when the user already has a phone number on file, which selects change rather than bind
     * wording. It is also set true after a successful check.
     */
    private boolean isSave = false;
    /**
     * Becomes true once a phone and code pass the submit check, so later submit clicks take the
     * final else branch instead of re-checking.
     */
    private boolean isCheck = false;

    public MyCheckCodeFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments survive fragment re-creation through the Bundle, and onCreate turns param2
     * into pageType.
     */
    public static MyCheckCodeFragment newInstance(String param1, String param2) {
        MyCheckCodeFragment fragment = new MyCheckCodeFragment();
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

            // Only these three exact labels are recognised. A missing argument bundle or any other
            // label leaves pageType at its default of 0.
            if("密码".equals(mParam2)){
                pageType = 1;
            } else if ("手机号".equals(mParam2)) {
                pageType = 2;
            } else if ("验证码".equals(mParam2)) {
                pageType = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyCheckCodeBinding.inflate(inflater, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {

        // 60000 ms in 1000 ms steps gives roughly one onTick per second, showing about 59s, 58s
        // and so on, before onFinish restores the link.
        sendCodeTimer = new SendCodeTimer(60000, 1000);

        //获取当前手机号
        String tel = AppUserConst.getInstance().getUser().getTel();

        LinearLayout layout = binding.layoutPwTitle;
        // Relies on the title layout's child order: child 0 is the title label and child 1 is the
        // phone label.
        TextView tvTitle = (TextView) layout.getChildAt(0);
        TextView tvPhone = (TextView) layout.getChildAt(1);

        //验证码发送
        EditText etPhoneNumber = binding.etPhoneNumber;
        // Caps input at 11 characters, the length checkPhoneNum is applied to, and lets the number
        // filter restrict what can be typed.
        etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), InputFilterUtils.numberFilter()});
        tvResend = binding.tvResend;
        tvResend.setOnClickListener(view -> {
            String phone = etPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }

            if (!InputFilterUtils.checkPhoneNum(phone)) {
                return;
            }

            // In every mode except phone change, an entry of the same length must match the stored
            // number at each unmasked position. For example, stored "138****5678" accepts
            // "13812345678" because positions 3 to 6 are skipped. If the lengths differ, this
            // comparison is skipped entirely.
            if (pageType != 2 && tel != null && phone.length() == tel.length()) {
                for (int i = 0; i < phone.length(); i++) {
                    if (tel.charAt(i) != '*' && phone.charAt(i) != tel.charAt(i)) {
                        ToastUtils.showToast("手机号不一致！");
                        return;
                    }
                }
            }
            if (pageType == 2) {
                LogUtil.e(phone, tvPhone.getText());
                // Compares against the label text, which initView set to the stored and possibly
                // masked number. A masked value will therefore only equal an identical masked
                // entry.
                if (phone.contentEquals(tvPhone.getText())) {
                    ToastUtils.showToast("新手机号与旧手机号相同！");
                    return;
                }
            }

            // The link stays disabled until SendCodeTimer.onFinish runs, either after the
            // countdown ends or when sendCode's failure handler calls it.
            tvResend.setEnabled(false);
            tvResend.setTextColor(ContextCompat.getColor(getContext(), R.color.black4));
            LogUtil.d("send code");
            sendCodeTimer.start();

            // Submit stays disabled until the code field's watcher sees non-empty text.
            binding.submitBtn.setEnabled(false);
            //验证码请求焦点
            binding.etCode.requestFocus();

            sendCode(phone);

        });
        //输入框输入事件
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables submit whenever the code field holds any text. The 6-digit limit set
                // below does not require a full-length code here.
                binding.submitBtn.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // An empty or null stored number switches the page into binding mode: the title, hint and
        // header ask for a number and submit reads "绑定".
        if (TextUtils.isEmpty(tel)) {
            isSave = false;
            tvTitle.setText("未绑定手机号");
            tvPhone.setVisibility(View.GONE);
            etPhoneNumber.setHint("请输入手机号");
            setHeader("绑定手机号");
        } else {
            isSave = true;
            tvPhone.setText(tel);

            // Password mode clears and re-enables the phone field so the user types the full
            // number instead of reusing the stored one.
            if (pageType == 1) {
                setHeader("更改密码");
                etPhoneNumber.setHint("请输入手机号");
                etPhoneNumber.setText("");
                etPhoneNumber.setEnabled(true);
            }
            if (pageType == 2) {
                etPhoneNumber.setHint("请输入新手机号");
            }
        }

        // The submit label depends on isSave and on pageType. Types 0 and 1 share the same verify
        // label.
        if (isSave) {
            switch (pageType) {
                case 0:
                case 1:
                    binding.submitBtn.setText("验证");
                    break;
                case 2:
                    binding.submitBtn.setText("更换手机号");
                    break;
            }
        } else {
            binding.submitBtn.setText("绑定");
        }


        //验证码输入，只能数字，最多6个字符
        EditText etCode = binding.etCode;
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), InputFilterUtils.numberFilter()});
        //重置密码限定12个字符长度
        binding.etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});


        // Starts disabled so an empty code can't be submitted before the watcher has fired.
        binding.submitBtn.setEnabled(false);
        binding.submitBtn.setOnClickListener((v) -> {
            // Password mode always goes to the reset request here, and the isCheck stages below
            // are not used for it.
            if (pageType == 1) {
                String phoneNum = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (InputFilterUtils.checkPhoneNum(phoneNum)) {
                    String code = etCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast("请输入验证码");
                        return;
                    }

                    //发送重置密码请求
                    EasyHttp.get(this).api("/user/resetPwd?code=" + code).request(new OnHttpListener<HttpBaseBean>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean result) {
                            if (HttpUtils.isOK(result)) {
                                ToastUtils.showToast("密码重置成功");
                                // The 500 ms delay lets the toast be seen before the activity
                                // closes. The null check covers the fragment being detached during
                                // the delay.
                                binding.etPassword.postDelayed(() -> {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }, 500);
                            } else {
                                // A non-OK result shows the server's message and leaves the page
                                // open for another try.
                                ToastUtils.showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("网络异常，请稍后重试");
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
                    });
                }
            } else if (!isCheck) {
                //校验手机号和验证码
                String phoneNum = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (InputFilterUtils.checkPhoneNum(phoneNum)) {
                    String code = etCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast("请输入验证码");
                        return;
                    }
                    // Setting isCheck here means a second tap cannot repeat this stage. Cancelling
                    // the timer stops the countdown without calling onFinish, so the resend link
                    // stays disabled.
                    isCheck = true;
                    sendCodeTimer.cancel();
                    if (pageType == 0) {
                        // Hands the entered code to whatever subscriber handles CHECKPHONE with
                        // the "LOGOFF" tag. That subscriber's "LOGOFF_BACK" reply is caught in
                        // onMessageEvent, which closes the activity.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHECKPHONE, 0, "LOGOFF", etCode.getText().toString()));
                    } else if (pageType == 1) {
                        tvPhone.setText(binding.etPhoneNumber.getText());
                        tvPhone.setVisibility(View.VISIBLE);
                        tvTitle.setText("当前手机号：");
                        binding.etPhoneNumber.setEnabled(false);
                        binding.layoutCode.setVisibility(View.GONE);
                        binding.layoutPassword.setVisibility(View.VISIBLE);
                        binding.submitBtn.setText("设置密码");
                        //单击显示密码文本
                        EditText editText = binding.etPassword;
                        editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        binding.tvShow.setEnabled(false);
                        binding.tvShow.setOnClickListener((v1) -> {
                            if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                binding.tvShow.setText("隐藏");
                            } else {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                binding.tvShow.setText("显示");
                            }
                            editText.setSelection(editText.getText().length());
                        });

                        //输入密码之后保存按钮才可点击
                        binding.submitBtn.setEnabled(false);
                        binding.etPassword.requestFocus();
                        binding.etPassword.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                binding.submitBtn.setEnabled(!TextUtils.isEmpty(charSequence));
                                binding.tvShow.setEnabled(!TextUtils.isEmpty(charSequence));
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });


                    } else if (pageType == 2) {
                        // isSave still reflects whether a number existed before, so it picks a
                        // "changed" or "bound" message.
                        if (isSave) {
                            ToastUtils.showToastLong("手机号更换成功");
                        } else {
                            ToastUtils.showToastLong("手机号绑定成功");
                        }

                        //更新本地缓存的手机号
                        AppUserConst.getInstance().getUser().setTel(binding.etPhoneNumber.getText().toString());
                        //更新缓存
                        MMKVUtils.putUserString("user_info", GsonUtil.toJson(AppUserConst.getInstance().getUser()));

                        // Broadcasts the new number before closing so other screens can refresh.
                        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.CHANGEPHONE, binding.etPhoneNumber.getText().toString()));

                        getActivity().finish();
                    }
                    isSave = true;
                }
            } else {
                if(pageType == 1) {
                    //验证码验证通过 更改密码
                    String pwd = binding.etPassword.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.showToast("请输入密码");
                        return;
                    }

                    if (pwd.length() < 6) {
                        ToastUtils.showToast("密码长度过短");
                        return;
                    }

                    LogUtil.d("phoneNum", etPhoneNumber.getText());
                    ToastUtils.showToastLong("密码设置成功");
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Builds a PhoneCode request for the given number and posts it with EasyHttp. On success it
     * focuses the code field; on failure it restores the resend link.
     */
    private void sendCode(String phoneNum) {
        PhoneCode phoneCode = new PhoneCode();
        phoneCode.setMobile(phoneNum);
        //设置类型
        phoneCode.setSmsType("1");

        String json = GsonUtil.toJson(phoneCode);
        new JsonRequestBody(json);
        // The PhoneCode object itself serves as the request API and body source.
        EasyHttp.post(this).api(phoneCode).request(new OnHttpListener<HttpBaseBean>() {

            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    ToastUtils.showToast("验证码已发送");

                    binding.etCode.requestFocus();
                    // Shows the keyboard on the code field once the server confirms the send, so
                    // the user can type at once.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.etCode, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("验证码发送失败，请稍后重试");
                // cancel() alone does not trigger onFinish, so onFinish is called directly to
                // re-enable the resend link immediately after a failed send.
                sendCodeTimer.cancel();
                sendCodeTimer.onFinish();
            }
        });
    }


    /**
     * Inner class, so it can update the fragment's tvResend and use its getString and getContext.
     * initView must have assigned tvResend before the first tick.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows as "(59s)".
            String countDownText = getString(R.string.login_resend_code) + "(" + millisUntilFinished / 1000 + "s)";
            tvResend.setText(countDownText);
        }

        @Override
        public void onFinish() {

            tvResend.setEnabled(true);
            // Restores the normal link colour from the view utilities module's resources,
            // replacing the grey set when sending began.
            tvResend.setTextColor(ContextCompat.getColor(getContext(), com.quaneza.viewutils.R.color.login_send_code));
            String title = getString(R.string.login_resend_code);
            tvResend.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any running countdown so onTick and onFinish no longer reach into this fragment's
        // views and resources after it is destroyed.
        sendCodeTimer.cancel();
    }

    //设置标题
    private void setHeader(String title) {
        // Requires the host activity to be a MyInfoActivity; any other host makes this cast throw.
        // The title view is looked up in the activity layout, not in this fragment's binding.
        TextView tv = ((MyInfoActivity) getActivity()).findViewById(R.id.page_title);
        tv.setText(title);
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);

        if (messageEvent != null) {

            if (MessageEvent.CHECKPHONE == messageEvent.getType()) {

                if (null != messageEvent.getMessage()) {
                    if ("LOGOFF_BACK".equals(messageEvent.getMessage())) {
                        getActivity().finish();
                    }

                }

            }

        }
    }

}
