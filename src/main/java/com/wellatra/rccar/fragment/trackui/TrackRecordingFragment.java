/*
 * Lists a track's cameras and cars, lets the user pick a recording date for one of them in a
 * bottom dialog, and opens a chosen video. initView, run from onCreateView, calls initData, which
 * empties the shared list, loads cameras, then loads cars from the camera request's end callback
 * and appends them. Tapping a row title opens the date dialog from dates already stored on that
 * bean, or first fetches them in addChildView. In the dialog, tapping a date calls
 * updateVideoList, which shows a cached video list up to thirty minutes old, then refetches and
 * re-caches it; tapping a video starts RecordingActivity.
 */
package com.wellatra.rccar.fragment.trackui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecorationThree;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.track.RecordingActivity;
import com.wellatra.rccar.adapter.HorizontalSingleTxtRecyclerAdapter;
import com.wellatra.rccar.adapter.RecordingListRecyclerAdapter;
import com.wellatra.rccar.bean.ChildrenBeanX;
import com.wellatra.rccar.bean.RecordVideoBean;
import com.wellatra.rccar.bean.RecordingBean;
import com.wellatra.rccar.databinding.FragmentTrackPlanBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车道录影
 */
public class TrackRecordingFragment extends BaseFragment {

    /**
     * Shared by reference with the adapter, so the request callbacks change it in place and then
     * notify.
     */
    List<RecordingBean> list = new ArrayList<>();
    /**
     * Uses the plan layout binding, so rows go into rvPlan and the empty state into viewEmpty.
     */
    private FragmentTrackPlanBinding binding;//视图类

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    // 轨道id
    private String mParam2;

    private SmartRefreshLayout layoutRefresh;

    private RecordingRecyclerAdapter adapter;

