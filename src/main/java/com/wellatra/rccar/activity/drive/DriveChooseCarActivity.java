/*
 * Lists remote-driven cars of one kind, lets the user start driving a free car or queue for a busy
 * one, and reacts to queue and login events. The CARS_TYPE extra sets carsType, which picks the
 * endpoint and numeric type for the list request; every fetch asks for page 1, and load-more only
 * grows pageSize by msgCount, so each response replaces mlist as a whole. Choosing a free car goes
 * through goToDriveActivity, which checks remaining minutes, decrypts device data and opens
 * VideoStreamActivity. Queueing goes through joinLine, whose top notice cancels the queue when
 * dismissed unless a DRIVE_QUEUE_START event has set isShowQueue first.
 */
package com.wellatra.rccar.activity.drive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.notification.TopNotificationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.drive.control.VideoStreamActivity;
import com.wellatra.rccar.activity.pay.InvestmentActivity;
import com.wellatra.rccar.adapter.DriveChooseCarRecyclerAdapter;
import com.wellatra.rccar.bean.ChooseCars;
import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.rccar.bean.DriveParamBean;
import com.wellatra.rccar.databinding.ActivityDriveChooseCarBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.RSATools;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 【驾驶】--【驾驶和排队】
 */
public class DriveChooseCarActivity extends BaseActivity {

