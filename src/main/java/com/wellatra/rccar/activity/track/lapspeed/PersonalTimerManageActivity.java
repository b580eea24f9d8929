/*
 * Lists the timers bound to the current user and lets the user bind new ones, edit their car
 * details and switch their status. initView wires the list adapter, the header add icon and
 * pull-to-refresh, then calls initData, which fetches the list and shows either the list or the
 * empty view. The add icon opens a QR scanner, whose result comes back through onActivityResult
 * and opens the bottom dialog in bind mode with the scanned code. An item's edit button opens the
 * same dialog in change mode with that item. The dialog turns a TimerBean into a request map
 * through convertToMap and posts it with bindTimer, which reloads the list on success.
 */
package com.wellatra.rccar.activity.track.lapspeed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.adapter.TimerManageRecyclerAdapter;
import com.wellatra.rccar.activity.track.bean.TimerBean;
import com.wellatra.rccar.activity.ui.ScanQRCodeActivity;
import com.wellatra.rccar.databinding.ActivityPersonalTimerManageBinding;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalTimerManageActivity extends BaseActivity {
    private ActivityPersonalTimerManageBinding binding;
    private RecyclerView recyclerView;
    private TimerManageRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter; initData clears and refills it in place, so the adapter
     * keeps the same reference and notifyDataSetChanged is enough.
     */
    private final ArrayList<TimerBean> list = new ArrayList<>();

    /**
     * Assigned in initView, so it is null until then; finishLoad checks for that.
     */
    private SmartRefreshLayout layoutRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityPersonalTimerManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView reads views from binding, so it must run after the layout is inflated and set.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("个人计时器管理");

        recyclerView = binding.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TimerManageRecyclerAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.addListener(new TimerManageRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, TimerBean item) {
                // 点击item
            }

            @Override
            public void onEditClick(int position, TimerBean item) {
                // 点击编辑 edit
                if (item == null) {
                    ToastUtils.showToast("数据异常");
                    return;
                }
                // Passing a null code with a non-null item makes the dialog open in change mode
                // for this existing timer.
                editTimerInfoBottomDialog(null, item);
            }

            @Override
            public void onUnbindClick(int position, TimerBean item) {
                // 点击解绑
                unBindTimer(item);
            }

            @Override
            public void onChangeClick(int position, TimerBean item) {
                // 点击更改状态
                changeTimerStatus(position, item);
            }
        });

        try {
            // Without the camera permission, PermissionUtil's rules dialog is shown first and its
            // callback opens the scanner.
            setMoreIcon(R.drawable.add_cars, PublicUtils.dip2px(this, 3f), v -> {
                if (EasyPermissions.hasPermissions(PersonalTimerManageActivity.this, PermissionUtil.PERMISSIONS_CAMERA_QRCode)) {
                    openCameraScanQRCode();
                } else {
                    PermissionUtil.showRuleTipsDialog(PersonalTimerManageActivity.this, (dialog, isConfirm) -> {
                        openCameraScanQRCode();
                    }, "CAMERA");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // Only pull-down refresh is used; a pull calls initData, which reloads the whole list.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshListener(refreshLayout -> initData());

        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void initData() {
        // Ends any running refresh state before a new request starts; onHttpEnd calls it again
        // once the request finishes.
        finishLoad();
        EasyHttp.get(this).api("/counter/listMineCounter").request(new OnHttpListener<HttpBaseBean<List<TimerBean>>>() {

            @Override
            public void onHttpSuccess(HttpBaseBean<List<TimerBean>> result) {
                try {
                    if (HttpUtils.isOK(result)) {
                        List<TimerBean> data = result.getData();
                        // A non-OK response or null data leaves the old list contents in place,
                        // but the empty view is still re-evaluated below.
                        if (data != null) {
                            list.clear();
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    emptyViewShow();
                } catch (Exception e) {
                    e.printStackTrace();
                    SystemUtils.crash(e);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                LogUtil.e(throwable.getLocalizedMessage());
                LogUtil.d(throwable.getMessage());
                emptyViewShow();
            }

            // Decides from the list contents, not the response, so after a failed refresh with
            // earlier data the list stays visible; with no data yet the empty view appears.
            private void emptyViewShow() {
                try {
                    if (list.isEmpty()) {
                        binding.viewEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        binding.viewEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                // Stops the pull-to-refresh animation and hides the loading dialog whether the
                // request succeeded or failed.
                finishLoad();
                hideLoadingDialog();
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }
        });
    }

    private void finishLoad() {
        if (layoutRefresh == null) {
            return;
        }
        // Refreshing ends the refresh and clears the no-more-data flag; Loading ends a load-more;
        // any other state is left alone.
        if (RefreshState.Refreshing == layoutRefresh.getState()) {
            layoutRefresh.finishRefresh();
            layoutRefresh.resetNoMoreData();
        } else if (RefreshState.Loading == layoutRefresh.getState()) {
            layoutRefresh.finishLoadMore();
        }
    }

    private void openCameraScanQRCode() {
        Intent intent = new Intent(this, ScanQRCodeActivity.class);
        // Request code 0; onActivityResult does not check it, so any OK result is treated as a
        // scan.
        SkipHelper.getInstance().skipResult(this, intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            processScanData(data);
        }
    }

    private void processScanData(Intent data) {
        if (data == null) {
            return;
        }
        // If the extra is missing, qrCode is null, and editTimerInfoBottomDialog, receiving null
        // for both arguments, shows the data-error toast.
        String qrCode = data.getStringExtra("SCAN_RESULT");
        LogUtil.d("SCAN_RESULT", qrCode);

        editTimerInfoBottomDialog(qrCode, null);
    }

    // 绑定计时器
    private void bindTimer(Map<String, String> map, boolean isChangeCarInfo) {
        // counterCode is required in both modes; a map without it, or with an empty value, is
        // rejected before any request.
        if (map == null || map.isEmpty() || TextUtils.isEmpty(map.get("counterCode"))) {
            ToastUtils.showToast("参数错误");
            return;
        }
        // The flag picks the endpoint: true updates an existing timer's car info, false binds a
        // new timer.
        EasyHttp.post(this).api(isChangeCarInfo
                // 更改车辆信息
                ? "/counter/changeCarInfo"
                // 绑定计时器
                : "/counter/bind").body(new JsonRequestBody(map)).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    ToastUtils.showToast(isChangeCarInfo ? "更改成功" : "绑定成功");
                    // Reloads the whole list so the bound or changed timer shows with server data.
                    initData();
                } else {
                    // A non-OK response shows the server's message instead of a fixed text.
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("绑定失败");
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
            }
        });

    }

    // 绑定/编辑计时器 底部dialog
    @SuppressLint("InflateParams")
    public void editTimerInfoBottomDialog(String counterCode, TimerBean item) {
        // Needs either a scanned code (bind mode) or an existing item (change mode).
        if (counterCode == null && item == null) {
            ToastUtils.showToast("数据异常");
            return;
        }
        // Android cannot show a dialog for an activity that is finishing or destroyed, so return
        // before building it.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        boolean isChangeCarInfo;

        // Bind mode starts from a new bean holding only the scanned code and status 1; change mode
        // uses the adapter's own item, so edits made in the dialog are written straight into the
        // bean the list shows.
        TimerBean itemResult;
        if (item == null) {
            isChangeCarInfo = false;
            itemResult = new TimerBean();
            itemResult.setCounterCode(counterCode);
            itemResult.setStatus(1);
        } else {
            isChangeCarInfo = true;
            itemResult = item;
        }
        Dialog dialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount03);
        View view = View.inflate(this, R.layout.layout_edit_timer_dialog, null);
        dialog.setContentView(view);
        // Back and outside taps do not close the dialog; it closes only through the cancel, submit
        // or close controls.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
        // Full width and 85% of the screen height, e.g. a 2000 px tall screen gives a 1700 px
        // dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (PublicUtils.getScreenHeight(this) * 0.85));
        dialog.show();

        // 计时器名称
        EditText etTimerName = view.findViewById(R.id.et_timer_name);
        // 底盘名称
        EditText etTimerChassis = view.findViewById(R.id.et_timer_chassis);
        // 电调信息
        EditText etTimerESCInfo = view.findViewById(R.id.et_timer_esc_info);
        // 电机
        EditText etMotor = view.findViewById(R.id.et_timer_motor);
        // 舵机
        EditText etTimerServo = view.findViewById(R.id.et_timer_servo);
        // 控制器
        EditText etTimerController = view.findViewById(R.id.et_timer_controller);
        // 电池
        EditText etTimerBattery = view.findViewById(R.id.et_timer_battery);
        // 状态
        RadioGroup radioGroup = view.findViewById(R.id.rg_timer_select);

        // Only non-empty values are copied into the fields, so empty ones keep the layout's hints.
        if (!TextUtils.isEmpty(itemResult.getCounterName())) {
            etTimerName.setText(itemResult.getCounterName());
        }
        if (!TextUtils.isEmpty(itemResult.getChassis())) {
            etTimerChassis.setText(itemResult.getChassis());
        }
        if (!TextUtils.isEmpty(itemResult.getEscInfo())) {
            etTimerESCInfo.setText(itemResult.getEscInfo());
        }
        if (!TextUtils.isEmpty(itemResult.getMotor())) {
            etMotor.setText(itemResult.getMotor());
        }
        if (!TextUtils.isEmpty(itemResult.getServo())) {
            etTimerServo.setText(itemResult.getServo());
        }
        if (!TextUtils.isEmpty(itemResult.getController())) {
            etTimerController.setText(itemResult.getController());
        }
        if (!TextUtils.isEmpty(itemResult.getBattery())) {
            etTimerBattery.setText(itemResult.getBattery());
        }

        // Any status other than 1 selects the no button.
        if (itemResult.getStatus() == 1) {
            radioGroup.check(R.id.radio_btn_yes);
        } else {
            radioGroup.check(R.id.radio_btn_no);
        }
        // The selected status is held here and only sent with the request when submit is
        // pressed.
        final int[] selectedStatus = {itemResult.getStatus()};
        // A lambda can only capture effectively final locals, so the status lives in a one-element
        // array that the listener can overwrite.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_btn_yes) {
                selectedStatus[0] = 1;
            } else if (checkedId == R.id.radio_btn_no) {
                selectedStatus[0] = 0;
            }
        });

        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnSubmit = dialog.findViewById(R.id.btn_bind);

        // Effectively final copy so the click lambdas below can capture the bean.
        TimerBean finalItemResult = itemResult;
        // In change mode this button only closes the dialog. In bind mode it also binds the timer
        // with the bean as built above (code and status 1), without reading the text fields.
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (isChangeCarInfo) {
                return;
            }
            Map<String, String> params = convertToMap(finalItemResult);
            bindTimer(params, isChangeCarInfo);
        });

        // Only change mode relabels the buttons; bind mode keeps the labels from the layout.
        if (isChangeCarInfo) {
            btnCancel.setText("取消");
            btnSubmit.setText("更改");
        }

        btnSubmit.setOnClickListener(v -> {
            // An empty field does not clear a value: the bean keeps what it had, so in change mode
            // an erased field is sent with its old value.
            String name = etTimerName.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                finalItemResult.setCounterName(name);
            }
            String chassis = etTimerChassis.getText().toString();
            if (!TextUtils.isEmpty(chassis)) {
                finalItemResult.setChassis(chassis);
            }
            String eRSInfo = etTimerESCInfo.getText().toString();
            if (!TextUtils.isEmpty(eRSInfo)) {
                finalItemResult.setEscInfo(eRSInfo);
            }
            String servo = etTimerServo.getText().toString();
            if (!TextUtils.isEmpty(servo)) {
                finalItemResult.setServo(servo);
            }
            String motor = etMotor.getText().toString();
            if (!TextUtils.isEmpty(motor)) {
                finalItemResult.setMotor(motor);
            }
            String controller = etTimerController.getText().toString();
            if (!TextUtils.isEmpty(controller)) {
                finalItemResult.setController(controller);
            }
            String battery = etTimerBattery.getText().toString();
            if (!TextUtils.isEmpty(battery)) {
                finalItemResult.setBattery(battery);
            }

            // convertToMap drops int fields equal to 0, so a status of 0 would be missing; putting
            // it again here always sends the chosen status, e.g. picking no sends "0".
            Map<String, String> params = convertToMap(finalItemResult);
            params.put("status", String.valueOf(selectedStatus[0]));
            bindTimer(params, isChangeCarInfo);
            // Dismissed after the request is queued; the result arrives through bindTimer's
            // listener.
            dialog.dismiss();
        });

        ImageView iVDelete = dialog.findViewById(R.id.iv_close);
        iVDelete.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds a request map from TimerBean's fields by reflection, with field names as keys and
     * toString values. A null bean gives an empty map. Fields that are int 0, null strings or
     * blank strings are left out, so a bean with only counterCode "A1" and status 1 yields
     * {counterCode=A1, status=1}.
     */
    public static Map<String, String> convertToMap(TimerBean timerBean) {
        Map<String, String> resultMap = new HashMap<>();
        if (timerBean == null) {
            return resultMap;
        }
        // getDeclaredFields returns only fields declared in TimerBean itself, not inherited ones,
        // and includes private fields, hence setAccessible below.
        Field[] fields = TimerBean.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String key = field.getName();
                Object value = field.get(timerBean);
                // Zero ints are treated as unset, so an id or status of 0 never reaches the map.
                if (field.getType() == int.class) {
                    int intValue = (int) value;
                    if (intValue == 0) {
                        continue;
                    }
                } else if (field.getType() == String.class) {
                    String stringValue = (String) value;
                    // Blank strings count as unset; trim makes whitespace-only input count too.
                    if (stringValue == null || stringValue.trim().isEmpty()) {
                        continue;
                    }
                }
                // Fields of any other type are added as value.toString().
                resultMap.put(key, value.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    private void changeTimerStatus(int position, TimerBean item) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the id into its decimal text.
        params.put("counterId", item.getCounterId() + "");
        // Sends the opposite of the current status: 1 sends "0", anything else sends "1".
        params.put("status", item.getStatus() == 1 ? "0" : "1");
        EasyHttp.post(this).api("/counter/changeCounterStatus")
                .body(new JsonRequestBody(params))
                .request(new OnHttpListener<HttpBaseBean>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        try {
                            if (HttpUtils.isOK(result)) {
                                ToastUtils.showToast("更改成功");
                                // The local bean is flipped only after the server confirms, using
                                // the same rule as the request, e.g. 1 becomes 0.
                                item.setStatus(item.getStatus() == 1 ? 0 : 1);
                                // Redraws only this row; the list is not reloaded.
                                adapter.notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SystemUtils.crash(e);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        LogUtil.e(throwable.getLocalizedMessage());
                        ToastUtils.showToast("更改失败");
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
                    }
                });
    }

    // 解绑计时器
    private void unBindTimer(TimerBean item) {

    }

}
