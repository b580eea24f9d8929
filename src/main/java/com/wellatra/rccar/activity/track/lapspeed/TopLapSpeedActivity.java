/*
 * Shows a ranking menu whose first two entries are fixed links to the personal-record and
 * lap-ranking screens, followed by contests fetched from the server. The shared list holds both
 * kinds. initData keeps the first two entries and replaces everything after them with the latest
 * contests. A click at position 0 or 1 opens a fixed screen, and any other position opens
 * MatchProjectActivity for that contest. Paging grows pageSize while always asking for page 1, so
 * each load refetches the whole contest part.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.track.adapter.TopListRecyclerAdapter;
import com.wellatra.rccar.activity.track.match.MyMatchFragment;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.ActivityLapSpeedBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class TopLapSpeedActivity extends BaseActivity {

    private ActivityLapSpeedBinding binding;
    private TopListRecyclerAdapter adapter;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Step size for paging: the first request asks for this many contests, and each load-more asks
     * for this many more.
     */
    private final int msgCount = 15;

    private int pageSize = msgCount;

    /**
     * Indices 0 and 1 hold the fixed entries; contest entries follow from index 2.
     */
    private final ArrayList<HomeListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        // 设置黑色字体和图标色
        StatusBarUtil.setDarkMode(this);
        binding = ActivityLapSpeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("排行榜");

        RecyclerView rvHomeList = binding.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直
        rvHomeList.setLayoutManager(linearLayoutManager);
        // These two entries must stay at positions 0 and 1, because the click switch and the
        // trimming in initData both rely on that.
        list.add(new HomeListBean("我的记录", "个人圈速记录"));
        list.add(new HomeListBean("圈速排行Top", "单圈最佳"));
        adapter = new TopListRecyclerAdapter(list);
        rvHomeList.setAdapter(adapter);

        adapter.addListener((position, object) -> {
            HomeListBean bean = (HomeListBean) object;
            switch (position) {
                case 0:
                    SkipHelper.getInstance().skip(this, PersonalLapSpeedActivity.class);
                    return;
                case 1:
                    SkipHelper.getInstance().skip(this, LapSpeedRankingsActivity.class);
                    return;
            }
            // Only contest entries reach here; the contest id and title are passed as extras for
            // the match screen.
            Intent intent = new Intent(this, MatchProjectActivity.class);
            intent.putExtra("CONTESTID", bean.getId());
            intent.putExtra("TITLE", bean.getTitle());
            SkipHelper.getInstance().skip(this, intent);
        });

        try {
            // Any exception while setting the header icon is caught, so the rest of initView still
            // runs.
            setMoreIcon(com.quaneza.viewutils.R.drawable.img_timer2, PublicUtils.dip2px(this, 3), (v) -> {
                SkipHelper.getInstance().skip(this, PersonalTimerManageActivity.class);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();
        });
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // A refresh shrinks the request back to one step before reloading.
            pageSize = msgCount;
            initData();
        });

        initData();
    }

    private void loadMoreData() {
        // pageSize goes 15, 30, 45 and so on. Because pageNum stays 1, asking for 30 refetches the
        // first 15 contests together with the next 15.
        pageSize += msgCount;
        initData();
    }

    public void initData() {

        String url = "/track/listContest" + "?pageNum=1&pageSize=" + pageSize;

        EasyHttp.get(this)
                .api(url)
                .request(new OnHttpListener<HttpBaseBean<List<MyMatchFragment.ContestInfo>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MyMatchFragment.ContestInfo>> result) {
                        if (HttpUtils.isOK(result)) {

                            List<MyMatchFragment.ContestInfo> contestInfoList = result.getData();

                            // A null or empty result leaves the list as it was, so earlier contest
                            // entries stay on screen.
                            if(contestInfoList != null && !contestInfoList.isEmpty()) {

                                // Drops every contest entry while keeping the two fixed ones,
                                // before the new contests are appended.
                                if(list.size() > 2) {
                                    list.subList(2, list.size()).clear();
                                }

                                for (MyMatchFragment.ContestInfo contestInfo : contestInfoList) {

                                    String contestName = contestInfo.getContestName();
                                    HomeListBean homeListBean = new HomeListBean(contestName, contestInfo.getContestDate());
                                    homeListBean.setId(String.valueOf(contestInfo.getContestId()));
                                    homeListBean.setBgSrcUrl(contestInfo.getFileUrl());
                                    homeListBean.setSecondName(contestInfo.getSecondName());

                                    list.add(homeListBean);
                                }

                                if(adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                                // The raw contest list is cached as JSON under this key after each
                                // non-empty successful load.
                                MMKVUtils.putStringCache("track_contest_list", GsonUtil.toJson(contestInfoList));
                            }

                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Only a failed load-more undoes its growth. For example, a failed load at
                        // 30 returns pageSize to 15, so a retry asks for 30 again.
                        if (pageSize > msgCount && RefreshState.Loading == layoutRefresh.getState()) {
                            pageSize -= msgCount;
                        }
                        emptyViewShow();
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
                        finishLoad();
                    }

                    private void emptyViewShow() {
                        // list.size() includes the two fixed entries, which are not counted as
                        // contests here.
                        if (list.size() - 2 < pageSize) {
                            // For example, a request for 15 that returns 12 contests gives a list
                            // of 14, and 14 - 2 = 12 < 15, so load-more is turned off.
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }
                    }

                });
    }

    private void finishLoad() {
        if (layoutRefresh != null) {
            // Ends a running refresh (also clearing no-more-data) or a running load-more; in any
            // other state nothing happens.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

}
