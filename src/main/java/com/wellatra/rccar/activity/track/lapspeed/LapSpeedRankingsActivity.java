/*
 * Shows lap-speed rankings with one tab per track. The activity first wires a ViewPager2 to a
 * TabLayout, then requests the track list and appends a RankingsFragment tab for each track. Tab
 * titles and fragments live in two parallel lists that the tab mediator and the adapter both read
 * by position, so the two lists must grow together. A header icon opens the personal timer
 * management screen.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityLapSpeedRankingsBinding;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛道排行榜Activity
 */
public class LapSpeedRankingsActivity extends BaseActivity {

    private ActivityLapSpeedRankingsBinding binding;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Parallel to tabTitles, so index i in each list belongs to the same tab; the adapter serves
     * fragments from here by position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Kept as a field so that addTab can notify it of each insertion.
     */
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent and dark-styled before the layout is inflated.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        binding = ActivityLapSpeedRankingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Called only after setContentView, because initView reads its views from binding.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("赛道圈速排行榜");

        // The header icon is set inside a try, so a failure there still lets the tabs be built.
        try {
            setMoreIcon(com.quaneza.viewutils.R.drawable.img_timer2, PublicUtils.dip2px(this, 3.0F), view -> {
                //跳转到 个人计时管理界面
                SkipHelper.getInstance().skip(this, PersonalTimerManageActivity.class);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;

        // 设置ViewPager2适配器
        adapter = new MyPagerAdapter(this);
        // The adapter is attached while both lists are empty; tabs appear later as the request
        // returns.
        viewPager.setAdapter(adapter);

        // 连接TabLayout和ViewPager2
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(tabTitles.get(position))
        ).attach();

        // Runs after the mediator is attached, so each inserted item gets a tab titled from
        // tabTitles.
        initGetTab();
    }

    private void initGetTab() {
        // A loading dialog covers the request. A non-OK response toasts the server message, and a
        // transport failure toasts the exception message.
        EasyHttp.get(this)
                .api("/counter/listTrack")
                .request(new OnHttpListener<HttpBaseBean<List<ListTrackBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ListTrackBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<ListTrackBean> list = result.getData();
                            // An empty or missing track list leaves the pager with no tabs; a
                            // failed request does the same and shows its error message.
                            if (list == null || list.isEmpty()) return;
                            // Tracks are added in response order, so tab order follows the
                            // server's list; each numeric id is turned into a string for the
                            // fragment.
                            for (ListTrackBean bean : list) {
                                addNewTab(bean.getTrackName(), bean.getTrackId());
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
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

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Appends to both lists before notifying, so the adapter's count already includes the new
     * item. The third track, for example, is inserted at position 2.
     */
    private void addTab(String title, Fragment fragment) {
        tabTitles.add(title);
        fragments.add(fragment);
        adapter.notifyItemInserted(tabTitles.size() - 1);
    }

    /**
     * Called once per track, so the pager returns to page 0 after every insertion while the list
     * fills.
     */
    private void addNewTab(String title, int id) {
        // 添加Tab
        addTab(title, RankingsFragment.newInstance(String.valueOf(id), title));
        // 在添加Tab后，切换到第一页
        viewPager.setCurrentItem(0, true);
    }

    /**
     * Returns the fragments created in addNewTab by position, and takes its count from that list,
     * so it tracks exactly the tabs added so far.
     */
    private class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    /**
     * Parsed from each entry of the track-list response; this activity reads only trackId and
     * trackName.
     */
    static class ListTrackBean {
        /**
         * 赛道id
         */
        private int trackId;
        /**
         * 场地id
         */
        private int siteId;
        /**
         * 赛道名称
         */
        private String trackName;
        /**
         * 赛道编号
         */
        private int trackCode;
        /**
         * 赛道位置
         */
        private String address;
        /**
         * 在线数量
         */
        private int onLineNum;

        public int getTrackId() {
            return trackId;
        }

        public void setTrackId(int trackId) {
            this.trackId = trackId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getTrackName() {
            return trackName;
        }

        public void setTrackName(String trackName) {
            this.trackName = trackName;
        }

        public int getTrackCode() {
            return trackCode;
        }

        public void setTrackCode(int trackCode) {
            this.trackCode = trackCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getOnLineNum() {
            return onLineNum;
        }

        public void setOnLineNum(int onLineNum) {
            this.onLineNum = onLineNum;
        }
    }
}
