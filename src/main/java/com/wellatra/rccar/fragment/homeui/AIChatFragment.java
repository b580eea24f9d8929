/*
 * Runs a chat screen with an AI assistant over a WebSocket, backed by two HTTP calls. On creation
 * the views are wired, the saved auto-play flag is restored, and, if a user is logged in, a
 * session id is fetched by GET. A successful id opens a new socket whose callback feeds history
 * pages and replies into the shared chatList that the recycler adapter renders. User messages are
 * appended locally with a loading flag and sent over the socket; an incoming reply clears those
 * flags. The socket is released on pause, on view destruction and on one event type, and is
 * rebuilt through a new session id on resume or on another event.
 */
package com.wellatra.rccar.fragment.homeui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.view.MiniInputView;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.ai.AIWebSocketUtils;
import com.wellatra.rccar.activity.ai.AiAgentBean;
import com.wellatra.rccar.activity.ai.AiChatBean;
import com.wellatra.rccar.activity.ai.AiChatMessage;
import com.wellatra.rccar.activity.ai.AiChatRecyclerAdapter;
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
 * AI 聊天框
 */
public class AIChatFragment extends BaseFragment {
    private FragmentAiChatBinding binding;
    private AiChatRecyclerAdapter mAdapter;
    private int viewHeight = 0;
    private boolean isShow = false;
    private boolean isScroll = false;
    private AIWebSocketUtils aiWebSocketUtils;
    /**
     * The same list instance is handed to the adapter in initList, so clearing it here also
     * empties what the adapter was built with.
     */
    private final List<AiChatBean> chatList = new ArrayList<>();
    private SmartRefreshLayout layoutRefresh;
    /**
     * One-based index of the last history page requested; reset to 1 whenever a new session is
     * fetched.
     */
    private int pageNum = 1;
    /**
     * Defaults to on; it is overwritten from the stored "auto_play" value in initView and written
     * back by every changeAutoPlay call.
     */
    private boolean isAutoPlay = true;
    /**
     * Set true in onResume and false in onPause; getSessionId shows its loading dialog only while
     * this is true.
     */
    private boolean isForeground = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the root is returned, so list setup and the session request start
        // while the view is still being created.
        binding = FragmentAiChatBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initView() {
        binding.ivMore.setOnClickListener(v -> {
            showSingleChoiceDialog();
        });
        // 点击添加设备
        ImageView ivAdd = binding.ivAdd;
        ivAdd.setOnClickListener(v -> {
            DialogUtils.showEditDialog(getContext(), "请输入六位编码", new DialogItemClickListener() {
                @Override
                public void onItemClick(int position, Object o) {
                }

                @Override
                public void onConfirm(Dialog dialog, Object data) {
                    // Input must be exactly six characters; on bad input the method returns before
                    // dismiss, so the dialog stays open for correction.
                    String text = (String) data;
                    if (TextUtils.isEmpty(text) || text.length() != 6) {
                        ToastUtils.showToast("请输入六位编码");
                        return;
                    }
                    bindXiaoNuoAI(text);
                    if(dialog != null)
                        dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog, Object data) {
                }
            });
        });

        // 滑动刷新
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        // Pull-to-refresh loads older history. A page is treated as 10 entries: with pageNum 1 and
        // 10 items the list is full, so page 2 is requested; with 7 items no further page can
        // exist, so the refresh ends with a toast. A requested page closes the spinner later
        // through initCommentList.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            LogUtil.d("AIChatFragment", "pageNum: " + pageNum, "chatList.size() = " + chatList.size());
            if(aiWebSocketUtils != null){
                if(chatList.size() >= pageNum * 10) {
                    pageNum++;
                    aiWebSocketUtils.sendServerMessage("list", pageNum);
                }else {
                    layoutRefresh.finishRefresh();
                    ToastUtils.showToast("没有更多了");
                }
            }else {
                // Without a socket there is nothing to query, so the spinner is closed
                // immediately.
                layoutRefresh.finishRefresh();
            }
        });

        // 自动播放
        String auto_play = MMKVUtils.getString("auto_play");
        // An empty stored value means no choice was saved yet, which counts as on; otherwise only
        // "1" means on.
        if(TextUtils.isEmpty(auto_play)){
            isAutoPlay = true;
        }else{
            isAutoPlay = "1".equals(auto_play);
        }
        changeAutoPlay();
        ImageView ivVoice = binding.ivVoice;
        // Toggling flips the flag, and changeAutoPlay both updates the icon and persists the new
        // value.
        ivVoice.setOnClickListener(v -> {
            isAutoPlay = !isAutoPlay;
            changeAutoPlay();
        });

        initList();

        getSessionId();
    }

    /**
     * 自动播放
     */
    private void changeAutoPlay(){
        // The icon and the stored "1"/"0" value are kept in step on every call, including the
        // first call from initView.
        if(isAutoPlay){
            binding.ivVoice.setImageResource(com.quaneza.viewutils.R.drawable.audio_play);
        }else {
            binding.ivVoice.setImageResource(com.quaneza.viewutils.R.drawable.audio_mute);
        }
        MMKVUtils.putString("auto_play", isAutoPlay ? "1" : "0");
    }

    private void getSessionId(){
        // Without a logged-in user nothing is fetched and no socket is created, so sending and the
        // agent menu report a disconnect.
        if(!AppUserConst.getInstance().isLogin()){
            return;
        }
        // The reset is posted to the list's UI queue, so the list starts empty for the new session
        // and paging restarts at page 1.
        binding.rvChat.post(() -> {
            chatList.clear();
            pageNum = 1;
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
        String url = "/ai/getSessionId";
        EasyHttp.get(this).api(url).delay(0).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean data) {
                if (!HttpUtils.isOK(data)) {
                    ToastUtils.showToast("初始化AI引擎失败");
                    return;
                }
                // The response data is converted with String.valueOf and checked only for
                // emptiness before being used as the session id.
                String newSessionId = String.valueOf(data.getData());
                if (TextUtils.isEmpty(newSessionId)) {
                    ToastUtils.showToast("初始化AI引擎失败");
                    return;
                }
                // The add button and its parent become visible only once a session id has been
                // obtained; posting keeps the change on the UI thread.
                binding.ivAdd.post(() -> {
                    binding.ivAdd.setVisibility(View.VISIBLE);
                    ((View) binding.ivAdd.getParent()).setVisibility(View.VISIBLE);
                });
                initAIWebSocket(newSessionId);
            }
            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("初始化AI引擎失败，" + throwable.getLocalizedMessage());
            }

            @Override
            public void onHttpStart(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                if(isForeground)
                    showLoadingDialog();
            }

            @Override
            public void onHttpEnd(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // Hiding is delayed by one second after the request ends, whether it succeeded or
                // failed.
                binding.etInput.postDelayed(() -> {
                    hideLoadingDialog();
                }, 1000);
            }
        });
    }

    private String getCacheKey(){
        // The key combines a fixed prefix with the current user id, so each user gets a separate
        // entry.
        return "ChatCache_" + AppUserConst.getInstance().userId;
    }

    private void initList() {
        // 初始化聊天 recyclerView
        RecyclerView rvChat = binding.rvChat;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvChat.setLayoutManager(manager);
        // The adapter is given the fragment's own chatList rather than a copy made here.
        mAdapter = new AiChatRecyclerAdapter(getContext(), chatList);
        rvChat.setAdapter(mAdapter);
        initEditView();
    }

    private void initEditView() {
        MiniInputView editInput = binding.etInput;
        TextView tvSend = binding.tvSend;
        tvSend.setOnClickListener(v -> {
            // Text is trimmed, so input made only of spaces is rejected as empty.
            String chatMessage = editInput.getText().toString().trim();
            if(TextUtils.isEmpty(chatMessage)){
                ToastUtils.showToast("输入内容为空");
                return;
            }
            updateSendChatMessage(chatMessage);
        });

        //获取顶部根布局
        View parentLayout = getActivity().getWindow().getDecorView();
        final LinearLayout layoutBottomInput = binding.layoutBottomInput;
        // 针对键盘压缩页面布局
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            // 获取键盘高度
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // 获取虚拟导航栏高度
            Insets navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            // The insets decide how far to lift the input bar above the keyboard. The keyboard
            // counts as visible only when its inset exceeds the navigation bar by more than 200
            // px; for example keyboard 900, nav bar 120 and a bottom-navigation height of 168 give
            // a margin of 900 - 120 - 168 = 612, while a hidden keyboard gives 0. After a change
            // with the keyboard open, the list scrolls to the last item after 100 ms.
            int keyboardHeight = imeInsets.bottom;
            int navBarHeight = navBarInset.bottom;
            int bottomNavHeight = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_height);
            boolean isKeyboardVisible = keyboardHeight > navBarHeight + 200;
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layoutBottomInput.getLayoutParams();
            int newBottomMargin = isKeyboardVisible ? keyboardHeight - navBarHeight - bottomNavHeight : 0;
            if (params1.bottomMargin != newBottomMargin) {
                // 参数改变了才设置防止重复布局
                params1.bottomMargin = newBottomMargin;
                layoutBottomInput.setLayoutParams(params1);
                if(isKeyboardVisible){
                    binding.rvChat.postDelayed(this::scrollLastItem, 100);
                }
            }
            // Insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    // 发送聊天框
    private void updateSendChatMessage(String chatMessage){
        // Without a socket the message is neither shown nor sent.
        if(aiWebSocketUtils == null){
            ToastUtils.showToast("小诺已断开连接");
            return;
        }
        AiChatBean message = new AiChatBean();
        // Type 1 marks a user message; loading stays true until updateReplyChatMessage clears it
        // when a reply arrives.
        message.setChatType(1);
        message.setCreateTime(PublicUtils.getTimeYmdhms());
        message.setLogId(1);
        message.setMessage(chatMessage);
        message.setLoading(true);
        // Adding, clearing the input and scrolling are posted together, so they run on the UI
        // thread in that order.
        binding.rvChat.post(() -> {
            mAdapter.addChatMessage(message);
            binding.etInput.setText("");
            scrollLastItem();
        });
        // The message is shown locally only when a socket exists, and then it is sent.
        if(aiWebSocketUtils != null){
            aiWebSocketUtils.sendChatMessage(chatMessage);
        }
    }

    // AI引擎socket
    private void initAIWebSocket(String sessionId){
        // Any earlier socket is released first, so a repeated session fetch does not leave two
        // sockets delivering callbacks.
        if(aiWebSocketUtils != null){
            aiWebSocketUtils.release();
        }
        aiWebSocketUtils = new AIWebSocketUtils(getContext(), sessionId);
        aiWebSocketUtils.setAiWSCallBack(new AiWSCallBack() {
            @Override
            public void onMessage(AiChatMessage aiChatMessage) {
                // "list" content is a JSON array of chat entries parsed into a new list; "chat"
                // and "sys" are both rendered as assistant replies; other types are ignored.
                if("list".equals(aiChatMessage.getType())) {    // 聊天记录列表
                    Type type = new TypeToken<List<AiChatBean>>() {}.getType();
                    List<AiChatBean> chatList = GsonUtil.fromJson(aiChatMessage.getContent(), type);
                    initCommentList(chatList);
                } else if("chat".equals(aiChatMessage.getType())){ // 机器人回复的内容
                    updateReplyChatMessage(aiChatMessage);
                } else if("sys".equals(aiChatMessage.getType())){
                   updateReplyChatMessage(aiChatMessage);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Socket errors are only logged; no reconnect is attempted here.
                LogUtil.e("throwable = " + throwable);
            }
        });
    }

    // 机器人回复的内容
    private void updateReplyChatMessage(AiChatMessage aiChatMessage){
        // Empty content produces no bubble and no audio file.
        if(TextUtils.isEmpty(aiChatMessage.getContent())){
            return;
        }
        // All reply handling is posted to the UI queue, so the list change, the loading cleanup,
        // the scroll and the audio saving run there in that order.
        binding.ivAdd.post(() -> {
            AiChatBean message = new AiChatBean();
            // Type 2 marks an assistant reply; its played flag copies the current auto-play
            // setting.
            message.setChatType(2);
            message.setCreateTime(PublicUtils.getTimeYmdhms());
            message.setLogId(2);
            message.setMessage(aiChatMessage.getContent());
            message.setLoading(false);
            message.setVoice(aiChatMessage.getVoice());
            message.setPlayed(isAutoPlay);
            mAdapter.addChatMessage(message);
            // When the reply is added, every earlier item still in loading state is expected to
            // be a pending user message. Their loading flags are all cleared here.
            int listSize = chatList.size();
            // Starting at listSize - 2 skips the last entry, so the reply itself is left
            // unchanged.
            for(int index = listSize - 2; index >= 0; index--){   // 如果有等待的任务，立马关闭
                AiChatBean messageState = chatList.get(index);
                if(messageState.isLoading()){
                    messageState.setLoading(false);
                    mAdapter.updateChatMessage(index, messageState);
                }
            }
            scrollLastItem();
            if(TextUtils.isEmpty(aiChatMessage.getVoice())){
                return;
            }
            // The audio file is named by the MD5 of the reply text, so identical replies map to
            // the same file name.
            String fileName = PublicUtils.md5(aiChatMessage.getContent());
            SystemUtils.base64ToAudioFile(aiChatMessage.getVoice(), fileName);
        });
    }

    // 初始化聊天评论内容
    private void initCommentList(List<AiChatBean> chatList){
        // The parameter shadows the field, and this.chatList is the displayed list. A greeting is
        // shown only when both the displayed list and the incoming page are empty, that is, on a
        // first load with no history.
        if(this.chatList.isEmpty() && (chatList == null || chatList.isEmpty())){
            AiChatMessage aiChatMessage = new AiChatMessage();
            aiChatMessage.setType("chat");
            aiChatMessage.setContent("你好，我是小诺，有什么关于RC遥控模型车的问题尽管问我吧！");
            updateReplyChatMessage(aiChatMessage);
        }
        // An empty page ends any running refresh and adds nothing.
        if(chatList == null || chatList.isEmpty()){
            if(layoutRefresh != null) {
                layoutRefresh.finishRefresh();
            }
            return;
        }
        // The incoming list is reversed in place before being inserted above the existing entries.
        Collections.reverse(chatList);
        binding.rvChat.post(() -> {
            mAdapter.addChatMessagesAtTop(chatList);
            // Page 1 scrolls to the newest entry at the bottom; later pages only end the refresh,
            // and no scroll is done.
            if(pageNum == 1) {
                scrollLastItem();
            }else {
                finishLoad();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        LogUtil.e("AIChatFragment onResume----------------------");
        // A session is refetched only when a socket object already exists but reports that it is
        // not connected; before any socket exists nothing happens here.
        if(aiWebSocketUtils != null && !aiWebSocketUtils.isConnected()) {
            getSessionId();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        LogUtil.e("AIChatFragment onPause----------------------");
        // The socket is released whenever the fragment leaves the foreground; onResume rebuilds it
        // through getSessionId.
        if(aiWebSocketUtils != null){
            aiWebSocketUtils.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e( " AIChatFragment onDestroyView----------------------");
        if(aiWebSocketUtils != null){
            aiWebSocketUtils.release();
        }
        // The adapter is released together with the socket when the view goes away.
        if(mAdapter != null){
            mAdapter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void scrollLastItem(){
        // Scrolling happens only with at least two items, while finishLoad runs in every case, so
        // a pending refresh is always closed.
        if(mAdapter != null && mAdapter.getItemCount() > 1) {
            binding.rvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
        finishLoad();
    }

    private void finishLoad(){
        if(layoutRefresh == null) return;
        // Only the active mode is finished: refresh is checked first, and load-more is ended only
        // if it is the current state.
        if(RefreshState.Refreshing == layoutRefresh.getState()){
            layoutRefresh.finishRefresh();
            return;
        }
        if(RefreshState.Loading == layoutRefresh.getState()){
            layoutRefresh.finishLoadMore();
        }
    }

    /**
     * 绑定小诺
     */
    private void bindXiaoNuoAI(String code){
        // Sends the code by POST as a JSON body {"code": code}; the outcome is only shown as a
        // toast and does not touch the session or socket.
        String url = "/ai/bindCode";

        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        PostRequest request = EasyHttp.post(this)
                .api(url)
                .body(new JsonRequestBody(params));

        request.request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean data) {
                if (HttpUtils.isOK(data)) {
                    ToastUtils.showToast("绑定成功");
                    return;
                }
                ToastUtils.showToast("绑定失败");
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("绑定失败，" + throwable.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent == null) return;
        // Event type -987 starts a new session fetch and -983 releases the socket; other types are
        // ignored here.
        if (-987 == messageEvent.getType()) {
            getSessionId();
        } else if(-983 == messageEvent.getType()) {
            if(aiWebSocketUtils != null){
                aiWebSocketUtils.release();
            }
        }
    }

    /**
     * 显示单选菜单
     */
    private void showSingleChoiceDialog(){
        if(aiWebSocketUtils == null){
            ToastUtils.showToast("小诺已断开连接");
            return;
        }
        // The agent list comes from the socket helper; with none available the menu is not shown.
        List<AiAgentBean> agentList = aiWebSocketUtils.getAgentList();
        if(agentList == null || agentList.isEmpty()){
            ToastUtils.showToast("没有可选智能体");
            return;
        }
        String[] agentOptions = new String[agentList.size()];
        for (int i = 0; i < agentList.size(); i++) {
            AiAgentBean agent = agentList.get(i);
            // Each option shows the agent's tag when present and its name otherwise, keeping the
            // same index as agentList.
            if(!TextUtils.isEmpty(agent.getAgentTag())) {
                agentOptions[i] = agent.getAgentTag();
            }else{
                agentOptions[i] = agent.getAgentName();
            }
        }
        // Preselects the entry whose id equals the current agent's id, and falls back to the first
        // entry when there is no current agent or no match.
        int checkedItem = 0;
        AiAgentBean agentBean = aiWebSocketUtils.getCurrentAgent();
        if(agentBean != null) {
            for (int i = 0; i < agentList.size(); i++) {
                AiAgentBean agent = agentList.get(i);
                if (agentBean.getAgentId().equals(agent.getAgentId())) {
                    checkedItem = i;
                    break;
                }
            }
        }
        SingleChoiceDialogHelper.showSingleChoiceDialog(
                getContext(),
                "请选择性格",
                agentOptions,
                checkedItem,
                new SingleChoiceDialogHelper.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int which, String selectedItem) {
                        // which indexes agentList directly, since the options were built in the
                        // same order.
                        aiWebSocketUtils.setCurrentAgent(agentList.get(which));
                        ToastUtils.showToast(selectedItem + "切换成功");
                    }

                    @Override
                    public void onCanceled() {
                    }
                }
        );
    }
}
