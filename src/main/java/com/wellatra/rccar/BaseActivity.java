/*
 * Base for the app's activities: it makes the window draw edge to edge, fills a shared title bar,
 * shows a loading wheel and a login prompt, and reacts to app-wide EventBus messages. Every
 * instance that is not a SplashActivity registers in onCreate, so each live activity receives
 * every MessageEvent. forgroundActivity is set in onResume and cleared in onPause, and it keeps
 * popups to the resumed activity. Pushed text goes through processPushMsg, join requests through
 * showInviteJoinWindows and joinRoomGoto, and incoming calls through showVoiceCallView.
 * inviteList, voiceBlack and isVoice are per-activity state that silence repeated invites and
 * calls for a while.
 */
package com.wellatra.rccar;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaneza.viewutils.InviteJoinWindows;
import com.quaneza.viewutils.LoadingView;
import com.quaneza.viewutils.notification.TopNotificationView;
import com.quaneza.viewutils.notification.TopVoiceCallView;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.activity.SplashActivity;
import com.wellatra.rccar.activity.drive.control.VideoStreamActivity;
import com.wellatra.rccar.activity.drive.room.DriveCreateRoomActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.bean.RoomInfoBean;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GroupChatUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.NotificationUtils;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 公共部分抽离的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Built lazily by showLoadingDialog and reused for the activity's life; null means the wheel
     * was never shown.
     */
    private LoadingView showLoading;
    /**
     * True only between onResume and onPause. Every registered activity gets the same event, and
     * this flag limits the popup to the resumed one.
     */
    public boolean forgroundActivity = false;
    /**
     * Created on the first invite that arrives while in the foreground, then reused; dismissed on
     * INVITEJOIN_CLOSE and in onDestroy.
     */
    private InviteJoinWindows joinWindows;
    /**
     * Set when a call view is shown and cleared by onLeaveChannel or 3 s after a hang-up; while
     * true, DIALOG_VOICE_CALL events are ignored.
     */
    private boolean isVoice = false; //是否在语音通话中
    /**
     * Room ids of calls the user hung up or closed. Each id stays 30 s, and during that time
     * isVoiceOk rejects calls for that room.
     */
    private final List<String> voiceBlack = new ArrayList<>();
    /**
     * Cleared on DRIVE_END, or 60 s after INVITEJOIN_CLOSE; after that the same room can prompt
     * again.
     */
    private final List<String> inviteList = new ArrayList<>(); //邀请进入房间：用于防止推送太多无用通知（一个邀请只弹一次）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashActivity instances neither load the user config nor subscribe, so no events reach
        // them.
        if (!(this instanceof SplashActivity)){
            AppUserConst.getInstance().initUserConfig();
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Built once by showLoginDialog and reused; a LOGIN_SUCCESS event dismisses it.
     */
    private Dialog loginDialog;

    /**
     * 系统栏设置
     */
    public void initView(){
        // Lets content draw behind the status and navigation bars. API 30 and up uses
        // setDecorFitsSystemWindows; older versions use the layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        // 设置状态栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Content now runs under the navigation bar, so each insets pass pads the root content
        // view's bottom by the bar height. For example, a 48 px bar gives 48 px of padding, and
        // the other sides keep their padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // 设置底部填充为导航栏高度
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBars.bottom);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
    }





    /**
     * EventBUS事件接收
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // Each registered activity gets the same event; the cases below decide which of them acts
        // on it.
        switch (messageEvent.getType()) {
            case MessageEvent.UNLOGIN://被踢
                // The prompt is requested before the local logout, and showLoginDialog does
                // nothing unless this activity is in the foreground.
                showLoginDialog();
                AppUserConst.getInstance().logout();
                break;
            case MessageEvent.INVITEJOIN://收到申请加入房间消息
                // Invites are not shown over VideoStreamActivity or DriveCreateRoomActivity.
                if (this instanceof VideoStreamActivity){
                    break;
                }if (this instanceof DriveCreateRoomActivity){
                    break;
                }
                showInviteJoinWindows(messageEvent);
                break;
            case MessageEvent.PUSH_MESSAGE: //收到推送消息
                if (this instanceof SplashActivity){
                    break;
                }
                // Other activities parse the push, but processPushMsg shows nothing unless the
                // activity is in the foreground.
                processPushMsg(messageEvent.getMessage());
                break;
            case MessageEvent.INVITEJOIN_CLOSE://关闭窗口
                joinWindowsHide();
                break;
            case MessageEvent.DIALOG_VOICE_CALL://SSE语音电话：voiceKey为频道，userName为来电人
                // getOther() is the room id checked against voiceBlack, and getMessage() is the
                // caller; they are joined as "room;caller" for showVoiceCallView. The call is
                // dropped when not in the foreground, already in a call, or that room was hung up
                // less than 30 s ago.
                if (forgroundActivity && !isVoice && isVoiceOk(messageEvent.getOther()))
                    showVoiceCallView(messageEvent.getOther() + ";" + messageEvent.getMessage());
                break;
            case MessageEvent.DRIVE_END://解散房间
                // The room has ended, so a new invite for it will show again.
                if (!inviteList.isEmpty()){
                    inviteList.clear();
                }
                break;
            case MessageEvent.LOGIN_SUCCESS:
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                break;

        }
    }

    /**
     * Expects "CODE;first;second" with at least three fields. Fewer fields throw, and the catch
     * swallows the error so nothing shows; a trailing empty field counts as missing because split
     * drops trailing empty strings. Every branch acts only in the foreground.
     */
    private void processPushMsg(String message){
        if(TextUtils.isEmpty(message)) return;
        try {
            String[] rt = message.split(";");
            String pathCode = rt[0];
            String first = rt[1];
            String second = rt[2];
            // WEBVIEW: first is the dialog text, and a non-empty second is the web page opened
            // from the dialog's callback.
            if ("WEBVIEW".equals(pathCode)){
                if (forgroundActivity){
                    DialogUtils.showDefaultDialog(this, first, (which, msg) -> {
                        if(!TextUtils.isEmpty(second)){
                            SkipHelper.getInstance().skipWebPage(this, second);
                        }
                    });
                }
            }else if ("NOTIFICATION".equals(pathCode)){ //消息提示
                if (forgroundActivity){
                    ViewGroup parent = findViewById(android.R.id.content);
                    TopNotificationView topNotificationView = new TopNotificationView(parent);
                    // Display time in ms. second is in seconds, so "5" gives 5000; unparsable text
                    // keeps the 30 s default.
                    int time = 30 * 1000;
                    try {
                        time = Integer.parseInt(second) * 1000;
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    topNotificationView.show(first, time, com.quaneza.viewutils.R.drawable.logo_144);
                }
            }else if ("DIALOG".equals(pathCode)){
                if(forgroundActivity)
                    DialogUtils.showDefaultDialogNoCancel(this, first, (which, msg) -> {
                    });
            }else if ("VOICECALL".equals(pathCode)){ //语音电话

                // first packs "room#caller"; replacing # with ; gives the "room;caller" form that
                // showVoiceCallView splits.
                if(forgroundActivity)
                    showVoiceCallView(first.replace("#",";"));
            }else if ("SKIPACTIVITY".equals(pathCode)){ //跳转页面
                if(forgroundActivity)
                    DialogUtils.showDefaultDialogNoCancel(this, first, (which, msg) -> {
                        // Only a which of 0 with a non-empty second leads to skipStringActivity
                        // with second.
                        if(!TextUtils.isEmpty(second) && which == 0){//是否跳转
                            SkipHelper.getInstance().skipStringActivity(this, second);
                        }
                    });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each room's invite is shown once: its id goes into inviteList before any UI, so a repeat
     * stays silent until the list is cleared. In the foreground it uses joinWindows; otherwise it
     * posts a system notification, and the id is still recorded.
     */
    private void showInviteJoinWindows(MessageEvent messageEvent){
        if (messageEvent == null || messageEvent.getMessage() == null || messageEvent.getOther() == null){
            return ;
        }
        String roomId = messageEvent.getMessage();
        String applyName = messageEvent.getOther();
        messageEvent.getCount();
        if (!inviteList.contains(roomId)) {//添加到防重复列表
            inviteList.add(roomId);
            if (forgroundActivity){
                if (joinWindows == null){
                    joinWindows = new InviteJoinWindows(this);
                }

                joinWindows.showWindows("用户"+applyName);
                // which 0 joins the room. Either choice then posts INVITEJOIN_CLOSE, which reaches
                // every registered activity and hides its window.
                joinWindows.addListener((which, msg) -> {
                    if (which == 0){ //进入房间并跳转
                        RoomInfoBean bean = new RoomInfoBean();
                        bean.setRoomId(roomId);
                        joinRoomGoto(bean,"");
                    }
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.INVITEJOIN_CLOSE,""));
                });
            }else {
                LogUtil.d("跳转到前台---------------");
                //显示提示框
                NotificationUtils.sendNotification(this, "华小诺", "用户"+applyName+"申请加入房间");
            }
        }
    }

    /**
     * Events arrive on the main thread, so new Handler() binds to the main looper and the list
     * clears 60 s after the window closes.
     */
    private void joinWindowsHide(){
        if (joinWindows != null){
            joinWindows.dismiss();
        }
        //延时清空防重复列表
        new Handler().postDelayed(()->{
            if (!inviteList.isEmpty()){
                inviteList.clear();
            }
        }, 60*1000);
    }

    //通过服务加入房间
    private void joinRoomGoto(RoomInfoBean room,String password){
        // The intent is built before the request but filled and started only on a successful
        // reply.
        Intent intent = new Intent();
        intent.setClass(this, DriveCreateRoomActivity.class);
        Map<String, Object> param = new HashMap<>();
        // Body for /drive/joinRoom: room id, password (empty for invites) and app version.
        param.put("roomId", room.getRoomId());
        param.put("password", password);
        param.put("version", PublicUtils.getAppVersion(this));
        EasyHttp.post(this)
                .api("/drive/joinRoom")
                .body(new JsonRequestBody(param))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(@NonNull HttpBaseBean res) {
                        // HttpUtils.isOK decides success; on failure the server's msg is shown as
                        // a toast. For an invite the room bean has only its id set, so STATUS
                        // carries RoomInfoBean's default.
                        if (HttpUtils.isOK(res)){
                            intent.putExtra("TYPE",1);
                            intent.putExtra("STATUS",room.getStatus());
                            // An invitation knows only the room id: the room comes with the reply.
                            intent.putExtra("DATA",GsonUtil.toJson(res.getData() != null ? res.getData() : room));
                            intent.putExtra("DRIVEPARAM",GsonUtil.toJson(res.getDriveParam()));
                            SkipHelper.getInstance().skip(BaseActivity.this,intent);
                        }else {
                            ToastUtils.showToast(res.getMsg());
                        }
                    }
                    @Override
                    public void onHttpFail(@Nullable Throwable throwable) {
                        ToastUtils.showToast("加入房间失败");
                    }

                    @Override
                    public void onHttpStart(@Nullable IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // onHttpStart and onHttpEnd bracket the request with the loading wheel, so
                        // the wheel hides after both success and failure.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(@Nullable IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 语音电话提醒
     * @param message
     */
    public void showVoiceCallView(String message){
        // message must be "roomId;content". A missing part throws and is swallowed, and isVoice
        // stays unchanged because it is set after the split.
        try {
            if(!TextUtils.isEmpty(message)){
                String[] rt = message.split(";");
                String roomId = rt[0];
                String content = rt[1];
                // From here, further incoming calls are ignored until onLeaveChannel or hangUpList
                // resets the flag.
                isVoice = true;//语音状态启动
                ViewGroup parent = findViewById(android.R.id.content);
                TopVoiceCallView mVoiceCallView = new TopVoiceCallView(parent);
                mVoiceCallView.show(content +"\n邀请你加入通话");
                mVoiceCallView.setCallback(new TopVoiceCallView.VCCallback() {
                    @Override
                    public void onHoldon() {
                        // Joins only when recordPermissions returns true; otherwise nothing joins
                        // and the view stays up.
                        if (PermissionUtil.recordPermissions(BaseActivity.this)) { //获取录音权限
                            // The channel is named by roomId, and the user id from AppUserConst is
                            // the uid.
                            NERtc.getInstance().joinChannel(null,  roomId, AppUserConst.getInstance().userId, null);
                        }
                    }
                    @Override
                    public void onHangup() {
                        // Hang-up and close both go through hangUpList, which leaves, releases and
                        // blocks this room.
                        hangUpList(roomId);
                    }
                    @Override
                    public void onClose() {
                        hangUpList(roomId);
                    }
                    @Override
                    public void onShow() {
                    }
                });
                //语音电话
                NERtcCallback neRtcCallback = new NERtcCallback() {
                    @Override
                    public void onJoinChannel(int i, long l, long l1, long l2) {
                        //加入房间成功
                        if(i == 0){
                            // Result 0 means the join succeeded; only then does the view switch to
                            // its in-call state.
                            mVoiceCallView.onHoldOn();
                        }
                    }

                    @Override
                    public void onLeaveChannel(int i) {
                        isVoice = false;
                    }

                    @Override
                    public void onDisconnect(int i) {

                    }

                    @Override
                    public void onClientRoleChange(int i, int i1) {

                    }

                    @Override
                    public void onUserJoined(long l, NERtcUserJoinExtraInfo neRtcUserJoinExtraInfo) {

                    }

                    @Override
                    public void onUserLeave(long l, int i) {
                        // When the other side leaves, the view hides and the engine leaves the
                        // channel and is released; both overloads do the same.
                        mVoiceCallView.hide();
                        NERtcEx.getInstance().leaveChannel();
                        NERtcEx.getInstance().release();
                    }

                    @Override
                    public void onUserLeave(long l, int i, NERtcUserLeaveExtraInfo neRtcUserLeaveExtraInfo) {
                        mVoiceCallView.hide();
                        NERtcEx.getInstance().leaveChannel();
                        NERtcEx.getInstance().release();
                    }

                    @Override
                    public void onUserJoined(long l) {

                    }

                    @Override
                    public void onUserAudioStart(long l) {

                    }

                    @Override
                    public void onUserAudioStop(long l) {

                    }

                    @Override
                    public void onUserVideoStart(long l, int i) {

                    }

                    @Override
                    public void onUserVideoStop(long l) {

                    }
                };
                try {
                    // Init with this callback runs right after the view is shown and before the
                    // user can tap, so joinChannel in onHoldon finds an initialised engine. If
                    // init fails, the error is only printed.
                    NERtc.getInstance().init( MainApplication.getApp(), GroupChatUtils.appKey, neRtcCallback, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * isVoice is reset 3 s later, so calls arriving just after a hang-up are still ignored; roomId
     * leaves voiceBlack after 30 s.
     */
    private void hangUpList(String roomId){
        voiceBlack.add(roomId);
        NERtcEx.getInstance().leaveChannel();
        NERtcEx.getInstance().release();
        new Handler().postDelayed(()->isVoice = false,3000);

        new Handler().postDelayed(()->voiceBlack.remove(roomId),30000);
    }

    /**
     * True unless roomId is in voiceBlack.
     */
    private boolean isVoiceOk(String roomId){
        boolean result = true;
        try {
            if (voiceBlack.contains(roomId)){
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults to a back icon that calls onBackPressed.
     */
    public void setHeader(String title){
        setHeader(title,true);
    }
    /**
     * Needs back_icon and page_title in the layout. If either is missing, the exception is logged
     * and the title may stay unset.
     */
    public void setHeader(String title, boolean isRtn) {
        try {
            View backIcon = findViewById(R.id.back_icon);
            if (isRtn) {
                backIcon.setOnClickListener(v -> onBackPressed());
            }else {
                backIcon.setVisibility(View.GONE);
                // its word lies on it in the same frame, and hides with it
                ((View) backIcon.getParent()).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.page_title)).setText(title);
        } catch (Exception e) {
            LogUtil.e("设置标题出现问题",e.getLocalizedMessage());
        }
    }
    /**
     * Same title bar, but the back icon runs listener; its visibility is not changed.
     */
    public void setHeader(String title, View.OnClickListener listener) {

        try {
            View backIcon = findViewById(R.id.back_icon);
            backIcon.setOnClickListener(listener);

            ((TextView) findViewById(R.id.page_title)).setText(title);
        } catch (Exception e) {
            LogUtil.e("设置标题出现问题",e.getLocalizedMessage());
        }
    }

    /**
     * Shows more_icon and its parent, tinted white. A drawable of 0 or less falls back to
     * bottom_report, and a null listener keeps any earlier one.
     */
    public void setMoreIcon(int drawable, View.OnClickListener listener){
        try {
            ImageView moreIcon = findViewById(R.id.more_icon);
            moreIcon.setVisibility(View.VISIBLE);
            ((View) moreIcon.getParent()).setVisibility(View.VISIBLE);
            moreIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,com.quaneza.viewutils.R.color.view_white)));
            if(drawable<=0){
                drawable = com.quaneza.viewutils.R.drawable.bottom_report;
            }
            moreIcon.setImageResource(drawable);
            if(listener != null){
                moreIcon.setOnClickListener(listener);
            }
        }catch (Exception e){
            LogUtil.e("设置标题出现问题",e.getLocalizedMessage());
        }
    }
    /**
     * As above, but also sets left and right padding to marginRight and bottom padding to 0; for
     * example, 20 gives 20 px on each side.
     */
    public void setMoreIcon(int drawable, int marginRight, View.OnClickListener listener){
        try {
            ImageView moreIcon = findViewById(R.id.more_icon);
            moreIcon.setPadding(marginRight, moreIcon.getPaddingTop(), marginRight, 0);
            moreIcon.setVisibility(View.VISIBLE);
            ((View) moreIcon.getParent()).setVisibility(View.VISIBLE);
            moreIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,com.quaneza.viewutils.R.color.view_white)));
            if(drawable<=0){
                drawable = com.quaneza.viewutils.R.drawable.bottom_report;
            }
            moreIcon.setImageResource(drawable);
            if(listener != null){
                moreIcon.setOnClickListener(listener);
            }
        }catch (Exception e){
            LogUtil.e("设置标题出现问题",e.getLocalizedMessage());
        }
    }

    /**
     * Built lazily and shown only if not already visible, so repeated calls never stack wheels.
     */
    public void showLoadingDialog() {
        try {
            if (showLoading == null) {
                showLoading = new LoadingView(this);// dialog 的布局
            }
            if(!showLoading.isShowing()) {
                showLoading.showLoadingWheel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the wheel was never built; called from onHttpEnd and onDestroy.
     */
    public void hideLoadingDialog() {
        if (null != showLoading) {
            showLoading.cancelLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            if (null != joinWindows) {
                joinWindows.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so the wheel is cancelled even if unregister or dismiss throws.
        hideLoadingDialog();

    }



    /**
     * 去登录提示
     */
    public void  showLoginDialog(){

        // Showing a dialog on a finishing or destroyed activity's window would fail, so return
        // first.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Never stacks a second prompt over a visible one.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        // Only the resumed activity builds and shows the prompt; other activities receiving
        // UNLOGIN do nothing here.
        if(forgroundActivity) { //当前Activity是否在前台
            if(loginDialog == null){
                loginDialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);

                View dialog_view = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.layout_dialog_default, null);
                TextView confirmView = dialog_view.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
                TextView cancelView = dialog_view.findViewById(com.quaneza.viewutils.R.id.dialog_cancel);
                TextView title = dialog_view.findViewById(com.quaneza.viewutils.R.id.dialog_content);

                title.setText("尚未登录，是否前往登录？");
                //设置dialog的宽度
                WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
                // 40% of screen width; for example, 1080 px gives 432 px.
                params.width = (int) (PublicUtils.getScreenWidth(this) * 0.4);
                loginDialog.getWindow().setAttributes(params);
                loginDialog.getWindow().setDimAmount(0.2f);
                // Not cancelable, so only the two buttons close it.
                loginDialog.setCancelable(false);
                confirmView.setOnClickListener(v -> {
                    loginDialog.dismiss();
                    SkipHelper.getInstance().skip(this, LoginActivity.class);
                });
                cancelView.setOnClickListener(v -> {//下次再说
                    loginDialog.cancel();
                    // Posts LOGIN_CANCEL to all subscribers; this class's switch has no case for
                    // it.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_CANCEL,""));


                });
                loginDialog.setContentView(dialog_view);
                loginDialog.setOnDismissListener(dialog -> { });
            }

            loginDialog.show();
        }

    }

    public void goToLoginCancel(){

    }


    // 设置透明导航栏的方法
    private void setNavigationBarTranslucent() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.setNavigationBarColor(0x22000000); // 半透明黑色
    }

    @Override
    protected void onResume() {
        super.onResume();
        forgroundActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        forgroundActivity = false;
    }

    /**
     * 权限获取回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so its permission callbacks on this activity run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
