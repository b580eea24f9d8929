/*
 * Shows a shop's profile. The name comes from the intent, and the bond status, logo and licence
 * details are fetched from /business/getInfo for the shop id. On success the licence lines are
 * collected into the license buffer. They are drawn only when the user taps the licence link:
 * textToImage renders them to a bitmap with a tiled diagonal watermark, shown in an overlay that
 * hides on tap. The header's more icon opens a report screen keyed by shop id and name, and
 * another link opens MallGuaranteeActivity in its 7-day mode.
 */
package com.wellatra.rccar.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.bean.ShopInfoBase;
import com.wellatra.rccar.databinding.ActivityMallShopInfoBinding;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 店铺详情
 */
public class MallShopInfoActivity extends BaseActivity {
    private ActivityMallShopInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏主题
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        EdgeToEdge.enable(this);

        binding = ActivityMallShopInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Set in initView and read later by the request URL and the success callback in initData.
     */
    private String shopname;
    private int shopid;

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if(null == intent){
            ToastUtils.showToast("店铺信息获取失败或已关闭");
            finish();
            return;
        }

        shopname = intent.getStringExtra("SHOPNAME");
        shopid = intent.getIntExtra("SHOPID", 0);

        if(TextUtils.isEmpty(shopname) || shopid <= 0){
            ToastUtils.showToast("店铺信息获取失败或已关闭");
            finish();
            return;
        }

        setHeader(shopname);

        setMoreIcon(com.quaneza.viewutils.R.drawable.text_info_more_white, v -> {
            // The report key has the form "s|<id>|<name>", e.g. id 12 and name Foo give
            // "s|12|Foo"; the same key is passed twice.
            String reportKey = "s|" + shopid + "|" + shopname;
            MyInfoActivity.newInstance("举报", reportKey, reportKey, this);
        });

        //营业执照 图片
        ImageView ivPhoto = findViewById(com.wellatra.rccar.R.id.iv_photo);
        // Tapping the licence image hides it again.
        ivPhoto.setOnClickListener(v -> ivPhoto.setVisibility(View.GONE));

        //查看营业证照
        findViewById(com.wellatra.rccar.R.id.tv_photo).setOnClickListener(v -> {
            // license is read when the link is tapped; before the request succeeds it is empty,
            // and the bitmap holds only the watermark on a white background.
            Bitmap licenseBitmap = textToImage(license.toString(), 40, Color.BLACK, Color.WHITE, 20);
            ivPhoto.setImageBitmap(licenseBitmap);
            ivPhoto.setVisibility(View.VISIBLE);
        });

        //商品保证
        findViewById(com.wellatra.rccar.R.id.tv_goto_guarantee).setOnClickListener(v -> {
            Intent intent1 = new Intent(MallShopInfoActivity.this, MallGuaranteeActivity.class);
            intent1.putExtra("activity_type", MallGuaranteeActivity.TYPE_7DAY);
            SkipHelper.getInstance().skip(MallShopInfoActivity.this, intent1);
        });

