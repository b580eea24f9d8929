/*
 * Shows a refreshable list of goods fetched from /goods/list4Promotion and returns the one the
 * user taps to the calling screen. onCreate inflates the view binding and then runs initView.
 * initView connects the list to an adapter that shares mList, hooks pull-to-refresh to initData
 * and starts the first load. On success a load replaces mList's contents, then the empty view is
 * toggled and, when the request ends, any refresh animation and the loading dialog are stopped. A
 * tap turns the chosen bean into JSON, puts it under the "PromoteOptionBean" extra with RESULT_OK
 * and finishes the activity.
 */
package com.wellatra.rccar.activity.forum.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityPromoteOptionBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class PromoteOptionActivity extends BaseActivity {
    /**
     * Shared by reference with the adapter and never reassigned, so changing its contents here and
     * then calling notifyDataSetChanged is what redraws the rows.
     */
    private final List<PromoteOptionBean> mList = new ArrayList<>();
    private ActivityPromoteOptionBinding binding;

    private PromoteOptionAdapter adapter;
    private SmartRefreshLayout layoutRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        // The binding must exist before initView runs, because initView and the later load
        // callbacks read rvPromote, layoutRefresh and viewEmpty from it.
        binding = ActivityPromoteOptionBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The header text means "Select promoted goods".
        setHeader("选择推广商品");
        RecyclerView rvPromote = binding.rvPromote;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPromote.setLayoutManager(layoutManager);
        adapter = new PromoteOptionAdapter(mList);
        rvPromote.setAdapter(adapter);
        // The listener hands back the bean at the tapped row. The cast is needed because its data
        // parameter is not typed as PromoteOptionBean.
        adapter.addListener((position, data) -> {
            Intent intent = new Intent();
            String json = GsonUtil.toJson((PromoteOptionBean) data);
            LogUtil.e(json);
            intent.putExtra("PromoteOptionBean",json);
            setResult(RESULT_OK, intent);
            finish();
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Pull-to-refresh reruns the same request. It is finishLoad, called from onHttpEnd, that
        // stops the refresh animation afterwards.
        layoutRefresh.setOnRefreshListener(refreshLayout -> initData());
        initData();
    }

    private void initData() {
        EasyHttp.get(this)
                .api("/goods/list4Promotion")
                .request(new OnHttpListener<HttpBaseBean<List<PromoteOptionBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<PromoteOptionBean>> result) {
                        try {
                            // Only a successful response with non-null data replaces the list.
                            // After a failed status or null data, the previous rows stay on
                            // screen.
                            if (HttpUtils.isOK(result)) {
                                List<PromoteOptionBean> data = result.getData();
                                if (data != null) {
                                    mList.clear();
                                    mList.addAll(data);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // This runs on every success path, so the empty view matches mList
                            // even when nothing was replaced.
                            emptyViewShow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            SystemUtils.crash(e);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        LogUtil.e(throwable.getLocalizedMessage());
                        LogUtil.d(throwable.getMessage());
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        finishLoad();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }
                });
    }

    private void emptyViewShow() {
        try {
            if (mList.isEmpty()) {
                binding.viewEmpty.setVisibility(View.VISIBLE);
                binding.rvPromote.setVisibility(View.GONE);
            } else {
                binding.viewEmpty.setVisibility(View.GONE);
                binding.rvPromote.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishLoad() {
        if (layoutRefresh == null) return;
        // After a pull-to-refresh this also clears any no-more-data state, and after a load-more
        // it only stops that animation. In any other state nothing is changed.
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }
}
