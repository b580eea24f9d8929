/*
 * Runs a shared driving room screen. The owner picks a track, which creates the room over HTTP and
 * opens a room socket with the returned token; a joining player arrives with the room's JSON and a
 * drive token and opens the same socket. Socket messages come back through onMessage, which
 * refreshes members and status, adds chat lines, asks each client to confirm the start, and on a
 * "start" message decrypts the car data and opens VideoStreamActivity. The handlers share
 * playerList, which starts as four non-owner slots marked by userId (-2 disabled, -1 open for
 * invitation, positive for a member), and also type, uCurrent, roomStatus and playerStatus, which
 * decide what the start button does. Room voice uses a NERtc channel named by the room id, and
 * leaveRoom or onDestroy tell the server and tear the socket down.
 */
package com.wellatra.rccar.activity.drive.room;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quaneza.viewutils.bean.FriendListBean;
import com.quaneza.viewutils.dialog.ShowBottmInviteFriendWindow;
import com.quaneza.viewutils.view.MiniInputView;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.drive.DriveChooseTrackActivity;
import com.wellatra.rccar.activity.drive.control.DriveWSBean;
import com.wellatra.rccar.activity.drive.control.DriveWSCallBack;
import com.wellatra.rccar.activity.drive.control.VideoStreamActivity;
import com.wellatra.rccar.adapter.DriveCreateRoomRecyclerAdapter;
import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.rccar.bean.DriveParamBean;
import com.wellatra.rccar.bean.RoomInfoBean;
import com.wellatra.rccar.databinding.ActivityDriveCreateRoomBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GroupChatUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.RSATools;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.TrackListBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述：创建房间并驾驶
 **/
public class DriveCreateRoomActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, DriveWSCallBack {
    /**
     * 视图绑定
     */
    private ActivityDriveCreateRoomBinding binding;
    /**
     * 驾驶成员列表
     */
    private DriveCreateRoomRecyclerAdapter playerAdapter;
    /**
     * 房间号
     **/
    private String roomId;
    /**
     * WS
     **/
    private RoomWebSocketUtils roomWebSocketUtils;
    /**
     * Prefix of an outgoing payload that carries a system notice. Payloads are built as
     * prefix#sender#text, and onMessage splits incoming ones on '#' to route them.
     */
    private final String sys_room = "sys_room";
    /**
     * Prefix for an ordinary chat line in the same prefix#sender#text payload. onMessage drops
     * such lines when they come from the local user or while chat display is off.
     */
    private final String chat_room = "chat_room";
    /**
     * Index of the local player's own slot in playerList. It is set to -1 on the owner path and to
     * members.size()-1 when joining, and both the ready toggle and the room refresh read it.
     */
    private int uCurrent = 0;
    /**
     * It stays -1 when the intent has no TYPE extra. The start button and showMoreFun treat -1
     * like the owner, while leaveRoom sends roomClose only for 0.
     */
    private int type = -1;//0房主，1玩家
    /**
     * Taken first from the STATUS extra and then from each room refresh. A player's button toggles
     * ready only while this is 0; otherwise it sends start-drive when playerStatus is 2.
     */
    private int roomStatus = -1;//0等待1可以驾驶2驾驶中
    /**
     * Id of the chosen track. 0 means none is chosen yet, and goToStart and notificationShow then
     * refuse with a toast.
     */
    private int trackId;
    /**
     * Each room refresh overwrites this with the local user's member status, so values beyond 0
     * and 1 occur. A value of 2 makes the owner's button send start-drive instead of room-start.
     */
    private int playerStatus = 0;//0代表未准备，1代表准备
    /**
     * 人数选择器当前选中项
     */
    private int roomPn = 0;
    /**
     * 聊天信息列表
     */
    private final List<RoomInfoBean.MsgList> commentList = new ArrayList<>();
    /**
     * Chat list view. scrollToTop skips its work while this is still null.
     */
    private RecyclerView rvCommentContent;
    /**
     * Shares the commentList instance, so every insert at index 0 must be followed by
     * notifyItemInserted(0) on this adapter.
     */
    private RoomCommentRecyclerAdapter commentRecyclerAdapter;
    /**
     * Non-owner seat slots shown by playerAdapter. The owner is shown separately in tvHomeowner,
     * so a member count from the server is one more than the number of filled slots.
     */
    private final List<RoomInfoBean.MemberInfoBean> playerList = new ArrayList<>();
    /**
     * Kept in a field so that the custom layout's cancel and confirm buttons, wired inside the
     * builder, can reach the built picker.
     */
    private OptionsPickerView pvOptions;
    /**
     * The owner's member entry from the latest room refresh, null until then. The header menu uses
     * it, and so does the check that decides whether system notices are shown.
     */
    private RoomInfoBean.MemberInfoBean roomOwner;
    /**
     * Last password entered in setPassword; the set-password menu label shows it.
     */
    private String psd = "";
    /**
     * Title bar. Its height is added to the popup's vertical offset in showMoreFun.
     */
    private RelativeLayout layout_title;
    /**
     * 实时语音功能
     **/
    private boolean roomAudio = false;
    /**
     * 聊天显示
     */
    private boolean roomChat = true;