        TextView tvShopName = findViewById(com.wellatra.rccar.R.id.tv_shop_name);
        tvShopName.setText(shopname);
        initData();
    }

    private void initData() {
        EasyHttp.get(this)
                .api("/business/getInfo?createUserId=" + shopid)
                .request(new OnHttpListener<HttpBaseBean<ShopInfoBase>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<ShopInfoBase> result) {
                        if(HttpUtils.isOK(result)){
                            ShopInfoBase shopInfo = result.getData();
                            if(null != shopInfo){
                                // A bond state of 1 shows paid and any other value shows unpaid.
                                SystemUtils.viewSetText(binding.tvBondStatus, shopInfo.getBondState() == 1 ? "已缴纳" : "未缴纳");

                                // Each field is followed by a blank line, and the buffer is
                                // appended to rather than replaced.
                                license.append(shopname).append("\n").append("\n");
                                license.append("企业名称：").append(shopInfo.getBusName()).append("\n").append("\n");
                                license.append("企业注册号：").append(shopInfo.getBusCode()).append("\n").append("\n");
                                license.append("企业法人：").append(shopInfo.getPersonName()).append("\n").append("\n");
                                license.append("住所：").append(shopInfo.getAddress()).append("\n").append("\n");
                                license.append("保证金：").append(shopInfo.getBond());

                                ImageUtils.imageRound(MallShopInfoActivity.this, shopInfo.getAvatar(), binding.ivShopLogo);
                            }
                        }
                    }

                    // On failure the views stay as laid out and no toast is shown.
                    @Override
                    public void onHttpFail(Throwable throwable) {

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
     * Filled by the success callback and read by the licence click.
     */
    private StringBuilder license = new StringBuilder();

    /**
     * Lays the text out at 90% of the screen width, pads it on every side, and draws a faint gray
     * watermark repeated on a grid across the whole image.
     */
    public Bitmap textToImage(String text, int textSizePx, int textColor, int bgColor, int padding) {

        int width = (int) (PublicUtils.getScreenWidth(this) * 0.9);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor); // 文字颜色
        textPaint.setTextSize(textSizePx); // 文字大小
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        StaticLayout staticLayout // 文字的布局
                = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);

        // For example, a layout width of 972 with padding 20 gives a bitmap 1012 pixels wide; the
        // height is the wrapped text height plus 40.
        int measuredWidth = staticLayout.getWidth() + padding * 2;
        int measuredHeight = staticLayout.getHeight() + padding * 2;

        LogUtil.d("measuredWidth", measuredWidth, "measuredHeight", measuredHeight);

        // The fallback size keeps createBitmap from receiving a zero or negative dimension.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            measuredWidth = width;
            measuredHeight = 600;
        }

        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(bgColor); // 背景色
        // Shifts the origin so the text starts inside the padding; the watermark below is drawn in
        // this shifted space too.
        canvas.translate(padding, padding);
        staticLayout.draw(canvas); // 文字

        Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(40);
        paint.setAlpha(64);//透明度[0-255] 透明到不透明
        paint.setTypeface(Typeface.DEFAULT); // 字体样式

        String watermarkText = "示例信息公示专用";

        float watermarkWidth = paint.measureText(watermarkText);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics(); // 用于测量字体的大小
        float watermarkHeight = fontMetrics.bottom - fontMetrics.top;

        // Tiles are one watermark width apart horizontally and 1.5 line heights apart vertically;
        // x stops at the layout width rather than the padded width.
        int gapX = (int) (watermarkWidth * 1f);
        int gapY = (int) (watermarkHeight * 1.5);
        for (int y = 0; y < measuredHeight; y += gapY) {
            for (int x = 0; x < width; x += gapX) {
                canvas.save();
                // save and restore around each rotation keep every tile rotated by -30 degrees
                // about its own anchor, instead of the rotations adding up.
                canvas.rotate(-30, x, y); //设置画布旋转角度
                // The baseline is pushed down by one line height so the first row's glyphs sit
                // below y.
                canvas.drawText(watermarkText, x, y + watermarkHeight, paint);
                canvas.restore();
            }
        }
        return bitmap;
    }

    /**
     * Static variant that centres the text within the full display width minus both paddings. The
     * bitmap is the full display width and tall enough for the wrapped text plus padding, and no
     * watermark is drawn.
     */
    public static Bitmap textToImage(Context context, String text, int textSize, int textColor, int backgroundColor, int padding) {
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);  // 文字颜色
        textPaint.setTextSize(textSize);  // 文字大小
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 若一行放不下这么多文字可以换行
        StaticLayout staticLayout  // 文字的布局
                = new StaticLayout(text, textPaint, width - padding * 2, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        Bitmap bmp = Bitmap.createBitmap(width, staticLayout.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(backgroundColor);
        canvas.translate(padding, padding);
        staticLayout.draw(canvas);

        return bmp;
    }
}
