/*
 * Shows a paged list of forum messages, either likes or comments depending on the integer
 * argument, and opens the related post when a row is tapped. Every load asks the server for page 1
 * with a growing page size, so load-more re-fetches the whole list instead of appending a page.
 * The refresh and load-more listeners only change pageSize and then call loadMainData. The
 * response replaces the contents of the shared listBeans list, which the nested adapter holds by
 * reference, so the adapter sees the new data after notifyDataSetChanged. The same integer also
 * picks the row layout and binding in the adapter.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.databinding.FragmentMessageListBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.MessageListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment {

    /**
     * Argument keys for the title and the integer type passed through newInstance.
     */
    private static final String ARG_Title = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the current data.
     */
    List<ForumMessageBean> listBeans = new ArrayList<>();
    private MsgListRecyclerAdapter adapter;
    /**
     * Message type: 1 selects the like-message endpoint and Item1ViewHolder rows, 2 selects the
     * comment endpoint and Item2ViewHolder rows, and any other value selects the comment endpoint
     * and Item3ViewHolder rows.
     */
    private int mParam2;
    private RecyclerView rvMsgList;
    private SmartRefreshLayout layoutRefresh;
    private FragmentMessageListBinding binding;
    private String mTitle;
    /**
     * Step by which pageSize grows on each load-more; pageSize starts at one step and returns to
     * it on refresh.
     */
    private final int msgCount = 10;
    private int pageSize = msgCount;

    public MessageListFragment() {
    }

    /**
     * Stores the title and type in the arguments bundle so onCreate can read them back, including
     * when the system recreates the fragment.
     */
    public static MessageListFragment newInstance(String param1, int param2) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_Title, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_Title);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before initView, which reads the list, refresh and empty views
        // from it.
        binding = FragmentMessageListBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        LogUtil.d("mTitle = " + mTitle);
        rvMsgList = binding.rvMsgList;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgList.setLayoutManager(linearLayoutManager);

        // The adapter gets the same list object as listBeans, and mParam2 as its fixed view type.
        adapter = new MsgListRecyclerAdapter(getContext(), listBeans, mParam2);
        rvMsgList.setAdapter(adapter);
        // Tapping a row marks the message read on the server, then opens the post's details screen
        // with the post id as a string and "COMMUNITY" as the entry value.
        adapter.addListener((position, object) -> {
            ForumMessageBean bean = (ForumMessageBean) object;
            readMessage(bean.getMessageId());
            Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
            intent.putExtra("POSTID", String.valueOf(bean.getFormuPostId()));
            intent.putExtra("ENTRY", "COMMUNITY");
            SkipHelper.getInstance().skip(getActivity(), intent);
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more enlarges the page size before reloading; refresh puts it back to one step, so
        // the list drops back to the first ten messages.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadMainData();
        });
        // Initial load when the view is created, with pageSize at one step.
        loadMainData();
    }

    private void loadMainData() {
        // The endpoint path is passed into MessageListApi; only type 1 switches to the
        // like-message path.
        String msgType = "/message/listCommentMessage";
        if (mParam2 == 1) {
            msgType = "/message/listLikeMessage";
        }
        final MessageListApi messageListApi = new MessageListApi(msgType);
        // The page number stays 1 on every request; paging is done by asking for more items at
        // once.
        messageListApi.setPageNum(1);
        messageListApi.setPageSize(pageSize);
        EasyHttp.get(this).api(messageListApi)
                .request(new OnHttpListener<HttpBaseBean<List<ForumMessageBean>>>() {
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        // The loading dialog is shown at request start and hidden again in
                        // onHttpEnd.
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        // Stops whichever refresh or load-more indicator is running. This is the
                        // only place it gets stopped.
                        finishLoad();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ForumMessageBean>> httpBaseBean) {
                        if (HttpUtils.isOK(httpBaseBean)) {
                            List<ForumMessageBean> list = httpBaseBean.getData();
                            // Clearing before adding fits the page-1 scheme: each response carries
                            // every message up to pageSize, so appending would duplicate rows. A
                            // null or empty data list leaves the list empty.
                            listBeans.clear();
                            if (list != null && !list.isEmpty()) {
                                listBeans.addAll(list);
                            }
                        } else if (RefreshState.Loading == layoutRefresh.getState()) {
                            pageSize = pageSize - msgCount;
                        }
                        // Fewer items than requested means the server has no more: asking for 20
                        // and getting 17 disables load-more, while getting exactly 20 keeps it
                        // enabled.
                        if (listBeans.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }
                        // An empty list swaps the recycler view for the empty-state view.
                        if (listBeans.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            rvMsgList.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            rvMsgList.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A failed load-more takes back its page-size step in the same way as a
                        // non-OK response; the list keeps its previous contents.
                        if (RefreshState.Loading == layoutRefresh.getState()) {
                            pageSize = pageSize - msgCount;
                        }
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Grows the request by one step and reloads from page 1, e.g. the second load-more asks for 30
     * messages.
     */
    private void loadMoreData() {
        pageSize = pageSize + msgCount;
        loadMainData();
    }

    private void finishLoad() {
        // Returns early when the refresh layout has not been assigned.
        if (layoutRefresh == null) {
            return;
        }
        // Only the indicator matching the current state is finished; ending a refresh also clears
        // the no-more-data flag so load-more is offered again.
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }

    /**
     * @param messageId 消息ID
     */
    public void readMessage(int messageId) {
        // Marks one message read by a GET to a path that embeds its id; no listener is passed, so
        // nothing is done with the response.
        EasyHttp.get(this)
                .api("/message/readMessage" + "/" + messageId)
                .request(null);
    }

    /**
     * Binds ForumMessageBean rows using one view type for the whole list, fixed at construction;
     * the listener set through addListener receives the row position and its bean.
     */
    static class MsgListRecyclerAdapter extends RecyclerView.Adapter<MsgListRecyclerAdapter.ViewHolder> {

        Context mContext;
        List<ForumMessageBean> mList;
        OnItemClickListener onItemClickListener = null;
        int viewType;

        public MsgListRecyclerAdapter(Context context, List<ForumMessageBean> list, int viewType) {
            this.mContext = context;
            this.mList = list;
            this.viewType = viewType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1 and 2 share the item_list_msg1 layout but bind it differently; any other
            // type uses item_list_msg3.
            if (viewType == 1) {
                return new Item1ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_msg1, parent, false));
            } else if (viewType == 2) {
                return new Item2ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_msg1, parent, false));
            } else {
                return new Item3ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_msg3, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.itemBind(position, mList.get(position));

            // The listener field is read when the row is clicked, so a listener added after
            // binding still receives clicks; without one the click is only logged.
            holder.itemView.setOnClickListener(view -> {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports the same type, so this adapter creates holders of only one class.
            return viewType;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(final OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Base holder: finds the shared child views once per row view and binds the fields common
         * to every type.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_comment_content;
            public TextView tv_active_txt;
            public TextView tv_time;
            public ImageView iv_opus_image;
            public ImageView iv_user_icon;
            public TextView tv_user_name;

            public ViewHolder(View v) {
                super(v);
                this.tv_comment_content = v.findViewById(R.id.tv_comment_content);
                this.tv_active_txt = v.findViewById(R.id.tv_active_txt);
                this.tv_time = v.findViewById(R.id.tv_time);
                this.iv_opus_image = v.findViewById(R.id.iv_opus_image);
                this.iv_user_icon = v.findViewById(R.id.iv_user_icon_wx);
                this.tv_user_name = v.findViewById(R.id.tv_user_name);
            }

            public void itemBind(int position, ForumMessageBean bean) {
                // Loads the bean's image into the user icon with rounding 20, hides iv_opus_image,
                // and fills time and user name; subclasses call this first and then set their own
                // texts.
                ImageUtils.imageRound(mContext, bean.getImageUrl(), iv_user_icon, 20);
                iv_opus_image.setVisibility(View.GONE);
                this.tv_time.setText(bean.getCreateDatetime());
                this.tv_user_name.setText(bean.getUserName());
            }
        }

        /**
         * 评论
         */
        class Item2ViewHolder extends ViewHolder {
            public Item2ViewHolder(View v) {
                super(v);
            }

            @Override
            public void itemBind(int position, ForumMessageBean bean) {
                super.itemBind(position, bean);
                // For "文章" messages shows the post title and the remark, or a fixed text when the
                // remark is empty; otherwise shows the parent remark from getpRemark and the reply
                // text.
                if ("文章".equals(bean.getMessageType())) {
                    this.tv_comment_content.setText("作品：" + bean.getTitle());
                    boolean remarkEmpty = TextUtils.isEmpty(bean.getRemark());
                    if (remarkEmpty) {
                        this.tv_active_txt.setText("评论了你的作品");
                    } else {
                        this.tv_active_txt.setText(bean.getRemark());
                    }
                } else { // 评论
                    this.tv_comment_content.setText("评论：" + bean.getpRemark());
                    this.tv_active_txt.setText("回复了你：" + bean.getRemark());
                }
                this.tv_time.setText(bean.getCreateDatetime());
            }
        }

        /**
         * 点赞
         */
        class Item1ViewHolder extends ViewHolder {
            public Item1ViewHolder(View v) {
                super(v);
            }

            @Override
            public void itemBind(int position, ForumMessageBean bean) {
                super.itemBind(position, bean);
                // A "文章" message is a like on a post; any other type is a like on a comment, and
                // the message type is shown as content.
                if ("文章".equals(bean.getMessageType())) {
                    this.tv_comment_content.setVisibility(View.GONE);
                    this.tv_active_txt.setText("点赞了你的作品");
                } else {
                    this.tv_comment_content.setVisibility(View.VISIBLE);
                    this.tv_comment_content.setText(bean.getMessageType());
                    this.tv_active_txt.setText("点赞了你的评论");
                }
                this.tv_time.setText(bean.getCreateDatetime());
            }
        }

        /**
         * Adds a lookup of item_interest and binds only the common fields.
         */
        class Item3ViewHolder extends ViewHolder {
            private TextView item_interest;

            public Item3ViewHolder(View v) {
                super(v);
                this.item_interest = v.findViewById(R.id.item_interest);
            }

            @Override
            public void itemBind(int position, ForumMessageBean bean) {
                super.itemBind(position, bean);
            }
        }
    }

}
