/*
 * Runs an AI chat screen. It fetches a session id over HTTP, opens an AIWebSocketUtils connection
 * with it, and feeds what that socket sends into chatList, which backs an
 * AiChatRecyclerAdapter_old. Outgoing text is added to the list as a loading item before it is
 * sent. Replies, system messages and history pages arrive through the socket callback and are
 * applied on the UI thread through a view post. The socket is released on pause, when the view is
 * destroyed, or on an event. getSessionId builds a new one when onResume finds the socket
 * disconnected or an event asks for it, and a global layout listener moves the input bar above the
 * soft keyboard.
 */
package com.wellatra.rccar.fragment.homeui;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.view.MiniInputView;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.ai.AIWebSocketUtils;
import com.wellatra.rccar.activity.ai.AiAgentBean;
import com.wellatra.rccar.activity.ai.AiChatBean;
import com.wellatra.rccar.activity.ai.AiChatMessage;
import com.wellatra.rccar.activity.ai.AiChatRecyclerAdapter_old;
import com.wellatra.rccar.activity.ai.AiWSCallBack;
import com.wellatra.rccar.databinding.FragmentAiChatBinding;
import com.wellatra.rccar.inface.DialogItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天
 */
public class AIChatFragment_old extends BaseFragment {
    private FragmentAiChatBinding binding;
    /**
     * Visible window height taken on the first global layout and kept as the keyboard-hidden
     * baseline. It is never updated afterwards.
     */
    private int viewHeight = 0;
    /**
     * isShow is true while the keyboard is judged open. isScroll allows one delayed scroll per
     * opening and is reset when the keyboard hides.
     */
    private boolean isShow = false, isScroll = false;
    /**
     * Null until the first successful session fetch. After release() the reference is kept, so a
     * null check only tells whether a connection was ever made.
     */
    private AIWebSocketUtils aiWebSocketUtils;
    /**
     * Shared list behind the adapter, with the oldest message at index 0. Each change must be
     * followed by the matching notify call on mAdapter.
     */
    private final List<AiChatBean> chatList = new ArrayList<>();
    private AiChatRecyclerAdapter_old mAdapter;
    /**
     * Reset to 1 with each new session and raised by one for each older page requested.
     */
    private int pageNum = 1;// 页码
    private SmartRefreshLayout layoutRefresh;
    private boolean isAutoPlay = true;
    /**
     * Kept so onDestroyView can remove exactly this listener from the activity's decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAiChatBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initView() {

        binding.ivMore.setOnClickListener(v -> showSingleChoiceDialog());
        binding.ivAdd.setOnClickListener(v -> {
            DialogUtils.showEditDialog(getContext(), "请输入六位编码", new DialogItemClickListener() {
                @Override
                public void onConfirm(Dialog dialog, Object data) {
                    String code = (String) data;
                    // An empty entry, or one that is not exactly six characters, shows a toast and
                    // returns before dismiss, so the dialog stays open for another try.
                    if (TextUtils.isEmpty(code) || 6 != code.length()) {
                        ToastUtils.showToast("请输入六位编码");
                        return;
                    }
                    // 绑定小诺
                    bindXiaoNuoAI(code);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void onCancel(Dialog dialog, Object data) {
                }

                @Override
                public void onItemClick(int position, Object data) {
                }
            });
        });
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        // Older history is requested only when the list holds at least pageNum*10 items, taken to
        // mean the last page was full. With pageNum 1 and 10 items it asks for page 2; with 7
        // items it stops. Locally added messages count too. The spinner is finished later by
        // finishLoad once the list reply arrives.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            if (aiWebSocketUtils != null) {
                if (chatList.size() >= (pageNum * 10)) {
                    pageNum++;
                    aiWebSocketUtils.sendServerMessage("list", pageNum);
                } else {
                    layoutRefresh.finishRefresh();
                    ToastUtils.showToast("没有更多了");
                }
            } else {
                layoutRefresh.finishRefresh();
            }

        });
        // A missing value defaults to auto-play on; otherwise only "1" turns it on.
        String play = MMKVUtils.getString("auto_play");
        if (TextUtils.isEmpty(play)) {
            isAutoPlay = true;
        } else {
            isAutoPlay = "1".equals(play);
        }
        // 根据本地记录显示图标
        changeAutoPlay();
        // Flips the setting, then changeAutoPlay updates the icon and stores the new value.
        binding.ivVoice.setOnClickListener(v -> {
            isAutoPlay = !isAutoPlay;
            changeAutoPlay();
        });

        // initList must run before getSessionId, which calls notifyDataSetChanged on mAdapter.
        initList();
        getSessionId();
    }
    /**
     * 自动播放
     */
    private void changeAutoPlay() {
        // 自动播放按钮控制
        if (isAutoPlay) {
            binding.ivVoice.setImageResource(R.drawable.audio_play);
        } else {
            binding.ivVoice.setImageResource(R.drawable.audio_mute);
        }
        // Stored as "1" or "0", the format initView reads back.
        MMKVUtils.putString("auto_play", isAutoPlay ? "1" : "0");
    }

