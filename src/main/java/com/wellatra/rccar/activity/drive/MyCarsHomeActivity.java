package com.wellatra.rccar.activity.drive;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.adapter.DriveChooseCarRecyclerAdapter;
import com.wellatra.rccar.bean.ChooseCars;
import com.wellatra.rccar.databinding.ActivityMyCarsHomeBinding;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车库：当前用户的车辆列表
 */
public class MyCarsHomeActivity extends BaseActivity {
    private final List<ChooseCars> mlist = new ArrayList<>();
    private ActivityMyCarsHomeBinding binding;
    private DriveChooseCarRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMyCarsHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("我的车库");
        binding.iconAdd.setVisibility(View.GONE);
        binding.driveRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DriveChooseCarRecyclerAdapter(this, mlist, "我的车库");
        binding.driveRv.setAdapter(adapter);
        binding.layoutRefresh.setEnableLoadMore(false);
        binding.layoutRefresh.setOnRefreshListener(refreshLayout -> loadData());
        loadData();
    }

    private void loadData() {
        EasyHttp.get(this).api("/drive/listMyCar").request(new OnHttpListener<HttpBaseBean<List<ChooseCars>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<ChooseCars>> result) {
                if (HttpUtils.isOK(result) && result.getData() != null) {
                    mlist.clear();
                    mlist.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
                emptyViewShow();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                emptyViewShow();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                binding.layoutRefresh.finishRefresh();
            }
        });
    }

    private void emptyViewShow() {
        binding.viewEmpty.setVisibility(mlist.isEmpty() ? View.VISIBLE : View.GONE);
        binding.driveRv.setVisibility(mlist.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
