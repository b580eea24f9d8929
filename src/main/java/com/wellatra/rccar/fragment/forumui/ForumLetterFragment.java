/*
 * Shows a private-message conversation with one other user inside a MyInfoActivity host, and lets
 * the current user send messages into it. onCreate splits param2 into homeId, userId and userName
 * and sets the host's header and its more-icon action. Every onResume reloads up to 30 messages,
 * by conversation id when homeId is positive and by userId otherwise. Sending filters the text on
 * a background thread, appends a local bean marked as loading, and posts it to the server,
 * clearing the mark when the callback reports type 1. A global layout listener on the window's
 * decor view lifts the input bar by the keyboard's height; it is registered in initEditView and
 * removed in onDestroyView.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.view.MiniInputView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.adapter.MyCustomerRecyclerAdapter;
import com.wellatra.rccar.bean.ChatListBean;
import com.wellatra.rccar.bean.LetterListBean;
import com.wellatra.rccar.bean.PlBean;
import com.wellatra.rccar.bean.PlList;
import com.wellatra.rccar.databinding.FragmentMyCustomerBinding;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ChatBodyBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.PrivateLetterApi;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

public class ForumLetterFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Filled only by splitting param2 in onCreate. They stay null if param2 is empty or has fewer
     * than three parts.
     */
    private String homeId, userId, userName;

    private FragmentMyCustomerBinding binding;
    private MyCustomerRecyclerAdapter mAdapter;
    /**
     * Shared with the adapter. It is refilled from the server in initCommentList and appended to
     * by updateCommentMessage.
     */
    private final List<ChatListBean> chatList = new ArrayList<>();

    public ForumLetterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2, in the form homeId|userId|userName.
     * @return A new instance of fragment ForumLetterFragment.
     */
    public static ForumLetterFragment newInstance(String param1, String param2) {
        ForumLetterFragment fragment = new ForumLetterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mParam2;
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            try {
                if (!TextUtils.isEmpty(mParam2)) {
                    // The bar is escaped because split takes a regex. For example, "12|34|name"
                    // gives homeId "12", userId "34" and userName "name". With fewer parts the
                    // index access throws, and the catch below leaves the later fields null.
                    String[] splitStr = mParam2.split("\\|");
                    homeId = splitStr[0];
                    userId = splitStr[1];
                    userName = splitStr[2];
                    ((MyInfoActivity)getActivity()).setHeader(userName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getMessage());
            }
            // The cast assumes the host is MyInfoActivity; any other host throws, and the catch
            // below ignores it. The more icon opens another MyInfoActivity page, passing
            // "c|userId|userName" as both of its strings.
            try {
                ((MyInfoActivity) getActivity()).setMoreIcon(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = "c|" + userId + "|" + userName;
                        MyInfoActivity.newInstance("举报", str, str, getActivity());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.d(mParam1, homeId, userId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyCustomerBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        RecyclerView reCommentRv = binding.myCustomerRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        reCommentRv.setLayoutManager(linearLayoutManager);
        mAdapter = new MyCustomerRecyclerAdapter(getContext(), chatList);
        reCommentRv.setAdapter(mAdapter);
        initEditView();
    }

    private void initEditView() {
        MiniInputView etInput = binding.etInput;
        // Empty or whitespace-only input shows a toast and sends nothing.
        binding.tvSend.setOnClickListener(v -> {
            String inputs = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputs)) {
                ToastUtils.showToast("输入内容为空");
                return;
            }
            // Sensitive-word replacement runs off the main thread. Its result is posted back
            // through tvSend, so the list and adapter are only changed on the main thread.
            new Thread(() -> {
                String replaceSensitive = SensitiveFilter.getInstance().replaceSensitiveWords(inputs);
                binding.tvSend.post(() -> {
                    updateCommentMessage(AppUserConst.getInstance().getUserName(), replaceSensitive);
                });
            }).start();
        });


        Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        // Detects the soft keyboard by watching the window's visible height shrink, and moves the
        // input bar up by the amount that is covered.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout records the full visible height as the baseline. Later, a
                // smaller height is taken to mean an open keyboard.
                if (viewHeight == 0) {
                    viewHeight = visibleHeight;
                }
                LinearLayout layoutInput = binding.layoutBottomInput;
                int bottomMargin;
                // With a baseline of 2000 and a visible height of 1200, the keyboard covers 800,
                // so the input bar gets an 800 bottom margin. Both branches return early when the
                // root height already matches the target, so setting the params does not repeat on
                // every following layout pass.
                if (viewHeight > visibleHeight) {
                    //键盘弹出
                    if (binding.getRoot().getHeight() != viewHeight - visibleHeight + layoutInput.getBottom()) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        bottomMargin = viewHeight - visibleHeight;
                        layoutParams.bottomMargin = bottomMargin;
                        layoutInput.setLayoutParams(layoutParams);
                        isShow = true;
                    } else {
                        return;
                    }
                } else {
                    //键盘关闭
                    if (binding.getRoot().getHeight() != layoutInput.getBottom()) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        bottomMargin = 0;
                        layoutParams.bottomMargin = bottomMargin;
                        layoutInput.setLayoutParams(layoutParams);
                        isShow = false;
                        isScroll = false;
                    } else {
                        return;
                    }
                }
                // The list scrolls to the last message once per keyboard opening, after a 200 ms
                // delay. isScroll is cleared again only when the keyboard closes.
                if (isShow && !isScroll) {
                    isScroll = true;
                    binding.myCustomerRv.postDelayed(() -> scrollLastItem(), 200);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Baseline visible height of the window. It is set once, on the first layout callback.
     */
    int viewHeight = 0;
    /**
     * True while the layout listener considers the keyboard open.
     */
    private boolean isShow = false;
    /**
     * Set after the scroll for the current keyboard opening, so that scroll is not repeated.
     */
    private boolean isScroll = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Hides the keyboard only when the layout listener has marked it as shown, and then clears
     * that mark.
     */
    private void hideKeyboard(View vh) {
        //关闭键盘弹窗
        if (isShow) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(vh.getWindowToken(), 0);
                isShow = false;
            }
        }
    }

    /**
     * Adds the message locally first, as a bean from the current user marked as loading. It then
     * clears the input and scrolls before any server reply.
     */
    private void updateCommentMessage(String name, String msg) {
        ChatListBean chatListBean = new ChatListBean();
        chatListBean.setSendId(AppUserConst.getInstance().userId);
        chatListBean.setSendName("我");
        chatListBean.setContent(msg);
        chatListBean.setSendIcon(AppUserConst.getInstance().getUserIcon());
        chatListBean.setLoading(true);
        chatList.add(chatListBean);
        // The bean was just appended, so this is its current position.
        int index = chatList.indexOf(chatListBean);
        LogUtil.d("index = " + index);
        mAdapter.notifyDataSetChanged();
        binding.etInput.setText("");
        scrollLastItem();
        // The server send is skipped only when mParam1 equals that label and both userId and
        // homeId are empty.
        if (!"在线客服".equals(mParam1) || !TextUtils.isEmpty(userId) || !TextUtils.isEmpty(homeId)) {
            try {
                ChatBodyBean bodyBean = new ChatBodyBean();
                // A null or non-numeric userId throws here. The catch swallows it, so the local
                // bean stays marked as loading.
                bodyBean.setReceiveUserId(Integer.parseInt(userId));
                bodyBean.setRemark(msg);

                HttpUtils.sendLetter(bodyBean, this, (result, resultType) -> {
                    // Only result type 1 clears the loading mark on this bean. Any other type
                    // leaves it as it is.
                    if (resultType == 1) {
                        chatListBean.setLoading(false);
                        mAdapter.notifyDataSetChanged();
                        LogUtil.d("result = " + result.getStatus());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or non-numeric homeId throws in parseInt. The outer catch then skips the request and
     * keeps the current list.
     */
    private void initCommentList() {
        try {
            int id = Integer.parseInt(homeId);
            PrivateLetterApi privateLetter = new PrivateLetterApi(id);
            privateLetter.setPageNum(1);
            privateLetter.setPageSize(30);
            //homeId>0 按会话查询，否则按 userId 查询
            if (id > 0) {
                // A positive homeId selects the conversation. The id is also passed to the
                // PrivateLetterApi constructor.
                privateLetter.setHomeId(id);
            } else {
                privateLetter.setUserId(Integer.parseInt(userId));
            }
            //组装Api
            EasyHttp.get(this)
                    .api(privateLetter)
                    .request(new OnHttpListener<HttpBaseBean<PlBean>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<PlBean> result) {
                            try {
                                if (HttpUtils.isOK(result)) {
                                    PlBean data = result.getData();
                                    if (data != null) {
                                        LetterListBean home = data.getHome();
                                        List<PlList> list = data.getList();
                                        // The list is replaced only when the response includes the
                                        // home record. Otherwise the previous messages stay.
                                        if (home != null) {
                                            chatList.clear();
                                            for (int j = 0; j < list.size(); j++) {
                                                ChatListBean chatListBean = new ChatListBean();
                                                PlList plList = list.get(j);
                                                // A message whose customerId equals home's userId is
                                                // shown with home's user as receiver and the ruser
                                                // fields as sender. Every other message swaps the
                                                // two.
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
                                // Runs whatever the status was, and jumps straight (without
                                // animation) to the newest message.
                                mAdapter.notifyDataSetChanged();
                                binding.myCustomerRv.scrollToPosition(mAdapter.getItemCount() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning to this screen refetches and replaces the
        // conversation.
        initCommentList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is attached to the activity's decor view and reads binding, so it must be
        // removed when this fragment's view is destroyed, or it keeps running against a dead view.
        if (layoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * Scrolls only when there are at least two items. A single message is already in view.
     */
    private void scrollLastItem() {
        //移动到最后一条数据
        if (mAdapter.getItemCount() > 1) {
            binding.myCustomerRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            LogUtil.d("scrollLastItemscrollLastItemscrollLastItem");
        }
    }

}
