/*
 * A GSY standard player that uses its own control layout and exposes that layout's comment input,
 * send button, progress layout and refresh icon through getters. Double-tap pause and resume is
 * disabled. Touching or dragging the surface keeps the top bar shown, and while live mode is on
 * (the default), horizontal drags cannot seek.
 */
package com.wellatra.rccar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatra.rccar.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LiveVideoPlayer extends StandardGSYVideoPlayer {

    private Button mSendButton; //弹幕发送按钮
    private EditText mEditText; //输入框
    private LinearLayout layout_progress;
    private ImageView iv_refresh;
    /**
     * Starts true, so drag seeking stays off until setLive(false) is called.
     */
    private boolean isLive = true;

    public LiveVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LiveVideoPlayer(Context context) {
        super(context);
    }

    public LiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getLayoutId() {
        //***对应播放界面布局xml的id***
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        if(isLive){
            // Cleared after the base class has handled the drag, so a horizontal swipe cannot
            // start a seek while live mode is on.
            mChangePosition = false;
        }
        // The top container is shown again on every drag move, as it is on touch-down.
        setViewShowState(mTopContainer, VISIBLE);
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        //双击暂停和开始，取消其功能

    }

    @Override
    protected void touchSurfaceDown(float x, float y) {
        super.touchSurfaceDown(x, y);
        setViewShowState(mTopContainer, VISIBLE);
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();

    }

    @Override
    protected void init(Context context) {
        // The lookups follow super.init. If the layout from getLayoutId lacks these ids, the
        // getters return null.
        super.init(context);
        mEditText = findViewById(R.id.input);
        mSendButton = findViewById(R.id.sendBtn);
        layout_progress = findViewById(R.id.layout_progress);
        iv_refresh = findViewById(R.id.iv_refresh);
        setNeedShowWifiTip(false);//去掉流量提示
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public Button getmSendButton() {
        return mSendButton;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public LinearLayout getProgress(){
        return layout_progress;
    }

    public ImageView getIvRefresh() {
        return iv_refresh;
    }

}
