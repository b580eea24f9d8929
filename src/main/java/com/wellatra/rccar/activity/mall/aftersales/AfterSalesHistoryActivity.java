/*
 * Opens the negotiation history for an after-sales order. It reads a JSON array of AfterSalesBean
 * from the "ORDER_HISTORY" intent extra and shows it in a vertical RecyclerView using
 * AfterSalesHistoryAdapter. If the extra is missing, a toast is shown and initView returns early.
 * If parsing or building the list throws, the empty view is shown in place of the list.
 */
package com.wellatra.rccar.activity.mall.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.mall.adapter.AfterSalesHistoryAdapter;
import com.wellatra.rccar.activity.mall.bean.AfterSalesBean;
import com.wellatra.rccar.databinding.ActivityAfterSalesHistoryBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class AfterSalesHistoryActivity extends BaseActivity {

    private ActivityAfterSalesHistoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityAfterSalesHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView because initView uses the binding and sets the header.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("协商历史");
        Intent intent = getIntent();

        if(intent == null) return;
        String orderHistory = intent.getStringExtra("ORDER_HISTORY");
        LogUtil.d("orderHistory",orderHistory);
        // Returning here skips the code that hides the bottom button.
        if(orderHistory == null){
            ToastUtils.showToast("暂无协商历史");
            return;
        }

        try {
            ArrayList<AfterSalesBean> list = GsonUtil.fromJson(orderHistory,new TypeToken<ArrayList<AfterSalesBean>>(){}.getType());
            RecyclerView viewRv = binding.viewRv;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            viewRv.setLayoutManager(layoutManager);
            AfterSalesHistoryAdapter adapter = new AfterSalesHistoryAdapter(list);
            viewRv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.viewRv.setVisibility(View.GONE);
        }

        // Reached after both a successful parse and a caught exception.
        binding.viewBottomBtn.setVisibility(View.GONE);

    }
}
