/*
 * Builds the order-confirmation screen for a mall purchase, submits the order and starts a WeChat
 * or Alipay payment for it. onCreate splits the second argument at its first "|" into a mode
 * (mParam2) and a JSON payload (mParam3), and initView parses that payload by mode into rows,
 * running totals, a pattern id and allowed payment types, and fetches coupons and gifts.
 * updatePrice recomputes the shown prices whenever a quantity, the delivery mode or the coupon
 * changes. submitOrder checks the address fields and then posts to one of three endpoints. The
 * reply is kept in payResult and handed to pay. Outcomes arrive through onMessageEvent and the
 * WxPayFinishInterface callbacks, which open the result page or offer to pay again.
 */
package com.wellatra.rccar.fragment.mallui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.R;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.ExecuteResultActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.adapter.FreeGiftRecyclerAdapter;
import com.wellatra.rccar.bean.MallShoppingBean;
import com.wellatra.rccar.databinding.FragmentMallSubmitBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.threesdk.PayHelper;
import com.wellatra.threesdk.receiver.WxPayResultReceiver;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.CouponBean;
import com.wellatra.utils.httpapi.bean.GiftsBean;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.MallShopCartBean;
import com.wellatra.utils.httpapi.bean.OrderGiftBean;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.httpapi.bean.ShopGiftBean;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.log.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WxPayFinishInterface so that the WxPayResultReceiver created in initView can call
 * back into paySuccess, orderCancel and orderFailed.
 */
public class MallSubmitFragment extends BaseFragment implements WxPayResultReceiver.WxPayFinishInterface {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam2 holds the mode that every branch in this class tests (POINTS, GOODS, SHOPPING,
     * ORDER, END), and mParam3 holds the JSON text parsed for that mode; mParam1 is only logged
     * here.
     */
    private String mParam1 ,mParam2, mParam3;   // 操作类型

    private FragmentMallSubmitBinding binding;
    private ShoppingSubmitRecyclerAdapter adapter;

    /**
     * Selected payment channel: pay() calls wxPay for 1 and aliPay for 2, and the same number is
     * sent as payMethod. It starts at 1 and the two payment rows in initView switch it.
     */
    private int payType = 1;
    /** The payment of the order submitted last; paying again reuses it. */
    private PayResult payResult;
    private WxPayResultReceiver wxPayReceiver;

    private CouponBean couponBean;
    /**
     * Shared by getCouponList, which appends server coupons, and by every coupon dialog, which
     * binds to this list directly. initView adds a "不使用" placeholder, and CouponRecyclerAdapter
     * draws position 0 as the no-coupon row.
     */
    private final List<CouponBean> couponList = new ArrayList<>();

    /**
     * Sum of price times count over the parsed rows, computed once in initView and sent to the
     * coupon query; updatePrice works on its own locals and does not update this field.
     */
    private double totalPrice = 0;
    /**
     * Reset and recounted by updatePrice, so it follows the +/- buttons; submitGoodsOrder sends it
     * as buyNum.
     */
    private int goodsCount = 0;          // 购买数量
    /**
     * Pattern of the last parsed row; GOODS, ORDER and POINTS submissions send it as patternId.
     */
    private int patternId = 0;
    /**
     * Only filled in ORDER mode, where it selects the gift query and is added to the
     * /goods/amount/buy body.
     */
    private int orderId = 0;
    /**
     * Sum of per-item postage times count from initView; like totalPrice, updatePrice does not
     * write back to it.
     */
    private double postage = 0d;
    /**
     * Read with contains(): a value holding both "1" and "2" (e.g. "1,2"), or an empty value,
     * keeps both payment rows, while "2" alone hides the WeChat row. In SHOPPING mode it comes
     * from the first cart row with a non-empty value.
     */
    private String payTypeString;    // 支付方式：1-微信，2-支付宝
    /**
     * Taken from the GOODS payload and added to the buy request only when non-empty.
     */
    private String userCode;
    /**
     * Sent as postType 0 when true and 1 when false; updatePrice adds postage only when true.
     * ORDER mode sets it from the order's postType.
     */
    private boolean isPackage = true;   // true 快递配送，false 自提

