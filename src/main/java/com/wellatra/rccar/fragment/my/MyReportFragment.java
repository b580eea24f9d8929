/*
 * Builds a report from free text of up to 200 characters and a set of topic tags, and posts it to
 * /report. initView sets up the character counter, builds the tag chips, and reads the target from
 * mParam2 as "type|id|name". Tapping a chip toggles it and adds or removes its text in topicList.
 * submitSuggestion joins the text and the tags into a single remark and posts it with typeId and
 * entityId. On an OK reply it finishes the host activity after a short delay.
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
import android.widget.TextView;

import com.quaneza.viewutils.MyViewGroup;
import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.adapter.InsertImageRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentMySuggestionBinding;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReportFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private InsertImageRecyclerAdapter adapter;
    private FragmentMySuggestionBinding binding;

    public static final String TYPE_SHOP = "s";
    public static final String TYPE_FORUM = "f";
    public static final String TYPE_LIVE = "l";
    public static final String TYPE_CHAT = "c";
    /**
     * Taken from the first segment of mParam2; stays null when mParam2 is empty.
     */
    private String typeId;
    /**
     * -1 until a numeric second segment of mParam2 is parsed, and it stays -1 when that segment is
     * absent or not a number.
     */
    private int entityId;

    /**
     * Text of the selected chips, in the order they were tapped.
     */
    List<String> topicList = new ArrayList<>();

    public MyReportFragment() {
        entityId = -1;
    }

    public static MyReportFragment newInstance(String param1, String param2) {
        MyReportFragment fragment = new MyReportFragment();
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
            LogUtil.d(getClass().getSimpleName(), mParam1, mParam2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMySuggestionBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // Caps the input at 200 characters; the watcher below shows the current length in tvCount.
        binding.tvSugContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        EditText tvSugContent = binding.tvSugContent;
        tvSugContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 显示当前输入的字数
                binding.tvCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The image and contact sections are set visible here and hidden again after the tags are
        // built, so both end up GONE.
        binding.reportContent.setVisibility(View.GONE);
        binding.viewImages.setVisibility(View.VISIBLE);
        binding.viewContact.setVisibility(View.VISIBLE);

        // The empty first entry is skipped by setTagsGroup, so 9 chips appear.
        String[] reportTopics = new String[]{"", "违法违规内容", "人身攻击", "广告营销", "虚假信息",
                "侵犯版权", "不实信息", "恶意行为", "政治敏感", "其他"};
        setTagsGroup(reportTopics);
        binding.viewImages.setVisibility(View.GONE);
        binding.viewContact.setVisibility(View.GONE);

        try {
            if (!TextUtils.isEmpty(mParam2)) {
                // Splits on a literal pipe: "f|42|Title" gives typeId "f", entityId 42 and the
                // label "Title". With fewer than 3 segments the catch below runs, after typeId and
                // possibly entityId have been set.
                String[] split = mParam2.split("\\|");
                typeId = split[0];
                entityId = Integer.parseInt(split[1]);
                String reportName = split[2];
                if (!TextUtils.isEmpty(reportName)) {
                    binding.reportContent.setText("举报内容：" + reportName);
                    binding.reportContent.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getLocalizedMessage());
        }

        binding.suggestionSubmit.setOnClickListener(v -> {

            submitSuggestion();
        });
    }

    private void setTagsGroup(String[] reportTopics) {
        MyViewGroup suggestionTag = binding.suggestionTag;
        suggestionTag.setPaddingHor(0);
        suggestionTag.SIDE_MARGIN = 0;
        // Clears earlier chips so that calling this again does not add duplicates.
        suggestionTag.removeAllViews();
        for (int i = 0; i < reportTopics.length; i++) {
            if (!TextUtils.isEmpty(reportTopics[i])) {
                View topicView = LayoutInflater.from(getContext()).inflate(R.layout.item_tabs_desc,
                        null);
                TextView tvTopic = topicView.findViewById(R.id.item_tabs);
                tvTopic.setText(reportTopics[i]);
                suggestionTag.addView(topicView);
                // Copied to an effectively final local so the click lambda can capture the index.
                int finalI = i;
                tvTopic.setOnClickListener(v -> {
                    // The chip's selected state tracks membership in topicList, so each tag is
                    // added at most once and removed on the next tap.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        topicList.add(reportTopics[finalI]);
                    } else {
                        topicList.remove(reportTopics[finalI]);
                    }
                });
            }
        }
    }

    private void submitSuggestion() {
        // Requires at least text or one tag; with neither, only a toast is shown.
        if (TextUtils.isEmpty(binding.tvSugContent.getText()) && topicList.isEmpty()) {
            ToastUtils.showToast("请输入反馈内容或者选择违规标签");
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        StringBuilder remark = new StringBuilder();
        if (!TextUtils.isEmpty(binding.tvSugContent.getText())) {
            // "%#%" separates the text from the tag list. Example: text "abc" with tags A and B
            // gives "abc%#%A,B"; text with no tags leaves a trailing "%#%".
            remark.append(binding.tvSugContent.getText().toString()).append("%#%");
        }
        if (!topicList.isEmpty()) {
            for (String tagName : topicList) {
                remark.append(tagName).append(",");
            }
            if (!remark.toString().isEmpty()) {
                // Drops the comma after the last tag.
                remark.deleteCharAt(remark.length() - 1);
            }
        }

        // When mParam2 was absent, typeId is sent as null and entityId as -1.
        requestBody.put("typeId", typeId);
        requestBody.put("entityId", entityId);
        requestBody.put("remark", remark.toString());

        EasyHttp.post(this)
                .body(new JsonRequestBody(requestBody))
                .api("/report")
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            ToastUtils.showToast("提交成功");
                            back();
                        } else {
                            // On a reply that is not OK, the server's message is shown and the
                            // screen stays open.
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("提交失败");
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

                    private void back() {
                        // Finishes the host activity 500 ms after success; if the fragment is
                        // detached by then, getActivity() is null and the resulting exception is
                        // caught.
                        binding.tvSugContent.postDelayed(() -> {
                            try {
                                getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 500);
                    }

                });
    }

}
