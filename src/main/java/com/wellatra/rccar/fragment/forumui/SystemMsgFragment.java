/*
 * Shows a scrolling list of forum entries fetched from the server, in one of several modes picked
 * by the int argument mParam2. With 1 or 2 it requests "/formu/listMine", adding status "0" for 2;
 * with any other value it requests "/message/listSysMessage" and also sends a mark-all-read
 * request. The fragment and its inner adapter share one list, sysMsgList, which loadMainData
 * clears and refills in place before notifying the adapter. Every load asks for page 1: refresh
 * resets the page size to 10 and load-more grows it by 10. onResume starts a load each time the
 * fragment comes back to the front, and row taps, edit and delete buttons lead to the details
 * screen, the editor or a server delete.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.databinding.FragmentSystemMsgBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.MessageListApi;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SystemMsgFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use the same
     * strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Mode switch read all over the class: 1 or 2 change the URL, 2 also adds a status filter, and
     * any value above 0 shows the delete/edit row in list items.
     */
    private int mParam2;

    public SystemMsgFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SystemMsgFragment.
     */
    public static SystemMsgFragment newInstance(String param1, int param2) {
        // Passing the values through arguments rather than fields lets them survive the fragment
        // being recreated, since onCreate reads them again from the Bundle.
        SystemMsgFragment fragment = new SystemMsgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 stays null and mParam2 stays 0, so the fragment runs in the
        // system-message mode.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    private FragmentSystemMsgBinding binding;
    private SystemMsgRecyclerAdapter adapter;

    private RecyclerView rvSystemMsg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before initView runs, because initView reads the RecyclerView and
        // refresh layout from it.
        binding = FragmentSystemMsgBinding.inflate(inflater,container,false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        rvSystemMsg = binding.rvSystemMsg;

        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        linearLayoutManagerVertical.setOrientation(RecyclerView.VERTICAL);
        rvSystemMsg.setLayoutManager(linearLayoutManagerVertical);
        // The adapter keeps the same list object as sysMsgList, so replacing that field with a new
        // list would cut the adapter off from later loads.
        adapter = new SystemMsgRecyclerAdapter(getActivity(), sysMsgList);
        rvSystemMsg.setAdapter(adapter);
        // In mode 0 a negative status opens the editor with the bean as JSON; otherwise the
        // details screen gets the entity id. In other modes a status of 0 opens the editor;
        // otherwise the details screen gets the post id.
        adapter.addListener((position, value) -> {
            try {
                String arg;
                ForumMessageBean bean = (ForumMessageBean) value;
                if (mParam2 == 0) {
                    if (bean.getStatus() < 0) {
                        arg = "article_edit-"+ GsonUtil.toJson(bean);
                        SkipHelper.getInstance().goToPublishOrder(getActivity(), arg);
                        return;
                    }
                    arg = String.valueOf(bean.getEntityId());
                }else {
                    arg = String.valueOf(bean.getFormuPostId());
                    if (bean.getStatus() == 0) {
                        arg = "article_edit-"+ GsonUtil.toJson(bean);
                        SkipHelper.getInstance().goToPublishOrder(getActivity(), arg);
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
                intent.putExtra("POSTID", arg);
                intent.putExtra("ENTRY", "COMMUNITY");
                SkipHelper.getInstance().skip(getActivity(), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more does not fetch a next page; it widens the page size and reloads everything
        // from page 1.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh shrinks the request back to the first 10 items, dropping rows that
            // load-more had added.
            pageSize = msgCount;
            loadMainData();
        });
    }

    private SmartRefreshLayout layoutRefresh;
    private final int msgCount = 10;
    /**
     * Current number of rows asked for. Example: two load-mores after a refresh make it 10 + 10 +
     * 10 = 30, so the next request is page 1 with size 30.
     */
    private int pageSize = msgCount;

    private List<ForumMessageBean> sysMsgList = new ArrayList<>();
    private void loadMainData() {
        // The URL is chosen and the mark-all-read call is made again on every load, including each
        // refresh, load-more and resume.
        LogUtil.d(mParam1,mParam2);
        String url = "/message/listSysMessage";
        if (mParam2 == 2 || mParam2 == 1) {
            url = "/formu/listMine";
        }else {
            //标为所有消息已读
            readAllMessage("system");
        }
        MessageListApi messageListApi = new MessageListApi(url);
        messageListApi.setPageNum(1);
        messageListApi.setPageSize(pageSize);
        if (mParam2 == 2) {
            // Only mode 2 sends the status filter; mode 1 uses the same URL without it.
            messageListApi.setStatus("0");
        }
        EasyHttp.get(this)
                .api(messageListApi)
                .request(new OnHttpListener<HttpBaseBean<List<ForumMessageBean>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ForumMessageBean>> baseBean) {
                        if (HttpUtils.isOK(baseBean)) {
                            List<ForumMessageBean> list = baseBean.getData();
                            // Because every request starts at page 1, the response replaces the
                            // whole list rather than being appended to it.
                            sysMsgList.clear();
                            if (list != null && !list.isEmpty()) {
                                sysMsgList.addAll(list);
                            }
                            // Fewer rows than requested means the server has nothing more.
                            // Example: with pageSize 20 and 14 rows back, load-more is turned off;
                            // with exactly 20, it stays on.
                            if (sysMsgList.size() < pageSize) {
                                layoutRefresh.setNoMoreData(true);
                            }else {
                                layoutRefresh.resetNoMoreData();
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // On a non-OK reply the list keeps its previous contents and only the
                            // server's message is shown.
                            ToastUtils.showToast(baseBean.getMsg());
                        }
                        emptyViewShow();
                    }

                    // Toggles between the empty view and the list from the list's current size, so
                    // it is correct after both success and failure.
                    private void emptyViewShow() {
                        if (sysMsgList.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            rvSystemMsg.setVisibility(View.GONE);
                        }else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            rvSystemMsg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        // Closing the loading dialog and ending the refresh or load-more spinner
                        // happen here so they run whichever way the request ended.
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        finishLoad();
                    }
                });
    }

    private void loadMoreData() {
        pageSize = pageSize + msgCount;
        loadMainData();
    }

    /**
     * Ends only the spinner that matches the layout's current state; the null check covers calls
     * made before initView has set the field.
     */
    private void finishLoad() {
        if (layoutRefresh == null) return;
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            // After a refresh the no-more-data flag is cleared so load-more becomes available
            // again.
            layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }

    /**
     * Sends the request and ignores the result: success and failure callbacks are empty, so the
     * list is not updated from it.
     */
    public void readAllMessage(String type) {
        EasyHttp.get(this)
                .api("/message/readAllMessage?messageType=" + type)
                .request(new OnHttpListener<HttpBaseBean>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means that coming back from the editor or details screen shows
        // fresh data, keeping the page size load-more had reached.
        loadMainData();
    }

    /**
     * An inner, non-static class, so binding and click code can read mParam2 and call fragment
     * methods such as getActivity and the loading dialog helpers.
     */
    public class SystemMsgRecyclerAdapter extends RecyclerView.Adapter<SystemMsgRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<ForumMessageBean> mList;
        /**
         * Stays null until addListener is called; clicks before that are only logged.
         */
        OnItemClickListener onItemClickListener = null;

        public SystemMsgRecyclerAdapter(Context mContext, List<ForumMessageBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_msg_forum, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A row that fails to bind is still given its click listener below, so it can still be
            // tapped.
            try {
                holder.itemBind(position, mList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener(v -> {
                // the bound position goes stale once items are removed
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    // The item is read from the list at click time, matching the position just
                    // checked instead of the one captured at bind time.
                    onItemClickListener.onItemClick(current, mList.get(current));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Looks up each child view once per inflated row; itemBind then refills them for whatever
         * item the row is showing.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout layout_del_edit;
            private TextView tv_del;
            private TextView tv_title, tv_content, tv_edit, tv_time;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                layout_del_edit = itemView.findViewById(R.id.layout_del_edit);
                tv_del = itemView.findViewById(R.id.tv_delete);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_edit = itemView.findViewById(R.id.tv_edit);
                tv_time = itemView.findViewById(R.id.tv_time);
            }
            public void itemBind(int position,ForumMessageBean bean) throws Exception {
                // Modes above 0 show HTML content and the time from getCreateDateTime; mode 0
                // shows the remark, hidden when empty, and the time from getCreateDatetime.
                if (mParam2 > 0) {
                    layout_del_edit.setVisibility(View.VISIBLE);
                    PublicUtils.showHtmlContentNoVideo(tv_content,bean.getContent());
                    tv_time.setText(bean.getCreateDateTime());
                }else {
                    layout_del_edit.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getRemark())) {
                        tv_content.setVisibility(View.GONE);
                    }else {
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(bean.getRemark());
                    }
                    tv_time.setText(bean.getCreateDatetime());
                }
                // setText runs before any suffix is appended, so a recycled row does not keep the
                // label from its previous item.
                tv_title.setText(bean.getTitle());
                // Status 1 blocks deletion with a toast; any other status asks for confirmation
                // before deleteArticle runs.
                tv_del.setOnClickListener(view -> {
                    if (bean.getStatus() == 1) {
                        ToastUtils.showToast("正在审核中，请稍后操作...");
                        return;
                    }
                    String msg = "你确定要删除帖子 “" + bean.getTitle() + "” 吗？";
                    DialogUtils.showDefaultDialog(mContext, msg,
                            (dialogIndex, dialogData) -> deleteArticle(bean));
                });
                // In modes 1 and 2 the title gets a status label and color: negative statuses are
                // red, with labels only for -3 and -2; 3 uses view_black; 0 gets the draft label
                // and any other value the pending label, both in black8.
                if (mParam2 == 2 || mParam2 == 1) {
                    if (bean.getStatus() < 0) {
                        tv_title.setTextColor(ContextCompat.getColor(mContext,com.quaneza.viewutils.R.color.rc_red));
                        if (bean.getStatus() == -3) {
                            tv_title.append("（审核未通过）");
                        }else if (bean.getStatus() == -2) {
                            tv_title.append("（已撤回）");
                        }
                    }else if (bean.getStatus() == 3){
                        tv_title.append("（已发布）");
                        tv_title.setTextColor(ContextCompat.getColor(mContext,com.quaneza.viewutils.R.color.view_black));
                    }else {
                        if (bean.getStatus() == 0) {
                            tv_title.append("（草稿）");
                        }else {
                            tv_title.append("（待审核）");
                        }
                        tv_title.setTextColor(ContextCompat.getColor(mContext,com.quaneza.viewutils.R.color.black8));
                    }
                }else {
                    // In the other modes the title is red only when it contains the marker text; a
                    // null title skips the color step.
                    if (bean.getTitle() != null) {
                        if (bean.getTitle().contains("不通过")) {
                            tv_title.setTextColor(ContextCompat.getColor(mContext,com.quaneza.viewutils.R.color.rc_red));
                        }else {
                            tv_title.setTextColor(ContextCompat.getColor(mContext,com.quaneza.viewutils.R.color.view_black));
                        }
                    }
                }

                tv_edit.setOnClickListener(view -> {
                    // The same status-1 check as delete, so entries with status 1 cannot be edited
                    // either.
                    if (bean.getStatus() == 1) {
                        ToastUtils.showToast("正在审核中，请稍后操作...");
                        return;
                    }
                    String arg = "article_edit-" + GsonUtil.toJson(bean);
                    SkipHelper.getInstance().goToPublishOrder(getActivity(), arg);
                });
            }

            /**
             * Nothing is sent if the bean is no longer in the list by the list's own lookup; the
             * failure toast shows at once instead.
             */
            private void deleteArticle(ForumMessageBean bean) {
                // The success callback looks the row up again by post id, since a reload may
                // replace the list while the delete is in flight.
                int position = mList.indexOf(bean);
                if (position < 0) {
                    ToastUtils.showToast("删除失败");
                    return;
                }
                // Tying the request to the view lifecycle owner lets the callbacks stop once the
                // fragment's view is destroyed.
                EasyHttp.get(getViewLifecycleOwner())
                        .api("/formu/del/" + bean.getFormuPostId())
                        .request(new OnHttpListener<HttpBaseBean>() {

                            @Override
                            public void onHttpSuccess(HttpBaseBean baseBean) {
                                if (HttpUtils.isOK(baseBean)) {
                                    int index = indexOfPost(bean);
                                    if (index >= 0) {
                                        mList.remove(index);
                                        // notifyItemRemoved, not a full refresh, so only the
                                        // deleted row animates out and click positions stay right.
                                        notifyItemRemoved(index);
                                    }
                                    ToastUtils.showToast("删除成功");
                                } else {
                                    ToastUtils.showToast("删除失败");
                                }
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
                                ToastUtils.showToast("删除失败");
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
            }

            /**
             * Matches on post id with Objects.equals, so two null ids count as equal; returns the
             * first match, or -1 when the post is no longer listed.
             */
            private int indexOfPost(ForumMessageBean bean) {
                for (int i = 0; i < mList.size(); i++) {
                    if (Objects.equals(mList.get(i).getFormuPostId(), bean.getFormuPostId())) {
                        return i;
                    }
                }
                return -1;
            }
        }

    }
}
