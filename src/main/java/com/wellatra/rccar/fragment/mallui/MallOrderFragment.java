/*
 * Shows one tab of the mall's order area as a pull-to-refresh list. The fragment's second argument
 * picks which server list is fetched: orders filtered by status, browse history, favorites or
 * after-sales orders. The same value later decides which buttons and tap targets each row offers.
 * onResume and pull-to-refresh call loadMainData, which builds a GET path, replaces the shared
 * mallShoppingList in full and lets emptyViewShow toggle the empty view and redraw the adapter.
 * Load-more does not fetch a next page; it widens pageSize by 20 and requests page 1 again, while
 * row actions confirm through dialogs and mostly reload the list on success.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.activity.mall.MallOrderInfoActivity;
import com.wellatra.rccar.activity.mall.MallShopActivity;
import com.wellatra.rccar.activity.mall.aftersales.AfterSalesProgressActivity;
import com.wellatra.rccar.activity.mall.aftersales.GoodsReturnActivity;
import com.wellatra.rccar.databinding.FragmentShoppingBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城订单
 */
public class MallOrderFragment extends BaseFragment {
    /**
     * mParam2 is read once in onCreate and then selects both the endpoint and the row rules for
     * every row; mParam1 is only written to the log.
     */
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreateView and read by initView and emptyViewShow, so it must be inflated before
     * either runs.
     */
    private FragmentShoppingBinding binding;
    private final boolean selectedAll = false;
    private RecyclerView shoppingRv;
    private MallOrderFragment.ShoppingRecyclerAdapter adapter;
    /**
     * This single list object is also held by the adapter as mList, so loads clear and refill it
     * in place; if the field were reassigned, the adapter would keep drawing the old list.
     */
    private final List<OrderInfoBean> mallShoppingList = new ArrayList<>();
    private SmartRefreshLayout layoutRefresh;
    /**
     * msgCount is the step and pageSize is the total asked for from page 1: 20 at first, 40 after
     * one load-more, 60 after two, and back to 20 on pull-to-refresh.
     */
    private final int msgCount = 20;
    private int pageSize = msgCount;

