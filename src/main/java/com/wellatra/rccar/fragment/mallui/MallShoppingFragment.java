/*
 * Shows the signed-in user's cart as a paged list and lets them select items, change quantities,
 * delete entries and go on to order submission. Every reload path (resume, pull-to-refresh,
 * load-more and one message event) ends in loadMainData, which replaces mallShoppingList in place;
 * the adapter holds that same list, so a rebind shows the new rows. Selection lives on each bean's
 * selected flag, and the shown total is always recomputed from those flags by getSelectedMoney.
 * The settle button collects the selected beans, checks through canSelectedAll that one payment
 * type fits all of them, then opens the order screen with them as JSON. mParam2 decides whether
 * the cart-only controls are shown.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.databinding.FragmentShoppingBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.MallShopCartBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车、下单
 */
public class MallShoppingFragment extends BaseFragment {
    /**
     * Set in onCreateView before initView runs; initView and every callback below read views
     * through it.
     */
    private FragmentShoppingBinding binding;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Compared against the cart label both in initView and in each row bind to switch cart-only
     * controls on or off.
     */
    private String mParam1;
    private String mParam2;

    private SmartRefreshLayout layoutRefresh;
    /**
     * Page step: load-more grows the request size by this many rows.
     */
    private final int msgCount = 20;
    /**
     * Number of rows asked for in one request; paging grows this value instead of a page number,
     * so each load re-fetches everything from page 1.
     */
    private int pageSize = msgCount;


    private RecyclerView shoppingRv;
    private ShoppingRecyclerAdapter adapter;

    /**
     * Stores both strings in the arguments bundle so onCreate can read them back when the fragment
     * is recreated.
     */
    public static MallShoppingFragment newInstance(String param1, String param2) {
        MallShoppingFragment fragment = new MallShoppingFragment();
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
        // Inflate the layout for this fragment
        binding = FragmentShoppingBinding.inflate(inflater, container, false);
        // initView needs binding and mParam2 to be set already, so this order matters.
        initView();
        return binding.getRoot();
    }

    /**
     * Left empty; loading is driven from onResume instead.
     */
    @Override
    public void loadData(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the front, so edits made on other screens
        // show up here.
        loadMainData();
    }

