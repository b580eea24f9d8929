/*
 * Lists privacy-policy sections as title-and-text rows and opens the full privacy policy screen
 * when a flagged row is tapped. initRv copies the entries from
 * ContentFillUtils.getPrivacyPolicyList into a new list, gives that list to the nested
 * LogOffRecyclerAdapter and registers a listener that checks the tapped bean's bgSrc. The adapter
 * inflates item_logoff rows, binds each bean's title and description through its ViewHolder, and
 * forwards each tap with the bound position and bean.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentCollectInfoBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.ContentFillUtils;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link CollectInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CollectInfoFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Assigned in onCreateView before initRv reads collectRv from it.
     */
    private FragmentCollectInfoBinding binding;

    public CollectInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectInfoFragment.
     */
    public static CollectInfoFragment newInstance(String param1, String param2) {
        CollectInfoFragment fragment = new CollectInfoFragment();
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
        binding = FragmentCollectInfoBinding.inflate(inflater,container,false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        RecyclerView rv = binding.collectRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        // A fresh ArrayList receives the entries, so the adapter holds its own list rather than
        // the one ContentFillUtils returned.
        List<HomeListBean> list = new ArrayList<>();
        list.addAll(ContentFillUtils.getPrivacyPolicyList());
        LogOffRecyclerAdapter logOffRecyclerAdapter = new LogOffRecyclerAdapter(getContext(), list);
        rv.setAdapter(logOffRecyclerAdapter);
        logOffRecyclerAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                HomeListBean homeListBean = (HomeListBean) o;
                // bgSrc acts as a flag here: only rows whose value is 1 open the privacy policy
                // page under the fixed privacy-policy label, and taps on any other row do nothing.
                if (homeListBean.getBgSrc() == 1) {
                    InfoFragmentActivity.newInstance("隐私政策",getActivity());
                }
            }
        });
    }

    /**
     * Adapter over title-and-description rows. It keeps the given list by reference and holds a
     * single listener, which each addListener call replaces.
     */
    static class LogOffRecyclerAdapter extends RecyclerView.Adapter<LogOffRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<HomeListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public LogOffRecyclerAdapter(Context context, List<HomeListBean> list) {
            super();
            mContext = context;
            mList = list;
        }

        @NonNull
        @Override
        public LogOffRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with attachToParent false because RecyclerView attaches each item
            // view itself.
            return new LogOffRecyclerAdapter.ViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.item_logoff, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LogOffRecyclerAdapter.ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // A new click listener is set on each bind. It captures that bind's position and reads
            // the bean from mList when the row is tapped.
            holder.itemView.setOnClickListener((view) -> {
                // Without a registered listener, a tap is only logged.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, mList.get(position));
                else
                    LogUtil.d( "onItemClickListener == null");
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
         * Static because binding needs only the bean passed in, not the adapter's list.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            private TextView title ;
            private TextView content;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.logoff_title);
                content = itemView.findViewById(R.id.logoff_content);
            }

            /**
             * Both texts are set on every bind and no view is hidden, so an empty description
             * leaves an empty content view.
             */
            public void itemBind(int i, HomeListBean homeListBean) {
                title.setText(homeListBean.getTitle());
                content.setText(homeListBean.getDes());
            }
        }
    }
}
