/*
 * Plays one recorded video, or a list of them, in a landscape full-screen player with a scrolling
 * comment overlay. initView reads the launch extras into urlList, urlListTemp and rtmpUrl, then
 * initPlayer starts playback and creates DanmuUtils and the DanmakuView. That view's listener
 * draws live comments directly and replays timed comment lists through a background thread.
 * Switching videos, from the settings panel or the up/down buttons, sets rtmpUrl, resets the
 * player to it and interrupts any running replay; when DanmuUtils exists, it is then pointed at
 * the new URL with the matching entry's random code. onDestroy releases the player, stops the
 * replay and frees both comment objects.
 */
package com.wellatra.rccar.activity.track;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quaneza.viewutils.danmu.DanmakuView;
import com.google.gson.reflect.TypeToken;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.track.danmu.DanmuMsgBean;
import com.wellatra.rccar.activity.track.danmu.DanmuUtils;
import com.wellatra.rccar.bean.RecordVideoBean;
import com.wellatra.rccar.databinding.ActivityRecordingBinding;
import com.wellatra.rccar.service.DownloadService;
import com.wellatra.rccar.view.GuideOverlayHelper;
import com.wellatra.rccar.view.LiveSettingView2;
import com.wellatra.rccar.view.LiveVideoPlayer;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 视频播放
 */
public class RecordingActivity extends BaseActivity {
    /**
     * View binding inflated in onCreate; every view lookup except the comment container goes
     * through it.
     */
    private ActivityRecordingBinding binding;
    /**
     * Player taken from the binding in initPlayer; it is null until then, which is why the exit
     * dialogs check it.
     */
    private LiveVideoPlayer gsyVideoPlayer;

    //弹幕
    private DanmakuView danmakuView;
    /**
     * Comment connection; it stays null when initPlayer returns early for an empty URL, so each
     * use is null-checked.
     */
    private DanmuUtils danmuUtils;
    private NotificationManager notificationManager;

    private String title = null;
    private String rtmpUrl = null;

    /**
     * Playlist that drives switching: the up/down buttons and the settings panel look up rtmpUrl
     * in it by full URL.
     */
    private final List<RecordVideoBean> urlList = new ArrayList<>();
    /**
     * When false, replayed comments are still scheduled but not drawn; set by the hide/show menu
     * actions and cleared in onDestroy.
     */
    private boolean danmuShown = true;
    /**
     * Holds the same entries in the same order as urlList; read by index to get the random code
     * passed to DanmuUtils for the selected video.
     */
    private List<RecordVideoBean> urlListTemp = new ArrayList<>();
    /**
     * Current timed-comment replay thread; replaced by each startDanmu and interrupted by
     * stopDanmuReplay.
     */
    private volatile Thread danmuThread;

    /**
     * Starts the screen with only a title; with no URL extra, initPlayer finds rtmpUrl empty and
     * shows the ended dialog.
     */
    public static void newInstance(String title, Activity activity) {
        Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra("TITLE", title);
        SkipHelper.getInstance().skip(activity, intent);
    }

    /**
     * Starts the screen for a single video URL with no playlist, so the switch controls stay
     * hidden.
     */
    public static void newInstance(String title, String url, Activity activity) {
        Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        SkipHelper.getInstance().skip(activity, intent);
    }

