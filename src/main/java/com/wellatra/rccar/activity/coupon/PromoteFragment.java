/*
 * Shows a paged list of coupons the user can promote, loaded from /coupon/listPromoter, and lets
 * the user share one through a bottom-sheet dialog. Paging never advances pageNum: each load-more
 * grows pageSize by 10 and re-requests page 1, replacing the whole list. The fragment-level list
 * is the same instance the adapter reads, so every refill is followed by notifyDataSetChanged.
 * Tapping a row's share button opens a four-option dialog, and the chosen option's type, the
 * coupon's random code and its name go to ShareUtils.
 */
package com.wellatra.rccar.activity.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.adapter.BottomMoreRecyclerAdapter;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.databinding.FragmentMatchBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.threesdk.ShareUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class PromoteFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onCreateView and read by initView and by the HTTP callbacks, so those must not run
     * before the view is created.
     */
    private FragmentMatchBinding binding;
    private String mParam1;
    private String mParam2;

    private RecyclerView myMatchRv;
    private PromoteRecyclerAdapter mAdapter;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Step by which a load-more grows the request, and the floor pageSize is never pushed below.
     */
    private final int msgCount = 10;
    /**
     * Total rows requested from page 1. It starts at 10, becomes 20 and then 30 after two
     * load-mores, and goes back to 10 on pull-to-refresh.
     */
    private int pageSize = msgCount;

    public PromoteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PromoteFragment.
     */
    public static PromoteFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than a constructor, because the framework recreates
        // fragments through the empty constructor and restores only the arguments.
        PromoteFragment fragment = new PromoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMatchBinding.inflate(inflater,container,false);
        // initView reads views from binding, so it has to run after inflation and before the root
        // is returned.
        initView();
        return binding.getRoot();
    }

    private void initView(){
        // The layout is the contests page's: its sign-in bar and empty word are not this page's.
        binding.viewSignin.setVisibility(View.GONE);
        // Replaces the layout's own empty-state text with this page's wording.
        binding.tvEmpty.setText("暂无推广");
        myMatchRv = binding.myMatchRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myMatchRv.setLayoutManager(layoutManager);

        // The field initializer for list runs at construction, so list is already non-null here
        // even though it is declared further down. The adapter keeps this same instance.
        mAdapter = new PromoteRecyclerAdapter(list);
        myMatchRv.setAdapter(mAdapter);
        // The click listener hands back the row's object, which is always a PromoteBean from
        // mList, so the cast holds.
        mAdapter.addListener((position, data) -> showShareWindows((PromoteBean) data));

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // A load-more grows pageSize before reloading. It does not append a separate page.
        layoutRefresh.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
            loadMoreData();
        });

        layoutRefresh.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            // Pull-to-refresh resets to one page of 10 before reloading.
            pageSize = msgCount;
            loadMainData();
        });
        // Initial load on view creation, with pageSize at its current value.
        loadMainData();
    }

    private void loadMainData(){
        // Always asks for page 1 with the cumulative size. After two load-mores, for example, the
        // query is pageNum=1&pageSize=30.
        EasyHttp.get(this)
                .api("/coupon/listPromoter"+"?pageNum=1"+"&pageSize="+pageSize)
                .request(new OnHttpListener<HttpBaseBean<List<PromoteBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<PromoteBean>> data) {
                        // The list is replaced only on an OK result. Otherwise the rows already
                        // shown stay as they were.
                        if (HttpUtils.isOK(data)) {
                            List<PromoteBean> list = data.getData();
                            // The list is cleared and refilled in place rather than reassigned,
                            // because the adapter holds a reference to this exact instance.
                            PromoteFragment.this.list.clear();
                            PromoteFragment.this.list.addAll(list);
                        } else {
                            // Undoes the increment from loadMoreData, so the next load-more asks
                            // for the same size again. For example 30 becomes 20, and 10 stays 10
                            // because max(10, 0) is 10.
                            pageSize = Math.max(msgCount, pageSize - msgCount);
                            ToastUtils.showToast(data.getMsg());
                        }
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Same rollback on a transport failure. The existing rows are kept.
                        pageSize = Math.max(msgCount, pageSize - msgCount);
                        emptyViewShow();
                    }
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Each request shows the loading dialog, and onHttpEnd hides it again.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        // Ends whichever pull gesture started this request, so the refresh or
                        // load-more indicator stops.
                        finishLoad();
                    }

                    // This list is the fragment's field, not the local list in onHttpSuccess,
                    // which is only in scope there.
                    private void emptyViewShow(){
                        if(mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                        if(list.isEmpty()){
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            myMatchRv.setVisibility(View.GONE);
                        }else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            myMatchRv.setVisibility(View.VISIBLE);
                        }
                        // Fewer items than requested means the last page was reached
                        if(list.size() < pageSize){
                            layoutRefresh.setNoMoreData(true);
                        }else {
                            layoutRefresh.resetNoMoreData();
                        }
                    }
                });
    }

    private void loadMoreData(){
        pageSize += msgCount;
        loadMainData();
    }

    private void finishLoad(){
        if(layoutRefresh != null){
            // The layout's state tells which gesture is active. A load from initView with neither
            // gesture active leaves the layout untouched.
            if(RefreshState.Refreshing == layoutRefresh.getState()){
                layoutRefresh.finishRefresh();
                // Clears the no-more-data flag once a refresh completes.
                layoutRefresh.resetNoMoreData();
            }else if(RefreshState.Loading == layoutRefresh.getState()){
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Shared row store: written by loadMainData and read by the adapter and by emptyViewShow.
     */
    List<PromoteBean> list = new ArrayList<>();
    class PromoteRecyclerAdapter extends RecyclerView.Adapter<PromoteRecyclerAdapter.ViewHolder> {
        List<PromoteBean> mList = null;
        OnItemClickListener onItemClickListener = null;
        public PromoteRecyclerAdapter(List<PromoteBean> list){
            this.mList = list;
        }

        @NonNull
        @Override
        public PromoteRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // R here is the viewutils library's R, so the item_my_coupon layout and the ids below
            // resolve from that module.
            return new PromoteRecyclerAdapter.ViewHolder((LayoutInflater.from(parent.getContext())).inflate(R.layout.item_my_coupon,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull PromoteRecyclerAdapter.ViewHolder holder, int position) {
            // An exception while binding is printed and swallowed, so one bad row does not stop
            // the rest of the list from binding.
            try {
                holder.itemBind(position,mList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds a single listener, and each call replaces the previous one.
         */
        public void addListener(OnItemClickListener listener){
            this.onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView tv_title,tv_des,tv_money,tv_get;
            private View view_offer,view_discount,view_unused,view_used,view_expired;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_des = itemView.findViewById(R.id.tv_des);
                tv_money = itemView.findViewById(R.id.tv_money);
                tv_get = itemView.findViewById(R.id.tv_get);
                view_offer = itemView.findViewById(R.id.view_offer);
                view_discount = itemView.findViewById(R.id.view_discount);
                view_unused = itemView.findViewById(R.id.view_unused);
                view_used = itemView.findViewById(R.id.view_used);
                view_expired = itemView.findViewById(R.id.view_expired);
            }

            /**
             * Fills the reused coupon row for a promotion. The commission amount appears both in
             * the description and in the money field.
             */
            public void itemBind(int position, PromoteBean item) throws Exception {
                SystemUtils.viewSetText(tv_title,item.getCouponName());
                SystemUtils.viewSetText(tv_des,"用户使用之后可得"+item.getCommissionNum()+"元");
                SystemUtils.viewSetText(tv_money,String.valueOf(item.getCommissionNum()));
                // The listener is reattached on every bind. Position is captured at bind time, and
                // the row object is looked up from mList at click time.
                tv_get.setOnClickListener(v -> {
                    PublicUtils.noDoubleClick(v);
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position,mList.get(position));
                    }
                });
                // Every bind sets all five state views, so a recycled holder never keeps
                // visibility left over from an earlier row.
                tv_get.setText("立即分享");
                view_offer.setVisibility(View.VISIBLE);
                view_discount.setVisibility(View.GONE);
                view_unused.setVisibility(View.GONE);
                view_used.setVisibility(View.GONE);
                view_expired.setVisibility(View.GONE);
            }
        }
    }

    private void showShareWindows(PromoteBean data){
        // Skips the dialog when the fragment has no live activity or no row was passed.
        if(getActivity() == null || getActivity().isDestroyed() || data == null){
            return;
        }
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_dimamount);
        View contentView = View.inflate(getContext(), R.layout.layout_more_bottom,null);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // The dialog is shown only when it has a window, but the views below are wired either way.
        if(window != null){
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }

        RecyclerView rv_bottom_more = dialog.findViewById(R.id.rv_bottom_more);
        // Four columns so the four share options sit in one row, with spacing of 5dp and 20dp
        // converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        GridSpacingItemDecoration2 decoration = new GridSpacingItemDecoration2(4, PublicUtils.dip2px(getContext(),5.0F),
                PublicUtils.dip2px(getContext(),20.0F));
        rv_bottom_more.addItemDecoration(decoration);
        rv_bottom_more.setLayoutManager(layoutManager);

        List<GeneralDataBean> list = new ArrayList<>();
        // The third argument becomes the type handed to shareCoupon, here 0, -1, 1 and 2 in list
        // order.
        list.add(new GeneralDataBean("分享到微信",R.drawable.pay_weixin,0));
        list.add(new GeneralDataBean("分享到朋友圈",R.drawable.img_weixin_pyq,-1));
        list.add(new GeneralDataBean("分享到抖音",R.drawable.login_type_douyin,1));
        list.add(new GeneralDataBean("复制链接",R.drawable.share_link,2));

        BottomMoreRecyclerAdapter adapter = new BottomMoreRecyclerAdapter(getContext(),list);
        rv_bottom_more.setAdapter(adapter);
        // The adapter passes each option back as the GeneralDataBean built above, so the cast
        // holds.
        adapter.addListener((position, item) -> {
            GeneralDataBean shareOption = (GeneralDataBean) item;
            ShareUtils shareUtils = new ShareUtils(getActivity());
            // data is the coupon row that opened the dialog; shareOption is the share option that was
            // tapped. The coupon's randomCode and couponName go into the share.
            shareUtils.shareCoupon(shareOption.getType(),data.getRandomCode(),data.getCouponName(),"COUPON");
            // The dialog closes only after the share call returns.
            dialog.dismiss();
        });

        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        // Cancel dismisses the dialog without sharing.
        tv_cancle.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * One promotion row from the response's data list. Only couponName, commissionNum and
     * randomCode are read in this fragment.
     */
    static class PromoteBean{
        private int promoterId,couponId,userId,commissionType,commissionNum;
        private String randomCode,couponName;

        public int getPromoterId() {
            return promoterId;
        }

        public void setPromoterId(int promoterId) {
            this.promoterId = promoterId;
        }

        public String getRandomCode() {
            return randomCode;
        }

        public void setRandomCode(String randomCode) {
            this.randomCode = randomCode;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getCommissionType() {
            return commissionType;
        }

        public void setCommissionType(int commissionType) {
            this.commissionType = commissionType;
        }

        public int getCommissionNum() {
            return commissionNum;
        }

        public void setCommissionNum(int commissionNum) {
            this.commissionNum = commissionNum;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }
}
