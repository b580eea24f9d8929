/*
 * Lists the user's mall orders in a pull-to-refresh RecyclerView. initView reads the title and
 * order type from the intent, binds the adapter to the shared mList and starts the first load.
 * Refresh and load-more both rerun initData, which replaces the whole list with the server result.
 * pageSize grows by msgCount on each load-more and is compared with the returned count to decide
 * whether more data may exist. emptyViewShow then toggles the empty view and finishes whichever
 * refresh or load animation is running.
 */
package com.wellatra.rccar.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.mall.adapter.MallOrderManagerAdapter;
import com.wellatra.rccar.activity.mall.bean.MallOrderBean;
import com.wellatra.rccar.databinding.ActivityMallOrderManagerBinding;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class MallOrderManagerActivity extends BaseActivity {
    private ActivityMallOrderManagerBinding binding;
    private SmartRefreshLayout layoutRefresh;
    private MallOrderManagerAdapter mallOrderManagerAdapter;
    /**
     * Passed to the adapter as read from the intent; it is null when the extra is absent.
     */
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏主题
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        binding = ActivityMallOrderManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = this.getIntent();
        String title = null;
        if(null != intent){
            title = intent.getStringExtra("TITLE");
            orderType = intent.getStringExtra("ORDER_TYPE");
            LogUtil.d("MallOrderManagerActivity = ", title, orderType);
        }
        // Falls back to the default header when the title extra is null or empty.
        setHeader(TextUtils.isEmpty(title) ? "订单管理" : title);
        RecyclerView viewRv = binding.viewRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewRv.setLayoutManager(layoutManager);
        // The adapter is given the same list instance that initData clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        mallOrderManagerAdapter = new MallOrderManagerAdapter(mList, this);
        mallOrderManagerAdapter.setOrderType(orderType);
        viewRv.setAdapter(mallOrderManagerAdapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        // Pull-to-refresh resets the expected size to one page before reloading.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            initData();
        });

        initData();
    }

    private void initData() {
        // The request carries no page or size parameter, so each call fetches the full result and
        // replaces mList.
        EasyHttp.get(this)
                .api("/goods/listCancel")
                .request(new OnHttpListener<HttpBaseBean<List<MallOrderBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MallOrderBean>> result) {
                        if(HttpUtils.isOK(result)){
                            // Clearing before adding keeps refresh and load-more from duplicating
                            // rows.
                            mList.clear();
                            mList.addAll(result.getData());
                            mallOrderManagerAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.showToast(result.getMsg());
                        }

                        // Runs on both success and server error, so the refresh state is finished
                        // either way; onHttpFail does the same for a failed request.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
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
                    }
                });
    }

    private void emptyViewShow() {
        // A result shorter than the expected size means nothing more is available. For example,
        // pageSize 20 with 14 orders disables load-more, while 20 orders keeps it enabled.
        if(mList.size() < pageSize){
            layoutRefresh.setNoMoreData(true);//将不会再次触发加载更多事件
        }else{
            layoutRefresh.resetNoMoreData();
        }

        if(mList.isEmpty()){
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.viewRv.setVisibility(View.GONE);
        }else{
            binding.viewEmpty.setVisibility(View.GONE);
            binding.viewRv.setVisibility(View.VISIBLE);
        }

        finishLoad();
    }

    /**
     * Page step; pageSize starts equal to this value.
     */
    private final int msgCount = 10;
    private int pageSize = 10;
    private final List<MallOrderBean> mList = new ArrayList<>();

    private void loadMoreData() {
        // For example, two load-mores raise pageSize from 10 to 30.
        pageSize += msgCount;
        initData();
    }

    /***
     * 列表加载完毕
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            // Only the gesture currently running is finished; in any other state nothing is
            // called.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                // 完成下拉刷新
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                // 完成加载更多
                layoutRefresh.finishLoadMore();
            }
        }
    }
}