    //更新在线AI
    private void getSessionId() {
        // Returns for a logged-out user and leaves the existing list and connection untouched.
        if (!AppUserConst.getInstance().isLogin()) {
            return;
        }
        // Clears the history before a new session starts. The new socket's list reply then fills
        // an empty list from page 1, which is also the case that adds the greeting when no history
        // comes back.
        pageNum = 1;
        chatList.clear();
        mAdapter.notifyDataSetChanged();
        EasyHttp.get(this).api("/ai/getSessionId")
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // The data field is turned into a string with String.valueOf and used
                            // as the session id; only an empty string is rejected.
                            String sessionId = String.valueOf(result.getData());
                            if (!TextUtils.isEmpty(sessionId)) {
                                // Posted so the visibility change runs on the view's UI thread.
                                binding.ivAdd.post(() -> binding.ivAdd.setVisibility(View.VISIBLE));
                                // 初始化webSocket
                                initAIWebSocket(sessionId);
                            } else {
                                ToastUtils.showToast("初始化AI引擎失败");
                            }
                        } else {
                            ToastUtils.showToast("初始化AI引擎失败");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("初始化AI引擎失败，" + throwable.getLocalizedMessage());
                    }
                });
    }

    private String getCacheKey() {
        // The key combines the "ChatCache_" prefix with the current user id, so each user gets
        // their own key.
        return "ChatCache_" + AppUserConst.getInstance().userId;
    }


    /**
     * 初始化聊天列表
     */
    private void initList() {
        RecyclerView rvChat = binding.rvChat;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(layoutManager);
        // The adapter holds this same chatList instance, which is why list edits elsewhere are
        // paired with notify calls.
        mAdapter = new AiChatRecyclerAdapter_old(this.getContext(), chatList);
        rvChat.setAdapter(mAdapter);
        initEditView();
    }

    /**
     * 初始化编辑按钮
     */
    private void initEditView() {
        MiniInputView etInput = binding.etInput;
        // Input is trimmed, so text made only of whitespace counts as empty.
        binding.tvSend.setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("输入内容为空");
                return;
            }
            updateSendChatMessage(content);

        });
        // The listener is registered on the host activity's decor view, which outlives this
        // fragment's view, so onDestroyView must remove it.
        View decorView = this.getActivity().getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                if (viewHeight == 0) {
                    //获取到初始值
                    viewHeight = visibleHeight;
                }

                LinearLayout layoutBottomInput = binding.layoutBottomInput;

                // The keyboard counts as open when the visible frame is smaller than the baseline.
                // With viewHeight 2000 and visibleHeight 1200, the 800 px difference minus 60 dp
                // becomes the input bar's bottom margin.
                if (viewHeight > visibleHeight) {
                    //键盘弹起，需要调节的控件高度
                    if (binding.getRoot().getHeight() == ((viewHeight - visibleHeight) + layoutBottomInput.getBottom())) {
                        return;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp.bottomMargin = (viewHeight - visibleHeight - PublicUtils.dip2px(getContext(), 60));
                    layoutBottomInput.setLayoutParams(lp);
                    isShow = true;
                } else {//键盘隐藏
                    // The same guard for the hidden case: nothing changes when the bar already
                    // reaches the root's bottom.
                    if (binding.getRoot().getHeight() == layoutBottomInput.getBottom()) {
                        return;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    lp.bottomMargin = 0;
                    layoutBottomInput.setLayoutParams(lp);
                    isShow = false;
                    // Resetting isScroll lets the next keyboard opening scroll to the newest
                    // message again.
                    isScroll = false;
                }
                if (isShow && !isScroll) {
                    // 防止重复滚动
                    isScroll = true;
                    // Delayed 200 ms so the scroll happens after the margin change has been laid
                    // out.
                    binding.rvChat.postDelayed(() -> {
                        scrollLastItem();
                    }, 200);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * 发送聊天信息
     *
     * @param message
     */
    private void updateSendChatMessage(String message) {
        // No session has been opened yet, so nothing is added or sent.
        if (aiWebSocketUtils == null) {
            ToastUtils.showToast("小诺已断开连接");
            return;
        }
        // Chat type 1 and log id 1 mark the user's own message. It starts as loading, and the loop
        // in updateReplyChatMessage clears that when a reply arrives.
        AiChatBean aiChatMessage = new AiChatBean();
        aiChatMessage.setChatType(1);
        aiChatMessage.setCreateTime(PublicUtils.getTimeYmdhms());
        aiChatMessage.setLogId(1);
        aiChatMessage.setMessage(message);
        aiChatMessage.setLoading(true);
        chatList.add(aiChatMessage);
        // The item was just appended, so its position is what notifyItemInserted needs.
        int index = chatList.indexOf(aiChatMessage);
        LogUtil.d("index = " + index);
        mAdapter.notifyItemInserted(index);
        binding.etInput.setText("");
        scrollLastItem();
        if (aiWebSocketUtils != null) {
            aiWebSocketUtils.sendChatMessage(message);
        }
    }

    private void initAIWebSocket(String sessionId) {
        // Releases the previous connection before replacing it, so the fragment drives only one
        // socket at a time.
        if (aiWebSocketUtils != null) {
            aiWebSocketUtils.release();
        }
        aiWebSocketUtils = new AIWebSocketUtils(getContext(), sessionId);
        aiWebSocketUtils.setAiWSCallBack(new AiWSCallBack() {
            // Messages are handled by type; any type other than list, chat or sys is ignored.
            @Override
            public void onMessage(AiChatMessage message) {
                // 收到一条消息
                if ("list".equals(message.getType())) {
                    // TypeToken keeps the generic List<AiChatBean> type so Gson can parse the
                    // content string into beans.
                    Type type = new TypeToken<List<AiChatBean>>() {
                    }.getType();
                    List<AiChatBean> chatBeans = GsonUtil.fromJson(message.getContent(), type);
                    initCommentList(chatBeans);
                } else if ("chat".equals(message.getType())) {
                    updateReplyChatMessage(message);
                } else if ("sys".equals(message.getType())) {
                    updateReplyChatMessage(message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.e("throwable = " + throwable);
            }
        });
    }

    /**
     * 接收回复的消息
     *
     * @param message
     */
    private void updateReplyChatMessage(AiChatMessage message) {
        // A message with empty content is dropped, so no reply item is added and no loading flags
        // are cleared.
        if (TextUtils.isEmpty(message.getContent())) {
            return;
        }
        // The whole update is posted to the UI thread, because this runs from the socket callback
        // and changes the adapter.
        binding.ivAdd.post(() -> {
            AiChatBean aiChatMessage = new AiChatBean();
            // Chat type 2 and log id 2 mark a reply, which is shown without a loading state.
            aiChatMessage.setChatType(2);
            aiChatMessage.setCreateTime(PublicUtils.getTimeYmdhms());
            aiChatMessage.setLogId(2);
            aiChatMessage.setMessage(message.getContent());
            aiChatMessage.setLoading(false);
            aiChatMessage.setVoice(message.getVoice());
            // Copies the auto-play setting in effect when the reply arrived onto the item.
            aiChatMessage.setPlayed(isAutoPlay);
            chatList.add(aiChatMessage);
            int index = chatList.indexOf(aiChatMessage);
            LogUtil.d("index = " + index);
            mAdapter.notifyItemInserted(index);
            scrollLastItem();
            // Clears the spinner on every earlier item still loading, the user's pending messages.
            for (int i = index - 1; i >= 0; i--) {
                if (chatList.get(i).isLoading()) {
                    chatList.get(i).setLoading(false);
                    mAdapter.notifyItemChanged(i);
                }
            }
            // 将语音数据保存到本地文件
            if (TextUtils.isEmpty(message.getVoice())) {
                return;
            }
            // The file is named by the MD5 of the reply text, so replies with identical text map
            // to the same file name.
            String recordPath = PublicUtils.md5(message.getContent());
            SystemUtils.base64ToAudioFile(message.getVoice(), recordPath);
        });
    }

    /**
     * 刷新回复消息列表
     *
     * @param chatBeans
     */
    private void initCommentList(List<AiChatBean> chatBeans) {
        // The greeting is added only when the list is empty and the server sent no history, so a
        // reconnect with existing messages does not repeat it.
        if (chatList.isEmpty()) {
            if (chatBeans == null || chatBeans.isEmpty()) {
                AiChatMessage chatMessage = new AiChatMessage();
                chatMessage.setType("chat");
                chatMessage.setContent("你好，我是小诺，有什么关于RC遥控模型车的问题尽管问我吧！");
                updateReplyChatMessage(chatMessage);
            }
        }
        // With no history there is nothing to insert; the refresh spinner is finished on the UI
        // thread.
        if (chatBeans == null || chatBeans.isEmpty()) {
            binding.rvChat.post(this::finishLoad);
            return;
        }
        // Reversing and then inserting at 0 puts the last received element at position 0 and the
        // first one just before the existing messages. For example, receiving [c, b, a] with [d]
        // already shown gives [a, b, c, d].
        binding.rvChat.postDelayed(() -> {
            Collections.reverse(chatBeans);
            chatList.addAll(0, chatBeans);
            mAdapter.notifyItemRangeInserted(0, chatBeans.size());
            // The first page scrolls to the newest message, which also ends the refresh through
            // scrollLastItem. Later pages only end the refresh, so the view stays near the top
            // where the older messages were added.
            if (pageNum == 1) {
                scrollLastItem();
            } else {
                finishLoad();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("AIChatFragment_old onResume----------------------");
        // Reconnects only when a connection existed and is now down; the first connection comes
        // from initView.
        if (aiWebSocketUtils != null) {
            if (!aiWebSocketUtils.isConnected()) {
                getSessionId();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("AIChatFragment_old onPause----------------------");
        // The reference is kept after release so onResume can check isConnected and rebuild the
        // session.
        if (aiWebSocketUtils != null) {
            aiWebSocketUtils.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e(" AIChatFragment_old onDestroyView----------------------");
        if (aiWebSocketUtils != null) {
            aiWebSocketUtils.release();
        }
        // Needs the activity because the listener lives on its decor view; clearing the field
        // prevents a second removal.
        if (layoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void scrollLastItem() {
        // Scrolls only when there is more than one item, but always ends any active refresh or
        // load-more through finishLoad.
        if (mAdapter != null && mAdapter.getItemCount() > 1) {
            binding.rvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
        finishLoad();
    }

    /**
     * 刷新完成
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            // Ends whichever indicator is active and does nothing when neither is running.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }


    /**
     * 绑定小诺
     *
     * @param code
     */
    private void bindXiaoNuoAI(String code) {
        Map<String, String> paramMap = new HashMap<>();
        // Sent as a JSON body with the single field "code".
        paramMap.put("code", code);

        EasyHttp.post(this)
                .api("/ai/bindCode")
                .body(new JsonRequestBody(paramMap))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        // Only shows a toast; the session and chat list are not refreshed here.
                        if (HttpUtils.isOK(result)) {
                            ToastUtils.showToast("绑定成功");
                        } else {
                            ToastUtils.showToast("绑定失败");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("绑定失败，" + throwable.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            // Event type -987 starts a new session and -983 releases the socket; all other events
            // are left to the base class.
            if (-987 == event.getType()) {
                // 重新获取会话
                getSessionId();
            } else if (-983 == event.getType()) {
                // 释放连接
                if (aiWebSocketUtils != null) {
                    aiWebSocketUtils.release();
                }
            }
        }
    }

    private void showSingleChoiceDialog() {
        // The agent list and the current agent both come from the socket helper, so the dialog
        // needs a connection to exist.
        if (aiWebSocketUtils == null) {
            ToastUtils.showToast("小诺已断开连接");
            return;
        }
        List<AiAgentBean> agentList = aiWebSocketUtils.getAgentList();
        if (agentList == null || agentList.isEmpty()) {
            ToastUtils.showToast("没有可选智能体");
            return;
        }
        String[] allItems = new String[agentList.size()];
        for (int i = 0; i < agentList.size(); i++) {
            AiAgentBean agentBean = agentList.get(i);
            // Each label uses the agent tag when present and falls back to the agent name, keeping
            // the same index as agentList.
            if (!TextUtils.isEmpty(agentBean.getAgentTag())) {
                allItems[i] = agentBean.getAgentTag();
            } else {
                allItems[i] = agentBean.getAgentName();
            }
        }
        // Stays 0 when there is no current agent or no agent in the list has a matching id.
        int defaultIndex = 0; // 默认选中第一项
        AiAgentBean currentAgent = aiWebSocketUtils.getCurrentAgent();
        if (currentAgent != null) {
            // 遍历找到索引
            for (int i = 0; i < agentList.size(); i++) {
                if (currentAgent.getAgentId().equals(agentList.get(i).getAgentId())) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        SingleChoiceDialogHelper.showSingleChoiceDialog(getContext(), "请选择性格", allItems, defaultIndex, new SingleChoiceDialogHelper.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String selectedItem) {
                // The selected position indexes the same agentList the labels were built from, so
                // the chosen label and agent match.
                aiWebSocketUtils.setCurrentAgent(agentList.get(position));
                ToastUtils.showToast(selectedItem + "切换成功");
            }

            @Override
            public void onCanceled() {
            }
        });

    }
}
