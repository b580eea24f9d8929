/*
 * Plays a live stream full-screen in landscape, with a scrolling comment overlay, and lets the
 * viewer switch between several stream addresses. Callers start it through one of the newInstance
 * overloads, which put TITLE, URL or a JSON URLLIST into the intent. initView works out rtmpUrl
 * from the first list entry or from the single URL, then initPlayer starts the player and the
 * comment connection. rtmpUrl holds the current stream: the settings view, the up/down buttons and
 * the report action all read it, and a switch points both the player and DanmuUtils at the new
 * value. onCreate sets up the window and the content view before initView runs, and onDestroy
 * releases the player, the overlay and the comment connection.
 */
package com.wellatra.rccar.activity.track;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaneza.viewutils.danmu.DanmakuView;
import com.google.gson.reflect.TypeToken;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.track.danmu.DanmuMsgBean;
import com.wellatra.rccar.activity.track.danmu.DanmuUtils;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.databinding.ActivityLiveBinding;
import com.wellatra.rccar.view.GuideOverlayHelper;
import com.wellatra.rccar.view.LiveSettingView;
import com.wellatra.rccar.view.LiveVideoPlayer;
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
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity {
    /**
     * MMKV user key that records whether the guide overlay has been shown; any stored value above
     * zero stops it from appearing again.
     */
    private static final String KEY_GUIDE_OVERLAY_LIVE = "KEY_GUIDE_OVERLAY_LIVE";

    private String title = null;
    /**
     * Address of the stream now playing. If it is null or empty, initPlayer shows a non-cancelable
     * end-of-live dialog instead of playing.
     */
    private String rtmpUrl = null;
    /**
     * Filled from the URLLIST extra. When it holds more than one entry, the up/down control strip
     * and the first-run guide are shown.
     */
    private final List<FilesBean> urlList = new ArrayList<>();
    private ActivityLiveBinding binding;
    private LiveVideoPlayer gsyVideoPlayer;
    private DanmakuView danmakuView;
    private DanmuUtils danmuUtils;
    private final Handler handler = new Handler();

    /**
     * With only a title, neither URL nor URLLIST is set, so rtmpUrl stays null and the activity
     * ends up showing the end-of-live dialog.
     */
    public static void newInstance(String title, Activity activity) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("TITLE", title);
        SkipHelper.getInstance().skip(activity, intent);
    }

    /**
     * http、rtmp 地址
     *
     * @param title
     * @param url
     * @param activity
     */
    public static void newInstance(String title, String url, Activity activity) {
        // initView reads URL only when URLLIST is absent or empty.
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        SkipHelper.getInstance().skip(activity, intent);
    }

    /**
     * 可切换地址
     *
     * @param title
     * @param activity
     */
    public static void newInstance(String title, int type, String files, Activity activity) {
        // files must be a JSON array that GsonUtil can parse into FilesBean entries; its first
        // entry becomes the starting stream.
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        intent.putExtra("URLLIST", files);
        SkipHelper.getInstance().skip(activity, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        binding = ActivityLiveBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Runs before initView so the window is already full screen, landscape and kept awake when
        // the player is set up.
        initSystemSet();
        initView();
    }

    @Override
    public void initView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Any parse failure is caught and logged, and rtmpUrl keeps whatever value it had
            // reached, usually null, which initPlayer then handles.
            try {
                title = intent.getStringExtra("TITLE");
                if (TextUtils.isEmpty(title)) {
                    title = "直播";
                }
                String live = intent.getStringExtra("URLLIST");
                LogUtil.d("直播地址列表", live);
                // A non-empty URLLIST wins and URL is then never read. For example, URLLIST "[]"
                // parses to an empty list, URL is skipped, and rtmpUrl stays null.
                if (!TextUtils.isEmpty(live)) {
                    List<FilesBean> list = GsonUtil.fromJson(live, new TypeToken<List<FilesBean>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        urlList.addAll(list);
                        rtmpUrl = urlList.get(0).getFullUrl();
                    }
                } else {
                    rtmpUrl = intent.getStringExtra("URL");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //设置
        LiveSettingView liveSettingView = new LiveSettingView(LiveActivity.this, urlList);
        // Callback convention: a type of zero or more means data carries the address to switch to,
        // and negative types are commands handled by clickLisetener.
        liveSettingView.addListener((type, data) -> {
            if (type >= 0) {//表示切换视频
                try {
                    // Picking the address that is already playing does nothing, so playback is not
                    // restarted.
                    if (!TextUtils.equals(rtmpUrl, String.valueOf(data))) {
                        rtmpUrl = String.valueOf(data);
                        // Sets up the new address with the same title and starts it, then points
                        // DanmuUtils at the same address so comments follow the new stream.
                        gsyVideoPlayer.setUpLazy(rtmpUrl, true, null, null, title);
                        gsyVideoPlayer.startPlayLogic();
                        if (danmuUtils != null) {
                            danmuUtils.setRtmpUrl(rtmpUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                clickLisetener(type);
            }
        });

        binding.ivSetting.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            // rtmpUrl is read at click time, so the settings view sees any switch made with the
            // up/down buttons.
            liveSettingView.show(rtmpUrl);
        });

        // Exceptions from initPlayer are caught and logged so that the guide overlay is still set
        // up afterwards.
        try {
            initPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 首次进入显示引导
        initGuideOverlay();
    }

    /**
     * 初始化引导层（首次进入显示）
     */
    private void initGuideOverlay() {
        if (MMKVUtils.getUserInt(KEY_GUIDE_OVERLAY_LIVE) > 0) {
            return;
        }

        // 只有多个视频时才显示引导
        if (urlList.size() > 1) {
            // Delayed by 300 ms on ivSetting. The flag is only written by the callback passed to
            // showFullScreenGuide, so the guide appears again on the next visit until that
            // callback runs.
            binding.ivSetting.postDelayed(() -> {
                new GuideOverlayHelper(this)
                        .showFullScreenGuide(
                                R.layout.layout_guide_overlay,
                                () -> MMKVUtils.putUserInt(KEY_GUIDE_OVERLAY_LIVE, 1),
                                "点击按钮\n切换摄像头→"
                        );
            }, 300);
        }
    }

    private void clickLisetener(int type) {
        if (type == -1) {//举报
            // The report payload is "l|" followed by the stream address, "|", and the title, and
            // it is passed as both string arguments.
            String live = "l|" + rtmpUrl + "|" + title;
            MyInfoActivity.newInstance("举报", live, live, LiveActivity.this);

        } else if (type == -2) {//隐藏弹幕
            if (danmakuView != null) {
                // Hiding releases the overlay as well as making it GONE; type -3 calls reStart
                // before showing it again.
                danmakuView.release();
                danmakuView.setVisibility(View.GONE);
            }
        } else if (type == -3) {//显示弹幕
            if (danmakuView != null) {
                danmakuView.reStart();
                danmakuView.setVisibility(View.VISIBLE);
            }
        } else if (type == -4 || type == -5 || type == -6) {//设置弹幕行数
            if (danmakuView != null) {
                // Type -5 keeps the default of 8 tracks, the same count initDanmakuView starts
                // with; -4 gives 3 tracks and -6 gives 12.
                int trackCount = 8;
                if (type == -4) {
                    trackCount = 3;
                } else if (type == -6) {
                    trackCount = 12;
                }
                danmakuView.setTrackCount(trackCount);
            }
        }
    }

    private void initPlayer() throws Exception {
        LogUtil.d("直播地址:" + this.rtmpUrl);
        gsyVideoPlayer = binding.gsvPlayer;
        // The early return means danmuUtils and danmakuView are never created, so they stay null;
        // the null checks elsewhere in the class depend on this.
        if (TextUtils.isEmpty(rtmpUrl)) {
            DialogUtils.showDefaultDialogNoCancel(LiveActivity.this, "直播已结束或网络拥堵",
                    (which, dialog) -> finish());
            return;
        }

        gsyVideoPlayer.setUpLazy(rtmpUrl, true, null, null, title);
        gsyVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The on-screen back button asks for confirmation, then releases the player and finishes,
        // the same path as the hardware back key in onKeyDown.
        gsyVideoPlayer.getBackButton().setOnClickListener(v -> DialogUtils
                .showDefaultDialog(LiveActivity.this, "是否退出？",
                        (which, spName) -> {
                            if (gsyVideoPlayer != null) {
                                gsyVideoPlayer.release();
                            }
                            finish();
                        }));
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
                    // Extra callback arguments are only logged; an exception while logging them,
                    // such as from a null element, is caught below.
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

        gsyVideoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            int lastState = 0;

            @Override
            public void onStateChanged(int state) {
                LogUtil.d("onStateChanged:" + state);
                // Each change into the error state opens the dialog. The first button (which == 0)
                // restarts playback and reconnects the comment channel; any other choice finishes
                // the activity.
                if (state == GSYVideoView.CURRENT_STATE_ERROR) {
                    DialogUtils.showDefaultDialogNoCancel(LiveActivity.this, "直播已结束或网络拥堵", "刷新", "退出",
                            (which, dialog) -> {
                                if (which == 0) {//刷新
                                    if (gsyVideoPlayer != null) {
                                        gsyVideoPlayer.startPlayLogic();
                                    }
                                    if (danmuUtils != null) {
                                        danmuUtils.reConnect();
                                    }
                                } else {
                                    finish();
                                }
                            });

                }
            }
        });
        // The progress bar is hidden because a live stream has no fixed length to seek through.
        gsyVideoPlayer.getProgress().setVisibility(View.GONE);

        gsyVideoPlayer.getIvRefresh().setOnClickListener(v -> {
            if (gsyVideoPlayer != null) {
                gsyVideoPlayer.startPlayLogic();
            }
        });
        //弹幕
        danmuUtils = new DanmuUtils(LiveActivity.this, rtmpUrl);
        danmuUtils.init();
        initDanmakuView();

        LinearLayout linearLayout = binding.viewCtrl;
        // The strip is only made visible here; with one address or none, it keeps the visibility
        // set by the layout.
        if (urlList.size() > 1) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        // 0 selects the previous address and 1 the next; see setVideoRtmpUrl.
        binding.ivVideoUp.setOnClickListener(v -> setVideoRtmpUrl(0));
        binding.ivVideoDown.setOnClickListener(v -> setVideoRtmpUrl(1));



    }

    private void initDanmakuView() {
        // The overlay is created in code and added to the container view, starting with 8 tracks
        // at speed 4.
        FrameLayout container = findViewById(R.id.container);
        danmakuView = new DanmakuView(LiveActivity.this);
        container.addView(danmakuView);
        danmakuView.setTrackCount(8);
        danmakuView.setDanmakuSpeed(4);
        //输入
        if (gsyVideoPlayer != null) {
            EditText mEditText = gsyVideoPlayer.getmEditText();
            // The send button requires a logged-in user and sends the text untrimmed if it is
            // non-empty, clearing the field first.
            gsyVideoPlayer.getmSendButton().setOnClickListener(v -> {
                if (!AppUserConst.getInstance().isLogin()) {
                    ToastUtils.showToast("请先登录");
                    return;
                }
                String text = mEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    mEditText.setText("");
                    if (danmuUtils != null) {
                        danmuUtils.sendCommentMessage(text);
                    }
                }
            });
            // For the IME send action, a logged-out user gets false (not consumed). Empty text
            // after trimming shows a toast but still returns true, so the action is consumed.
            mEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!AppUserConst.getInstance().isLogin()) {
                        ToastUtils.showToast("请先登录");
                        return false;
                    }
                    String text = mEditText.getText().toString().trim();
                    if ((TextUtils.isEmpty(text))) {
                        ToastUtils.showToast("输入内容为空");
                    } else {
                        PublicUtils.hideSoftInputFromWindow(LiveActivity.this, mEditText);
                        mEditText.setText("");
                        if (danmuUtils != null) {
                            danmuUtils.sendCommentMessage(text);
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
                public void onDanmuList(List<DanmuMsgBean> list) {

                }

                @Override
                public void onDanmu(String danmu) {
                    // Both updates are posted to their views so they run on the UI thread,
                    // whatever thread calls the listener.
                    danmakuView.post(() -> danmakuView.addDanmaku(danmu, true));
                }

                @Override
                public void onPersonalNum(String num) {
                    binding.tvLiveNum.post(() -> binding.tvLiveNum.setText(num));
                }

            });
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the activity only finishes once the
        // user confirms in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDefaultDialog(LiveActivity.this, "是否退出？",
                    (which, spName) -> {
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
        // onResume calls startPlayLogic again, so coming back to the activity starts the stream
        // anew.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.startPlayLogic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releasing all GSY players is wrapped so that a failure there still lets the overlay
            // and the comment connection be released.
            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (danmakuView != null) {
            danmakuView.release();
        }
        if (danmuUtils != null) {
            danmuUtils.release();
        }
    }

    private void initSystemSet() {
        // Keeps the screen awake, hides the status and navigation bars, locks landscape
        // orientation and sets the full-screen window flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public void hideSystemUI() {
        View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // The listener only logs whether the full-screen flag is still set; it does not hide
            // the bars again.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                LogUtil.d("visibility");
            } else {
                LogUtil.d("gone");
            }
        });
    }

    /**
     * Toggles between GONE and VISIBLE; a view that is INVISIBLE counts as shown and becomes GONE.
     */
    private void viewSetVisibility(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * state 1 moves to the next address and any other value to the previous one, wrapping at both
     * ends. With 3 entries: next from index 2 gives 3, which is at least 3, so it becomes 0;
     * previous from index 0 gives -1, which becomes 2.
     */
    private void setVideoRtmpUrl(int state) {
        if (TextUtils.isEmpty(this.rtmpUrl)) {
            ToastUtils.showToast("没有其他视频了");
            return;
        }
        // Finds the current entry by comparing full URLs and takes the first match. A stream
        // started from a single URL is not in urlList, so the index stays -1 and the toast is
        // shown.
        int currentIndex = -1;
        for (int i = 0; i < urlList.size(); i++) {
            if (TextUtils.equals(urlList.get(i).getFullUrl(), rtmpUrl)) {
                currentIndex = i;
                break;
            }
        }
        int newValue = 0;
        if (currentIndex != -1) {
            if (state == 1) {//下一个视频
                newValue = currentIndex + 1;
                if (newValue >= urlList.size()) {
                    newValue = 0;
                }

            } else {
                newValue = currentIndex - 1;
                if (newValue < 0) {
                    newValue = urlList.size() - 1;
                }
            }
            rtmpUrl = urlList.get(newValue).getFullUrl();
            gsyVideoPlayer.setUpLazy(rtmpUrl, true, null, null, title);
            gsyVideoPlayer.startPlayLogic();
            if (danmuUtils != null) {
                danmuUtils.setRtmpUrl(rtmpUrl);
            }
        } else {
            ToastUtils.showToast("没有其他视频了");
        }
    }
}
