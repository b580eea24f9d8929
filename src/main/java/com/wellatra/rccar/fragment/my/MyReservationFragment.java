/*
 * Shows a vertical list of reservations, each with a status label whose text, background drawable
 * and text color are picked from the item's getBgSrc value. onCreateView inflates the view binding
 * and then calls initView, which builds a fixed four-item list and attaches the nested adapter to
 * the RecyclerView. The adapter reads items by position and passes row clicks to an optional
 * listener set through addListener; without one, a click is only logged.
 */
package com.wellatra.rccar.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentMyReservationBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */
public class MyReservationFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;

    private String mParam2;


    private FragmentMyReservationBinding binding;

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so the values survive the
     * fragment being recreated; onCreate reads them back under the same keys.
     */
    public static MyReservationFragment newInstance(String param1, String param2) {
        MyReservationFragment fragment = new MyReservationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built with its plain constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; initView must run after this line because it reads the binding.
        binding = FragmentMyReservationBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();

    }

    /**
     * 初始化默认值
     */
    private void initView() {
        RecyclerView recyclerView = binding.myReservationRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Fixed entries: bgSrc values 0, 1, 2, 2 give one "未完成" label, one "已预约" label and two
        // "已完成" labels. No listener is registered on this adapter, so tapping a row only logs.
        List<HomeListBean> list = new ArrayList<>();
        list.add(new HomeListBean("", 0, 0));
        list.add(new HomeListBean("", 1, 0));
        list.add(new HomeListBean("", 2, 0));
        list.add(new HomeListBean("", 2, 0));
        MyReservationRecyclerAdapter adapter = new MyReservationRecyclerAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);

    }


    /**
     * 预约列表
     */
    static class MyReservationRecyclerAdapter extends RecyclerView.Adapter<MyReservationRecyclerAdapter.ViewHolder> {
        Context mContext;
        /**
         * The caller's list is kept by reference, so later changes to it show up once the adapter
         * is notified.
         */
        List<HomeListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public MyReservationRecyclerAdapter(Context context, List<HomeListBean> list) {
            mContext = context;
            mList = list;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private View my_friend_status;
            private TextView btn_reser;

            private ImageView mall_my_img;


            public ViewHolder(View itemView) {
                super(itemView);
                // Only the status label is looked up; itemBind touches no other view.
                this.btn_reser = itemView.findViewById(R.id.btn_reser);

            }

            /**
             * 绑定数据
             */
            public void itemBind(int position, HomeListBean homeListBean) {
                // Any value other than 0, 1 or 2 leaves the label untouched, so a recycled holder
                // keeps the status it last showed.
                if (homeListBean.getBgSrc() == 0) {
                    btn_reser.setText("未完成");
                    // Context.getDrawable needs API 21 or later, while the text color goes through
                    // ContextCompat.
                    btn_reser.setBackground(mContext.getDrawable(R.drawable.bg_reser1_gradient_r12));
                    btn_reser.setTextColor(ContextCompat.getColor(mContext, R.color.my_reser_status_1));
                } else if (homeListBean.getBgSrc() == 1) {
                    btn_reser.setText("已预约");
                    btn_reser.setBackground(mContext.getDrawable(R.drawable.bg_reser2_gradient_r12));
                    btn_reser.setTextColor(ContextCompat.getColor(mContext, R.color.my_reser_status_2));
                } else if (homeListBean.getBgSrc() == 2) {
                    btn_reser.setText("已完成");
                    btn_reser.setBackground(mContext.getDrawable(R.drawable.bg_reser3_gradient_r12));
                    btn_reser.setTextColor(ContextCompat.getColor(mContext, R.color.my_reser_status_3));
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_reservation, parent, false));
        }

        @Override
        public void onBindViewHolder(MyReservationRecyclerAdapter.ViewHolder holder, int position) {
            // The click lambda captures the position at bind time and reads mList at that position
            // again when the click happens.
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Replaces any earlier listener; passing null makes clicks only log.
         */
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }
}
