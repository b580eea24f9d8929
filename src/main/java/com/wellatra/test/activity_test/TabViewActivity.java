/*
 * Sets up a tabbed screen with a transparent status bar and links a ViewPager to its TabLayout
 * through SectionsPagerAdapter. It also reacts as the app bar collapses. The toolbar background
 * fades from clear to white in proportion to the scrolled distance. Within 100 pixels of full
 * collapse, the toolbar is shown and the status bar is set to light mode; otherwise the toolbar is
 * hidden and dark mode is set.
 */
package com.wellatra.test.activity_test;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.adapter.SectionsPagerAdapter;
import com.wellatra.rccar.databinding.ActivityTabViewBinding;
import com.jaeger.library.StatusBarUtil;

public class TabViewActivity extends BaseActivity {

    private ActivityTabViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentForImageView(this, null);
        binding = ActivityTabViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //添加数据,与TabLayout相关联
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);
        binding.tabs.setupWithViewPager(viewPager);

        //收缩监听
        binding.layoutAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // With a range of 500, an offset of -420 gives 520 > 500 and shows the toolbar,
                // while -350 gives 450 and hides it.
                if (Math.abs(verticalOffset) + 100 > totalScrollRange) {
                    //当appbar全部收缩的时候显示toolbar，并把状态栏改成白底黑字模式
                    binding.toolbar.setVisibility(View.VISIBLE);
                    StatusBarUtil.setLightMode(TabViewActivity.this);
                } else {
                    binding.toolbar.setVisibility(View.GONE);
                    StatusBarUtil.setDarkMode(TabViewActivity.this);
                }

                //当前的位置占总长度的比,用来做toolbar渐变
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                binding.toolbar.setBackgroundColor(changeAlpha(Color.WHITE, alpha));
            }
        });
    }

    /**
     * 改变颜色透明度.
     *
     * @param color   the color
     * @param fraction the alpha
     * @return the color with the changed alpha
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Scales the colour's own alpha and truncates: 255 * 0.5 = 127.5 becomes 127.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


}
