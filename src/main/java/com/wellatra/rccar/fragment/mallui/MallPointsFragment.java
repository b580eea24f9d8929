/*
 * Shows points-redeemable goods in a two-column grid with pull-to-refresh and load-more, loading
 * them through EasyHttp. Every request asks for page 1. Load-more fetches more by raising pageSize
 * by msgCount, and refresh sets it back to msgCount, so each successful response replaces the
 * whole shared list. The adapter, the HTTP callbacks and emptyViewShow all work on that one list.
 * The request's start and end callbacks show and hide a skeleton and close the refresh or load
 * state. Tapping an item opens MallDetailsActivity with the goods id and the bean as JSON.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.adapter.MallPointsRecyclerAdapter;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.FragmentPointsBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.mall.GoodsListApi;
import com.wellatra.utils.user.AppUserConst;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城-积分商品
 */
public class MallPointsFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentPointsBinding binding ;
    private RecyclerView pointsRv;
    private MallPointsRecyclerAdapter mAdapter;
    /**
     * Step size: the first page size and the amount added on each load-more.
     */
    private final int msgCount = 10;
    /**
     * Number of items asked for from page 1. It is 10 at first, 30 after two load-mores, and goes
     * back to 10 on refresh.
     */
    private int pageSize = msgCount;
    private String mParam1;
    private String mParam2;
    //下拉刷新
    private SmartRefreshLayout layoutRefresh;
    /**
     * Placeholder shown only when a request starts while the list is empty; onHttpEnd hides it and
     * clears this field.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    public MallPointsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MallPointsFragment.
     */
    public static MallPointsFragment newInstance(String param1, String param2) {
        MallPointsFragment fragment = new MallPointsFragment();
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
        binding = FragmentPointsBinding.inflate(inflater, container, false);
        // binding must be assigned before this call because initView reads its views.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // If the user or its points cannot be read, the exception is printed and the rest of the
        // setup still runs.
        try {
            LoginUser user = AppUserConst.getInstance().getUser();
            binding.tvPoints.setText(String.valueOf(user.getPoint()));
        }catch (Exception e){
            e.printStackTrace();
        }

        pointsRv = binding.pointsRv;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        // A span of 2 matches the GridLayoutManager. Spacings of 18 and 12 dp are converted to
        // pixels.
        pointsRv.addItemDecoration(new GridSpacingItemDecoration2(2,
                PublicUtils.dip2px(getActivity(), 18),
                PublicUtils.dip2px(getActivity(), 12)));
        pointsRv.setLayoutManager(gridLayoutManager);

        // The adapter is given the same list instance that loadMainData clears and refills, so
        // notifyDataSetChanged is enough to show new data.
        mAdapter = new MallPointsRecyclerAdapter(getContext(), list);
        pointsRv.setAdapter(mAdapter);

        //商品列表的点击监听
        mAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                try {
                    // If the adapter passes something that is not a GoodsAttributeBean, the cast
                    // throws, the exception is caught and the tap does nothing.
                    GoodsAttributeBean bean = (GoodsAttributeBean) data;
                    Intent mIntent = new Intent(getContext(), MallDetailsActivity.class);
                    mIntent.putExtra("activity_type", "POINTS");
                    mIntent.putExtra("GOODSID", bean.getGoodsId());
                    mIntent.putExtra("GOODSBEAN", GsonUtil.toJson(bean));
                    SkipHelper.getInstance().skip(getActivity(), mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        layoutRefresh = binding.layoutRefresh;
        // 设置是否启用下拉刷新功能
        layoutRefresh.setEnableRefresh(true);
        // 设置监听器
        layoutRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadMoreData raises pageSize and then fetches page 1 again at the larger size.
                loadMoreData();
            }
        });

        layoutRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh shrinks the request back to 10 items, so items added by earlier
                // load-mores are dropped.
                pageSize = msgCount;
                loadMainData();
            }
        });

        loadMainData();
    }

    /**
     * Created by the field initializer during construction, so it already exists when initView
     * hands it to the adapter.
     */
    List<GoodsAttributeBean> list = new ArrayList<>();

    //获取积分商品列表
    private void loadMainData() {
        GoodsListApi mApi = new GoodsListApi();
        // More items come from a larger size, not a later page. With pageSize 30 the response
        // holds items 1–30 and replaces the list.
        mApi.setPageNum(1);
        mApi.setPageSize(pageSize);

        EasyHttp.get(this).api(mApi).tag("POINTS").delay(100).request(new OnHttpListener<HttpBaseBean<List<GoodsAttributeBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<GoodsAttributeBean>> result) {
                // If the result is not OK, the list and the empty or no-more state stay as they
                // were; onHttpEnd still closes the refresh or load.
                if (HttpUtils.isOK(result)) {
                    List<GoodsAttributeBean> goodsList = result.getData();
                    // Null data keeps the old list, but the empty view and no-more flag are still
                    // checked.
                    if (goodsList != null) {
                        list.clear();
                        list.addAll(goodsList);
                        if (mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    emptyViewShow();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // Failure keeps the previous list, so a failed load-more gives back its extra size
                // before the no-more check runs against old data and pageSize.
                if (layoutRefresh != null && RefreshState.Loading == layoutRefresh.getState()) {
                    pageSize -= msgCount;
                }
                emptyViewShow();
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                try {
                    // The skeleton appears only when there is nothing to show, so refreshing a
                    // filled list does not flash placeholders.
                    if (list.isEmpty()){
                        skeletonScreen = Skeleton.bind(pointsRv)
                                .adapter(mAdapter)
                                .load(R.layout.layout_skeleton_goods)
                                .show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // finishLoad changes the refresh state. onHttpFail relies on still seeing Loading,
                // so it must run before this.
                finishLoad();

                if (skeletonScreen != null){
                    skeletonScreen.hide();
                    // Set to null so a later request made with a non-empty list does not hide a
                    // skeleton that is already gone.
                    skeletonScreen = null;
                }
            }
        });
    }


    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * 关闭刷新，加载更多
     */
    private void finishLoad() {
        if (layoutRefresh != null) {
            // Ending a refresh clears the no-more flag, which cancels a flag that emptyViewShow
            // set in the success callback if that ran first.
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();
            } else if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    //加载数据
    @Override
    public void loadData(boolean isVisible) {
        // Ignores isVisible and fetches again with the current pageSize.
        loadMainData();
    }

    //判断显示 无列表 还是有列表
    private void emptyViewShow() {
        try {
            if (list.isEmpty()) {
                binding.viewEmpty.setVisibility(View.VISIBLE);
                pointsRv.setVisibility(View.GONE);
            } else {
                binding.viewEmpty.setVisibility(View.GONE);
                pointsRv.setVisibility(View.VISIBLE);
            }

            // Fewer items than requested means the server has no more. With pageSize 20, a reply
            // of 14 items disables load-more, while 20 items keeps it on. If a view or
            // layoutRefresh is still null, the exception is caught and printed.
            if (list.size() < pageSize) {
                layoutRefresh.setNoMoreData(true);
            } else {
                layoutRefresh.resetNoMoreData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
