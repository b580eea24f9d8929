/*
 * Private-message panel with a contact list and a message list. On construction it inflates the
 * chat layout, wires two channel tabs that switch which lists are visible, and requests the
 * conversation list. When that list arrives, the first contact becomes the target and its messages
 * are fetched at once; tapping another contact switches the target and reloads. Sending runs the
 * text through a sensitive-word filter on a worker thread, appends it locally as a loading
 * message, then posts it to the target's user id. myFriendBean is the state shared by the list
 * callbacks and the send path.
 */
package com.wellatra.rccar.view.contrlview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.MyFriendBean;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.page.adapter.VoiceCallAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.bean.ChatListBean;
import com.wellatra.rccar.bean.LetterListBean;
import com.wellatra.rccar.bean.PlBean;
import com.wellatra.rccar.bean.PlList;
import com.wellatra.rccar.view.ChatListAdapter;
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

public class ChatView extends BaseCtrlView {

    private View mContentView;
    private VoiceCallAdapter voiceCallAdapter;
    /**
     * Current conversation target, set by the first conversation result and by contact taps; while
     * it is null, a sent message is only shown locally and stays in its loading state.
     */
    private MyFriendBean myFriendBean;

    private OnItemClickListener onItemClickListener;
    private RecyclerView rv_chat_content;
    private ChatListAdapter chatListAdapter;
    private EditText et_input;

    public ChatView(Activity context, View anchor, int showSide) {
        // The base constructor has already shown the dialog, so initView fills a window that is
        // already visible.
        super(context, anchor, showSide);
        initView();
    }

