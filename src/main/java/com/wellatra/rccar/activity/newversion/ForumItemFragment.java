/*
 * Shows one forum category as a pull-to-refresh list of posts, and opens a post's details when it
 * is tapped. The category label from the arguments picks an index into showType, which initData
 * sends as the show-type filter. Every request asks for page 1 with a pageSize that grows by
 * msgCount on each load-more and resets on refresh. A load-more therefore refetches every post
 * shown so far, and the response is merged into postList in place. postList is the adapter's data,
 * and after each successful response the handler updates the no-more-data flag and the empty view.
 */
package com.wellatra.rccar.activity.newversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.adapter.CommunityRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentForumItemBinding;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.CommunityListApi;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class ForumItemFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentForumItemBinding binding;

    private String mParam1;
    private String mParam2;
    /**
     * Index into showType; stays 0 when the label matches none of the four checked values.
     */
    private int type = 0;

    public ForumItemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ForumItemFragment.
     */
    public static ForumItemFragment newInstance(String param1, String param2) {
        ForumItemFragment fragment = new ForumItemFragment();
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

            LogUtil.d("param1: "+mParam1, "param2: "+ mParam2);

            // Recognized labels map to indices 0 to 3. Index 3 selects the empty show type, so
            // that category sends no filter.
            if("推荐".equals(mParam2)){
                type = 3;
            }else if("新手".equals(mParam2)){
                type = 0;
            }else if("赛道".equals(mParam2)){
                type = 1;
            }else if("车辆".equals(mParam2)){
                type = 2;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentForumItemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }



    private RecyclerView communityRv;                 // 在 initView 中初始化
    private CommunityRecyclerAdapter newsRecyclerAdapter;
    /**
     * Step by which pageSize grows per load-more, and the size of a fresh first load.
     */
    private int msgCount = 15;                         // 第一页条数
    /**
     * Total rows requested from page 1: 15 at first, then 30, 45 and so on after each load-more.
     */
    private int pageSize = msgCount;
    private SmartRefreshLayout layoutRefresh;

    private void initView() {
        communityRv = binding.communityRv;
        // 初始化 RecyclerView（LinearLayoutManager + adapter）
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        communityRv.setLayoutManager(layoutManager);
        // The adapter shares postList, so every change to that list below is followed by a notify
        // call.
        newsRecyclerAdapter = new CommunityRecyclerAdapter(getContext(), postList,this);
        communityRv.setAdapter(newsRecyclerAdapter);
        // item点击监听
        newsRecyclerAdapter.addListener((index, object) -> {
            // An index of -1 from the adapter reloads the list instead of opening a post.
            if (index == -1) {
                initData(false,"");
                return;
            }
            try {
                // A failed cast or skip is caught and printed, and the screen stays as it is.
                CommunityListApi.CommunityListBean item = (CommunityListApi.CommunityListBean)object;
                Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
                // The post id is sent as a string, together with a fixed ENTRY marker.
                intent.putExtra("POSTID", String.valueOf(item.getFormuPostId()));
                intent.putExtra("ENTRY","COMMUNITY");
                SkipHelper.getInstance().skip(getActivity(), intent);
                //跳转帖子详情
            }catch (Exception itemE){
                itemE.printStackTrace();
            }
        });

        // 下拉刷新 / 上拉加载
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh returns to the first-page size before reloading. If the response is shorter
            // than the rows shown, the merge replaces the whole list.
            pageSize = msgCount;
            initData(false,"");
        });

        initData(false,"");
        // 初次加载
    }

    /**
     * 加载下一页
     */
    private void loadMoreData() {
        // Widens the single page rather than asking for page 2: after one load-more the request is
        // page 1 with 30 rows.
        pageSize += msgCount;
        initData(false,"");
    }

    /**
     * Backing list of the adapter; the shown code changes it only in onHttpSuccess.
     */
    private final List<CommunityListApi.CommunityListBean> postList = new ArrayList<>();
    /**
     * Indexed by type: entries 0 to 2 are filters, and entry 3 is empty, so no show type is set.
     */
    private final String[] showType = new String[]{"rookie", "track", "vehicle", ""};
    /**
     * 分页加载数据
     */
    public void initData(boolean isShowProgress, String quyerStr) {
        // Each call builds a new request. quyerStr becomes the title filter, and every call site
        // here passes an empty one.
        CommunityListApi api = new CommunityListApi();
        api.setPageNum(1);
        api.setPageSize(pageSize);
        String currtype = showType[type];
        if (!TextUtils.isEmpty( currtype)) {
            api.setShowType(currtype);
        }
        api.setTitle(quyerStr);
        // The request is bound to this fragment through EasyHttp.get(this) and tagged with the
        // show-type string, which is empty for type 3.
        EasyHttp.get(this).api(api).tag(currtype).request(new OnHttpListener<HttpBaseBean<List<CommunityListApi.CommunityListBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<CommunityListApi.CommunityListBean>> result) {
                try {
                    if (HttpUtils.isOK(result)) {
                        // 服务器返回了列表（可能是重新排序的那页数据）
                        List<CommunityListApi.CommunityListBean> newsList = result.getData();
                        if (newsList != null) {
                            int oldSize = postList.size();
                            int newSize = newsList.size();

                            // Merge path, used when rows are already shown and the response is no
                            // shorter. Rows at the same index are compared by hashCode, changed
                            // ones are replaced and notified one by one, and the extra tail is
                            // appended. Example: 15 shown and 30 returned means 15 comparisons,
                            // then 15 rows inserted at index 15.
                            if (!postList.isEmpty() && oldSize <= newSize) {
                                // 只比较前 oldSize 项，变化则 replace 并 notifyItemChanged
                                for (int k = 0; k < oldSize; k++) {
                                    CommunityListApi.CommunityListBean oldItem = postList.get(k);
                                    CommunityListApi.CommunityListBean newItem = newsList.get(k);
                                    if (oldItem.hashCode() != newItem.hashCode()) {
                                        postList.set(k, newItem);
                                        if (newsRecyclerAdapter != null) {
                                            newsRecyclerAdapter.notifyItemChanged(k);
                                        }
                                    }
                                }
                                // 追加后面的新增项（oldSize..newSize-1）
                                int fromIdx = oldSize;
                                int insertCount = newSize - fromIdx;
                                if (insertCount > 0) {
                                    postList.addAll(newsList.subList(fromIdx, newSize));
                                    if (newsRecyclerAdapter != null) {
                                        newsRecyclerAdapter.notifyItemRangeInserted(fromIdx, insertCount);
                                    }
                                }
                            } else {
                                // 首次加载或数据变少时，直接替换/全量刷新
                                postList.clear();
                                // An empty list or a shorter response replaces every row: 30 shown
                                // and 12 returned leaves 12.
                                postList.addAll(newsList);
                                if (newsRecyclerAdapter != null) {
                                    newsRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else if (RefreshState.Loading == layoutRefresh.getState()) {
                        // A rejected load-more gives back its extra size first.
                        pageSize -= msgCount;
                    }
                    // Reached after both an accepted and a rejected result. With 30 requested and
                    // 22 rows held, 22 < 30 marks no more data. With 30 held, the flag is cleared
                    // so load-more stays available. After a rejected load-more, pageSize is back
                    // to 15 before this check.
                    if (binding != null) {
                        // 刷新分页控件：当返回条数 < 本页请求值，则认为没更多数据
                        if (postList.size()<pageSize) {
                            binding.layoutRefresh.setNoMoreData(true);
                        }else {
                            binding.layoutRefresh.resetNoMoreData();
                        }
                    }
                    emptyViewShow();
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtils.crash(e);
                }
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // Stops the refresh or load-more animation when the request ends. The progress
                // dialog is hidden only when initData was asked to show it.
                finishLoad(); // 结束刷新 / 加载动画
                if (isShowProgress){
                    hideLoadingDialog();
                }
            }
            @Override
            public void onHttpFail(Throwable throwable) {
                // A failed request leaves postList unchanged, and only the empty view is updated.
                LogUtil.e(throwable.getLocalizedMessage());
                LogUtil.d(throwable.getMessage());
                emptyViewShow();
            }
            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                if (isShowProgress){
                    showLoadingDialog();
                }
            }
        });
    }

    /**
     * Shows the empty view when postList has no rows and the list otherwise; any exception here is
     * printed and ignored.
     */
    private void emptyViewShow(){
        try {
            if (postList.isEmpty()){
                binding.viewEmpty.setVisibility(View.VISIBLE);
                communityRv.setVisibility(View.GONE);
            }else {
                binding.viewEmpty.setVisibility(View.GONE);
                communityRv.setVisibility(View.VISIBLE);
            }
        }catch (Exception ignore){
            ignore.printStackTrace();
        }
    }

    /**
     * Ends whichever animation is running. A refresh also clears the no-more-data flag, while a
     * load-more only stops its footer. In any other state nothing happens.
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops both animations, removes both listeners, disables refresh and load-more, and
        // detaches the layout from its parent, so a pull or scroll can no longer start a request.
        super.onDestroy();
        // 释放刷新监听，避免内存泄漏
        if(layoutRefresh!=null) {
            layoutRefresh.finishRefresh();
            layoutRefresh.finishLoadMore();
            layoutRefresh.setOnRefreshListener(null);
            layoutRefresh.setOnLoadMoreListener(null);
            layoutRefresh.setNoMoreData(true);
            layoutRefresh.setEnableRefresh(false);
            layoutRefresh.setEnableLoadMore(false);
            if(layoutRefresh.getParent() != null) {
                ((ViewGroup)layoutRefresh.getParent()).removeView(layoutRefresh);
            }
        }
    }

}