    private ActivityDriveChooseCarBinding binding;
    // 显示列表的控件
    private RecyclerView recyclerView;
    // 分页组件
    private SmartRefreshLayout layoutRefresh;
    //车辆类型，短卡车、攀爬车、大脚车
    private String carsType = "遥控汽车";
    //车辆列表
    private List<ChooseCars> mlist = new ArrayList<>();
    //请求的长度数量
    private final int msgCount = 15;
    //当前需要的数量
    private int pageSize = 15;
    /**
     * Holds the notice from the latest successful joinLine; the queue-ready event hides it.
     */
    private TopNotificationView topNotificationView;
    /**
     * True while a queue-ready dialog has been raised: it stops the notice's dismissal from
     * cancelling the queue and blocks a second ready dialog until joinLine clears it.
     */
    private boolean isShowQueue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.wellatra.rccar.R.layout.activity_drive_choose_car);

        //状态栏设置
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
        StatusBarUtil.setDarkMode(this);

        binding = ActivityDriveChooseCarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        //获取传递的数据，车辆驾驶类型
        Intent intent = getIntent();
        // Without the extra, carsType keeps its default, which matches none of the three names, so
        // loadMainData requests type 1.
        if(intent != null) {
            String type = intent.getStringExtra("CARS_TYPE");
            if(type != null) {
                carsType = type;
            }
        }

        // The fallback header appears only when the extra is an empty string.
        setHeader(TextUtils.isEmpty(carsType) ? "选车" : carsType);
        LogUtil.d("carsType = " + carsType);
        recyclerView = binding.driveChooseRv;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DriveChooseCarRecyclerAdapter chooseCarAdapter = new DriveChooseCarRecyclerAdapter(this, mlist, carsType);
        recyclerView.setAdapter(chooseCarAdapter);
        chooseCarAdapter.addListener((type, object) -> {
            ChooseCars cars = (ChooseCars)object;
            // A null item is treated the same as a car that is in use.
            if(cars == null) {
                ToastUtils.showToast("车辆驾驶中，请选用其他车辆或等待");
                return;
            }
            //设备离线状态
            if(cars.getStatus() == 0) {
                ToastUtils.showToast("设备已离线，无法驾驶");
                return;
            }

            // driveStatus 0 means free and leads to a confirm dialog, a positive value leads to a
            // queue prompt, and a negative value is refused with the in-use toast.
            if(cars.getDriveStatus() >= 0) {
                //未使用
                if(cars.getDriveStatus() == 0) {
                    DialogUtils.showDefaultDialog(this, "是否确认驾驶？", "确定", "取消", (type1, object1) -> {
                        // Only callback type 0 starts the drive request; other callbacks do
                        // nothing.
                        if(type1 == 0) {
                            //进入驾驶
                            goToDriveActivity(cars.getCarId());
                        }
                    });
                } else {
                    //排队状态中
                    StringBuilder stringBuilder = new StringBuilder("车辆正在驾驶中，是否加入排队？");
                    // The shown queue length is driveStatus minus one and is appended only above
                    // 1: driveStatus 3 adds "当前排队人数：2", while driveStatus 1 adds nothing.
                    if(cars.getDriveStatus() > 1) {
                        stringBuilder.append("\n当前排队人数：").append(cars.getDriveStatus() - 1);
                    }
                    DialogUtils.showDefaultDialog(this, stringBuilder.toString(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(int type, Object obj) {
                            //加入排队
                            joinLine(cars.getCarId());
                        }
                    });
                }
            } else {
                ToastUtils.showToast("车辆驾驶中，请选用其他车辆或等待");
            }
        });

        layoutRefresh = binding.layoutRefresh;
        layoutRefresh.setEnableRefresh(true);
        //上拉加载更多
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
        //刷新
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting before a pull-to-refresh shrinks the list back: after two load-mores
            // pageSize is 45, and a refresh requests 15 again.
            pageSize = msgCount;
            loadMainData();
        });
        //请求主页数据
        loadMainData();
    }

    /**
     * 加载首页内容
     */
    private void loadMainData() {
        // Any carsType other than the three names, including the default and the garage title,
        // keeps type 1; the garage title uses its own endpoint, which ignores type and pageSize.
        int type = 1;
        //短卡车
        if("短卡车".equals(carsType)) {
            type = 1;
        } else if("攀爬车".equals(carsType)) {
            //攀爬车
            type = 2;
        } else if("大脚车".equals(carsType)) {
            //大脚车
            type = 3;
        }

        //主页信息获取
        GetRequest getRequest = EasyHttp.get(this).api("我的车库".equals(carsType) ? "/drive/listMyCar" // MyCarsHomeActivity
                : "/drive/listCarByType?pageNum=1&pageSize=" + pageSize + "&type=" + type);
        getRequest.request(new OnHttpListener<HttpBaseBean<List<ChooseCars>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<ChooseCars>> httpBean) {
                // Only an OK response with non-null data replaces mlist; null data keeps the
                // previous list on screen.
                if(HttpUtils.isOK(httpBean)) {
                    //成功
                    if(null != httpBean.getData()) {
                        mlist.clear();
                        mlist.addAll(httpBean.getData());
                    }
                } else if (RefreshState.Loading == layoutRefresh.getState()) {
                    // A failed load-more gives back its extra size first.
                    pageSize -= msgCount;
                }
                //刷新数据
                ((DriveChooseCarRecyclerAdapter)recyclerView.getAdapter()).notifyDataSetChanged();
                //空视图显示
                emptyViewShow();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // The Loading check tells a failed load-more apart from a refresh only while
                // finishLoad has not yet run, so pageSize returns to what is actually shown.
                if (RefreshState.Loading == layoutRefresh.getState()) pageSize -= msgCount;
                //空视图显示
                emptyViewShow();
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                // Stopping the refresh or load-more animation here covers success and failure
                // alike.
                OnHttpListener.super.onHttpEnd(api);
                //关闭进度
                hideLoadingDialog();
                //停止刷新动画
                finishLoad();
            }

            // Worked case: with pageSize 30, a reply of 22 cars is short of the request, so
            // load-more is switched off; a reply of exactly 30 re-enables it.
            private void emptyViewShow() {
                if(mlist.size() < pageSize) {
                    //不满足滑动，禁掉上拉加载
                    layoutRefresh.setNoMoreData(true);
                } else {
                    layoutRefresh.resetNoMoreData();
                }
                if(mlist.isEmpty()) {
                    //列表为空，显示空页面
                    binding.viewEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    binding.viewEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //加载更多
    private void loadMoreData() {
        // Each load-more re-fetches everything from page 1 with a larger size: 15 becomes 30, so
        // the request asks for pageNum=1&pageSize=30.
        pageSize += msgCount;
        loadMainData();
    }

    /**
     * 停止刷新
     */
    private void finishLoad(){
        // The state check decides which animation to end; in any other state nothing is stopped.
        if(layoutRefresh != null) {
            if (RefreshState.Refreshing == layoutRefresh.getState()) {
                layoutRefresh.finishRefresh();
            } else if(RefreshState.Loading == layoutRefresh.getState()) {
                layoutRefresh.finishLoadMore();
            }
        }
    }

    //点击列表进入驾驶页面，请求参数
    private void goToDriveActivity(int carId) {
        //同步在线参数
        EasyHttp.get(this).api("/drive/getCarVideoInfo?carId=" + carId + "&version=" + PublicUtils.getAppVersion(this)).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean bean) {
                if(HttpUtils.isOK(bean)) {
                    //成功
                    try {
                        DriveParamBean driveParam = bean.getDriveParam();
                        // A null driveParam on an OK reply ends the flow with no navigation and no
                        // message.
                        if(driveParam != null) {
                            //余额，为0，返回
                            int totalNum = driveParam.getTotalNum();
                            LogUtil.d("totalNum = " + totalNum);
                            // Zero or fewer minutes leads to the recharge prompt; 1 to 9 minutes
                            // shows a warning and still continues, so totalNum 7 shows
                            // "您的驾驶时长剩余7分钟" and then opens the stream.
                            if(totalNum <= 0) {
                                //余额不足
                                goToInvestment();
                                return;
                            }
                            if(totalNum < 10) {
                                ToastUtils.showToastLong("您的驾驶时长剩余" + totalNum + "分钟");
                            }

                            //解密设备信息
                            DIDBean didBean = GsonUtil.fromJson(RSATools.decryptText(String.valueOf(bean.getData())), DIDBean.class);
                            // The payload is the response data turned into a string, RSA-decrypted
                            // and parsed as JSON; if parsing yields null this call throws, and the
                            // catch below shows the 车辆信息异常 toast.
                            didBean.setCarId(carId);
                            //进入驾驶页面
                            Intent intent = new Intent();
                            // Device data and drive parameters travel to VideoStreamActivity as
                            // JSON strings, and GOTO_TYPE marks this screen as the caller.
                            intent.putExtra("DID", GsonUtil.toJson(didBean));
                            intent.putExtra("OPEN_LIVE", "OPEN_LIVE");
                            intent.putExtra("GOTO_TYPE", "DriveChooseCar");
                            intent.putExtra("DRIVE_PARAM", GsonUtil.toJson(driveParam));
                            intent.setClass(DriveChooseCarActivity.this, VideoStreamActivity.class);
                            SkipHelper.getInstance().skip(DriveChooseCarActivity.this, intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("车辆信息异常");
                        LogUtil.d(e.getLocalizedMessage());
                    }
                } else {
                    String msg = bean.getMsg();
                    // Code 300 offers to join the queue for the same car, code 400 leads to the
                    // recharge prompt, and any other failure code shows the server message.
                    if(bean.getCode() == 300) {
                        //队列
                        DialogUtils.showDefaultDialog(DriveChooseCarActivity.this, msg, new OnItemClickListener() {
                            @Override
                            public void onItemClick(int type, Object object) {
                                joinLine(carId);
                            }
                        });
                    } else if(bean.getCode() == 400) {
                        goToInvestment();
                    } else {
                        ToastUtils.showToast(msg);
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("获取失败");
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

    /**
     * 跳转到充值界面
     */
    private void goToInvestment() {
        // Only callback type 0 opens InvestmentActivity; any other choice just closes the dialog.
        DialogUtils.showDefaultDialog(DriveChooseCarActivity.this, "您的驾驶时长不足，是否前往充值", "去充值", "取消", (type, object) -> {
            if(type == 0) {
                //去充值页面
                SkipHelper.getInstance().skip(DriveChooseCarActivity.this,InvestmentActivity.class);
            }
        });
    }

    //加入排队请求
    private void joinLine(int carId) {
        //加入排队，请求数据，然后显示通知
        isShowQueue = false; //初始值
        // isShowQueue is cleared before the request so that dismissing the new notice cancels the
        // queue again.
        EasyHttp.get(this).api("/drive/joinToList?carId=" + carId).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean httpBean) {
                if(HttpUtils.isOK(httpBean)) {
                    //加入排队成功，通知更新
                    ViewGroup contentView = findViewById(android.R.id.content);
                    // The notice is attached to the activity's content root, so it overlays this
                    // screen.
                    topNotificationView = new TopNotificationView(contentView);
                    topNotificationView.show("正在排队，请耐心等待", 600 * 1000, com.quaneza.viewutils.R.drawable.logo_144);
                    // Any dismissal while isShowQueue is false removes the user from the queue;
                    // the queue-ready handler sets the flag before hiding the notice so that its
                    // own hide keeps the place.
                    topNotificationView.setOnDismissListener(() -> {
                        if(!isShowQueue) {
                            //排队通知关闭，取消排队
                            cancleQueue(carId);
                        }
                    });
                } else {
                    //加入排队失败
                    ToastUtils.showToast(httpBean.getMsg());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("加入排队失败");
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

    //取消排队
    private void cancleQueue(int carId) {
        // The request is bound to the application lifecycle instead of this activity, so it is not
        // tied to this screen's lifecycle and can run from a dismiss callback.
        EasyHttp.get(ApplicationLifecycle.getInstance()).api("/drive/removeFromQueue?carId=" + carId).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean httpBean) {
                if(HttpUtils.isOK(httpBean)) {
                    ToastUtils.showToast("取消排队成功");
                } else {
                    ToastUtils.showToast(httpBean.getMsg());
                }
            }

            // Failure is silent; the user gets no message when cancelling the queue fails.
            @Override
            public void onHttpFail(Throwable throwable) {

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

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if(event != null) {
            //刷新列表
            if(event.getType() == MessageEvent.LOGIN_SUCCESS) {
                // After a login the list is fetched again with the current pageSize.
                loadMainData();
            } else if(event.getType() == MessageEvent.LOGIN_CANCEL) {
                //关闭页面
                finish();
            } else if(event.getType() == MessageEvent.DRIVE_QUEUE_START) {
                //排队到号，弹窗选择是否驾驶
                int carId = event.getCount();
                // The car id comes from the event's count field; zero or negative ids are ignored.
                if(carId <= 0) {
                    return;
                }
                // Only the first queue-ready event after a joinLine raises a dialog; later ones
                // are dropped until the next joinLine.
                if(!isShowQueue) {
                    String msg = event.getMessage();
                    // With carId 5 and an empty message the text reads "5号车辆已准备好，是否开始驾驶？"; a
                    // server message replaces the question after the comma.
                    msg = TextUtils.isEmpty(msg) ? carId + "号车辆已准备好，是否开始驾驶？" : carId + "号车辆已准备好，" + msg;
                    // The flag must be set before hide so that the notice's dismiss listener does
                    // not cancel the queue.
                    isShowQueue = true;
                    if(topNotificationView != null) {
                        topNotificationView.hide();
                    }
                    // The dialog offers no cancel-free exit: type 0 starts driving and any other
                    // callback leaves the queue.
                    DialogUtils.showDefaultDialogNoCancel(DriveChooseCarActivity.this, msg, (type, object) -> {
                        if(type == 0) {
                            goToDriveActivity(carId);
                        } else {
                            cancleQueue(carId);
                        }
                    });
                }
            }
        }
    }
}
