/*
 * Shows a pull-to-refresh list of tracks with live video, fetched through EasyHttp and cached by
 * LiveListApi. Each response replaces the shared `list` field, which LiveRecyclerAdapter reads by
 * reference. When the request ends, either the list or an empty view is shown. Each track row
 * holds a collapsible two-column grid of cars, built by TrackLiveRecyclerAdapter, and taps on a
 * row open the track info, live stream, recording or per-car stream screens. Network callbacks may
 * arrive after the view is destroyed, so each UI step checks `binding` first.
 */
package com.wellatra.rccar.fragment.trackui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.track.LiveActivity;
import com.wellatra.rccar.activity.track.RecordingActivity;
import com.wellatra.rccar.activity.track.TrackInfoActivity;
import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.rccar.bean.FilesBean;
import com.wellatra.rccar.databinding.FragmentTrackLiveBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class TrackLiveFragment extends BaseFragment {

    /**
     * Bundle keys for the two strings passed to newInstance; onCreate reads them back with the
     * same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private FragmentTrackLiveBinding binding;

    public TrackLiveFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrackLiveFragment.
     */
    public static TrackLiveFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle rather than constructor parameters, so the framework can
        // re-create the fragment with its empty constructor and still restore them.
        TrackLiveFragment fragment = new TrackLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance, so both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is attached to the parent only by the framework, which is why attachToParent
        // is false.
        binding = FragmentTrackLiveBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Single backing list shared with LiveRecyclerAdapter; loadMainData clears and refills it in
     * place, so the adapter sees new rows without getting a new list.
     */
    private final List<LiveListBean.ListBean> list = new ArrayList<>();

    LiveRecyclerAdapter adapter;

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvLive.setLayoutManager(manager);

        adapter = new LiveRecyclerAdapter(getContext(), list);
        binding.rvLive.setAdapter(adapter);

        // Only pull-down refresh is enabled; the whole list comes from one request, so there is
        // nothing to load more.
        binding.layoutRefresh.setEnableRefresh(true);
        binding.layoutRefresh.setEnableLoadMore(false);
        binding.layoutRefresh.setOnRefreshListener(refreshLayout -> {
            loadMainData();
        });
        // The first load starts as soon as the view exists, without waiting for a pull.
        loadMainData();
    }

    private void loadMainData() {
        // Same request for the first load and for every pull-to-refresh; LiveListApi supplies the
        // path and cache settings.
        EasyHttp.get(this).api(new LiveListApi()).request(new OnHttpListener<HttpBaseBean<LiveListBean>>() {
            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // finishLoad runs at the end of each request, success or failure, so the refresh
                // header never stays spinning.
                finishLoad();
                hideLoadingDialog();
            }

            @Override
            public void onHttpSuccess(HttpBaseBean<LiveListBean> response) {
                // The list is replaced only on an OK response with data; on any other outcome the
                // rows already shown stay in place.
                if (HttpUtils.isOK(response) && response.getData() != null) {
                    list.clear();
                    list.addAll(response.getData().getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        // The image base URL is stored on the adapter on each successful load; row
                        // binds pass it on to each nested car adapter.
                        adapter.setmUrl(response.getData().getBaseUrl());
                    }
                }
                // The empty-state toggle runs after both success and failure, so a failed first
                // load shows the empty view.
                empty();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                empty();
            }

            // Chooses between the empty view and the list from the current size of `list`; returns
            // early when the view was destroyed while the request was in flight.
            private void empty() {
                if (binding == null) return;
                if (list.isEmpty()) {
                    binding.viewEmpty.setVisibility(View.VISIBLE);
                    binding.rvLive.setVisibility(View.GONE);
                } else {
                    binding.viewEmpty.setVisibility(View.GONE);
                    binding.rvLive.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void finishLoad() {
        // Can be called after onDestroyView, when binding is already null.
        if (binding == null || binding.layoutRefresh == null) return;
        // Only the state that is active is closed: a finished refresh also clears any no-more-data
        // flag, while a load-more state is just finished.
        if (RefreshState.Refreshing == binding.layoutRefresh.getState()) {
            binding.layoutRefresh.finishRefresh();
            binding.layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == binding.layoutRefresh.getState()) {
            binding.layoutRefresh.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view tree; the async callbacks above check for this
        // null before touching views.
        binding = null;
    }

    /**
     * Outer list adapter, one row per track; being an inner class, its holders use the fragment's
     * binding and activity directly.
     */
    class LiveRecyclerAdapter extends RecyclerView.Adapter<LiveRecyclerAdapter.ViewHolder> {

        OnItemClickListener onItemClickListener = null;

        Context mContext;
        /**
         * Same instance as the fragment's `list`, not a copy.
         */
        List<LiveListBean.ListBean> mList;

        public void setmUrl(String url) {
            mUrl = url;
        }

        /**
         * Base URL from the last successful response, passed into each nested car adapter when a
         * row is bound.
         */
        String mUrl;

        public LiveRecyclerAdapter(Context context, List<LiveListBean.ListBean> list) {
            mContext = context;
            mList = list;
        }

        /*当ViewHolder中的布局检查完成后，转到onCreateViewHolder方法中。
        创建一个itemView，并把它传递给ViewHolder.这个方法只是创建视图的，
        并没有真正绑定到数据上，和他联系起来的是onBindViewHolder方法。*/
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_live, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // The clicked item is looked up at click time from the captured bind position.
            viewHolder.itemBind(position, mList.get(position));
            viewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, mList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            // No null check is needed because the list passed in is the fragment's final, non-null
            // field.
            return mList.size();
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        /**
         * Holds one track row, including the nested car grid that the first-person button opens
         * and closes.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title, tv_address;
            ImageView iv_avatar;
            RecyclerView trackLiveRv;
            TextView liveSite;
            TextView liveFirst;
            View video_recording;

            public ViewHolder(View itemView) {
                super(itemView);
                trackLiveRv = itemView.findViewById(R.id.track_live_rv);
                liveSite = itemView.findViewById(R.id.live_site);
                liveFirst = itemView.findViewById(R.id.live_first);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_address = itemView.findViewById(R.id.tv_address);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                video_recording = itemView.findViewById(R.id.video_recording);

                // The layout manager and spacing decoration are set once per holder, not per bind,
                // so recycling a holder does not stack extra decorations.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
                // Two columns, with spacings of 25 dp and 15 dp converted to pixels for the
                // current screen density.
                GridSpacingItemDecoration2 decoration = new GridSpacingItemDecoration2(2, PublicUtils.dip2px(getActivity(), 25), PublicUtils.dip2px(getActivity(), 15));
                trackLiveRv.addItemDecoration(decoration);

                trackLiveRv.setLayoutManager(manager);
            }

            public void itemBind(int position, LiveListBean.ListBean item) {

                // Read straight from the field; ListBean has no getter for carList.
                List<LiveListBean.ListBean.CarListBean> carList = item.carList;
                // A fresh car adapter is built on every bind, so a recycled holder never shows
                // another track's cars.
                TrackLiveRecyclerAdapter adapter = new TrackLiveRecyclerAdapter(getContext(), carList, mUrl);
                trackLiveRv.setAdapter(adapter);
                // Each bind starts with the grid collapsed, so a recycled holder does not reopen a
                // grid from an earlier row.
                trackLiveRv.setVisibility(View.GONE);

                liveFirst.setOnClickListener(v -> {
                    if (carList == null || carList.isEmpty()) {
                        ToastUtils.showToast("暂无第一人称视角视频");
                        return;
                    }
                    // Toggles the car grid. When it opens, the outer list scrolls toward the next
                    // row so the grid comes into view; for row 3, it scrolls to position 4.
                    if (trackLiveRv.getVisibility() == View.GONE) {
                        trackLiveRv.setVisibility(View.VISIBLE);
                        binding.rvLive.smoothScrollToPosition(position + 1);
                    } else {
                        trackLiveRv.setVisibility(View.GONE);
                    }
                });

                liveSite.setOnClickListener(v -> {
                    // The int track id becomes the string query value that getTrackVideo appends
                    // to its request path.
                    getTrackVideo(String.valueOf(item.getTrackId()), item.getTrackName());
                });

                iv_avatar.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(getContext(), TrackInfoActivity.class);
                        intent.putExtra("TRACKID", String.valueOf(item.getTrackId()));
                        // The whole row item goes to TrackInfoActivity as JSON, alongside the id
                        // as a separate extra.
                        intent.putExtra("CONTENT", GsonUtil.toJson(item));
                        SkipHelper.getInstance().skip(getActivity(), intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                tv_title.setText(item.getTrackName());
                tv_address.setText(item.getAddress());

                try {
                    // Only the first file is used as the avatar; with no files, the view keeps
                    // whatever it showed before.
                    if (item.getFileList() != null && !item.getFileList().isEmpty()) {
                        String avatarUrl = HtmlParser.fullImage(item.getFileList().get(0).getUrl());
                        Glide.with(mContext)
                                .load(avatarUrl)
                                .placeholder(R.drawable.img_placeholder_small)
                                .into(iv_avatar);
                    }
                    // The first-person button looks active when the track has cars, and greyed out
                    // with a tinted background when it has none; the click handler above makes the
                    // same check.
                    if (carList != null && !carList.isEmpty()) {
                        liveFirst.setBackgroundTintList(null);
                        liveFirst.setTextColor(Color.parseColor("#ff4d2305"));
                    } else {
                        liveFirst.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.bg_gray05));
                        liveFirst.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                video_recording.setOnClickListener(v -> {
                    // Opens the recorded-video screen for this track, keyed by its id as a string.
                    InfoFragmentActivity.newInstance("录播", String.valueOf(item.getTrackId()), getActivity());
                });
            }

            /**
             * Scrolls the outer list just enough to bring the bottom of `view` above the list's
             * bottom edge. For example, viewY 1500, height 300, rvY 200 and list height 1400 give
             * dy = 1500 + 300 - 200 - 1400 = 200, a 200 px scroll; dy of 0 or less means it is
             * already visible.
             */
            private void scrollToShowView(View view) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int viewY = location[1];
                int[] rvLocation = new int[2];
                binding.rvLive.getLocationOnScreen(rvLocation);
                int rvY = rvLocation[1];

                // 计算需要滑动的距离
                int dy = viewY + view.getHeight() - rvY - binding.rvLive.getHeight();

                // 如果需要滑动，则进行滑动
                if (dy > 0) {
                    binding.rvLive.smoothScrollBy(0, dy);
                }
            }

            /**
             * Fetches the live stream URLs for one track, then opens either LiveActivity with
             * those URLs or RecordingActivity with a fixed venue title and default video.
             */
            private void getTrackVideo(String trackId, String title) {
                EasyHttp.get(TrackLiveFragment.this).api("/track/listTrackLives?trackId=" + trackId).request(new OnHttpListener<HttpBaseBean<List<String>>>() {
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // The loading dialog belongs to the host activity here, and is shown only
                        // when that activity is a BaseActivity.
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showLoadingDialog();
                        }
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<String>> httpBaseBean) {
                        // A non-OK response also falls back to the default recording instead of
                        // showing an error.
                        if (HttpUtils.isOK(httpBaseBean)) {
                            List<String> dataList = httpBaseBean.getData();
                            // Only the first entry decides the fallback: ["", "b"] goes to the
                            // default recording even though "b" is usable.
                            if (dataList == null || dataList.isEmpty()
                                    || TextUtils.isEmpty(dataList.get(0)) || "null".equals(dataList.get(0))) {
                                RecordingActivity.newInstance("示例赛道场馆", "https://video.example:8443/prod-api/profile/videos/default.mp4", TrackLiveFragment.this.getActivity());
                            } else {
                                // This local list shadows the fragment's `list` field and is used
                                // only to build the payload.
                                List<FilesBean> list = new ArrayList<>();
                                for (String url : dataList) {
                                    // Blank and literal "null" entries are dropped one by one, so
                                    // ["a", "null", ""] yields a single video entry.
                                    if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                                        FilesBean bean = new FilesBean();
                                        bean.setUrl(url);
                                        bean.setType("video");
                                        list.add(bean);
                                    }
                                }
                                // Passes the track title, start index 0 and the video entries as
                                // JSON.
                                LiveActivity.newInstance(title, 0, GsonUtil.toJson(list), TrackLiveFragment.this.getActivity());
                            }
                        } else {
                            RecordingActivity.newInstance("示例赛道场馆", "https://video.example:8443/prod-api/profile/videos/default.mp4", TrackLiveFragment.this.getActivity());
                        }
                    }

                    // A network failure does nothing beyond onHttpEnd hiding the dialog, so the
                    // tap has no visible result.
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
            }
        }
    }


    /**
     * Adapter for the nested car grid inside one track row; its list comes straight from that
     * row's carList and may be null.
     */
    class TrackLiveRecyclerAdapter extends RecyclerView.Adapter<TrackLiveRecyclerAdapter.ViewHolder> {

        OnItemClickListener onItemClickListener = null;

        Context mContext;
        List<LiveListBean.ListBean.CarListBean> mList;
        /**
         * Base image URL handed in by the outer adapter at construction.
         */
        private String mUrl;

        public TrackLiveRecyclerAdapter(Context context, List<LiveListBean.ListBean.CarListBean> list, String url) {
            mContext = context;
            mList = list;
            mUrl = url;
        }

        /*当ViewHolder中的布局检查完成后，转到onCreateViewHolder方法中。
        创建一个itemView，并把它传递给ViewHolder.这个方法只是创建视图的，
        并没有真正绑定到数据上，和他联系起来的是onBindViewHolder方法。*/
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_track_live, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.itemBind(position, mList.get(position));
            viewHolder.itemView.setOnClickListener(v -> {
                // Tapping a car opens LiveActivity with that car's name and RTMP address.
                LiveActivity.newInstance(mList.get(position).getCarName(), mList.get(position).getRtmp(), getActivity());
            });
        }

        @Override
        public int getItemCount() {
            // A track without cars has a null carList, which counts as zero items instead of
            // failing.
            return mList != null ? mList.size() : 0;
        }

        public void addListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_car_name;

            private LinearLayout itemLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_car_name = itemView.findViewById(R.id.tv_car_name);
            }

            /**
             * Only the car name is shown; the position is not used.
             */
            public void itemBind(int position, LiveListBean.ListBean.CarListBean item) {
                tv_car_name.setText(item.getCarName());
            }
        }
    }


    /**
     * 直播列表
     */
    static class LiveListBean {
        /**
         * Shape of the live-list response as parsed by the HTTP layer: a base URL shared by all
         * rows, plus the track rows.
         */
        private String baseUrl;
        private List<ListBean> list;

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int trackId;
            private int siteId;
            private String trackName;
            private String trackCode;
            private String address;
            private String carNo;

            /**
             * Cars on this track; read directly from the field by the row holder, and null or
             * empty when the track has none.
             */
            private List<CarListBean> carList;

            /**
             * Track media; the first entry's URL is used as the row avatar.
             */
            private List<FilesBean> fileList;

            public int getTrackId() {
                return trackId;
            }

            public void setTrackId(int trackId) {
                this.trackId = trackId;
            }

            public int getSiteId() {
                return siteId;
            }

            public void setSiteId(int siteId) {
                this.siteId = siteId;
            }

            public String getTrackName() {
                return trackName;
            }

            public void setTrackName(String trackName) {
                this.trackName = trackName;
            }

            public String getTrackCode() {
                return trackCode;
            }

            public void setTrackCode(String trackCode) {
                this.trackCode = trackCode;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public List<FilesBean> getFileList() {
                return fileList;
            }

            public void setFileList(List<FilesBean> fileList) {
                this.fileList = fileList;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            /**
             * One car on a track; the grid shows only carName, and a tap uses carName and rtmp.
             */
            public static class CarListBean {
                private int carId;
                private String carNo;
                private int carType;
                private String carName;
                private int userId;
                private String accid;
                private int trackId;
                private long refreshTime;
                /**
                 * Stream address passed to LiveActivity when the car is tapped.
                 */
                private String rtmp;

                private DIDBean videoModel;

                public String getRtmp() {
                    return rtmp;
                }

                public void setRtmp(String rtmp) {
                    this.rtmp = rtmp;
                }

                public int getCarId() {
                    return carId;
                }

                public void setCarId(int carId) {
                    this.carId = carId;
                }

                public String getCarNo() {
                    return carNo;
                }

                public void setCarNo(String carNo) {
                    this.carNo = carNo;
                }

                public int getCarType() {
                    return carType;
                }

                public void setCarType(int carType) {
                    this.carType = carType;
                }

                public String getCarName() {
                    return carName;
                }

                public void setCarName(String carName) {
                    this.carName = carName;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getAccid() {
                    return accid;
                }

                public void setAccid(String accid) {
                    this.accid = accid;
                }

                public int getTrackId() {
                    return trackId;
                }

                public void setTrackId(int trackId) {
                    this.trackId = trackId;
                }

                public long getRefreshTime() {
                    return refreshTime;
                }

                public void setRefreshTime(long refreshTime) {
                    this.refreshTime = refreshTime;
                }

                public DIDBean getVideoModel() {
                    return videoModel;
                }

                public void setVideoModel(DIDBean videoModel) {
                    this.videoModel = videoModel;
                }
            }
        }
    }

    /**
     * Request description for the track list, combining the endpoint path with the cache policy
     * EasyHttp applies to it.
     */
    static class LiveListApi implements IRequestApi, IRequestCache {

        @Override
        public long getCacheTime() {
            // 1000 * 60 * 60 * 72 = 259,200,000 ms, which is 72 hours; the product fits in an int
            // before it is widened to long.
            return 1000 * 60 * 60 * 72;
        }

        @Override
        public CacheMode getCacheMode() {
            // Cached results are used first for this request, within the cache time above.
            return CacheMode.USE_CACHE_FIRST;
        }

        @Override
        public String getApi() {
            // Path relative to the base URL configured for EasyHttp elsewhere.
            return "/track/listTrack4Broadcast";
        }
    }
}
