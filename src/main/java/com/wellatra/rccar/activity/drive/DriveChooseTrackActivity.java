/*
 * Shows the tracks returned by the "/track/list" GET request in a vertical list, and hands a
 * chosen track back to the screen that started this one. The activity and its nested adapter share
 * one list instance, so each successful load refills that list in place and then notifies the
 * adapter. Pull-to-refresh and load-more both fetch the whole list again. pageSize grows by 15 on
 * each load-more and is only compared with the list length to decide whether load-more stays
 * enabled. Tapping a track that has free cars puts it into the launching intent as JSON, sets
 * result code 100 and finishes.
 */
package com.wellatra.rccar.activity.drive;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityDriveChooseCarBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.TrackListBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class DriveChooseTrackActivity extends BaseActivity {

    private ActivityDriveChooseCarBinding binding;

    /**
     * Default type, replaced by the CARS_TYPE extra when the launching intent carries one; passed
     * to the adapter, which looks it up in its carType array.
     */
    private String carsType = "遥控汽车";//当前类型
    private SmartRefreshLayout layoutRefresh;

    private RecyclerView recyclerView;

    /**
     * The same instance is handed to the adapter, so clear and addAll here change what the adapter
     * shows without building a new adapter.
     */
    private final List<TrackListBean> mlist = new ArrayList<>();

    private final int msgCount = 15;

    /**
     * Size the list is expected to reach: 15 at first, +15 on each load-more, reset to 15 on
     * refresh, and stepped back by 15 after a failed load, never below 15.
     */
    private int pageSize = msgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.wellatra.rccar.R.layout.activity_drive_choose_car);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // The binding's root becomes the content view; initView reads every view through binding,
        // so it must run after this.
        binding = ActivityDriveChooseCarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("选车");

        // The launching Intent is also the result Intent: the click handler adds extras to this
        // same object and returns it.
        Intent intent = getIntent();
        if(intent != null) {
            String type = intent.getStringExtra("CARS_TYPE");
            if (type != null) {
                carsType = type;
            }
        }
        LogUtil.d("carsType = " + carsType);
        recyclerView = binding.driveChooseRv;
        LinearLayoutManager myGridlayoutManager = new LinearLayoutManager(DriveChooseTrackActivity.this);
        myGridlayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(myGridlayoutManager);

        DriveChooseTrackRvAdapter adapter = new DriveChooseTrackRvAdapter(DriveChooseTrackActivity.this, mlist, carsType);
        recyclerView.setAdapter(adapter);
        // Only a track with OnLineNum above 0 is returned; CARS_TYPE is set to the same string as
        // carType[0] whatever carsType was.
        adapter.addListener((position, object) -> {
            try {
                    TrackListBean trackListBean = (TrackListBean)object;
                    if(trackListBean.getOnLineNum() > 0) {
                        intent.putExtra("CARS_TYPE", "短卡车");
                        intent.putExtra("CARS_INFO", GsonUtil.toJson(trackListBean));
                        setResult(100, intent);
                        finish();
                    } else {
                        ToastUtils.showToast("该赛道暂无可用车辆，请更换赛道");
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more raises the expected size first, so a full reply of 30 after one load-more
        // keeps load-more enabled.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            loadMoreData();
        });
        // Resetting to 15 before reloading makes a refresh judge "more data" as if it were the
        // first load.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            pageSize = msgCount;
            loadMainData();
        });
        loadMainData();
    }

    /**
     * A reply passing HttpUtils.isOK with non-null data replaces the list; a non-OK reply or a
     * failure keeps the old list and undoes the last pageSize increase.
     */
    private void loadMainData() {
        EasyHttp.get(this)
                .api("/track/list")
                .request(new OnHttpListener<HttpBaseBean<List<TrackListBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<TrackListBean>> model) {
                        if(HttpUtils.isOK(model)) {
                            if(model.getData() != null) {
                                mlist.clear();
                                mlist.addAll(model.getData());
                            }
                        } else {
                            // Example: after one load-more pageSize is 30; a bad reply gives
                            // max(15, 15) = 15, and at 15 it stays 15.
                            pageSize = Math.max(msgCount, pageSize - msgCount);
                        }
                        // Runs after every reply, OK or not, so the adapter matches the list in
                        // each case.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        emptyViewShow();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        pageSize = Math.max(msgCount, pageSize - msgCount);
                        emptyViewShow();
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
                        // The dialog is hidden and the refresh or load-more gesture is ended
                        // together, after either success or failure.
                        hideLoadingDialog();
                        finishLoad();
                    }

                    // A list shorter than pageSize turns load-more off: 12 items against 15 means
                    // no more, while exactly 15 re-enables it so the next load-more checks against
                    // 30. An empty list shows the empty view in place of the RecyclerView.
                    private void emptyViewShow() {
                        if(mlist.size() < pageSize) {
                            layoutRefresh.setNoMoreData(true);
                        } else {
                            layoutRefresh.resetNoMoreData();
                        }
                        if(mlist.isEmpty()) {
                            binding.viewEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            binding.viewEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void loadMoreData() {
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * Ends whichever gesture is running, refresh or load-more, and returns early while
     * layoutRefresh is unset.
     */
    private void finishLoad() {
        if (layoutRefresh == null) {
            return;
        }
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
        } else {
            if (RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }

    }

    /**
     * Adapter reading the activity's list through a shared reference; getItemCount and clicks
     * always see its current contents.
     */
    static class DriveChooseTrackRvAdapter extends RecyclerView.Adapter<DriveChooseTrackRvAdapter.ViewHolder> {
        private int selectedTypeIndex = 0;
        Context mContext;
        OnItemClickListener onItemClickListener = null;
        List<TrackListBean> mList;
        /**
         * carType[i] is matched with carIcon[i]; "短卡车" is index 0.
         */
        String[] carType = new String[] {"短卡车", "攀爬车", "大脚车"};
        int[] carIcon = new int[] {com.quaneza.viewutils.R.drawable.drive_car1, com.quaneza.viewutils.R.drawable.drive_car2, com.quaneza.viewutils.R.drawable.drive_car3};
        public DriveChooseTrackRvAdapter(Context context, List<TrackListBean> mlist, String carsType) {
            mContext = context;
            mList = mlist;

            // Finds carsType in carType. "攀爬车" gives 1; the default "遥控汽车" matches nothing, so
            // selectedTypeIndex stays 0.
            for(int i = 0; i < carType.length; i++) {
                if(carType[i].equals(carsType)) {
                    selectedTypeIndex = i;
                    break;
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.item_drive_choose_car_list,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.itemBind(position, mList.get(position));
            // The listener is set again on every bind, capturing that position; the item is read
            // from mList when the click happens.
            holder.itemView.setOnClickListener(v -> {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(final OnItemClickListener listener) {
            onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private TextView choose_car_title;
            private TextView choose_car_battery;
            private TextView choose_car_status;
            private TextView choose_car_tv;
            private ImageView drive_iv;
            private ImageView iv_battery;
            private LinearLayout ll_view;
            private CharSequence defaultStatusText;
            private ColorStateList defaultTvColors;

            public ViewHolder(View itemView) {
                super(itemView);
                choose_car_title = itemView.findViewById(com.quaneza.viewutils.R.id.choose_car_title);
                choose_car_battery = itemView.findViewById(com.quaneza.viewutils.R.id.choose_car_battery);
                choose_car_status = itemView.findViewById(com.quaneza.viewutils.R.id.choose_car_status);
                choose_car_tv = itemView.findViewById(com.quaneza.viewutils.R.id.choose_car_tv);
                drive_iv = itemView.findViewById(com.quaneza.viewutils.R.id.drive_iv);
                iv_battery = itemView.findViewById(com.quaneza.viewutils.R.id.iv_battery);
                ll_view = itemView.findViewById(com.quaneza.viewutils.R.id.ll_view);
                // The layout's own status text and button colors are kept so that a recycled
                // holder, last bound to an offline track, can be put back to them.
                defaultStatusText = choose_car_status.getText();
                defaultTvColors = choose_car_tv.getTextColors();

            }

            /**
             * Every visual property is set on every bind because holders are reused; the catch
             * leaves a holder partly updated if a step throws.
             */
            public void itemBind (final int pos, final TrackListBean data) {

                try {
                    /* 0-短卡车, 1-攀爬车, 2-大脚车 */
                    int carTypeIndex = 0;

                    // Track type 200 selects the second icon; any other value selects the first.
                    if (data.getTrackType() == 200) {
                        carTypeIndex = 1;
                    }

                    Glide.with(mContext)
                            .load(carIcon[carTypeIndex])
                            .placeholder(com.quaneza.viewutils.R.drawable.drive_car1)
                            .into(drive_iv);
                    choose_car_title.setText(data.getTrackName());
                    ImageUtils.setViewBg(mContext,choose_car_tv, com.quaneza.viewutils.R.drawable.drive_btn);
                    // Gray tint used only by the offline branch for the button.
                    ColorStateList bgList = ColorStateList.valueOf(ContextCompat.getColor(mContext, com.wellatra.rccar.R.color.forum_community_unselected999));

                    // The red status background is set first; the offline branch replaces it with
                    // gray.
                    choose_car_status.setBackground(mContext.getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_red_r8));
                    // A negative status matches neither branch, so texts, colors and ll_view
                    // visibility keep what the holder last showed.
                    if (data.getStatus() > 0) {
                        choose_car_status.setText(defaultStatusText);
                        choose_car_tv.setText("马上驾驶");
                        choose_car_tv.setTextColor(defaultTvColors);
                        // Clearing the tint undoes the gray set for an offline track.
                        choose_car_tv.setBackgroundTintList(null);
                        ll_view.setVisibility(View.VISIBLE);
                    } else if (data.getStatus() == 0) {
                        choose_car_status.setText("离线");
                        choose_car_tv.setText("设备离线");
                        choose_car_tv.setTextColor(Color.WHITE);
                        choose_car_tv.setBackgroundTintList(bgList);
                        choose_car_status.setBackground(mContext.getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_gray_r8));
                        ll_view.setVisibility(View.GONE);
                    }
                    // The battery icon is hidden on every bind.
                    iv_battery.setVisibility(View.GONE);

                    // Free car count: 0 or below shows a fixed message on gray; 3 shows "3辆空闲" on
                    // red.
                    if (data.getOnLineNum() <= 0) {
                        choose_car_battery.setText("暂无空闲车辆");
                        ll_view.setBackground(mContext.getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_gray_r8));
                    } else {
                        choose_car_battery.setText(data.getOnLineNum() + "辆空闲");
                        ll_view.setBackground(mContext.getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_red_r8));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