    /**
     * Sets a translucent status bar with dark icons and inflates the view binding before anything
     * reads binding, then hands the rest of setup to initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("DriveCreateRoomActivity----------onCreate");
        StatusBarUtil.setTranslucentForImageViewInFragment(DriveCreateRoomActivity.this, null);
        StatusBarUtil.setDarkMode(DriveCreateRoomActivity.this);
        binding = ActivityDriveCreateRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Builds all room state in this order: four disabled slots, the intent extras (which may fill
     * the joiner's slot), the socket helper, then the player or owner branch, adapters and click
     * handlers, chat, and the voice SDK. A joiner whose intent has DRIVEPARAM opens the socket at
     * once with its token. The owner path opens the track chooser instead, and its socket starts
     * only after the room is created.
     */
    @Override
    public void initView() {
        super.initView();
        // 保持屏幕常亮
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.e("DriveCreateRoomActivity----------initView");
        // 初始化人数显示1+3 (before joinRoomFillData, which names the joiner's own slot)
        for (int i = 0; i < 4; i++) {
            // Every slot starts at -2 (disabled). setPlayerPlaceholder and later room refreshes
            // turn the slots inside the room size into -1 (open).
            RoomInfoBean.MemberInfoBean beanLast = new RoomInfoBean.MemberInfoBean();
            beanLast.setUserId(-2);
            beanLast.setUserName("");
            beanLast.setStatus(-1);
            playerList.add(beanLast);
        }
        String name = null;
        Intent intent = getIntent();
        if (intent != null) {
            // The header names the local user, even for a joiner. joinRoomFillData and later
            // refreshes put the owner's name in tvHomeowner separately.
            name = AppUserConst.getInstance().getUserName();
            roomStatus = intent.getIntExtra("STATUS", -1);
            type = intent.getIntExtra("TYPE", -1);
            String data = intent.getStringExtra("DATA");
            LogUtil.d("data------------", data);
            setHeader("用户" + name + "的房间", true);
            // Without a TYPE extra the room is left, but setup still runs to the end, because
            // leaveRoom only schedules the finish.
            if (type == -1) {
                ToastUtils.showToast("房间信息异常");
                leaveRoom();
            }
            // Provisional slot index for a joiner. joinRoomFillData replaces it from the member
            // count when DATA is present.
            if (type == 1) {
                uCurrent++;
            }
            if (!TextUtils.isEmpty(data)) {
                // DATA is the room's JSON. Parsing it sets roomId, which the DRIVEPARAM branch
                // below needs to open the socket.
                RoomInfoBean dataBean = GsonUtil.fromJson(data, RoomInfoBean.class);
                joinRoomFillData(dataBean);
            }
        }
        // Created before either branch so getRoomInfo can init it. This activity registers as its
        // callback only inside getRoomInfo.
        roomWebSocketUtils = new RoomWebSocketUtils(this);
        LogUtil.d("当前所有状态", "uCurrent:" + uCurrent, "roomStatus:" + roomStatus, "type:" + type, "name:" + name);
        if (type == 1 && !TextUtils.isEmpty(name)) {
            //玩家加入
            binding.btnStart.setText("准备");
            // DRIVEPARAM carries the drive token. Without it no socket is opened, and the screen
            // shows only the DATA snapshot.
            String driveParam = getIntent().getStringExtra("DRIVEPARAM");
            if (!TextUtils.isEmpty(driveParam)) {
                DriveParamBean driveParamBean = GsonUtil.fromJson(driveParam, DriveParamBean.class);
                getRoomInfo(roomId, driveParamBean.getToken());
            }
        } else {
            // 默认创建
            binding.tvHomeowner.setText(AppUserConst.getInstance().getUserName());
            // -1 marks the local user as owner for showMoreFun's menu rules.
            uCurrent = -1;
            binding.btnStart.setText("开始");
            binding.roomSelectCt.setSelected(false);
            binding.roomSelectCt.setEnabled(true);
            binding.roomSelectPn.setSelected(false);
            binding.roomSelectPn.setEnabled(true);
            binding.tvStatus.setText("等待中");
            binding.tvStatus.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.hall_status_ready));
            // Opens the track chooser at once. Its result, handled in onActivityResult, creates
            // the room.
            selectedCarsType();
        }
        RecyclerView driveRoomRv = binding.driveRoomRv;
        LinearLayoutManager driveRoomLayoutManager = new LinearLayoutManager(this);
        driveRoomLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        driveRoomRv.setLayoutManager(driveRoomLayoutManager);
        playerAdapter = new DriveCreateRoomRecyclerAdapter(this, playerList);
        driveRoomRv.setAdapter(playerAdapter);
        // Non-negative positions invite a friend into the room. Negative ones open the member menu
        // for the item passed in.
        playerAdapter.addListener((position, item) -> {
            if (position >= 0) {
                // No invitation can be sent before createRoom has stored a room id.
                if (roomId == null) {
                    ToastUtils.showToast("请先创建房间");
                    return;
                }
                HttpUtils.HallFriend(new OnHttpListener<HttpBaseBean<List<FriendListBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<FriendListBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<FriendListBean> mList = result.getData();
                            ShowBottmInviteFriendWindow inviteFriendWindow = new ShowBottmInviteFriendWindow();
                            inviteFriendWindow.setmList(mList);
                            inviteFriendWindow.BottomDialog(DriveCreateRoomActivity.this, (requestCode, revert) -> {
                                // Codes -10 and -1 end the flow without a request. Any other code
                                // means revert holds the chosen FriendListBean.
                                if (requestCode == -10 || requestCode == -1) {
                                    return;
                                }
                                FriendListBean bean = (FriendListBean) revert;
                                Map<String, Object> data = new HashMap<>();
                                data.put("roomId", roomId);
                                data.put("userId", bean.getUserId());
                                // Posts roomId and the friend's userId to /drive/applyFriend2Join,
                                // with a loading dialog shown for the length of the request.
                                EasyHttp.post(DriveCreateRoomActivity.this)
                                        .api("/drive/applyFriend2Join")
                                        .body(new JsonRequestBody(data))
                                        .request(new OnHttpListener<HttpBaseBean>() {
                                            @Override
                                            public void onHttpSuccess(HttpBaseBean result) {
                                                HttpUtils.processHttpResult(result);
                                            }

                                            @Override
                                            public void onHttpFail(Throwable throwable) {
                                                ToastUtils.showToast("邀请失败");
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
                            });
                        }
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

                    // A failed friend-list fetch shows no message.
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
            } else {
                LogUtil.d("showMoreFun", GsonUtil.toJson(item));
                showMoreFun(position, (RoomInfoBean.MemberInfoBean) item);
            }
        });
        // Owner side (type 0 or -1): sends start-drive when playerStatus is 2, otherwise
        // room-start. Player side: while roomStatus is 0 the button flips the own slot between 0
        // (not ready) and 1 (ready) and sends the new value. Once the room is past waiting, it
        // sends start-drive only when playerStatus is 2.
        binding.btnStart.setOnClickListener(v -> {
            //准备/ 开始
            if (type == 0 || type == -1) {
                // 房主端发起
                if (playerStatus == 2) {
                    notificationShow();
                } else {
                    goToStart();
                }
            } else {
                // 用户端发起
                if (roomStatus == 0) {
                    // Reads the local slot at uCurrent, so this path relies on the joiner's slot
                    // index from joinRoomFillData.
                    LogUtil.d("准备", playerList.get(uCurrent).getStatus());
                    if (playerList.get(uCurrent).getStatus() == 0) {
                        binding.btnStart.setText("取消准备");
                        // The slot status changes locally before the socket message goes out, so
                        // the list redraw below shows the new state at once. A later room refresh
                        // overwrites it with the server's value.
                        playerList.get(uCurrent).setStatus(1);
                        if (roomWebSocketUtils != null) {
                            roomWebSocketUtils.sendReadyMessage(1);
                        }
                    } else {
                        binding.btnStart.setText("准备");
                        playerList.get(uCurrent).setStatus(0);
                        if (roomWebSocketUtils != null) {
                            roomWebSocketUtils.sendReadyMessage(0);
                        }
                    }
                } else {
                    if (playerStatus == 2) {
                        if (roomWebSocketUtils != null) {
                            ToastUtils.showToast("即将开始，请耐心等待");
                            roomWebSocketUtils.sendStartDrive();
                        }
                    }
                }
                if (playerAdapter != null) {
                    playerAdapter.notifyDataSetChanged();
                }
            }
        });
        // Choosing a track again after the room exists sends a track change instead of creating a
        // room; processCarsInfo makes that choice.
        binding.roomSelectCt.setOnClickListener(v -> selectedCarsType());
        binding.roomSelectPn.setOnClickListener(v -> showSelectPN());
        // Header menu. Position -1 makes showMoreFun apply the owner-row rules, and roomOwner is
        // null until the first room refresh.
        binding.roomMore.setOnClickListener(v -> showMoreFun(-1, roomOwner));
        binding.roomAudio.setOnClickListener(v -> {

            // groupChat runs here only when PermissionUtil.recordPermissions returns true.
            // onPermissionsGranted also calls it for PERMISSION_RECORD_CODE.
            if (PermissionUtil.recordPermissions(this)) {
                groupChat();
            }
        });
        binding.roomChat.setOnClickListener(v -> {
            // Only incoming chat_room lines are hidden in onMessage. The user's own messages and
            // system notices still appear.
            roomChat = !roomChat;
            PublicUtils.imageViewStyleForeground(roomChat, binding.roomChat);
            updateSystemMessage("你" + (roomChat ? "开启了聊天显示" : "关闭了聊天显示，不再显示他人聊天信息"));
        });
        layout_title = findViewById(R.id.layout_title);
        // Runs after uCurrent and type are settled, because it picks the created or joined
        // greeting from them.
        initRoomChat();
        try {
            // The callback receives join and leave results for the voice channel. If init fails,
            // only a toast is shown, and the voice button still calls into the SDK.
            NERtc.getInstance().init(MainApplication.getApp(), GroupChatUtils.getInstance().appKey, neRtcCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("SDK 初始化失败");
        }
        // The back arrow and the hardware back key both ask for confirmation before calling
        // leaveRoom.
        findViewById(R.id.back_icon).setOnClickListener(v -> {
            DialogUtils.showDefaultDialog(this, "是否要退出？", (position, item) -> leaveRoom());
        });
    }

    /**
     * Binds the chat list to commentList and posts the first local notice. Typed text is sent
     * through updateCommentMessage, either from the keyboard's send action or from the send
     * button.
     */
    private void initRoomChat() {
        rvCommentContent = binding.rvCommentContent;
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentContent.setLayoutManager(commentLayoutManager);
        commentRecyclerAdapter = new RoomCommentRecyclerAdapter(this, commentList);
        rvCommentContent.setAdapter(commentRecyclerAdapter);
        // Any type other than 0, or a positive slot index, reads as joining. Only type 0 with
        // uCurrent at 0 or below reads as creating.
        if (uCurrent > 0 || (type != 0)) {
            updateSystemMessage("你加入了房间");
        } else {
            updateSystemMessage("你创建了房间");
        }
        MiniInputView etInput = binding.etInput;
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returns true for the send action, even when the input is empty, so the keyboard does
            // not run its own handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String inputText = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.showToast("输入内容为空");
                    return true;
                }
                PublicUtils.hideSoftInputFromWindow(this, etInput);
                updateCommentMessage("你", inputText);
                return true;
            }
            return false;
        });
        binding.tvSend.setOnClickListener(view -> {
            String inputText = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)) {
                ToastUtils.showToast("输入内容为空");
                return;
            }
            PublicUtils.hideSoftInputFromWindow(this, etInput);
            updateCommentMessage("你", inputText);
        });
    }


    /**
     * 更新实时聊天记录
     *
     * @param message
     */
    private void updateSystemMessage(String message) {
        // Local-only notice. The empty message field makes the adapter show the text alone, and
        // nothing is sent.
        RoomInfoBean.MsgList msgList = new RoomInfoBean.MsgList(message, "");
        commentList.add(0, msgList);
        commentRecyclerAdapter.notifyItemInserted(0);
        scrollToTop();
    }

    /**
     * Shows the line locally first, newest at index 0, then filters words on a worker thread and
     * sends on the UI thread. Example: user Tom typing hi sends chat_room#Tom#hi. If userName is
     * sys_room, it sends sys_room#Tom#hi instead, and the local row shows only the text.
     */
    private void updateCommentMessage(String userName, String message) {
        String finalNetMsg = "";
        if (sys_room.equals(userName)) {
            RoomInfoBean.MsgList msgList = new RoomInfoBean.MsgList(message, "");
            commentList.add(0, msgList);
            finalNetMsg = "" + sys_room + "#" + AppUserConst.getInstance().getUserName() + "#" + message;
        } else {
            RoomInfoBean.MsgList msgList = new RoomInfoBean.MsgList(userName, message);
            commentList.add(0, msgList);
            finalNetMsg = "" + chat_room + "#" + AppUserConst.getInstance().getUserName() + "#" + message;
        }
        commentRecyclerAdapter.notifyItemInserted(0);
        binding.etInput.setText("");
        scrollToTop();
        String finalNetMsg1 = finalNetMsg;
        // Filtering runs off the main thread. The result is posted back through tvSend, so the
        // socket send and any toast happen on the UI thread.
        new Thread(() -> {
            //过滤信息
            String pass = SensitiveFilter.getInstance().replaceSensitiveWords(finalNetMsg1);
            binding.tvSend.post(() -> {
                // An empty filter result skips the send, but the local row added above stays.
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.showToast("输入内容为空");
                    return;
                }
                if (roomWebSocketUtils != null) {
                    roomWebSocketUtils.sendChatMessage(pass);
                }
            });
        }).start();
    }

    /**
     * commentList is newest-first, so scrolling to position 0 brings the latest line into view.
     * Nothing happens when the first visible position is already 0.
     */
    private void scrollToTop() {
        if (rvCommentContent != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvCommentContent.getLayoutManager();
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            if (firstPos > 0) {
                rvCommentContent.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Shows a popup menu near the more button or beside a member row. Position -1 means the owner
     * header, and any other value means a member row. Which entries appear depends on whether the
     * local user owns the room (uCurrent == -1 or type == 0).
     */
    private void showMoreFun(int position, RoomInfoBean.MemberInfoBean memberInfoBean) {
        if (isDestroyed()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.layout_room_more, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // With Gravity.RIGHT, x is counted from the right edge, so the popup's right side lines up
        // with the more button's right side.
        int screenWidth = PublicUtils.getScreenWidth(this) - binding.roomMore.getRight();
        int height = binding.roomMore.getBottom() / 2 + layout_title.getHeight();//默认为右上角为固定点开始
        //主要用于区分显示的类型和内容
        //position == -1   显示房主的
        if (memberInfoBean != null) {
            int indexOf = playerList.indexOf(memberInfoBean);
            LogUtil.d("这是第" + indexOf, type, roomStatus, playerStatus);
            //加上标题栏的高度
            height = (int) (binding.roomMore.getBottom() + layout_title.getHeight() + (indexOf + 0.5) * PublicUtils.dip2px(this, 40));
        }
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, screenWidth, height);
        TextView addFriend = inflate.findViewById(com.quaneza.viewutils.R.id.tv_add_friend);
        TextView delFriend = inflate.findViewById(com.quaneza.viewutils.R.id.tv_del_friend);
        TextView kickOut = inflate.findViewById(com.quaneza.viewutils.R.id.tv_kick_out);
        TextView setPw = inflate.findViewById(com.quaneza.viewutils.R.id.tv_set_pw);
        TextView delPw = inflate.findViewById(com.quaneza.viewutils.R.id.tv_del_pw);
        addFriend.setOnClickListener(v -> {
            if (memberInfoBean != null) {
                // Add friend and delete friend go straight to HttpUtils with the member's userId.
                // With a null member, tapping only closes the popup.
                HttpUtils.addFriend(memberInfoBean.getUserId());
            }
            popupWindow.dismiss();
        });
        delFriend.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (memberInfoBean != null) {
                HttpUtils.deleteFriend(memberInfoBean.getUserId());
            }
        });
        // Kick-out edits only the local list: the member's entry is removed, an open (-1) slot is
        // appended, and a notice goes to the local chat. No socket message is sent here.
        kickOut.setOnClickListener(v -> {
            popupWindow.dismiss();
            playerList.remove(memberInfoBean);
            RoomInfoBean.MemberInfoBean beanLast = new RoomInfoBean.MemberInfoBean();
            beanLast.setUserId(-1);
            beanLast.setUserName("");
            beanLast.setStatus(-1);
            playerList.add(beanLast);
            playerAdapter.notifyDataSetChanged();
            updateSystemMessage(memberInfoBean.getUserName() + " 被踢出了房间");
        });

        //按钮显示规则
        boolean headOwner = uCurrent == -1 || type == 0;
        // The owner header row gets the password entries. Every other row gets add and delete
        // friend, and the owner also sees kick-out on member rows.
        if (position == -1) {
            if (headOwner) {
                setPw.setVisibility(View.VISIBLE);
                delPw.setVisibility(View.VISIBLE);
                kickOut.setVisibility(View.GONE);
                addFriend.setVisibility(View.GONE);
                delFriend.setVisibility(View.GONE);
            } else {
                addFriend.setVisibility(View.VISIBLE);
                delFriend.setVisibility(View.VISIBLE);
                setPw.setVisibility(View.GONE);
                delPw.setVisibility(View.GONE);
                kickOut.setVisibility(View.GONE);
            }
        } else {
            if (headOwner) {
                setPw.setVisibility(View.GONE);
                delPw.setVisibility(View.GONE);
                kickOut.setVisibility(View.VISIBLE);
                addFriend.setVisibility(View.VISIBLE);
                delFriend.setVisibility(View.VISIBLE);
            } else {
                addFriend.setVisibility(View.VISIBLE);
                delFriend.setVisibility(View.VISIBLE);
                setPw.setVisibility(View.GONE);
                delPw.setVisibility(View.GONE);
                kickOut.setVisibility(View.GONE);
            }
        }
        //设置密码的显示规则
        if (headOwner && position == -1) {
            if (roomOwner != null && roomOwner.getUserId() == memberInfoBean.getUserId()) {
                if (!TextUtils.isEmpty(psd)) {
                    setPw.setText("设置房间密码(" + psd + ")");
                } else {
                    setPw.setText("设置房间密码");
                }
            }
            kickOut.setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);
            delFriend.setVisibility(View.GONE);
            setPw.setVisibility(View.VISIBLE);
            delPw.setVisibility(View.VISIBLE);
        }
        //c端不显示密码的设置
        setPw.setVisibility(View.GONE);
        delPw.setVisibility(View.GONE);
    }

    /**
     * Shows a dialog 40% of the screen wide whose input is limited to six characters. Confirming
     * stores psd and sends the password over the socket; empty input keeps the dialog open with a
     * toast.
     */
    private void setPassword() {
        if (isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MyCustomDialog_white);
        View inflate = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.layout_set_pw, null);
        EditText etSetPw = inflate.findViewById(com.quaneza.viewutils.R.id.et_set_pw);
        TextView tvCancle = inflate.findViewById(com.quaneza.viewutils.R.id.tv_cancle);
        TextView tvComfirm = inflate.findViewById(com.quaneza.viewutils.R.id.tv_comfirm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (PublicUtils.getScreenWidth(this) * 0.4);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setDimAmount(0.2f);
        tvCancle.setOnClickListener(v -> dialog.cancel());
        tvComfirm.setOnClickListener(v -> {
            String text = etSetPw.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("请输入密码");
                return;
            }
            psd = text;
            dialog.cancel();
            if (roomWebSocketUtils != null) {
                roomWebSocketUtils.sendChangeRoomPwd(text);
            }
        });
        etSetPw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * 出发去开始驾驶
     */
    private void goToStart() {
        // Needs both a created room and a chosen track. The toast asks for a car type in either
        // failing case.
        if (TextUtils.isEmpty(roomId) || (trackId == 0)) {
            ToastUtils.showToast("请选择车型");
            return;
        }
        if (roomWebSocketUtils != null) {
            ToastUtils.showToast("即将开始，请耐心等待");
            // Asks the server to start the room. The confirmation prompt appears on this client
            // when a roomStart message reaches onMessage.
            roomWebSocketUtils.sendRoomStart();
        }
    }

    /**
     * 通知用户端开始驾驶
     */
    private void notificationShow() {
        // Same checks as goToStart, but sends start-drive directly. The owner's button takes this
        // path once playerStatus is 2.
        if ((TextUtils.isEmpty(roomId)) || (trackId == 0)) {
            ToastUtils.showToast("请选择车型");
            return;
        }
        if (roomWebSocketUtils != null) {
            ToastUtils.showToast("即将开始，请耐心等待");
            roomWebSocketUtils.sendStartDrive();
        }
    }

    private void selectedCarsType() {
        // Request code 100 is matched in onActivityResult, which reads CARS_TYPE and CARS_INFO
        // from the result.
        Intent intent = new Intent(this, DriveChooseTrackActivity.class);
        intent.putExtra("CARS_TYPE", "ALL");
        SkipHelper.getInstance().skipResult(this, intent, 100);
    }

    /**
     * Number of free cars on the chosen track, capped at 5 by processCarsInfo. It bounds the
     * head-count picker and stays 0 until a track is chosen.
     */
    private int onLineNum = 0;

    /**
     * Offers counts from onLineNum down to 1 and applies a choice only if everyone already present
     * still fits. Example: onLineNum 3 lists 3, 2, 1. Picking index 1 means 2, which is accepted
     * with the owner plus one member (headCount 2). Picking 1 would be refused.
     */
    private void showSelectPN() {
        if (onLineNum == 0) {
            ToastUtils.showToast("当前赛道暂无足够空闲车辆");
            return;
        }
        List<String> countOptions = new ArrayList<>();
        for (int i = 0; i < onLineNum; i++) {
            // The list is in descending order, so index 0 is the largest count. roomPn stores the
            // index, not the count.
            countOptions.add((onLineNum - i) + "");
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    int selectNum = Integer.parseInt(countOptions.get(options1));
                    // Starts at 1 for the owner, who is not in playerList, then adds one for each
                    // slot with a positive userId.
                    int headCount = 1;
                    for (int i = 0; i < playerList.size(); i++) {
                        if (playerList.get(i).getUserId() > 0) {
                            headCount++;
                        }
                    }
                    if (headCount > selectNum) {
                        ToastUtils.showToast("房间内人数多于选择数量，无法更改");
                        return;
                    }
                    setPlayerPlaceholder(selectNum);
                    binding.roomSelectPn.setText("人数：" + selectNum);
                    roomPn = options1;
                    if (roomWebSocketUtils != null) {
                        // The local slots and label change before the server is told. The next
                        // room refresh redraws them from server data.
                        roomWebSocketUtils.sendChangeRoomNum(selectNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setLayoutRes(R.layout.layout_pickerview_options, v -> {
            View cancelView = v.findViewById(R.id.pv_cancle);
            TextView titleView = v.findViewById(R.id.pv_title);
            View confirmView = v.findViewById(R.id.pv_confirm);
            titleView.setText("选择人数");
            // The custom cancel button only closes the picker. Confirm first calls returnData so
            // that onOptionsSelect fires, then dismisses.
            cancelView.setOnClickListener(v12 -> pvOptions.dismiss());
            confirmView.setOnClickListener(v1 -> {
                pvOptions.returnData();
                pvOptions.dismiss();
            });
        })
                .setSelectOptions(0)//设置选择那一项
                .setItemVisibleCount(5)//设置显示多少个
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();
        pvOptions.setPicker(countOptions);
        // Reopens the picker at the index chosen last time.
        pvOptions.setSelectOptions(roomPn);
        pvOptions.show();
    }

    /**
     * 设置占位符头像
     *
     * @param last
     */
    private void setPlayerPlaceholder(int last) {
        // Marks which empty slots may take an invitation, for a room of `last` people including
        // the owner. Example: with 4 slots, last 3 gives i = 2, so the last two empty slots become
        // -2 and the first two become -1. last 5 gives i = 0, and every empty slot stays -1.
        try {
            int i = playerList.size() + 1 - last;
            for (int j = 0; j < playerList.size(); j++) {
                // Every empty slot is first reset to open, so shrinking and growing both start
                // from the same state.
                if (playerList.get(j).getUserId() < 0) {
                    playerList.get(j).setUserId(-1);
                }
            }
            for (int j = 0; j < i; j++) {
                RoomInfoBean.MemberInfoBean memberInfoBean = playerList.get(playerList.size() - 1 - j);
                // Filled slots keep their member even when they fall inside the disabled range.
                if (memberInfoBean.getUserId() < 0) {
                    memberInfoBean.setUserId(-2);
                }
            }
            playerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the outcome and passes it to the superclass. Voice itself is started from
     * onPermissionsGranted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("onPermissionsGranted", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        if (requestCode == PermissionUtil.PERMISSION_RECORD_CODE) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    // 房间语音：未加入时加入以房间号为频道的语音，已加入时退出
    private void groupChat() {
        // roomAudio changes only in neRtcCallback, once the SDK reports the join or leave, not
        // here.
        if (roomAudio) {
            NERtcEx.getInstance().leaveChannel();
        } else {
            // The channel name is the room id and the uid is the local user id; a null token is
            // passed.
            NERtcEx.getInstance().joinChannel(null, roomId, AppUserConst.getInstance().userId, null);
        }
    }

    //权限申请返回结果
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the record-permission request leads on to voice.
        if (requestCode == PermissionUtil.PERMISSION_RECORD_CODE) {
            groupChat();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PermissionUtil.PERMISSION_RECORD_CODE == requestCode) {
            // Only a permanent denial opens the settings dialog. An ordinary denial does nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog
                        .Builder(this)
                        .setTitle("权限申请")
                        .setRationale("此功能需要麦克风权限，请在设置中修改权限，以便正常使用语音通话功能")
                        .setPositiveButton("去设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    /**
     * 接收WS消息额外处理
     *
     * @param driveWSBean
     */
    @Override
    public void onMessage(DriveWSBean driveWSBean) {
        // Dispatches on the message type. listen refreshes the room state, publishes the free-car
        // count and caches the drive token per room. chat is routed by prefix. prepare and sys
        // become notice lines. roomClose shows an alert and then leaves. roomStart opens a confirm
        // dialog, and start opens the drive view. Unknown types are ignored.
        if (driveWSBean != null) {
            if ("listen".equals(driveWSBean.getType())) {
                //获取房间信息
                getRoomInfoForWs(driveWSBean.getMessage());
                if (driveWSBean.getAvailableNum() > 0) {
                    // Only positive counts are published over EventBus.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.DRIVE_AVAILABLENUM, driveWSBean.getAvailableNum()));
                }
                if (!TextUtils.isEmpty(driveWSBean.getToken())) {
                    // Cached under DriveParam_ plus the room id. processCarsInfo reads this key to
                    // reopen the socket when it is not connected.
                    MMKVUtils.putStringCache("DriveParam_" + driveWSBean.getRoomId(), driveWSBean.getToken());
                }
            } else if ("chat".equals(driveWSBean.getType())) {
                //接收实时聊天信息
                try {
                    String message = driveWSBean.getMessage();
                    if (message != null) {
                        //房主和用户端是不一样的接收逻辑
                        if (message.contains(sys_room) || message.contains(chat_room)) {
                            // Expected layout is prefix#sender#text; messages with fewer than
                            // three parts are ignored. The parts after the second '#' are appended
                            // in order to form the body, so chat_room#Ann#hello gives sender Ann
                            // and body hello.
                            String[] split = message.split("#");
                            if (split.length >= 3) {
                                String head = split[0];//sys_room  or chat_room
                                String cName = split[1];//名称
                                StringBuilder body = new StringBuilder();
                                for (int i = 2; i < split.length; i++) {
                                    body.append(split[i]);
                                }
                                if (sys_room.equals(head)) {
                                    //系统通知：目前房主不处理
                                    if (roomOwner != null && roomOwner.getUserId() == AppUserConst.getInstance().userId) {
                                    } else {
                                        updateMessageList(body.toString(), "");
                                    }
                                } else if (chat_room.equals(head)) {
                                    //自己不会接收到自己的聊天信息，系统通知情况下可能会
                                    if (!AppUserConst.getInstance().isMe(cName) && roomChat) {
                                        updateMessageList(cName, body.toString());
                                    }
                                }
                            }
                        } else {
                            //正常的聊天信息
                            if (!message.contains(AppUserConst.getInstance().getUserName())) {
                                updateMessageList(message, "");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("prepare".equals(driveWSBean.getType())) {
                //相关人员已准备
                binding.btnStart.post(() -> {
                    //准备时的信息提醒
                    if (driveWSBean.getMessage() != null) {
                        updateMessageList(driveWSBean.getMessage(), "");
                    }
                });
            } else if ("roomClose".equals(driveWSBean.getType())) {
                //房间关闭
                String message = driveWSBean.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    // The alert appears only for a non-empty message, and its button leaves the
                    // room.
                    binding.btnStart.post(() -> DialogUtils.showAlert(this, message, (position, item) -> leaveRoom()));
                }
            } else if ("roomStart".equals(driveWSBean.getType())) {
                //开始驾驶
                binding.btnStart.post(() -> {
                    // The prompt is skipped while the activity is not in the foreground.
                    if (!forgroundActivity) {
                        return;
                    }
                    DialogUtils.showDefaultDialogNoCancel(this, "是否立即开始驾驶？", (position, item) -> {
                        // Only position 0 sends start-drive; any other choice does nothing.
                        if (position == 0) {
                            if (roomWebSocketUtils != null) {
                                roomWebSocketUtils.sendStartDrive();
                            }
                        }
                    });
                });
            } else if ("sys".equals(driveWSBean.getType())) {
                if (driveWSBean.getMessage() != null) {
                    updateMessageList(driveWSBean.getMessage().trim(), "");
                }
            } else if ("start".equals(driveWSBean.getType())) {
                // Car id 0 is passed. The message is decrypted and parsed as a DIDBean in
                // startDriveCar.
                startDriveCar(0, driveWSBean.getMessage());
            }
        }
    }

    /**
     * Inserts the line after a 200 ms delay on the UI thread, and sends listen right away. As a
     * result, each notice shown this way also requests a fresh room snapshot.
     */
    private void updateMessageList(String userName, String message) {
        binding.btnStart.postDelayed(() -> {
            if (commentList != null)
                commentList.add(0, new RoomInfoBean.MsgList(userName, message));
            if (commentRecyclerAdapter != null) {
                commentRecyclerAdapter.notifyItemInserted(0);
            }
            scrollToTop();
        }, 200);
        if (roomWebSocketUtils != null) {
            roomWebSocketUtils.sendServerMessage("listen");
        }
    }

    /**
     * Decrypts the message with RSATools, parses it as a DIDBean, stamps the car id and room id,
     * and opens VideoStreamActivity. A failure in decrypting or parsing shows a toast instead. One
     * second after launch, listen is sent so the room state refreshes.
     */
    private void startDriveCar(int carId, String message) {
        binding.btnStart.post(() -> {
            try {
                //RSA解密
                String s = RSATools.decryptText(String.valueOf(message));
                LogUtil.d("解密完成");
                DIDBean didBean = GsonUtil.fromJson(s, DIDBean.class);
                didBean.setCarId(carId);
                didBean.setRoomId(roomId);
                Intent intent = new Intent();
                intent.putExtra("DID", GsonUtil.toJson(didBean));
                intent.putExtra("OPEN_LIVE", "OPEN_LIVE");
                intent.putExtra("GOTO_TYPE", "DriveCreatRoom");
                intent.setClass(DriveCreateRoomActivity.this, VideoStreamActivity.class);
                SkipHelper.getInstance().skip(this, intent);
                binding.btnStart.postDelayed(() -> {
                    if (roomWebSocketUtils != null) {
                        roomWebSocketUtils.sendServerMessage("listen");
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("车辆信息异常");
                LogUtil.d(e.getLocalizedMessage());
            }
        });
    }


    /**
     * Only an error whose message contains 已断开 ends the room, after an alert. All other errors are
     * ignored.
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("已断开")) {
            binding.btnStart.post(() -> {
                DialogUtils.showAlert(DriveCreateRoomActivity.this, "连接已断开，即将退出！", (position, item) -> {
                    leaveRoom();
                });
            });
        }
    }

    /**
     * A DRIVE_STOP event from elsewhere in the app is relayed to the server with the event's
     * message.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            if (event.getType() == MessageEvent.DRIVE_STOP) {
                if (roomWebSocketUtils != null) {
                    roomWebSocketUtils.sendStopDrive(event.getMessage());
                }
            }
        }
    }

    /**
     * Result of the track chooser started with code 100. A result without CARS_TYPE is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {//选择车型
            if (data != null) {
                String carsType = data.getStringExtra("CARS_TYPE");
                String carsName = data.getStringExtra("CARS_NAME");
                String carsInfo = data.getStringExtra("CARS_INFO");
                if (carsType != null) {
                    processCarsInfo(carsInfo);
                }
            }
        }
    }

    /**
     * Applies a chosen track: stores the track id and free-car count, then creates the room, or
     * changes the track of the existing one. Example: onLineNum 8 is capped to 5. A count of 0 or
     * below stops with a toast, and the track id stored just before stays.
     */
    private void processCarsInfo(String carsInfo) {
        showLoadingDialog();
        try {
            LogUtil.d(carsInfo);
            TrackListBean trackListBean = GsonUtil.fromJson(carsInfo, TrackListBean.class);
            if (trackListBean != null) {
                int trackCarNum = trackListBean.getTrackCarNum();
                binding.roomSelectCt.setText(trackListBean.getTrackName());
                this.trackId = trackListBean.getTrackId();
                this.onLineNum = trackListBean.getOnLineNum();
                if (onLineNum > 0 && onLineNum <= 5) {
                    //人数在可用范围内，保持不变
                } else {
                    if (onLineNum > 5) {
                        this.onLineNum = 5;
                    } else {
                        ToastUtils.showToast("该赛道暂无可用车辆，请更换赛道");
                        binding.roomSelectPn.setText("请选择人数");
                        hideLoadingDialog();
                        return;
                    }
                }
                //创建房间或切换赛道
                if (roomId == null) {
                    createRoom(trackId, onLineNum);
                } else {
                    // With a live socket, the track change goes to the server. Otherwise the
                    // cached token, if there is one, reopens the socket.
                    if (roomWebSocketUtils != null && roomWebSocketUtils.isConnected()) {
                        roomWebSocketUtils.sendChangeRoomTrack(trackId);
                    } else {
                        //获取roomParam
                        String driveParam = MMKVUtils.getStringCache("DriveParam_" + roomId, 1800000L);
                        if (driveParam != null) {
                            getRoomInfo(roomId, driveParam);//启WS
                        }
                    }
                    // Loading is hidden here for the existing-room path. On the create path it is
                    // hidden in createRoom's callbacks or in getRoomInfo.
                    hideLoadingDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
        }
        TextUtils.isEmpty(roomId);
    }

    /**
     * Posts the track, maximum size and app version to /drive/createRoom. On success, the data
     * field is taken as the room id, and the drive token starts the socket through getRoomInfo. On
     * a rejected result, the server's message, or a default text, is shown.
     */
    private void createRoom(int trackId, int maxMember) {
        Map<String, Object> data = new HashMap<>();
        data.put("trackId", trackId);
        data.put("maxMember", maxMember);
        data.put("version", PublicUtils.getAppVersion(this));
        EasyHttp.post(this)
                .api("/drive/createRoom")
                .body(new JsonRequestBody(data))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        HttpUtils.processHttpResult(result, "房间创建成功");
                        if (HttpUtils.isOK(result)) {
                            try {
                                // Everything after this point uses roomId, including invitations
                                // and later track changes.
                                roomId = String.valueOf(result.getData());
                                binding.roomSelectPn.setText("人数：" + maxMember);
                                getRoomInfo(roomId, result.getDriveParam().getToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoadingDialog();
                            }
                        } else {
                            hideLoadingDialog();
                            String msg = result.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "房间创建失败";
                            }
                            DialogUtils.showDefaultDialog(DriveCreateRoomActivity.this, msg, new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, Object item) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        hideLoadingDialog();
                    }
                });

    }

    /**
     * Hides the loading dialog, then starts the socket for the room with the token and registers
     * this activity for its messages. A missing room id or token shows a non-cancellable dialog
     * that leaves the room.
     */
    private void getRoomInfo(String roomId, String token) {
        hideLoadingDialog();
        //查找对应的房间信息
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(token)) {
            if (roomWebSocketUtils != null) {
                roomWebSocketUtils.init(token, roomId);
                roomWebSocketUtils.setDriveWSCallBack(this);
            }
        } else {
            DialogUtils.showDefaultDialogNoCancel(this, "获取房间信息失败", new OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    leaveRoom();
                }
            });
        }
    }


    /**
     * Voice channel events. Only join and leave are handled, to update roomAudio, the audio icon
     * and a notice; every other event is accepted without action.
     */
    NERtcCallback neRtcCallback = new NERtcCallback() {
        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long clientRole) {
            // result 为 0 表示加入成功
            if (result == 0) {
                roomAudio = true;
                updateSystemMessage("你加入了语音");
            } else {
                // A failed join leaves audio off and posts no notice.
                roomAudio = false;
            }
            PublicUtils.imageViewStyleForeground(roomAudio, binding.roomAudio);
        }

        @Override
        public void onLeaveChannel(int i) {
            roomAudio = false;
            PublicUtils.imageViewStyleForeground(roomAudio, binding.roomAudio);
            updateSystemMessage("你退出了语音");
        }

        @Override
        public void onClientRoleChange(int i, int i1) {

        }

        @Override
        public void onUserJoined(long clientRole) {
        }

        @Override
        public void onUserJoined(long clientRole, NERtcUserJoinExtraInfo neRtcUserJoinExtraInfo) {

        }

        @Override
        public void onUserLeave(long clientRole, int i) {

        }

        @Override
        public void onUserLeave(long clientRole, int i, NERtcUserLeaveExtraInfo neRtcUserLeaveExtraInfo) {

        }

        @Override
        public void onDisconnect(int i) {

        }

        @Override
        public void onUserAudioStart(long l) {

        }

        @Override
        public void onUserAudioStop(long l) {

        }

        @Override
        public void onUserVideoStart(long clientRole, int i) {

        }

        @Override
        public void onUserVideoStop(long l) {

        }
    };

    /**
     * Fills the screen from the room JSON a joiner arrives with (room id, owner name, size, status
     * and track) and locks the track and size selectors. Status 0 shows waiting with a ready
     * button; any other status shows driving with a join button. A missing member list or a full
     * room leaves at once.
     */
    private void joinRoomFillData(RoomInfoBean roomInfoBean) {
        try {
            roomId = roomInfoBean.getRoomId();
            binding.tvHomeowner.setText(roomInfoBean.getRoomUserName());
            int maxMember = roomInfoBean.getMaxMember();
            binding.roomSelectPn.setText("人数：" + maxMember);
            if (roomInfoBean.getStatus() == 0) {
                binding.tvStatus.setText("等待中");
                binding.tvStatus.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.hall_status_ready));
                binding.btnStart.setText("准备");
            } else {
                binding.tvStatus.setText("驾驶中");
                binding.tvStatus.setTextColor(ContextCompat.getColor(this, com.quaneza.viewutils.R.color.hall_status_driving));
                binding.btnStart.setText("加入");
            }
            // Joiners cannot change the track or the size, so both selectors are disabled.
            binding.roomSelectCt.setSelected(true);
            binding.roomSelectCt.setEnabled(false);
            binding.roomSelectPn.setSelected(true);
            binding.roomSelectPn.setEnabled(false);
            if (roomInfoBean.getTrackName() != null) {
                binding.roomSelectCt.setText(roomInfoBean.getTrackName());
            }
            List<RoomInfoBean.MemberInfoBean> members = roomInfoBean.getMembers();
            if (members == null) {
                ToastUtils.showToast("房间信息异常");
                leaveRoom();
                return;
            }
            // members includes the owner, so a size equal to maxMember leaves no seat.
            if (members.size() >= maxMember) {
                ToastUtils.showToast("房间已满");
                leaveRoom();
                return;
            }
            //设置当前人员位置
            uCurrent = members.size() - 1;
            playerList.get(uCurrent).setUserName(AppUserConst.getInstance().getUserName());
            playerAdapter.notifyItemChanged(uCurrent);
            LogUtil.d("当前位置：" + uCurrent, playerStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a listen snapshot, and does nothing while the activity is in the background. Parsing
     * happens on the calling thread; the view updates are posted to the UI thread, and any failure
     * is logged.
     */
    private void getRoomInfoForWs(String message) {
        if (!forgroundActivity) {
            return;
        }
        try {
            RoomInfoBean roomInfoBean = GsonUtil.fromJson(message, RoomInfoBean.class);
            if (roomInfoBean != null) {
                binding.tvHomeowner.post(() -> {
                    try {
                        //房间状态
                        roomStatus = roomInfoBean.getStatus();
                        binding.tvHomeowner.setText(roomInfoBean.getRoomUserName());
                        int maxMember = roomInfoBean.getMaxMember();
                        binding.roomSelectPn.setText("人数：" + maxMember);
                        // Slot marks are set from the room size before members are copied in, so
                        // the loop below applies the same -1/-2 rule.
                        setPlayerPlaceholder(roomInfoBean.getMaxMember());
                        List<RoomInfoBean.MemberInfoBean> members = roomInfoBean.getMembers();//所有人员
                        RoomInfoBean.MemberInfoBean playerInfo = getPlayerInfo(roomInfoBean.getRoomUserId(), members);//房主信息
                        roomOwner = playerInfo;
                        if (playerInfo != null) {
                            // Owner status 0 or 1 shows waiting and 2 shows driving. Any other
                            // value leaves the label as it was.
                            if (playerInfo.getStatus() == 0 || roomOwner.getStatus() == 1) {
                                //等待
                                binding.tvStatus.setText("等待中");
                                binding.tvStatus.setTextColor(ContextCompat.getColor(DriveCreateRoomActivity.this, com.quaneza.viewutils.R.color.hall_status_ready));
                            } else if (roomOwner.getStatus() == 2) {
                                //驾驶中
                                binding.tvStatus.setText("驾驶中");
                                binding.tvStatus.setTextColor(ContextCompat.getColor(DriveCreateRoomActivity.this, com.quaneza.viewutils.R.color.hall_status_driving));
                            }
                        }
                        RoomInfoBean.MemberInfoBean currentUser = getPlayerInfo(AppUserConst.getInstance().userId, members);//用户信息
                        if (currentUser != null) {
                            // playerStatus follows the server's view of the local user. It decides
                            // the owner's start path and a player's start-drive.
                            playerStatus = currentUser.getStatus();
                            if (currentUser.getStatus() == 0) {
                                binding.btnStart.setText("准备");
                            } else if (currentUser.getStatus() == 1) {
                                binding.btnStart.setText("取消准备");
                            } else if (currentUser.getStatus() == 2) {
                                binding.btnStart.setText("加入");
                            }
                        }
                        //房主显示开始，其他人按自身状态显示
                        if (roomInfoBean.getRoomUserId() == AppUserConst.getInstance().userId) {
                            binding.btnStart.setText("开始");
                        } else {
                            if (playerStatus == 0) {
                                binding.btnStart.setText("准备");
                            } else if (playerStatus == 1) {
                                binding.btnStart.setText("取消准备");
                            } else if (playerStatus == 2) {
                                binding.btnStart.setText("加入");
                            }
                            if (roomInfoBean.getTrackName() != null) {
                                binding.roomSelectCt.setText(roomInfoBean.getTrackName());
                            }
                            // Writes the local user's server entry into slot uCurrent.
                            playerList.get(uCurrent).setUserName(AppUserConst.getInstance().getUserName());
                            playerList.get(uCurrent).setStatus(playerStatus);
                            playerList.get(uCurrent).setUserId(currentUser.getUserId());
                            playerList.get(uCurrent).setUserName(currentUser.getUserName());
                            playerAdapter.notifyItemChanged(uCurrent);
                        }
                        //更新其他人员
                        List<RoomInfoBean.MemberInfoBean> otherUser = roomInfoBean.getMembers();
                        if (otherUser != null && !otherUser.isEmpty()) {
                            for (int j = 0; j < otherUser.size(); j++) {
                                if (otherUser.get(j).getUserId() == roomInfoBean.getRoomUserId()) {
                                    otherUser.remove(j);
                                    // Steps back after a removal so that the element shifted into
                                    // index j is checked as well.
                                    j--;
                                }
                            }
                            // When there are more members than slots, the whole list is replaced,
                            // so playerList can grow past four.
                            if (otherUser.size() > playerList.size()) {
                                playerList.clear();
                                playerList.addAll(otherUser);
                                playerAdapter.notifyDataSetChanged();
                            } else {
                                // Members fill slots from index 0 in server order, and each slot
                                // is redrawn.
                                for (int j = 0; j < playerList.size(); j++) {
                                    if (otherUser.size() > j) {
                                        playerList.set(j, otherUser.get(j));
                                    } else {
                                        // Slots past the member count are emptied with the marks
                                        // setPlayerPlaceholder gave above: -1 (open, invite) within
                                        // the room size, -2 (disabled) past it. All -2 left no slot
                                        // to invite into once the room info had arrived.
                                        RoomInfoBean.MemberInfoBean beanLast = new RoomInfoBean.MemberInfoBean();
                                        // Example: with maxMember 3 and one member, slot 0 holds
                                        // the member, slot 1 (1 < 2) becomes -1, and slots 2 and 3
                                        // become -2.
                                        beanLast.setUserId(j < roomInfoBean.getMaxMember() - 1 ? -1 : -2);
                                        beanLast.setUserName("");
                                        beanLast.setStatus(-1);
                                        playerList.set(j, beanLast);
                                    }
                                    playerAdapter.notifyItemChanged(j);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找userId对应的成员信息
     *
     * @param userId
     * @return
     */
    private RoomInfoBean.MemberInfoBean getPlayerInfo(int userId, List<RoomInfoBean.MemberInfoBean> members) {
        // Linear search by id. Returns the first match, or null when the list is null or has no
        // match.
        if (members != null) {
            for (int j = 0; j < members.size(); j++) {
                RoomInfoBean.MemberInfoBean member = members.get(j);
                if (member.getUserId() == userId) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * 函数作用：按键触发事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by the exit confirmation; other keys go to the
        // superclass.
        LogUtil.d("keyCode:" + keyCode, KeyEvent.KEYCODE_BACK);
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 监控/拦截/屏蔽返回键
            DialogUtils.showDefaultDialog(this, "是否要退出？", (position, item) -> leaveRoom());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Leaves and releases the voice SDK and posts DRIVE_END over EventBus. If the socket helper
     * still exists, it sends stop and tears the helper down. After leaveRoom's delayed teardown
     * the field is already null, so that part is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NERtcEx.getInstance().leaveChannel();
        NERtcEx.getInstance().release();
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.DRIVE_END, ""));
        if (roomWebSocketUtils != null) {
            // stop is sent before the heartbeat and the listener are removed.
            roomWebSocketUtils.sendServerMessage("stop");
            roomWebSocketUtils.stopHeart();
            roomWebSocketUtils.removeListener();
            roomWebSocketUtils = null;
        }
    }

    /**
     * The owner (type 0) closes the room and anyone else leaves it; then stop is sent. The
     * heartbeat and listener are dropped 200 ms later, and the activity finishes at 360 ms, so the
     * socket calls come before the finish.
     */
    private void leaveRoom() {
        if (type == 0) {
            if (roomWebSocketUtils != null) {
                roomWebSocketUtils.sendServerMessage("roomClose");
            }
        } else {
            if (roomWebSocketUtils != null) {
                roomWebSocketUtils.sendServerMessage("leaveRoom");
            }
        }
        if (roomWebSocketUtils != null) {
            roomWebSocketUtils.sendServerMessage("stop");
            binding.btnStart.postDelayed(() -> {
                roomWebSocketUtils.stopHeart();
                roomWebSocketUtils.removeListener();
                roomWebSocketUtils = null;
            }, 200);
        }
        binding.btnStart.postDelayed(() -> DriveCreateRoomActivity.this.finish(), 360);
    }


    /**
     * Chat list adapter over the activity's commentList, which it reads directly. Whoever changes
     * that list must notify this adapter.
     */
    static class RoomCommentRecyclerAdapter extends RecyclerView.Adapter<RoomCommentRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<RoomInfoBean.MsgList> mList;
        OnItemClickListener onItemClickListener = null;

        public RoomCommentRecyclerAdapter(Context context, List<RoomInfoBean.MsgList> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.item_single_text, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.itemBind(i, mList.get(i));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_single_left;
            private TextView tv_single_right;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_single_left = itemView.findViewById(com.quaneza.viewutils.R.id.tv_single_left);
                tv_single_right = itemView.findViewById(com.quaneza.viewutils.R.id.tv_single_right);
            }

            /**
             * An empty message marks a notice: the text in the user-name field fills the left view
             * and the right view is cleared. Otherwise the left view shows the name followed by a
             * full-width colon, and the right view shows the message.
             */
            public void itemBind(int pos, RoomInfoBean.MsgList data) {
                try {
                    if (TextUtils.isEmpty(data.getMessage())) {
                        tv_single_left.setText(data.getUserName());
                        tv_single_right.setText("");
                    } else {
                        tv_single_left.setText(data.getUserName() + "：");
                        tv_single_right.setText(data.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
