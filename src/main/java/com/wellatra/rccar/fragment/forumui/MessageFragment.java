/*
 * Shows a fixed four-row summary of system, like, comment and follow messages, each with an unread
 * count and a preview of the latest message. initView builds the rows once through
 * getForumMessageList. Every onResume calls loadData, which fetches counts for a logged-in user
 * and writes them into those same rows by message type. Tapping a row opens InfoFragmentActivity
 * for that type and calls readAllMessage, which tells the server and zeroes the row's count
 * locally without waiting for a reply. messageList is shared with the adapter, so each update is
 * followed by an adapter notification.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.adapter.MessageRecyclerAdapter;
import com.wellatra.rccar.bean.GeneralDataBean;
import com.wellatra.rccar.databinding.FragmentMessageBinding;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    private MessageRecyclerAdapter adapter;
    private FragmentMessageBinding binding;
    /**
     * Always the four rows from getForumMessageList, in system, like, comment, follow order;
     * loadData and readAllMessage edit them in place by index.
     */
    private List<GeneralDataBean> messageList;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MessageFragment() {

    }

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMessageBinding.inflate(inflater, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {
        /*
         * listview
         */
        RecyclerView messageRv = binding.messageRv;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);// 上下滑动
        messageRv.setLayoutManager(layoutManager);
        // The list must exist before the adapter is built, because the adapter receives this same
        // list object.
        messageList = getForumMessageList();
        adapter = new MessageRecyclerAdapter(getContext(), messageList);
        messageRv.setAdapter(adapter);

        // i is the tapped row. Each row takes a fixed label from the array, because loadData
        // overwrites the row titles, so i must stay within 0 to 3.
        adapter.addListener((i, o) -> {
            try {
                GeneralDataBean bean = (GeneralDataBean) o;
                Intent intent = new Intent(getActivity(), InfoFragmentActivity.class);
                intent.putExtra("TITLE", new String[]{"系统消息", "点赞", "回复", "粉丝"}[i]);

                // ID and TYPE both carry the row's type value.
                intent.putExtra("ID", bean.getType());
                intent.putExtra("TYPE", bean.getType());
                SkipHelper.getInstance().skip(getActivity(), intent);
                // Opening a row also marks its type as read; readAllMessage skips an empty
                // msgType.
                readAllMessage(bean.getMsgType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void onResume() {
        // Data is re-fetched on each resume, so the counts are current whenever the screen returns
        // to the foreground.
        super.onResume();

        //获取消息
        loadData();
    }

    public void loadData() {
        // For a logged-out user nothing is fetched, and the rows keep their current values.
        if (!AppUserConst.getInstance().isLogin()) return;
        EasyHttp.get(this)
                .api("/message/userMessageInfo")
                .request(new OnHttpListener<HttpBaseBean<List<MessageCountBean>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<MessageCountBean>> result) {
                        try {
                            if (HttpUtils.isOK(result)) {
                                //"system", "like", "comment", "follow"
                                List<MessageCountBean> ls = result.getData();
                                for (int i = 0; i < ls.size(); i++) {
                                    MessageCountBean countBean = ls.get(i);
                                    String message_type = countBean.getMessage_type();
                                    int cnt = countBean.getCnt();

                                    // Maps the server type to the row getForumMessageList built
                                    // for it, so "like" goes to row 1. An unknown or null type
                                    // stays at 0 and updates the system row.
                                    int index = 0;
                                    if ("system".equals(message_type)) index = 0;
                                    if ("like".equals(message_type)) index = 1;
                                    if ("comment".equals(message_type)) index = 2;
                                    if ("follow".equals(message_type)) index = 3;


                                    // Each server entry overwrites its row's count; types missing
                                    // from the response keep their previous count.
                                    messageList.get(index).setCount(cnt);
                                    MessageCountBean.Message message = countBean.getMessage();
                                    if (message != null) {
                                        String userName = message.getUserName();
                                        String title = message.getTitle();
                                        // The row title becomes the sender's name only when one is
                                        // present, while the content is set to the message title
                                        // even when that is null.
                                        if (userName != null)
                                            messageList.get(index).setTitle(userName);//用户名
                                        messageList.get(index).setContent(title);

                                        String imgUrl = message.getImgUrl();
                                        // getImgUrl falls back to image_url when imgUrl is empty.
                                        messageList.get(index).setImgUrl(imgUrl);
                                    }
                                    LogUtil.d("messageList:" + (messageList.get(index).toString()));
                                }

                                // One full refresh after all entries are applied.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed fetch leaves the rows unchanged and shows nothing.
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /*
     将该类型的消息全部标为已读
     */
    public void readAllMessage(String messageType) {
        // Returns early when logged out or when messageType is empty. The request has no listener,
        // and the local counts below are zeroed right away, whatever the server answers.
        if (!AppUserConst.getInstance().isLogin() || TextUtils.isEmpty(messageType)) return;
        EasyHttp.get(this)
                .api("/message/readAllMessage?messageType=" + messageType)
                .request(null);

        try {
            // Each row whose msgType matches is cleared and redrawn on its own; "follow", for
            // example, resets only row 3.
            for (int i = 0; i < messageList.size(); i++) {
                GeneralDataBean bean = messageList.get(i);
                if (messageType.equals(bean.getMsgType())) {
                    bean.setCount(0);
                    if (adapter != null) adapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the four default rows with placeholder content and a zero count. The type strings
     * here must match the message_type values that loadData maps to each index.
     */
    public List<GeneralDataBean> getForumMessageList() {
        List<GeneralDataBean> ls = new ArrayList<>();

        ls.add(new GeneralDataBean("系统消息", "暂无新消息", "system", "", 0, 0, InfoFragmentActivity.class));
        ls.add(new GeneralDataBean("点赞消息", "暂无新消息", "like", "", 1, 0, InfoFragmentActivity.class));
        ls.add(new GeneralDataBean("回复消息", "暂无新消息", "comment", "", 2, 0, InfoFragmentActivity.class));
        ls.add(new GeneralDataBean("关注消息", "暂无新消息", "follow", "", 3, 0, InfoFragmentActivity.class));
        return ls;
    }


    /**
     * One entry of the /message/userMessageInfo response: a message type, its count and an
     * optional latest message.
     */
    static class MessageCountBean {

        private String message_type;
        private int cnt;
        private Message message;

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public Message getMessage() {
            return message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        /**
         * Preview of the latest message. It has both camelCase and snake_case fields, but only the
         * image getter reads a snake_case one.
         */
        static class Message {

            private String title;
            private int receiveStatus;
            private String createDatetime;
            private int messageId;

            private String userName;

            private String imgUrl;
            private String image_url;
            private int message_id;
            private int user_id;
            private String user_name;
            private String create_datetime;

            public int getMessageId() {
                return messageId;
            }

            public void setMessageId(int messageId) {
                this.messageId = messageId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateDatetime() {
                // Replaces every T with a space, so an ISO-style timestamp reads with a space
                // instead; a null createDatetime throws here.
                return createDatetime.replace("T", " ");
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }


            public int getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            /**
             * Prefers imgUrl and returns image_url when imgUrl is null or empty, so either field
             * name in the response yields a picture.
             */
            public String getImgUrl() {
                if (!TextUtils.isEmpty(imgUrl))
                    return imgUrl;
                else
                    return image_url;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }


}