    private void initView() {
        // The constructor accepts only an Activity, so this cast of the stored Context always
        // holds.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        //获取布局文件
        mContentView = layoutInflater.inflate(R.layout.layout_window_chat, null);
        //弹出window填充布局
        dialog.setContentView(mContentView);
        TextView channelWorld = mContentView.findViewById(R.id.channel_world);
        TextView channelFriend = mContentView.findViewById(R.id.channel_friend);
        RecyclerView rv_chat_world = mContentView.findViewById(R.id.rv_chat_world);
        RecyclerView rv_chat_list = mContentView.findViewById(R.id.rv_chat_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_list.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list; getCommentList later clears and refills the
        // adapter's own list in place instead of handing it a new one.
        voiceCallAdapter = new VoiceCallAdapter(new ArrayList<>(), context);
        rv_chat_list.setAdapter(voiceCallAdapter);

        rv_chat_content = mContentView.findViewById(R.id.rv_chat_content);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_chat_content.setLayoutManager(linearLayoutManager2);
        chatListAdapter = new ChatListAdapter(new ArrayList<>(), context);
        rv_chat_content.setAdapter(chatListAdapter);


        // The world tab shows only the world list; the friend tab below does the reverse and shows
        // the contact and message lists together.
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
        // Only the selected state is set here; no tab click is simulated, so the lists start with
        // the visibility the inflated layout declares.
        channelFriend.setSelected(true);

        et_input = mContentView.findViewById(R.id.et_input);
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.d("onFocusChange: " + hasFocus);
            }
        });
        mContentView.findViewById(R.id.ll_send).setOnClickListener(v -> {
            String content = et_input.getText().toString();
            // Only a zero-length string is rejected; text made only of spaces is not empty and
            // gets sent.
            if (content.isEmpty()) {
                ToastUtils.showToast("输入内容为空");
                return;
            }
            // Filtering runs off the main thread, and the result is posted back through et_input
            // so that the adapter list and the views are only changed on the UI thread.
            new Thread(()->{
                String finalContent = SensitiveFilter.getInstance().replaceSensitiveWords(content);
                et_input.post(()->updateCommentMessage(finalContent));
            }).start();

        });

        voiceCallAdapter.setOnItemClickListener((position, item) -> {
            // The target is updated before the reload, so a message sent while the new
            // conversation is still loading already goes to this contact.
            myFriendBean = (MyFriendBean) item;
            getCommentContent(myFriendBean.getHomeId());
        });
        // Called last so that voiceCallAdapter exists before its callback can fill it.
        getCommentList();

    }


    /**
     * Requests page 1, up to 20 conversations. An OK result replaces the contact list: entry 0 is
     * marked selected and its messages are requested during the loop, and it becomes the send
     * target after the loop. A non-OK result or a failure leaves the list and the target
     * unchanged.
     */
    private void getCommentList() {
        NewsListApi newsListApi = new NewsListApi("/message/listLetter");
        newsListApi.setPageNum(1);
        newsListApi.setPageSize(20);
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(newsListApi).request(new OnHttpListener<HttpBaseBean<List<LetterListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<LetterListBean>> result) {
                LogUtil.e("onHttpSuccess - --------------------");
                if (HttpUtils.isOK(result)) {
                    List<LetterListBean> mlist = result.getData();
                    List<MyFriendBean> mlist2 = voiceCallAdapter.getMlist();
                    mlist2.clear();
                    for (int i = 0; i < mlist.size(); i++) {
                        MyFriendBean plBean = new MyFriendBean();
                        plBean.setName(mlist.get(i).getUserName());
                        if (i == 0) {
                            plBean.setSelected(true);
                            // The message request starts before the adapter is notified; both
                            // callbacks run later, so the order in which they finish is not fixed.
                            getCommentContent(mlist.get(0).getHomeId());
                        }
                        // MyFriendBean keeps the id as a String; updateCommentMessage parses it
                        // back with Integer.parseInt when sending. The home id, stored next, names
                        // the conversation for getCommentContent.
                        plBean.setId(mlist.get(i).getUserId() + "");
                        plBean.setHomeId(mlist.get(i).getHomeId());
                        mlist2.add(plBean);
                    }
                    voiceCallAdapter.notifyDataSetChanged();
                    if (!mlist2.isEmpty()) {
                        myFriendBean = mlist2.get(0);
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }

    /**
     * Loads page 1, up to 30 messages, for one conversation home id. An OK result clears the
     * message list first, so any local messages still marked loading disappear, and it is rebuilt
     * only when both the data and its home record are present. Otherwise the list is left empty. A
     * non-OK result keeps the old list, and the notify and scroll still run.
     */
    private void getCommentContent(int id) {
        try {
            PrivateLetterApi privateLetterApi = new PrivateLetterApi();
            privateLetterApi.setPageNum(1);
            privateLetterApi.setPageSize(30);
            privateLetterApi.setHomeId(id);
            EasyHttp.get(ApplicationLifecycle.getInstance()).api(privateLetterApi)
                    .request(new OnHttpListener<HttpBaseBean<PlBean>>() {

                        @Override
                        public void onHttpSuccess(HttpBaseBean<PlBean> result) {
                            if (HttpUtils.isOK(result)) {
                                PlBean mlist = result.getData();
                                List<ChatListBean> mlist2 = chatListAdapter.getMlist();
                                mlist2.clear();

                                if (mlist != null) {
                                    LetterListBean letterListBean = mlist.getHome();
                                    List<PlList> plList = mlist.getList();
                                    if (letterListBean != null) {
                                        for (PlList plList1 : plList
                                        ) {
                                            ChatListBean plBean = new ChatListBean();
                                            // The side is chosen by the author id. With home
                                            // userId 7 and ruserId 9, a message whose customerId
                                            // is 7 gets receiver 7 and sender 9; any other
                                            // customerId gets receiver 9 and sender 7.
                                            if (plList1.getCustomerId() == letterListBean.getUserId()) {
                                                plBean.setReceiverId(letterListBean.getUserId());
                                                plBean.setReceiverName(letterListBean.getUserName());
                                                plBean.setReceiverIcon(letterListBean.getUserImg());
                                                plBean.setSendName(letterListBean.getRuserName());
                                                plBean.setSendIcon(letterListBean.getRuserImg());
                                                plBean.setSendId(letterListBean.getRuserId());
                                            } else {
                                                plBean.setReceiverId(letterListBean.getRuserId());
                                                plBean.setReceiverName(letterListBean.getRuserName());
                                                plBean.setReceiverIcon(letterListBean.getRuserImg());
                                                plBean.setSendName(letterListBean.getUserName());
                                                plBean.setSendIcon(letterListBean.getUserImg());
                                                plBean.setSendId(letterListBean.getUserId());
                                            }
                                            plBean.setContent(plList1.getRemark());
                                            mlist2.add(plBean);
                                        }
                                    }
                                }
                            }
                            chatListAdapter.notifyDataSetChanged();
                            // Jumps to the newest message after each reload.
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
     * Appends the message before the network call so it shows at once with loading set, then
     * clears the input and scrolls to the bottom. The callback keeps the same plBean object, so it
     * can clear the loading flag on that exact row. A result other than 1, a missing target or a
     * non-numeric id leaves the row loading.
     */
    private void updateCommentMessage(String content) {

        List<ChatListBean> mlist = chatListAdapter.getMlist();
        ChatListBean plBean = new ChatListBean();
        plBean.setSendId(AppUserConst.getInstance().userId);
        // The sender name is a fixed local label; the id and icon come from the current user.
        plBean.setSendName("我");
        plBean.setContent(content);
        plBean.setSendIcon(AppUserConst.getInstance().getUserIcon());
        plBean.setLoading(true);
        mlist.add(plBean);
        int index = mlist.indexOf(plBean);
        LogUtil.d("index = " + index);
        chatListAdapter.notifyDataSetChanged();
        et_input.setText("");
        rv_chat_content.scrollToPosition(chatListAdapter.getItemCount() - 1);

        if (myFriendBean != null) {
            try {
                //sendLetter
                ChatBodyBean chatBodyBean = new ChatBodyBean();
                // A parse failure on the target's id lands in the catch below, so nothing is sent.
                chatBodyBean.setReceiveUserId(Integer.parseInt(myFriendBean.getId()));
                chatBodyBean.setRemark(content);
                HttpUtils.sendLetter(chatBodyBean, ApplicationLifecycle.getInstance(), (s, result) -> {
                    if (result == 1) {
                        plBean.setLoading(false);
                        chatListAdapter.notifyDataSetChanged();
                        LogUtil.d("result = " + s.getStatus());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Always returns a new empty list.
     */
    private List<MyFriendBean> getAddFriendAdapter() {
        List<MyFriendBean> mlist = new ArrayList<>();

        return mlist;
    }

    /**
     * Scales dp by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }


    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Focus is made possible and requested before the keyboard request, because showSoftInput acts
     * on the view that holds focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Hides the keyboard through the field's window token; this needs the field to be attached to
     * a window.
     */
    public static void hideSoftInputFromWindow(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