    /**
     * 支持多个回放
     */
    public static void newInstance(String title, int type, String stringListData, Activity activity) {
        // TYPE is the index of the entry to play first in the JSON list URLLIST; the same index
        // picks the random code in initPlayer.
        Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        intent.putExtra("URLLIST", stringListData);
        SkipHelper.getInstance().skip(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);//透明色
        binding = ActivityRecordingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initSystemSet();
        initView();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                title = intent.getStringExtra("TITLE");
                // A missing or empty title falls back to the live label.
                if(TextUtils.isEmpty(title)) title = "直播";
                String stringListData = intent.getStringExtra("URLLIST");
                int type = intent.getIntExtra("TYPE", 0);
                // A list extra takes priority over URL; for example, TYPE 1 with a two-entry list
                // plays the second entry's full URL.
                if(!TextUtils.isEmpty(stringListData)) {
                    List<RecordVideoBean> listData = GsonUtil.fromJson(stringListData, new TypeToken<List<RecordVideoBean>>(){}.getType());
                    if(listData != null) {
                        urlListTemp.addAll(listData);
                    }
                    if(!(urlListTemp == null || urlListTemp.isEmpty())){
                        urlList.addAll(urlListTemp);
                        // An index outside the list throws here and is caught below, leaving
                        // rtmpUrl null so initPlayer shows the ended dialog.
                        rtmpUrl = urlList.get(type).getFullUrl();
                    }
                } else {
                    rtmpUrl = intent.getStringExtra("URL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The panel is built with the starting URL, but each click passes the current rtmpUrl when
        // it is shown.
        LiveSettingView2 liveSettingView2 = getLiveSettingView2();

        binding.ivSetting.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            liveSettingView2.show(rtmpUrl);
        });

        // A failure in player setup is only logged, so the guide overlay is still considered
        // afterwards.
        try {
            initPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initGuideOverlay();
    }

    /**
     * 播放回放引导
     */
    private void initGuideOverlay() {
        // 检查是否需要显示引导
        int guideShown = MMKVUtils.getUserInt("KEY_GUIDE_OVERLAY_LIVE");
        // The guide shows once per user and only when there is more than one video to switch
        // between; it is posted 300 ms later on the settings button's handler.
        if(guideShown <= 0 && urlList.size() > 1){
            binding.ivSetting.postDelayed(() -> {
                GuideOverlayHelper guideHelper = new GuideOverlayHelper(this);
                // 使用全屏引导模式
                guideHelper.showFullScreenGuide(
                        R.layout.layout_guide_overlay,
                        () -> {
                            // Storing 1 when the guide closes makes the check above false on later
                            // visits.
                            MMKVUtils.putUserInt("KEY_GUIDE_OVERLAY_LIVE", 1);
                        },
                        "点击按钮\n切换视频→"
                );
            }, 300);
        }
    }



    /**
     * 有多个地址时的回放
     */
    private LiveSettingView2 getLiveSettingView2() {
        // Non-negative positions are playlist picks; negative ones are menu actions handled by
        // clickLisetener.
        LiveSettingView2 liveSettingView2 = new LiveSettingView2(this, urlList, rtmpUrl);

        liveSettingView2.addListener((position, o) -> {
            if(position >= 0) {
                try {
                    RecordVideoBean recordVideoBean = (RecordVideoBean)o;
                    // Picking the video already playing does nothing, so the player is not
                    // restarted.
                    if(!TextUtils.equals(rtmpUrl, recordVideoBean.getFullUrl())){
                        rtmpUrl = recordVideoBean.getFullUrl();
                        gsyVideoPlayer.setUpLazy(rtmpUrl ,true, null, null, recordVideoBean.getLiveName());
                        gsyVideoPlayer.startPlayLogic();
                        // The old timeline replay is interrupted before DanmuUtils switches, so
                        // comments from the previous video stop.
                        stopDanmuReplay();
                        if(danmuUtils != null) {
                            // position indexes urlListTemp, which holds the same entries in the
                            // same order as urlList.
                            danmuUtils.setRtmpUrl(rtmpUrl, urlListTemp.get(position).getRandomCode());
                        }
                    }
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            } else {
                clickLisetener(position);
            }
        });

        return liveSettingView2;
    }

    /**
     * 设置菜单中的举报、下载和弹幕操作
     */
    private void clickLisetener(int position){
        // Negative codes from the settings panel select an action; the report content joins a
        // prefix, the URL and the title with bars, as in "l|<url>|<title>".
        if(position == -1) {
            String content = "l|"+rtmpUrl+"|"+title;
            MyInfoActivity.newInstance("举报", content, content, this);
        } else if (position == -10) {//下载
            // The download is posted to the button's handler, so it runs after the click callback
            // returns.
            binding.ivSetting.post(() -> {
                downloadFile(rtmpUrl);
            });
        } else if (position == -2) {
            if(danmakuView != null) {
                // Hiding releases the view and clears danmuShown, so a running replay keeps its
                // timing but adds nothing.
                danmakuView.release();
                danmakuView.setVisibility(View.GONE);
                danmuShown = false;
            }
        } else if (position == -3) {
            if(danmakuView != null) {
                danmakuView.reStart();
                danmakuView.setVisibility(View.VISIBLE);
                danmuShown = true;
            }
        } else if (position == -4 || position == -5 || position == -6) {
            if(danmakuView != null) {
                // -5 keeps the default of 8 tracks; -4 gives 3 and -6 gives 12.
                int trackCount = 8;
                if(position == -4) {
                    trackCount = 3;
                } else if(position == -6) {
                    trackCount = 12;
                }
                danmakuView.setTrackCount(trackCount);
            }
        }
    }



    /**
     * 播放器的各种设置
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initPlayer() throws Exception {
        LogUtil.d("直播地址:"+rtmpUrl);

        gsyVideoPlayer = binding.gsvPlayer;
        // With no URL nothing else is set up, so danmuUtils and danmakuView stay null; the dialog
        // cannot be dismissed and closes the screen.
        if(TextUtils.isEmpty(rtmpUrl)) {
            DialogUtils.showDefaultDialogNoCancel(this, "直播已结束或网络拥堵", (which, data) -> {
                finish();
            });
            return;
        }
        gsyVideoPlayer.setUpLazy(rtmpUrl ,true, null, null, title);
        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The back button asks before leaving; only on confirm is the player released and the
        // screen finished.
        gsyVideoPlayer.getBackButton().setOnClickListener(v -> {
            DialogUtils.showDefaultDialog(this, "是否退出？", (which, data) -> {
                if (gsyVideoPlayer != null) {
                    gsyVideoPlayer.release();
                }
                finish();
            });
        });
        gsyVideoPlayer.setAutoFullWithSize(false);
        gsyVideoPlayer.setReleaseWhenLossAudio(false);
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setIsTouchWiget(true);
        gsyVideoPlayer.setNeedOrientationUtils(false);

        gsyVideoPlayer.startPlayLogic();
        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                try {
                    for (Object object : objects) {
                        LogUtil.d("onPlayError:" + object.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                try {
                    for (Object object : objects) {
                        LogUtil.d("onComplete:" + object.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Any change into the error state, including one after a video switch, shows a dialog that
        // ends the screen.
        gsyVideoPlayer.setGSYStateUiListener(state -> {
            LogUtil.d("onStateChanged:" + state);
            if (state == GSYVideoView.CURRENT_STATE_ERROR) {
                DialogUtils.showDefaultDialogNoCancel(this, "视频加载失败", (which, data) -> {
                    finish();
                });
            }
        });
        // Playback is marked as recorded rather than live, and the refresh control and its parent
        // row are hidden.
        gsyVideoPlayer.setLive(false);
        gsyVideoPlayer.getIvRefresh().setVisibility(View.GONE);
        ((View) gsyVideoPlayer.getIvRefresh().getParent()).setVisibility(View.GONE);

        // With a list, the random code comes from the entry TYPE selected.
        if (!urlListTemp.isEmpty()) {
            danmuUtils = new DanmuUtils(this, rtmpUrl, urlListTemp.get(getIntent().getIntExtra("TYPE", 0)).getRandomCode());
        } else {
            danmuUtils = new DanmuUtils(this, rtmpUrl);
        }
        danmuUtils.init();

        initDanmakuView();

        LinearLayout viewCtrl = binding.viewCtrl;
        // The up/down controls only show for a list of two or more entries; with one entry,
        // switching would wrap back to the same video.
        if(urlList.size() > 1){
            viewCtrl.setVisibility(View.VISIBLE);
        }
        // ivVideoUp passes 0 (previous entry) and ivVideoDown passes 1 (next entry); both wrap at
        // the ends.
        binding.ivVideoUp.setOnClickListener(v -> {
            setVideoRtmpUrl(0);
        });
        binding.ivVideoDown.setOnClickListener(v -> {
            setVideoRtmpUrl(1);
        });
    }

    /**
     *  轮播弹幕
     */
    private void initDanmakuView() {
        // A new DanmakuView is added on each call, so this runs once, from initPlayer.
        FrameLayout container = findViewById(R.id.container);
        danmakuView = new DanmakuView(this);
        container.addView(danmakuView);

        // Eight tracks matches the -5 menu option, the default in clickLisetener.
        danmakuView.setTrackCount(8);
        danmakuView.setDanmakuSpeed(4);

        if(gsyVideoPlayer != null) {
            EditText mEditText = gsyVideoPlayer.getmEditText();
            // Sending needs a login; the message carries the player position in whole seconds, so
            // 65400 ms becomes 65.
            gsyVideoPlayer.getmSendButton().setOnClickListener(v -> {//点击发送
                if(!AppUserConst.getInstance().isLogin()){
                    ToastUtils.showToast("请先登录");
                    return;
                }
                String msg = mEditText.getText().toString();
                if(!TextUtils.isEmpty(msg)) {
                    mEditText.setText("");
                    if(danmuUtils != null){
                        danmuUtils.sendCommentMessage(msg, (int) (gsyVideoPlayer.getCurrentPositionWhenPlaying()/1000));
                    }
                }
            });
            // Sending from the keyboard trims the text and rejects blanks with a toast; returning
            // true consumes the send action, while false leaves it to other handling.
            mEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if(!AppUserConst.getInstance().isLogin()){
                        ToastUtils.showToast("请先登录");
                        return false;
                    }

                    String comment = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.showToast("输入内容为空");
                    } else {
                        PublicUtils.hideSoftInputFromWindow(this, mEditText);
                        mEditText.setText("");
                        if(danmuUtils != null){
                            danmuUtils.sendCommentMessage(comment, (int) (gsyVideoPlayer.getCurrentPositionWhenPlaying()/1000));
                        }
                    }
                    return true;
                }
                return false;
            });
        }

        if (danmuUtils != null) {
            danmuUtils.setOnDanmuListener(new DanmuUtils.OnDanmuListener() {
                @Override
                public void onDanmu(String msg) {
                    // Live comments are posted to the view so they are drawn on the UI thread;
                    // unlike replayed ones, they do not check danmuShown.
                    danmakuView.post(() -> danmakuView.addDanmaku(msg, true));
                }

                @Override
                public void onDanmuList(List<DanmuMsgBean> danmuList) {
                    // A received list replaces any running replay.
                    startDanmu(danmuList);
                }

                @Override
                public void onPersonalNum(String msg) {
                    binding.tvLiveNum.post(() -> binding.tvLiveNum.setText(msg));
                }
            });
        }
    }

    /**
     * 回放弹幕排序，时间线弹幕
     */
    private void startDanmu(List<DanmuMsgBean> danmuList){
        // Sorting by point time lets the thread walk the list once, sleeping until each entry's
        // offset.
        if (danmuList == null || danmuList.isEmpty()) return;
        List<DanmuMsgBean> danmuMsgBeans = danmuList.stream().sorted(Comparator.comparingLong(DanmuMsgBean::getPointTimeLong)).collect(Collectors.toList());
        stopDanmuReplay();
        danmuThread = new Thread(() -> {
            long startTime = System.currentTimeMillis();
            for (DanmuMsgBean danmuMsgBean : danmuMsgBeans) {
                // Offsets are measured from thread start, not from the video position: entries at
                // 1000 and 3000 ms sleep about 1000 ms, then about 2000 ms minus the time spent
                // posting. Entries already due are posted without sleeping.
                long sleepMills = danmuMsgBean.getPointTimeLong() - (System.currentTimeMillis() - startTime);
                if (sleepMills > 0) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(sleepMills);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restoring the interrupt flag and returning ends the replay when
                        // stopDanmuReplay interrupts a sleep.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                // Catches an interrupt that arrived while the thread was not sleeping, so no
                // further entries are posted.
                if (Thread.currentThread().isInterrupted()) return;
                // While comments are hidden (danmuShown false) the replay keeps its schedule but shows nothing.
                danmakuView.post(() -> {
                    if (danmuShown) danmakuView.addDanmaku(danmuMsgBean.getContent(), false);
                });
            }
        });
        danmuThread.start();
    }

    private void stopDanmuReplay() {
        // Reading the volatile field once keeps the null check and the interrupt on the same
        // thread object.
        Thread thread = danmuThread;
        if (thread != null) {
            thread.interrupt();
        }
    }


    /**
     * 返回键退出回放
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the same confirm dialog as the player's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDefaultDialog(this, "是否退出？", (which, data) -> {
                if (gsyVideoPlayer != null) {
                    gsyVideoPlayer.release();
                }
                finish();
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared GSY manager pauses playback with the screen and resumes it in onResume.
        GSYVideoManager.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // Clearing danmuShown first makes any replay entries already posted draw nothing.
        danmuShown = false;
        stopDanmuReplay();
        if(danmakuView != null) {
            danmakuView.release();
        }
        if(danmuUtils != null){
            danmuUtils.release();
        }
    }


    private void initSystemSet(){
        // Keeping the screen on, hiding the system bars and forcing landscape set up the viewing
        // window before initView builds the player.
        getWindow().setFlags(//保持屏幕常亮
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        //设置为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 全屏沉浸式，隐藏状态栏和导航栏
     */
    public void hideSystemUI() {
        // Get the current window decor view
        final View decorView = getWindow().getDecorView();
        // Hide the status bar and navigation bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        final ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        // The listener only logs whether the status bar came back; it does not hide it again.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // 系统UI可见性变化时输出日志
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                LogUtil.d("visibility");
            } else {
                LogUtil.d("gone");
            }
        });
    }

    /**
     * 处理权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code used by downloadFile; on grant, the download is retried with the
        // current rtmpUrl.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile(rtmpUrl);
            } else {
                Toast.makeText(this, "需要通知权限才能显示下载进度", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void downloadFile(String mFileUrl){
        // 检查并请求通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101);
                return;
            }
        }
        ToastUtils.showToast("开始下载: " + CustomUpdateUtils.getFileName(mFileUrl));
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", mFileUrl);
        // DownloadService receives the URL under download_url and is started as a foreground
        // service.
        startForegroundService(intent);
    }

    private void setVideoRtmpUrl(int position) {
        // An empty URL leaves no position to move from in the list.
        if (TextUtils.isEmpty(rtmpUrl)) {
            ToastUtils.showToast("没有其他视频了");
            return;
        }

        // The current entry is found by full URL, so if two entries share a URL the first match is
        // used.
        int index = -1;
        for (int i = 0; i < urlList.size(); i++) {
            RecordVideoBean item = urlList.get(i);
            if (TextUtils.equals(item.getFullUrl(), rtmpUrl)) {
                index = i;
                break;
            }
        }

        LogUtil.d("setVideoRtmpUrl index: " + index);

        if (index != -1) {
            // With three entries at index 2, next gives 3, which wraps to 0; previous from 0 gives
            // -1, which wraps to 2.
            int targetIndex;
            if (position == 1) {
                targetIndex = index + 1;
                if (targetIndex >= urlList.size()) targetIndex = 0;
            } else {
                targetIndex = index - 1;
                if (targetIndex < 0) targetIndex = urlList.size() - 1;
            }

            // 同步更新 rtmpUrl
            rtmpUrl = urlList.get(targetIndex).getFullUrl();
            String liveName = urlList.get(targetIndex).getLiveName();

            gsyVideoPlayer.setUpLazy(rtmpUrl, true, null, null, liveName);
            gsyVideoPlayer.startPlayLogic();
            stopDanmuReplay();

            if (danmuUtils != null) {
                // The bounds check keeps the random code lookup within urlListTemp.
                if (targetIndex < urlListTemp.size()) {
                    danmuUtils.setRtmpUrl(rtmpUrl, urlListTemp.get(targetIndex).getRandomCode());
                }
            }
        } else {
            // Reached when rtmpUrl is not in the list, as after a single-URL launch.
            ToastUtils.showToast("没有其他视频了");
        }
    }
}
