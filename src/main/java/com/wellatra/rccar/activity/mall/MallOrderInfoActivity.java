/*
 * Shows one order's details from a JSON string passed in the launching intent. The string is
 * parsed into an OrderInfoBean, which fills the address, goods, payment and price views. The
 * layout switches between money ("m") and points ("p") pricing. Price, cut and postage are
 * combined into a pay total shown with a unit prefix. Tapping the goods block opens
 * MallDetailsActivity for that goods id, tagged by price type. If parsing yields no bean, only a
 * toast is shown and the views stay as laid out.
 */
package com.wellatra.rccar.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityMallOrderInfoBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

public class MallOrderInfoActivity extends BaseActivity {
    private ActivityMallOrderInfoBinding binding;

    /**
     * Parsed order; it stays null when the extra is missing or cannot be parsed, and initView then
     * stops before any view is filled.
     */
    private OrderInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏主题
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // The binding must exist before initView runs, since initView reads its views.
        binding = ActivityMallOrderInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("订单详情");
        // Parse failures are caught and printed, so a bad extra falls through to the null check
        // below instead of crashing the screen.
        try {
            Intent intent = getIntent();
            if(null != intent){
                final String orderInfo = intent.getStringExtra("ORDERINFO");
                bean = GsonUtil.fromJson(orderInfo, OrderInfoBean.class);
                LogUtil.d("orderInfo: " + orderInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(null == bean){
            ToastUtils.showToast("订单详情获取失败");
            return;
        }

        binding.addressName.setText(bean.getContacts());
        binding.addressPhone.setText(bean.getContactInfo());
        binding.addressAddress.setText(bean.getAddressMsg());

        ImageView ivShoppingImg = binding.ivShoppingImg;
        // The order's image path is relative, so it is prefixed with the base server URL.
        Glide.with(this).load(HttpUtils.getMainUrl() + bean.getFilePath()).into(ivShoppingImg);

        binding.tvShoppingTitle.setText(bean.getGoodsName());
        binding.tvShoppingConfig.setText(bean.getPatternName());

        double priceNum = bean.getPriceNum();

        // "m" orders show a two-decimal money amount and the delivery row. "p" orders show the
        // price cast to a whole number of points, e.g. 120.9 shows as 120. Any other type hides
        // both tags and leaves the amount text as laid out.
        if("m".equals(bean.getPriceType())){
            binding.viewMallTag.setVisibility(View.VISIBLE);
            binding.viewPointsTag.setVisibility(View.GONE);
            binding.tvMallMoney.setText("" + SystemUtils.doubleFormatRetain2(priceNum));
            binding.layoutDeliveryType.setVisibility(View.VISIBLE);
        }else if("p".equals(bean.getPriceType())){
            binding.viewPointsTag.setVisibility(View.VISIBLE);
            binding.viewMallTag.setVisibility(View.GONE);
            binding.tvMallMoney.setText(String.valueOf((int) priceNum));
            binding.layoutDeliveryType.setVisibility(View.GONE);
        }else{
            binding.viewPointsTag.setVisibility(View.GONE);
            binding.viewMallTag.setVisibility(View.GONE);
            binding.layoutDeliveryType.setVisibility(View.GONE);
        }

        binding.shoppingNumTv.setText("共" + bean.getBuyNum() + "件");

        binding.tvPayOrderNo.setText(bean.getPayServiceNo());
        binding.tvPayOrderTime.setText(SystemUtils.stringTimeFormat(bean.getPayTime()));
        // Payment, coupon and delivery rows are made visible only for money orders. payMethod 1
        // loads the pay_weixin icon and any other value loads pay_zhifubao. postType 0 shows mail
        // delivery and any other value shows self-pickup.
        if("m".equals(bean.getPriceType())){
            binding.viewMrthod.setVisibility(View.VISIBLE);
            ImageView tvPayMethod = binding.tvPayMethod;
            if(1 == bean.getPayMethod()){
                Glide.with(this).load(com.quaneza.viewutils.R.drawable.pay_weixin).into(tvPayMethod);
            }else{
                Glide.with(this).load(com.quaneza.viewutils.R.drawable.pay_zhifubao).into(tvPayMethod);
            }

            binding.layoutCouponInfo.setVisibility(View.VISIBLE);
            binding.viewMinus.setVisibility(View.VISIBLE);
            if(0 == bean.getPostType()){
                binding.tvDeliveryType.setText("邮寄");
            }else{
                binding.tvDeliveryType.setText("自提");
            }
        }

        // Points orders use a points prefix and all other types use a yuan sign. Postage always
        // uses the yuan sign, whatever the price type.
        String priceUnit = "p".equals(bean.getPriceType()) ? "积分 " : "¥";
        double reduceNum = bean.getCutNum();
        double postNum = bean.getPostNum();
        binding.tvReduceInfo.setText(SystemUtils.double2String(priceUnit, reduceNum));
        binding.tvTotalPrice.setText(SystemUtils.double2String(priceUnit, priceNum));
        binding.tvExpressPrice.setText("¥" + SystemUtils.doubleFormatRetain2(postNum));
        // A cut of zero or less is shown as no coupon used.
        if(reduceNum <= 0){
            binding.tvCouponInfo.setText("不使用");
        }else{
            binding.tvCouponInfo.setText(SystemUtils.double2String(priceUnit, reduceNum));
        }
        // Example: price 100, cut 10 and postage 8 give 98 to pay.
        double totalNum = priceNum - reduceNum + postNum;
        binding.tvPayInfo.setText(SystemUtils.double2String(priceUnit, totalNum));

        // bean is read when the goods block is tapped and is non-null here, because the method
        // returned earlier otherwise. Types other than "m" and "p" send no activity_type extra.
        binding.viewGoodsInfo.setOnClickListener(v -> {
            Intent intent = new Intent(MallOrderInfoActivity.this, MallDetailsActivity.class);
            intent.putExtra("GOODSID", bean.getGoodsId());
            if("m".equals(bean.getPriceType())){
                intent.putExtra("activity_type", "GOODS");
            } else if("p".equals(bean.getPriceType())) {
                intent.putExtra("activity_type", "POINTS");
            }
            startActivity(intent);
        });
    }
}
