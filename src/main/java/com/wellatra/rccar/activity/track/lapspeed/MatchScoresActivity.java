/*
 * Shows a contest's score ranking as a pull-to-refresh list and opens a car-details dialog when a
 * row is tapped. initView checks the intent extras, sets up RankListRecyclerAdapter over mList and
 * the refresh layout, then calls initData. initData replaces mList from the score request,
 * switches between the empty view and the list, and ends the refresh through finishLoad. Rows are
 * numbered by their place in mList, so the server's order is the ranking shown. A tap passes the
 * row's MatchScoresBean to showCarInfo, which builds the dialog from lines made by getCardTxtInfo.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.bean.MatchScoresBean;
import com.wellatra.rccar.databinding.ActivityMatchScoresBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class MatchScoresActivity extends BaseActivity {
    // 数据
    public static final String CONTESTID = "CONTESTID";
    /**
     * Intent extra key for the optional title; it becomes the header and is reused as the track
     * line in the car dialog.
     */
    public static final String TITLE = "TITLE";
    private String contestId;
    private String title;
    private ActivityMatchScoresBinding binding;
    /**
     * Shared by reference with the adapter, which reads it on every bind, so it is refilled in
     * place and never reassigned.
     */
    private final List<MatchScoresBean> mList = new ArrayList<>();
    private RankListRecyclerAdapter adapter;
    // UI
    private SmartRefreshLayout layoutRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMatchScoresBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent == null) { ToastUtils.showToast("数据异常"); return;}
        contestId = intent.getStringExtra(CONTESTID);
        // Returning here leaves adapter and layoutRefresh null and sends no request.
        if (TextUtils.isEmpty(contestId)) {ToastUtils.showToast("数据异常"); return;}
        title = intent.getStringExtra(TITLE);
        LogUtil.e(title, contestId);
        if (!TextUtils.isEmpty(title)) setHeader(title);
        else setHeader("比赛成绩");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new RankListRecyclerAdapter(mList);
        binding.recyclerView.setAdapter(adapter);
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> initData());
        initData();
        // The adapter always passes the mList element at the tapped position, which makes this
        // cast hold.
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                showCarInfo((MatchScoresBean) data);
            }
        });
    }

    /**
     * Fetches the contest's scores; the loading dialog is shown on start and hidden with the
     * refresh in onHttpEnd.
     */
    public void initData() {
        EasyHttp.get(this)
                .api("/track/getContestScore?contestId="+contestId)
                .request(new OnHttpListener<HttpBaseBean<List<MatchScoresBean>>>() {
                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        // On failure the list keeps its earlier rows, so the empty view appears
                        // only if nothing had been loaded before.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MatchScoresBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            {
                                List<MatchScoresBean> beans = result.getData();
                                // An empty or null result keeps the previous rows, so a refresh
                                // with no scores does not clear the ranking.
                                if (beans != null && !beans.isEmpty()) {
                                    mList.clear();
                                    mList.addAll(beans);
                                    // Guards a null adapter, which is the state left when initView
                                    // returned early.
                                    if (adapter != null) adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A refused request shows the server's message and keeps the previous
                            // rows.
                            ToastUtils.showToast(result.getMsg());
                        }
                        emptyViewShow();
                    }

                    // 界面为空标志
                    private void emptyViewShow() {
                        // Shows exactly one of the two views: the empty view when mList has no
                        // rows, otherwise the list.
                        if (mList.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            binding.recyclerView.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        // Called on every request end so the pull-to-refresh animation never keeps
                        // spinning.
                        finishLoad();
                    }
                });
    }

    /**
     * Ends whichever gesture is running, judged by the layout's current state; if neither refresh
     * nor load-more is active, nothing changes.
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            //结束刷新
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // Clears any no-more-data flag after a refresh, so later loading starts from a
                // clean state.
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                //结束加载
                layoutRefresh.finishLoadMore();
            }
        }
    }

    private void showCarInfo(MatchScoresBean bean) {
        // No dialog is built for a null bean or after the activity has been destroyed, since a
        // dialog needs a live window.
        if (bean == null || isDestroyed()) return;
        Dialog dialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View inflate = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.layout_dialog_linearlayout, null);
        TextView tvTitle = inflate.findViewById(com.quaneza.viewutils.R.id.dialog_title);
        TextView tvConfirm = inflate.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
        LinearLayout layout = inflate.findViewById(com.quaneza.viewutils.R.id.view_layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px.
        lp.width = (int)(PublicUtils.getScreenWidth(this) * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setDimAmount((float) 0.2);
        tvTitle.setText("车辆信息");
        tvConfirm.setText("我知道了");
        layout.addView(getCardTxtInfo("时间", bean.getCreateTime()));
        // The header title from the intent may be null; string joining then shows the word null on
        // this line.
        layout.addView(getCardTxtInfo("赛道", title));
        // A "num" score is shown as a plain number of laps; any other type is treated as a lap
        // time, with "s" added after the grade.
        if ("num".equals(bean.getCountsType())) {
            layout.addView(getCardTxtInfo("类型", "圈数"));
            layout.addView(getCardTxtInfo("成绩", String.valueOf(bean.getGrade())));
        }else {
            layout.addView(getCardTxtInfo("类型", "圈速"));
            layout.addView(getCardTxtInfo("成绩", bean.getGrade()+"s"));
        }
        if (!TextUtils.isEmpty(bean.getChassis())) layout.addView(getCardTxtInfo("车架", bean.getChassis()));
        if (!TextUtils.isEmpty(bean.getEscInfo())) layout.addView(getCardTxtInfo("电调", bean.getEscInfo()));
        if (!TextUtils.isEmpty(bean.getServo())) layout.addView(getCardTxtInfo("舵机", bean.getServo()));
        if (!TextUtils.isEmpty(bean.getMotor())) layout.addView(getCardTxtInfo("电机", bean.getMotor()));
        if (!TextUtils.isEmpty(bean.getController())) layout.addView(getCardTxtInfo("控制器", bean.getController()));
        if (!TextUtils.isEmpty(bean.getBattery())) layout.addView(getCardTxtInfo("电池", bean.getBattery()));
        // Time, track, type and score lines are always added, so a count of 4 means none of the
        // six optional part lines was, and a placeholder line stands in.
        if (layout.getChildCount() <= 4) {
            layout.addView(getCardTxtInfo("其他信息", "暂无"));
        }
        // Only the confirm button closes the dialog in code; the dialog is built fresh on every
        // tap and not kept.
        tvConfirm.setOnClickListener((v) -> dialog.cancel());
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Builds one dialog line as "label：value" with a full-width colon, 20 dp of side padding and
     * 10 px above and below.
     */
    private TextView getCardTxtInfo(String title, String info) {
        TextView textView = new TextView(this);
        textView.setHint("一二三");
        textView.setText(title+"："+info);
        int padding = PublicUtils.dip2px(this, 20);
        textView.setPadding(padding, 10, padding, 10);
        return textView;
    }

    /**
     * Holds the activity's list by reference and adds rank numbers, medal icons and dividers on
     * top of it.
     */
    static class RankListRecyclerAdapter extends RecyclerView.Adapter<RankListRecyclerAdapter.ViewHolder> {
        List<MatchScoresBean> mList;
        OnItemClickListener onItemClickListener = null;

        public RankListRecyclerAdapter(List<MatchScoresBean> list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_turn_ls_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // The click listener is set again on each bind and reads mList at click time, using
            // the position captured when the row was bound.
            holder.itemView.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                }else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Only one listener is kept; a later call replaces it, and clicks with none set are only
         * logged.
         */
        public void addListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView rank_list_num;
            private final TextView tv_name;
            private final TextView tv_drive_time;
            private final View view_line;
            private final ImageView rank_list_icon;
            private final ImageView iv_rank_icon;
            public ViewHolder(View view) {
                super(view);
                rank_list_num = view.findViewById(R.id.rank_list_num);
                tv_name = view.findViewById(R.id.tv_name);
                tv_drive_time = view.findViewById(R.id.tv_drive_time);
                view_line = view.findViewById(R.id.view_line);
                rank_list_icon = view.findViewById(R.id.rank_list_icon);
                iv_rank_icon = view.findViewById(R.id.iv_rank_icon);
            }

            /**
             * Binds one ranked row; because holders are recycled, every view gets an explicit
             * value in every branch.
             */
            public void itemBind(int position, MatchScoresBean dataBean) {
                // Any exception during binding is printed and swallowed, leaving the row partly
                // bound instead of crashing the list.
                try {
                    // Rank is position plus one, e.g. position 0 shows "1".
                    rank_list_num.setText(String.valueOf(position + 1));
                    tv_name.setText(dataBean.getUserName());
                    // Lap-count scores are shown as plain numbers; lap times are formatted by
                    // PublicUtils.doubleFormat3 and get an "s" suffix.
                    if ("num".equals(dataBean.getCountsType())) tv_drive_time.setText(String.valueOf(dataBean.getGrade()));
                    else tv_drive_time.setText(PublicUtils.doubleFormat3(dataBean.getGrade())+"s");
                    // The divider is hidden only under the last row.
                    if (position == mList.size() - 1) view_line.setVisibility(View.GONE);
                    else view_line.setVisibility(View.VISIBLE);
                    // A non-empty image address loads a rounded avatar with radius 25 through
                    // ImageUtils.
                    if (!TextUtils.isEmpty(dataBean.getImageUrl()))
                        ImageUtils.imageRound(itemView.getContext(), dataBean.getImageUrl(), rank_list_icon, 25);
                    else {
                        // Without an address any earlier load is dropped and the layout's placeholder shows.
                        Glide.with(itemView.getContext()).clear(rank_list_icon);
                        rank_list_icon.setImageResource(R.drawable.img_placeholder_small);
                    }
                    // Positions 0 to 2 get the ls1, ls2 and ls3 medal images; other rows set the
                    // icon INVISIBLE, which keeps its space so names stay aligned.
                    iv_rank_icon.setVisibility(View.VISIBLE);
                    if (position == 0) iv_rank_icon.setImageResource(R.drawable.ls1);
                    else if (position == 1) iv_rank_icon.setImageResource(R.drawable.ls2);
                    else if (position == 2) iv_rank_icon.setImageResource(R.drawable.ls3);
                    else iv_rank_icon.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
