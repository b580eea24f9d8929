/*
 * Builds a popup chat window with a world tab and a friend tab, where the friend tab has a
 * conversation list beside a message list. Each showWindows call fetches the first 20
 * conversations, marks the first one, makes it current and loads its first 30 messages. Tapping
 * another conversation makes it current and reloads the messages. Sending filters the text on a
 * worker thread, appends the message locally with a loading flag, then sends it to the current
 * partner. The flag clears when the send callback reports dataType 1. Both adapters' lists are
 * created here and later refilled in place through getMlist.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.MyFriendBean;
import com.quaneza.viewutils.ctrlwindow.BaseWindows;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.page.adapter.VoiceCallAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.bean.ChatListBean;
import com.wellatra.rccar.bean.LetterListBean;
import com.wellatra.rccar.bean.PlBean;
import com.wellatra.rccar.bean.PlList;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ChatBodyBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.wellatra.utils.httpapi.forum.PrivateLetterApi;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChatWindows extends BaseWindows {
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;

    private PopupWindow mPopupWindow;
    private OnItemClickListener onItemClickListener;
    private View mContentView;

    private VoiceCallAdapter voiceCallAdapter;
    private ChatListAdapter chatListAdapter;

    private RecyclerView rv_chat_content;
    private EditText et_input;
    /**
     * Current conversation partner, set by a tap in the conversation list or by the first entry of
     * a conversation list load. While it is null, sent messages are only shown locally.
     */
    private MyFriendBean myFriendBean;

    public ChatWindows(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private void init() {
        // 初始化并设置Content
        mContentView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.layout_window_chat, null);
        TextView channelWorld = mContentView.findViewById(R.id.channel_world);
        TextView channelFriend = mContentView.findViewById(R.id.channel_friend);

        RecyclerView rv_chat_list = mContentView.findViewById(R.id.rv_chat_list);
        RecyclerView rv_chat_world = mContentView.findViewById(R.id.rv_chat_world);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_list.setLayoutManager(linearLayoutManager);
        // Both adapters start with empty lists that later responses clear and refill in place.
        List<MyFriendBean> voiceCallList = new ArrayList<>();

        voiceCallAdapter = new VoiceCallAdapter(voiceCallList, mContext);
        rv_chat_list.setAdapter(voiceCallAdapter);

        rv_chat_content = mContentView.findViewById(R.id.rv_chat_content);

        LinearLayoutManager chatListlayoutManager = new LinearLayoutManager(mContext);
        chatListlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_content.setLayoutManager(chatListlayoutManager);
        List<ChatListBean> chatList = new ArrayList<>();

        chatListAdapter = new ChatListAdapter(chatList, mContext);
        rv_chat_content.setAdapter(chatListAdapter);

        // The world tab hides both the conversation list and the message list, and the friend tab
        // shows them again.
        channelWorld.setOnClickListener(v -> {
            rv_chat_world.setVisibility(View.VISIBLE);
            rv_chat_list.setVisibility(View.GONE);
            rv_chat_content.setVisibility(View.GONE);
            channelWorld.setSelected(true);
            channelFriend.setSelected(false);
        });

        channelFriend.setOnClickListener(v -> {
            rv_chat_world.setVisibility(View.GONE);
            rv_chat_list.setVisibility(View.VISIBLE);
            rv_chat_content.setVisibility(View.VISIBLE);

            channelWorld.setSelected(false);
            channelFriend.setSelected(true);

        });

        channelFriend.setSelected(true);


        et_input = mContentView.findViewById(R.id.et_input);

        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.d("onFocusChange: " + hasFocus);
            }
        });

        View ll_send = mContentView.findViewById(R.id.ll_send);
        ll_send.setOnClickListener(v -> {
            String chatText = et_input.getText().toString();
            // Only an empty string is rejected; whitespace-only text is sent.
            if (chatText.isEmpty()) {
                ToastUtils.showToast("输入内容为空");
                return;
            }
            // Sensitive-word replacement runs off the UI thread, and its result is posted back
            // through et_input because updateCommentMessage touches the adapter and views.
            new Thread(() -> {
                String result = SensitiveFilter.getInstance().replaceSensitiveWords(chatText);
                et_input.post(() -> {
                    updateCommentMessage(result);
                });

            }).start();

        });

        // A tap only updates the current partner and reloads its messages; it does not change any
        // item's selected flag.
        voiceCallAdapter.setOnItemClickListener((position, data) -> {
            myFriendBean = (MyFriendBean) data;
            getCommentContent(myFriendBean.getHomeId());
        });
    }

    private void getCommentList() {
        // Conversation list request: page 1, 20 entries.
        NewsListApi newsListApi = new NewsListApi("/message/listLetter");
        newsListApi.setPageNum(1);
        newsListApi.setPageSize(20);
        EasyHttp.get(ApplicationLifecycle.getInstance()).api(newsListApi).request(new OnHttpListener<HttpBaseBean<List<LetterListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<LetterListBean>> result) {
                LogUtil.e("onHttpSuccess - --------------------");
                if (HttpUtils.isOK(result)) {
                    List<LetterListBean> letterListBeans = result.getData();
                    List<MyFriendBean> data = voiceCallAdapter.getMlist();
                    // The adapter's list is cleared and refilled in place, so the adapter keeps
                    // the same list object.
                    data.clear();
                    for (int i = 0; i < letterListBeans.size(); i++) {
                        // This local shadows the field of the same name, so the loop itself never
                        // changes the current partner; only the assignment after the loop does.
                        MyFriendBean myFriendBean = new MyFriendBean();
                        myFriendBean.setName(letterListBeans.get(i).getUserName());
                        // The first entry is marked selected, and its messages are requested from
                        // inside the loop.
                        if (i == 0) {
                            myFriendBean.setSelected(true);
                            getCommentContent(letterListBeans.get(0).getHomeId());
                        }
                        // The user id is stored as a string; updateCommentMessage parses it back
                        // with Integer.parseInt.
                        myFriendBean.setId(letterListBeans.get(i).getUserId() + "");
                        myFriendBean.setHomeId(letterListBeans.get(i).getHomeId());
                        data.add(myFriendBean);
                    }
                    voiceCallAdapter.notifyDataSetChanged();
                    if (!data.isEmpty()) {
                        myFriendBean = data.get(0);
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }

    private void getCommentContent(int homeId) {
        try {
            PrivateLetterApi privateLetterApi = new PrivateLetterApi();
            privateLetterApi.setPageNum(1);
            privateLetterApi.setPageSize(30);
            privateLetterApi.setHomeId(homeId);

            // Message request for one conversation: page 1, up to 30 messages.
            EasyHttp.get(ApplicationLifecycle.getInstance()).api(privateLetterApi).request(new OnHttpListener<HttpBaseBean<PlBean>>() {
                @Override
                public void onHttpSuccess(HttpBaseBean<PlBean> plBeanHttpBaseBean) {
                    if (HttpUtils.isOK(plBeanHttpBaseBean)) {
                        PlBean plBean = plBeanHttpBaseBean.getData();
                        List<ChatListBean> chatList = chatListAdapter.getMlist();
                        // The list is cleared only for an OK response, while the notify and scroll
                        // below run for every successful callback.
                        chatList.clear();
                        if (plBean != null) {
                            LetterListBean home = plBean.getHome();
                            List<PlList> list = plBean.getList();
                            if (home != null) {
                                for (PlList plList: list) {
                                    ChatListBean chatListBean = new ChatListBean();
                                    // A message whose customerId equals the home user's id is
                                    // stored with that user as receiver and the "ruser" as sender;
                                    // otherwise the roles are swapped. The message text comes from
                                    // remark.
                                    if (plList.getCustomerId() == home.getUserId()) {
                                        chatListBean.setReceiverId(home.getUserId());
                                        chatListBean.setReceiverName(home.getUserName());
                                        chatListBean.setReceiverIcon(home.getUserImg());

                                        chatListBean.setSendName(home.getRuserName());
                                        chatListBean.setSendIcon(home.getRuserImg());
                                        chatListBean.setSendId(home.getRuserId());
                                    } else {
                                        chatListBean.setReceiverId(home.getRuserId());
                                        chatListBean.setReceiverName(home.getRuserName());
                                        chatListBean.setReceiverIcon(home.getRuserImg());

                                        chatListBean.setSendName(home.getUserName());
                                        chatListBean.setSendIcon(home.getUserImg());
                                        chatListBean.setSendId(home.getUserId());
                                    }
                                    chatListBean.setContent(plList.getRemark());
                                    chatList.add(chatListBean);
                                }
                            }

                        }
                    }
                    chatListAdapter.notifyDataSetChanged();
                    // Scrolls to the last row so the newest message is in view.
                    rv_chat_content.scrollToPosition(chatListAdapter.getItemCount() - 1);
                }

                @Override
                public void onHttpFail(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the message at once with a loading flag, clears the input and scrolls to it, then
     * sends it only if a partner is set.
     */
    private void updateCommentMessage(String message) {
        List<ChatListBean> chatList = chatListAdapter.getMlist();
        ChatListBean chatListBean = new ChatListBean();
        chatListBean.setSendId(AppUserConst.getInstance().userId);
        chatListBean.setSendName("我");
        chatListBean.setContent(message);
        chatListBean.setSendIcon(AppUserConst.getInstance().getUserIcon());

        chatListBean.setLoading(true);
        chatList.add(chatListBean);
        int index = chatList.indexOf(chatListBean);
        LogUtil.d("index = " + index);
        chatListAdapter.notifyDataSetChanged();
        et_input.setText("");
        rv_chat_content.scrollToPosition(chatListAdapter.getItemCount() - 1);

        // With no partner the message stays in the list with its loading flag still set.
        if (myFriendBean == null) {
            return;
        }

        try {
            ChatBodyBean chatBodyBean = new ChatBodyBean();
            // A non-numeric partner id makes parseInt throw. The catch below only prints it, and
            // the local message keeps its loading flag.
            chatBodyBean.setReceiveUserId(Integer.parseInt(myFriendBean.getId()));
            chatBodyBean.setRemark(message);
            HttpUtils.sendLetter(chatBodyBean, ApplicationLifecycle.getInstance(), (notifyBean, dataType) -> {
                // Only dataType 1 clears the loading flag, on the message object that was added.
                if (dataType == 1) {
                    chatListBean.setLoading(false);
                    chatListAdapter.notifyDataSetChanged();
                    LogUtil.d( "result = " + notifyBean.getStatus());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showWindows(View parent, View intView) {
            // The popup is created once, on the first show, and reused. Being focusable lets
            // et_input take the keyboard, and outside touches can close it.
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(mContentView,
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // 使其聚焦
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                Log.d(TAG, "showWindows: == null");
            }

        // Places the popup at intView's right edge, 30 dp above its top, taking both values from
        // intView's position within its own parent.
        int x = intView.getRight();
        int y = intView.getTop() - dip2px(30.0f);
            mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);

        View decorView = mPopupWindow.getContentView();
        // Hides the navigation bar now, and the listener reapplies the immersive full-screen flags
        // on every later system UI visibility change.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // 隐藏导航栏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        });

        // On dismissal the listener gets position -1 and an empty string.
        mPopupWindow.setOnDismissListener(() -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(-1,"");
            }
        });

            // 设置软键盘收起模式
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Every show reloads the conversation list, and through it the first conversation's
        // messages.
        getCommentList();
    }

    /**
     * 获取交流数据列表
     */
    private List<MyFriendBean> getAddFriendAdapter() {
        List<MyFriendBean> mlist = new ArrayList<MyFriendBean>();
        return mlist;
    }

    @Override
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(float dip) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // For example, 30 dp at density 2.0 gives 60.5, which truncates to 60; adding 0.5 rounds
        // positive values to the nearest pixel.
        return (int) (dip * scale + 0.5f);
    }

    public void addListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    //弹出键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The view is made focusable and given focus before the keyboard is requested, since
        // showSoftInput targets the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    //隐藏键盘
    public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the EditText's window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
