/*
 * Shows a points-mall screen. onCreate styles the status bar as translucent and dark, sets the
 * layout, then runs initView, which sets the header and builds the pager. The pager holds a single
 * MallPointsFragment titled with the points nav string, opens on page 0, and has swiping and
 * animated transitions turned off. A background image is loaded into pointsBgIv with Glide.
 */
package com.wellatra.rccar.activity.mall;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.noscrollviewpager.NewsPagerAdapter;
import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityMallBinding;
import com.wellatra.rccar.fragment.mallui.MallPointsFragment;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallActivity extends BaseActivity {

    private ActivityMallBinding binding;
    private NoScrollViewPager viewPager;// ViewPager

    private List<LinearLayout> listBottomNav = new ArrayList<>();//导航栏Item的List

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMallBinding.inflate(getLayoutInflater());
        // The binding must be assigned before initView, because setUpViewPager reads the pager and
        // image views from it.
        setContentView(binding.getRoot());

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("积分商城");

        setUpViewPager();
    }

    private void setUpViewPager() {
        viewPager = binding.viewPager;

        String points = getString(R.string.mall_nav_points);
        getString(R.string.mall_nav_cars);
        getString(R.string.mall_nav_shopping);
        getString(R.string.mall_nav_my);


        List<Fragment> listFragment = new ArrayList<>();
        // The points string is passed as both arguments of newInstance.
        listFragment.add(MallPointsFragment.newInstance(points,points));

        List<String> titles = new ArrayList<>();
        // Titles are added in the same order as the fragments, so entry 0 of each list belongs to
        // the same page; here each list has exactly one entry.
        titles.add(points);


        NewsPagerAdapter adapter = new NewsPagerAdapter(this, listFragment, titles);
        viewPager.setAdapter(adapter);
        // With one page in the adapter, index 0 is the only valid item.
        viewPager.setCurrentItem(0); //设置viewpager默认打开第几页
        viewPager.setScrollable(false); //设置viewpager不能滑动
        viewPager.setSmoothScroll(false); //设置viewpager不要滑动过渡效果

        // Glide loads the drawable asynchronously and ties the load to this activity.
        Glide.with(this)
                .load(R.drawable.mall_points_bg)
                .into(binding.pointsBgIv);
    }

    private void initNavBottom() {

        LinearLayout itemView1 = binding.layoutItem1;
        LinearLayout itemView2 = binding.layoutItem2;
        LinearLayout itemView3 = binding.layoutItem3;
        LinearLayout itemView4 = binding.layoutItem4;
        listBottomNav.clear();
        listBottomNav.add(itemView1);
        listBottomNav.add(itemView2);
        listBottomNav.add(itemView3);
        listBottomNav.add(itemView4);

        for (int i = 0; i < listBottomNav.size(); i++) {
            int index = i;
            listBottomNav.get(i).setOnClickListener(v -> {

                if (index > 1 && !AppUserConst.getInstance().isLogin()){
                    EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                    return;
                }

                //设置Nav Item的选择状态
                setNavViewSelected(index);
                //设置viewPager的切换页面
                viewPager.setCurrentItem(index);
            });
        }

        setNavViewSelected(1); //初始化底部索引为1的tabitem为被选中
    }

    private void setNavViewSelected(int index) {
        ColorStateList colorSelected = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.nav_bottom_selected2));
        ColorStateList colorUnselected = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.nav_bottom_unselected2));

        for (int i = 0; i < listBottomNav.size(); i++) {
            ImageView im = (ImageView) listBottomNav.get(i).getChildAt(0);
            TextView tv = (TextView) listBottomNav.get(i).getChildAt(1);
            if (index == i) {
                im.setImageTintList(colorSelected);
                tv.setTextColor(ContextCompat.getColor(this, R.color.nav_bottom_selected3));
            } else {
                im.setImageTintList(colorUnselected);
                tv.setTextColor(ContextCompat.getColor(this, R.color.forum_nav_bottom_text_color));
            }
        }
    }
}
