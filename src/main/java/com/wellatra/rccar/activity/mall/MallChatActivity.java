/*
 * Runs a one-to-one chat between the signed-in buyer and a single shop, whose name and id come
 * from the launching intent. After the views are set up, it asks the server over HTTP for a
 * customer token and replays cached history for this shop from MMKV. Once the token arrives it
 * opens a STOMP-over-WebSocket connection, subscribes to the user queue and sends a join message.
 * Incoming "chatlist" payloads are merged into the shared chatList, which the adapter renders
 * directly and which is written back to the cache after each merge. "user" payloads update the
 * shop name and avatar used when building later rows, and outgoing text goes through a
 * sensitive-word filter before it is sent.
 */
package com.wellatra.rccar.activity.mall;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.stomp.Header;
import cn.zhxu.stomp.Stomp;

import com.blankj.utilcode.util.ThreadUtils;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.view.MiniInputView;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.bean.ChatListBean;
import com.wellatra.rccar.databinding.ActivityMallChatBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MallChatActivity extends BaseActivity {
    /**
     * Assigned only inside the connected callback, so it stays null until the connection succeeds;
     * updateCommentMessage sends nothing while it is null.
     */
    private Stomp stomp;
    private ActivityMallChatBinding binding;
    /**
     * Comes from the HTTP token response and is used twice: as the query parameter of the socket
     * URL and as the "sender" value of every outgoing message.
     */
    private String token;
    /**
     * The adapter keeps this same list reference rather than a copy, so any add or clear here
     * appears on screen after the next notifyDataSetChanged.
     */
    private final List<ChatListBean> chatList = new ArrayList<>();
    private MyCustomerRecyclerAdapter mAdapter;
    /**
     * Filled from the SHOPID extra and required to be above zero; it is also the receiver of every
     * message and, as a string, the cache key.
     */
    private int createUserId;//对像id和名称：创建者
    private String shopName;
    /**
     * Stays null until a "user" payload arrives, so rows built before then carry a null shop icon.
     */
    private String shopAvatar;//店铺头像
    /**
     * The same destination string is used to subscribe after connecting and to unsubscribe in
     * onDestroy.
     */
    private final String subtag = "/user/queue/bus/customer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityMallChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast("消息获取失败");
            finish();
            return;
        }
        shopName = intent.getStringExtra("SHOPNAME");
        // A missing SHOPID extra defaults to 0, which fails the check below and closes the screen
        // before any network call.
        createUserId = intent.getIntExtra("SHOPID", 0);
        LogUtil.d("createUserId = %d, shopName = %s", createUserId, shopName);
        // Both the name and a positive id are required; for example a SHOPID of 0 or an empty
        // SHOPNAME shows the toast and finishes.
        if (TextUtils.isEmpty(shopName) || createUserId <= 0) {
            ToastUtils.showToast("店铺信息获取失败或已关闭");
            finish();
            return;
        }
        setHeader(shopName);
        try {
            // The report key joins a "c" prefix, the shop id and the shop name with bars; id 42
            // and name "Toys" give "c|42|Toys", passed as two of the arguments.
            setMoreIcon(0, view -> {
                String reportKey = "c|" + createUserId + "|" + shopName;
                MyInfoActivity.newInstance("举报", reportKey, reportKey, MallChatActivity.this);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = binding.myCustomerRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before getWsToken runs, because the cache replay there calls
        // notifyDataSetChanged on it.
        mAdapter = new MyCustomerRecyclerAdapter(this, chatList);
        recyclerView.setAdapter(mAdapter);
        initEditView();
        // Called last so that createUserId is already set when the cached history is looked up
        // under that id.
        getWsToken();
    }

    private void initEditView() {
        MiniInputView mEtContent = binding.etInput;
        binding.tvSend.setOnClickListener(v -> {
            // Trimmed text is checked, so input made only of spaces counts as empty and is not
            // sent.
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("输入内容为空");
                return;
            }
            // The filter runs on a new worker thread; the result is posted back through tvSend
            // because updateCommentMessage changes views.
            new Thread(() -> {
                String result = SensitiveFilter.getInstance().replaceSensitiveWords(content);
                binding.tvSend.post(() -> updateCommentMessage(AppUserConst.getInstance().getUserName(), result));
            }).start();
        });
        View decorView = getWindow().getDecorView();
        // Estimates the soft keyboard height on every layout pass by comparing the visible window
        // height with the first height seen.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            //获取屏幕的可用高度,不含虚拟菜单
            decorView.getWindowVisibleDisplayFrame(rect);
            int availableHeight = rect.height();

            //刚打开App的时候，可视化区域高度就等于视图区域的总高度
            if (viewHeight == 0) {
                viewHeight = availableHeight;
            }
            LinearLayout layoutBottomInput = binding.layoutBottomInput;
            //当前可视化区域的高度小于刚打开时的高度，说明键盘弹出了
            if (viewHeight > availableHeight) {
                //当前软键盘已经打开
                if (binding.getRoot().getHeight() == viewHeight - availableHeight + layoutBottomInput.getBottom()) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //软键盘高度
                layoutParams.bottomMargin = viewHeight - availableHeight;
                layoutBottomInput.setLayoutParams(layoutParams);

                // Marks the keyboard as open so the check below can scroll the list once.
                isShow = true;
            } else {
                if (binding.getRoot().getHeight() == layoutBottomInput.getBottom()) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = 0;
                layoutBottomInput.setLayoutParams(layoutParams);
                isShow = false;
                // Resetting isScroll when the keyboard closes lets the next opening scroll to the
                // newest row again.
                isScroll = false;
            }
            // Scrolls only once per keyboard opening; the 200 ms delay lets the new margin be laid
            // out first.
            if (isShow && !isScroll) {
                //显示软键盘，列表滚动底部
                isScroll = true;
                binding.myCustomerRv.postDelayed(this::scrollLastItem, 200);
            }
        });
    }

    /**
     * Clears the input box before checking the connection, so text sent while stomp is still null
     * is discarded without being sent.
     */
    private void updateCommentMessage(String sendUserName, String content) {
        scrollLastItem();
        binding.etInput.setText("");
        if (stomp != null) {
            Map<String, Object> map = new HashMap<>();
            // The sender is identified by the token rather than by the user id; the receiver is
            // the shop id.
            map.put("sender", token);
            map.put("receiver", createUserId);
            map.put("content", content);
            map.put("type", "chat");
            String json = GsonUtil.toJson(map);
            /*使用websocket发送消息*/
            stomp.sendTo("/ws-app/business/sendUserMessage", json);
            LogUtil.d("msg = " + json);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Keyboard state for the layout listener: isShow tracks whether the keyboard is open,
     * viewHeight holds the first visible height, and isScroll records whether this opening has
     * already scrolled.
     */
    private boolean isShow = false;
    int viewHeight = 0;
    private boolean isScroll = false;

    /**
     * Starts the token request asynchronously and then replays the cache right away, so history
     * can appear before the connection exists.
     */
    private void getWsToken() {
        EasyHttp.get(this).api("/goodschat/getCustomerToken").request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    token = result.getToken();
                    // The connection is attempted only for a successful response that carries a
                    // non-null token; otherwise nothing happens and no toast is shown.
                    if (token != null) buildConnectStomp(token);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                LogUtil.e(String.valueOf(throwable));
                ToastUtils.showToast("连接失败");
            }
        });
        try {
            if (createUserId > 0) {
                // The cached history is stored as JSON under the shop id string, the same key
                // processChatContent writes after each merge.
                String stringCache = MMKVUtils.getChatCache(String.valueOf(createUserId));
                if (!TextUtils.isEmpty(stringCache)) {
                    List<ChatListBean> chatListBeans = GsonUtil.fromJson(stringCache, new TypeToken<List<ChatListBean>>() {
                    }.getType());
                    if (!chatListBeans.isEmpty()) {
                        chatList.addAll(chatListBeans);
                        mAdapter.notifyDataSetChanged();
                        // The list is scrolled to the last row only when there are at least two
                        // rows.
                        if (mAdapter.getItemCount() > 1)
                            binding.myCustomerRv.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Counts failed attempts across the whole screen lifetime and is never reset on success, so at
     * most three attempts are made in total.
     */
    private int connectCount = 0;
    private void buildConnectStomp(String token) {
        // The loading dialog is hidden in the connected, error and exception callbacks, but not in
        // the disconnected one.
        showLoadingDialog();
        new Thread(() -> {
            String wsBaseUrl = "wss://chat.example:8443/prod-api/ws-chat/websocket";
            // The token goes into the query string, while the log line below prints only the base
            // URL.
            String WEBSOCKET_URL = wsBaseUrl + "?token=" + token;
            LogUtil.d("WEBSOCKET_URL = " + wsBaseUrl);
            List<Header> headerList = new ArrayList<>();
            String userToken = "bus-customer";
            // Every connection sends the same fixed userToken header value.
            headerList.add(new Header("userToken", userToken));
            // The socket is bound to the activity lifecycle, and the STOMP callbacks are
            // registered before connect is called with the header list.
            Stomp.over(OkHttps.webSocket(WEBSOCKET_URL).bind(getLifecycle()))
                    .setOnConnected(stomp -> {
                        this.stomp = stomp;
                        LogUtil.d("服务器连接成功");
                        //订阅某个主题
                        stomp.subscribe(subtag, null, message -> {
                            // Each payload is posted to the root view so that processChatContent,
                            // which changes the list and the adapter, runs on the UI thread.
                            String payload = message.getPayload();
                            LogUtil.d("payload = " + payload);
                            binding.getRoot().post(() -> processChatContent(payload));
                        });

                        // Right after subscribing, a "join" message with empty content goes to the
                        // same endpoint used for chat messages.
                        Map<String, Object> map = new HashMap<>();
                        map.put("sender", token);
                        map.put("receiver", createUserId);
                        map.put("content", "");
                        map.put("type", "join");
                        String json = GsonUtil.toJson(map);
                        stomp.sendTo("/ws-app/business/sendUserMessage", json);
                        LogUtil.d("发送消息", json);
                        binding.getRoot().post(this::hideLoadingDialog);
                    })
                    .setOnDisconnected(close -> LogUtil.d("服务器连接已断开", close.toString()))
                    .setOnError(error -> {
                        LogUtil.e(error.toString());
                        binding.getRoot().post(this::hideLoadingDialog);
                    })
                    .setOnException(e -> {
                        LogUtil.e(e.getMessage());
                        binding.getRoot().post(this::hideLoadingDialog);
                        try {
                            Thread.sleep(3000);
                            ThreadUtils.runOnUiThread(() -> {
                                connectCount++;
                                if (connectCount < 3) {
                                    buildConnectStomp(token);
                                } else {
                                    LogUtil.e("连接失败");
                                    ToastUtils.showToast("连接失败");
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    })
                    .connect(headerList);
        }).start();
    }

    /**
     * Parses the outer envelope, whose content field is itself a JSON string that is parsed again
     * according to its type. Any parsing error is caught and printed.
     */
    private void processChatContent(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                StompWsBean stompWsBean = GsonUtil.fromJson(content, StompWsBean.class);
                if ("chatlist".equals(stompWsBean.getType())) {
                    Type type = new TypeToken<List<ChatBean>>() {
                    }.getType();
                    List<ChatBean> chatBeans = GsonUtil.fromJson(stompWsBean.getContent(), type);
                    if (chatBeans != null && !chatBeans.isEmpty()) {
                        // With no rows yet, every received entry is appended in the order
                        // received.
                        if (chatList.isEmpty()) {
                            for (ChatBean chatBean : chatBeans) {
                                ChatListBean chatListBean = getChatListBean(chatBean);
                                chatList.add(chatListBean);
                            }
                        } else {
                            try {
                                // A batch of more than one entry is treated as full history and
                                // replaces the current rows.
                                if (chatBeans.size() > 1) {
                                    chatList.clear();
                                    for (ChatBean chatBean : chatBeans) {
                                        ChatListBean chatListBean = getChatListBean(chatBean);
                                        chatList.add(chatListBean);
                                    }
                                } else {
                                    for (ChatBean chatBean : chatBeans) {
                                        int chatId = chatBean.getChatId();
                                        //考虑到新加入的chatBean序号肯定大于chatList中的最所chatBean序号，所以直接倒叙遍历找到匹配项，时间复杂度O(n)
                                        for (int i = chatList.size() - 1; i >= 0; i--) {
                                            ChatListBean chatListBean = chatList.get(i);
                                            // Scans from the newest row and stops at the first row
                                            // with a smaller id. For example, with rows 5, 6 and
                                            // 7, an incoming 8 breaks at once and is appended. An
                                            // incoming 6 matches at index 1 and returns from the
                                            // whole method, so neither the refresh nor the cache
                                            // write below runs.
                                            if (chatId > chatListBean.getChatId()) {
                                                break;
                                            } else if (chatListBean.getChatId() == chatId) {
                                                //有重复数据了，就没有必要继续遍历了
                                                return;
                                            }
                                        }
                                        ChatListBean chatListBean = getChatListBean(chatBean);
                                        chatList.add(chatListBean);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Posted to the root view even though this method is already on the UI thread,
                    // so the refresh and scroll run after the current message finishes.
                    binding.getRoot().post(() -> {
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getItemCount() > 1)
                            binding.myCustomerRv.scrollToPosition(mAdapter.getItemCount() - 1);
                    });
                    // The whole list is written to the cache at once, before the posted refresh
                    // runs.
                    MMKVUtils.putChatCache(String.valueOf(createUserId), GsonUtil.toJson(chatList));
                } else if ("user".equals(stompWsBean.getType())) {
                    String userContent = stompWsBean.getContent();
                    LogUtil.d("stompWsBean.getContent() = " + userContent);
                    if (!TextUtils.isEmpty(userContent)) {
                        JSONObject jsonObject = new JSONObject(userContent);
                        shopAvatar = HttpUtils.getImageUrl(jsonObject.optString("avatar"));
                        shopName = jsonObject.optString("nickName");
                        LogUtil.d("shopAvatar = " + shopAvatar, "shopName = " + shopName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orients one history entry around the current user. If the sender id equals the user id, the
     * user becomes the sender and the shop the receiver; otherwise the roles are swapped. For
     * example, with user 10 and shop 42, senderId 7 still makes the shop the sender.
     */
    private ChatListBean getChatListBean(ChatBean chatBean) {
        ChatListBean chatListBean = new ChatListBean();
        int userId = AppUserConst.getInstance().userId;
        String userName = AppUserConst.getInstance().getUserName();
        String userIcon = AppUserConst.getInstance().getUserIcon();
        chatListBean.setChatId(chatBean.getChatId());
        //发送方是当前用户（买方），接收方是店铺
        if (chatBean.getSenderId() == userId) {
            chatListBean.setReceiverId(createUserId);
            chatListBean.setReceiverName(shopName);
            chatListBean.setReceiverIcon(shopAvatar);
            chatListBean.setSendId(userId);
            chatListBean.setSendName(userName);
            chatListBean.setSendIcon(userIcon);
        } else {
            //接收方id是买方
            chatListBean.setReceiverId(userId);
            chatListBean.setReceiverName(userName);
            chatListBean.setReceiverIcon(userIcon);
            chatListBean.setSendId(createUserId);
            chatListBean.setSendName(shopName);
            chatListBean.setSendIcon(shopAvatar);
        }
        String content = chatBean.getContent();
        // A null content becomes an empty string, and any other content is trimmed.
        if (content == null) {
            chatListBean.setContent("");
        } else {
            chatListBean.setContent(content.trim());
        }
        return chatListBean;
    }

    private void scrollLastItem() {
        // Like the cache replay, this only scrolls when there are at least two rows.
        if (mAdapter.getItemCount() > 1)
            binding.myCustomerRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unsubscribes with the same destination used when subscribing, then disconnects and
            // clears the field so no later send uses a closed connection.
            if (stomp != null) {
                stomp.unsubscribe(subtag);
                stomp.disconnect(true);
                stomp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders each ChatListBean as either a "me" bubble or an other-side bubble, drawing directly
     * from the activity's list.
     */
    static class MyCustomerRecyclerAdapter extends RecyclerView.Adapter<MyCustomerRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<ChatListBean> mList;
        OnItemClickListener onItemClickListener = null;

        public MyCustomerRecyclerAdapter(Context context, List<ChatListBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_customer, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The click handler captures the position at bind time and reads the row again from
            // the list when clicked.
            holder.itemBind(position, mList.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout layout_o;
            private TextView tv_o_content;
            private LinearLayout layout_me;
            private TextView tv_me_content;
            private ImageView iv_loading;
            private TextView iv_o_name;
            private ImageView iv_o_icon;
            private ImageView iv_me_icon;
            private View my_friend_status;
            private ImageView mall_my_img;
            private ObjectAnimator rotateAnimator;

            public ViewHolder(View itemView) {
                super(itemView);
                layout_o = itemView.findViewById(R.id.customer_o);
                tv_o_content = itemView.findViewById(R.id.tv_o_content);
                layout_me = itemView.findViewById(R.id.customer_me);
                tv_me_content = itemView.findViewById(R.id.tv_me_content);
                iv_loading = itemView.findViewById(R.id.iv_loading);
                iv_o_name = itemView.findViewById(R.id.iv_o_name);
                iv_o_icon = itemView.findViewById(R.id.iv_o_icon);
                iv_me_icon = itemView.findViewById(R.id.iv_me_icon);
                // Built once per holder, the animator turns the loading icon a full circle each
                // second, endlessly, at constant speed; itemBind starts or cancels it for each
                // row.
                rotateAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", 0f, 360f);
                rotateAnimator.setDuration(1000);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setInterpolator(new LinearInterpolator());
            }

            /**
             * Chooses the layout from isMe() and shows one of the two layouts while hiding the
             * other; any exception from binding is caught so a bad row does not stop the list.
             */
            public void itemBind(int itemPosition, ChatListBean chatBean) {
                try {
                    if (chatBean.isMe()) {
                        layout_me.setVisibility(View.VISIBLE);
                        layout_o.setVisibility(View.GONE);
                        tv_me_content.setText(chatBean.getContent());
                        //是否正在发送
                        boolean loading = chatBean.isLoading();
                        if (loading) {
                            iv_loading.setVisibility(View.VISIBLE);
                            rotateAnimator.start();
                        } else {
                            iv_loading.setVisibility(View.INVISIBLE);
                            rotateAnimator.cancel();
                        }
                        try {
                            int sendId = chatBean.getSendId();
                            int userId = AppUserConst.getInstance().userId;
                            // The avatar shown on the "me" side is the sender icon when the
                            // current user sent the row, otherwise the receiver icon.
                            if (sendId == userId) {
                                ImageUtils.imageRound(mContext, chatBean.getSendIcon(), iv_me_icon);
                            } else {
                                ImageUtils.imageRound(mContext, chatBean.getReceiverIcon(), iv_me_icon);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        layout_me.setVisibility(View.GONE);
                        layout_o.setVisibility(View.VISIBLE);
                        tv_o_content.setText(chatBean.getContent());
                        //发送方是买方
                        if (chatBean.getSendId() == AppUserConst.getInstance().userId) {
                            iv_o_name.setText(chatBean.getReceiverName());
                            try {
                                ImageUtils.imageRound(mContext, chatBean.getReceiverIcon(), iv_o_icon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            iv_o_name.setText(chatBean.getSendName());
                            try {
                                ImageUtils.imageRound(mContext, chatBean.getSendIcon(), iv_o_icon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson target for the outer STOMP payload; type selects the branch in processChatContent, and
     * content holds the inner JSON.
     */
    static class StompWsBean {
        private String content;
        private String type;
        private long createTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * One history entry from a "chatlist" payload; chatId ordering drives the duplicate check, and
     * senderId decides the row's orientation in getChatListBean.
     */
    static class ChatBean {
        private int chatId;
        private int homeId;
        private int senderId;
        private String content;
        private String createTime;

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSenderId() {
            return senderId;
        }

        public void setSenderId(int senderId) {
            this.senderId = senderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }
    }
}
