/*
 * Test screen with a back button that logs the phone model and starts push setup. It collects push
 * test messages from message events into a text buffer, which is copied into tv when tv is set. It
 * also holds paging logic for a refresh layout. Pull-to-refresh resets the page size to 10 and
 * load-more raises it by 10. loadMainData compares the loaded list with that size to decide
 * whether more data remains, and finishLoad then ends whichever animation is running.
 */
package com.wellatra.test.activity_test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.threesdk.PushHelper;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class EmptyActivity extends BaseActivity {
    private TextView tv;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Accumulates every push test message received; nothing clears it, so the displayed text only
     * grows.
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_icon).setOnClickListener(v -> {
            onBackPressed();
        });
        LogUtil.es("手机型号",SystemUtils.getPhoneType());

        PushHelper.getInstance(). initPush();
    }

    private final int msgCount = 10;
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Events of other types skip the append but still rewrite tv with the unchanged buffer.
        if (event == null) return;
        //显示测试推送
        if (event.getType() == MessageEvent.PUSH_TEST_DATA) {
            String msg = event.getMessage() == null ? "null" : event.getMessage();
            // A null message is shown as the text "null"; each message gets a newline, a dashed
            // separator and another newline, e.g. "hi" becomes "hi\n-----------------\n".
            sb.append(msg).append("\n").append("-----------------").append("\n");
        }
        if (tv != null) {
            tv.setText(sb.toString());
        }
    }

    /**
     * Dereferences layoutRefresh, so it must be called only after that field is assigned.
     */
    public void initRefreshLayout(){
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = 10;
            loadMainData();
        });
    }


    /**
     * Item count a load must reach to count as a full page: it starts at 10 and rises by 10 on
     * each load-more, e.g. 30 after two.
     */
    private int pageSize = 10;

    private void loadMainData() {
        List<Object> list = new ArrayList<>();

        // A list shorter than pageSize means the end was reached, so load-more is switched off;
        // with pageSize 30, 25 items set no-more-data and 30 reset it.
        if (list.size() < pageSize) {
            layoutRefresh.setNoMoreData(true);
        } else {
            layoutRefresh.resetNoMoreData();
        }
        finishLoad();
    }

    private void loadMoreData() {
        pageSize = pageSize + 10;
        loadMainData();
    }

    /**
     * Ends only the animation that matches the current state; after a refresh, the no-more-data
     * flag is cleared again so load-more works on the new data.
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == (layoutRefresh.getState())) {
                layoutRefresh.finishLoadMore();
            }
        }
    }
}
