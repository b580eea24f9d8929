/*
 * Shows the details of one contest, whose id is mParam2, inside a WebView built from server HTML.
 * onViewCreated calls initView, which requests /track/getContest and adds a share button to the
 * host activity. The request stores its result in info and hands it to fillView. fillView joins a
 * style header, the remark, rules and statute HTML, an optional download link and, for status 3 to
 * 5, a sign-up button. The page calls back through WebViewJavascriptBridge to open the browser or
 * the sign-up screen, while the share sheet also reads info once loaded. Video players added by
 * viewAddVideo are tracked so onDestroyView can release them.
 */
package com.wellatra.rccar.fragment.trackui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.track.match.MatchSignUpActivity;
import com.wellatra.rccar.adapter.BottomMoreRecyclerAdapter;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.databinding.FragmentMatchInfoBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.threesdk.ShareUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MatchInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MatchInfoFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2"; //contest id

    private String mParam1;
    private String mParam2;

    private FragmentMatchInfoBinding binding;

    public static MatchInfoFragment newInstance(String param1, String param2) {
        MatchInfoFragment fragment = new MatchInfoFragment();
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

    /**
     * This only inflates. Filling happens in onViewCreated, so the request starts once the view
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMatchInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initData();
        try {
            // The cast assumes the host is InfoFragmentActivity. Under any other host, the
            // exception is caught and printed, the share icon is not added, and the data request
            // started above still runs.
            InfoFragmentActivity activity = (InfoFragmentActivity) getActivity();
            activity.setMoreIcon(R.drawable.img_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareWindows();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the data field of the getContest response. This class reads only the id, name, status,
     * remark, rules, statute and docFile.
     */
    static class ContestInfo {
        /**
         * Passed to the share call as a string.
         */
        private int contestId;
        /**
         * 赛事名称
         */
        private String contestName;
        /**
         * 赛事类型
         */
        private int contestType;
        /**
         * 赛事日期
         */
        private String contestDate;
        /**
         * 赛事时间
         */
        private String contestTime;
        /**
         * 状态
         */
        private int status;
        /**
         * 备注
         */
        private String remark;
        /**
         * 报名人数
         */
        private int signNum;
        private int createUserId;
        /**
         * 创建者名称
         */
        private String createUserName;
        /**
         * 创建日期
         */
        private String createDate;
        /**
         * 修改者id
         */
        private int modifyUserId;
        /**
         * 修改者名称
         */
        private String modifyUserName;
        /**
         * 修改日期
         */
        private String modifyDate;
        /**
         * 比赛规则
         */
        private String contestRules;
        /**
         * 竞赛章程
         */
        private String contestStatute;
        /**
         * 赛事规则文档
         */
        private FilesBean docFile;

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

        public int getContestType() {
            return contestType;
        }

        public void setContestType(int contestType) {
            this.contestType = contestType;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getSignNum() {
            return signNum;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getModifyUserId() {
            return modifyUserId;
        }

        public void setModifyUserId(int modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public String getModifyUserName() {
            return modifyUserName;
        }

        public void setModifyUserName(String modifyUserName) {
            this.modifyUserName = modifyUserName;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getContestRules() {
            return contestRules;
        }

        public void setContestRules(String contestRules) {
            this.contestRules = contestRules;
        }

        public String getContestStatute() {
            return contestStatute;
        }

        public void setContestStatute(String contestStatute) {
            this.contestStatute = contestStatute;
        }

        public FilesBean getDocFile() {
            return docFile;
        }

        public void setDocFile(FilesBean docFile) {
            this.docFile = docFile;
        }
    }

    /**
     * Set from the response in initData. While it is still null, showShareWindows returns without
     * opening a dialog.
     */
    private ContestInfo info;

    private void initData() {

        // The id is appended to the query string as is; a null mParam2 would become the text
        // "null".
        EasyHttp.get(this)
                .api("/track/getContest?contestId=" + mParam2)
                .request(new OnHttpListener<HttpBaseBean<ContestInfo>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<ContestInfo> response) {
                        // When isOK fails, nothing is shown and the loading dialog closes. A
                        // successful body reaches fillView even with null data, which fillView
                        // then handles.
                        if (HttpUtils.isOK(response)) {
                            info = response.getData();
                            if (info != null) {
                                binding.tvMatchInfoTitle.setText(info.getContestName());
                            }
                            fillView(info);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("获取赛事详情失败");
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

    private void fillView(ContestInfo contestInfo) {
        // Null data closes the screen with the same toast as a network failure.
        if (contestInfo == null) {
            ToastUtils.showToast("获取赛事详情失败");
            getActivity().finish();
            return;
        }
        LinearLayout linearLayout = binding.linearLayout;

        WebView webView = binding.webView;
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // 创建一个 StringBuilder 以积累 HTML 内容
        StringBuilder htmlContent = new StringBuilder();

        // 添加 HTML 头部标签和基础样式
        htmlContent.append("<!DOCTYPE html><html><head><base href=\"").append(HttpUtils.getMainUrl()).append("\"><style>body { font-family: Arial, sans - serif; }");
        // The base tag set just above makes relative image and video paths in the server HTML
        // resolve against HttpUtils.getMainUrl(). The img and video rules stretch media to the
        // page width.
        htmlContent.append("ol { padding-left: 20px; }");
        htmlContent.append("ul { padding-left: 20px; }img { width:100%;}video { width:100%;}");
        htmlContent.append(".download-link { color: blue; text-decoration: underline; cursor: pointer; margin-top: 20px; margin-bottom:20px }");
        // Styles the sign-up entry as a red gradient button; its markup is added only for the
        // statuses checked below.
        htmlContent.append(".div-signup {" +
                "    background-color: #ff2b2b;" +
                "    background-image: linear-gradient(135deg, #ff2b2b 0%, #d41f1f 100%);" +
                "    color: white;" +
                "    font-family: \"Arial\", sans-serif;" +
                "    font-weight: bold;" +
                "    font-size: 20px;" +
                "    text-align: center;" +
                "    padding: 20px 40px;" +
                "    border-radius: 12px;" +
                "    cursor: pointer;" +
                "}");

        htmlContent.append(".icon {    margin-right: 8px;}");
        htmlContent.append(".ql-align-center {    text-align: center;}");
        htmlContent.append("</style></head><body>");

        // 比赛简介
        String remark = contestInfo.getRemark();
        // The three HTML sections are appended in the order remark, rules, statute. Each is
        // skipped when null or empty and inserted as markup without escaping.
        if (!TextUtils.isEmpty(remark)) {
            htmlContent.append(remark);
        }

        String contestRules = contestInfo.getContestRules();
        if (!TextUtils.isEmpty(contestRules)) {
            htmlContent.append(contestRules);
        }

        String contestStatute = contestInfo.getContestStatute();
        if (!TextUtils.isEmpty(contestStatute)) {
            htmlContent.append(contestStatute);
        }

        FilesBean docFile = contestInfo.getDocFile();// 比赛规则文档
        // The file's url is prefixed with fileServerUrl to form the link, and that full address is
        // quoted into the openDownload call.
        if (docFile != null) {
            // 使用相对路径拼接服务器地址
            String finalDocUrl = HttpUtils.fileServerUrl + docFile.getUrl();
            htmlContent.append("<p class=\"download-link\" onClick=\"window.Android.openDownload('").append(finalDocUrl).append("')\">赛事规则下载").append("</p>");
        }
        if (contestInfo.getStatus() >= 3 && contestInfo.getStatus() < 6) { // 状态3~5显示报名入口
            // mParam2 is written unquoted, so the page passes it as a number to openSignUp(int);
            // an id of 12 becomes openSignUp(12).
            htmlContent.append("<div class=\"div-signup\" onClick=\"window.Android.openSignUp(").append(mParam2).append(")\"><span class=\"icon\">→</span>报名入口</div>");
        }

        // 结束 HTML 标签
        htmlContent.append("</body></html>");

        // 加载 HTML 内容到 WebView
        webView.loadDataWithBaseURL(null, htmlContent.toString(), "text/html", "UTF - 8", null);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the onClick handlers in the built page to run.
        webSettings.setJavaScriptEnabled(true);

        // 定义 JavaScript 桥接类
        webView.addJavascriptInterface(new WebViewJavascriptBridge(), "Android");
    }

    /**
     * Exposed to the page as window.Android. Its methods are called on a WebView background
     * thread, so the dialog in openDownload is posted back to the view.
     */
    private class WebViewJavascriptBridge {
        @JavascriptInterface
        public void openDownload(String url) {
            LogUtil.d("openDownload: url = " + url);
            // An empty url is ignored. In the confirm dialog, position 0 opens the link with
            // ACTION_VIEW, and an exception from startActivity, for example when no app can open
            // it, is caught.
            if (!TextUtils.isEmpty(url)) {
                binding.webView.post(() -> DialogUtils.showDefaultDialog(getContext(), "前往浏览器下载文件", new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object obj) {
                        if (position == 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
            }
        }

        @JavascriptInterface
        public void openSignUp(int contestId) {
            LogUtil.d("openSignUp: contestId = " + contestId);
            // Ids of zero or below are ignored. The title extra comes from info, which initData
            // set before building the page that makes this call.
            if (contestId > 0) {
                Intent intent = new Intent(getContext(), MatchSignUpActivity.class);
                intent.putExtra("contestId", contestId);
                intent.putExtra("MATCH_TITLE", info.getContestName());
                startActivity(intent);
            }
        }
    }

    /**
     * 添加视频播放器
     *
     * @param layout
     * @param videoUrl
     */
    private void viewAddVideo(LinearLayout layout, String videoUrl) {
        // Inflates one player row and appends it to layout. Its OrientationUtils goes into
        // orientationUtilsList so onDestroyView can release it.
        View viewVideo = LayoutInflater.from(getContext()).inflate(com.wellatra.rccar.R.layout.item_video, layout, false);
        StandardGSYVideoPlayer detailPlayer = viewVideo.findViewById(com.wellatra.rccar.R.id.detail_player);
        //外部辅助的旋转，帮助全屏
        OrientationUtils orientationUtils = new OrientationUtils(getActivity(), detailPlayer);
        orientationUtilsList.add(orientationUtils);
        detailPlayer.setUpLazy(videoUrl, true, null, null, "");
        //隐藏标题
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // The fullscreen button both moves the player into window fullscreen and rotates the
        // screen through orientationUtils.
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            detailPlayer.startWindowFullscreen(getContext(), false, true);
            orientationUtils.resolveByClick();
        });

        // Tag and position are the row count before this add, plus one. Into an empty layout, the
        // first player gets tag "1" and position 1, and the next gets "2" and 2.
        int childCount = layout.getChildCount();
        detailPlayer.setPlayTag((childCount + 1) + "");
        detailPlayer.setPlayPosition(childCount + 1);
        detailPlayer.setAutoFullWithSize(false);
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(true);
        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(false);
        //视频没有加载时是否需要显示wifi的提示
        detailPlayer.setNeedShowWifiTip(false);
        layout.addView(viewVideo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses GSYVideoManager's current player when the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    /**
     * Created with the fragment, so viewAddVideo and onDestroyView never see it null.
     */
    private final List<OrientationUtils> orientationUtilsList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases all players first, then each orientation listener, and empties the list so a
        // recreated view starts with none.
        GSYVideoManager.releaseAllVideos();
        for (OrientationUtils orientationUtils : orientationUtilsList) {
            orientationUtils.releaseListener();
        }
        orientationUtilsList.clear();
    }

    /**
     * 显示分享弹框
     */
    private void showShareWindows() {
        // The sheet opens only while the activity is alive and the contest data has loaded.
        if (getActivity() != null && !getActivity().isDestroyed() && info != null) {
            Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_dimamount);
            View view = View.inflate(getContext(), R.layout.layout_more_bottom, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_animStyle);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
            RecyclerView recyclerView = dialog.findViewById(R.id.rv_bottom_more);
            // Four columns lay out the four share entries built below in a single row; the two dp
            // values go to the spacing decoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, PublicUtils.dip2px(getContext(), 5.0F),
                    PublicUtils.dip2px(getContext(), 20.0F)));
            recyclerView.setLayoutManager(gridLayoutManager);
            List<GeneralDataBean> mDataList = new ArrayList<>();
            // The third constructor argument is the type later passed to shareMatch: 0, -1, 1 and
            // 2 in list order.
            GeneralDataBean bean1 = new GeneralDataBean("分享到微信", R.drawable.pay_weixin, 0);
            mDataList.add(bean1);
            GeneralDataBean beanpyq = new GeneralDataBean("分享到朋友圈", R.drawable.img_weixin_pyq, -1);
            mDataList.add(beanpyq);
            GeneralDataBean bean2 = new GeneralDataBean("分享到抖音", R.drawable.login_type_douyin, 1);
            mDataList.add(bean2);
            GeneralDataBean bean3 = new GeneralDataBean("复制链接", R.drawable.share_link, 2);
            mDataList.add(bean3);

            BottomMoreRecyclerAdapter bottomMoreAdapter = new BottomMoreRecyclerAdapter(getContext(), mDataList);
            recyclerView.setAdapter(bottomMoreAdapter);
            bottomMoreAdapter.addListener((position, obj) -> {
                GeneralDataBean bean = (GeneralDataBean) obj;
                ShareUtils shareUtils = new ShareUtils(getActivity());
                // Every entry sends the same contest id, name and "MATCH" tag; only the type
                // differs. The sheet closes after the call.
                shareUtils.shareMatch(bean.getType(), String.valueOf(info.getContestId()),
                        info.getContestName(), "MATCH");

                dialog.dismiss();
            });

            // Cancel closes the sheet without sharing.
            dialog.findViewById(R.id.tv_cancle).setOnClickListener(v -> dialog.dismiss());
        }
    }
}
