/*
 * Shows the rooms open for multiplayer driving and lets the user enter one. The room list comes
 * from a GET to /drive/listRoom and is reloaded on every resume, on pull-to-refresh, on the
 * refresh icon and after a login event. The nested adapter draws rows from the same list object
 * the activity refills. A tap on a row's join button goes back to the activity: the user's own
 * room opens DriveCreateRoomActivity directly, and any other room is joined through a POST to
 * /drive/joinRoom, after an optional password dialog. When the list is empty, an empty view
 * replaces it and, like the create button, leads to room creation.
 */
package com.wellatra.rccar.activity.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.drive.room.DriveCreateRoomActivity;
import com.wellatra.rccar.bean.RoomInfoBean;
import com.wellatra.rccar.databinding.ActivityDriveHallBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriveHallActivity extends BaseActivity {

    private DriveHallRecyclerAdapter adapter;
    private SmartRefreshLayout layoutRefresh;

    /**
     * Shared by reference with the adapter; initData clears and refills it in place, so the
     * adapter sees new rooms after notifyDataSetChanged without being rebuilt.
     */
    private List<RoomInfoBean> mlist = new ArrayList<>();

    private ActivityDriveHallBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
        StatusBarUtil.setDarkMode(this);

        // The binding must exist before initView, which reads the RecyclerView, the buttons and
        // the refresh layout from it.
        binding = ActivityDriveHallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display after onCreate and again whenever the activity returns to the
        // front, so rooms changed on another screen show up here.
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        setHeader("联机房间大厅");

        RecyclerView recyclerView = binding.driveHallRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DriveHallRecyclerAdapter(this, mlist);
        recyclerView.setAdapter(adapter);
        // The listener gets the row position and its RoomInfoBean; the position is unused and the
        // room alone decides between re-entering, joining freely and asking for a password.
        adapter.addListener((position, object) -> {
            try {
                RoomInfoBean room = (RoomInfoBean) object;
                if (room != null) {
                    // The owner of the room skips the join request and reopens it as TYPE 0, but
                    // with STATUS and the room as JSON; createRoomGoto also sends TYPE 0, without
                    // those extras.
                    if (AppUserConst.getInstance().userId == room.getRoomUserId()) {
                        Intent intent = new Intent();
                        intent.setClass(this, DriveCreateRoomActivity.class);
                        intent.putExtra("TYPE", 0);
                        intent.putExtra("STATUS", room.getStatus());
                        intent.putExtra("DATA", GsonUtil.toJson(room));
                        SkipHelper.getInstance().skip(this, intent);
                    } else {
                        if (TextUtils.isEmpty(room.getPassword())){
                            joinRoomGoto(room, "");
                        }else {
                            // Only a dialog result of type 1 joins, and the dialog's value becomes
                            // the password through String.valueOf; any other result leaves the
                            // user in the hall.
                            DialogUtils.showEditDialog(this, new OnItemClickListener() {
                                @Override
                                public void onItemClick(int type, Object o) {
                                    if (type == 1) {
                                        joinRoomGoto(room, String.valueOf(o));
                                    }
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showToast("房间不存在");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.createRoomBtn.setOnClickListener(view -> {
            createRoomGoto();
        });
        binding.viewEmpty.setOnClickListener(view -> {
            createRoomGoto();
        });
        binding.ivRefresh.setOnClickListener(view -> {
            initData();
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Load-more is off, so from this layout only a pull-down calls initData.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshlayout -> initData());

    }

    /**
     * The intent is built first but launched only if the server accepts the join. The request body
     * holds roomId, the password (empty for open rooms) and the app version from PublicUtils.
     */
    private void joinRoomGoto(RoomInfoBean room, String pwd){
        Intent intent = new Intent();
        intent.setClass(DriveHallActivity.this, DriveCreateRoomActivity.class);

        Map<String,Object> map = new HashMap<>();
        map.put("roomId",room.getRoomId());
        map.put("password",pwd);
        map.put("version", PublicUtils.getAppVersion(DriveHallActivity.this));
        EasyHttp.post(this).api("/drive/joinRoom").body(new JsonRequestBody(map)).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean response) {
                if (HttpUtils.isOK(response)){
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("STATUS", room.getStatus());
                    intent.putExtra("DATA", GsonUtil.toJson(room));
                    // Besides the room, the accepted join passes the response's drive parameters
                    // as JSON for the next screen.
                    intent.putExtra("DRIVEPARAM", GsonUtil.toJson(response.getDriveParam()));
                    SkipHelper.getInstance().skip(DriveHallActivity.this, intent);
                }else{
                    ToastUtils.showToast(response.getMsg());
                    // On rejection the server's message is shown and any running refresh animation
                    // is stopped; the user stays in the hall.
                    layoutRefresh.finishRefresh();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("加入房间失败");
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                // The loading dialog stays up from request start to request end, whether the join
                // succeeds, is rejected or fails.
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Opens the room screen as TYPE 0 with no STATUS or DATA.
     */
    private void createRoomGoto(){
        Intent intent = new Intent();
        intent.setClass(this, DriveCreateRoomActivity.class);
        intent.putExtra("TYPE", 0);
        SkipHelper.getInstance().skip(this, intent);
    }

    private void initData() {

        EasyHttp.get(this).api("/drive/listRoom").request(new OnHttpListener<HttpBaseBean<List<RoomInfoBean>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<RoomInfoBean>> response) {
                if (HttpUtils.isOK(response)){
                    List<RoomInfoBean> items = response.getData();

                    // A null data field keeps the rows already shown; an empty list clears them.
                    // On a failed request the old rows also stay.
                    if (items != null){
                        mlist.clear();
                        mlist.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs after both OK and non-OK responses, and from onHttpFail, so the empty view
                // always matches whatever mlist now holds.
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

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
                // Called in onHttpEnd so the refresh spinner stops whatever the outcome of the
                // request.
                finishLoad();
            }

            private void emptyViewShow(){
                if (mlist.isEmpty()) {
                    binding.viewEmpty.setVisibility(View.VISIBLE);
                    binding.driveHallRv.setVisibility(View.GONE);
                } else {
                    binding.viewEmpty.setVisibility(View.GONE);
                    binding.driveHallRv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only acts when the layout is mid-gesture. In Refreshing it finishes the refresh and clears
     * any no-more-data flag; in Loading it finishes load-more. Reloads started by onResume or the
     * refresh icon leave the layout's state alone.
     */
    private void finishLoad(){
        if (layoutRefresh != null){
            if (RefreshState.Refreshing == layoutRefresh.getState()){
                layoutRefresh.finishRefresh();
                layoutRefresh.resetNoMoreData();

            }else if (RefreshState.Loading == layoutRefresh.getState()){
                layoutRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent mEvent) {
        super.onMessageEvent(mEvent);
        // A successful login reloads the room list; a cancelled login closes the hall.
        if (null != mEvent) {
            if (mEvent.getType() == MessageEvent.LOGIN_SUCCESS) {
                // reload the room list
                initData();
            }else if (mEvent.getType() == MessageEvent.LOGIN_CANCEL) {
                // close the hall
                finish();
            }
        }
    }

    /**
     * Holds a single click listener, set through addListener; a later call replaces the earlier
     * one.
     */
    static class DriveHallRecyclerAdapter extends RecyclerView.Adapter<DriveHallRecyclerAdapter.ViewHolder> {
        Context mContext;
        List<RoomInfoBean> mList;
        OnItemClickListener onItemClickListener = null;

        public DriveHallRecyclerAdapter(Context context, List<RoomInfoBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout and its ids come from the viewutils library's R, not the app's.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drive_hall, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            try {
                // An exception thrown while binding is printed, and the row keeps whatever views
                // the holder had from a previous item.
                viewHolder.itemBind(position, mList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void addListener(OnItemClickListener listener){
            this.onItemClickListener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_hall_name, tv_hall_car_type, tv_hall_num, tv_hall_status;
            private LinearLayout tv_hall_join;
            private View view_line;
            private TextView tv_hall_join_text;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_hall_name = itemView.findViewById(R.id.tv_hall_name);
                tv_hall_car_type = itemView.findViewById(R.id.tv_hall_car_type);
                tv_hall_num = itemView.findViewById(R.id.tv_hall_num);
                tv_hall_status = itemView.findViewById(R.id.tv_hall_status);
                tv_hall_join = itemView.findViewById(R.id.tv_hall_join);
                view_line = itemView.findViewById(R.id.view_line);
                tv_hall_join_text = itemView.findViewById(R.id.tv_hall_join_text);
            }

            public void itemBind(final int position, RoomInfoBean room) throws Exception {
                if (room == null) {
                    return;
                }

                tv_hall_name.setText(room.getRoomUserName());

                // Car types 0, 1 and 2 each get their own label; any other value shows the
                // fallback label.
                if ((room.getCarType() == 0)) {
                    tv_hall_car_type.setText("短卡车");
                } else if ((room.getCarType() == 1)) {
                    tv_hall_car_type.setText("攀爬车");
                } else if ((room.getCarType() == 2)) {
                    tv_hall_car_type.setText("大脚车");
                } else {
                    tv_hall_car_type.setText("其他");
                }

                // Hides the divider under the last row only; with three rooms, position 2 hides it
                // and positions 0 and 1 show it.
                if (position == (mList.size() -1)){
                    view_line.setVisibility(View.GONE);
                }else {
                    view_line.setVisibility(View.VISIBLE);
                }

                int roomNum = room.getRoomSize();
                int maxNum = room.getMaxMember();
                // A full room has its status overwritten with 2 on the bean itself. The bean is
                // the object the click passes on, so the STATUS extra also becomes 2. Example:
                // roomSize 4 and maxMember 4 show "4/4" and set status 2.
                if (roomNum == maxNum){
                    room.setStatus(2);
                }
                tv_hall_num.setText((roomNum + "/" + maxNum));
                // Holders are recycled, so the button is reset to enabled and unselected on every
                // bind; otherwise a full room's disabled state would carry over to the next room
                // drawn in this holder.
                tv_hall_join.setEnabled(true);
                tv_hall_join.setSelected(false);

                // Statuses 0, 2 and 3 each get a label and color; any other value blanks the text
                // but keeps the color left from the holder's last bind.
                if (room.getStatus() == 0){
                    tv_hall_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_loading));
                    tv_hall_status.setText("等待中");
                }else if (room.getStatus() == 2){
                    tv_hall_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_driving));
                    tv_hall_status.setText("驾驶中");
                }else if (room.getStatus() == 3){
                    tv_hall_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_unready));
                    tv_hall_status.setText("已锁定");
                }else {
                    tv_hall_status.setText("");
                }

                // Checked after the status branch so that "full" wins: it overrides the label and
                // color, disables the button and marks it selected.
                if (roomNum == maxNum){
                    tv_hall_status.setTextColor(ContextCompat.getColor(mContext, R.color.hall_status_unready));
                    tv_hall_status.setText("人已满");

                    tv_hall_join.setEnabled(false);
                    tv_hall_join.setSelected(true);
                }

                tv_hall_join.setOnClickListener(view -> {
                    if (onItemClickListener != null){
                        // The position is fixed at bind time, and the room is read from the list
                        // when the click happens.
                        onItemClickListener.onItemClick(position, mList.get(position));
                    }
                });

                // For the current user's own room the button is enabled again even when full, and
                // its text offers a return instead of a join.
                if (AppUserConst.getInstance().userId == room.getRoomUserId()){
                    tv_hall_join.setEnabled(true);
                    tv_hall_join.setSelected(false);
                    tv_hall_join_text.setText("返回房间");
                }else {
                    tv_hall_join_text.setText("加入房间");
                }
            }
        }
    }
}
