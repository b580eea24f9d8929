/*
 * Lets the signed-in user submit a real name and ID card number for verification, or shows already
 * verified values read-only. initView limits and filters the ID input, prefills and locks the form
 * when the current LoginUser already has both values, and wires the submit button. A tap validates
 * the two fields locally and posts them as JSON to /customer/authentication. On an OK response it
 * copies them into the shared user object and saves that object as JSON under user_info, and a
 * loading dialog spans the request.
 */
package com.wellatra.rccar.fragment.my;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.FragmentAuthenticationBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.user.AppUserConst;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link AuthenticationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AuthenticationFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private FragmentAuthenticationBinding binding;

    public AuthenticationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AuthenticationFragment.
     */
    public static AuthenticationFragment newInstance(String param1, String param2) {
        AuthenticationFragment fragment = new AuthenticationFragment();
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
        binding = FragmentAuthenticationBinding.inflate(inflater, container,false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Input passes the 18-character length filter and then InputFilterUtils.idCardFilter,
        // applied in array order on every edit.
        binding.etAuId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), InputFilterUtils.idCardFilter()});
        LoginUser user = AppUserConst.getInstance().getUser();
        // If there is no logged-in user, or only one of name and ID is stored, the form stays
        // empty and editable and the submit button stays visible.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getRealName()) && !TextUtils.isEmpty(user.getIdcard())) {
                binding.etAuName.setText(user.getRealName());
                binding.etAuId.setText(user.getIdcard());
                // When both values are present, the submit button is hidden and both fields are
                // disabled, so the stored values cannot be edited or sent again from this screen.
                binding.submitBtn.setVisibility(View.GONE);
                binding.etAuName.setEnabled(false);
                binding.etAuId.setEnabled(false);
            }
        }
        binding.submitBtn.setOnClickListener(v -> {
            String name = binding.etAuName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入真实名称");
                return;
            }
            String id = binding.etAuId.getText().toString();
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showToast("请输入身份证号");
                return;
            }
            // An ID that passes the empty check but fails checkIdCard ends the tap here, with no
            // request sent and no toast shown by this method.
            if (!InputFilterUtils.checkIdCard(id)) {
                return;
            }
            // The keys idcard and realName form the JSON body. name and id are captured locals, so
            // the success callback stores exactly what was sent even if the fields change during
            // the request.
            Map<String, String> map=new HashMap<>();
            map.put("idcard", id);
            map.put("realName", name);
            EasyHttp.post(this)
                    .api("/customer/authentication")
                    .body(new JsonRequestBody(map))
                    .request(new OnHttpListener<HttpBaseBean>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean result) {
                            // HttpUtils.isOK judges the response body. A non-OK reply shows the
                            // server's message and leaves the local user unchanged.
                            if (HttpUtils.isOK(result)) {
                                ToastUtils.showToast("认证成功");
                                // Updates the shared LoginUser, then writes it to MMKV under
                                // user_info so the stored copy matches the in-memory one. This
                                // path expects AppUserConst to still hold a user when the reply
                                // arrives.
                                AppUserConst.getInstance().getUser().setRealName(name);
                                AppUserConst.getInstance().getUser().setIdcard(id);
                                MMKVUtils.putUserString("user_info",
                                        GsonUtil.toJson(AppUserConst.getInstance().getUser()));
                            } else {
                                ToastUtils.showToast(result.getMsg());
                            }

                        }

                        @Override
                        public void onHttpFail(Throwable e) {
                            // Transport or parsing failures show a generic failure toast, and the
                            // form keeps its contents so the user can submit again.
                            ToastUtils.showToast("认证失败");
                        }

                        @Override
                        public void onHttpStart(IRequestApi api) {
                            OnHttpListener.super.onHttpStart(api);
                            // The start and end callbacks open and close the loading dialog around
                            // the request, and the super calls keep the listener's default
                            // behaviour.
                            showLoadingDialog();
                        }

                        @Override
                        public void onHttpEnd(IRequestApi api) {
                            OnHttpListener.super.onHttpEnd(api);
                            hideLoadingDialog();
                        }
                    });
        });
    }
}
