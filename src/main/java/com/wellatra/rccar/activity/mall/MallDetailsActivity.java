/*
 * Shows one product's detail page. It reads the product id and page type from the launching
 * Intent, covers the page with a skeleton placeholder, then sends the product-info,
 * price-description and (when logged in) collect-status requests one after another without
 * waiting. When product info arrives, fillData fills the banner, the rich detail body, the shop
 * block, gifts, shipping and postage, and removes the skeleton. The exchange, parameter, share and
 * pattern-chooser actions all read the fetched goodsAttributeBean, so they depend on that request
 * having succeeded. The chosen pattern is kept in a field across chooser openings and feeds
 * add-to-cart or buy-now. Video players built for the detail body are tracked in lists so
 * lifecycle callbacks can pause, resume and release them.
 */
package com.wellatra.rccar.activity.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quaneza.viewutils.AddressTruncator;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.adapter.BottomMoreRecyclerAdapter;
import com.wellatra.rccar.adapter.FreeGiftRecyclerAdapter;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.ActivityMallDetailsBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.threesdk.ShareUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.html.ParsedElement;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.MallAttributeBean;
import com.wellatra.utils.httpapi.mall.GoodsInfoApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情
 */
public class MallDetailsActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; every view in the page layout is reached through it, so
     * it must be set before initView runs.
     */
    private ActivityMallDetailsBinding binding;
    private Banner banner;
    /**
     * Null until the product-info request succeeds. The dialogs, share, chat, shop and exchange
     * handlers all dereference it at click time.
     */
    private GoodsAttributeBean goodsAttributeBean;
    /**
     * Skeleton placeholder laid over the root view. fillData hides it and sets it to null so the
     * hide runs only once; it stays null if Skeleton.bind failed.
     */
    private ViewSkeletonScreen skeletonScreen;
    /**
     * Collect icon, found by child position inside layoutBottom rather than by id. Its drawable is
     * kept in step with isColl.
     */
    private ImageView ivColl;
    /**
     * Records which status-bar mode was applied last, so the scroll listener calls StatusBarUtil
     * only when the scroll crosses the 300 px threshold. It starts true to match the setDarkMode
     * call in onCreate.
     */
    private boolean isDarkMode = true;
    /**
     * Collect state. It is set from the server in initData and flipped optimistically by
     * setCollView before the toggle request returns.
     */
    private boolean isColl = false;
    /**
     * Read from the "GOODSID" extra with -1 as the default; any negative value makes initView
     * toast and finish.
     */
    private int goodsId; //商品ID
    /**
     * Never null after initView: an empty or missing extra, or an exception while reading extras,
     * leaves "". The values compared in this class are "POINTS", "GOODS", "PRODUCT_ID" and
     * "SHOPPING".
     */
    private String type;// 类型(GOODS:商品，SHOPPING:购物)
    /**
     * Taken from the "PRODUCT_ID" extra and only used as the userCode of the buy-now bean; it can
     * be null when the extra is absent.
     */
    private String promoteUserCode;// 推广用户编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar lets the banner draw under it. Dark mode here matches the
        // initial isDarkMode = true that the scroll listener later toggles.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMallDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView runs after setContentView because it reads views through the binding and
        // attaches listeners to them.
        initView();
    }

    /**
     * Reads the Intent, wires every click and scroll listener, sets which bottom and middle
     * sections are visible for the page type, then shows the skeleton and starts initData. The
     * visibility rules run in order: the POINTS rules first, then the GOODS/PRODUCT_ID id rule,
     * then SHOPPING, so a later block can re-show views an earlier one hid.
     */
    @Override
    public void initView() {
        super.initView();
        try {
            Intent intent = getIntent();
            String type = intent.getStringExtra("activity_type");
            if (!TextUtils.isEmpty(type)) {
                this.type = type;
            } else {
                this.type = "";
            }
            // The early return skips all listener wiring and every request. banner then stays
            // null, which is why onStart and onStop check it.
            goodsId = intent.getIntExtra("GOODSID", -1);
            if (goodsId < 0) {
                ToastUtils.showToast("商品不存在");
                finish();
                return;
            }
            // This extra name matches one of the type values; the code reads it only as the
            // promoter code.
            promoteUserCode = intent.getStringExtra("PRODUCT_ID");// 推广用户编号
        } catch (Exception e) {
            e.printStackTrace();
            type = "";
        }
        banner = binding.banner;
        // 屏幕宽度，用于布局banner视图高度
        int screenWidth = PublicUtils.getScreenWidth(this);
        // 根据宽度设置banner的高度，宽高比为 750:600
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 600) / 750);
        // Height follows the 750:600 ratio of the width. For a 1080 px screen, (1080 * 600) / 750
        // = 864 px. Multiplying before dividing keeps integer precision.
        banner.setLayoutParams(layoutParams);

        // Used by banner.setImages in fillData to load each slide through Glide.
        banner.setImageLoader(new GlideImageLoader());

        // Add-to-cart, buy and the type row all open the same pattern chooser. If it is tapped
        // before product info arrives, the null goodsAttributeBean throws inside initMallPopWindow
        // and the catch swallows it, so no dialog appears.
        binding.tvAdd.setOnClickListener(v -> {
            try {
                initMallPopWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.tvBuy.setOnClickListener(v -> {
            try {
                initMallPopWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Fades the top bar from transparent to white over the first 300 px of scroll, and
        // switches icon tints and the status-bar mode as it goes.
        binding.nestedScrollView2.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 300) {
                    // Linear fade: scrollY 150 gives alpha 0.5, so the bar becomes white at alpha
                    // (int)(255 * 0.5) = 127.
                    float alpha = scrollY / 300f; // 300 是最大滚动距离
                    binding.rlTop.setBackgroundColor(changeAlpha(Color.WHITE, alpha));
                    // Past 10 px the icons turn black with the same fading alpha and lose their
                    // round background. At 10 px or less they stay white on the button background
                    // so they remain visible over the banner image.
                    if (scrollY > 10) {
                        int blackAlpha = changeAlpha(Color.BLACK, alpha);
                        binding.backIcon.setImageTintList(ColorStateList.valueOf(blackAlpha));
                        binding.ivMore.setImageTintList(ColorStateList.valueOf(blackAlpha));
                        binding.ivShopping.setImageTintList(ColorStateList.valueOf(blackAlpha));
                        binding.ivShopping.setBackgroundColor(ContextCompat.getColor(MallDetailsActivity.this, com.quaneza.viewutils.R.color.view_transparent));
                    } else {
                        binding.backIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        binding.ivMore.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        binding.ivShopping.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        binding.ivShopping.setBackgroundResource(com.quaneza.viewutils.R.drawable.bg_mall_btn);
                    }

                    // Switches the status bar back only once, when scrolling returns into the
                    // fading range.
                    if (!isDarkMode) {
                        StatusBarUtil.setDarkMode(MallDetailsActivity.this);
                        isDarkMode = true;
                    }
                } else {
                    // Beyond 300 px the bar is fully opaque and the icons are solid black. Light
                    // mode is applied once, guarded by isDarkMode.
                    binding.rlTop.setBackgroundColor(changeAlpha(Color.WHITE, 1f));
                    binding.backIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                    binding.ivMore.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                    binding.ivShopping.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                    if (isDarkMode) {
                        // 切换状态栏文字颜色
                        StatusBarUtil.setLightMode(MallDetailsActivity.this);
                        isDarkMode = false;
                    }
                }
            }
        });

        binding.backIcon.setOnClickListener(v -> {
            onBackPressed();
        });
        binding.ivMore.setOnClickListener(v -> {
            showMoreWindows();
        });
        binding.ivShopping.setOnClickListener(v -> {
            String mallShopping = getString(com.quaneza.viewutils.R.string.mall_nav_shopping);
            // The same localized string is passed as both the title and the argument of the opened
            // page.
            InfoFragmentActivity.newInstance(mallShopping, mallShopping, this);
        });

        binding.layoutTypeSelect.setOnClickListener(v -> {
            try {
                initMallPopWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.layoutTypeParameter.setOnClickListener(v -> {
            showParameterWindows();
        });

        binding.layoutGuarantee.setOnClickListener(v -> {
            Intent intent = new Intent(this, MallGuaranteeActivity.class);
            // The guarantee page opens on its TYPE_7DAY section.
            intent.putExtra("activity_type", MallGuaranteeActivity.TYPE_7DAY);
            SkipHelper.getInstance().skip(this, intent);
        });

        binding.tvExchange.setOnClickListener(v -> {
            exchangeGoods();// 兑换
        });
        // Points pages show the exchange bar and hide the price, add, buy and type-selection
        // views. The GOODS and SHOPPING blocks below never run for POINTS, so these stay hidden.
        if ("POINTS".equals(type)) {
            binding.tvExchange.setVisibility(View.VISIBLE);
            binding.layoutShoppingExchange.setVisibility(View.VISIBLE);
            binding.layoutShoppingPrice.setVisibility(View.GONE);
            binding.tvAdd.setVisibility(View.GONE);
            binding.tvBuy.setVisibility(View.GONE);
            binding.layoutTypeSelect.setVisibility(View.GONE);
        }

        LinearLayout layoutBottom = binding.layoutBottom;
        // Relies on the child order of layoutBottom: index 0 frames the collect icon, index 1 the
        // chat icon, each icon first under its word.
        ivColl = (ImageView) ((ViewGroup) layoutBottom.getChildAt(0)).getChildAt(0);
        ivColl.setOnClickListener(v -> { // 收藏
            goodsCollect();
        });

        if (!"POINTS".equals(type)) { // 非积分商品
            // Only non-POINTS pages reveal the chat entry and attach its click handler.
            ImageView ivChat = (ImageView) ((ViewGroup) layoutBottom.getChildAt(1)).getChildAt(0);
            ivChat.setVisibility(View.VISIBLE);
            layoutBottom.getChildAt(1).setVisibility(View.VISIBLE);
            ivChat.setOnClickListener(v -> { // 聊天
                Intent intent = new Intent(this, MallChatActivity.class);
                // The shop id is read from goodsAttributeBean at click time, so it needs the
                // product request to have succeeded.
                intent.putExtra("SHOPID", goodsAttributeBean.getCreateUserId());
                intent.putExtra("SHOPNAME", binding.tvShopName.getText().toString());
                SkipHelper.getInstance().skip(this, intent);
            });
        }


        LinearLayout layoutComment = binding.layoutComment;
        layoutComment.setOnClickListener(v -> {
            String title = "商品评价";
            // The comment list page receives the product id as its argument.
            InfoFragmentActivity.newInstance(title, String.valueOf(goodsId), this);
        });

        if ("GOODS".equals(type) || ("PRODUCT_ID".equals(type))) { // 商品 ID
            layoutComment.setVisibility(View.VISIBLE);
            // The rule depends only on the id. For example, ids 100 and 218 hide type selection
            // and show tvRemove, while 216 shows type selection, add and buy.
            if (goodsId == 218 || goodsId < 215) {
                binding.layoutTypeSelect.setVisibility(View.GONE);
                binding.tvRemove.setVisibility(View.VISIBLE);
            } else {
                binding.layoutTypeSelect.setVisibility(View.VISIBLE);
                binding.tvAdd.setVisibility(View.VISIBLE);
                binding.tvBuy.setVisibility(View.VISIBLE);
            }

        }

        if ("SHOPPING".equals(type)) { // 购物
            // Shopping pages always show comments, type selection, add and buy, whatever the id.
            layoutComment.setVisibility(View.VISIBLE);
            binding.layoutTypeSelect.setVisibility(View.VISIBLE);
            binding.tvAdd.setVisibility(View.VISIBLE);
            binding.tvBuy.setVisibility(View.VISIBLE);
        }

        // Opens the shop page using the creator id from the fetched bean and the shop name already
        // shown.
        binding.layoutShopInfo.setOnClickListener(v -> {
            Intent intent = new Intent(this, MallShopActivity.class);
            intent.putExtra("SHOPID", goodsAttributeBean.getCreateUserId());
            intent.putExtra("SHOPNAME", binding.tvShopName.getText().toString());
            SkipHelper.getInstance().skip(this, intent);
        });

        try {
            // A failure here leaves skeletonScreen null, which fillData handles.
            skeletonScreen = Skeleton.bind(binding.getRoot())
                    .load(com.wellatra.rccar.R.layout.layout_skeleton_goods_info)
                    .color(com.wellatra.rccar.R.color.bg_gray05)
                    .duration(2000)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last so that ivColl and all listeners exist before any response callback touches
        // them.
        initData();
    }

    /**
     * 积分兑换
     */
    private void exchangeGoods() {
        // Asks the server whether the account may exchange this product. On an OK result it asks
        // the user to confirm, using the bean's priceNum as the points cost. Confirming opens
        // order submission with "POINTS|" followed by the whole bean as JSON. A non-OK result
        // shows the server message instead.
        EasyHttp.get(this).api("/goods/points/checkAccount/" + goodsId).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpStart(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                // The loading dialog is shown on start and hidden in onHttpEnd, which brackets
                // both success and failure.
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
            }

            @Override
            public void onHttpSuccess(HttpBaseBean entity) {
                try {
                    // The catch also covers a null goodsAttributeBean when exchange is tapped
                    // before product info has loaded.
                    if (HttpUtils.isOK(entity)) {
                        String msg = "是否使用 " + goodsAttributeBean.getPriceNum() + " 积分兑换商品";
                        DialogUtils.showDefaultDialog(MallDetailsActivity.this, msg, (dialog, which) -> {
                            InfoFragmentActivity.newInstance("提交订单", "POINTS|" + GsonUtil.toJson(goodsAttributeBean), MallDetailsActivity.this);
                        });
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("获取积分商品失败");
            }
        });

    }


    /**
     * 请求网络数据
     */
    private void initData() {
        // Product info is the only request whose success drives fillData; the other two requests
        // only touch single views.
        EasyHttp.get(this).api(new GoodsInfoApi(String.valueOf(goodsId))).request(new OnHttpListener<HttpBaseBean<GoodsAttributeBean>>() {

            @Override
            public void onHttpStart(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
            }

            @Override
            public void onHttpSuccess(HttpBaseBean<GoodsAttributeBean> entity) {
                if (HttpUtils.isOK(entity)) {
                    // The bean is stored before fillData runs, and fillData re-checks it for null.
                    goodsAttributeBean = entity.getData();
                    fillData();
                } else {
                    ToastUtils.showToast("获取商品信息失败");
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("获取商品信息失败");
            }
        });
        // The price-description text is applied only when the data is a String. A failure leaves
        // the layout's text in place and shows nothing.
        EasyHttp.get(this).api("/dictdata/price_des").request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean entity) {
                if (HttpUtils.isOK(entity)) {
                    try {
                        if (entity.getData() != null && entity.getData() instanceof String) {
                            binding.tvPriceDes.setText(entity.getData().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });

        // Collect status is fetched only for a logged-in user; otherwise isColl stays false and
        // the icon stays as laid out.
        if (AppUserConst.getInstance().isLogin()) {
            EasyHttp.get(this).api("/goods/getCollectStatus/" + goodsId).request(new OnHttpListener<HttpBaseBean<Integer>>() {
                @Override
                public void onHttpSuccess(HttpBaseBean<Integer> entity) {
                    try {
                        if (HttpUtils.isOK(entity)) {
                            // Data 1 means collected and any other number means not collected.
                            // Null data throws on unboxing; the catch leaves the icon unchanged.
                            if (entity.getData() == 1) {
                                isColl = true;
                            } else {
                                isColl = false;
                            }
                            if (isColl) {
                                ivColl.setImageDrawable(getDrawable(com.quaneza.viewutils.R.drawable.forum_personal_coll));
                            } else {
                                ivColl.setImageDrawable(getDrawable(com.quaneza.viewutils.R.drawable.forum_personal_uncoll));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHttpFail(Throwable throwable) {

                }
            });
        }
    }

    /**
     * 填充视图数据
     */
    private void fillData() {
        // Returns before touching any view, which also leaves the skeleton showing.
        if (goodsAttributeBean == null) {
            ToastUtils.showToast("获取商品信息失败");
            return;
        }

        // Each file URL is expanded by HtmlParser.fullImage. The banner and its photo viewer share
        // this one filePaths list.
        List<FilesBean> fileList = goodsAttributeBean.getFileList();
        List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            filePaths.add(HtmlParser.fullImage(fileList.get(i).getUrl()));
        }
        banner.setDelayTime(3000); // 每三秒切换图片
        banner.setImages(filePaths);
        // Tapping a slide opens the photo viewer on the whole banner album, at the tapped
        // position.
        banner.setOnBannerListener(position -> {
            // 处理点击事件
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("album", GsonUtil.toJson(filePaths));
            intent.putExtra("index", position);
            SkipHelper.getInstance().skip(this, intent);
        });
        // start is called after setImages and the listener so the first slide renders with the
        // loader already set.
        banner.start();
        // 商品详情
        initGoodsDetails();

        // 商品基本信息
        binding.tvShoppingPrice.setText(String.valueOf(goodsAttributeBean.getPriceNum()));
        binding.tvShoppingTitle.setText(goodsAttributeBean.getGoodsName());
        binding.tvShoppingSold.setText(String.valueOf(goodsAttributeBean.getSaledNum()));
        binding.tvShoppingExchange.setText(String.valueOf(goodsAttributeBean.getPriceNum()));

        if ("POINTS".equals(type)) {
            // On points pages, stock of zero or less turns the exchange button into a grey,
            // disabled sold-out label.
            if (goodsAttributeBean.getUnsaleNum() <= 0) {
                binding.tvExchange.setText("已售罄");
                binding.tvExchange.setBackgroundColor(getResources().getColor(com.wellatra.rccar.R.color.gray_un));
                binding.tvExchange.setEnabled(false);
            }
        }

        // Hidden here rather than at the end so the later sections still fill even if one of them
        // throws.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            skeletonScreen = null;
        }

        // 商品中包含了店铺信息
        String busName = goodsAttributeBean.getBusNickName();
        String shopLogo = goodsAttributeBean.getAvatar();
        // An empty business nickname hides the whole shop block.
        if (TextUtils.isEmpty(busName)) {
            // 商家信息被隐藏
            binding.layoutShopInfo.setVisibility(View.GONE);
        } else {
            binding.layoutShopInfo.setVisibility(View.VISIBLE);
            binding.tvShopName.setText(busName);
            // Loads the shop avatar URL when present; otherwise it loads the local logo drawable.
            // The same drawable is the placeholder while loading.
            Glide.with(this).load((!TextUtils.isEmpty(shopLogo) ? HttpUtils.getImageUrl(shopLogo) : com.quaneza.viewutils.R.drawable.logo_144))
                    .placeholder(com.quaneza.viewutils.R.drawable.logo_144)
                    .into(binding.ivShopLogo);
        }
        // 赠品
        if (goodsAttributeBean.getGifts() == null || goodsAttributeBean.getGifts().isEmpty()) {
            // No gifts, whether null or empty, hides the gift section.
            binding.viewGift.setVisibility(View.GONE);
        } else {
            binding.viewGift.setVisibility(View.VISIBLE);
            RecyclerView rvFreeGift = binding.rvFreeGift;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvFreeGift.setLayoutManager(layoutManager);
            FreeGiftRecyclerAdapter giftAdapter = new FreeGiftRecyclerAdapter(goodsAttributeBean.getGifts());
            rvFreeGift.setAdapter(giftAdapter);
        }

        String shoppingAddress = goodsAttributeBean.getShippingAddress();
        // With an address, only the province and city part is shown. With none, the logistics row
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(shoppingAddress)) {
            String truncateToProvinceAndCity = AddressTruncator.truncateToProvinceAndCity(shoppingAddress);
            binding.tvShoppingLogistics.setText("发货地：" + truncateToProvinceAndCity);
            binding.layoutTypeLogistics.setVisibility(View.VISIBLE);
        }

        // The local-stock label appears only when spotNum is positive.
        if (goodsAttributeBean.getSpotNum() > 0) { // 可现货
            binding.tvShoppingLocal.setVisibility(View.VISIBLE);
            String shopName = goodsAttributeBean.getBusNickName();
            // 自营店铺的现货可跳转到场地
            if (shopName != null && (shopName.contains("示例车行") || shopName.contains("示例小车行"))) {
                binding.tvShoppingLocal.setText("现货 ->前往场地");
                binding.tvShoppingLocal.setOnClickListener(v -> {
                    SkipHelper.getInstance().skipToMap(this, "示例车行赛车场");
                });
            } else {
                binding.tvShoppingLocal.setText("现货");
            }

        }
        double postage = goodsAttributeBean.getPostage();// 快递费
        // The freight row is always shown. A positive postage is formatted by doubleFormatRetain2,
        // and zero or less reads as free shipping.
        binding.tvShoppingFreight.setVisibility(View.VISIBLE);
        if(postage>0){
            binding.tvShoppingFreight.setText("快递费：￥" + SystemUtils.doubleFormatRetain2(postage));
        }else{
            binding.tvShoppingFreight.setText("快递费：免运费");
        }

    }

    /**
     * 修改透明度
     */
    public int changeAlpha(int color, float alpha) {
        // 分别取出颜色的红、绿、蓝分量
        int red = Color.red(color);
        // Alpha is scaled, not replaced. Color.WHITE has alpha 255, so 0.5 gives (int)127.5 = 127,
        // while the RGB channels pass through unchanged. A color that is already half transparent
        // fades from its own alpha.
        int green = Color.green(color);
        int blue = Color.blue(color);

        // 计算新的透明度值
        int newAlpha = (int) (Color.alpha(color) * alpha);

        // 构建一个新的颜色值
        return Color.argb(newAlpha, red, green, blue);
    }

    /**
     * 弹出更多系统弹窗
     */
    private void showMoreWindows() {
        // Building a dialog on a destroyed activity would fail, so the menu is skipped.
        if (isDestroyed()) {
            return;
        }
        Dialog bottomDialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View contentView = View.inflate(this, com.quaneza.viewutils.R.layout.layout_more_bottom, null);
        bottomDialog.setContentView(contentView);

        Window window = bottomDialog.getWindow();
        // A bottom sheet: full width, with height fitted to the grid's content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
        // Full width at the bottom, height fitted to the grid.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // RecyclerView 需要设置宽高
        // The dialog is shown before its RecyclerView is looked up and filled.
        bottomDialog.show();

        RecyclerView rvBottomMore = bottomDialog.findViewById(com.quaneza.viewutils.R.id.rv_bottom_more);
        // Four columns. The seven entries below lay out as a row of four and a row of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // 间距
        int spacingInPixels = PublicUtils.dip2px(this, 5);
        // Uses 5 dp spacing and 20 dp as the decoration's third argument, both converted to
        // pixels.
        rvBottomMore.addItemDecoration(new GridSpacingItemDecoration2(4, spacingInPixels, PublicUtils.dip2px(this, 20)));
        rvBottomMore.setLayoutManager(gridLayoutManager);
        List<GeneralDataBean> list = new ArrayList<>();
        //分享到微信,0：微信好友，-1：朋友圈",1:抖音好友,2:生成链接
        list.add(new GeneralDataBean("分享到微信", com.quaneza.viewutils.R.drawable.pay_weixin, 0));
        // Share entries use type codes 0, -1, 1 and 2. The codes are handed straight to
        // ShareUtils.shareMall.
        list.add(new GeneralDataBean("分享到朋友圈", com.quaneza.viewutils.R.drawable.img_weixin_pyq, -1));
        list.add(new GeneralDataBean("分享到抖音", com.quaneza.viewutils.R.drawable.login_type_douyin, 1));
        list.add(new GeneralDataBean("复制链接", com.quaneza.viewutils.R.drawable.share_link, 2));

        // Codes 3 to 5 are navigation entries handled by the click listener below.
        list.add(new GeneralDataBean("购物车", com.quaneza.viewutils.R.drawable.mall_nav_shopping, 3));
        list.add(new GeneralDataBean("全部订单", com.quaneza.viewutils.R.drawable.mall_my_allorder, 4));
        list.add(new GeneralDataBean("举报", com.quaneza.viewutils.R.drawable.bottom_report, 5));
        BottomMoreRecyclerAdapter adapter = new BottomMoreRecyclerAdapter(this, list);
        rvBottomMore.setAdapter(adapter);

        // Maps each entry's type code to an action and then always closes the sheet.
        adapter.addListener((position, generalDataBean) -> {
            GeneralDataBean bean = (GeneralDataBean) generalDataBean;
            HttpUtils.getMainUrl();
            //分享到微信,0：微信好友，-1：朋友圈",1:抖音好友,2:生成链接
            if (bean.getType() <= 2) {
                // "<= 2" covers every share code, including -1. The share carries the product id,
                // the cover image URL, the page type and the displayed title. It dereferences the
                // cover file, so product info must have loaded.
                new ShareUtils(this).shareMall(bean.getType(), String.valueOf(goodsId), HtmlParser.fullImage(goodsAttributeBean.getCoverFile().getUrl()), type, binding.tvShoppingTitle.getText().toString());
            } else if (bean.getType() == 3) {
                // Code 3 opens the cart page.
                InfoFragmentActivity.newInstance("购物车", this);
            } else if (bean.getType() == 4 || bean.getType() == -4) {
                // The all-orders entry opens a page titled with the entry's own title, with "3" as
                // its argument.
                InfoFragmentActivity.newInstance(bean.getTitle(), "3", this);
            } else if (bean.getType() == 5) {
                // 举报功能
                String goodsName = goodsAttributeBean == null ? "" : goodsAttributeBean.getGoodsName();
                // goodsName falls back to "" when product info never loaded, so reporting still
                // works.
                String title = "举报";
                // The report page receives "s|<goodsId>|<goodsName>" as both type and head title.
                String reportKey = "s|" + goodsId + "|" + goodsName;
                String headTitle = reportKey;
                // The report page gets "s|<goodsId>|<goodsName>" as both its type and its head
                // title. For example, id 12 with name "X" gives "s|12|X".
                MyInfoActivity.newInstance(title, reportKey, headTitle, this);
            }
            // Any entry closes the menu, including share entries after ShareUtils is started.
            bottomDialog.dismiss();
        });

        // The cancel view closes the sheet without any action.
        bottomDialog.findViewById(com.quaneza.viewutils.R.id.tv_cancle).setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
    }

    /**
     * 商品参数弹窗
     */
    private void showParameterWindows() {
        // Builds a bottom sheet listing the product's name/value parameters. When there is no
        // product or no parameter list, the sheet still opens with an empty list.
        Dialog myDialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View contentView = View.inflate(this, com.quaneza.viewutils.R.layout.layout_goods_parameter, null);
        myDialog.setContentView(contentView);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // RecyclerView 需要设置宽高
        myDialog.show();

        myDialog.findViewById(com.quaneza.viewutils.R.id.tv_close).setOnClickListener(v -> {
            myDialog.dismiss();
        });
        RecyclerView rvParameter = myDialog.findViewById(com.quaneza.viewutils.R.id.rv_parameter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvParameter.setLayoutManager(layoutManager);

        List<HomeListBean> listBeans = new ArrayList<>();
        // Each MallAttributeBean becomes one row, using its paramName as the title and its
        // paramValue as the description.
        if (goodsAttributeBean != null && goodsAttributeBean.getParamList() != null) {
            List<MallAttributeBean> paramList = goodsAttributeBean.getParamList();
            for (MallAttributeBean bean : paramList) {
                listBeans.add(new HomeListBean(bean.getParamName(), bean.getParamValue(), 0, null));
            }
            // 积分商品在参数前显示第一个规格的款式和兑换积分
            try {
                // Points products get two rows in front of the parameters, taken from the first
                // pattern. Because both are inserted at index 0, the pattern name ends up first
                // and the points cost second. A missing or empty pattern list is caught, so the
                // parameter rows still show.
                if ("POINTS".equals(type)) {
                    GoodsAttributeBean.GoodsPatternsBean bean = goodsAttributeBean.getGoodsPatterns().get(0);
                    listBeans.add(0, new HomeListBean("兑换积分", String.valueOf(bean.getPriceNum()), 0, null));
                    listBeans.add(0, new HomeListBean("商品款式", bean.getPatternName(), 0, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new adapter is built on every opening; no click listener is attached.
        GoodsParamRecyclerAdapter adapter = new GoodsParamRecyclerAdapter(this, listBeans);
        rvParameter.setAdapter(adapter);
    }

    /**
     * The pattern chosen in the chooser dialog. It outlives the dialog, so reopening it restores
     * this pattern. addShoppingCars and buy-now read its patternId and payNum.
     */
    GoodsAttributeBean.GoodsPatternsBean goodsPatternsBean;// 选中的商品规格

    /**
     * 加入购物车弹窗
     */
    private void initMallPopWindow() throws Exception {
        // Opens the pattern-and-quantity chooser at 75% of the screen height; for example, a 2400
        // px screen gives 1800 px. It dereferences goodsAttributeBean and needs at least one
        // pattern. Callers catch what it throws.
        Dialog myDialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme);
        View contentView = View.inflate(this, com.quaneza.viewutils.R.layout.layout_add_shopping_cars, null);
        myDialog.setContentView(contentView);

        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(this) * 0.75));

        RecyclerView rvMallType = myDialog.findViewById(com.quaneza.viewutils.R.id.rv_mall_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMallType.setLayoutManager(layoutManager);
        List<GoodsAttributeBean.GoodsPatternsBean> patterns = goodsAttributeBean.getGoodsPatterns();
        // The adapter works on the bean's own pattern list, so selection flags set here stay on
        // those objects between openings.
        CarsTypeRecyclerAdapter adapter = new CarsTypeRecyclerAdapter(this, patterns);
        rvMallType.setAdapter(adapter);

        // res[0]：购买数量，res[1]：库存上限
        int[] res = {1, 1};
        //购买数量
        TextView buyNumTv = myDialog.findViewById(com.quaneza.viewutils.R.id.shopping_num_tv);
        // res[0] is the purchase count and res[1] the stock cap. An array is used because the
        // lambdas below must change them. Each opening starts the count at 1.
        buyNumTv.setText(String.valueOf(res[0]));

        //增减数量
        ImageView decreaseTv = myDialog.findViewById(com.quaneza.viewutils.R.id.shopping_reduce_tv);
        ImageView increaseTv = myDialog.findViewById(com.quaneza.viewutils.R.id.shopping_add_tv);
        decreaseTv.setOnClickListener(v -> {
            // The count never drops below 1.
            if (res[0] > 1) {
                res[0] -= 1;
                buyNumTv.setText(String.valueOf(res[0]));
            } else {
                ToastUtils.showToast("低于最少购买数量");
            }
        });
        increaseTv.setOnClickListener(v -> {
            // The count cannot exceed the selected pattern's stock. With a stock of 0 or 1, every
            // tap shows the out-of-stock toast.
            if (res[0] < res[1]) {
                res[0] += 1;
                buyNumTv.setText(String.valueOf(res[0]));
            } else {
                ToastUtils.showToast("库存不足");
            }
        });

        TextView remarkTv = myDialog.findViewById(com.quaneza.viewutils.R.id.shopping_remark_tv);
        ImageView iv_img = myDialog.findViewById(com.quaneza.viewutils.R.id.iv_img);
        String imageUrl = HtmlParser.fullImage(goodsAttributeBean.getCoverFile().getUrl());
        // The cover image is shown in the header and reused as every row's thumbnail through
        // setImageUrl.
        ImageUtils.imageRound(this, imageUrl, iv_img, 3);
        // The overall stock text is set first and then replaced by the chosen pattern's stock in
        // both branches below.
        remarkTv.setText("库存 " + goodsAttributeBean.getUnsaleNum() + " 件");
        // 价格
        TextView tv_price = myDialog.findViewById(com.quaneza.viewutils.R.id.tv_price);
        if (goodsPatternsBean != null) {
            // Reopening restores the earlier choice. Its selected flag is moved by indexOf within
            // the current list, and its price, stock and cap are shown.
            adapter.itemSelected(patterns.indexOf(goodsPatternsBean));
            tv_price.setText(String.valueOf(goodsPatternsBean.getPriceNum()));
            remarkTv.setText("库存 " + goodsPatternsBean.getUnsaleNum() + " 件");
            res[1] = goodsPatternsBean.getUnsaleNum();
        } else { // 默认选中第一个规格
            // On the first opening the first pattern is chosen, with a purchase count of 1.
            goodsPatternsBean = patterns.get(0);
            adapter.itemSelected(0);
            tv_price.setText(String.valueOf(patterns.get(0).getPriceNum()));
            remarkTv.setText("库存 " + patterns.get(0).getUnsaleNum() + " 件");
            res[1] = patterns.get(0).getUnsaleNum();
            goodsPatternsBean.setPayNum(1);
        }
        adapter.setImageUrl(imageUrl);

        // Changing the pattern resets the count to 1 and caps it at the new pattern's stock. For
        // example, moving from a count of 3 to a pattern with stock 2 shows 1, and 2 is the most
        // allowed.
        adapter.addListener((position, o) -> {
            goodsPatternsBean = (GoodsAttributeBean.GoodsPatternsBean) o;
            tv_price.setText(String.valueOf(goodsPatternsBean.getPriceNum()));
            remarkTv.setText("库存 " + goodsPatternsBean.getUnsaleNum() + " 件");
            res[1] = goodsPatternsBean.getUnsaleNum();
            goodsPatternsBean.setPayNum(1);
            res[0] = 1;
            buyNumTv.setText(String.valueOf(res[0]));
        });

        // The current count is written into the chosen pattern before the request, because
        // addShoppingCars reads payNum. Status 1 closes the dialog. Other statuses show the server
        // message, and a network failure, reported as (null, -1), shows nothing.
        myDialog.findViewById(com.quaneza.viewutils.R.id.tv_add_ss).setOnClickListener(v -> {
            goodsPatternsBean.setPayNum(res[0]);
            addShoppingCars((entity, status) -> {
                if (status == 1) {
                    ToastUtils.showToast("已加入购物车");
                    myDialog.dismiss();
                } else if (entity != null) {
                    ToastUtils.showToast(entity.getMsg());
                }
            });
        });

        myDialog.findViewById(com.quaneza.viewutils.R.id.tv_buy).setOnClickListener(v -> {
            //购买,跳转订单提交
            if (!AppUserConst.getInstance().isLogin()) {
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                return;
            }
            goodsPatternsBean.setPayNum(res[0]);
            // Buy-now sends a fresh bean instead of the fetched one. It copies the price, type,
            // id, name, cover, pay type, gifts and postage, holds only the chosen pattern with its
            // count, and carries the promoter code. Order submission receives "GOODS|" followed by
            // this bean as JSON.
            GoodsAttributeBean buyNowBean = new GoodsAttributeBean();
            buyNowBean.setPriceNum(goodsAttributeBean.getPriceNum());
            buyNowBean.setPriceType(goodsAttributeBean.getPriceType());
            buyNowBean.setGoodsId(goodsAttributeBean.getGoodsId());
            buyNowBean.setGoodsName(goodsAttributeBean.getGoodsName());
            buyNowBean.setCoverFile(goodsAttributeBean.getCoverFile());
            buyNowBean.setPayType(goodsAttributeBean.getPayType());
            // 立即购买时的规格
            ArrayList<GoodsAttributeBean.GoodsPatternsBean> beansList = new ArrayList<>();
            beansList.add(goodsPatternsBean);
            // 立即购买的商品规格
            buyNowBean.setGoodsPatterns(beansList);
            buyNowBean.setGifts(goodsAttributeBean.getGifts());
            buyNowBean.setUserCode(promoteUserCode);
            buyNowBean.setPostage(goodsAttributeBean.getPostage());
            String content = "GOODS|" + GsonUtil.toJson(buyNowBean);
            InfoFragmentActivity.newInstance("提交订单", content, this);
            myDialog.dismiss();
        });
        // The dialog is shown only after every view and listener is set up.
        myDialog.show();
    }

    /**
     * 加入购物车
     */
    private void addShoppingCars(ResultCallBack callBack) {
        // The callback is not invoked when the user is logged out or no pattern is chosen, so the
        // caller's dialog stays open.
        if (!AppUserConst.getInstance().isLogin()) {
            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            return;
        }
        if (goodsPatternsBean == null) {
            ToastUtils.showToast("请选择商品款式");
            return;
        }
        // The body holds the Intent's product id, the chosen pattern's id, and its payNum as
        // "emptionNum".
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("patternId", goodsPatternsBean.getPatternId());
        map.put("emptionNum", goodsPatternsBean.getPayNum());

        EasyHttp.post(this).api("/goods/addToCart")
                .body(new JsonRequestBody(map))
                .request(new OnHttpListener<HttpBaseBean>() {

                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Loading is shown on start and hidden in onHttpEnd, which covers both
                        // outcomes.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean baseBean) {
                        if (callBack != null) {
                            // The server status is passed through unchanged, and the caller treats
                            // 1 as success.
                            callBack.onResult(baseBean, baseBean.getStatus());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        if (callBack != null) {
                            // A transport failure is reported as a null entity with status -1.
                            callBack.onResult(null, -1);
                        }
                    }

                });
    }

    /**
     * 布局商品详情
     */
    private void initGoodsDetails() {
        // The detail container is cleared first, so calling this again rebuilds the body instead
        // of appending to it.
        LinearLayout linearLayout = binding.linearLayout;
        linearLayout.removeAllViews();
        // Collects image URLs in display order for the full-screen viewer. Click handlers look up
        // their index at click time, when the list is complete; a repeated URL resolves to its
        // first index.
        List<String> picsList = new ArrayList<>();

        // HTML content takes priority. Only when it is empty are the detailFiles rendered instead.
        if (!TextUtils.isEmpty(goodsAttributeBean.getContent())) {
            // 提取标签中间的文本并提取出链接
            String content = goodsAttributeBean.getContent();
            List<ParsedElement> elements = new ArrayList<>();
            try {
                // 连续换行替换为空段落，单个换行去掉
                if (!TextUtils.isEmpty(content)) {
                    String newStr = HtmlParser.removeVideoNewLines(content);
                    // Two or more newlines become an empty paragraph, and single newlines are
                    // dropped. For example, "a\n\nb\nc" becomes "a</p><p></p><p>bc".
                    newStr = newStr.replaceAll("\\n{2,}", "</p><p></p><p>")
                            .replaceAll("\\n", "");
                    elements.addAll(HtmlParser.parseHtmlVideo(newStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the newline clean-up or parsing throws, the raw content is parsed instead.
                elements.addAll(HtmlParser.parseHtmlVideo(content));
            }

            for (ParsedElement element : elements) {
                // Each parsed element becomes a video player, a tappable image or a plain black 14
                // sp text view, in document order.
                if ("video".equals(element.getType())) {
                    String videoPath = HtmlParser.fullImage(element.getData().toString());
                    viewAddVideo(linearLayout, videoPath);
                } else if ("image".equals(element.getType())) {
                    String image = HtmlParser.fullImage(element.getData().toString());
                    // Each image is inflated from item_photo with its divider line hidden, and
                    // loaded with a cross-fade.
                    View itemView = LayoutInflater.from(this).inflate(com.wellatra.rccar.R.layout.item_photo, linearLayout, false);
                    ImageView photoView = itemView.findViewById(com.wellatra.rccar.R.id.pv_photo);
                    View viewLine = itemView.findViewById(com.wellatra.rccar.R.id.view_line);
                    viewLine.setVisibility(View.GONE);
                    Glide.with(this).load(image)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(photoView);
                    // 查看大图
                    photoView.setOnClickListener(v -> {
                        Intent intent = new Intent(this, PhotoActivity.class);
                        intent.putExtra("album", GsonUtil.toJson(picsList));
                        intent.putExtra("index", picsList.indexOf(image));
                        SkipHelper.getInstance().skip(this, intent);
                    });
                    // The view is added before its URL is recorded; both follow the same order, so
                    // indexes match.
                    linearLayout.addView(itemView);
                    picsList.add(image);
                } else {
                    TextView textView = new TextView(this);
                    textView.setText(element.getData().toString());
                    textView.setTextSize(14);
                    textView.setTextColor(Color.BLACK);
                    linearLayout.addView(textView);
                }
            }
        } else {
            List<FilesBean> filesBeanList = goodsAttributeBean.getDetailFiles();
            // Each file is classified by its URL's link type, and anything that is neither video
            // nor image is skipped. The try inside the loop means one bad entry does not stop the
            // rest.
            for (int i = 0; i < filesBeanList.size(); i++) {
                try {
                    FilesBean bean = filesBeanList.get(i);
                    if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                        String filePath = HtmlParser.fullImage(bean.getUrl());
                        if ("video".equals(HtmlParser.getLinkType(bean.getUrl()))) {
                            viewAddVideo(linearLayout, filePath);
                        } else if ("image".equals(HtmlParser.getLinkType(bean.getUrl()))) {
                            View itemView = LayoutInflater.from(this).inflate(com.wellatra.rccar.R.layout.item_photo, linearLayout, false);
                            ImageView photoView = itemView.findViewById(com.wellatra.rccar.R.id.pv_photo);
                            View viewLine = itemView.findViewById(com.wellatra.rccar.R.id.view_line);
                            viewLine.setVisibility(View.GONE);
                            Glide.with(this).load(filePath)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(photoView);
                            // 查看大图
                            photoView.setOnClickListener(v -> {
                                Intent intent = new Intent(this, PhotoActivity.class);
                                intent.putExtra("album", GsonUtil.toJson(picsList));
                                intent.putExtra("index", picsList.indexOf(filePath));
                                SkipHelper.getInstance().skip(this, intent);
                            });
                            linearLayout.addView(itemView);
                            // Image URLs are recorded in the same order as their views, as in the
                            // HTML branch.
                            picsList.add(filePath);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绑定视频布局
     */
    private void viewAddVideo(LinearLayout linearLayout, String imageUrl) {
        // Inflates one lazily prepared video player for the given URL and appends it to the
        // container. The player and its OrientationUtils are kept in lists for the lifecycle
        // callbacks.
        View contentView = LayoutInflater.from(this).inflate(com.wellatra.rccar.R.layout.item_video, linearLayout, false);
        StandardGSYVideoPlayer videoPlayer = contentView.findViewById(com.wellatra.rccar.R.id.detail_player);

        OrientationUtils orientationUtils = new OrientationUtils(this, videoPlayer);
        // Kept so onDestroy can release its listener.
        orientationUtilsList.add(orientationUtils);
        // The lazy setup defers preparing the video until playback, with caching enabled and an
        // empty title.
        videoPlayer.setUpLazy(imageUrl, true, null, null, "");
        //隐藏标题和返回按键
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            // Fullscreen opens the player in a window and lets OrientationUtils rotate the screen
            // for it.
            videoPlayer.startWindowFullscreen(this, false, true);
            orientationUtils.resolveByClick();
        });
        // 设置播放链接的tag
        int index = linearLayout.getChildCount() + 1;
        // The tag and position come from the child count before this view is added. For example,
        // with two children the third view gets 3, so each player in the container gets its own
        // tag.
        videoPlayer.setPlayTag("" + index);
        videoPlayer.setPlayPosition(index);

        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意、这个标志位是竖屏全屏的标志位
        videoPlayer.setAutoFullWithSize(false);
        //音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        videoPlayer.setShowFullAnimation(true);
        // 设置全屏是否有手势
        videoPlayer.setIsTouchWiget(false);
        //是否显示全屏流量提示
        videoPlayer.setNeedShowWifiTip(false);
        // Registered before it is added to the container; the lifecycle callbacks walk this list.
        videoPlayers.add(videoPlayer);
        linearLayout.addView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner is null when initView finished early for a bad product id.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            // Auto-play stops while the page is not visible and restarts in onStart.
            banner.stopAutoPlay();
        }
    }

    /**
     * 轮播图图片加载类
     */
    private static class GlideImageLoader extends ImageLoader {

        /**
         * Loads banner slides through Glide with a grey placeholder. It skips null arguments and
         * destroyed activities, where Glide would refuse the request, and it assumes the context
         * is an Activity.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context == null || path == null || imageView == null) {
                return;
            }
            if (((Activity) context).isDestroyed()) {
                return;
            }
            try {
                Glide.with(context).load(path).placeholder(com.quaneza.viewutils.R.drawable.bg_btn_gray).into(imageView);
            } catch (Exception e) {
                // Load errors are only logged, so one failed slide does not break the banner.
                LogUtil.d("GlideImageLoader", e.getMessage());
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every tracked player, then the shared manager, so no video keeps playing in the
        // background.
        for (int i = 0; i < videoPlayers.size(); i++) {
            StandardGSYVideoPlayer videoPlayer = videoPlayers.get(i);
            if (videoPlayer != null) {
                videoPlayer.onVideoPause();
            }
        }
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: each player resumes, then the shared manager.
        for (int i = 0; i < videoPlayers.size(); i++) {
            StandardGSYVideoPlayer videoPlayer = videoPlayers.get(i);
            if (videoPlayer != null) {
                videoPlayer.onVideoResume();
            }
        }
        GSYVideoManager.onResume();
    }

    /**
     * Every player created by viewAddVideo, in creation order.
     */
    List<StandardGSYVideoPlayer> videoPlayers = new ArrayList<>();

    /**
     * One entry per video player, released in onDestroy.
     */
    private final List<OrientationUtils> orientationUtilsList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player's media player is released first, then all videos globally, and then every
        // orientation listener is removed.
        for (int i = 0; i < videoPlayers.size(); i++) {
            StandardGSYVideoPlayer videoPlayer = videoPlayers.get(i);
            if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
                videoPlayer.getGSYVideoManager().releaseMediaPlayer();
            }
        }
        GSYVideoManager.releaseAllVideos();
        for (OrientationUtils orientationUtils : orientationUtilsList) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Toggles collection with an optimistic UI. The icon and isColl flip at once, and the same
     * request is sent whichever way they flip. Unlike the other requests, it uses the id from the
     * fetched bean.
     */
    private void goodsCollect() {
        if (goodsAttributeBean == null) {
            ToastUtils.showToast("获取商品信息失败");
            return;
        }
        if (!AppUserConst.getInstance().isLogin()) {
            ToastUtils.showToast("未登录，请前往登录");
            return;
        }
        int goodsId = goodsAttributeBean.getGoodsId();
        // Disabling the icon until onHttpEnd stops a second tap from flipping the state before
        // this request finishes.
        ivColl.setEnabled(false);
        setCollView();
        EasyHttp.get(this).api("/goods/collect/" + goodsId).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean entity) {
                // A non-OK response or a network failure flips the state back, so the icon returns
                // to what it showed before the tap.
                if (!HttpUtils.isOK(entity)) {
                    setCollView();
                }
                // The response is also handed to the shared result handler, whatever its status.
                HttpUtils.processHttpResult(entity);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                setCollView();
            }

            @Override
            public void onHttpEnd(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                ivColl.setEnabled(true);
            }
        });
    }

    /**
     * Shows the icon for the opposite of the current state, then flips isColl, so the icon and the
     * flag agree afterwards.
     */
    private void setCollView() {
        if (isColl) {
            ivColl.setImageDrawable(this.getDrawable(com.quaneza.viewutils.R.drawable.forum_personal_uncoll));
        } else {
            ivColl.setImageDrawable(this.getDrawable(com.quaneza.viewutils.R.drawable.forum_personal_coll));
        }
        isColl = !isColl;
    }

    /**
     * 车型规格选择适配器
     */
    public static class CarsTypeRecyclerAdapter extends RecyclerView.Adapter<CarsTypeRecyclerAdapter.ViewHolder> {

        /**
         * mList is the product bean's own pattern list. Selection flags are written straight onto
         * its elements.
         */
        Context mContext;
        List<GoodsAttributeBean.GoodsPatternsBean> mList;
        OnItemClickListener onItemClickListener = null;
        /**
         * One image URL shared by every row; setImageUrl must be called before rows bind.
         */
        String imageUrl;

        public CarsTypeRecyclerAdapter(Context context, List<GoodsAttributeBean.GoodsPatternsBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        /**
         * Clears every flag, marks one pattern, and redraws all rows. Exactly one pattern is
         * flagged afterwards.
         */
        public void itemSelected(int position) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelected(false);
            }
            mList.get(position).setSelected(true);
            notifyDataSetChanged();

        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_cars_type, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // Binding errors are swallowed per row, so one bad pattern leaves only that row
                // incomplete.
                holder.itemBind(position, mList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_cars;
            private TextView tv_cars_type;
            private TextView tv_cars_price;
            private LinearLayout itemLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(com.wellatra.rccar.R.id.layout_item);
                iv_cars = itemView.findViewById(com.wellatra.rccar.R.id.iv_cars);
                tv_cars_type = itemView.findViewById(com.wellatra.rccar.R.id.tv_cars_type);
                tv_cars_price = itemView.findViewById(com.wellatra.rccar.R.id.tv_cars_price);
            }

            @SuppressLint("NotifyDataSetChanged")
            public void itemBind(int position, GoodsAttributeBean.GoodsPatternsBean patternsBean) throws Exception {


                // The row's selected state follows the pattern's flag.
                itemLayout.setSelected(mList.get(position).isSelected());
                // The listener is told first, then the selection moves to this row. position is
                // captured at bind time and stays correct because every change redraws the whole
                // list.
                itemLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, mList.get(position));
                    }
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelected(false);
                    }
                    mList.get(position).setSelected(true);
                    notifyDataSetChanged();
                });

                tv_cars_type.setText(patternsBean.getPatternName());
                tv_cars_price.setText(String.valueOf(patternsBean.getPriceNum()));
                // Every row shows the same cover image, passed through fullImage again.
                ImageUtils.imageRound(mContext, HtmlParser.fullImage(imageUrl), iv_cars, 3);
            }
        }
    }

    /**
     * 参数RecyclerAdapter
     */
    public static class GoodsParamRecyclerAdapter extends RecyclerView.Adapter<GoodsParamRecyclerAdapter.ViewHolder> {

        Context mContext;
        List<HomeListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public GoodsParamRecyclerAdapter(Context context, List<HomeListBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.wellatra.rccar.R.layout.item_goods_param, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binds the title and description, then attaches a click handler that forwards to the
            // listener or logs when none is set.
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


        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_name;
            private TextView tv_value;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(com.wellatra.rccar.R.id.tv_name);
                tv_value = itemView.findViewById(com.wellatra.rccar.R.id.tv_value);
            }

            /**
             * Shows the parameter name as the title and its value as the description; errors are
             * swallowed.
             */
            public void itemBind(int position, HomeListBean listBean) {
                try {
                    tv_name.setText(listBean.getTitle());
                    tv_value.setText(listBean.getDes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
