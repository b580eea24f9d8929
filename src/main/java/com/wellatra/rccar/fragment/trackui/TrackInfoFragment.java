/*
 * Shows a track's name, description and address taken from a JSON string passed as mParam2.
 * newInstance stores the strings in arguments and onCreate reads them back. initView parses the
 * JSON into TrackListBean, fills the title and content views, and sets the background image.
 */
package com.wellatra.rccar.fragment.trackui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.databinding.FragmentTrackInfoBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.httpapi.bean.TrackListBean;
import com.wellatra.utils.image.ImageUtils;

/**
 * 赛道详情（赛道介绍）
 */
public class TrackInfoFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2; //赛道json

    private FragmentTrackInfoBinding binding;

    public static TrackInfoFragment newInstance(String param1, String param2) {
        TrackInfoFragment fragment = new TrackInfoFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the root is returned, so binding must already be set here.
        binding = FragmentTrackInfoBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // When mParam2 is null, nothing is shown, not even the background. A parse failure is
        // caught and printed, but the background is still set.
        if (mParam2 != null) {
            try {
                TrackListBean trackListBean = GsonUtil.fromJson(mParam2, TrackListBean.class);
                binding.titleTv.setText(trackListBean.getTrackName());
                // Each paragraph is indented with two U+3000 spaces, so a remark "A\nB" becomes
                // two indented lines. A null remark leaves only the leading indent.
                String content = "\u3000\u3000" + (trackListBean.getRemark() == null ? "" : trackListBean.getRemark().replace("\n", "\n\u3000\u3000"));
                // The address follows after a blank line; a null address shows as the text "null".
                content = content + "\n\n地址：" + trackListBean.getAddress();
                binding.contentTv.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageUtils.setViewBg(getContext(), binding.ivTrackInfo, R.drawable.track_info_bg);
        }
    }
}
