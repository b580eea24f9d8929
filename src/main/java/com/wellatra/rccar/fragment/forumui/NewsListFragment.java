/*
 * Shows a searchable, pull-to-refresh list of news posts loaded through NewsListApi, and opens a
 * post's details screen when a row is tapped. Paging always asks for page 1 with a growing page
 * size: load-more adds msgCount to pageSize and reloads, refresh sets it back, and each successful
 * response replaces newsList as a whole. newsList is the same list the adapter reads, so the
 * screen updates by clearing and refilling it and then calling notifyDataSetChanged. The request
 * listener sets the no-more-data flag and the empty view from the list size against pageSize, and
 * onHttpEnd closes the active refresh or load-more and any skeleton placeholder.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.adapter.NewsRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentRefreshListBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.NewsListApi;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;


/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewsListFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String fragmentTitle;
    private int orderType;
    private FragmentRefreshListBinding binding;

    RecyclerViewSkeletonScreen skeletonScreen;

    private SmartRefreshLayout layoutRefresh;
    private RecyclerView recyclerView;
    private NewsRecyclerAdapter newsRecyclerAdapter;
    private final int msgCount = 10;
    private String search = "";
    /**
     * Number of items requested from page 1; it goes 10, 20, 30 with each load-more and back to 10
     * on pull-to-refresh.
     */
    private int pageSize = msgCount;

    /**
     * The adapter holds this same instance, so it must be changed in place with clear/addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<NewsListApi.NewsListBean> newsList = new ArrayList<>();


    public NewsListFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is stored as fragmentTitle and param2 as orderType, which is sent with every list
     * request.
     */
    public static NewsListFragment newInstance(String param1, int param2) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderType stays 0 and fragmentTitle stays null.
        if (getArguments() != null) {
            fragmentTitle = getArguments().getString(ARG_PARAM1);
            orderType = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = FragmentRefreshListBinding.inflate(inflater, container, false);
        // initView already starts the first request and reads binding, so binding has to be set
        // before it runs.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        recyclerView = binding.viewRv;
//   设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
//   创建适配器对象
        newsRecyclerAdapter = new NewsRecyclerAdapter(getContext(), newsList);
//   为RecycleView添加适配器对象
        recyclerView.setAdapter(newsRecyclerAdapter);
        // The item arrives as Object and is cast; the post id goes in as a string extra with ENTRY
        // set to NEWS, and any failure, such as a wrong item type, is only logged.
        newsRecyclerAdapter.addListener((position, item) -> {
            try {
                NewsListApi.NewsListBean bean = (NewsListApi.NewsListBean)item;
                LogUtil.e(bean.getFormuPostId(),bean.getTitle(),bean.getContent());
                Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
                intent.putExtra("POSTID", ""+bean.getFormuPostId());
                intent.putExtra("ENTRY", "NEWS");
                SkipHelper.getInstance().skip(getActivity(),intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();

        });

        // Refresh drops back to the first 10 items before reloading, and the response replaces the
        // list rather than adding to it.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadMainData(false, true);

        });
        loadMainData(true, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取信息列表
     */
    private void loadMainData(boolean showSkeleton, boolean showProgress) {
        NewsListApi api = new NewsListApi();
        // Always page 1: more rows come from a larger pageSize, not a higher page number. search
        // is empty until searchList sets a keyword.
        api.setPageNum(1);
        api.setPageSize(pageSize);
        api.setTitle(search);
        api.setOrderType(orderType);
        EasyHttp.get(this)
                .api(api)
                .request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(@NonNull HttpBaseBean bean) {
                try {
                    // The untyped data is turned back into JSON and parsed as a list of
                    // NewsListBean. A null data field leaves the current list as it is; a null or
                    // empty parsed list empties it. Non-OK results go to
                    // HttpUtils.processHttpResult.
                    if (HttpUtils.isOK(bean)) {
                        Object object = bean.getData();
                        if (object != null) {
                            Type type = new TypeToken<ArrayList<NewsListApi.NewsListBean>>() {
                            }.getType();
                            ArrayList<NewsListApi.NewsListBean> list = GsonUtil.fromJson(GsonUtil.toJson(object), type);
                            newsList.clear();
                            if (list != null && !list.isEmpty()) {
                                newsList.addAll(list);
                            }
                            newsRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        HttpUtils.processHttpResult(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Runs on every success path, including after a caught parsing exception.
                emptyViewShow();
            }

            private void emptyViewShow() {
                try {
                    // Fewer items than requested means the server has no more: with pageSize 20,
                    // 14 items disable load-more, while exactly 20 enable it again.
                    if (newsList.size() < pageSize) {
                        binding.layoutRefresh.setNoMoreData(true);
                    } else {
                        binding.layoutRefresh.resetNoMoreData();
                    }
                    if (newsList.isEmpty()) {
                        binding.viewEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        binding.viewEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtils.crash(e);
                }
            }

            @Override
            public void onHttpFail(@NonNull Throwable throwable) {

                // A failure leaves newsList as it was, but load-more and the empty view are still
                // updated from it. A failed load-more gives back its extra size first.
                if (RefreshState.Loading == layoutRefresh.getState()) pageSize -= msgCount;
                emptyViewShow();
            }

            @Override
            public void onHttpStart(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                // The skeleton appears only over an empty list, so a refresh or load-more keeps
                // the existing rows visible.
                if (newsList.isEmpty()) {
                    try {
                        skeletonScreen = Skeleton.bind(recyclerView)
                                .adapter(newsRecyclerAdapter)
                                .load(R.layout.layout_skeleton_screen)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHttpEnd(@NonNull IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                finishLoad();
                // Cleared after hiding so that the next onHttpStart binds a fresh skeleton.
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                    skeletonScreen = null;
                }
                hideLoadingDialog();
            }
        });
    }

    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData(false, false);
    }

    /**
     * 结束刷新/更多
     */
    private void finishLoad() {

        // Completes only the gesture that is active. When it runs from onHttpEnd after
        // emptyViewShow, a finished refresh clears any no-more-data flag that was just set.
        if (layoutRefresh != null) {

            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if ((RefreshState.Loading == layoutRefresh.getState())) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    /**
     * The keyword stays in use for later refreshes and load-mores, and pageSize is not reset. The
     * dialog shown here is closed by hideLoadingDialog in onHttpEnd.
     */
    public void searchList(String keyword) {
        search = keyword;
        showLoadingDialog();
        loadMainData(true, true);
    }
}
