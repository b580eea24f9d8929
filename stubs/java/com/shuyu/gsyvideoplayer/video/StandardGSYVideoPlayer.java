// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a player view with the standard controls, playing
// through Android's MediaPlayer (shared via GSYVideoManager; no renderer of its own). Its layout is getLayoutId(), or
// views made in code when that is 0; views are found by the library's id names.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

/**
 * Imitates GSYVideoPlayer's standard player view, but only plays from the url, shows state and
 * progress, seeks and switches to full screen; it has no cache, wifi prompt, audio-focus handling
 * or volume and brightness gestures. Media calls pass through the shared GSYVideoManager, and each
 * call takes effect only while this view holds the media.
 */
public class StandardGSYVideoPlayer extends GSYVideoView {
    protected ViewGroup mTopContainer, mBottomContainer, mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton, mLoadingProgressBar;
    protected ImageView mBackButton, mFullscreenButton;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    /** True while a horizontal drag on the surface seeks. */
    protected boolean mChangePosition;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean ifCurrentIsFullscreen;
    private String url, title;
    private Map<String, String> headers;
    private boolean autoFullWithSize, isTouchWiget = true, releaseWhenLossAudio = true, showFullAnimation,
            needShowWifiTip = true, needOrientationUtils = true;
    private String playTag = "";
    private int playPosition = -22;
    private GSYSampleCallBack videoAllCallBack;
    private GSYStateUiListener stateUiListener;
    private GSYVideoProgressListener progressListener;
    private Surface surface;
    private float downX, downY;
    private long seekTarget = -1, lastUp;
    private int buffered;
    private StandardGSYVideoPlayer fullSource;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        ifCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        ifCurrentIsFullscreen = false;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ifCurrentIsFullscreen = false;
        init(context);
    }

    /** The layout of the player; 0 means the standard views made in code. */
    public int getLayoutId() {
        // Returns 0, so the standard views are built in code, whereas the library's player returns
        // its own standard layout resource here.
        return 0;
    }

    protected void init(Context context) {
        int layout = getLayoutId();
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this);
        else buildStandardViews(context);
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mTextureViewContainer = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        mStartButton = find("start");
        mLoadingProgressBar = find("loading");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mTitleTextView = find("title");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mProgressBar = find("progress");
        mBottomProgressBar = find("bottom_progressbar");

        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStart());
        if (mFullscreenButton != null && ifCurrentIsFullscreen) mFullscreenButton.setOnClickListener(v -> closeFullscreen());
        if (mBackButton != null && ifCurrentIsFullscreen) mBackButton.setOnClickListener(v -> closeFullscreen());
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean fromUser) { }
            @Override public void onStartTrackingTouch(SeekBar s) { }
            @Override public void onStopTrackingTouch(SeekBar s) {
                long d = getDuration();
                if (d > 0) seekTo(d * s.getProgress() / 100);
            }
        });
        if (mTextureViewContainer != null) {
            TextureView texture = new TextureView(context);
            texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                    surface = new Surface(st);
                    attachSurface();
                }
                @Override public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) { }
                @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    surface = null;
                    return true;
                }
                @Override public void onSurfaceTextureUpdated(SurfaceTexture st) { }
            });
            mTextureViewContainer.addView(texture, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mTextureViewContainer.setOnTouchListener((v, e) -> onSurfaceTouch(e));
        }
        showState();
    }

    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? View.generateViewId() : id;
    }

    private void buildStandardViews(Context c) {
        setBackgroundColor(Color.BLACK);
        FrameLayout surfaceBox = new FrameLayout(c);
        surfaceBox.setId(idOf("surface_container"));
        addView(surfaceBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout thumb = new RelativeLayout(c);
        thumb.setId(idOf("thumb"));
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int bar = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(c);
        top.setId(idOf("layout_top"));
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(c);
        back.setId(idOf("back"));
        back.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(back, new LinearLayout.LayoutParams(bar, bar));
        TextView titleView = new TextView(c);
        titleView.setId(idOf("title"));
        titleView.setTextColor(Color.WHITE);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(c);
        bottom.setId(idOf("layout_bottom"));
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        TextView current = new TextView(c);
        current.setId(idOf("current"));
        current.setTextColor(Color.WHITE);
        current.setText("00:00");
        bottom.addView(current);
        SeekBar progress = new SeekBar(c);
        progress.setId(idOf("progress"));
        bottom.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView total = new TextView(c);
        total.setId(idOf("total"));
        total.setTextColor(Color.WHITE);
        total.setText("00:00");
        bottom.addView(total);
        ImageView full = new ImageView(c);
        full.setId(idOf("fullscreen"));
        full.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(full, new LinearLayout.LayoutParams(bar, bar));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));
        ProgressBar bottomProgress = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgress.setId(idOf("bottom_progressbar"));
        bottomProgress.setMax(100);
        addView(bottomProgress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar / 10, Gravity.BOTTOM));
        ENDownloadView loading = new ENDownloadView(c);
        loading.setId(idOf("loading"));
        addView(loading, new LayoutParams(bar * 2, bar * 2, Gravity.CENTER));
        ENPlayView start = new ENPlayView(c);
        start.setId(idOf("start"));
        addView(start, new LayoutParams(bar * 2, bar * 2, Gravity.CENTER));
    }

    /**
     * cacheWithPlay and cachePath are ignored, so media is always streamed from the url; the
     * library can play through a local caching proxy when cacheWithPlay is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.headers = mapHeadData;
        this.title = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** As setUp; nothing is opened before startPlayLogic. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // Here this is just setUp, while the library keeps a separate lazy setup path for list
        // players.
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public void startPlayLogic() {
        if (url == null) return;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().play(this, url, headers, surface);
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
        else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume();
        else startPlayLogic();
    }

    private boolean holdsMedia() {
        return GSYVideoManager.instance().getCurrent() == this && GSYVideoManager.instance().getMediaPlayer() != null;
    }

    public void onVideoPause() {
        if (!holdsMedia() || mCurrentState != CURRENT_STATE_PLAYING) return;
        try { GSYVideoManager.instance().getMediaPlayer().pause(); } catch (IllegalStateException ignored) { }
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * seek is ignored and playback goes on from where the media stands; in the library, seek true
     * seeks back to the saved position on resume.
     */
    public void onVideoResume(boolean seek) {
        if (!holdsMedia() || mCurrentState != CURRENT_STATE_PAUSE) return;
        try { GSYVideoManager.instance().getMediaPlayer().start(); } catch (IllegalStateException ignored) { }
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Stops this player and frees the media if it holds it. */
    public void release() {
        if (GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().releaseMediaPlayer();
            GSYVideoManager.instance().setCurrent(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public long getCurrentPositionWhenPlaying() {
        if (!holdsMedia() || (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE)) return 0;
        try { return GSYVideoManager.instance().getMediaPlayer().getCurrentPosition(); } catch (IllegalStateException e) { return 0; }
    }

    private long getDuration() {
        if (!holdsMedia() || mCurrentState < CURRENT_STATE_PLAYING) return 0;
        try { return GSYVideoManager.instance().getMediaPlayer().getDuration(); } catch (IllegalStateException e) { return 0; }
    }

    private void seekTo(long ms) {
        if (holdsMedia()) {
            try { GSYVideoManager.instance().getMediaPlayer().seekTo((int) ms); } catch (IllegalStateException ignored) { }
        }
    }

    public GSYVideoManager getGSYVideoManager() { return GSYVideoManager.instance(); }

    public TextView getTitleTextView() { return mTitleTextView; }

    public ImageView getBackButton() { return mBackButton; }

    public ImageView getFullscreenButton() { return mFullscreenButton; }

    public RelativeLayout getThumbImageViewLayout() { return mThumbImageViewLayout; }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) return;
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * These flags are only stored and never read here, so none of them changes behaviour, whereas
     * the library uses them for automatic full screen by video size, release on audio focus loss,
     * the full-screen animation, the mobile-data prompt and rotation handling.
     */
    public void setAutoFullWithSize(boolean v) { autoFullWithSize = v; }

    public void setIsTouchWiget(boolean v) { isTouchWiget = v; }

    public void setReleaseWhenLossAudio(boolean v) { releaseWhenLossAudio = v; }

    public void setShowFullAnimation(boolean v) { showFullAnimation = v; }

    public void setNeedShowWifiTip(boolean v) { needShowWifiTip = v; }

    public void setNeedOrientationUtils(boolean v) { needOrientationUtils = v; }

    public void setPlayTag(String tag) { playTag = tag; }

    public String getPlayTag() { return playTag; }

    public void setPlayPosition(int position) { playPosition = position; }

    public int getPlayPosition() { return playPosition; }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) { videoAllCallBack = callBack; }

    public void setGSYStateUiListener(GSYStateUiListener listener) { stateUiListener = listener; }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) { progressListener = listener; }

    public int getCurrentState() { return mCurrentState; }

    /**
     * Shows a player of the same class over the whole activity; it takes over the media. Its back and full-screen buttons
     * (or GSYVideoManager.backFromWindowFull) close it again.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar is ignored here; the library hides the action bar when it is true.
        Activity activity = GSYVideoManager.activityOf(context);
        if (activity == null) return null;
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(activity, Boolean.TRUE);
        }
        full.setTag(GSYVideoManager.FULLSCREEN_TAG);
        full.fullSource = this;
        full.setUp(url, true, null, headers, title);
        full.videoAllCallBack = videoAllCallBack;
        full.stateUiListener = stateUiListener;
        full.progressListener = progressListener;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (holdsMedia()) {
            GSYVideoManager.instance().setCurrent(full);
            full.setStateAndUi(mCurrentState);
            full.attachSurface();
        }
        return full;
    }

    /** Closes this full-screen player; the player it came from takes the media back. */
    public void closeFullscreen() {
        if (!ifCurrentIsFullscreen) return;
        Activity activity = GSYVideoManager.activityOf(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (fullSource != null && GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().setCurrent(fullSource);
            fullSource.setStateAndUi(mCurrentState);
            fullSource.attachSurface();
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void attachSurface() {
        if (surface != null && holdsMedia()) {
            try { GSYVideoManager.instance().getMediaPlayer().setSurface(surface); } catch (IllegalStateException ignored) { }
        }
    }

    public void onMediaPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        try { GSYVideoManager.instance().getMediaPlayer().start(); } catch (IllegalStateException e) { onMediaError(-1, 0); return; }
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onMediaCompleted() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (videoAllCallBack != null) videoAllCallBack.onComplete(url, title, this);
    }

    public void onMediaError(int what, int extra) {
        GSYVideoManager.instance().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (videoAllCallBack != null) videoAllCallBack.onPlayError(url, title, this);
    }

    public void onMediaBuffering(int percent) {
        buffered = percent;
    }

    /** Another player took the shared media, or it was released. */
    public void onMediaTakenAway() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        handler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) handler.post(progressTask);
        showState();
        if (stateUiListener != null) stateUiListener.onStateChanged(state);
    }

    private void showState() {
        boolean loading = mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (loading) ((ENDownloadView) mLoadingProgressBar).start();
            else ((ENDownloadView) mLoadingProgressBar).reset();
        }
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
        setViewShowState(mThumbImageViewLayout, mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_PREPAREING ? VISIBLE : INVISIBLE);
        updateStartImage();
    }

    /** Shows the play or the pause sign on the start button. */
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            if (mCurrentState == CURRENT_STATE_PLAYING) ((ENPlayView) mStartButton).play();
            else ((ENPlayView) mStartButton).pause();
        } else if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long position = getCurrentPositionWhenPlaying(), duration = getDuration();
            int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
            if (mProgressBar != null && seekTarget < 0) mProgressBar.setProgress(percent);
            if (mBottomProgressBar != null) mBottomProgressBar.setProgress(percent);
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(time(position));
            if (mTotalTimeTextView != null) mTotalTimeTextView.setText(time(duration));
            if (progressListener != null) progressListener.onProgress(percent, buffered, position, duration);
            if (mCurrentState == CURRENT_STATE_PLAYING) handler.postDelayed(this, 500);
        }
    };

    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private boolean onSurfaceTouch(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mChangePosition = false;
                seekTarget = -1;
                touchSurfaceDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX, dy = y - downY;
                if (isTouchWiget && !mChangePosition) touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                if (mChangePosition) {
                    long d = getDuration();
                    seekTarget = Math.max(0, Math.min(d, getCurrentPositionWhenPlaying() + (long) (dx / Math.max(1, getWidth()) * d)));
                    if (mProgressBar != null && d > 0) mProgressBar.setProgress((int) (seekTarget * 100 / d));
                    if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(time(seekTarget));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mChangePosition && seekTarget >= 0) seekTo(seekTarget);
                else if (e.getEventTime() - lastUp < 300) touchDoubleUp(e);
                else toggleControls();
                lastUp = e.getEventTime();
                mChangePosition = false;
                seekTarget = -1;
                break;
            default:
                break;
        }
        return true;
    }

    protected void touchSurfaceDown(float x, float y) {
        downX = x;
        downY = y;
    }

    /** A drag on the surface: mostly horizontal drags seek. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Only horizontal drags start a seek in this stub; the library also changes volume or
        // brightness with vertical drags.
        float threshold = 20 * getResources().getDisplayMetrics().density;
        if (absDeltaX > threshold && absDeltaX > absDeltaY && mCurrentState >= CURRENT_STATE_PLAYING
                && mCurrentState != CURRENT_STATE_ERROR) {
            mChangePosition = true;
        }
    }

    /** A double tap pauses or resumes. */
    protected void touchDoubleUp(MotionEvent e) {
        clickStart();
    }

    private void toggleControls() {
        int v = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        setViewShowState(mTopContainer, v);
        setViewShowState(mBottomContainer, v);
        setViewShowState(mStartButton, v);
    }
}