    public TrackRecordingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrackRecordingFragment.
     */
    public static TrackRecordingFragment newInstance(String param1, String param2) {
        TrackRecordingFragment fragment = new TrackRecordingFragment();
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
        // initView runs here once per view creation and depends on binding having just been set.
        binding = FragmentTrackPlanBinding.inflate(inflater, container, false);

        initView();

        return binding.getRoot();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        RecyclerView rv_plan = binding.rvPlan;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_plan.setLayoutManager(layoutManager);
        adapter = new RecordingRecyclerAdapter(list);
        rv_plan.setAdapter(adapter);

        layoutRefresh = binding.layoutRefresh;
        // 启用刷新
        layoutRefresh.setEnableRefresh(true);
        // 禁用加载更多
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Emptied before any request because initCarData only appends, so cars from an earlier
        // load would otherwise stay.
        list.clear();
        adapter.notifyDataSetChanged();

        // Cameras load first and replace the list; initCarData then appends cars, so the rows read
        // cameras then cars.
        EasyHttp.get(this)
                .api("/track/listCamera?trackId=" + mParam2)
                .request(new OnHttpListener<HttpBaseBean<List<RecordingBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<RecordingBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<RecordingBean> infoList = result.getData();
                            // The list was cleared when loading began, so an empty or failed
                            // camera response leaves no camera rows.
                            if (infoList != null && !infoList.isEmpty()) {
                                list.clear();
                                list.addAll(infoList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);

                        // Shown here; emptyViewShow hides it once the camera outcome is handled,
                        // and the car request then shows it again.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        // Chained from the end callback rather than from onHttpSuccess, so the car
                        // request still runs after the camera request fails.
                        OnHttpListener.super.onHttpEnd(api);

                        initCarData();
                    }
                });
    }

    private void initCarData() {

        // This request has no end callback of its own; emptyViewShow, called on both success and
        // failure, hides the dialog and stops the refresh.
        EasyHttp.get(this)
                .api("/track/listTrackCar?trackId=" + mParam2)
                .request(new OnHttpListener<HttpBaseBean<List<RecordingBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<RecordingBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<RecordingBean> infoList = result.getData();
                            if (infoList != null && !infoList.isEmpty()) {
                                // Appended without clearing, relying on the clear in initData; for
                                // example, 2 cameras and 3 cars give 5 rows with the cameras
                                // first.
                                list.addAll(infoList);
                                adapter.notifyDataSetChanged();
                            }
                        }


                        emptyViewShow();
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

                });
    }

    /**
     * Called after each of the two requests, so visibility is set once after the cameras and again
     * after the cars; it also closes the loading dialog and the pull-to-refresh spinner.
     */
    private void emptyViewShow(){
        if (list.isEmpty()){
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.rvPlan.setVisibility(View.GONE);
        }else {
            binding.viewEmpty.setVisibility(View.GONE);
            binding.rvPlan.setVisibility(View.VISIBLE);
        }

        hideLoadingDialog();
        layoutRefresh.finishRefresh();
    }

    /**
     * An inner class, so its holders can call the fragment's dialog and request methods and pass
     * the fragment as the request owner.
     */
    class RecordingRecyclerAdapter extends RecyclerView.Adapter<RecordingRecyclerAdapter.ViewHolder> {

        List<RecordingBean> mList;

        public RecordingRecyclerAdapter(List<RecordingBean> list) {
            super();
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.wellatra.rccar.R.layout.item_track_recording, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // 加载View
            holder.itemBind(position, mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        OnItemClickListener onItemClickListener = null;
        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private View view_line;
            private TextView titleTv;

            public ViewHolder(View itemView) {
                super(itemView);

                view_line = itemView.findViewById(com.wellatra.rccar.R.id.view_line);
                titleTv = itemView.findViewById(com.wellatra.rccar.R.id.tv_title);
            }

            public void itemBind(int position, RecordingBean entity){

                titleTv.setText(entity.getName());

                // Once a request has stored dates on the bean, later taps open the dialog without
                // another request.
                titleTv.setOnClickListener(v -> {
                    if (entity.getChildren()!=null && !entity.getChildren().isEmpty()) {
                        showDateVideoFolder(entity.getChildren());
                    } else {
                        addChildView(position, entity);
                    }
                });

                // The divider is hidden on the last row only; the full rebind after the car load
                // moves it to the new last row.
                if (position==(mList.size()-1))
                    view_line.setVisibility(View.GONE);
                else
                    view_line.setVisibility(View.VISIBLE);
            }

            /**
             * The bean id is sent as cameraCode; the dates are stored on that bean, and i is its
             * bind-time position.
             */
            private void addChildView(int i, RecordingBean entity){
                // The fragment is the request owner, which ties the request to the fragment's
                // lifecycle.
                EasyHttp.get(TrackRecordingFragment.this)
                        .api("/track/listDateStr?cameraCode=" + entity.getId())
                        .request(new OnHttpListener<HttpBaseBean<List<ChildrenBeanX>>>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean<List<ChildrenBeanX>> result) {
                                if (HttpUtils.isOK(result)) {
                                    List<ChildrenBeanX> infoList = result.getData();
                                    if (infoList != null && !infoList.isEmpty()) {
                                        entity.setChildren(infoList);
                                        // The row is found again by equality rather than by i,
                                        // because a refresh may have replaced the list while the
                                        // request ran; a bean no longer present gives -1 and no
                                        // notify.
                                        int pos = mList.indexOf(entity);
                                        if (pos >= 0) {
                                            notifyItemChanged(pos);
                                        }

                                        showDateVideoFolder(entity.getChildren());
                                    }else {
                                        // A not-OK response and an empty date list both only show
                                        // a toast and store nothing, so the next tap asks again.
                                        ToastUtils.showToast("暂无录像");
                                    }
                                } else {
                                    ToastUtils.showToast("暂无录像");
                                }

                            }

                            @Override
                            public void onHttpFail(Throwable e) {
                                ToastUtils.showToast("网络异常，" + e.getMessage());
                            }

                            // The loading dialog calls cast the host activity to BaseActivity, so
                            // this needs the fragment to be hosted in a BaseActivity.
                            @Override
                            public void onHttpStart(IRequestApi api) {
                                OnHttpListener.super.onHttpStart(api);

                                ((BaseActivity)getActivity()).showLoadingDialog();
                            }

                            @Override
                            public void onHttpEnd(IRequestApi api) {
                                OnHttpListener.super.onHttpEnd(api);

                                ((BaseActivity)getActivity()).hideLoadingDialog();
                            }
                        });
            }
        }
    }

    /**
     * The list parameter hides the fragment's row list, so inside this method and its lambdas,
     * list means the date list.
     */
    private void showDateVideoFolder(List<ChildrenBeanX> list) {

        // R here is the viewutils resource class, so the style, layout and RecyclerView ids come
        // from it, while view_empty is looked up through the app's own R.
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);

        View view = View.inflate(getContext(), R.layout.layout_window_recording, null);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置显示位置和动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // The height is 80% of the screen, so a 2000 px screen gives 1600 px; the width fills the
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(getContext())*0.8));

        dialog.show();

        View view_empty = view.findViewById(com.wellatra.rccar.R.id.view_empty);

        RecyclerView rv_horizontal = view.findViewById(R.id.rv_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_horizontal.setLayoutManager(layoutManager);
        HorizontalSingleTxtRecyclerAdapter adapter = new HorizontalSingleTxtRecyclerAdapter(list);
        rv_horizontal.setAdapter(adapter);//日期横向列表

        RecyclerView rv_video = view.findViewById(R.id.rv_video);
        GridLayoutManager videoLayoutManager = new GridLayoutManager(getContext(), 3);
        GridSpacingItemDecorationThree itemDecoration = new GridSpacingItemDecorationThree(PublicUtils.dip2px(getContext(), 5f));
        rv_video.addItemDecoration(itemDecoration);
        rv_video.setLayoutManager(videoLayoutManager);
        // Starts empty and is filled only by updateVideoList after a date is tapped; the same list
        // object backs videoAdapter, so filling it and notifying updates the grid.
        List<RecordVideoBean> videoList = new ArrayList<>();
        RecordingListRecyclerAdapter videoAdapter = new RecordingListRecyclerAdapter(videoList);
        rv_video.setAdapter(videoAdapter);

        adapter.addListener((position, obj) -> {
            // The tapped position indexes the date list passed to this dialog.
            ChildrenBeanX bean = list.get(position);

            updateVideoList(videoList, bean, rv_video, view_empty);
        });

        videoAdapter.addListener((position, obj) -> {
            // With videos loaded, RecordingActivity gets the tapped video's live name, its
            // position and the whole list as JSON; with none, it opens with a fixed title and a
            // fixed video address.
            if (!videoList.isEmpty()){
                RecordingActivity.newInstance(videoList.get(position).getLiveName(), position, GsonUtil.toJson(videoList), getActivity());
            }else {
                RecordingActivity.newInstance("演示场地", "https://media.example:8443/prod-api/profile/videos/default.mp4", getActivity());
            }
        });
    }

    private void updateVideoList(List<RecordVideoBean> videoList, ChildrenBeanX bean, RecyclerView rv_video, View view_empty) {

        // The full request path, including the camera code and the date name, is also the cache
        // key, so each camera and date pair is cached separately.
        String url = "/track/listLiveRecord?cameraCode=" + bean.getCameraCode() + "&dateStr=" + bean.getName();
        // 缓存有效期30分钟
        String cacheData = MMKVUtils.getStringCache(url, 1800000L);
        // If the list holds another camera's videos it is emptied; another date of the same camera
        // keeps its videos until cached or fetched data replaces them.
        if (!videoList.isEmpty()) {
            RecordVideoBean entity = videoList.get(0);
            if (entity!=null && entity.getCameraCode()!=null && !entity.getCameraCode().equals(bean.getCameraCode())) {
                videoList.clear();
            }
        }
        // Cached data is shown at once, and the request below still runs to refresh it.
        if (!TextUtils.isEmpty(cacheData)) {

            try {
                HttpBaseBean cachedResult = GsonUtil.fromJson(cacheData, new TypeToken<HttpBaseBean<List<RecordVideoBean>>>() {
                }.getType());
                if (cachedResult!=null) {
                    List<RecordVideoBean> infoList =  (List<RecordVideoBean>) cachedResult.getData();
                    if (infoList != null && !infoList.isEmpty()) {
                        videoList.clear();
                        videoList.addAll(infoList);
                        if (rv_video.getAdapter()!=null) {
                            rv_video.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }catch (Exception e){
                // A cache entry that fails to parse is only logged, and the network result is used
                // instead.
                e.printStackTrace();
            }
        }

        EasyHttp.get(this)
                .api(url)
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean<List<RecordVideoBean>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<RecordVideoBean>> result) {
                        if (HttpUtils.isOK(result)) {
                            List<RecordVideoBean> infoList =  result.getData();
                            if (infoList != null && !infoList.isEmpty()) {
                                videoList.clear();
                                videoList.addAll(infoList);
                                if (rv_video.getAdapter()!=null) {
                                    rv_video.getAdapter().notifyDataSetChanged();
                                }
                                // Only an OK, non-empty result is cached, and it is stored as the
                                // whole response so the cache reader above can parse the same
                                // shape.
                                MMKVUtils.putStringCache(url, GsonUtil.toJson(result));
                            }
                        }else {
                            // A not-OK result keeps whatever the list shows now and shows the
                            // server's message.
                            ToastUtils.showToast(result.getMsg());
                        }
                        showEmptyView();
                    }

                    private void showEmptyView(){
                        if (videoList==null || videoList.isEmpty()){
                            view_empty.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                        }else {
                            view_empty.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Videos loaded from the cache stay visible when the request fails; with 4
                        // cached videos and no network, the 4 remain. Without a cache entry the
                        // list is cleared and the empty view shows.
                        if (TextUtils.isEmpty(cacheData)) {
                            videoList.clear();
                        }
                        showEmptyView();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);

                        // Uses the fragment's own loading dialog, unlike addChildView, which goes
                        // through the host activity.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);

                        hideLoadingDialog();

                    }
                });
    }
}
