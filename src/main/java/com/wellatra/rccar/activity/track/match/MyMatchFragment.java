/*
 * Shows a paged list of track contests in a RecyclerView inside a pull-to-refresh layout, and
 * sends each row's buttons to the sign-up, scores, details and video screens. Every load asks the
 * server for page 1 with a pageSize that grows by msgCount on load-more and resets on refresh. The
 * whole list is therefore refetched each time and replaces the shared list that the inner adapter
 * reads. Successful loads are also cached as JSON under a fixed MMKV key, and the end of each
 * request closes the loading dialog and the refresh or load-more spinner. The video button
 * requests the contest's camera URLs, then opens a recording player when all are plain MP4 files
 * and a live player otherwise.
 */
package com.wellatra.rccar.activity.track.match;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.track.LiveActivity;
import com.wellatra.rccar.activity.track.RecordingActivity;
import com.wellatra.rccar.activity.track.lapspeed.MatchProjectActivity;
import com.wellatra.rccar.activity.ui.ScanQRCodeActivity;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.bean.RecordVideoBean;
import com.wellatra.rccar.databinding.FragmentMatchBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyMatchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyMatchFragment extends BaseFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code passed when the scanner is started in openCameraScanQRCode.
     */
    public static final int QRCODE = 10001;

    private String mParam1;
    private String mParam2;
    private FragmentMatchBinding binding;
    private RecyclerView myMatchRv;
    private MatchRecyclerAdapter mAdapter;
    /**
     * Step by which pageSize grows on each load-more, and the floor it returns to after a failed
     * load.
     */
    private final int msgCount = 10;
    /**
     * Number of items asked for in one request; every request uses page 1, so this is the total
     * shown. It starts at 10, becomes 20 and then 30 after load-mores, and goes back to 10 on
     * pull-to-refresh.
     */
    private int pageSize = msgCount;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Backing list shared by reference with mAdapter; loadMainData replaces its contents and
     * entryContest edits items in place, each followed by an adapter notify call.
     */
    List<ContestInfo> list = new ArrayList<>();

    /**
     * The no-argument constructor lets the system recreate the fragment, so parameters travel in
     * the arguments bundle, as newInstance does.
     */
    public MyMatchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyMatchFragment.
     */
    public static MyMatchFragment newInstance(String param1, String param2) {
        // Arguments set here survive fragment recreation and are read back in onCreate.
        MyMatchFragment fragment = new MyMatchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned root to container;
        // initView runs before the return, so the first load starts during view creation.
        binding = FragmentMatchBinding.inflate(inflater, container,false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        myMatchRv = binding.myMatchRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myMatchRv.setLayoutManager(layoutManager);
        // The adapter holds the same list instance, so later changes only need a notify call, not
        // a new adapter.
        mAdapter = new MatchRecyclerAdapter(getContext(),list);
        myMatchRv.setAdapter(mAdapter);
        // Row taps open the contest detail screen with the contest id as a string; object is the
        // ContestInfo bound at that row.
        mAdapter.addListener((position, object) -> {
            InfoFragmentActivity.newInstance("赛事详情",String.valueOf(((ContestInfo)object).getContestId()),getActivity());
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more widens pageSize and refetches from page 1 rather than asking for a second
        // page.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();
        });
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Resets to one step, so a refresh after several load-mores shows only the first 10
            // again.
            pageSize = msgCount;
            loadMainData();
        });

        initViewSignin();

        loadMainData();
    }

    /**
     * Requests page 1 with the current pageSize and, on an OK response, replaces the list with the
     * returned items. On a non-OK response or a network failure the list is kept and pageSize
     * steps back one msgCount, never below it. For example, a load-more that raises pageSize to 30
     * and then fails leaves max(10, 20) = 20, so the next load-more asks for 30 again.
     */
    private void loadMainData(){
        EasyHttp.get(this)
                .api("/track/listContest?pageNum=" + 1
                        + "&pageSize=" + pageSize)
                .request(new OnHttpListener<HttpBaseBean<List<ContestInfo>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ContestInfo>> responseBean) {
                        if (HttpUtils.isOK(responseBean)){
                            List<ContestInfo> contestInfos = responseBean.getData();

                            list.clear();
                            list.addAll(contestInfos);

                            // Only successful results are cached, as JSON under
                            // track_contest_list.
                            MMKVUtils.putStringCache("track_contest_list",GsonUtil.toJson(contestInfos));
                        }else{
                            pageSize = Math.max(msgCount, pageSize - msgCount);
                            ToastUtils.showToast(responseBean.getMsg());
                        }
                        // Runs on both branches, so the empty view and the no-more-data flag match
                        // the list whether or not it changed.
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        pageSize = Math.max(msgCount, pageSize - msgCount);
                        emptyViewShow();
                    }

                    // The loading dialog shown here is hidden in onHttpEnd, which also stops
                    // whichever spinner started the request.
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

                    // Switches between the empty view and the RecyclerView, then decides whether
                    // load-more may continue: fewer items than requested means the server has none
                    // left. With pageSize 30 and 25 items returned, no-more-data is set; with
                    // exactly 30 it is reset.
                    private void emptyViewShow() {
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();

                        if (list.isEmpty()){
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            myMatchRv.setVisibility(View.GONE);
                        }else{
                            binding.viewEmpty.setVisibility(View.GONE);
                            myMatchRv.setVisibility(View.VISIBLE);
                        }

                        if (list.size() < pageSize){
                            layoutRefresh.setNoMoreData(true);
                        }else{
                            layoutRefresh.resetNoMoreData();
                        }
                    }
                });
    }

    //加载完成后，停止刷新或下拉
    private void finishLoad() {
        // Returns early when called before initView has assigned the layout.
        if (layoutRefresh == null) {
            return;
        }
        // Only the animation that is running is finished; finishing a refresh also clears the
        // no-more-data flag.
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }

    /**
     * Starting from 10, one load-more asks for 20 items of page 1.
     */
    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData();
    }

    private void initViewSignin() {
        binding.viewSignin.setOnClickListener(view -> {//立即签到
            // With the camera permissions already held, the scanner opens at once; otherwise
            // PermissionUtil's tips dialog is shown, and its button callback opens the scanner.
            if (EasyPermissions.hasPermissions(getContext(), PermissionUtil.PERMISSIONS_CAMERA_QRCode)){
                openCameraScanQRCode();
            }else{
                PermissionUtil.showRuleTipsDialog(getActivity(),
                        (dialogInterface, i) -> openCameraScanQRCode()
                        , "CAMERA");
            }
        });
    }

    private void openCameraScanQRCode() {
        Intent intent = new Intent(getContext(), ScanQRCodeActivity.class);
        // Started for a result through SkipHelper, with QRCODE as the request code.
        SkipHelper.getInstance().skipResult(getActivity(), intent, QRCODE);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // The base class sees every event first, null included; here only FRAGMENT_QRCODE events
        // are handled, by logging their message.
        super.onMessageEvent(event);
        if (event == null) return;
        if (event.getType() == MessageEvent.FRAGMENT_QRCODE) {
            LogUtil.d(event.getMessage());
        }
    }

    /**
     * Draws one row per ContestInfo from the shared list and forwards row taps to the listener set
     * through addListener.
     */
    class MatchRecyclerAdapter extends RecyclerView.Adapter<MatchRecyclerAdapter.ViewHolder>{

        Context mContext;
        List<ContestInfo> mList;
        OnItemClickListener onItemClickListener = null;

        public MatchRecyclerAdapter(Context context, List<ContestInfo> list) {
            this.mContext = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_match, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // itemBind sets the controls' text, visibility and listeners for this contest, since a
            // recycled holder keeps what its last contest set.
            holder.itemBind(position,mList.get(position));
            // The listener captures position at bind time; with no listener set, the tap is only
            // logged.
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,mList.get(position));
                }else{
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener){
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView iv_img;
            private final TextView tv_title;
            private final TextView tv_second_title;
            private final TextView tv_time;
            private final TextView tv_people_num;
            private final TextView tv_signup;
            private final TextView tv_goto_live;
            private final TextView tv_scores;

            public ViewHolder(View view) {
                super(view);
                iv_img = view.findViewById(R.id.iv_img);
                tv_title = view.findViewById(R.id.tv_title);
                tv_time = view.findViewById(R.id.tv_time);
                tv_people_num = view.findViewById(R.id.tv_people_num);
                tv_signup = view.findViewById(R.id.tv_signup);
                tv_goto_live = view.findViewById(R.id.tv_goto_live);
                tv_scores = view.findViewById(R.id.tv_scores);
                tv_second_title = view.findViewById(R.id.tv_second_title);

            }

            /**
             * Any exception while binding is caught and printed, and the rest of the row stays as
             * it was.
             */
            public void itemBind(int position, ContestInfo contestInfo) {
                try {
                    String contestName = contestInfo.getContestName();
                    String secondName = contestInfo.getSecondName();

                    if (TextUtils.isEmpty(secondName)){
                        tv_second_title.setVisibility(View.GONE);
                    }else{
                        tv_second_title.setVisibility(View.VISIBLE);
                        tv_second_title.setText(secondName);
                    }

                    if (!TextUtils.isEmpty(contestName)){
                        if (!TextUtils.isEmpty(secondName)){
                            // The subtitle is cut out of the title only when it is longer than 3
                            // characters, and every occurrence is removed: "Spring Cup Final" with
                            // subtitle "Final" shows "Spring Cup ", while a 2-character subtitle
                            // stays in. The shortened name is also the title passed on by the
                            // scores and sign-up buttons.
                            if (secondName.length() > 3 && contestName.contains(secondName)) {
                                contestName =  contestName.replace(secondName, "");
                            }
                        }
                        tv_title.setText(contestName);
                    }

                    tv_people_num.setText(contestInfo.getSignNum() + "人");

                    // Defaults set before the status branches (sign-up shown, scores hidden), so a
                    // recycled row from a finished contest is reset.
                    tv_signup.setVisibility(View.VISIBLE);
                    tv_scores.setVisibility(View.GONE);

                    // Status 1 or 2 shows a disabled, grey sign-up button; 3 enables it with the
                    // default tint; 4 keeps it enabled but changes the text and greys it; 5 and
                    // above hide it and show the scores button instead. Values below 1 leave its
                    // enabled state, text and tint as earlier bound.
                    if (contestInfo.getStatus() == 1 || contestInfo.getStatus() == 2) {
                        tv_signup.setEnabled(false);
                        tv_signup.setText("立即报名");
                        tv_signup.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.gray_un));
                    }else if (contestInfo.getStatus() == 3) {
                        tv_signup.setEnabled(true);
                        tv_signup.setText("立即报名");
                        tv_signup.setBackgroundTintList(null);
                    }else if (contestInfo.getStatus() == 4) {
                        tv_signup.setEnabled(true);
                        tv_signup.setText("报名结束");
                        tv_signup.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.gray_un));
                    }else if (contestInfo.getStatus() >= 5) {
                        tv_signup.setEnabled(false);
                        tv_signup.setVisibility(View.GONE);
                        tv_scores.setVisibility(View.VISIBLE);
                        String title = contestName;
                        tv_scores.setOnClickListener(view -> {
                            Intent intent = new Intent(getActivity(), MatchProjectActivity.class);
                            // The id goes here as a String under CONTESTID, while the sign-up
                            // screen gets it as an int under contestId, so each receiver must read
                            // the matching type.
                            intent.putExtra("CONTESTID", String.valueOf(contestInfo.getContestId()));
                            intent.putExtra("TITLE", title);
                            SkipHelper.getInstance().skip(getActivity(),intent);
                        });
                    }

                    String title = contestName;
                    // Set for every status; a disabled or hidden button does not react to taps, so
                    // this fires only in the enabled states.
                    tv_signup.setOnClickListener(view -> {//立即报名
                        Intent intent = new Intent(getContext(), MatchSignUpActivity.class);
                        intent.putExtra("contestId",contestInfo.getContestId());
                        intent.putExtra("MATCH_TITLE",title);
                        SkipHelper.getInstance().skip(getActivity(),intent);
                    });

                    String contestDate = contestInfo.getContestDate();
                    String contestTime = contestInfo.getContestTime();
                    // Commas become "~", with the date on the first line and the time on the
                    // second. For example, "a,b" shows as "a~b". A null date or time shows as an
                    // empty line.
                    tv_time.setText((contestDate == null ? "" : contestDate.replace(",", "~"))  + "\n"+ (contestTime == null ? "" : contestTime.replace(",", "~")));

                    // The video button is wired for every status.
                    tv_goto_live.setOnClickListener(view -> {//去直播
                        gotoLive(contestInfo);
                    });

                    String bgImage = getBgImage(contestInfo.getFileUrl());
                    // With no image URL, any pending load is cleared and iv_img shows the placeholder.
                    if (!TextUtils.isEmpty(bgImage)) {
                        Glide.with(mContext)
                                .load(bgImage)
                                .placeholder(com.quaneza.viewutils.R.drawable.my_match)
                                .into(iv_img);
                    } else {
                        Glide.with(mContext).clear(iv_img);
                        iv_img.setImageResource(com.quaneza.viewutils.R.drawable.my_match);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            /**
             * Returns fileUrl as is when it starts with http (https included), prefixes the API
             * base from HttpUtils otherwise, and returns an empty string for null or empty input;
             * "/img/a.jpg" becomes the base URL followed by "/img/a.jpg".
             */
            private String getBgImage(String fileUrl) {
                if (!TextUtils.isEmpty(fileUrl)){
                    if (fileUrl.startsWith("http")){
                        return fileUrl;
                    }else{
                        return HttpUtils.getMainUrl() + fileUrl;
                    }
                }
                return "";
            }
        }
    }

    /**
     * Fetches the contest's camera URLs and picks a player from them. A null response, an empty
     * list, or a first entry that is empty or the text "null" shows a toast and stops.
     */
    private void gotoLive(ContestInfo contestInfo) {

        EasyHttp.get(this)
                .api("/track/listContestCamera?contestId=" + contestInfo.getContestId())
                .request(new OnHttpListener<HttpBaseBean<List<String>>>() {
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<String>> responseBean) {
                        if (responseBean == null || responseBean.getData().isEmpty()) {
                            ToastUtils.showToast("暂无比赛视频");
                            return;
                        }
                        String multimediaUrl = responseBean.getData().get(0);
                        if (multimediaUrl == null || multimediaUrl.isEmpty() || "null".equals(multimediaUrl)) {
                            ToastUtils.showToast("暂无比赛视频");
                            return;
                        }

                        // Blank and "null" entries are skipped but still rule out the recording
                        // player. all_mp4 stays true only if every entry contains .mp4 and not
                        // .m3u8: [a.mp4, b.mp4] opens RecordingActivity; [a.mp4, b.m3u8] opens
                        // LiveActivity with both; [a.mp4, ""] opens LiveActivity with only a.mp4.
                        List<FilesBean> filesList = new ArrayList<>();

                        boolean all_mp4 = true;
                        for (String url : responseBean.getData()) {
                            if (TextUtils.isEmpty(url) || "null".equals(url)){
                                all_mp4 = false;
                                continue;
                            }
                            FilesBean filesBean = new FilesBean();
                            filesBean.setUrl(url);
                            filesBean.setType("video");
                            filesList.add(filesBean);
                            if (!(url.contains(".mp4") && !url.contains(".m3u8"))) {
                                all_mp4 = false;
                            }
                        }

                        if (all_mp4) {//是mp4
                            List<RecordVideoBean> recordVideoBeans = new ArrayList<>();
                            for (FilesBean filesBean : filesList) {
                                // Each file becomes a recording entry with empty camera and random
                                // codes and the contest name as its label; the list goes as JSON
                                // with 0 as the second argument.
                                RecordVideoBean recordVideoBean = new RecordVideoBean();
                                recordVideoBean.setUri(filesBean.getUrl());
                                recordVideoBean.setCameraCode("");
                                recordVideoBean.setLiveName(contestInfo.getContestName());
                                recordVideoBean.setRandomCode("");
                                recordVideoBeans.add(recordVideoBean);
                            }

                            RecordingActivity.newInstance(contestInfo.getContestName(),0,GsonUtil.toJson(recordVideoBeans),getActivity());
                        } else {
                            // Mixed or stream URLs go to LiveActivity as JSON of the FilesBean
                            // list, each entry typed video, with 1 as the second argument.
                            LiveActivity.newInstance(
                                    contestInfo.getContestName(),
                                    1,
                                    GsonUtil.toJson(filesList),
                                    getActivity());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        // Closes the loading dialog whatever the outcome.
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Signs up for a contest. On an OK response it marks the row at position as signed (signStatus
     * 1), adds one to its count and redraws only that row; otherwise it toasts the server's
     * message. position must index the current list.
     */
    @Deprecated
    private void entryContest(int contestId,int position) {
        EasyHttp.get(this)
                .api("/track/entryContest?contestId=" + contestId)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean responseBean) {

                        if (HttpUtils.isOK(responseBean)){//报名成功
                            list.get(position).setSignStatus(1);
                            list.get(position).setSignNum(list.get(position).getSignNum() + 1);
                            if (mAdapter != null)
                                mAdapter.notifyItemChanged(position);

                            ToastUtils.showToast("报名成功");
                        }else{
                            ToastUtils.showToast(responseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Shows a two-choice dialog that back presses and outside taps cannot close, so one of its two
     * buttons must be used, and both only dismiss it.
     */
    private void cancleSignup(){

        // A one-element array lets the anonymous listener update the choice, since a captured
        // local must be effectively final.
        int[] selectedPosition = {0}; // 默认第一个选项被选中
        String[] options = {"1", "2"};

        // 使用AlertDialog.Builder
        new AlertDialog.Builder(getContext())
                .setTitle("取消报名")
                .setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 当用户选择一个选项时，更新所选位置
                        selectedPosition[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 用户点击了确定按钮
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 用户点击了取消按钮
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
        .show();

    }


    /**
     * Row data for one contest, filled from the listContest response and cached as JSON by
     * loadMainData. In itemBind, status picks the row's buttons, and entryContest updates
     * signStatus and signNum.
     */
    public static class ContestInfo{
        private int contestId;
        private String contestName; //比赛名
        private String contestDate;
        private String contestTime;
        private int signNum; //报名人数
        /**
         * In itemBind, 1 and 2 grey out sign-up, 3 enables it, 4 shows the closed text, and 5 and
         * up show the scores button.
         */
        private int status; //比赛状态
        private int signStatus; //签到状态
        /**
         * Either a full http URL or a path that getBgImage appends to the API base.
         */
        private String fileUrl; //文件地址
        /**
         * Removed from the displayed title when longer than 3 characters.
         */
        private String secondName; //副标题

        public int getContestId() {
            return contestId;
        }

        public void setContestId(int contestId) {
            this.contestId = contestId;
        }

        public String getContestName() {
            return contestName;
        }

        public void setContestName(String contestName) {
            this.contestName = contestName;
        }

        public String getContestDate() {
            return contestDate;
        }

        public void setContestDate(String contestDate) {
            this.contestDate = contestDate;
        }

        public String getContestTime() {
            return contestTime;
        }

        public void setContestTime(String contestTime) {
            this.contestTime = contestTime;
        }

        public int getSignNum() {
            return signNum;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getSecondName() {
            return secondName;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }
    }
}
