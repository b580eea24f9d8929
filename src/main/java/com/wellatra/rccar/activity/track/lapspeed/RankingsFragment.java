/*
 * Shows a lap-time ranking for one track, fetched from the server with the track id taken from the
 * fragment arguments, plus a separate row for the current user's own result. initView sets up the
 * list, pull-to-refresh and click handlers, then starts the first request, and each refresh
 * repeats that request. The success handler refills the shared list, notifies the adapter, and
 * switches between the list and the empty view, and between the own-result row and its
 * placeholder. Tapping a ranking row opens a dialog built from that row's RankBean together with
 * trackName.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.track.adapter.RankListRecyclerAdapter;
import com.wellatra.rccar.activity.track.bean.RankBean;
import com.wellatra.rccar.activity.track.bean.RankListBean;
import com.wellatra.rccar.databinding.FragmentMyLapSpeedBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RankingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RankingsFragment extends BaseFragment {

    /**
     * trackId is the track id sent with the ranking request, and trackName is shown in the
     * car-info dialog. Both stay null when no arguments are set.
     */
    private String trackId;
    /**
     * This list is passed to the adapter when it is built; initData refills it in place and then
     * calls notifyDataSetChanged, rather than assigning a new list.
     */
    List<RankBean> list = new ArrayList<>();
    /**
     * Set in onCreateView before initView runs; initView and every request callback read it, so
     * none of them may run before inflation.
     */
    private FragmentMyLapSpeedBinding binding;
    private RankListRecyclerAdapter mAdapter;
    /**
     * Kept so finishLoad can end a running refresh; it stays null until initView runs, and
     * finishLoad checks for that.
     */
    private SmartRefreshLayout layoutRefresh;
    private String trackName;

    public RankingsFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param trackId Parameter 1.
     * @param trackName Parameter 2.
     * @return A new instance of fragment RankingsFragment.
     */
    public static RankingsFragment newInstance(String trackId, String trackName) {
        RankingsFragment fragment = new RankingsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back, or trackId and trackName stay null.
        args.putString("ARG_PARAM", trackId);
        args.putString("TRACKNAME", trackName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trackId = getArguments().getString("ARG_PARAM");
            trackName = getArguments().getString("TRACKNAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyLapSpeedBinding.inflate(inflater, container, false);
        // initView needs binding to be set, and it starts the first request right away, so each
        // new view loads fresh data.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        RecyclerView recyclerView = binding.rankListRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RankListRecyclerAdapter(getContext(), list);
        recyclerView.setAdapter(mAdapter);

        // Both the own-result row and its placeholder open the personal lap-speed screen, so it
        // can be reached whether or not a ranking exists.
        binding.linearLayout3.setOnClickListener(view -> {
            SkipHelper.getInstance().skip(getActivity(), new Intent(getActivity(), PersonalLapSpeedActivity.class));
        });
        binding.tvEmpty.setOnClickListener(view -> {
            SkipHelper.getInstance().skip(getActivity(), new Intent(getActivity(), PersonalLapSpeedActivity.class));
        });

        layoutRefresh = binding.layoutRefresh;
        // Only pull-to-refresh is enabled, because the whole ranking arrives in one response with
        // no paging; each refresh reruns initData.
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> initData());
        initData();

        // The adapter hands back the clicked row as an Object, which is cast to RankBean here;
        // showCarInfo returns early on null.
        mAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                RankBean bean = (RankBean) object;
                showCarInfo(bean);
            }
        });
    }

    private void initData() {

        // trackId is appended as is, so a null id is sent as the text "null".
        String url = "/counter/list4Order" + "?trackId=" + trackId;

        // The request is tied to this fragment; onHttpStart and onHttpEnd frame it with the
        // loading dialog, and onHttpEnd also stops any running refresh through finishLoad.
        EasyHttp.get(this)
                .api(url)
                .request(new OnHttpListener<HttpBaseBean<RankListBean>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<RankListBean> result) {
                        // When the result is not OK, nothing is touched, so the previous rows and
                        // visibility stay as they were.
                        if (HttpUtils.isOK(result)) {
                            try {
                                RankListBean data = result.getData();
                                List<RankBean> tmpRankList = data.getList();
                                // score holds the current user's own record, separate from the
                                // ranking rows.
                                RankBean myRank = data.getScore();
                                // An empty or null list clears the previous rows, so the ranking
                                // always matches the latest response.
                                list.clear();
                                if (tmpRankList != null) {
                                    list.addAll(tmpRankList);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Called after the list is rebuilt so that it checks the new size.
                                emptyViewShow();
                                if (myRank != null) {
                                    binding.linearLayout3.setVisibility(View.VISIBLE);
                                    binding.tvEmpty.setVisibility(View.GONE);

                                    binding.tvName.setText(myRank.getUserName());
                                    // The grade is shown with a seconds suffix, so a grade of 12.5
                                    // shows as 12.5s.
                                    binding.tvDriveTime.setText(myRank.getGrade() + "s");

                                    ImageUtils.imageRound(getContext(), myRank.getImageUrl(), binding.rankMyIcon, 25);

                                    if (tmpRankList != null && !tmpRankList.isEmpty()) {
                                        int index = -1;
                                        // The own rank is found by matching user names, and the
                                        // index is made 1-based. For example, a match at position
                                        // 0 shows 1 and a match at position 4 shows 5. With no
                                        // match, index stays -1 and the placeholder text is shown.
                                        for (int i = 0; i < tmpRankList.size(); i++) {
                                            if (TextUtils.equals(myRank.getUserName(), tmpRankList.get(i).getUserName())) {
                                                index = i;
                                                index++;
                                                break;
                                            }
                                        }
                                        if (index > 0) {
                                            binding.rankListNum.setText(String.valueOf(index));
                                        } else {
                                            binding.rankListNum.setText("暂无排名");
                                            binding.rankListNum.setTextSize(16);
                                        }
                                    } else {
                                        // With an own score but an empty or null ranking, the own
                                        // row is hidden and the placeholder shown, the same as
                                        // when there is no score.
                                        binding.rankListNum.setText("暂无排名");
                                        binding.rankListNum.setTextSize(16);
                                        binding.linearLayout3.setVisibility(View.GONE);
                                        binding.tvEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    binding.linearLayout3.setVisibility(View.GONE);
                                    binding.tvEmpty.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If reading the data throws, emptyViewShow shows whatever the
                                // list holds at that point, which may already be cleared.
                                emptyViewShow();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // On failure the list is left unchanged, so the empty view appears only if
                        // nothing was loaded before.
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
                        finishLoad();
                    }

                    // Shows the empty view in place of the RecyclerView exactly when the list has
                    // no rows.
                    private void emptyViewShow() {
                        if (list.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            binding.rankListRv.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            binding.rankListRv.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    private void finishLoad() {
        if (layoutRefresh != null) {
            // Only a running refresh or load-more is ended; in any other state nothing happens. A
            // finished refresh also resets the no-more-data flag.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    private void showCarInfo(RankBean bean) {

        // The dialog is built only while the host activity exists and is not destroyed, because
        // the dialog needs a live window.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (bean == null) return;

            Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_dimamount);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View dialogView = inflater.inflate(R.layout.layout_dialog_linearlayout, null);

            TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
            TextView confirm = dialogView.findViewById(R.id.dialog_confirm);
            LinearLayout viewLayout = dialogView.findViewById(R.id.view_layout);

            //屏幕宽度
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            // The dialog is 80% of the screen width; for example, a 1080 px screen gives an 864 px
            // dialog.
            lp.width = (int) (PublicUtils.getScreenWidth(getActivity()) * 0.8);
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setDimAmount(0.2f);

            dialogTitle.setText("车辆信息");
            confirm.setText("我知道了");

            // Rows are added in order: time (only when eventTime is positive), track, score, then
            // each part field that is not empty.
            long eventTime = bean.getEventTime();
            if(eventTime > 0) viewLayout.addView(getCardTxtInfo("时间", PublicUtils.getTimeYmdhms(eventTime)));
            viewLayout.addView(getCardTxtInfo("赛道", trackName));
            viewLayout.addView(getCardTxtInfo("成绩", bean.getGrade() + "s"));
            if(!TextUtils.isEmpty(bean.getChassis())) viewLayout.addView(getCardTxtInfo("车架", bean.getChassis()));
            if(!TextUtils.isEmpty(bean.getEscInfo())) viewLayout.addView(getCardTxtInfo("电调",bean.getEscInfo()));
            if(!TextUtils.isEmpty(bean.getServo())) viewLayout.addView(getCardTxtInfo("舵机", bean.getServo()));
            if(!TextUtils.isEmpty(bean.getMotor())) viewLayout.addView(getCardTxtInfo("电机",bean.getMotor()));
            if(!TextUtils.isEmpty(bean.getController())) viewLayout.addView(getCardTxtInfo("控制器", bean.getController()));
            if(!TextUtils.isEmpty(bean.getBattery())) viewLayout.addView(getCardTxtInfo("电池", bean.getBattery()));

            // Three rows means only the time, track and score rows; without a time, only two
            // base rows exist.
            if (viewLayout.getChildCount() <= (eventTime > 0 ? 3 : 2)) {
                // When no part field was added, one placeholder row is appended. For example,
                // eventTime 0 with no parts gives 2 children, and 2 <= 2, so the row is added.
                viewLayout.addView(getCardTxtInfo("其他信息",  "暂无"));
            }

            // Confirm only cancels the dialog; each tap on a ranking row builds a new dialog.
            confirm.setOnClickListener((view)-> dialog.cancel());
            dialog.setContentView(dialogView);
            dialog.show();
        }
    }

    /**
     * Builds one row of text as key, a full-width colon, then info. Horizontal padding is 20 dp
     * converted to pixels, while vertical padding is 10 raw pixels.
     */
    private TextView getCardTxtInfo(String key, String info) {
        TextView txtView = new TextView(getContext());
        txtView.setHint("一二三");
        txtView.setText(key + "：" + info);
        int padding = PublicUtils.dip2px(getContext(), 20);
        txtView.setPadding(padding, 10, padding, 10);
        return txtView;
    }

}
