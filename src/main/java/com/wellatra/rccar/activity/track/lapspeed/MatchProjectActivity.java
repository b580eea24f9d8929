/*
 * Shows the events of one contest as a pull-to-refresh list, then fetches each event's heats and
 * attaches them to that event's row. initView reads the contest id and title from the launching
 * intent, wires the adapter and refresh layout, and calls initData. initData replaces mList from
 * the event request, then getItemChildData sends one heat request per event through getLoopInfo.
 * mList is the adapter's own list, so every change to it is followed by a notify call. A click the
 * adapter reports at position 0 reloads that event's heats; any other click opens
 * MatchGroupActivity with the clicked heat.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.track.adapter.MatchProjectRecyclerAdapter;
import com.wellatra.rccar.activity.track.bean.MatchProjectBean;
import com.wellatra.rccar.activity.track.bean.SportsEventsBean;
import com.wellatra.rccar.databinding.ActivityMatchProjectBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchProjectActivity extends BaseActivity {
    // 数据
    public static final String CONTESTID = "CONTESTID";
    /**
     * Intent extra key for the optional header text; without it the header falls back to a fixed
     * title.
     */
    public static final String TITLE = "TITLE";
    private ActivityMatchProjectBinding binding;
    /**
     * Handed to the adapter by reference, so it is only cleared and refilled, never reassigned;
     * reassigning it would leave the adapter showing the old list.
     */
    private final List<SportsEventsBean> mList = new ArrayList<>();
    private MatchProjectRecyclerAdapter adapter;
    // layout
    private SmartRefreshLayout layoutRefresh;
    private String contestId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMatchProjectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // Both early returns leave adapter and layoutRefresh unset and send no request, so the
        // screen stays empty apart from the toast.
        if (intent == null) { ToastUtils.showToast("数据异常"); return;}
        contestId = intent.getStringExtra(CONTESTID);
        if (TextUtils.isEmpty(contestId)) {ToastUtils.showToast("数据异常");return;}
        title = intent.getStringExtra(TITLE);
        LogUtil.e(title,contestId);
        if (!TextUtils.isEmpty(title)) setHeader(title);
        else setHeader("比赛成绩");

        binding.pageTitle.setSelected(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new MatchProjectRecyclerAdapter(mList);
        binding.recyclerView.setAdapter(adapter);

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Only pull-to-refresh is used; each pull runs initData again, which reloads the whole
        // event list and every event's heats.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> initData());
        initData();
        // Position 0 carries an event bean whose heats are re-requested; any other position
        // carries a heat bean, so the casts depend on the adapter keeping that split.
        adapter.addListener((position, data) -> {
            if (position == 0) {// 组别加载
                getLoopInfo(((SportsEventsBean)data).getEventId());
            }else {
                MatchProjectBean bean = (MatchProjectBean)data;
                Intent groupIntent = new Intent(MatchProjectActivity.this, MatchGroupActivity.class);
                // The heat is passed as a JSON string under the key "content", so
                // MatchGroupActivity must parse it back with the same bean layout.
                groupIntent.putExtra("content", GsonUtil.toJson(bean));
                SkipHelper.getInstance().skip(MatchProjectActivity.this, groupIntent);
            }
        });
    }

    /**
     * Loads the contest's events; the loading dialog spans the request, and onHttpEnd also closes
     * the pull-to-refresh animation.
     */
    public void initData() {
        EasyHttp.get(this)
                .api("/contest/listEvent?contestId="+contestId)
                .request(new OnHttpListener<HttpBaseBean<List<SportsEventsBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<SportsEventsBean>> result) {
                        // When the result is not OK nothing is shown and the previous rows stay on
                        // screen.
                        if (HttpUtils.isOK(result)) {
                            {
                                List<SportsEventsBean> beans = result.getData();
                                // An empty or null event list keeps the previous rows and only
                                // shows a toast, so a refresh never clears the screen.
                                if (beans != null && !beans.isEmpty()) {
                                    mList.clear();
                                    mList.addAll(beans);
                                    // The list is redrawn as a whole here. Each row is then redrawn
                                    // by notifyItemChanged when its own heat request answers.
                                    adapter.notifyDataSetChanged();
                                    // Heat requests start only after mList is filled, because
                                    // getLoopInfo finds each event's row by searching mList.
                                    getItemChildData();
                                } else {
                                    ToastUtils.showToast("暂无报名信息");
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        // Guards against layoutRefresh being unset; initData itself is only called
                        // after initView assigns it.
                        if (null == layoutRefresh) return;
                        layoutRefresh.finishRefresh();
                    }

                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    // Event-list failures show no message; only onHttpEnd's dialog and refresh
                    // cleanup follow.
                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                    }
                });
    }

    /**
     * Sends all heat requests at once, one per event; answers can come back in any order, so each
     * callback finds its row by event id rather than by loop order.
     */
    private void getItemChildData(){
        for (SportsEventsBean bean : mList) {
            getLoopInfo(bean.getEventId());
        }
    }

    private void getLoopInfo(int eventId) {
        // This is the row of this event at request time, or -1 when the event is not in the list.
        // The fail and refused paths redraw only that row, and skip it on -1.
        int index = -1;
        // The loop does not stop at the first match, so if two beans share an event id, the later
        // one decides the index.
        for (SportsEventsBean bean: mList) {
            if (bean.getEventId() == eventId) {
                index = mList.indexOf(bean);
            }
        }
        // The anonymous listener can capture only an effectively final local, hence this copy.
        int finalIndex = index;
        EasyHttp.get(this)
                .api("/heat/listHeat?eventId="+eventId)
                .request(new OnHttpListener<HttpBaseBean<List<MatchProjectBean>>>() {
                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        // A failed heat request redraws the event's row so it can show its current
                        // state; the row's stored heats are left unchanged.
                        emptyViewShow();
                        if (finalIndex != -1) {
                            adapter.notifyItemChanged(finalIndex);
                        }
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MatchProjectBean>> result) {
                        // Success looks the event up again in the current mList instead of using
                        // finalIndex, so a refresh that replaced the list in the meantime still
                        // updates the right row, or none if the event is gone.
                        if (HttpUtils.isOK(result)) {
                            {
                                List<MatchProjectBean> beans = result.getData();
                                if (beans != null && !beans.isEmpty()) {// 刷新当前position的数据
                                    for (SportsEventsBean bean:mList) {
                                        if (bean.getEventId() == eventId) {
                                            // The heats are stored on the event bean itself, and
                                            // the adapter reads them from there when the row is
                                            // redrawn.
                                            bean.setProjectBeans(beans);
                                            adapter.notifyItemChanged(mList.indexOf(bean));
                                            break;
                                        }
                                    }
                                } else {
                                    for (SportsEventsBean bean:mList) {
                                        if (bean.getEventId() == eventId) {
                                            // No heats for this event: the row's shown state is
                                            // switched off and the row redrawn, so it does not
                                            // stay open with nothing under it.
                                            bean.setSort(false);// 关闭展示状态
                                            adapter.notifyItemChanged(mList.indexOf(bean));
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A refused request shows the server's message and redraws the row at
                            // the index found when the request was sent.
                            ToastUtils.showToast(result.getMsg());
                            if (finalIndex != -1) {
                                adapter.notifyItemChanged(finalIndex);
                            }
                        }
                        emptyViewShow();
                    }

                    // 界面为空标志
                    private void emptyViewShow() {
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }
}