    public MallOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle, so they are restored when the system recreates
     * the fragment; onCreate reads them back.
     */
    public static MallOrderFragment newInstance(String param1, String param2) {
        MallOrderFragment fragment = new MallOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1,param1);
        args.putString(ARG_PARAM2,param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and loadMainData then matches none of its
        // branches.
        if (getArguments() != null){
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentShoppingBinding.inflate(inflater,container,false);
        initView();
        return binding.getRoot();
    }

    /**
     * Intentionally empty: data is reloaded in onResume instead of through this first-load hook.
     */
    @Override
    public void loadData(boolean isFirst) {
        // 每次都刷新数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from detail, payment or after-sales screens
        // shows current statuses; pageSize is kept, so the list returns at its current length.
        loadMainData();
    }

    private void initView() {
        shoppingRv = binding.shoppingRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        shoppingRv.setLayoutManager(layoutManager);
        // The adapter receives the same list instance that loadMainData later clears and refills.
        adapter = new MallOrderFragment.ShoppingRecyclerAdapter(getContext(),mallShoppingList);
        shoppingRv.setAdapter(adapter);

        // 创建刷新组件
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true); // 刷新
        // Load-more goes through loadMoreData, which enlarges pageSize before fetching.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh shrinks the request back to a single step before reloading, so the list
            // returns to its first 20 rows.
            pageSize = msgCount;
            loadMainData();
        });
    }

    /**
     * 加载数据
     */
    private void loadMainData() {
        LogUtil.d("MallOrderFragment",mParam1,mParam2);
        StringBuilder apis = new StringBuilder();
        // Values 0 to 3 use the order list endpoint; 0, 1 and 2 are passed as the status filter
        // while 3 sends an empty status, e.g. "2" gives
        // /goods/listOrder?pageNum=1&pageSize=20&status=2. Each branch asks for pageNum=1 with the
        // accumulated pageSize, and a value not listed here leaves the path empty.
        if ("0".equals(mParam2) || "1".equals(mParam2) || "2".equals(mParam2) || "3".equals(mParam2)) { // 订单列表
            apis.append("/goods/listOrder").append("?pageNum=1").append("&pageSize=").append(pageSize);
            apis.append("&status=");
            if ("3".equals(mParam2)) {
                apis.append("");
            }else {
                apis.append(mParam2);
            }
        }else if ("4".equals(mParam2)) { // 浏览历史
            apis.append("/goods/listHistory").append("?pageNum=1").append("&pageSize=").append(pageSize);
        }else if ("5".equals(mParam2)) { // 收藏商品
            apis.append("/goods/listCollectGoods").append("?pageNum=1").append("&pageSize=").append(pageSize);
        }else if ("7".equals(mParam2)) { // 售后订单
            apis.append("/goods/listRefund").append("?pageNum=1").append("&pageSize=").append(pageSize);
        }
        // The request is tied to this fragment through EasyHttp.get(this), and every endpoint's
        // reply is parsed as the same list of OrderInfoBean.
        EasyHttp.get(this)
                .api(apis.toString())
                .request(new OnHttpListener<HttpBaseBean<List<OrderInfoBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<OrderInfoBean>> result) {
                        if (HttpUtils.isOK(result)) { // 成功
                            List<OrderInfoBean> data = result.getData();
                            // Success replaces the whole list; since the server returns everything
                            // from page 1 up to pageSize, rows shown earlier come back in the new
                            // reply.
                            mallShoppingList.clear();
                            mallShoppingList.addAll(data);
                        } else if (RefreshState.Loading == layoutRefresh.getState()) {
                            // A rejected load-more gives back its extra size first.
                            pageSize = pageSize - msgCount;
                        }
                        // Fewer rows than requested means the server has no more: with pageSize 40
                        // and 35 rows back, load-more is switched off, while a full 40 turns it
                        // back on. The check also runs after a rejected result, comparing the
                        // unchanged list.
                        if (mallShoppingList.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        }else {
                            layoutRefresh.resetNoMoreData();
                        }
                        // emptyViewShow also notifies the adapter, so the rows are redrawn here.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // On a network failure the list keeps its old contents; only the empty
                        // view is re-evaluated.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // finishLoad sits in onHttpEnd, so the refresh or load-more animation
                        // stops after both success and failure.
                        finishLoad();
                    }
                });
    }

    /**
     * Chooses between the empty placeholder and the list from the current size, then redraws every
     * row with notifyDataSetChanged because the list was replaced in full.
     */
    private void emptyViewShow() {
        if (mallShoppingList.isEmpty()) {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            shoppingRv.setVisibility(View.GONE);
        }else {
            binding.viewEmpty.setVisibility(View.GONE);
            shoppingRv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    private void loadMoreData(){
        // Widens the window rather than advancing a page number, so the reply holds every row
        // loaded so far plus the next 20.
        pageSize = pageSize + msgCount;
        loadMainData();
    }

    private void finishLoad() {
        if (layoutRefresh != null) {
            // Only the animation that is actually running is finished; after a refresh the
            // no-more-data flag is cleared as well.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * 订单列表
     */
    class ShoppingRecyclerAdapter extends RecyclerView.Adapter<MallOrderFragment.ShoppingRecyclerAdapter.ViewHolder> {
        /**
         * mList is the fragment's mallShoppingList itself, so getItemCount and binding always see
         * the latest load.
         */
        Context mContext;
        List<OrderInfoBean> mList;
        OnItemClickListener onItemClickListener = null;

        public ShoppingRecyclerAdapter(Context context,List<OrderInfoBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public MallOrderFragment.ShoppingRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { // item 初始化加载
            // Each row is inflated from item_mall_order without attaching, as RecyclerView adds it
            // itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_order, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MallOrderFragment.ShoppingRecyclerAdapter.ViewHolder holder, int position) { // item 内容刷新
            OrderInfoBean bean = mList.get(position);
            // Binding errors are caught so one malformed row only logs a stack trace, and the
            // row-tap handler below is still installed.
            try {
                holder.itemBind(position,bean);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The row-tap target depends on tab and status: history, favorites and unpaid orders
            // (status 0) open the goods detail page, the after-sales tab opens the progress page,
            // and any other row opens the order info page with the bean as JSON.
            holder.view_goods_info.setOnClickListener(v -> {
                try {
                    if ("4".equals(mParam2) || "5".equals(mParam2)  // 历史、收藏
                        || bean.getStatus() == 0) {   // 未支付
                        // 查看商品详情
                        if ("p".equalsIgnoreCase(bean.getPriceType())) {// 积分兑换
                            // Price type "p", compared ignoring case, opens the detail page in
                            // POINTS mode; any other type opens it in GOODS mode, both with the
                            // goods id.
                            Intent intent = new Intent(getContext(), MallDetailsActivity.class);
                            intent.putExtra("activity_type","POINTS");
                            intent.putExtra("GOODSID",bean.getGoodsId());
                            SkipHelper.getInstance().skip(getActivity(),intent);
                        }else {
                            Intent intent = new Intent(getContext(), MallDetailsActivity.class);
                            intent.putExtra("activity_type","GOODS");
                            intent.putExtra("GOODSID",bean.getGoodsId());
                            SkipHelper.getInstance().skip(getActivity(),intent);
                        }
                    }else if ("7".equals(mParam2)){// 售后订单
                        // 去往查看售后进度页
                        Intent intent = new Intent(mContext,AfterSalesProgressActivity.class);
                        // The progress page receives the order id on its own as well as the whole
                        // bean serialized by GsonUtil.
                        intent.putExtra("orderId",bean.getOrderId());
                        intent.putExtra("ORDER", GsonUtil.toJson(bean));
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), MallOrderInfoActivity.class);
                        intent.putExtra("ORDERINFO",GsonUtil.toJson(bean));
                        SkipHelper.getInstance().skip(getActivity(),intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Each child view is looked up once when the holder is created, so binds only set content;
         * being an inner class, the holder can read mParam2 and call the fragment's order methods.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iv_shopping_img;
            private final TextView shopping_num_tv;
            private final TextView tv_mall_title;
            private final TextView tv_mall_money;
            private final LinearLayout layout_bottom_fun;
            private final TextView tv_cancle_order;
            private final TextView tv_del_order;
            private final TextView tv_add_shopping;
            private final TextView tv_payment;
            private final TextView tv_shopping_config;
            private final TextView tv_take_order;
            private final TextView tv_mall_comment;
            private final ImageView iv_busavatar;
            private final TextView tv_busname;
            private final View view_businfo;
            private final View view_points_tag;
            private final View view_mall_tag;
            private final TextView view_space_text;
            private final TextView tv_mall_aftersales;
            private final LinearLayout view_goods_info;
            private final TextView tv_aftersales_info;
            private final TextView tv_logistics;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.iv_shopping_img = itemView.findViewById(R.id.iv_shopping_img);
                this.shopping_num_tv = itemView.findViewById(R.id.shopping_num_tv);
                this.tv_mall_title = itemView.findViewById(R.id.tv_mall_title);
                this.tv_mall_money = itemView.findViewById(R.id.tv_mall_money);
                this.layout_bottom_fun = itemView.findViewById(R.id.layout_bottom_fun);
                this.tv_cancle_order = itemView.findViewById(R.id.tv_cancle_order);
                this.tv_del_order = itemView.findViewById(R.id.tv_del_order);
                this.tv_add_shopping = itemView.findViewById(R.id.tv_add_shopping);
                this.tv_payment = itemView.findViewById(R.id.tv_payment);
                this.tv_shopping_config = itemView.findViewById(R.id.tv_shopping_config);
                this.tv_take_order = itemView.findViewById(R.id.tv_take_order);
                this.tv_mall_comment = itemView.findViewById(R.id.tv_mall_comment);
                this.iv_busavatar = itemView.findViewById(R.id.iv_busavatar);
                this.tv_busname = itemView.findViewById(R.id.tv_busname);
                this.view_businfo = itemView.findViewById(R.id.view_businfo);
                this.view_points_tag = itemView.findViewById(R.id.view_points_tag);
                this.view_mall_tag = itemView.findViewById(R.id.view_mall_tag);
                this.view_space_text = itemView.findViewById(R.id.view_space_text);
                this.tv_mall_aftersales = itemView.findViewById(R.id.tv_mall_aftersales);
                this.view_goods_info = itemView.findViewById(R.id.view_goods_info);
                this.tv_aftersales_info = itemView.findViewById(R.id.tv_aftersales_info);
                this.tv_logistics = itemView.findViewById(R.id.tv_logistics);
            }

            /**
             * 绑定数据
             * @param position
             * @param bean
             */
            public void itemBind(int position, OrderInfoBean bean) throws Exception{
                // Fills text, image, shop header, price and the status-based buttons, then
                // installs click handlers that capture this bean and position; setOnClickListener
                // replaces any earlier handler, so a recycled holder never acts on the previous
                // row's bean.
                tv_mall_title.setText(bean.getGoodsName());
                // 显示图片
                try {
                    // Image source order: filePath if present, else the cover file's URL, else the
                    // placeholder; an exception from any of these also falls back to the
                    // placeholder.
                    if (TextUtils.isEmpty(bean.getFilePath())) {
                        if (bean.getCoverFile() != null) {
                            ImageUtils.imageRound(mContext, HtmlParser.fullImage(bean.getCoverFile().getUrl()), iv_shopping_img, 4);
                        }else {
                            // 默认图
                            ImageUtils.imageRound(mContext, com.quaneza.viewutils.R.drawable.img_no_image, iv_shopping_img, 4);
                        }
                    }else {
                        ImageUtils.imageRound(mContext, HtmlParser.fullImage(bean.getFilePath()), iv_shopping_img, 4);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    ImageUtils.imageRound(mContext, com.quaneza.viewutils.R.drawable.img_no_image, iv_shopping_img, 4);
                }
                String busName = bean.getBusName();
                // Rows with a shop name show the shop header with its avatar or a placeholder;
                // rows without one hide the header.
                if (!TextUtils.isEmpty(busName)) { // 商家
                    view_businfo.setVisibility(View.VISIBLE);
                    // 店铺头像
                    if (!TextUtils.isEmpty(bean.getAvatar())) {
                        ImageUtils.imageRound(mContext, ImageUtils.getImageFullPath(bean.getAvatar()), iv_busavatar, 4);
                    }else {
                        // 默认头像
                        ImageUtils.imageRound(mContext, com.quaneza.viewutils.R.drawable.img_no_image, iv_busavatar, 4);
                    }
                    // 店铺名称
                    tv_busname.setText(busName);
                }else { // 平台
                    view_businfo.setVisibility(View.GONE);
                }
                shopping_num_tv.setText("共"+ bean.getBuyNum()+"件");// 购买数量
                tv_shopping_config.setText(bean.getPatternName());// 具体规格
                // Displayed total is goods amount minus coupon plus postage, e.g. 100 - 10 + 8 =
                // 98.
                double price = bean.getPriceNum() - bean.getCutNum() + bean.getPostNum(); // 总价格 = 商品总金额 - 优惠券抵扣 + 运费
                // 底部功能按钮
                layout_bottom_fun.setVisibility(View.VISIBLE);
                // Every optional button is hidden first because holders are recycled; the branches
                // below switch on only what the current row allows, so nothing carries over from a
                // previous row.
                view_space_text.setVisibility(View.GONE);    // 状态标签
                tv_del_order.setVisibility(View.GONE);       // 删除订单
                tv_cancle_order.setVisibility(View.GONE);    // 取消订单
                tv_mall_aftersales.setVisibility(View.GONE); // 售后
                tv_add_shopping.setVisibility(View.GONE);    // 加入购物车
                tv_logistics.setVisibility(View.GONE);       // 物流详情
                tv_payment.setVisibility(View.GONE);         // 提交订单
                tv_take_order.setVisibility(View.GONE);      // 收货
                tv_mall_comment.setVisibility(View.GONE);    // 评价
                tv_aftersales_info.setVisibility(View.GONE); // 退款详情
                // History and favorites hide the whole button bar and the quantity; since mParam2
                // is fixed for the fragment, every row of such a tab takes this branch.
                if ("4".equals(mParam2) || "5".equals(mParam2)) { // 浏览历史和收藏商品
                    layout_bottom_fun.setVisibility(View.GONE);
                    shopping_num_tv.setVisibility(View.GONE);
                    view_space_text.setVisibility(View.GONE);
                }else {
                    view_space_text.setVisibility(View.VISIBLE);
                    // Label text and tint both come from status and cancelStatus, with
                    // cancelStatus taking precedence when it is nonzero.
                    view_space_text.setText(getStatusText(bean.getStatus(),bean.getCancelStatus()));
                    ColorStateList colorStateList = ColorStateList.valueOf(getStatusColor(bean.getStatus(),bean.getCancelStatus()));
                    view_space_text.setBackgroundTintList(colorStateList);
                    // postType 0 labels the receive button as confirming receipt; any other
                    // postType labels it as confirming pick-up.
                    if (bean.getPostType() == 0) {
                        tv_take_order.setText("确认收货");
                    }else {
                        tv_take_order.setText("确认自提");
                    }
                    // Points orders ("p", compared exactly) show the total as whole points with
                    // the fraction dropped, e.g. 98.6 shows 98, and offer cancel, delete and
                    // receive whatever the status.
                    if ("p".equals(bean.getPriceType())) { // 积分兑换
                        tv_mall_money.setText(String.valueOf((int) price));                       // 实际支付积分
                        view_points_tag.setVisibility(View.VISIBLE);
                        view_mall_tag.setVisibility(View.GONE);
                        tv_cancle_order.setVisibility(View.VISIBLE);  // 取消订单
                        tv_del_order.setVisibility(View.VISIBLE);     // 删除订单
                        tv_take_order.setVisibility(View.VISIBLE);    // 确认收货
                    }else { // 现金购买
                        // Cash orders show the total passed through
                        // SystemUtils.doubleFormatRetain2 together with the cash tag.
                        tv_mall_money.setText(String.valueOf(SystemUtils.doubleFormatRetain2(price))); // 实际支付价格
                        view_points_tag.setVisibility(View.GONE);
                        view_mall_tag.setVisibility(View.VISIBLE);
                        // On the after-sales tab, cash rows offer only delete and refund details.
                        if ("7".equals(mParam2)) {
                            tv_del_order.setVisibility(View.VISIBLE);      // 删除订单
                            tv_aftersales_info.setVisibility(View.VISIBLE); // 退款详情
                        }else {
                            // Unpaid orders can be paid, cancelled or added to the cart again.
                            if (bean.getStatus() == 0) { // 0:待支付
                                tv_payment.setVisibility(View.VISIBLE);       //  提交订单
                                tv_add_shopping.setVisibility(View.VISIBLE);  //  加入购物车
                                tv_cancle_order.setVisibility(View.VISIBLE);  //  取消订单
                            }else {
                                if (bean.getStatus() == 1 || bean.getStatus() == 2) { // 1/2:已支付、已发货
                                    tv_take_order.setVisibility(View.VISIBLE);    // 确认收货
                                }
                                if(bean.getStatus() == 1) { // 1: 已支付
                                    // A paid order can be cancelled only while cancelStatus is 0;
                                    // once an after-sales request exists, delete is offered in its
                                    // place.
                                    if (bean.getCancelStatus() == 0) { // 0:未进入售后申请
                                        tv_cancle_order.setVisibility(View.VISIBLE);  // 取消订单
                                    }else {
                                        tv_del_order.setVisibility(View.VISIBLE);   // 删除订单
                                    }
                                    tv_mall_aftersales.setVisibility(View.VISIBLE); // 售后申请
                                    tv_take_order.setVisibility(View.VISIBLE);      //  确认收货
                                    tv_add_shopping.setVisibility(View.VISIBLE);    //  加入购物车
                                }
                                if (bean.getStatus() == 2) { // 2: 已发货
                                    tv_mall_aftersales.setVisibility(View.VISIBLE); // 售后申请
                                    tv_logistics.setVisibility(View.VISIBLE);       //  物流详情
                                    tv_take_order.setVisibility(View.VISIBLE);      //  确认收货
                                    tv_add_shopping.setVisibility(View.VISIBLE);    //  加入购物车
                                }
                                if (bean.getStatus() == 3) { // 3: 已收货
                                    tv_del_order.setVisibility(View.VISIBLE);        //  删除订单
                                    tv_mall_comment.setVisibility(View.VISIBLE);     //  评论商品
                                    tv_add_shopping.setVisibility(View.VISIBLE);     //  加入购物车
                                    tv_mall_aftersales.setVisibility(View.VISIBLE);  // 售后申请
                                }
                                // Refund-pending and refunded orders (-3, -4) offer delete,
                                // after-sales and re-adding to the cart.
                                if (bean.getStatus() == -3 || bean.getStatus() == -4) {  // -3 / -4 待退款、已退款
                                    tv_del_order.setVisibility(View.VISIBLE);       // 删除订单
                                    tv_mall_aftersales.setVisibility(View.VISIBLE); //  售后申请
                                    tv_add_shopping.setVisibility(View.VISIBLE);    //  加入购物车
                                }
                                // The after-sales label follows cancelStatus, 0 reading as apply
                                // and any other value as details; its click handler makes the same
                                // test to open the application page or the progress page.
                                if (bean.getCancelStatus() == 0) {
                                    tv_mall_aftersales.setText("申请售后");
                                }else {
                                    tv_mall_aftersales.setText("售后详情");
                                }
                            }
                        }
                    }
                }

                // 取消订单
                tv_cancle_order.setOnClickListener(v -> {
                    // Paid or shipped orders get a warning that postage may not be refunded. On
                    // confirm, status 0 goes to cancleOrder and any other status files a refund
                    // through cancleOrderForAfterSales.
                    String message = "是否取消订单？";
                    if (bean.getStatus() == 1 || bean.getStatus() == 2) { // 已支付/已发货，走售后退款接口
                        message = "您已付款，若已发货无法退还邮费，\n是否取消订单？";
                    }
                    DialogUtils.showDefaultDialog(mContext, message, (dialog, which) -> {
                        if (bean.getStatus() == 0) { // 待支付走取消订单接口
                            cancleOrder(bean.getOrderId(), position,"");
                        }else {
                            cancleOrderForAfterSales(bean); // 已付费取消走售后退款接口
                        }
                    });
                });

                // 删除订单
                tv_del_order.setOnClickListener(v -> {
                    DialogUtils.showDefaultDialog(mContext, "订单删除之后无法恢复，是否删除订单？", (dialog, which) -> {
                        // The item's current adapter index is read when the user confirms, and
                        // delOrder removes that index.
                        delOrder(String.valueOf(bean.getOrderId()),getAdapterPosition());
                    });
                });

                // 加入购物车
                tv_add_shopping.setOnClickListener(v -> {
                    addShoppingCars(bean);
                });

                // 提交订单
                tv_payment.setOnClickListener(v -> {
                    // Payment reuses InfoFragmentActivity with a payload of "ORDER|" followed by
                    // the bean's JSON.
                    InfoFragmentActivity.newInstance("提交订单", "ORDER|" + GsonUtil.toJson(bean), getActivity());
                });

                // 确认收货
                tv_take_order.setOnClickListener(v -> {
                    // Status 1 is paid but not shipped yet, so the message differs for delivery
                    // (postType 0) and pick-up orders.
                    String message = "请核对商品无误，\n是否确认收货？";
                    if (bean.getStatus() == 1) {
                        if (bean.getPostType() == 0) {
                            message = "当前商品尚未发货，\n请确认已收到商品并核对无误，\n是否确认收货？";
                        }else {
                            message = "当前商品为自提类型，请核对商品无误，\n是否确认收货？";
                        }
                    }
                    DialogUtils.showDefaultDialogCallBack(mContext, message, (which, data) -> {
                        // A which of 0 confirms receipt; any other value only reloads the list.
                        if (which == 0) {
                            goodsTake(bean.getOrderId(),position);
                        }else {
                            loadMainData();
                        }
                    });
                });

                // 评价
                tv_mall_comment.setOnClickListener(v -> {
                    // The review page receives the order id as text.
                    InfoFragmentActivity.newInstance("评价", String.valueOf(bean.getOrderId()), getActivity());
                });

                // 去往售后申请页
                tv_mall_aftersales.setOnClickListener(v -> {
                    if (bean.getCancelStatus() == 0) {
                        // 申请售后
                        Intent intent = new Intent(mContext,GoodsReturnActivity.class);
                        intent.putExtra("ORDER",GsonUtil.toJson(bean));
                        mContext.startActivity(intent);
                    }else {
                        // 查看售后进度
                        Intent intent = new Intent(mContext,AfterSalesProgressActivity.class);
                        intent.putExtra("orderId",bean.getOrderId());
                        intent.putExtra("ORDER", GsonUtil.toJson(bean));
                        mContext.startActivity(intent);
                    }
                });

                // 查看退款详情
                tv_aftersales_info.setOnClickListener(v -> {
                    // 查看售后进度
                    Intent intent = new Intent(mContext,AfterSalesProgressActivity.class);
                    intent.putExtra("orderId",bean.getOrderId());
                    intent.putExtra("ORDER", GsonUtil.toJson(bean));
                    mContext.startActivity(intent);
                });

                // 查看店铺
                view_businfo.setOnClickListener(v -> {
                    // The shop page is opened with the row's shop id and shop name.
                    Intent intent = new Intent(getActivity(), MallShopActivity.class);
                    intent.putExtra("SHOPID",bean.getBusId());
                    intent.putExtra("SHOPNAME",bean.getBusName());
                    SkipHelper.getInstance().skip(getActivity(),intent);
                });

                // 物流详情页
                tv_logistics.setOnClickListener(v -> {
                    String title = "物流详情";
                    // The logistics page receives the whole bean as JSON under a fixed title.
                    InfoFragmentActivity.newInstance(title,GsonUtil.toJson(bean), getActivity());
                });
            }

            private int getStatusColor(int status,int cancelStatus) {
                // A nonzero cancelStatus decides the color before status is looked at: -4 and -5
                // use the refunded color, any other nonzero value the pending color. Only with
                // cancelStatus 0 does status choose, and unknown statuses fall to color_main2.
                if (cancelStatus != 0) { // 售后状态优先
                    if (cancelStatus == -4 || cancelStatus == -5) { // -4/-5已退款

                        return ContextCompat.getColor(mContext, R.color.color_refunded);
                    }else { // 售后中和其他
                        return ContextCompat.getColor(mContext, R.color.color_refund_pending);
                    }
                }else {
                    switch (status) {
                        case 0:{// 0: 未支付
                            return ContextCompat.getColor(mContext, R.color.color_unpaid);
                        }
                        case 1:{ // 1: 已支付
                            return ContextCompat.getColor(mContext, R.color.color_paid);
                        }
                        case 2:{ // 2: 已发货
                            return ContextCompat.getColor(mContext, R.color.color_shipped);
                        }
                        case 3: { // 3: 已收货
                            return ContextCompat.getColor(mContext, R.color.color_received);
                        }
                        case -3: { // -3: 待退款
                            return ContextCompat.getColor(mContext, R.color.color_refund_pending);
                        }
                        case -4: { // -4: 已退款
                            return ContextCompat.getColor(mContext, R.color.color_refunded);
                        }
                        default: // 其他
                            return ContextCompat.getColor(mContext, R.color.color_main2);
                    }
                }
            }

            private String getStatusText(int status, int cancelStatus) {
                // Same precedence as getStatusColor: status 3 with cancelStatus -5 reads as
                // completed, not received. An unlisted status with cancelStatus 0 shows its raw
                // number as text.
                if (cancelStatus != 0) { // 售后状态优先
                    if (cancelStatus == -4) { // -4已退款
                        return "已退款";
                    } else if (cancelStatus == -5) { // -5已完成
                        return "已完成";
                    } else { // 售后中和其他
                        return "售后中";
                    }
                } else {
                    switch (status) {
                        case 0:{ // 0: 未支付
                            return "未支付";
                        }
                        case 1:{ // 1: 已支付
                            return "已支付";
                        }
                        case 2:{ // 2: 已发货
                            return "已发货";
                        }
                        case 3:{ // 3: 已收货
                            return "已收货";
                        }
                        case -3:{ // -3: 待退款
                            return "待退款";
                        }
                        case -4: { // -4: 已退款
                            return "已退款";
                        }
                        default:
                            return "" + status;
                    }
                }
            }
        }

        public void addListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }
    }

    /**
     *  确认收货
     */
    private void goodsTake(int orderId,int position) {
        // Confirms receipt with a GET whose path ends in the order id; a rejected result or a
        // failure is shown as a toast with the server's or exception's message.
        EasyHttp.get(this)
                .api("/goods/confirmHarvest/"+orderId)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) { // 成功
                            ToastUtils.showToast("已确认收货");
                            // The list is reloaded so the row shows the new status, and after
                            // that the user is offered the review page.
                            loadMainData();
                            // 确认是否评价
                            DialogUtils.showDefaultDialog(getContext(), "是否确认前往评价？", (dialog, which) -> {
                                InfoFragmentActivity.newInstance("评价", String.valueOf(orderId), getActivity());
                            });
                        }else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 删除订单
     */
    public void delOrder(String orderIds,int position) {
        // The order id is appended to the path as text, and on success the row at position is
        // removed locally with an item animation instead of a full reload.
        EasyHttp.get(this)
                .api("/goods/delOrder/"+orderIds)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) { // 成功
                            ToastUtils.showToast("订单已删除");
                            try {
                                // A position of -1 (no adapter position) or one past the list end
                                // makes remove throw; the catch then calls autoRefresh, which
                                // reloads through the refresh listener with pageSize reset.
                                mallShoppingList.remove(position);
                                adapter.notifyItemRemoved(position);
                            }catch (Exception e) {
                                e.printStackTrace();
                                if (layoutRefresh != null) {
                                    layoutRefresh.autoRefresh();
                                }
                            }
                        }else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /**
     * 申请退货
     * @param bean
     */
    public void cancleOrderForAfterSales(OrderInfoBean bean) {
        // Paid orders are cancelled by filing a refund. The body carries the order id, the raw
        // priceNum as applyNum (not the displayed total with coupon and postage), a fixed remark
        // and state -3; success reloads so the row shows its new state.
        Map<String,Object> body = new HashMap<>();
        body.put("orderId",bean.getOrderId()); // 订单id
        body.put("applyNum",bean.getPriceNum()); // 售后金额（现金）
        body.put("remark","取消订单，申请退款");
        body.put("state",-3);            // -3：待退款
        EasyHttp.post(this)
                .api("/goods/applyRefund")
                .body(new JsonRequestBody(body))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) { // 成功
                            loadMainData();
                        }else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancleOrder(int orderId, int position,String reason) {
        // Unpaid orders are cancelled by a JSON POST with the order id and a fixed reason text; on
        // success the list reloads, and in either case the result then goes to
        // HttpUtils.processHttpResult.
        Map<String,Object> body = new HashMap<>();
        body.put("orderId",orderId);
        body.put("reason","取消订单");
        EasyHttp.post(this)
                .api("/goods/cancelOrder")
                .body(new JsonRequestBody(body))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            loadMainData(); // 刷新界面
                        }
                        HttpUtils.processHttpResult(result);
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /**
     * 加入购物车
     * @param bean
     */
    private void addShoppingCars(OrderInfoBean bean) {
        // Posts one unit (emptionNum 1) of the row's goods and pattern together with its order id;
        // the loading dialog covers the request from onHttpStart to onHttpEnd.
        Map<String,Object> body = new HashMap<>();
        body.put("goodsId",bean.getGoodsId());
        body.put("patternId",bean.getPatternId());
        body.put("emptionNum",1);
        body.put("orderId",bean.getOrderId());
        EasyHttp.post(this)
                .api("/goods/addToCart")
                .body(new JsonRequestBody(body))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        HttpUtils.processHttpResult(result);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A network failure shows a fixed cart-failure toast; server-side results
                        // are left to processHttpResult.
                        ToastUtils.showToast("加入购物车失败");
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
                });
    }


}
