/*
 * Shows a vertical list of fixed message rows and opens a different screen when a row is tapped.
 * newInstance stores two strings in the argument bundle, and onCreate copies them back into
 * fields. onCreateView then inflates the binding and calls initView, which needs both of those
 * steps to have run first. The second argument picks the row source: exactly "MALL" picks the mall
 * rows from ContentFillUtils, and anything else, null included, picks the personal rows. The click
 * handler repeats that test, and then each row's getBgSrc value picks the destination.
 */
package com.wellatra.rccar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.mall.MallActivity;
import com.wellatra.rccar.adapter.MessageSingleRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentMessageSingleBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.ContentFillUtils;
import com.wellatra.utils.SkipHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link MessageSingleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageSingleFragment extends BaseFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Compared with "MALL" both when filling the list and when a row is clicked; it stays null
     * when the fragment was created without arguments.
     */
    private String mParam2;

    /**
     * Assigned in onCreateView before initView reads it, so initView must not be called any
     * earlier.
     */
    private FragmentMessageSingleBinding binding;

    public MessageSingleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessageSingleFragment.
     */
    public static MessageSingleFragment newInstance(String param1, String param2) {
        MessageSingleFragment fragment = new MessageSingleFragment();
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
        binding = FragmentMessageSingleBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView(){
        RecyclerView rvSingleText = binding.rvSingleText;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSingleText.setLayoutManager(linearLayoutManager);
        List<HomeListBean> dataList = new ArrayList<>();
        // The match is case-sensitive with the constant first, so a null or "mall" value safely
        // falls through to the personal rows.
        if ("MALL".equals(mParam2)){
            dataList.addAll(ContentFillUtils.getMallMessage());
        }else {
            dataList.addAll(ContentFillUtils.getPersonMessage());
        }
        MessageSingleRecyclerAdapter adapter = new MessageSingleRecyclerAdapter(getContext(), dataList);
        rvSingleText.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // The cast assumes the adapter passes the tapped row's HomeListBean as the object.
                HomeListBean bean = (HomeListBean) object;
                if ("MALL".equals(mParam2)){
                    // In the mall list, getBgSrc 0 to 3 each open InfoFragmentActivity with a
                    // title and a code, and any other value does nothing. The code is not the same
                    // number as getBgSrc: 1 sends "2" and 2 sends "1".
                    if (bean.getBgSrc() == 0){
                        InfoFragmentActivity.newInstance("待付款","0",getActivity());
                    }else if (bean.getBgSrc() == 1){
                        InfoFragmentActivity.newInstance("物流","2",getActivity());
                    }else if (bean.getBgSrc() == 2){
                        InfoFragmentActivity.newInstance("已付款","1",getActivity());
                    }else if (bean.getBgSrc() == 3){
                        // Unlike the other branches, this one passes the string "END|" rather than
                        // a digit as the second argument.
                        InfoFragmentActivity.newInstance("提交订单","END|",getActivity());
                    }
                }else {
                    // In the personal list, getBgSrc 0 to 6 pick the destination, and values
                    // outside that range leave the tap without effect.
                    if (bean.getBgSrc() == 0){
                        // This branch builds an explicit intent with the row's title and id as
                        // extras and goes through SkipHelper, instead of the newInstance helper
                        // used elsewhere.
                        Intent intent = new Intent(getActivity(), InfoFragmentActivity.class);
                        intent.putExtra("TITLE", bean.getTitle());
                        intent.putExtra("ID", bean.getId());
                        SkipHelper.getInstance().skip(getActivity(), intent);
                    }else if (bean.getBgSrc() == 1){
                        //商城
                        Intent intent = new Intent(getContext(), MallActivity.class);
                        // Passed as an int extra, so it is read back as an int rather than a
                        // string.
                        intent.putExtra("FRAGMENT_PAGE", 3);
                        SkipHelper.getInstance().skip(getActivity(),intent);
                    }else if (bean.getBgSrc() == 2){
                        // Values 2 to 6 all open MyInfoActivity, differing only in the title
                        // string, and the second argument is always empty.
                        MyInfoActivity.newInstance("私信","",getActivity());
                    }else if (bean.getBgSrc() == 3){
                        MyInfoActivity.newInstance("赛事","",getActivity());
                    }else if (bean.getBgSrc() == 4){
                        MyInfoActivity.newInstance("驾驶记录","",getActivity());
                    }else if (bean.getBgSrc() == 5){
                        MyInfoActivity.newInstance("充值记录","",getActivity());
                    }else if (bean.getBgSrc() == 6){
                        MyInfoActivity.newInstance("场地门票出示","",getActivity());
                    }
                }
            }
        });
    }





}
