/*
 * Lists matches with pull-to-refresh and load-more, and opens a match's rounds screen on tap.
 * autoRefresh fires the refresh listener, which resets pageIndex to 0 and clears the list before
 * loadMainData. loadMainData appends ContentFillUtils data to the list shared with
 * MatchHomeAdapter and notifies it. Load-more raises pageIndex and appends the same source data
 * again. showEmptyView then updates the no-more-data flag and the empty view, and finishLoad
 * closes the running animation.
 */
package com.wellatra.rccar.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityMyLapsBinding;
import com.wellatra.rccar.match.bean.MatchListBean;
import com.wellatra.utils.ContentFillUtils;
import com.wellatra.utils.GsonUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchHomeActivity extends BaseActivity {

    private ActivityMyLapsBinding binding;
    private MatchHomeAdapter adapter;
    /**
     * Shared by reference with the adapter and only appended to by loads; a refresh clears it
     * first.
     */
    private final List<MatchListBean> list = new ArrayList<>();
    private SmartRefreshLayout layoutRefresh;
    /**
     * Stays 0 for the first page and goes up by one for each load-more request.
     */
    private int pageIndex = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMyLapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("赛事成绩");

        RecyclerView viewRv = binding.viewRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewRv.setLayoutManager(layoutManager);
        adapter = new MatchHomeAdapter(list);
        viewRv.setAdapter(adapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        // The reset comes before loading, so a refresh replaces the rows rather than appending to
        // them.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageIndex = 0;
            list.clear();
            loadMainData();
        });
        // Starts the refresh animation and fires the listener above, so the first load runs in the
        // Refreshing state, which finishLoad then closes.
        layoutRefresh.autoRefresh();

        // Passes the bean as JSON under "url" and its id under "ID"; HrnMatchActivity reads "ID"
        // as an int with a default of 0.
        adapter.addListener((position, obj) -> {
            MatchListBean bean = (MatchListBean) obj;
            Intent intent = new Intent(this, HrnMatchActivity.class);
            intent.putExtra("url", GsonUtil.toJson(bean));
            intent.putExtra("ID",bean.getId());
            startActivity(intent);
        });
    }

    private void loadMainData() {
        // The whole returned list is appended; each call adds the same source rows again.
        List<MatchListBean> data = ContentFillUtils.getNewMatchList();
        list.addAll(data);

        adapter.notifyDataSetChanged();

        showEmptyView();
    }

    private void showEmptyView() {
        // Any page after the first sets no-more-data, so one load-more call ends paging. For
        // example, pageIndex becomes 1 and the footer switches to its no-more state. A refresh at
        // page 0 resets the flag.
        if (pageIndex > 0) {
            layoutRefresh.setNoMoreData(true);
        } else {
            layoutRefresh.resetNoMoreData();
        }

        if (list.isEmpty()) {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.viewRv.setVisibility(View.GONE);
        } else {
            binding.viewEmpty.setVisibility(View.GONE);
            binding.viewRv.setVisibility(View.VISIBLE);
        }
        finishLoad();
    }

    private void loadMoreData() {
        pageIndex++;
        loadMainData();
    }

    /**
     * A refresh is finished and its no-more flag reset again, while load-more is finished and
     * keeps the flag just set.
     */
    private void finishLoad() {
        if (null != layoutRefresh) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * Request description for the relative path "eventresults/events". The headers map is flagged
     * with HttpHeader for the request library, and sport, count and offset are plain fields set
     * through setters.
     */
    private static final class EventsApi implements IRequestApi {

        @Override
        public String getApi() {
            return "eventresults/events";
        }

        @HttpHeader
        private HashMap<String, String> headers;

        private String sport;

        public void setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
        }

        public void setSport(String sport) {
            this.sport = sport;
        }

        private int count;

        public void setCount(int count) {
            this.count = count;
        }

        private int offset;

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
