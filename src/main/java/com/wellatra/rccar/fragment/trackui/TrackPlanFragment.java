/*
 * Shows a track's plan images as a vertical, pull-to-refresh list and opens a photo viewer when
 * one is tapped. On each start, initView binds a RecyclerView to the shared list, wires the tap
 * and refresh handlers, then calls initData, which fetches the image list for the track id taken
 * from the fragment arguments. A successful non-empty response replaces the list in place,
 * rewrites each URL to a full image address and refreshes the adapter, and each outcome then
 * switches between the list and the empty view. A tap builds an album from the non-null URLs and
 * hands it, with the tapped entry's album index, to PhotoActivity.
 */
package com.wellatra.rccar.fragment.trackui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.bean.HomeListBean;
import com.wellatra.rccar.databinding.FragmentTrackPlanBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车道规划
 */
public class TrackPlanFragment extends BaseFragment {
    // 车道规划图
    List<HomeListBean> list = new ArrayList<>();

    /**
     * Set in onCreateView; initView and the request callbacks reach rvPlan, viewEmpty and
     * layoutRefresh through it, so they must run after the view exists.
     */
    private FragmentTrackPlanBinding binding;//视图类

    private SmartRefreshLayout layoutRefresh;

    private PlanRecyclerAdapter adapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    // 轨道id
    private String mParam2;

    public TrackPlanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrackPlanFragment.
     */
    public static TrackPlanFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle rather than into fields, so onCreate can read
        // them again when the system recreates the fragment.
        TrackPlanFragment fragment = new TrackPlanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and string concatenation then makes the request
        // path in initData end in "null".
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentTrackPlanBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so coming back to this fragment builds a new adapter and new
        // listeners and fetches the images again.
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        RecyclerView rv_plan = binding.rvPlan;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_plan.setLayoutManager(layoutManager);
        // The adapter keeps a reference to this same list, so initData can change the list in
        // place and then only notify the adapter.
        adapter = new PlanRecyclerAdapter(getContext(), list);
        rv_plan.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object obj) {
                // Null beans and null URLs are skipped, so the album index of the tapped row is
                // taken while the album is built.
                List<String> urlList = new ArrayList<>();
                int index = 0;
                for (int i = 0; i< list.size(); i++){
                    if (list.get(i)!=null && list.get(i).getUrl()!=null){
                        // For example, with rows [A, null, C] and a tap on row 2, A is added
                        // first, so index becomes 1 and C is the second album entry; tapping a row
                        // that has no URL leaves index at 0.
                        if (i == position) {
                            index = urlList.size();
                        }
                        urlList.add(list.get(i).getUrl());
                    }
                }

                Intent intent = new Intent(getContext(), PhotoActivity.class);
                // The album goes as a JSON array string, and the index picks the entry shown
                // first.
                intent.putExtra("album", GsonUtil.toJson(urlList));
                intent.putExtra("index", index);
                SkipHelper.getInstance().skip(getActivity(), intent);
            }
        });

        layoutRefresh = binding.layoutRefresh;
        // 启用刷新
        layoutRefresh.setEnableRefresh(true);
        // 禁用加载更多
        layoutRefresh.setEnableLoadMore(false);
        // Pull-to-refresh repeats the same request, and onHttpEnd stops the refresh animation.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        EasyHttp.get(this)
                .api("/track/listTrackImg/" + mParam2)
                .request(new OnHttpListener<HttpBaseBean<List<HomeListBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<HomeListBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<HomeListBean> infoList = result.getData();
                            // A null or empty result leaves the previous rows in place, so a
                            // refresh that returns nothing still shows the last loaded images.
                            if (infoList != null && !infoList.isEmpty()) {
                                list.clear();
                                list.addAll(infoList);
                                for (int i=0; i<list.size(); i++){
                                    HomeListBean bean = list.get(i);
                                    if (bean!=null && !TextUtils.isEmpty(bean.getUrl())){
                                        // Blank URLs are left as they are; the others are
                                        // rewritten in place on the shared beans.
                                        bean.setUrl(HtmlParser.fullImage(bean.getUrl()));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Also reached for a not-OK response, so the empty view follows whatever
                        // the list holds now.
                        empty();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        empty();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);

                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);

                        // Closing the dialog and the refresh spinner in the end callback covers
                        // success and failure in one place.
                        hideLoadingDialog();
                        layoutRefresh.finishRefresh();
                    }

                    private void empty(){
                        if (list.isEmpty()) {
                            binding.rvPlan.setVisibility(View.GONE);
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            binding.rvPlan.setVisibility(View.VISIBLE);
                            binding.viewEmpty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Static, so it holds no reference to the fragment and gets its context and list only through
     * the constructor.
     */
    static class PlanRecyclerAdapter extends RecyclerView.Adapter<PlanRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<HomeListBean> mList;

        public PlanRecyclerAdapter(Context mContext, List<HomeListBean> list) {
            super();
            this.mContext = mContext;
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the stored context rather than the parent's.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo_warp, parent, false));
        }

        /**
         * The click handler is set again on every bind and reads the row at the bound position.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // 加载View
            holder.itemBind(position, mList.get(position));

            // 设置item点击监听器
            holder.itemView.setOnClickListener(v -> {
                // 检查是否有设置监听器
                if (onItemClickListener != null) {
                    // 调用onItemClick方法，并传入被点击的position
                    onItemClickListener.onItemClick(position, mList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds a single listener; addListener replaces any earlier one, and taps do nothing while
         * it is null.
         */
        OnItemClickListener onItemClickListener = null;

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView photoView;
            private View view_line;

            public ViewHolder(View itemView) {
                super(itemView);

                photoView = itemView.findViewById(R.id.pv_photo);
                view_line = itemView.findViewById(R.id.view_line);
            }

            /**
             * The image call is wrapped so that a null bean or a failed load is logged instead of
             * breaking the bind.
             */
            public void itemBind(int position, HomeListBean entity){
                try{
                    ImageUtils.setImageFullScrren(mContext, HtmlParser.fullImage(entity.getUrl()), photoView, 54);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
