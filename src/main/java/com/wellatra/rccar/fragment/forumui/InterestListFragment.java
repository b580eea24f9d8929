/*
 * Shows a paged, pull-to-refresh list of forum users: the current user's fans when mParam2 is 3,
 * and otherwise the users they follow, each row with a follow toggle button. initView wires the
 * RecyclerView and SmartRefreshLayout and triggers the first loadMainData. Load-more and refresh
 * only change pageSize before calling loadMainData again. Paging always requests page 1 and grows
 * pageSize by msgCount, so each response replaces listBeans wholesale rather than appending to it.
 * listBeans is shared by reference with the adapter, so the fragment mutates it and then notifies
 * the adapter.
 */
package com.wellatra.rccar.fragment.forumui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentMessageListBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.MessageListApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterestListFragment extends BaseFragment {

    private FragmentMessageListBinding binding;
    private static final String ARG_Title = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mTitle;
    private int mParam2;


    /**
     * Step by which pageSize grows on each load-more, and the size it returns to on refresh.
     */
    private final int msgCount = 10;
    /**
     * Number of rows requested, always as page 1: 10 at start, 20 after one load-more, 30 after
     * two.
     */
    private int pageSize = msgCount;
    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled on each
     * successful load but never replaced, so the adapter keeps seeing the same object.
     */
    List<ForumMessageBean> listBeans = new ArrayList<>();

    private RecyclerView rvMsgList;
    private MsgListRecyclerAdapter adapter;
    private SmartRefreshLayout layoutRefresh;
    public InterestListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the title and mode in the argument bundle, where onCreate reads them back. A param2
     * of 3 selects the fans list and any other value selects the follow list.
     */
    public static InterestListFragment newInstance(String title, int param2) {
        InterestListFragment fragment = new InterestListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_Title, title);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTitle stays null and mParam2 stays 0, which selects the follow list.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_Title);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMessageListBinding.inflate(inflater, container, false);
        // initView reads views from binding, so it must run after inflation.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        LogUtil.d("mParam2 = " + mParam2);
        LogUtil.d("mTitle = " + mTitle);

        /*
         * listview
         */
        rvMsgList = binding.rvMsgList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMsgList.setLayoutManager(layoutManager);

        // mParam2 is passed as the adapter's view type; it also decides the row text in
        // ViewHolder.itemBind.
        adapter = new MsgListRecyclerAdapter(getContext(), listBeans, mParam2);
        rvMsgList.setAdapter(adapter);


        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more widens the window by msgCount and re-fetches from page 1.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();
        });
        // Refresh shrinks the window back to the first msgCount rows before re-fetching.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadMainData();
        });

        loadMainData();

        // On the fans list, opening the screen marks all follow messages as read on the server;
        // the response is ignored.
        if (mParam2 == 3) readAllMessage("follow");
    }



    /**
     * Fetches rows 1 to pageSize from the fans or follow endpoint, depending on mParam2, and
     * replaces the whole list on success. Initial load, refresh and load-more all use this method
     * and differ only in pageSize.
     */
    private void loadMainData() {
        MessageListApi messageListApi = new MessageListApi(mParam2 == 3 ? "/formu/listMineFans" : "/formu/listMineFollow");
        messageListApi.setPageNum(1);
        messageListApi.setPageSize(pageSize);
        EasyHttp.get(this)
                .api(messageListApi)
                .request(new OnHttpListener<HttpBaseBean<List<ForumMessageBean>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<ForumMessageBean>> result) {
                        try {
                            if (HttpUtils.isOK(result)) {
                                List<ForumMessageBean> ls = result.getData();
                                // A short page means the server has no more rows. With pageSize 20
                                // and 14 rows returned, load-more is turned off; with 20 returned,
                                // it stays on.
                                if (ls.size() < pageSize) layoutRefresh.setNoMoreData(true);
                                else layoutRefresh.resetNoMoreData();
                                // Clearing before adding is needed because every request starts at
                                // page 1; appending would duplicate the earlier rows.
                                listBeans.clear();
                                listBeans.addAll(ls);
                                adapter.notifyDataSetChanged();
                            }

                            // Runs even when isOK fails, so the empty view reflects whatever
                            // listBeans already holds.
                            emptyViewShow();
                        } catch (Exception e) {
                            // Any exception above, such as from a null data list, is only printed,
                            // and the list keeps its previous rows.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // The loading dialog is shown here and hidden in onHttpEnd, which also
                        // stops the refresh or load-more spinner through finishLoad.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        finishLoad();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A failed load-more keeps the previous page size.
                        if (RefreshState.Loading == layoutRefresh.getState()) pageSize -= msgCount;
                        // The list keeps its earlier rows on failure, so the empty view appears
                        // only if nothing had loaded before.
                        ToastUtils.showToast(throwable.getMessage());
                        emptyViewShow();
                    }

                    // Switches between the empty placeholder and the list based only on whether
                    // listBeans holds any rows.
                    private void emptyViewShow() {
                        if (listBeans.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            rvMsgList.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            rvMsgList.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Grows the request to the next multiple of msgCount; onHttpFail takes the step back if the
     * request fails.
     */
    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * Stops whichever animation matches the layout's current state, and a finished refresh also
     * clears the no-more-data flag. The null check covers calls made before initView assigns
     * layoutRefresh.
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if ((RefreshState.Loading) == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /*
     将该类型的消息全部标为已读
     */
    public void readAllMessage(String messageType) {
        // messageType is appended to the query string as given, and both callbacks are empty, so
        // the outcome is never shown to the user.
        EasyHttp.get(this)
                .api("/message/readAllMessage?messageType=" + messageType)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }


    /*
    Adapter
     */
    class MsgListRecyclerAdapter extends RecyclerView.Adapter<MsgListRecyclerAdapter.ViewHolder> {

        Context mContext;
        /**
         * Same object as listBeans, so the fragment's clear and addAll show up here after
         * notifyDataSetChanged.
         */
        List<ForumMessageBean> mList;
        /**
         * Holds mParam2 and is returned for every position, so all rows share one view type.
         */
        int viewType;
        OnItemClickListener onItemClickListener = null;

        public MsgListRecyclerAdapter(Context mContext, List<ForumMessageBean> list, int viewType) {
            this.mContext = mContext;
            this.mList = list;
            this.viewType = viewType;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The viewType argument is not consulted; every row is inflated from the same layout.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_msg3, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            holder.itemBind(position, mList.get(position));
            // The click handler captures the position at bind time and reads the row from mList
            // when tapped.
            holder.itemView.setOnClickListener(view -> {
                // When addListener has not been called, taps are only logged.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                } else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return this.viewType;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView item_icon;
            private TextView item_title;
            private TextView item_content;
            private TextView item_interest;

            public ViewHolder(View view) {
                super(view);

                item_icon = view.findViewById(R.id.iv_user_icon_wx);
                item_title = view.findViewById(R.id.tv_user_name);
                item_content = view.findViewById(R.id.tv_active_txt);
                item_interest = view.findViewById(R.id.item_interest);

            }

            /**
             * Binds one user row and wires its follow button. An exception inside is printed and
             * can leave the row partly bound.
             */
            @SuppressLint("SetTextI18n")
            public void itemBind(int position, ForumMessageBean item) {
                try {
                    // The button's first state comes from getFollowStatus, as does every toggle.
                    PublicUtils.interestViewStyle(item.getFollowStatus(), item_interest);

                    item_interest.setOnClickListener(view -> {
                        PublicUtils.noDoubleClick(view, 3000);
                        // A logged-out user gets an UNLOGIN event with code 401 posted on the
                        // EventBus instead of a follow request.
                        if (!AppUserConst.getInstance().isLogin()) {
                            EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                            return;
                        }

                        // The request is tied to the view's lifecycle owner, and only a callback
                        // with num equal to 1 changes the local state.
                        HttpUtils.userFollow(item.getUserId(), getViewLifecycleOwner(), (result, num) -> {
                            if (num == 1) {
                                ToastUtils.showToast(result.getMsg());
                                // Status 1 becomes 0 and any other value becomes 1, so the row
                                // flips without re-fetching the list.
                                if (item.getFollowStatus() == 1) {
                                    item.setFollowStatus(0);
                                } else {
                                    item.setFollowStatus(1);
                                }
                                // The button is restyled from the new follow status.
                                PublicUtils.interestViewStyle(item.getFollowStatus(), item_interest);
                            }
                        });
                    });

                    ImageUtils.imageRound(mContext, item.getImageUrl(), item_icon, 20);
                    item_title.setText(item.getUserName());
                    // On the fans list the text reads "followed you", and otherwise "followed
                    // them", after the creation time.
                    if (mParam2 == 3)
                        item_content.setText(item.getCreateDatetime() + " 关注了你");
                    else
                        item_content.setText(item.getCreateDatetime() + " 关注了ta");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sets the single row-click listener; a later call replaces the earlier one.
         */
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

}
