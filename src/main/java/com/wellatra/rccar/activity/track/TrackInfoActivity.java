/*
 * Shows a track's detail menu with three fixed entries and loads that track's data for the first
 * one. initView reads TRACKID, builds the list and fetches /track/getTrack/{trackid}; the success
 * callback stores the returned data as JSON in content. Tapping entry 0 opens InfoFragmentActivity
 * with that JSON, or starts another fetch if nothing has arrived yet. Entry 1 passes the track id
 * instead, and entry 2 only shows a notice.
 */
package com.wellatra.rccar.activity.track;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.adapter.BeginnerRecyclerAdapter;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.ActivityTrackInfoBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.TrackListBean;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackInfoActivity extends BaseActivity {
    private ActivityTrackInfoBinding binding;

    /**
     * Track id from the TRACKID extra; used in the request path and passed on for the plan entry.
     */
    private String trackid;
    /**
     * JSON of the fetched track data; null until a request succeeds.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityTrackInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("赛道详情/简介");
        Intent intent = getIntent();
        if(intent != null) {
            trackid = intent.getStringExtra("TRACKID");
        }

        RecyclerView recyclerView = binding.trackInfoRv;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        List<HomeListBean> dataSource = new ArrayList<>();
        // List order fixes the click positions: 0 intro, 1 plan, 2 panorama.
        dataSource.add(new HomeListBean("赛道简介", "0", com.quaneza.viewutils.R.drawable.track_info_bg1, InfoFragmentActivity.class));
        dataSource.add(new HomeListBean("赛道平面图", "0", com.quaneza.viewutils.R.drawable.track_info_bg2, InfoFragmentActivity.class));
        dataSource.add(new HomeListBean("赛道360全景", "0", com.quaneza.viewutils.R.drawable.track_info_bg3, InfoFragmentActivity.class));

        BeginnerRecyclerAdapter navigationImageAdapter = new BeginnerRecyclerAdapter(this, dataSource);
        recyclerView.setAdapter(navigationImageAdapter);

        navigationImageAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                HomeListBean bean = (HomeListBean) data;
                if (position == 0) {
                    // Until content arrives, the tap retries the request instead of opening an
                    // empty page.
                    if(content != null && !content.isEmpty()) {
                        InfoFragmentActivity.newInstance(bean.getTitle(), content, TrackInfoActivity.this);
                    } else {
                        ToastUtils.showToast("暂无内容，重新加载中...");
                        initData();
                    }
                } else if (position == 1) {
                    InfoFragmentActivity.newInstance(bean.getTitle(), trackid, TrackInfoActivity.this);
                } else if (position == 2) {
                    ToastUtils.showToast("敬请期待");
                }
            }
        });

        initData();
    }

    private void initData() {
        // Each call issues a new GET, and the loading dialog spans onHttpStart to onHttpEnd.
        EasyHttp.get(this)
                .api("/track/getTrack/" + trackid)
                .request(new OnHttpListener<HttpBaseBean<TrackListBean>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<TrackListBean> result) {
                        try {
                            // Serializing the data lets it be handed to InfoFragmentActivity as a
                            // single string.
                            TrackListBean bean = result.getData();
                            content = GsonUtil.toJson(bean);
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure, content is unchanged, so the next tap on entry 0 fetches again.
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
}
