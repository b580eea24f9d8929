/*
 * Opens a shop's goods page from the shop name and a positive shop id in the intent, and closes
 * with a toast if either is missing. The header shows the shop name, and its more icon opens
 * MallShopInfoActivity with the same id and name. A MallCarsFragment for the shop is added to the
 * fragment container.
 */
package com.wellatra.rccar.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.EdgeToEdge;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.fragment.mallui.MallCarsFragment;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 店铺
 */
public class MallShopActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏主题
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        EdgeToEdge.enable(this);
        setContentView(com.wellatra.rccar.R.layout.activity_mall_shop);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if(null == intent){
            ToastUtils.showToast("店铺信息获取失败或已关闭");
            finish();
            return;
        }

        final String shopname = intent.getStringExtra("SHOPNAME");
        // The default of 0 makes a missing id fail the check below.
        final int shopid = intent.getIntExtra("SHOPID", 0);
        if(TextUtils.isEmpty(shopname) || shopid <= 0){
            ToastUtils.showToast("店铺信息获取失败或已关闭");
            finish();
            return;
        }

        LogUtil.e("MallShopActivity", "shopname: " + shopname + " shopid: " + shopid);
        setHeader(shopname);

        setMoreIcon(com.quaneza.viewutils.R.drawable.mall_shop, v -> {
            Intent shopDetailsIntent = new Intent(this, MallShopInfoActivity.class);
            shopDetailsIntent.putExtra("SHOPID", shopid);
            shopDetailsIntent.putExtra("SHOPNAME", shopname);
            SkipHelper.getInstance().skip(MallShopActivity.this, shopDetailsIntent);
        });
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate; this returns early in that case.
        if (getSupportFragmentManager().findFragmentById(com.wellatra.rccar.R.id.fragment_container) != null) return;
        // The fragment takes the shop id as a string.
        MallCarsFragment mallCarsFragment = MallCarsFragment.newInstance(shopname, String.valueOf(shopid));
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(com.wellatra.rccar.R.id.fragment_container, mallCarsFragment, null)
                .commit();
    }
}
