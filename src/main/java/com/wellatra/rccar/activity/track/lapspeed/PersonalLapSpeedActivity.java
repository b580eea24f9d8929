/*
 * Shows the signed-in user's own lap records in a pull-to-refresh list and opens a detail dialog
 * for a tapped record. Every load, whether first, refresh or load-more, goes through initData,
 * which always asks for page 1 with a growing pageSize and replaces the whole list. The shared
 * pageSize and the refresh layout's state decide whether more data is offered, and finishLoad
 * stops whichever spinner is running when the request ends.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.track.adapter.PersonalLapSpeedAdapter;
import com.wellatra.rccar.activity.track.bean.ScoreData;
import com.wellatra.rccar.databinding.ActivityPersonalLapSpeedBinding;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class PersonalLapSpeedActivity extends BaseActivity {

    private ActivityPersonalLapSpeedBinding binding;

    private final int msgCount = 15;///数据一页请求数量
    /**
     * Total number of rows to ask for in one request, not the size of a single page; it grows by
     * msgCount on each load-more and is reset on refresh.
     */
    private int pageSize = msgCount;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Backs the adapter directly, so it is changed in place and followed by a notify call rather
     * than replaced.
     */
    private final ArrayList<ScoreData> list = new ArrayList<>();
    private PersonalLapSpeedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        binding = ActivityPersonalLapSpeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("个人记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PersonalLapSpeedAdapter(list);
        binding.recyclerView.setAdapter(adapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more and refresh both re-fetch from the first row; they differ only in how they set
        // pageSize first.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            initData();
        });
        initData();

        // The adapter hands back its item untyped, so it is cast to ScoreData before the dialog is
        // built.
        adapter.addListener((position, item) -> showCarInfo((ScoreData) item));
    }

    private void initData() {
        // pageNum is fixed at 1, so each response holds every record up to pageSize; with pageSize
        // 45 the server returns rows 1 to 45 at once.
        EasyHttp.get(this)
                .api("/counter/listMyRecord?pageNum=1&pageSize=" + pageSize)
                .request(new OnHttpListener<HttpBaseBean<List<ScoreData>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ScoreData>> result) {
                        if (HttpUtils.isOK(result)) {
                            final List<ScoreData> data = result.getData();
                            // Clearing before adding is needed because the response already holds
                            // the earlier rows; appending would show them twice.
                            list.clear();
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A rejected load-more gives back its extra size first.
                            if (RefreshState.Loading == layoutRefresh.getState()) pageSize -= msgCount;
                            ToastUtils.showToast(result.getMsg());
                        }
                        // Runs after both a good and a rejected response, so the empty view and
                        // no-more flag always follow the current list.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // On a network failure pageSize keeps its increase and the list is left as
                        // it was.
                        ToastUtils.showToast("获取失败");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // Stops the refresh or load-more spinner whichever way the request ended.
                        finishLoad();

                        hideLoadingDialog();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    private void emptyViewShow() {
                        try {
                            // A short answer means the server has nothing more: with pageSize 30
                            // and 22 rows returned, load-more is switched off; 30 rows keeps it
                            // on.
                            if (list.size() < pageSize) {
                                //数据全部加载完毕
                                layoutRefresh.setNoMoreData(true);
                            } else {
                                //还有更多的数据
                                layoutRefresh.resetNoMoreData();
                            }
                            if (list.isEmpty()) {
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                binding.recyclerView.setVisibility(View.GONE);
                            } else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                binding.recyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadMoreData() {
        // From 15 this becomes 30, and the next request fetches all 30 rows again.
        pageSize = pageSize + msgCount;
        initData();
    }

    /**
     * 刷新和加载更多动作停止
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            // Only the action in progress is finished; after a refresh the no-more flag is also
            // cleared.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * 显示车辆详细信息
     */
    private void showCarInfo(ScoreData data) {
        // Guards against building a dialog on an activity that has already been destroyed.
        if (isDestroyed()) {
            return;
        }
        if (data == null) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.DialogTheme_dimamount);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_linearlayout, null);
        TextView title = view.findViewById(R.id.dialog_title);
        TextView confirm_btn = view.findViewById(R.id.dialog_confirm);
        LinearLayout viewLayout = view.findViewById(R.id.view_layout);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 80 percent of the screen width, for example 864 pixels on a 1080-pixel
        // screen.
        params.width = (int) (PublicUtils.getScreenWidth(this) * 0.8);//Dialog显示的宽度
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setDimAmount(0.2f);
        title.setText("车辆信息");
        confirm_btn.setText("我知道了");

        viewLayout.addView(getCardTxtInfo("时间", PublicUtils.getTimeYmdHm(data.getEventTime())));
        viewLayout.addView(getCardTxtInfo("赛道", data.getTrackName()));
        // A grade of zero or less is shown as the starting-point label instead of a number.
        if (data.getGrade() <= 0.0) {
            viewLayout.addView(getCardTxtInfo("成绩", "起始点"));
        } else {
            viewLayout.addView(getCardTxtInfo("成绩", data.getGrade() + ""));
        }
        viewLayout.addView(getCardTxtInfo("车架", data.getChassis()));
        viewLayout.addView(getCardTxtInfo("电调", data.getEscInfo()));
        viewLayout.addView(getCardTxtInfo("舵机", data.getServo()));
        viewLayout.addView(getCardTxtInfo("电机", data.getMotor()));
        viewLayout.addView(getCardTxtInfo("控制器", data.getController()));
        viewLayout.addView(getCardTxtInfo("电池", data.getBattery()));

        confirm_btn.setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Builds one "name：value" row for the dialog; a null value shows as the text null through
     * string concatenation.
     */
    private TextView getCardTxtInfo(String name, String str) {
        TextView textView = new TextView(this);
        textView.setHint("一二三");
        textView.setText(name + "：" + str);
        final int padding = PublicUtils.dip2px(this, 20f);
        // Side padding is 20 dp converted to pixels, while the top and bottom padding of 10 is in
        // raw pixels.
        textView.setPadding(padding, 10, padding, 10);
        return textView;
    }
}
