/*
 * Edits one text field of the signed-in user's profile, the nickname or the remark, chosen by
 * whether mParam1 equals "昵称" or "简介". newInstance stores both strings in the arguments, and
 * onCreate reads them back. initView then sizes the input, fills it with mParam2 and wires a live
 * character counter. Submitting posts the text with the user id to /user/editMyInfo; on success
 * the fragment broadcasts the new value over EventBus, refreshes the cached user info and closes
 * its activity. For any other mParam1, no field name is added, so only the user id is sent.
 */
package com.wellatra.rccar.fragment.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.databinding.FragmentOnlyTextBinding;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.user.AppUserConst;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑 昵称和简介
 */
public class OnlyTextFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;  // param1 title ; param2 content

    private FragmentOnlyTextBinding binding;

    /**
     * Both strings go into the argument Bundle, not plain fields, so they come back with the
     * fragment when the system recreates it.
     */
    public static OnlyTextFragment newInstance(String param1, String param2) {
        OnlyTextFragment fragment = new OnlyTextFragment();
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
            // A missing or empty value becomes "", which lets initView call length() and isEmpty()
            // on it with no null check.
            if (TextUtils.isEmpty(mParam2)) mParam2 = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnlyTextBinding.inflate(inflater, container, false);
        // initView runs before the root is returned, so it relies on binding having been set by
        // the inflate just above.
        initView();
        return binding.getRoot();
    }

    private void initView() {

        EditText etContent = binding.onlyTextContent;

        LinearLayout layoutCount = binding.layoutCount;
        // The count row is read by child position: child 0 shows the current length and child 2
        // the limit, so reordering that layout breaks these casts.
        TextView currentCountTv = (TextView) layoutCount.getChildAt(0);
        TextView maxCountTv = (TextView) layoutCount.getChildAt(2);
        // The defaults suit the nickname: 8 characters in a 60dp box. The remark branch widens
        // this to 30 characters and 100dp, and any other mParam1 keeps the defaults with an empty
        // field.
        int maxCount = 8;
        int minHeightDp = 60;
        if ("昵称".equals(mParam1)) {
            etContent.setText(mParam2);
        } else if ("简介".equals(mParam1)) { // "简介"
            etContent.setText(mParam2);
            maxCount = 30;
            minHeightDp = 100;
        }
        currentCountTv.setText(String.valueOf(mParam2.length()));
        // LengthFilter caps later edits at maxCount characters, for example 30 for the remark.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        maxCountTv.setText(String.valueOf(maxCount));

        etContent.setHint(mParam2.isEmpty() ? mParam1 : mParam2); // an empty value leaves the field named

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PublicUtils.dip2px(getContext(), minHeightDp)); // 设置新高度
        etContent.setLayoutParams(params);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is recomputed from the whole new length on every change, so inserts,
                // deletes and pastes are all covered.
                if (s != null)
                    currentCountTv.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 提交
        binding.submitBtn.setOnClickListener(v -> {
            String content = etContent.getText().toString();
            // Only an empty string is rejected; text made only of spaces passes and is sent as
            // typed.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("内容不能为空");
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("userId", AppUserConst.getInstance().userId);
            if ("昵称".equals(mParam1)) {
                map.put("userName", content);
            } else if ("简介".equals(mParam1)) {
                map.put("remark", content);
            }
            EasyHttp.post(this)
                    .api("/user/editMyInfo")
                    .body(new JsonRequestBody(map))
                    .request(new OnHttpListener<HttpBaseBean>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean bean) {
                            // HttpUtils.isOK judges the response body. When it fails, the server's
                            // message is shown and the screen stays open for another try.
                            if (HttpUtils.isOK(bean)) {
                                if ("昵称".equals(mParam1)) {
                                    // Event code 4 carries the new nickname and 5 the new remark,
                                    // so listeners receive the text directly.
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MYINFO, 4, content));
                                } else if ("简介".equals(mParam1)) {
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MYINFO, 5, content));
                                }
                                HttpUtils.getUserInfo(null);
                                // finish comes after the event and the refresh call, so both are
                                // issued before the activity closes.
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(bean.getMsg());
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            ToastUtils.showToast("修改失败");
                        }

                        @Override
                        public void onHttpStart(IRequestApi api) {
                            OnHttpListener.super.onHttpStart(api);
                            // The loading dialog opens on start and closes on end, covering the
                            // success and failure paths alike.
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
