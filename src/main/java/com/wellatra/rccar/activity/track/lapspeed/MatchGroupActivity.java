/*
 * Shows the results of one race heat. The heat arrives as JSON in the CONTENT extra, and its
 * heatId drives a request for the heat's groups and rounds. Each round of each group becomes a
 * clickable tag in viewGroup, with a fixed final-results tag in front. Tapping a tag recolours it
 * and loads either the heat's final grades or that round's grades into the shared roundUsers list
 * shown by the RecyclerView. Tapping a row opens a dialog with the driver's details. Tag views and
 * tagBeans share one index, and the selection code relies on that.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.track.adapter.MatchGroupRecyclerAdapter;
import com.wellatra.rccar.activity.track.bean.GroupTagBean;
import com.wellatra.rccar.activity.track.bean.MatchGroupBean;
import com.wellatra.rccar.activity.track.bean.MatchProjectBean;
import com.wellatra.rccar.activity.track.bean.RoundUsersBean;
import com.wellatra.rccar.databinding.ActivityMatchGroupBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchGroupActivity extends BaseActivity {

    /**
     * Intent extra key whose value is a MatchProjectBean serialized as JSON.
     */
    public static final String CONTENT = "content";
    private ActivityMatchGroupBinding binding;
    /**
     * Parsed heat from the intent. It stays null when the extra is missing or unparsable, and then
     * no tags are built and no grades are requested.
     */
    private MatchProjectBean bean;

    /**
     * Final, and handed to the adapter once, so every reload must clear and refill this same
     * instance rather than replace it; the adapter would otherwise keep showing the old list.
     */
    private final List<RoundUsersBean> roundUsers = new ArrayList<>();
    private MatchGroupRecyclerAdapter adapter;
    /**
     * Index 0 is always the final-results entry, and each later entry is one round of one group,
     * in the same order as the child views of viewGroup.
     */
    private List<GroupTagBean> tagBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMatchGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();


        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.e("MatchGroupActivity", "数据异常");
            ToastUtils.showToast("数据异常");
            finish();
            return;
        }

        String content = intent.getStringExtra(CONTENT);
        LogUtil.d("MatchGroupActivity", "content = " + content);
        // A null or malformed extra yields a null bean, which switches the header to the generic
        // title below.
        bean = GsonUtil.fromJson(content, MatchProjectBean.class);
        if (bean == null) {
            setHeader("分组详情");
        } else {
            // For example, match name "Spring Cup" and heat name "Heat 2" give "Spring Cup - Heat
            // 2", used both in tvLoopName and in the header.
            String title = bean.getMatchName() + " - " + bean.getHeatName();
            binding.tvLoopName.setText(title);
            setHeader(title);
        }
        // 初始化
        initLoopData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created after the tag request is sent; the request is asynchronous, so
        // its callback runs after this setup finishes.
        adapter = new MatchGroupRecyclerAdapter(roundUsers);
        binding.recyclerView.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // The local variable shadows the bean field; only the tapped row's data is passed
                // on.
                RoundUsersBean bean = (RoundUsersBean) object;
                showCarInfo(bean);
            }
        });
    }

    /**
     * 创建分组标签数据
     */
    private void initLoopData() {
        // Without a heat there is no heatId, so the method exits and tagBeans stays empty; the
        // later score methods are only reached through tags built here.
        if (bean == null) return;
        String url = "/heat/listGroup?heatId=" + bean.getHeatId();
        EasyHttp.get(this)
                .api(url)
                .request(new OnHttpListener<HttpBaseBean<List<GroupTagBean>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<GroupTagBean>> bean) {
                        if (HttpUtils.isOK(bean)) {
                            List<GroupTagBean> data = bean.getData();
                            // Cleared before rebuilding so a repeated call does not append
                            // duplicate tags.
                            tagBeans.clear();
                            if (data != null && !data.isEmpty()) {
                                for (GroupTagBean beanIn : data) {
                                    List<GroupTagBean.RoundList> roundList = beanIn.getRoundList();
                                    // Groups without rounds produce no tag at all.
                                    if (roundList == null || roundList.isEmpty()) continue;
                                    for (GroupTagBean.RoundList round : roundList){
                                        GroupTagBean childBean = new GroupTagBean();
                                        // Group and round names are joined with no separator, e.g.
                                        // "A" and "R1" give "AR1".
                                        childBean.setGroupName(beanIn.getGroupName() + round.getRoundName());
                                        childBean.setGroupId(beanIn.getGroupId());
                                        childBean.setRoundId(round.getRoundId());
                                        tagBeans.add(childBean);
                                    }
                                }
                            }
                            // 添加最终成绩标签在集合头部
                            GroupTagBean finalBean = new GroupTagBean();
                            finalBean.setGroupName("最终成绩");
                            // The -1 group id and the head position mark this entry as the
                            // final-results tag; setTagSelected routes index 0 to getFinalScore
                            // instead of reading a roundId.
                            finalBean.setGroupId(-1);
                            tagBeans.add(0, finalBean);


                            // Old tag views are removed so that view positions keep matching
                            // tagBeans positions.
                            binding.viewGroup.removeAllViews();
                            LinearLayout.LayoutParams params;
                            TextView tv;
                            // Views are added in tagBeans order. For example, groups A (rounds R1,
                            // R2) and B (round R1) give the tags [final, AR1, AR2, BR1], and the
                            // view at index 2 maps to A's R2.
                            for (GroupTagBean tagBean : tagBeans) {
                                tv = new TextView(MatchGroupActivity.this);
                                params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                params.setMargins(5,0,10,0);
                                tv.setGravity(Gravity.CENTER);
                                tv.setLayoutParams(params);
                                tv.setText(tagBean.getGroupName());
                                tv.setTextSize(14f);
                                tv.setHint("轮次信息");
                                tv.setTextColor(Color.BLACK);
                                tv.setPadding(10,5,10,5);
                                binding.viewGroup.addView(tv);
                            }

                            // Runs only after the views exist, because it attaches listeners by
                            // child index and auto-selects the first tag.
                            initTagView();

                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("网络异常");
                        // roundUsers is still empty here, so the empty view is shown.
                        showEmptyView();
                    }
                });

    }

    /**
     * 获取最终成绩
     */
    private void getFinalScore() {
        // bean is non-null here, because this is only reached through a tag built after
        // initLoopData checked it.
        String url = "/heat/listHeatGrade?heatId=" + bean.getHeatId();
        EasyHttp.get(this).api(url)
                .request(new OnHttpListener<HttpBaseBean<List<RoundUsersBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<RoundUsersBean>> bean) {
                        if (HttpUtils.isOK(bean)) {
                            List<RoundUsersBean> data = bean.getData();
                            // A null data list keeps whatever rows the previous tab loaded.
                            if (data != null) {
                                roundUsers.clear();
                                roundUsers.addAll(data);
                                // The whole list was replaced, so a full refresh is signalled
                                // rather than item-level changes.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                        // Called after both success and error responses, so the list and the empty
                        // view reflect the current contents of roundUsers.
                        showEmptyView();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // roundUsers is not cleared on failure, so rows from the previously
                        // selected tab stay visible if there were any.
                        showEmptyView();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // Shows the loading dialog when the request starts; onHttpEnd below hides
                        // it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    private void showEmptyView() {
        // Visibility depends only on whether roundUsers has rows, not on which request last ran.
        if (roundUsers.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.viewEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.viewEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击效果
     */
    private void initTagView() {
        final LinearLayout mLlFlexbox = binding.viewGroup;

        //第一个填入的flexbox添加标记；点击切换tag，让对应数据显示
        for (int j = 0; j < mLlFlexbox.getChildCount(); j++) {
            // A per-iteration copy, because the lambda needs an effectively final value for the
            // tag's index.
            final int position = j;
            TextView textView = (TextView) mLlFlexbox.getChildAt(j);
            textView.setOnClickListener(view -> setTagSelected(position));
        }

        // Index 0 always exists because the final-results tag is always added, so this both
        // highlights it and triggers the first load.
        setTagSelected(0);
    }

    /**
     * 切换分组选中
     *
     * @param position 要切换为选中的TAG位置
     */
    private void setTagSelected(int position) {
        LinearLayout viewGroup = binding.viewGroup;
        // Repaints every tag, so exactly one tag carries the highlight colour and all the others
        // are black.
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            TextView childAt = (TextView) viewGroup.getChildAt(index);
            if (index == position) {
                childAt.setTextColor(ContextCompat.getColor(this, com.wellatra.rccar.R.color.color_main1));
            } else {
                childAt.setTextColor(Color.BLACK);
            }
        }

        if (position == 0) {
            getFinalScore();
            return;
        }
        // Every other index is a round tag whose roundId is looked up by the same position in
        // tagBeans.
        getGroupScore(position);
    }

    /**
     * 根据对应分组获取成绩
     */
    private void getGroupScore(int position) {
        // Depends on the view-to-tagBeans index match; e.g. position 3 in the earlier example
        // reads the roundId of group B's R1.
        int roundId = tagBeans.get(position).getRoundId();
        String url = "/heat/listRoundGrade?roundId=" + roundId;
        EasyHttp.get(this).api(url)
                .request(new OnHttpListener<HttpBaseBean<List<RoundUsersBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<RoundUsersBean>> bean) {

                        if (HttpUtils.isOK(bean)) {
                            List<RoundUsersBean> data = bean.getData();
                            if (data != null) {
                                roundUsers.clear();
                                roundUsers.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                        showEmptyView();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        showEmptyView();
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

    /**
     * 组装数据
     */
    public Map<String, List<RoundUsersBean>> processRaceData(List<RoundUsersBean> data) {
        // Buckets participants by group name in a HashMap, so the group order in the result is not
        // kept. The input list must not be null.
        Map<String, List<RoundUsersBean>> groupedData = new HashMap<>();

        for (RoundUsersBean participant : data) {
            String groupName = participant.getGroupName();
            if (!groupedData.containsKey(groupName)) {
                groupedData.put(groupName, new ArrayList<RoundUsersBean>());
            }
            groupedData.get(groupName).add(participant);
        }

        // 按名次排序，同组内
        for (List<RoundUsersBean> group : groupedData.values()) {
            // Sorts ascending by rank, but rank 0 goes last. For example, ranks [0, 3, 1] sort to
            // [1, 3, 0], and two zero ranks compare as equal.
            Collections.sort(group, new Comparator<RoundUsersBean>() {
                @Override
                public int compare(RoundUsersBean p1, RoundUsersBean p2) {
                    // RankLevel为0的排在最后
                    if (p1.getRankLevel() == 0 && p2.getRankLevel() != 0) {
                        return 1;
                    } else if (p1.getRankLevel() != 0 && p2.getRankLevel() == 0) {
                        return -1;
                    } else {
                        return Integer.compare(p1.getRankLevel(), p2.getRankLevel());
                    }
                }
            });
        }

        return groupedData;
    }

    /**
     * 赛车信息弹窗
     */
    private void showCarInfo(RoundUsersBean bean) {
        // A dialog cannot be attached to the window of an activity that is already destroyed.
        if (isDestroyed()) return;
        if (bean == null) return;
        Dialog dialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View contentView = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.layout_dialog_linearlayout, null);
        //初始化视图
        TextView dialogTitle = contentView.findViewById(com.quaneza.viewutils.R.id.dialog_title);
        TextView dialogConfirm = contentView.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
        LinearLayout viewLayout = contentView.findViewById(com.quaneza.viewutils.R.id.view_layout);

        //设置宽高
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 80% of the screen width; e.g. a 1080 px screen gives 864 px.
        params.width = (int) (PublicUtils.getScreenWidth(this) * 0.80);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setDimAmount(0.2f);
        dialogTitle.setText("个人信息");
        dialogConfirm.setText("我知道了");
        // 赛车手
        viewLayout.addView(getCardTxtInfo("赛车手", bean.getUserName()));
        // 排名
        int rankLevel = bean.getRankLevel();
        // Numeric rows appear only for positive values, so a zero rank, lap count or time is
        // hidden rather than shown as 0.
        if (rankLevel > 0)
            viewLayout.addView(getCardTxtInfo("排名", rankLevel + ""));
        // 圈数
        int circleNum = bean.getCircleNum();
        if (circleNum > 0)
            viewLayout.addView(getCardTxtInfo("圈数", String.valueOf(circleNum)));
        // 耗费时长
        long costTime = bean.getCostTime();
        if (costTime > 0)
            viewLayout.addView(getCardTxtInfo("耗费时长", SystemUtils.longToDouble(costTime)));

        // 平均时长
        long averageTime = bean.getAverageTime();
        if (averageTime > 0)
            viewLayout.addView(getCardTxtInfo("平均时长", SystemUtils.longToDouble(averageTime)));

        // 车架
        if (!TextUtils.isEmpty(bean.getChassis())) {
            viewLayout.addView(getCardTxtInfo("车架", bean.getChassis()));
        }
        // 电调
        if (!TextUtils.isEmpty(bean.getEscInfo())) {
            viewLayout.addView(getCardTxtInfo("电调", bean.getEscInfo()));
        }
        // 舵机
        if (!TextUtils.isEmpty(bean.getServo())) {
            viewLayout.addView(getCardTxtInfo("舵机", bean.getServo()));
        }
        // 电机
        if (!TextUtils.isEmpty(bean.getMotor())) {
            viewLayout.addView(getCardTxtInfo("电机", bean.getMotor()));
        }
        // 控制器
        if (!TextUtils.isEmpty(bean.getController())) {
            viewLayout.addView(getCardTxtInfo("控制器", bean.getController()));
        }
        // 电池
        if (!TextUtils.isEmpty(bean.getBattery())) {
            viewLayout.addView(getCardTxtInfo("电池", bean.getBattery()));
        }

        // Counts every child of view_layout, including the driver row, and appends a placeholder
        // row when the count is three or fewer.
        if (viewLayout.getChildCount() <= 3) {
            viewLayout.addView(getCardTxtInfo("其他信息", "暂无"));
        }

        // The confirm button just cancels the dialog; nothing is returned to the activity.
        dialogConfirm.setOnClickListener(view -> dialog.cancel());

        dialog.setContentView(contentView);
        dialog.show();
    }

    private TextView getCardTxtInfo(String title, String text) {
        TextView textView = new TextView(this);
        textView.setHint("一二三");
        // Each row reads as the title, a full-width colon, then the value.
        textView.setText(title + "：" + text);
        int dp20 = PublicUtils.dip2px(this, 20f);
        // Horizontal padding is 20 dp converted to pixels, while the vertical padding is a raw 10
        // pixels.
        textView.setPadding(dp20, 10, dp20, 10);
        return textView;
    }

    private void parseGroupInfo(String content) {
        // Needs a heat with columns and non-empty content; otherwise it returns without parsing.
        if (bean == null) return;
        if (TextUtils.isEmpty(content)) return;
        if (bean.getColumns() == null) return;

        Map<String, Object> periodNumMap = GsonUtil.fromJson(content, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Reads the "group_1" entry of the parsed JSON map and converts it to a MatchGroupBean.
        MatchGroupBean groupBean = GsonUtil.fromJson(periodNumMap.get("group_1"), MatchGroupBean.class);

    }


    public Map<String, List<RoundUsersBean>> processRaceData2(List<RoundUsersBean> data) {
        Map<String, List<RoundUsersBean>> groupedData = new HashMap<>();
        // 分组详情
        if (bean == null) return groupedData;
        if (bean.getColumns() == null) return groupedData;

        for (RoundUsersBean participant : data) {
            String groupName = participant.getGroupName();
            if (!groupedData.containsKey(groupName)) {
                groupedData.put(groupName, new ArrayList<RoundUsersBean>());
            }
            groupedData.get(groupName).add(participant);
        }

        // 按名次排序，同组内
        for (List<RoundUsersBean> group : groupedData.values()) {
            // Same ordering rule as processRaceData: positive ranks ascending, then rank 0 last.
            Collections.sort(group, new Comparator<RoundUsersBean>() {
                @Override
                public int compare(RoundUsersBean p1, RoundUsersBean p2) {
                    // RankLevel为0的排在最后
                    if (p1.getRankLevel() == 0 && p2.getRankLevel() != 0) {
                        return 1;
                    } else if (p1.getRankLevel() != 0 && p2.getRankLevel() == 0) {
                        return -1;
                    } else {
                        return Integer.compare(p1.getRankLevel(), p2.getRankLevel());
                    }
                }
            });
        }

        return groupedData;
    }
}
