/*
 * Shows the events of one contest, lets the logged-in user sign up for an event or cancel a
 * sign-up, and lists the events they are already signed up for. initView wires a vertical
 * RecyclerView to mList, reads contestId from the intent and calls initData. initData GETs the
 * contest's events, refills mList in place and rebuilds the signed-up panel through
 * showEventsView. Tapping a row opens either a cancel confirmation (cancelSignUp) or a
 * bottom-sheet form (editTimerInfoBottomDialog, then signUpMatch). A successful sign-up or cancel
 * calls initData again, so the list and panel come back from the server rather than being edited
 * locally.
 */
package com.wellatra.rccar.activity.track.match;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.track.adapter.MatchSignUpAdapter;
import com.wellatra.rccar.activity.track.bean.SportsEventsBean;
import com.wellatra.rccar.databinding.ActivityMatchSignUpBinding;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MatchSignUpActivity extends BaseActivity {

    private ActivityMatchSignUpBinding binding;

    /**
     * The adapter is built on this exact list, so initData clears and refills it instead of
     * replacing it; a new list object would not be seen by the adapter.
     */
    private final List<SportsEventsBean> mList = new ArrayList<>();
    private MatchSignUpAdapter adapter;

    private SmartRefreshLayout layoutRefresh;
    /**
     * Read from the "contestId" intent extra with a default of 0, and initData treats 0 as
     * missing.
     */
    private int contestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // The binding must be inflated and set as content before initView, because initView reads
        // its views.
        binding = ActivityMatchSignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setHeader("报名");
        // 设置 RecyclerView 的布局为线性布局
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 创建并设置适配器
        adapter = new MatchSignUpAdapter(mList);
        recyclerView.setAdapter(adapter);
        // The item is cast to SportsEventsBean, so the adapter must only hold that type.
        adapter.addListener((position, item) -> {
            SportsEventsBean bean = (SportsEventsBean) item;
            if (bean != null) {
                // Only contest status 3 allows any sign-up action; every other status shows a
                // toast and does nothing else.
                if (bean.getContestStatus() == 3) {
                    // A positive eventUserId marks an event the user is already signed up for, so
                    // the tap offers cancellation instead of the form.
                    if (bean.getEventUserId() > 0) {
                        DialogUtils.showDefaultDialog(this, "确定取消报名吗？", (index, item1) -> {
                            // Only callback index 0 starts the cancel; any other index closes the
                            // dialog with no request.
                            if (index == 0) {
                                cancelSignUp(bean);
                            }
                        });
                    } else {
                        editTimerInfoBottomDialog(bean);
                    }
                } else {
                    ToastUtils.showToast("当前赛事不能报名");
                }
            }
        });

        String matchTitle = getIntent().getStringExtra("MATCH_TITLE");
        contestId = getIntent().getIntExtra("contestId", 0);

        binding.tvTitle.setText(matchTitle + "赛事报名");

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        // The whole event list arrives in one response, so only pull-to-refresh is enabled.
        layoutRefresh.setEnableLoadMore(false);
        // Refresh re-runs initData, whose onHttpEnd stops the refresh spinner.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        // When contestId is 0, initData shows a toast and calls finish(), but the login check
        // below still runs.
        initData();
        boolean login = AppUserConst.getInstance().isLogin();
        LogUtil.d("isLogin", login + "");
        if (!login) {
            // The UNLOGIN event is posted through tvTitle's handler 1000 ms later, on the main
            // thread, for whatever EventBus subscriber handles it.
            binding.tvTitle.postDelayed(() -> {
                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
            }, 1000);
        }
    }

    private void initData() {
        if (contestId == 0) {
            ToastUtils.showToast("参数错误");
            finish();
            return;
        }
        // The loading dialog shown here is hidden in onHttpEnd, which the listener gets after
        // success or failure alike.
        showLoadingDialog();
        EasyHttp.get(this)
                .api("/contest/listEvent?contestId=" + contestId)
                .request(new OnHttpListener<HttpBaseBean<List<SportsEventsBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<SportsEventsBean>> result) {
                        // A result that HttpUtils.isOK rejects leaves mList and the events panel
                        // as they were, with no message.
                        if (HttpUtils.isOK(result)) {
                            List<SportsEventsBean> data = result.getData();
                            // A null or empty list keeps the old rows in mList and only shows a
                            // toast.
                            if (data != null && !data.isEmpty()) {
                                mList.clear();
                                mList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast("暂无报名信息");
                            }
                            // Called even with null or empty data, so that case hides the
                            // signed-up panel.
                            showEventsView(data);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                        // Guards the refresh layout before it is told to stop refreshing.
                        if (layoutRefresh == null) return;
                        layoutRefresh.finishRefresh();
                    }
                });
    }

    /**
     * 赛事列表
     *
     * @param data 集合
     */
    private void showEventsView(List<SportsEventsBean> data) {
        if (data != null && !data.isEmpty()) {
            // Old rows are removed first, so each reload rebuilds the panel rather than adding to
            // it.
            binding.viewEvents.removeAllViews();
            for (SportsEventsBean bean : data) {
                // Only signed-up events get a row; for example, three events with one eventUserId
                // above 0 give one TextView reading "-" + event name + the serial number in
                // brackets.
                if (bean.getEventUserId() > 0) {
                    TextView textView = new TextView(this);
                    textView.setText("-" + bean.getEventName() + "（编号：" + bean.getSerialNum() + "）");
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    // Padding is in raw pixels, while the text size above is in sp.
                    textView.setPadding(0, 10, 0, 10);
                    binding.viewEvents.addView(textView);
                }
            }
            // The panel shows only when at least one row was added; otherwise it is GONE, like the
            // empty-data branch.
            if (binding.viewEvents.getChildCount() > 0) {
                binding.viewEventsBody.setVisibility(View.VISIBLE);
            } else binding.viewEventsBody.setVisibility(View.GONE);
        } else {
            binding.viewEventsBody.setVisibility(View.GONE);
        }
    }


    /**
     * 比赛项选择
     */
    private void singleSelected() {
        // Builds one RadioButton per fixed label and checks the first one by default.
        RadioGroup radioGroup = binding.radioGroup;
        // 创建RadioButton并设置ID
        String[] matchList = new String[]{"选项1", "选项2", "选项3", "选项4", "选项5", "选项6"};

        int defaultId = -1;
        for (int i = 0; i < matchList.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(matchList[i]);
            // 设置布局参数
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 16, 0, 16);
            radioButton.setLayoutParams(params);
            // Each button needs a unique id, because RadioGroup.check and findViewById in the
            // listener both work by id.
            radioButton.setId(View.generateViewId());
            // Keeps the first button's id so it can be checked after the listener is attached.
            if (i == 0) defaultId = radioButton.getId();
            // 添加到RadioGroup中
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d("checkedId: " + checkedId);
                // RadioGroup passes -1 when the selection is cleared, and findViewById would then
                // find no button.
                if (checkedId != -1) {
                    RadioButton radioButton = group.findViewById(checkedId);
                    LogUtil.d("选中了：" + radioButton.getText().toString());
                }
            }
        });
        // Running check after the listener is set means the listener also logs the default choice.
        if (defaultId != -1) radioGroup.check(defaultId);
    }

    /**
     * 比赛项目多选
     */
    private void moreSelected() {
        // A one-element array acts as a mutable counter shared by all the anonymous listeners,
        // since a captured local int cannot be changed.
        int[] selectedCount = {0};
        LinearLayout linearLayout = binding.checkboxContainer;
        // 创建CheckBox
        String[] matchList = new String[]{"选项1", "选项2", "选项3", "选项4", "选项5", "选项6"};
        for (String option : matchList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(option);

            // 设置布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 16, 0, 16);
            checkBox.setLayoutParams(layoutParams);

            // 设置选中状态监听器
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedCount[0]++;
                        // At most two boxes may stay checked: with two checked, a third raises the
                        // count to 3, then the box is unchecked and the count falls back to 2.
                        if (selectedCount[0] > 2) {
                            // The listener is detached while the box is unchecked in code, so the
                            // else branch does not also decrement; without this the count would
                            // fall to 1.
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(false);
                            buttonView.setOnCheckedChangeListener(this);
                            selectedCount[0]--;
                            Toast.makeText(MatchSignUpActivity.this, "最多只能选择两个选项", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        selectedCount[0]--;
                    }
                }
            });
            linearLayout.addView(checkBox);
        }
    }

    /**
     * Opens a non-cancelable bottom sheet for one event's car details and sends the sign-up when
     * all required fields are filled in.
     */
    public void editTimerInfoBottomDialog(SportsEventsBean eventsBean) {
        if (eventsBean == null) {
            ToastUtils.showToast("数据异常");
            return;
        }
        // Showing a dialog on an activity that is finishing or destroyed fails with a window token
        // error, so it returns early.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount03);
        View dialogView = View.inflate(this, R.layout.layout_edit_signup, null);
        dialog.setContentView(dialogView);
        // Back and outside taps do nothing; only the close icon or a completed submission
        // dismisses the sheet.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quaneza.viewutils.R.style.main_menu_animStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The sheet takes 85% of the screen height, e.g. a 2000 px screen gives 1700 px.
        layoutParams.height = (int) (PublicUtils.getScreenHeight(this) * 0.85);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.show();

        // The icon and the button below come from the dialog, which searches the same inflated
        // dialogView as the fields.
        ImageView ivClose = dialog.findViewById(R.id.iv_close);

        EditText etName = dialogView.findViewById(R.id.et_timer_name);
        EditText etChassis = dialogView.findViewById(R.id.et_timer_chassis);
        EditText etESC = dialogView.findViewById(R.id.et_timer_esc_info);
        EditText etMotor = dialogView.findViewById(R.id.et_timer_motor);
        EditText etServo = dialogView.findViewById(R.id.et_timer_servo);
        EditText etController = dialogView.findViewById(R.id.et_timer_controller);
        EditText etBattery = dialogView.findViewById(R.id.et_timer_battery);


        TextView btnBind = dialog.findViewById(R.id.btn_bind);
        btnBind.setText("报名");
        btnBind.setOnClickListener(v -> {
            Map<String, Object> param = new HashMap<>();
            // The ids come from the tapped bean, not from the activity's contestId field.
            param.put("eventId", eventsBean.getEventId());
            param.put("contestId", eventsBean.getContestId());

            String timerName = etName.getText().toString();
            // The counter name is optional and left out of the body when empty.
            if (!TextUtils.isEmpty(timerName)) param.put("counterName", timerName);

            String chassis = etChassis.getText().toString();
            // The required fields are checked in order: chassis, ESC, servo, motor, controller,
            // battery; the first empty one shows a toast and returns, leaving the sheet open with
            // its text kept.
            if (!TextUtils.isEmpty(chassis)) param.put("chassis", chassis);
            else {
                ToastUtils.showToast("请输入车架信息");
                return;
            }

            String esc = etESC.getText().toString();
            if (!TextUtils.isEmpty(esc)) param.put("escInfo", esc);
            else {
                ToastUtils.showToast("请输入电调信息");
                return;
            }

            String servo = etServo.getText().toString();
            if (!TextUtils.isEmpty(servo)) param.put("servo", servo);
            else {
                ToastUtils.showToast("请输入舵机信息");
                return;
            }

            String motor = etMotor.getText().toString();
            if (!TextUtils.isEmpty(motor)) param.put("motor", motor);
            else {
                ToastUtils.showToast("请输入电机信息");
                return;
            }

            String controller = etController.getText().toString();
            if (!TextUtils.isEmpty(controller)) param.put("controller", controller);
            else {
                ToastUtils.showToast("请输入遥控器信息");
                return;
            }

            String battery = etBattery.getText().toString();
            if (!TextUtils.isEmpty(battery)) param.put("battery", battery);
            else {
                ToastUtils.showToast("请输入电池信息");
                return;
            }

            // The sheet closes as soon as the request is sent, without waiting for the reply;
            // success or failure is reported only by toast.
            signUpMatch(param);
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    private void signUpMatch(Map<String, Object> param) {
        // Guards against a null or empty map.
        if (param == null || param.isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }

        /** 报名赛事 */
        EasyHttp.post(this)
                .api("/contest/signup")
                .body(new JsonRequestBody(param))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        // The loading dialog opens when the request starts and onHttpEnd closes
                        // it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            ToastUtils.showToast("报名成功");
                            // A successful sign-up reloads the list, so the row state and the
                            // signed-up panel show the new server data.
                            initData();
                        } else {
                            // A rejected response shows the server's own message.
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("报名失败");
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Sends the cancel request for the confirmed event and reloads the list on success.
     */
    private void cancelSignUp(SportsEventsBean eventsBean) {
        if (eventsBean == null) {
            ToastUtils.showToast("参数错误");
            return;
        }
        // The body holds only eventId and contestId, the same two keys signUpMatch starts with,
        // with none of the car fields.
        Map<String, Object> param = new HashMap<>();
        param.put("eventId", eventsBean.getEventId());
        param.put("contestId", eventsBean.getContestId());
        /** 取消报名 */
        EasyHttp.post(this)
                .api("/contest/signup")
                .body(new JsonRequestBody(param))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            ToastUtils.showToast("取消报名成功");
                            // As with sign-up, a successful cancel reloads the list, so the event
                            // drops out of the signed-up panel.
                            initData();
                        } else {
                            // A rejected cancel shows the server's message and leaves the list as
                            // it was.
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("取消报名失败");
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }
}