    /**
     * param2 must be "MODE|json", for example "GOODS|{...}", because onCreate splits it at the
     * first "|".
     */
    public static MallSubmitFragment newInstance(String param1, String param2) {
        MallSubmitFragment fragment = new MallSubmitFragment();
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
            try {
                String param2 = getArguments().getString(ARG_PARAM2);
                int indexOf = param2.indexOf("|");
                mParam2 = param2.substring(0,indexOf);
                mParam3 = param2.substring(indexOf+1);
            } catch (Exception e) {
                e.printStackTrace();

            }
            LogUtil.d(mParam1,mParam2,mParam3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        binding = FragmentMallSubmitBinding.inflate(inflater, container, false);
        initView();

        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        RecyclerView rvMallshopping = binding.rvMallshopping;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMallshopping.setLayoutManager(linearLayoutManager);
        LogUtil.d("mParam3-----------------",mParam3);
        List<MallShoppingBean> list = new ArrayList<>();
        try {
            // Prefills the recipient from the JSON that onMessageEvent saves under "MALL_ADDRESS";
            // ORDER mode later overwrites these fields with the order's own contact data.
            String address = MMKVUtils.getString("MALL_ADDRESS");
            if (!TextUtils.isEmpty(address)) {
                MallAddressFragment.AddressBean addressBean = GsonUtil.fromJson(address, MallAddressFragment.AddressBean.class);
                if (addressBean != null) {
                    binding.addressName.setText(addressBean.getContacts());
                    binding.addressPhone.setText(addressBean.getContactInfo());
                    binding.addressAddress.setText(addressBean.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<GiftsBean> giftsBeans = new ArrayList<>();
        // Points exchange builds one row from the first pattern with a fixed count of 1 and adds
        // nothing to totalPrice or postage. The payment-type section below stays hidden for this
        // mode.
        if("POINTS".equals(mParam2)) {
            // 积分
            try {
                GoodsAttributeBean goodsAttributeBean = GsonUtil.fromJson(mParam3, GoodsAttributeBean.class);
                List<GoodsAttributeBean.GoodsPatternsBean> goodsPatterns = goodsAttributeBean.getGoodsPatterns();
                // Only the first pattern is used; an empty pattern list throws here and the catch
                // leaves the row list empty.
                GoodsAttributeBean.GoodsPatternsBean goodsPatternsBean = goodsPatterns.get(0);
                MallShoppingBean mallShoppingBean = new MallShoppingBean();
                mallShoppingBean.setTitle(goodsAttributeBean.getGoodsName());
                mallShoppingBean.setMallConfig(goodsPatternsBean.getPatternName());
                mallShoppingBean.setMallImg(goodsAttributeBean.getCoverFile().getUrl());
                mallShoppingBean.setMoney(goodsPatternsBean.getPriceNum());
                mallShoppingBean.setSelected(false);
                mallShoppingBean.setMaxCount(goodsPatternsBean.getUnsaleNum());
                mallShoppingBean.setCount(1);
                list.add(mallShoppingBean);

                this.patternId = goodsPatternsBean.getPatternId();

                binding.layoutExchangeInfo.setVisibility(View.VISIBLE);
                binding.layoutPriceInfo.setVisibility(View.GONE);
                // 积分兑换
                binding.tvExchangePoint.setText(String.valueOf(goodsAttributeBean.getPriceNum()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("GOODS".equals(mParam2)) {    // 商品
            try {
                GoodsAttributeBean goodsAttributeBean = GsonUtil.fromJson(mParam3, GoodsAttributeBean.class);
                List<GoodsAttributeBean.GoodsPatternsBean> goodsPatterns =goodsAttributeBean.getGoodsPatterns();
                GoodsAttributeBean.GoodsPatternsBean goodsPatternsBean = goodsPatterns.get(0);
                MallShoppingBean mallShoppingBean = new MallShoppingBean();
                mallShoppingBean.setTitle(goodsAttributeBean.getGoodsName());
                mallShoppingBean.setMallConfig(goodsPatternsBean.getPatternName());
                mallShoppingBean.setMallImg(goodsAttributeBean.getCoverFile().getUrl());
                mallShoppingBean.setMoney(goodsPatternsBean.getPriceNum());
                mallShoppingBean.setSelected(false);
                mallShoppingBean.setMaxCount(goodsPatternsBean.getUnsaleNum());
                mallShoppingBean.setCount(goodsPatternsBean.getPayNum());
                mallShoppingBean.setPostage(goodsAttributeBean.getPostage());

                list.add(mallShoppingBean);

               this.goodsCount += mallShoppingBean.getCount();
               this.totalPrice += mallShoppingBean.getMoney() * mallShoppingBean.getCount();
               this.patternId = goodsPatternsBean.getPatternId();
               this.payTypeString = goodsAttributeBean.getPayType();
               // Gifts for GOODS come from the payload itself; SHOPPING and ORDER load theirs over
               // the network in shopGetGift and orderGetGift.
               giftsBeans = goodsAttributeBean.getGifts();
               userCode = goodsAttributeBean.getUserCode();
               // 计算邮费
                 postage += goodsAttributeBean.getPostage() * mallShoppingBean.getCount();
                 binding.viewLogistics.setVisibility(View.VISIBLE);
                 binding.tvLogisticsPrice.setText("￥" + SystemUtils.doubleFormatRetain2(postage));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so the coupon query goes out even when parsing failed; it sends
            // the goods total without postage, and later quantity changes do not repeat it.
            getCouponList(String.valueOf(totalPrice));
        } else if("SHOPPING".equals(mParam2)) { // 购物车
            try {
                // The TypeToken subclass carries the generic List<MallShopCartBean> type so the
                // JSON array maps to cart beans rather than untyped maps.
                Type type = new TypeToken<List<MallShopCartBean>>() {}.getType();
                List<MallShopCartBean> shopCartBeans = GsonUtil.fromJson(mParam3, type);
                // Each cart row becomes one screen row carrying its shopCartId and patternId,
                // which submitBuyCartOrder needs. Rows 10×3 with postage 2 and 4×1 with postage 0
                // give totalPrice 34.0, postage 6.0 and goodsCount 4.
                for (int i = 0; i < shopCartBeans.size(); i++) {
                    MallShopCartBean shopCartBean = shopCartBeans.get(i);

                    MallShoppingBean mallShoppingBean = new MallShoppingBean();
                    mallShoppingBean.setTitle(shopCartBean.getGoodsName());
                    mallShoppingBean.setMallConfig(shopCartBean.getPatternName());
                    mallShoppingBean.setMallImg(shopCartBean.getFilePath());
                    mallShoppingBean.setMoney(shopCartBean.getPatternPrice());
                    mallShoppingBean.setSelected(false);
                    mallShoppingBean.setMaxCount(shopCartBean.getUnsaleNum());
                    mallShoppingBean.setCount(shopCartBean.getEmptionNum());
                    mallShoppingBean.setShopCartId(shopCartBean.getShopCartId());
                    mallShoppingBean.setPatternId(shopCartBean.getPatternId());
                    mallShoppingBean.setPostage(shopCartBean.getPostage());
                    list.add(mallShoppingBean);
                    this.goodsCount += shopCartBean.getEmptionNum();
                    this.totalPrice += mallShoppingBean.getMoney() * mallShoppingBean.getCount();
                    this.patternId = shopCartBean.getPatternId();
                    // Only the first non-empty pay type is kept, so later rows cannot change the
                    // allowed payment methods.
                    if(TextUtils.isEmpty(payTypeString)) this.payTypeString = shopCartBean.getPayType();
                    // 计算邮费
                    postage += shopCartBean.getPostage() * mallShoppingBean.getCount();
                }
                binding.viewLogistics.setVisibility(View.VISIBLE);
                binding.tvLogisticsPrice.setText("￥" + SystemUtils.doubleFormatRetain2(postage));
                getCouponList(String.valueOf(totalPrice));
                // Called after the list is built so that the gift query can carry every cart id.
                shopGetGift(shopCartBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("ORDER".equals(mParam2)) { // 订单

            try {
                // Re-opens an existing order: the row, address and delivery mode come from the
                // order, orderId is kept for submitGoodsOrder, and gifts are loaded by order id.
                OrderInfoBean orderInfoBean = GsonUtil.fromJson(mParam3, OrderInfoBean.class);
                MallShoppingBean mallShoppingBean = new MallShoppingBean();
                mallShoppingBean.setTitle(orderInfoBean.getGoodsName());
                mallShoppingBean.setMallConfig(orderInfoBean.getPatternName());
                mallShoppingBean.setMallImg(orderInfoBean.getFilePath());
                mallShoppingBean.setMoney(orderInfoBean.getPriceNum());
                mallShoppingBean.setSelected(false);
                mallShoppingBean.setMaxCount(orderInfoBean.getUnsaleNum());
                mallShoppingBean.setCount(orderInfoBean.getBuyNum());
                mallShoppingBean.setPostage(orderInfoBean.getPostage());
                list.add(mallShoppingBean);
                this.totalPrice += mallShoppingBean.getMoney() * mallShoppingBean.getCount();
                this.patternId = orderInfoBean.getPatternId();
                this.goodsCount += orderInfoBean.getBuyNum();
                binding.addressName.setText(orderInfoBean.getContacts());
                binding.addressPhone.setText(orderInfoBean.getContactInfo());
                binding.addressAddress.setText(orderInfoBean.getAddressMsg());
                this.orderId = orderInfoBean.getOrderId();
                // String.valueOf gives the numeric pay type as text so the same
                // contains("1")/contains("2") checks below apply.
                this.payTypeString = String.valueOf(orderInfoBean.getPayType());
                // 计算邮费
                postage += orderInfoBean.getPostage() * mallShoppingBean.getCount();
                binding.viewLogistics.setVisibility(View.VISIBLE);
                binding.tvLogisticsPrice.setText("￥" + SystemUtils.doubleFormatRetain2(postage));
                getCouponList(String.valueOf(totalPrice));
                orderGetGift(orderId);
                // Read by the delayed tab click at the end of initView, which then selects
                // self-pickup when the order's postType was not 0.
                isPackage = orderInfoBean.getPostType()==0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter keeps this same list object; its +/- handlers change it in place, and the
        // delivery tab handlers pass the same object to updatePrice, so both see the current rows.
        adapter = new ShoppingSubmitRecyclerAdapter(getContext(),list);
        rvMallshopping.setAdapter(adapter);

        // Limits the phone field to 11 characters and applies InputFilterUtils.numberFilter().
        binding.addressPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11),InputFilterUtils.numberFilter()});

        binding.mallSubmit.setOnClickListener(v->{
            submitOrder();
        });

        LinearLayout layoutWeixin = binding.layoutWeixin;
        // Each payment row must have an ImageView as its fourth child; the casts fail if that
        // layout changes.
        ImageView weixinIcon = (ImageView) layoutWeixin.getChildAt(3);

        LinearLayout layoutZhifubao = binding.layoutZhifubao;
        ImageView zhifubaoIcon = (ImageView) layoutZhifubao.getChildAt(3);

        // Each row swaps both check icons and sets payType, so the icons and the value sent stay
        // in step.
        layoutWeixin.setOnClickListener(v->{
            weixinIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mall_shopping_selected));
            zhifubaoIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_999_boder_r10));
            payType = 1;
        });
        layoutZhifubao.setOnClickListener(v->{
            zhifubaoIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mall_shopping_selected));
            weixinIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_999_boder_r10));
            payType = 2;
        });

        // Initial money display before updatePrice runs: payable is goods plus postage and the
        // coupon reduction starts at 0; with 34 and 6 it shows 40.
        if(!"POINTS".equals(mParam2)) { // 非积分兑换
            // 金额信息
            binding.layoutPayType.setVisibility(View.VISIBLE);
            binding.tvTotalPrice.setText("￥" + SystemUtils.doubleFormatRetain2(totalPrice));
            binding.tvPayInfo.setText("￥" + SystemUtils.doubleFormatRetain2(totalPrice + postage));
            binding.tvReduceInfo.setText("￥" + SystemUtils.doubleFormatRetain2(0));

            // Covers the both-allowed and unspecified cases; a value containing neither digit also
            // falls through both inner checks and keeps both rows.
            if(TextUtils.isEmpty(payTypeString) || (payTypeString.contains("1")&&payTypeString.contains("2"))) {
                // 什么都不处理，显示所有支付方式
            }else{
                // 1-微信，2-支付宝
                if(payTypeString.contains("1") && !payTypeString.contains("2")) {
                    // 微信支付
                    binding.layoutWeixin.setVisibility(View.VISIBLE);
                    binding.layoutZhifubao.setVisibility(View.GONE);
                    payType = 1;
                    // performClick runs the row listener so that the check icons match the forced
                    // payType.
                    layoutWeixin.performClick();
                } else if(payTypeString.contains("2") && !payTypeString.contains("1")) {
                    // 支付宝支付
                    binding.layoutZhifubao.setVisibility(View.VISIBLE);
                    binding.layoutWeixin.setVisibility(View.GONE);
                    payType = 2;
                    layoutZhifubao.performClick();
                }
            }
        }

        // 售后
        if("END".equals(mParam2)) {
            binding.layoutOrderService.setVisibility(View.VISIBLE);
            binding.tvReturnGoods.setOnClickListener(v->{
                // 退货规则
                DialogUtils.showDefaultDialog(getContext(), "退货须知：\n1.物品完好未拆箱\n2.已拆箱非质量问题无法退货\n3.物品因个人原因损坏无法退货", new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position,Object obj) {
                        DialogUtils.showDefaultDialog(getContext(), "是否提交退货申请?", new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position,Object obj) {
                                ToastUtils.showToast("已收到退货申请，24小时内会有专人联系服务");
                            }
                        });
                    }
                });
            });
        }

        // 地址簿
        binding.addressLayout.setOnClickListener(v->{
            // Opens the address book in SELECT mode; the chosen address comes back as a
            // SELECT_ADDRESS MessageEvent handled in onMessageEvent.
            InfoFragmentActivity.newInstance("地址簿","SELECT",requireActivity());
        });

        // 优惠券
        binding.layoutCouponInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponDialog();
            }
        });
        // Placeholder for "no coupon": amount 0 keeps updatePrice's subtraction neutral, and
        // userCouponId -1 fails the >0 check, so the submit bodies omit userCouponId. It is also
        // the starting selection.
        couponBean = new CouponBean();
        couponBean.setCouponName("不使用");
        couponBean.setCouponAmount(0);
        couponBean.setUserCouponId(-1);
        couponList.add(couponBean);

        binding.tvCouponInfo.setText("不使用");

        // 支付状态，广播类型 WxPayResultReceiver.ACTION_WX_PAY_CANCEL  WxPayResultReceiver.ACTION_WX_PAY_FAILED  WxPayResultReceiver.ACTION_WX_PAY_SUCCESS
        wxPayReceiver = new WxPayResultReceiver(this);
        ContextCompat.registerReceiver(requireActivity(), wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_SUCCESS),ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_FAILED),ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_CANCEL),ContextCompat.RECEIVER_NOT_EXPORTED);

        // giftsBeans
        if(null != giftsBeans && !giftsBeans.isEmpty()) {
            binding.viewGift.setVisibility(View.VISIBLE);
            RecyclerView rvGifts = binding.rvFreeGift;
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            rvGifts.setLayoutManager(linearLayoutManager1);
            rvGifts.setAdapter(new FreeGiftRecyclerAdapter(giftsBeans));
        } else {
            binding.viewGift.setVisibility(View.GONE);
        }

        // 配送
        binding.tvPackage.setSelected(true);
        binding.tvPackage.setOnClickListener(v->{
            binding.tvPackage.setSelected(true);
            binding.tvSelfPickup.setSelected(false);
            isPackage = true;
            updatePrice(list);
        });
        binding.tvSelfPickup.setOnClickListener(v->{
            binding.tvPackage.setSelected(false);
            binding.tvSelfPickup.setSelected(true);
            isPackage = false;
            updatePrice(list);
        });

        // 500 ms after setup, clicks the tab that matches isPackage, so updatePrice runs once with
        // the final delivery mode, including the self-pickup value an ORDER may have set.
        binding.tvPackage.postDelayed(()->{
            if(isPackage) {
                binding.tvPackage.performClick();
            } else {
                binding.tvSelfPickup.performClick();
            }
        },500);
    }

    /**
     * Asks for the gifts of all cart rows in one request and merges every row's gift list into a
     * single list; on failure, or with no gifts, the section stays hidden.
     */
    private void shopGetGift(List<MallShopCartBean> shopCartBeanList) {
        if(null==shopCartBeanList || shopCartBeanList.isEmpty()) return;
        StringBuilder stringBuilder = new StringBuilder();
        for (MallShopCartBean bean : shopCartBeanList) {
            // Ids 5 and 9 build "cartIds=5&cartIds=9&"; the guard above ensures a non-empty list,
            // so the trailing "&" removed next is always present.
            stringBuilder.append("cartIds=").append(bean.getShopCartId()).append("&");
        }
         if(stringBuilder.length()>0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        EasyHttp.get(this).api("/goods/getCartInfo?"+stringBuilder.toString()).request(new OnHttpListener<HttpBaseBean<List<ShopGiftBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<ShopGiftBean>> result) {
                if(HttpUtils.isOK(result)) {
                    List<GiftsBean> giftsBeans = new ArrayList<>();
                    for (ShopGiftBean shopGiftBean : result.getData()) {
                        List<GiftsBean> list = shopGiftBean.getGifts();
                        if(null == list || list.isEmpty()) continue;
                        giftsBeans.addAll(list);
                    }

                    if(!giftsBeans.isEmpty()) {
                        binding.viewGift.setVisibility(View.VISIBLE);
                        RecyclerView rvGifts = binding.rvFreeGift;
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        rvGifts.setLayoutManager(linearLayoutManager);
                        rvGifts.setAdapter(new FreeGiftRecyclerAdapter(giftsBeans));
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable t) {

            }
        });
    }

    private void orderGetGift(int orderId) {
        // Shows the gift list of the order fetched by id; a missing body or an empty gift list
        // leaves the section as it was.
        EasyHttp.get(this).api("/goods/getOrderInfo/" + orderId).request(new OnHttpListener<HttpBaseBean<OrderGiftBean>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<OrderGiftBean> result) {
                if(HttpUtils.isOK(result)) {
                    OrderGiftBean orderGiftBean = result.getData();
                    if(null == orderGiftBean) return;
                    List<GiftsBean> list = orderGiftBean.getGifts();
                    if(null != list && !list.isEmpty()) {
                        binding.viewGift.setVisibility(View.VISIBLE);
                        RecyclerView rvGifts = binding.rvFreeGift;
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        rvGifts.setLayoutManager(linearLayoutManager);
                        rvGifts.setAdapter(new FreeGiftRecyclerAdapter(list));
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable t) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showCouponDialog(){
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_dimamount03);
        View dialogView = View.inflate(getContext(), R.layout.layout_coupon_list, null);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);        //可设置dialog的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(getContext()) * 0.75));  //宽度铺满，高度为屏幕的75%
        dialog.show();

        RecyclerView rvMallType = dialog.findViewById(R.id.rv_mall_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMallType.setLayoutManager(linearLayoutManager);

        CouponRecyclerAdapter adapter = new CouponRecyclerAdapter(getContext(),couponList);
        rvMallType.setAdapter(adapter);

        // The chosen coupon replaces couponBean, the reduction label shows its amount, and prices
        // are recomputed from the screen rows; picking the placeholder resets the reduction to 0.
        adapter.addListener( (position, obj)-> {
            dialog.dismiss();
            try {
                MallSubmitFragment.this.couponBean = (CouponBean) obj;
                binding.tvReduceInfo.setText("￥" + SystemUtils.doubleFormatRetain2(MallSubmitFragment.this.couponBean.getCouponAmount()));
                // Qualified with MallSubmitFragment.this because the dialog's local "adapter"
                // shadows the field that holds the shopping rows.
                MallSubmitFragment.this.updatePrice(MallSubmitFragment.this.adapter.mList);
                binding.tvCouponInfo.setText(MallSubmitFragment.this.couponBean.getCouponName());
                LogUtil.d("选择的优惠券：" + MallSubmitFragment.this.couponBean.getCouponName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.findViewById(R.id.tv_cancle).setOnClickListener(v->{dialog.dismiss();});
    }

    /**
     * Checks name, phone and address in that order and stops at the first failure. An invalid
     * phone returns without a toast here, and END mode matches no submit branch.
     */
    private void submitOrder() {
       if(TextUtils.isEmpty(binding.addressName.getText())) {
           ToastUtils.showToast("请输入收件人姓名");
           return;
       }

       Editable phone = binding.addressPhone.getText();
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入收件人手机号");
            return;
        }
        // Any message for a rejected number comes from InputFilterUtils.checkPhoneNum; this method
        // only stops.
        if(!InputFilterUtils.checkPhoneNum(phone.toString())) return;

        if(TextUtils.isEmpty(binding.addressAddress.getText())) {
            ToastUtils.showToast("请输入收件地址");
            return;
        }

        if("POINTS".equals(mParam2)) { // 积分提交订单
            submitPointsOrder();
        }else if("GOODS".equals(mParam2) || "ORDER".equals(mParam2)) { // 商品提交订单
            submitGoodsOrder();
        }else if("SHOPPING".equals(mParam2)) { // 购物车提交订单
            submitBuyCartOrder();
        }
    }

    /**
     * Submits all current cart rows, with their edited quantities and without removed rows, as one
     * order, then starts payment with the reply.
     */
    private void submitBuyCartOrder() {
        Map<String,Object> body = new HashMap<>();
        body.put("contacts",binding.addressName.getText().toString());
        body.put("contactInfo",binding.addressPhone.getText().toString());
        body.put("address",binding.addressAddress.getText().toString());
        body.put("payMethod",payType);
        body.put("postType",isPackage?0:1);
        // Only positive ids are sent, which leaves out the -1 placeholder.
        if(this.couponBean!=null && this.couponBean.getUserCouponId()>0) {
            body.put("userCouponId",this.couponBean.getUserCouponId());
        }

        // Each entry repeats the same payTypeString, chosen once in initView for the whole cart.
        List<Map<String,Object>> cartList = new ArrayList();
        for (int i = 0; i < adapter.mList.size(); i++) {
            Map<String,Object> cart = new HashMap<>();
            MallShoppingBean mallShoppingBean = adapter.mList.get(i);
            cart.put("shopCartId",mallShoppingBean.getShopCartId());
            cart.put("patternId",mallShoppingBean.getPatternId());
            cart.put("buyNum",mallShoppingBean.getCount());
            cart.put("payType",payTypeString);
            cartList.add(cart);
        }
        body.put("cartList",cartList);

        EasyHttp.post(this).api("/goods/amount/buyCart")
                .body(new JsonRequestBody(body))
                .request(new OnHttpListener<HttpBaseBean<PayResult>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<PayResult> result) {
                        if(HttpUtils.isOK(result)) {
                            ToastUtils.showToast("提交订单中...");
                            try {
                                payResult = result.getData();
                                // Any exception here is passed to SystemUtils.crash.
                                pay(payResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SystemUtils.crash(e);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {

                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Shown when the request starts and hidden in onHttpEnd, so the user
                        // cannot resubmit while it is in flight.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Used for both GOODS and ORDER. buyNum is goodsCount, which updatePrice keeps equal to the
     * current quantity, and the clamp turns any negative count into 0.
     */
    private void submitGoodsOrder() {
        if(goodsCount<=0) goodsCount = 0;

        Map<String,Object> body = new HashMap<>();
        body.put("contacts",binding.addressName.getText().toString());
        body.put("contactInfo",binding.addressPhone.getText().toString());
        body.put("address",binding.addressAddress.getText().toString());
        body.put("buyNum",goodsCount);
        body.put("postType",isPackage?0:1);
        body.put("payMethod",payType);
        if(this.couponBean!=null && this.couponBean.getUserCouponId()>0) {
            body.put("userCouponId",this.couponBean.getUserCouponId());
        }
        body.put("patternId",this.patternId);
        if(!TextUtils.isEmpty(userCode)) {
            body.put("userCode",userCode);
        }
        // Only ORDER mode sends orderId, linking the payment to the order being reopened.
        if("ORDER".equals(mParam2)) {
            body.put("orderId",this.orderId);
        }

        EasyHttp.post(this).api("/goods/amount/buy").body(new JsonRequestBody(body))
            .request(new OnHttpListener<HttpBaseBean<PayResult>>() {
                @Override
                public void onHttpSuccess(HttpBaseBean<PayResult> result) {
                    // The outer try also covers result.getMsg() and the toasts; payment errors are
                    // caught separately and passed to SystemUtils.crash.
                    try {
                        if(HttpUtils.isOK(result)) {
                            ToastUtils.showToast("订单已提交，等待付款中");
                            try {
                                payResult = result.getData();
                                pay(payResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SystemUtils.crash(e);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpFail(Throwable t) {
                    ToastUtils.showToast("订单提交失败，请检查网络后重试");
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

    /**
     * Points exchange has no payment step: it always sends buyNum 1 and, on success, opens the
     * result page with ACTION "MALL" and closes the activity.
     */
    private void submitPointsOrder() {
        Map<String,Object> body = new HashMap<>();
        body.put("contacts",binding.addressName.getText().toString());
        body.put("contactInfo",binding.addressPhone.getText().toString());
        body.put("address",binding.addressAddress.getText().toString());
        body.put("buyNum",1);
        body.put("patternId",this.patternId);

        EasyHttp.post(this).api("/goods/points/buy")
            .body(new JsonRequestBody(body))
            .request(new OnHttpListener<HttpBaseBean>() {
                @Override
                public void onHttpSuccess(HttpBaseBean result) {
                    // Called before the isOK check, so it sees failed replies too.
                    HttpUtils.processHttpResult(result);
                    if(HttpUtils.isOK(result)) {
                        // 跳转结果页面
                        Intent intent = new Intent(getContext(), ExecuteResultActivity.class);
                        intent.putExtra("ACTION", "MALL");
                        SkipHelper.getInstance().skip(requireActivity(),intent);
                        requireActivity().finish();
                    }
                }

                @Override
                public void onHttpFail(Throwable t) {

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

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if(messageEvent == null) return;

        if(messageEvent.getType()==MessageEvent.SELECT_ADDRESS) {
            try {
                // The cast throws if the event carries another type; the catch then skips both the
                // field update and the save.
                MallAddressFragment.AddressBean addressBean = (MallAddressFragment.AddressBean) messageEvent.getObj();
                if(null != addressBean) {
                    binding.addressName.setText(addressBean.getContacts());
                    binding.addressPhone.setText(addressBean.getContactInfo());
                    binding.addressAddress.setText(addressBean.getAddress());
                }
                MMKVUtils.putString("MALL_ADDRESS",GsonUtil.toJson(addressBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(messageEvent.getType()==-984) {    // 订单支付完成
            // 跳转结果页面
            FragmentActivity activity = requireActivity();
            Intent intent = new Intent(getContext(), ExecuteResultActivity.class);
            intent.putExtra("ACTION", "MALL");
            SkipHelper.getInstance().skip(activity,intent);
            activity.finish();
        } else if(messageEvent.getType()==-973) {    // 支付失败
            // 弹窗提示用户
            ToastUtils.showToast("支付失败");
            orderFailedDialog("支付失败");
        } else if(messageEvent.getType()==-972) {    // 支付取消
            // 弹窗提示用户
            ToastUtils.showToast("支付已取消");
            orderFailedDialog("支付已取消");
        }
    }


    @Override
    public void paySuccess() {
        LogUtil.d("支付成功-paySuccess-------------------------");
    }


    @Override
    public void orderCancel() {
        LogUtil.d("支付失败-orderCancel------------------------");
        orderFailedDialog("支付已取消");
    }

    @Override
    public void orderFailed() {
        LogUtil.d("支付失败-orderFailed------------------------");
        orderFailedDialog("支付失败");
    }

    /** WeChat payment uses payMap from the order's reply and Alipay uses orderStr. */
    private void pay(PayResult data) {
        // Any payType other than 1 or 2 starts nothing. A null data throws, and the submit methods
        // catch that and pass it to SystemUtils.crash.
        if(payType==1) {
            PayHelper.getInstance().wxPay(getContext(), data.getPayMap());
        } else if(payType==2) {
            PayHelper.getInstance().aliPay(requireActivity(), data.getOrderStr());
        }
    }

    private void orderFailedDialog(String cancelOrFailed) {
        // Button 0 ("支付") pays the order already submitted again (submitting anew would make a
        // second order). Any other choice closes the activity.
        DialogUtils.showDefaultDialog(getContext(), cancelOrFailed+"，是否重新支付？","支付","取消", (i, o)->{
            // Without a stored payResult, "支付" clicks the submit button, which re-runs the field
            // checks and sends a new order.
            if(i==0 && payResult != null) {
                pay(payResult);
            } else if(i==0) {
                binding.mallSubmit.performClick();
            } else {
                if(getActivity()!=null) getActivity().finish();
            }
        });
    }


    /**
     * Sends the amount as String.valueOf(double) text (34.0 becomes "34.0") and appends the
     * returned coupons after what couponList already holds; a failure leaves the list unchanged.
     */
    private void getCouponList(String totalFee) {
        Map<String,Object> params = new HashMap<>();
        params.put("totalFee",totalFee);
        EasyHttp.get(this).api("/coupon/listUserCoupon?totalFee="+totalFee)
                .request(new OnHttpListener<HttpBaseBean<List<CouponBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<CouponBean>> result) {
                        if(HttpUtils.isOK(result)) {
                           List<CouponBean> couponBeanList = result.getData();
                           if(null != couponBeanList) {
                               couponList.addAll(couponBeanList);
                           }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {

                    }
                });
    }

    @SuppressLint("SetTextI18n")
    public void updatePrice(List<MallShoppingBean> list) {
        // Cleared before the empty check, so an empty list leaves goodsCount at 0 while the labels
        // keep their old text.
        goodsCount = 0;
        if(list == null || list .isEmpty()) return;

        // These locals shadow the totalPrice and postage fields, which keep their initView values.
        double totalPrice = 0, postage = 0;
        for (MallShoppingBean mallShoppingBean : list) {
            totalPrice +=  mallShoppingBean.getMoney() * mallShoppingBean.getCount();
            postage += mallShoppingBean.getPostage() * mallShoppingBean.getCount();
            goodsCount += mallShoppingBean.getCount();
        }

        binding.tvTotalPrice.setText("￥" + SystemUtils.doubleFormatRetain2(totalPrice));
        // 计算邮费
        if(isPackage) {
            binding.tvLogisticsPrice.setText("￥" + SystemUtils.doubleFormatRetain2(postage));
        } else {
            binding.tvLogisticsPrice.setText("￥0.00");
        }

        double counponPrice = 0;
        if(this.couponBean != null) {
            counponPrice = this.couponBean.getCouponAmount();
        } else {
            counponPrice = 0;
        }

        // The coupon is subtracted before postage is added, and nothing here limits the result to
        // zero or above.
        double payPrice = totalPrice - counponPrice;
        if(isPackage) {
            payPrice += postage;
        }
        binding.tvPayInfo.setText("￥"+SystemUtils.doubleFormatRetain2(payPrice));
     }

    @Override
    public void onDestroy() {
        // Removes the receiver registered on the host activity in initView; without this the
        // activity would still hold a reference to this fragment.
        super.onDestroy();
        if(wxPayReceiver != null) {
            getContext().unregisterReceiver(wxPayReceiver);
        }
    }

    private void getOrderInfo() {
        EasyHttp.get(this).api("/goods/getOrderInfo/{orderId}").request(new OnHttpListener<HttpBaseBean<OrderInfoBean>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<OrderInfoBean> result) {

            }

            @Override
            public void onHttpFail(Throwable t) {

            }
        });
    }

    /**
     * 购物适配器
     */
    class ShoppingSubmitRecyclerAdapter extends RecyclerView.Adapter<ShoppingSubmitRecyclerAdapter.ViewHolder>{
        OnItemClickListener onItemClickListener = null;
        Context mContext;
        List<MallShoppingBean> mList;


        public ShoppingSubmitRecyclerAdapter(Context context, List<MallShoppingBean> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        @NonNull
        @Override
        public ShoppingSubmitRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_mall_submit_list,parent,false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@SuppressLint("RecyclerView") @NonNull ShoppingSubmitRecyclerAdapter.ViewHolder holder,final int position) {
            MallShoppingBean mallShoppingBean = mList.get(position);

            holder.itemBind(position,mallShoppingBean);
            holder.itemView.setOnClickListener(v->{
                if(onItemClickListener!=null) {
                    onItemClickListener.onItemClick(position,mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView shopping_num_tv;
            private ImageView shopping_reduce_tv, shopping_add_tv,iv_shopping_img;
            private LinearLayout layout_exchange,layout_num_change;
            private TextView tv_shopping_price,tv_shopping_title,tv_shopping_config;

            public ViewHolder(View inflate) {
                super(inflate);
                shopping_num_tv = inflate.findViewById(com.wellatra.rccar.R.id.shopping_num_tv);
                shopping_reduce_tv = inflate.findViewById(com.wellatra.rccar.R.id.shopping_reduce_tv);
                shopping_add_tv = inflate.findViewById(com.wellatra.rccar.R.id.shopping_add_tv);

                layout_exchange = inflate.findViewById(com.wellatra.rccar.R.id.layout_exchange);
                layout_num_change = inflate.findViewById(com.wellatra.rccar.R.id.layout_num_change);

                tv_shopping_price = inflate.findViewById(com.wellatra.rccar.R.id.tv_shopping_price);
                iv_shopping_img = inflate.findViewById(com.wellatra.rccar.R.id.iv_shopping_img);
                tv_shopping_title = inflate.findViewById(com.wellatra.rccar.R.id.tv_shopping_title);
                tv_shopping_config = inflate.findViewById(com.wellatra.rccar.R.id.tv_shopping_config);
            }

            @SuppressLint("SetTextI18n")
            public void itemBind(int viewPosition, MallShoppingBean bean) {
                try {
                    shopping_num_tv.setText(String.valueOf(bean.getCount()));

                    // At count 1 the row is removed, or, if it is the only row, the user is asked
                    // whether to leave the page. Above 1 the count drops by one. Both paths then
                    // rebind all rows and recompute prices.
                    shopping_reduce_tv.setOnClickListener(v->{
                        if(bean.getCount()<=1) {
                            if(mList.size()<=1) {
                                DialogUtils.showDefaultDialog(mContext,"是否要退出当前页面", new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position,Object obj) {
                                        requireActivity().finish();
                                    }
                                });
                                return;
                            } else {
                                // notifyDataSetChanged rebinds every row, so the positions
                                // captured by the remaining rows' listeners match the shortened
                                // list.
                                mList.remove(viewPosition);
                            }
                        } else {
                            mList.get(viewPosition).setCount(bean.getCount() - 1);
                        }
                        notifyDataSetChanged();
                        updatePrice(mList);
                    });

                    shopping_add_tv.setOnClickListener(v->{
                        // maxCount comes from the payload's unsaleNum, so with a max of 3 the
                        // fourth press only shows "库存不足".
                        if(bean.getMaxCount()<=bean.getCount()) {
                            ToastUtils.showToast("库存不足");
                        } else {
                            mList.get(viewPosition).setCount(bean.getCount() + 1);
                            notifyDataSetChanged();
                            updatePrice(mList);
                        }
                    });

                    // Points rows hide the quantity controls and label the price in points; every
                    // other mode shows the controls and a currency price.
                    if("POINTS".equals(mParam2)) {  // 积分
                        layout_exchange.setVisibility(View.VISIBLE);
                        layout_num_change.setVisibility(View.GONE);
                        tv_shopping_price.setText("积分 " + bean.getMoney());
                    } else {
                        layout_exchange.setVisibility(View.GONE);
                        layout_num_change.setVisibility(View.VISIBLE);
                        tv_shopping_price.setText("￥ "+bean.getMoney());
                    }

                    // ORDER mode disables both buttons, because the quantity is already fixed by
                    // the order.
                    if("ORDER".equals(mParam2)) {    // 订单的话不能改数量
                        shopping_reduce_tv.setEnabled(false);
                        shopping_add_tv.setEnabled(false);
                    }

                    // HtmlParser.fullImage turns the stored image path into the address that Glide
                    // loads.
                    Glide.with(mContext).load(HtmlParser.fullImage(bean.getMallImg())).into(iv_shopping_img);
                    tv_shopping_title.setText(bean.getTitle());
                    tv_shopping_config.setText(bean.getMallConfig());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Data part of the replies from both paid-order endpoints; kept in payResult so that a failed
     * or cancelled payment can be retried on the same order.
     */
    public static class PayResult {
        private int payRecordId;
        private double totalFee;
        private String orderStr;

        public int getPayRecordId() {
            return payRecordId;
        }

        public void setPayRecordId(int payRecordId) {
            this.payRecordId = payRecordId;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }

        public String getOrderStr() {
            return orderStr;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }

        public Object getPayMap() {
            return payMap;
        }

        public void setPayMap(Object payMap) {
            this.payMap = payMap;
        }

        /**
         * Typed as Object because it is handed to PayHelper.wxPay without being read here.
         */
        private Object payMap;
    }

    /**
     * 优惠券适配器
     */
    class CouponRecyclerAdapter extends RecyclerView.Adapter<CouponRecyclerAdapter.ViewHolder>{
        OnItemClickListener onItemClickListener = null;
        Context mContext;
        List<CouponBean> mList;

        public CouponRecyclerAdapter(Context context, List<CouponBean> mList) {
            mContext = context;
            this.mList = mList;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so only position 0 is built
            // as NullViewHolder and holders are never reused across positions.
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
            if(viewType == 0) {
                return new NullViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_txt2, parent, false));
            } else {
                return new CouponViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_coupon_list, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder,int position) {
            // Every row is bound through the base itemBind, which each holder subclass overrides.
            holder.itemBind(position,mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemLayout;

            public ViewHolder(View inflate) {
                super(inflate);
            }

            /**
             * Default does nothing; the two subclasses fill in their own views and click handling.
             */
            public void itemBind(int position,CouponBean bean) {
            }
        }

        /**
         * 不使用优惠券
         */
        class NullViewHolder extends ViewHolder {
            private TextView tv_txt;

            public NullViewHolder(View inflate) {
                super(inflate);
                tv_txt = inflate.findViewById(com.wellatra.rccar.R.id.tv_fd_content_details);
            }

            @Override
            public void itemBind(int position,CouponBean bean) {
                // The click listener is on the text view, not the whole row, and passes the
                // placeholder coupon so the selection resets to 0.
                tv_txt.setText("不使用优惠券");
                tv_txt.setBackground(mContext.getDrawable(R.drawable.bg_btn_gray_gradient_r6));
                tv_txt.setOnClickListener(v->{
                    if(onItemClickListener!=null) {
                        onItemClickListener.onItemClick(position,mList.get(position));
                    }

                });
            }
        }

        /**
         * 优惠券
         */
        class CouponViewHolder extends ViewHolder {
            private LinearLayout ll_coupon_price;
            private TextView tv_coupon_name,tv_coupon_desc,tv_coupon_time;
            private TextView tv_coupon_price,tv_coupon_price_left,tv_coupon_price_right;
            public CouponViewHolder(View inflate) {
                super(inflate);
                tv_coupon_name = inflate.findViewById(com.wellatra.rccar.R.id.tv_coupon_name);
                tv_coupon_desc = inflate.findViewById(com.wellatra.rccar.R.id.tv_coupon_desc);
                tv_coupon_time = inflate.findViewById(com.wellatra.rccar.R.id.tv_coupon_time);
                ll_coupon_price = inflate.findViewById(com.wellatra.rccar.R.id.ll_coupon_price);
                // The amount container must hold exactly three TextViews: a left label, the amount
                // and a right label.
                tv_coupon_price = (TextView) ll_coupon_price.getChildAt(1);
                tv_coupon_price_left = (TextView) ll_coupon_price.getChildAt(0);
                tv_coupon_price_right = (TextView) ll_coupon_price.getChildAt(2);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void itemBind(int position,CouponBean bean) {
                try {
                    // Type 2 shows the label to the right of the amount and hides the left one;
                    // every other type does the reverse.
                    if(bean.getCouponType()==2) {
                        tv_coupon_price_left.setVisibility(View.GONE);
                        tv_coupon_price_right.setVisibility(View.VISIBLE);
                    } else {
                        tv_coupon_price_left.setVisibility(View.VISIBLE);
                        tv_coupon_price_right.setVisibility(View.GONE);
                    }
                    tv_coupon_name.setText(bean.getCouponName());
                    tv_coupon_desc.setText(bean.getUseRule());
                    tv_coupon_time.setText("有效期至："+bean.getExpireTime());
                    tv_coupon_price.setText(String.valueOf(bean.getCouponAmount()));
                    // Reports the coupon at this position to the listener set in showCouponDialog,
                    // which applies it and closes the dialog.
                    itemView.setOnClickListener(v->{
                        if(onItemClickListener!=null) {
                            onItemClickListener.onItemClick(position,mList.get(position));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
