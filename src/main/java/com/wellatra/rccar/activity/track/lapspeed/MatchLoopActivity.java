/*
 * Lists sport events in a RecyclerView under a header taken from the TITLE extra, with
 * pull-to-refresh enabled and load-more disabled. Tapping an event sends a request for that
 * event's rounds, using the event id from the tapped item, and shows a loading dialog while the
 * request runs.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.track.adapter.MatchProjectRecyclerAdapter;
import com.wellatra.rccar.activity.track.bean.MatchProjectBean;
import com.wellatra.rccar.activity.track.bean.SportsEventsBean;
import com.wellatra.rccar.databinding.ActivityMatchLoopBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLoopActivity extends BaseActivity {

    /**
     * Intent extra keys: TITLE holds the header text and EVENTID holds an event id as a string.
     */
    public static final String TITLE = "TITLE";
    public static final String EVENTID = "EVENTID";
    private ActivityMatchLoopBinding binding;
    /**
     * Passed to the adapter as its backing list; this class never adds items to it itself.
     */
    private List<SportsEventsBean> mList = new ArrayList<>();
    private SmartRefreshLayout layoutRefresh;
    private MatchProjectRecyclerAdapter adapter;
    private String title;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMatchLoopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra(TITLE);
        // Stored as a string, while the tap handler uses the int id from the tapped item instead.
        eventId = getIntent().getStringExtra(EVENTID);
        setHeader(title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MatchProjectRecyclerAdapter(mList);
        binding.recyclerView.setAdapter(adapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        // Closes the refresh indicator at once; no data is requested here.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
        });
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                SportsEventsBean bean = (SportsEventsBean) object;
                // The request uses the id of the tapped event, not the EVENTID extra.
                getLoopInfo(bean.getEventId());

            }
        });

    }

    private void getLoopInfo(int eventId) {
        // For example, event 12 yields "/contest/listRound?eventId=12".
        String url = "/contest/listRound?eventId=" + eventId;
        EasyHttp.get(this)
                .api(url)
                .request(new OnHttpListener<HttpBaseBean<List<MatchProjectBean>>>() {


                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MatchProjectBean>> bean) {
                        // On an error response the server's message is toasted.
                        if (HttpUtils.isOK(bean)) {
                            List<MatchProjectBean> data = bean.getData();
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                        // Runs after both success and error responses, and also on failure below.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Shows the loading dialog when the request starts; onHttpEnd hides it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }

                    private void emptyViewShow() {
                    }
                });
    }
}
