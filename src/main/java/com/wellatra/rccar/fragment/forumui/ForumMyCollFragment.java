/*
 * Shows one forum list for the signed-in user in a pull-to-refresh view: the posts they collected
 * when mParam2 is "3", or the posts they commented on for any other non-null value. Every load
 * asks the server for page 1 with a growing page size. Refresh, load-more, onResume and the
 * adapter's -1 callback all go through loadMainData, and each load replaces the whole list.
 * pageSize is the state they share: refresh sets it back to msgCount, and load-more adds msgCount
 * before reloading.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.adapter.CommunityRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentForumMyCollBinding;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.forum.CommunityListApi;
import com.wellatra.utils.httpapi.forum.ForumMyCoApi;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 / 我的回复 列表Fragment
 */
public class ForumMyCollFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so the arguments survive the
     * fragment being recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Picks the endpoint in loadMainData: "3" selects the collect list and any other non-null
     * value selects the comment list; null stops all loading.
     */
    private String mParam2;

    private FragmentForumMyCollBinding binding;

    private RecyclerView communityRv;
    private CommunityRecyclerAdapter communityRecyclerAdapter;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Total rows requested from page 1, not the size of one page; it is 10, 20, 30 and so on as
     * load-more is repeated.
     */
    private int pageSize = 10;
    private final int msgCount = 10;

    /**
     * The adapter receives this list at construction; each successful load clears and refills this
     * same object and then notifies the adapter.
     */
    List<CommunityListApi.CommunityListBean> communityList = new ArrayList<>();

    public ForumMyCollFragment() {
        // Required empty public constructor
    }

    /**
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ForumMyCollFragment.
     */
    public static ForumMyCollFragment newInstance(String param1, String param2) {
        ForumMyCollFragment fragment = new ForumMyCollFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentForumMyCollBinding.inflate(inflater, container, false);

        // initView reads its views from binding, so it has to run after inflate has set binding.
        initView();

        return binding.getRoot();
    }

    private void initView(){
        communityRv = binding.communityRv;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,
                false);
        communityRv.setLayoutManager(layoutManager);
        // A bean of another type makes the cast below throw; the exception is printed and no
        // screen opens.
        communityRecyclerAdapter = new CommunityRecyclerAdapter(getContext(), communityList, this);
        communityRv.setAdapter(communityRecyclerAdapter);
        communityRecyclerAdapter.addListener((position, object) -> {
            // -1 reports a successful follow from the adapter; the list is reloaded.
            if (position == -1) {
                loadMainData();
                return;
            }
            try {
                CommunityListApi.CommunityListBean listBean = (CommunityListApi.CommunityListBean) object;
                          Intent intent = new Intent(getContext(), ForumDetailsActivity.class);
                          // The details screen receives the post id as a String extra, even though
                          // the bean's value is converted here.
                          intent.putExtra("POSTID", String.valueOf(listBean.getFormuPostId()));
                          intent.putExtra("ENTRY", "COMMUNITY");
                          SkipHelper.getInstance().skip(getActivity(), intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        //刷新加载view的初始化
        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh drops back to the first msgCount rows, so a list that had grown to 30 rows
            // shrinks to 10.
            pageSize = msgCount;
            loadMainData();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so changes made on the details screen show up
        // on return.
        loadMainData();
    }

    /**
     * 加载数据
     */
    private void loadMainData(){
        // Without mParam2 no request is sent, so onHttpEnd never runs for this call.
        if (mParam2 == null) {
            return;
        }

        String url =  "/formu/listMineComment";
        if (mParam2.equals("3")) {
            url = "/formu/listMineCollect";
        }

        ForumMyCoApi forumMyApi = new ForumMyCoApi(url);
        forumMyApi.setPageSize(pageSize);
        // Load-more asks again for page 1 with a larger size: after one load-more the request is
        // page 1 with size 20, not page 2 with size 10.
        forumMyApi.setPageNum(1);
        forumMyApi.setTitle("");

        EasyHttp.get(this)
                .api(forumMyApi)
                .request(new OnHttpListener<HttpBaseBean<List<CommunityListApi.CommunityListBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<CommunityListApi.CommunityListBean>> entity) {
                        if (HttpUtils.isOK(entity)) {
                            List<CommunityListApi.CommunityListBean> list = entity.getData();
                            // An empty result clears the list, so un-collected posts disappear.
                            communityList.clear();
                            if (list != null) {
                                communityList.addAll(list);
                            }
                            communityRecyclerAdapter.notifyDataSetChanged();
                        } else if (RefreshState.Loading == layoutRefresh.getState()) {
                            // A rejected load-more gives back its extra size first.
                            pageSize -= msgCount;
                        }

                        // Fewer rows than requested means the server has no more to give: asking
                        // for 20 and getting 15 turns load-more off, while getting 20 keeps it on.
                        if (communityList.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }

                        // The empty view and the list swap visibility based on what the list holds
                        // after this response, so a rejected response keeps the earlier rows on
                        // screen.
                        if (communityList.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            communityRv.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            communityRv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {


                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // The loading dialog opened here is closed in onHttpEnd.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        // Ends whichever of refresh or load-more started this request, then closes
                        // the dialog opened in onHttpStart.
                        finishLoad();
                        hideLoadingDialog();
                    }
                });
    }

    //加载更多数据
    private void loadMoreData() {
        // Grows the request by one step, for example 10 to 20, and reloads everything from page 1.
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * 停止刷新，加载更多
     */
    private void finishLoad() {
        // It finishes only the gesture the layout is running; a load started from onResume or from
        // the adapter leaves both states as they are.
        if (layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                // After a refresh, load-more is allowed again even if an earlier load had turned
                // it off.
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }
}