    private void initView() {
        shoppingRv = binding.shoppingRv;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        shoppingRv.setLayoutManager(manager);
        // The adapter gets the fragment's own list object, not a copy, so clear/addAll in
        // loadMainData and removals in the adapter act on the same data.
        adapter = new ShoppingRecyclerAdapter(getContext(), mallShoppingList);
        shoppingRv.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position,Object object) {
                try {
                    MallShopCartBean bean = (MallShopCartBean) object;
                    // Position -1 comes from a row's select toggle and only refreshes the total;
                    // any real position means the whole row was tapped and opens that goods'
                    // detail screen.
                    if (position == -1) {//选择变化刷新金额
                        binding.shoppingMoney.setText(String.valueOf(adapter.getSelectedMoney()));
                    } else {//整个区域点击
                        Intent intent = new Intent(getContext(), MallDetailsActivity.class);
                        intent.putExtra("GOODSID", bean.getGoodsId());
                        intent.putExtra("activity_type", "SHOPPING");
                        SkipHelper.getInstance().skip(getActivity(), intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The bottom settle bar is shown only in cart mode; in other modes it is hidden.
        if ("购物车".equals(mParam2))
            binding.linearLayout2.setVisibility(View.VISIBLE);
        else binding.linearLayout2.setVisibility(View.GONE);

        // Settle first counts selected rows and stops with a toast at zero, then builds the
        // selected list and rejects it unless canSelectedAll returns 0.
        binding.mallSettle.setOnClickListener((View v) -> {
            int selectedNum = 0;
            for (int i = 0; i < mallShoppingList.size(); i++) {
                if (mallShoppingList.get(i).isSelected())
                    selectedNum++;
            }
            if (selectedNum == 0) {
                ToastUtils.showToast("请选择结算商品");
                return;
            }
            List<MallShopCartBean> selected = new ArrayList<>();
            for (int i = 0; i < mallShoppingList.size(); i++) {
                if (mallShoppingList.get(i).isSelected())
                    selected.add(mallShoppingList.get(i));
            }
            // Codes from canSelectedAll: -1 an item has no payment type, -2 no payment type is
            // shared by all, 1 not every item has type "2", 2 not every item has type "1".
            int can = canSelectedAll(selected);
            if (can == -1) {
                ToastUtils.showToast("选择的部分商品无可用支付方式");
                return;
            } else if (can == -2) {
                ToastUtils.showToast("选择的商品无法使用相同支付方式");
                return;
            } else if (can == 1) {
                ToastUtils.showToast("选择的部分商品无法使用支付宝支付");
                return;
            } else if (can == 2) {
                ToastUtils.showToast("选择的部分商品无法使用微信支付");
                return;
            }

            // The order screen gets one string: the "SHOPPING" tag, a "|" separator, then the
            // selected beans as a JSON array.
            InfoFragmentActivity.newInstance("提交订单", "SHOPPING" + "|" + GsonUtil.toJson(selected), getActivity());
        });

        //全选
        LinearLayout shoppingSelectedAll = binding.shoppingSelectedAll;
        // The select-all row's first child is its check icon; loadMainData also resets this icon
        // after each load.
        imageView = (ImageView) shoppingSelectedAll.getChildAt(0);
        // Select-all flips one flag, swaps the icon, pushes the flag onto every bean and then
        // recomputes the total.
        shoppingSelectedAll.setOnClickListener((View v) -> {
            if (!selectedAll) {
                selectedAll = true;
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.mall_shopping_selected));
            } else {
                selectedAll = false;
                imageView.setImageDrawable(getActivity().getDrawable(R.drawable.bg_999_boder_r10));
            }
            setSelectedAll(selectedAll);
            binding.shoppingMoney.setText(String.valueOf(adapter.getSelectedMoney()));//选择变化刷新金额
        });

        //下拉刷新、上拉加载更多
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more and refresh both go through loadMainData; they differ only in how pageSize is
        // set first.
        layoutRefresh.setOnLoadMoreListener((RefreshLayout layout) -> loadMoreData());
        layoutRefresh.setOnRefreshListener((RefreshLayout layout) -> {
            // A refresh drops back to one page of 20 rows.
            pageSize = msgCount;
            loadMainData();
        });
    }

    /**
     * Fetches rows 1..pageSize, replaces the list, derives unit prices, clears select-all and
     * updates the total, the empty view and the no-more flag.
     */
    private void loadMainData() {
        // finishLoad still runs so a started refresh or load-more animation is stopped.
        if (!AppUserConst.getInstance().isLogin()) {//未登录不请求数据
            finishLoad();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        //购物车
        params.put("pageSize", pageSize);
        params.put("pageNum", 1);

        // The request size is written into the query string itself.
        EasyHttp.get(this)
                .api("/goods/listCart?pageNum=1&pageSize=" + pageSize)
                .delay(100)
                .request(new OnHttpListener<HttpBaseBean<List<MallShopCartBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MallShopCartBean>> result) {
                        try {
                            // If the result is not OK, the old rows stay, but the reset steps
                            // below still run.
                            if (HttpUtils.isOK(result)) {
                                List<MallShopCartBean> items = result.getData();
                                // Clearing and refilling in place keeps the adapter's list
                                // reference valid.
                                mallShoppingList.clear();
                                mallShoppingList.addAll(items);
                                for (int i = 0; i < mallShoppingList.size(); i++) {
                                    try {
                                        // Unit price is total divided by quantity, e.g. total 90
                                        // for 3 pieces gives 30; a failure on one row is caught
                                        // here so the remaining rows still get a price.
                                        mallShoppingList.get(i).setPatternPrice(mallShoppingList.get(i).getTotalPrice() / (mallShoppingList.get(i).getEmptionNum()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Freshly loaded beans are shown as not all selected, so the
                            // select-all flag and icon are reset to match.
                            selectedAll = false;
                            imageView.setImageDrawable(getActivity().getDrawable(R.drawable.bg_999_boder_r10));
                            binding.shoppingMoney.setText(String.valueOf(adapter.getSelectedMoney()));//刷新金额
                            adapter.notifyDataSetChanged();
                            emptyViewShow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A failed load-more gives back its extra size before the no-more check.
                        if (RefreshState.Loading == layoutRefresh.getState()) pageSize -= msgCount;
                        // Updates the no-more flag and the empty view against the current list and
                        // pageSize even when the request fails.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // The blocking dialog is shown only when the list is empty; otherwise the
                        // refresh header or footer already shows progress.
                        if (mallShoppingList.isEmpty()) {
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // Runs after either success or failure, so the dialog is hidden and the
                        // refresh or load-more state is closed in both cases.
                        hideLoadingDialog();
                        finishLoad();
                    }

                    private void emptyViewShow() {
                        try {
                            // For example, pageSize 40 with 33 rows returned means the server has
                            // nothing more, so load-more is switched off; 40 rows returned keeps
                            // it on.
                            if (mallShoppingList.size() < pageSize) {//不足一页则没有更多数据
                                layoutRefresh.setNoMoreData(true);
                            } else {
                                layoutRefresh.resetNoMoreData();
                            }
                            if (mallShoppingList.isEmpty()) {
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                shoppingRv.setVisibility(View.GONE);
                            } else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                shoppingRv.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Asks for 20 more rows than last time and reloads the whole list, not only the new page.
     */
    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * Closes whichever of refresh or load-more is running; if neither is running, nothing happens.
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // After a refresh, load-more is allowed again until emptyViewShow decides
                // otherwise.
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Shared by the fragment and the adapter; it is created when the fragment is constructed, so
     * it already exists when initView builds the adapter.
     */
    private List<MallShopCartBean> mallShoppingList = new ArrayList<>();

    /**
     * Tracks the select-all toggle only; single-row toggles do not change it.
     */
    private boolean selectedAll = false;
    private ImageView imageView;

    /**
     * Writes the flag onto every bean and rebinds so each row's check icon follows.
     */
    private void setSelectedAll(boolean selectedAll) {
        for (int i = 0; i < mallShoppingList.size(); i++) {
            mallShoppingList.get(i).setSelected(selectedAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds cart rows and handles their select toggle, quantity buttons and delete; quantity and
     * selection changes touch only the in-memory beans.
     */
    class ShoppingRecyclerAdapter extends RecyclerView.Adapter<ShoppingRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<MallShopCartBean> mList;
        OnItemClickListener onItemClickListener = null;

        public ShoppingRecyclerAdapter(Context context, List<MallShopCartBean> list) {
            mContext = context;
            mList = list;
        }

        /**
         * Sums quantity × unit price over selected rows, e.g. 2 × 15.0 plus 1 × 30.0 gives 60.0;
         * with nothing selected it returns 0.
         */
        public double getSelectedMoney() {
            double money = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelected()) {
                    money += (double) mList.get(i).getEmptionNum() * mList.get(i).getPatternPrice();
                }
            }
            return money;
        }

        @NonNull
        @Override
        public ShoppingRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_mall_shopping, parent, false);
            return new ShoppingRecyclerAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShoppingRecyclerAdapter.ViewHolder holder, int position) {
            // Binds the row and sets a click handler that reports the bound position and bean to
            // the host listener.
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener((View v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds one listener; a later call replaces the earlier one.
         */
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView shopping_selected_iv;
            private TextView shopping_num_tv;
            private ImageView shopping_reduce_tv;
            private ImageView shopping_add_tv;
            private LinearLayout layout_num;
            private TextView tv_mall_title;
            private TextView tv_mall_money;
            private View view_space;
            private ImageView iv_shopping_img;
            private TextView tv_shopping_config;
            private LinearLayout view_pay_label;
            private ImageView iv_shopping_wx;
            private ImageView iv_shopping_zfb;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                shopping_selected_iv = itemView.findViewById(com.wellatra.rccar.R.id.shopping_selected_iv);
                shopping_num_tv = itemView.findViewById(com.wellatra.rccar.R.id.shopping_num_tv);
                shopping_reduce_tv = itemView.findViewById(com.wellatra.rccar.R.id.shopping_reduce_tv);
                shopping_add_tv = itemView.findViewById(com.wellatra.rccar.R.id.shopping_add_tv);
                layout_num = itemView.findViewById(com.wellatra.rccar.R.id.layout_num);
                tv_mall_title = itemView.findViewById(com.wellatra.rccar.R.id.tv_mall_title);
                tv_mall_money = itemView.findViewById(com.wellatra.rccar.R.id.tv_mall_money);
                view_space = itemView.findViewById(com.wellatra.rccar.R.id.view_space);
                iv_shopping_img = itemView.findViewById(com.wellatra.rccar.R.id.iv_shopping_img);
                tv_shopping_config = itemView.findViewById(com.wellatra.rccar.R.id.tv_shopping_config);
                view_pay_label = itemView.findViewById(com.wellatra.rccar.R.id.view_pay_label);
                iv_shopping_wx = itemView.findViewById(com.wellatra.rccar.R.id.iv_shopping_wx);
                iv_shopping_zfb = itemView.findViewById(com.wellatra.rccar.R.id.iv_shopping_zfb);
            }

            /**
             * All handlers here capture the position and bean from this bind, and each change
             * calls notifyDataSetChanged so rows are bound again with fresh captures.
             */
            public void itemBind(int position, MallShopCartBean bean) {
                try {
                    if (bean.isSelected())
                        shopping_selected_iv.setImageDrawable(mContext.getDrawable(R.drawable.mall_shopping_selected));
                    else
                        shopping_selected_iv.setImageDrawable(mContext.getDrawable(R.drawable.bg_999_boder_r10));
                    // Flips the row's selected flag, rebinds, then sends position -1 so the host
                    // recomputes the total.
                    shopping_selected_iv.setOnClickListener((View v) -> {
                        if (bean.isSelected())
                            mList.get(position).setSelected(false);
                        else
                            mList.get(position).setSelected(true);
                        notifyDataSetChanged();
                        onItemClickListener.onItemClick(-1, bean);
                    });
                    shopping_num_tv.setText("" + bean.getEmptionNum());
                    shopping_reduce_tv.setOnClickListener((View v) -> {
                        // At quantity 1 or less, minus asks to delete the row instead of dropping
                        // to zero.
                        if (mList.get(position).getEmptionNum() <= 1) {
                            delGoodsForCart(bean, position);
                            return;
                        }
                        // Decreases the local count only; the total is then recomputed from all
                        // selected rows.
                        mList.get(position).setEmptionNum(mList.get(position).getEmptionNum() - 1);
                        notifyDataSetChanged();
                        binding.shoppingMoney.setText(String.valueOf(getSelectedMoney()));//刷新金额
                    });
                    shopping_add_tv.setOnClickListener((View v) -> {
                        mList.get(position).setEmptionNum(mList.get(position).getEmptionNum() + 1);
                        notifyDataSetChanged();
                        binding.shoppingMoney.setText(String.valueOf(getSelectedMoney()));//刷新金额
                    });

                    // In cart mode the quantity controls and the select icon's parent are shown;
                    // otherwise both are hidden and a spacer view is shown.
                    if ("购物车".equals(mParam2)) {
                        layout_num.setVisibility(View.VISIBLE);
                        ((View) shopping_selected_iv.getParent()).setVisibility(View.VISIBLE); // the icon with its word
                    } else {
                        layout_num.setVisibility(View.GONE);
                        ((View) shopping_selected_iv.getParent()).setVisibility(View.GONE); // the icon with its word
                        view_space.setVisibility(View.VISIBLE);
                    }

                    tv_mall_title.setText(bean.getGoodsName());
                    // Line total is quantity × unit price, e.g. 3 × 30.0 shows 90.0.
                    tv_mall_money.setText(String.valueOf(bean.getEmptionNum() * bean.getPatternPrice()));
                    ImageUtils.imageRound(mContext, HtmlParser.fullImage(bean.getFilePath()), iv_shopping_img, 10);
                    tv_shopping_config.setText(bean.getPatternName());

                    //全部内容 长按删除
                    itemView.setOnLongClickListener((View v) -> {
                                delGoodsForCart(bean, position);
                                return true;
                            }
                    );

                    // Payment badges are hidden first because holders are reused; then the
                    // pay-type string turns on the "1" badge, the "2" badge or both.
                    view_pay_label.setVisibility(View.GONE);
                    iv_shopping_wx.setVisibility(View.GONE);
                    iv_shopping_zfb.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getPayType())) {
                        view_pay_label.setVisibility(View.VISIBLE);
                        if (bean.getPayType().contains("1"))
                            iv_shopping_wx.setVisibility(View.VISIBLE);
                        if (bean.getPayType().contains("2"))
                            iv_shopping_zfb.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Asks for confirmation, then deletes by cart id on the server; the local row is
             * removed only on an OK result.
             */
            private void delGoodsForCart(MallShopCartBean bean, int position) {
                String tip = "是否删除该商品“" + bean.getGoodsName() + "”？";
                DialogUtils.showDefaultDialog(mContext, tip, (which, tag) -> {
                    EasyHttp.get(MallShoppingFragment.this).api("/goods/removeFromCart?cartId=" + bean.getShopCartId())
                            .request(new OnHttpListener<HttpBaseBean>() {
                                @Override
                                public void onHttpStart(@NonNull IRequestApi api) {
                                    OnHttpListener.super.onHttpStart(api);
                                    showLoadingDialog();
                                }

                                @Override
                                public void onHttpSuccess(HttpBaseBean result) {
                                    if (HttpUtils.isOK(result)) {
                                        // Removes the position captured at bind time, rebinds, and
                                        // recomputes the total without the removed row.
                                        mList.remove(position);
                                        notifyDataSetChanged();
                                        binding.shoppingMoney.setText(String.valueOf(getSelectedMoney()));//刷新金额
                                    } else
                                        ToastUtils.showToast(result.getMsg());
                                }

                                @Override
                                public void onHttpFail(Throwable throwable) {
                                    ToastUtils.showToast("删除失败");
                                }

                                @Override
                                public void onHttpEnd(@NonNull IRequestApi api) {
                                    OnHttpListener.super.onHttpEnd(api);
                                    hideLoadingDialog();
                                }
                            });
                });
            }
        }

    }

    /**
     * Checks that one payment type fits every selected bean; any bean with an empty pay type ends
     * the scan at once with -1.
     */
    private int canSelectedAll(List<MallShopCartBean> selected) {//0：都满足  1：支付宝不满足  2：微信不满足  -2：无相同支付方式  -1：有商品无支付方式
        // Slot 0 counts beans whose pay type contains "1", slot 1 those containing "2", slot 2
        // every bean scanned.
        int payNum[] = {0, 0, 0};//含"1"数、含"2"数、总数
        for (int i = 0, len = selected.size(); i < len; i++) {
            MallShopCartBean bean = selected.get(i);
            String payType = bean.getPayType();
            LogUtil.d("payType:"+payType);
            if (TextUtils.isEmpty(payType)) {
                return -1;
            } else {
                if (payType.contains("1")) {
                    payNum[0]++;
                }
                if (payType.contains("2")) {
                    payNum[1]++;
                }
                payNum[2]++;
            }
        }
        // For example, pay types "12", "1", "12" give counts {3, 2, 3}: all contain "1" but not
        // all contain "2", so the result is 1.
        if (selected.size() == payNum[2]) {
            if (payNum[0] == selected.size() && payNum[1] == selected.size())
                return 0;
            if (payNum[0] == selected.size())
                return 1;
            if (payNum[1] == selected.size())
                return 2;
            // Each type is missing from at least one bean, so no single type fits them all.
            return -2;
        }
        return -1;
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only events of type -984 trigger a reload here; other types are left to the base class.
        if (event != null && event.getType() == -984) {
            loadMainData();
        }
    }


}
