/*
 * Full-screen viewer that loads the image address from the AGREE_IMAGE extra into a single
 * ImageView with Glide. It sets a translucent dark-mode status bar, and its back icon closes the
 * screen.
 */
package com.wellatra.rccar.activity.webpage;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityAgreementImageBinding;
import com.jaeger.library.StatusBarUtil;

/**
 * 协议图片：显示 AGREE_IMAGE 指向的图片
 */
public class AgreementImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        ActivityAgreementImageBinding binding = ActivityAgreementImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        binding.backIcon.setOnClickListener(v -> finish());
        // Glide.with(this) ties the request to this activity's lifecycle, so the load stops when
        // the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("AGREE_IMAGE")).into(binding.ivAgree);
    }
}
