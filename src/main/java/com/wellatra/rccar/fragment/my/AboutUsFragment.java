/*
 * Shows an About screen with a logo and a vertical list: a version row followed by three link
 * rows, where tapping a row either starts an update check or opens another screen. onCreateView
 * inflates the binding, and initView then builds the fixed item list, hands it to the nested
 * AboutUsRecyclerAdapter and registers a listener that switches on the tapped row's position. The
 * adapter binds each HomeListBean through its ViewHolder, which uses the bean's description and
 * bgSrc to decide whether the value text and arrow show, and forwards each tap with the bound
 * position and bean. The position switch therefore relies on the order in which initView adds
 * items.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentAboutUsBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link AboutUsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AboutUsFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Set in onCreateView before initView runs, because initView reaches every view through it.
     */
    private FragmentAboutUsBinding binding;


    public AboutUsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AboutUsFragment.
     */
    public static AboutUsFragment newInstance(String param1, String param2) {
        AboutUsFragment fragment = new AboutUsFragment();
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
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAboutUsBinding.inflate(inflater, container,false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        RecyclerView rv = binding.aboutUsRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        List<HomeListBean> list = new ArrayList<>();
        // The version row gets bgSrc -1, so itemBind hides its arrow, and gets the installed
        // version as its description, so its value text shows. The other rows use bgSrc 0 and an
        // empty description, which gives them an arrow and no value text.
        HomeListBean homeListBean = new HomeListBean("版本", PublicUtils.getAppVersion(getContext()), -1, null);
        list.add(homeListBean);
        HomeListBean homeListBean1 = new HomeListBean("隐私政策", "", 0, null);
        HomeListBean homeListBean2 = new HomeListBean("用户协议", "", 0, null);
        HomeListBean homeListBean3 = new HomeListBean("使用帮助", "", 0, null);
        list.add(homeListBean1);
        list.add(homeListBean2);
        list.add(homeListBean3);
        // The order of items here fixes the click positions handled below: index 0 is the version
        // row, 1 and 2 are the two document rows, and 3 is the help row.
        AboutUsRecyclerAdapter aboutUsRecyclerAdapter = new AboutUsRecyclerAdapter(getContext(), list);
        rv.setAdapter(aboutUsRecyclerAdapter);
        aboutUsRecyclerAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                HomeListBean homeListBean = (HomeListBean) o;
                // Positions 1 and 2 share one branch and pass the row's own title, so
                // InfoFragmentActivity receives the tapped label. For example, tapping index 2
                // passes the third item's title.
                switch (position) {
                    case 1:
                    case 2:
                        InfoFragmentActivity.newInstance(homeListBean.getTitle(),getActivity());
                        break;
                    case 3:
                        Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
                        // Both extras are fixed, so the help row always opens the same post in
                        // ForumDetailsActivity. The intent goes through SkipHelper rather than
                        // being started directly.
                        intent.putExtra("POSTID", "241");
                        intent.putExtra("ENTRY", "NEWS");
                        SkipHelper.getInstance().skip(getActivity(), intent);
                        break;
                    case 0:
                        //检查更新
                        MMKVUtils.putUserString("hen_update", "");
                        CustomUpdateUtils customUpdateUtils = new CustomUpdateUtils(getActivity());
                        customUpdateUtils.appUpdate(getViewLifecycleOwner(), true);
                        break;
                }

            }
        });
        // Glide is scoped to this fragment, so the logo request follows the fragment's lifecycle.
        Glide.with(this).load(R.drawable.logo_huaxiaonuo).into(binding.ivLogo);
    }

    /**
     * Adapter for the fixed rows. It keeps the caller's list by reference and holds at most one
     * click listener, which each addListener call replaces.
     */
    static class AboutUsRecyclerAdapter extends RecyclerView.Adapter<AboutUsRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<HomeListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public AboutUsRecyclerAdapter(Context context, List<HomeListBean> list) {
            super();
            mContext = context;
            mList = list;
        }

        @NonNull
        @Override
        public AboutUsRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AboutUsRecyclerAdapter.ViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.item_about_us, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AboutUsRecyclerAdapter.ViewHolder holder, int position) {
            // The click lambda captures position at bind time and reads the bean from mList again
            // when the row is tapped.
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener((view) -> {
                // With no listener registered, a tap is only logged.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, mList.get(position));
                else
                    LogUtil.d("onItemClickListener == null");
            });
        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        /**
         * Non-static so that itemBind can read the adapter's mList to detect the last row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private View view_line ;
            private TextView header_tv;
            private TextView value_txt;
            private ImageView icon_next;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                view_line = itemView.findViewById(R.id.view_line);
                header_tv = itemView.findViewById(R.id.about_us_tv);
                value_txt = itemView.findViewById(R.id.value_txt);
                icon_next = itemView.findViewById(R.id.icon_next);
            }

            public void itemBind(int i, HomeListBean homeListBean) {
                // Only the last row has its divider removed; with four items, index 3 hides
                // view_line.
                if (i == mList.size() - 1) {
                    view_line.setVisibility(View.GONE);
                }
                header_tv.setText(homeListBean.getTitle());
                if (!TextUtils.isEmpty(homeListBean.getDes())) {
                    value_txt.setText(homeListBean.getDes());
                    value_txt.setVisibility(View.VISIBLE);
                } else {
                    value_txt.setVisibility(View.GONE);
                }
                // A non-negative bgSrc shows the arrow, and the version row's -1 hides it.
                if (homeListBean.getBgSrc() >= 0) {
                    icon_next.setVisibility(View.VISIBLE);
                } else {
                    icon_next.setVisibility(View.GONE);
                }
            }
        }
    }

}
