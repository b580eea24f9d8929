/*
 * Shows a two-column grid of mall goods that is filled from a paged POST request and refreshed by
 * pull-to-refresh, load-more, resume and filter changes. Every request asks again for page 1, with
 * a page size that grows by twenty on each load-more, so the whole list is replaced on each reply
 * instead of appended. The fragment and its adapter share one goods list, and the request
 * callbacks drive the empty view, the skeleton placeholder and the end-of-data flag of the refresh
 * layout.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.wellatra.rccar.databinding.FragmentMallCarsItemBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.GoodsAttributeBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.mall.MallCarsApi;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting the goods grid; binding and its views exist only after onCreateView, which
 * every loader below relies on.
 */
public class MallCarsItemFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentMallCarsItemBinding binding;
    private String mParam1;
    private String mParam2;
    private CarsItemRecyclerAdapter mAdapter;
    private RecyclerView carsItemRv;
    private SmartRefreshLayout layoutRefresh;
    private final int msgCount=20;//分页大小为20
    /**
     * Number of items to request, always starting at page 1; it is 20 after a refresh and 20 more
     * after each load-more, e.g. 60 after two load-mores.
     */
    private int pageSize=msgCount;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced, to keep the adapter in sync.
     */
    List<GoodsAttributeBean> goodsList=new ArrayList<>();
    /**
     * Placeholder shown only while a request runs against an empty list; set to null once hidden.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * True between onResume and onPause; filter changes are ignored while it is false.
     */
    boolean isForegrount=false;
    /**
     * Filter parameters sent with every request, replaced as a whole by setFilterData.
     */
    private List<MallCarsApi.ParamsList> paramsList=new ArrayList<>();
    /**
     * Sort choice; the value "desc" means sort by price descending, any other non-empty value is
     * sent as the column name.
     */
    private String orderByColumn;
    public MallCarsItemFragment() {

    }

    /**
     * Stores both strings in the arguments bundle so they survive re-creation; onCreate reads them
     * back.
     */
    public static MallCarsItemFragment newInstance(String param1, String param2) {
        MallCarsItemFragment fragment = new MallCarsItemFragment();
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
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Must run before initView, which reads its views.
        binding= FragmentMallCarsItemBinding.inflate(inflater,container,false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForegrount=true;
        // Reloads on every resume with the current page size and filters, so returning to the
        // screen keeps how many items were loaded.
        loadMainData();
    }
    @Override
    public void onPause() {
        super.onPause();
        isForegrount=false;
    }

    private void initView(){
        carsItemRv=binding.carsItemRv;
        GridLayoutManager manager=new GridLayoutManager(getContext(),2);
        // Fourteen dp of spacing in both directions for a two-column grid, matching the span count
        // of the layout manager.
        carsItemRv.addItemDecoration(new GridSpacingItemDecoration2(2,PublicUtils.dip2px(getActivity(),14),PublicUtils.dip2px(getActivity(),14)));
        carsItemRv.setLayoutManager(manager);
        mAdapter=new CarsItemRecyclerAdapter(getContext(),goodsList);
        carsItemRv.setAdapter(mAdapter);
        mAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                try {
                    // The adapter passes the bound GoodsAttributeBean; a failed cast or launch is
                    // caught and only logged.
                    GoodsAttributeBean carsItemBean= (GoodsAttributeBean) object;
                    Intent intent =new Intent(getContext(), MallDetailsActivity.class);
                    intent.putExtra("activity_type", "GOODS");
                    intent.putExtra("GOODSID", carsItemBean.getGoodsId());
                    // The detail screen gets the id and the whole bean as JSON, so it can show the
                    // goods without another lookup.
                    intent.putExtra("GOODSBEAN", GsonUtil.toJson(carsItemBean));
                    SkipHelper.getInstance().skip(getActivity(),intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        this.layoutRefresh = this.binding.layoutRefresh;
        this.layoutRefresh.setEnableRefresh(true);
        this.layoutRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                loadMoreData();
            }
        });
        this.layoutRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Refresh goes back to the first twenty items; without this a refresh after
                // load-mores would keep fetching the enlarged page.
                pageSize = msgCount;
                loadMainData();
            }
        });
    }

    private void loadMoreData() {
        // Load-more fetches a larger first page rather than the next page, e.g. 20 becomes 40 and
        // all 40 items replace the list.
        pageSize+=msgCount;
        loadMainData();
    }

    private void finishLoad(){
        if (this.layoutRefresh != null) {
            // Ends whichever gesture started the request; after a refresh the end-of-data flag is
            // cleared so load-more works again.
            if (RefreshState.Refreshing == this.layoutRefresh.getState()) {
                this.layoutRefresh.finishRefresh();
                this.layoutRefresh.resetNoMoreData();
            }else {
                if (RefreshState.Loading == this.layoutRefresh.getState()){
                    this.layoutRefresh.finishLoadMore();
                }
            }
        }
    }

    private void loadMainData(){
        MallCarsApi mallCarsApi=getMallCarsApi();
        EasyHttp.post(this)
                .api(mallCarsApi)
                .request(new OnHttpListener<HttpBaseBean<List<GoodsAttributeBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<GoodsAttributeBean>> result) {
                        if (HttpUtils.isOK(result)){
                            List<GoodsAttributeBean> list= result.getData();
                            // Applied only when HttpUtils.isOK accepts the reply; otherwise the
                            // list, views and flags keep their earlier state.
                            goodsList.clear();
                            goodsList.addAll(list);
                            if (goodsList.isEmpty()){
                                binding.viewEmpty.setVisibility(View.VISIBLE);
                                carsItemRv.setVisibility(View.GONE);
                            }else {
                                binding.viewEmpty.setVisibility(View.GONE);
                                carsItemRv.setVisibility(View.VISIBLE);
                            }
                            // A short reply means the server has no more items, e.g. 45 items for
                            // a page size of 60 turns off load-more; a full page keeps it on.
                            if (goodsList.size()<pageSize){
                                layoutRefresh.setNoMoreData(true);
                            }else {
                                layoutRefresh.resetNoMoreData();
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        try {
                            // The skeleton appears only on a first or empty load, so reloads over
                            // existing items show the old items instead.
                            if (goodsList.isEmpty()){
                                skeletonScreen =  Skeleton.bind(carsItemRv)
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
                        finishLoad();
                        // Runs after success or failure, ending the refresh gesture and removing
                        // the skeleton in both cases.
                        if (skeletonScreen!=null){
                            skeletonScreen.hide();
                            skeletonScreen =null;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    private MallCarsApi getMallCarsApi(){
        MallCarsApi mallCarsApi=new MallCarsApi();
        MallCarsApi.Params params=new MallCarsApi.Params();
        // Always page 1; paging is done by growing the page size.
        params.setPageNum(1);
        params.setPageSize(pageSize);
        if (!TextUtils.isEmpty(orderByColumn)) {
            // "desc" selects price ordering: the column becomes price_num and the same string is
            // sent as the direction.
            if ("desc".equals(orderByColumn)){
                params.setOrderByColumn("price_num");//按价格字段排序，排序方式为desc
                params.setDesc(orderByColumn);
            }else {
                params.setOrderByColumn(orderByColumn);
            }
        }
        mallCarsApi.setParams(params);
        List<MallCarsApi.ParamsList> list=new ArrayList<>();
        for (int i=0;i<10;i++){
            MallCarsApi.ParamsList paramsItem =new MallCarsApi.ParamsList();
            paramsItem.setParamCode("");
            paramsItem.setParamValue("");
        }
        // Only the stored filter parameters end up in the request list.
        list.addAll(paramsList);
        mallCarsApi.setParamList(list);
        return mallCarsApi;
    }

    public void setFilterData(String orderByColumn,List<MallCarsApi.ParamsList> list){
        // Returns before storing anything, so filters sent while the fragment is paused are
        // dropped, not kept for the next resume.
        if (!isForegrount){
            return;
        }
        // The new list replaces the old filters completely before the reload.
        paramsList.clear();
        paramsList.addAll(list);
        this.orderByColumn=orderByColumn;
        LogUtil.d("orderByColumn:"+orderByColumn);
        loadMainData();
    }

    //商品列表适配器
    static class CarsItemRecyclerAdapter extends RecyclerView.Adapter<CarsItemRecyclerAdapter.ViewHolder> {
        /**
         * Inflates item layouts with this context and binds images through it.
         */
        Context mContext;
        List<GoodsAttributeBean> mList;
        OnItemClickListener onItemClickListener=null;

        public CarsItemRecyclerAdapter(Context mContext, List<GoodsAttributeBean> mList) {
            this.mContext = mContext;
            // Keeps the caller's list by reference; callers must call notifyDataSetChanged after
            // changing it.
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mall_cars, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binds the view, then sets a click listener that reports the bound position and its
            // bean to the single registered listener.
            holder.itemBind(position,mList.get(position));
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener!=null){
                    // The item is read again from the list at click time; with no listener the
                    // click is only logged.
                    onItemClickListener.onItemClick(position,mList.get(position));
                }else {
                    LogUtil.d("onItemClickListener == null");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Replaces any listener set before; only one is kept.
         */
        public void addListener(OnItemClickListener onItemClickListener){
            this.onItemClickListener=onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout itemLayout;
            private ImageView iv_mallcars_item;
            private TextView tv_mallcars_title;
            private TextView tv_mallcars_price;
            private TextView tv_mallcars_sold;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_mallcars_item=itemView.findViewById(R.id.iv_mallcars_item);
                tv_mallcars_title=itemView.findViewById(R.id.tv_mallcars_title);
                tv_mallcars_price=itemView.findViewById(R.id.tv_mallcars_price);
                tv_mallcars_sold=itemView.findViewById(R.id.tv_mallcars_sold);
            }

            public void itemBind(int pos,GoodsAttributeBean goodbean){
                try {
                    // The cover URL goes through HtmlParser.fullImage before loading with a corner
                    // radius of 10; any exception, such as a missing cover, is caught, so the
                    // remaining fields of that item are not set.
                    ImageUtils.imageRound(mContext, HtmlParser.fullImage(goodbean.getCoverFile().getUrl()),iv_mallcars_item,10);
                    tv_mallcars_title.setText(goodbean.getGoodsName());
                    // Price and sold count are shown as their plain string values, with no
                    // formatting.
                    tv_mallcars_price.setText(String.valueOf(goodbean.getPriceNum()));
                    tv_mallcars_sold.setText(String.valueOf(goodbean.getSaledNum()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
