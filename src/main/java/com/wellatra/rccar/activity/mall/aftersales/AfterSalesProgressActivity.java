/*
 * Shows the progress of the after-sales refund request for one order, and lets the user ask for
 * platform intervention, cancel the request, add evidence, or enter a return waybill number.
 * initView reads the order id and a JSON order from the launching Intent, fills the header and
 * wires the buttons. onResume then reloads the refund records every time the screen becomes
 * visible. Those records live in resultData, which the adapter, the history button and
 * platformAccess all read. When the server returns no records, setProgressRefund fills the same
 * list with local placeholder steps chosen by the order's cancel status. The three POST actions
 * share one endpoint and differ only in state and remark.
 */
package com.wellatra.rccar.activity.mall.aftersales;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.mall.adapter.RefundAdapter;
import com.wellatra.rccar.activity.mall.bean.AfterSalesBean;
import com.wellatra.rccar.databinding.ActivityAfterSalesProgressBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Depends on the base class calling onMessageEvent for posted MessageEvents, which is how the
 * waybill dialog gets opened.
 */
public class AfterSalesProgressActivity extends BaseActivity {
    private ActivityAfterSalesProgressBinding binding;

    /**
     * Read from the "orderId" extra with a default of -1. A missing or non-positive value closes
     * the screen, so the rest of the code works with a positive id.
     */
    private int orderId;

    private RefundAdapter refundAdapter;
    /**
     * Backs the RecyclerView and is final, so it is cleared and refilled in place rather than
     * replaced. Each change is followed by notifyDataSetChanged in setProgressRefund.
     */
    private final List<AfterSalesBean> resultData = new ArrayList<>();
    /**
     * Parsed from the "ORDER" extra. initView closes the screen when parsing yields null, so later
     * handlers use it without null checks.
     */
    private OrderInfoBean orderInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置沉浸式状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        //设置状态栏字体颜色为深色
        StatusBarUtil.setDarkMode(this);

        binding = ActivityAfterSalesProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run after setContentView, because initView reads views through binding.
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setHeader("售后进度");

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        orderId = intent.getIntExtra("orderId", -1);
        // Extras come in a fixed order: a bad id finishes before the order JSON is even read.
        if (orderId <= 0) {
            finish();
            return;
        }
        String order = intent.getStringExtra("ORDER");
        LogUtil.d("orderInfo", order);
        // If the JSON is absent or does not parse to an object, the null check below closes the
        // screen.
        orderInfoBean = GsonUtil.fromJson(order, OrderInfoBean.class);
        if (orderInfoBean == null) {
            finish();
            return;
        }
        LogUtil.e("orderInfoBean", orderInfoBean.getStatus(), orderInfoBean.getCancelStatus());

        //平台介入
        binding.btnPlatformAccess.setOnClickListener(v -> DialogUtils.showDefaultDialog(this,
                "确认申请平台介入？", (dialog, which) -> platformAccess()));

        //取消售后
        binding.btnApplyCancel.setOnClickListener(v -> DialogUtils.showDefaultDialog(this,
                "取消之后无法再次发起，确认取消售后服务？", (dialog, which) -> cancelApply()));

        //补充凭证
        binding.btnApplySupplement.setOnClickListener(v -> {
            // Forwards the same order JSON tagged as SUPPLEMENT. When the user comes back,
            // onResume refetches the records, so any new evidence shows up.
            Intent intent1 = new Intent(this, GoodsReturnActivity.class);
            intent1.putExtra("ORDER", GsonUtil.toJson(orderInfoBean));
            intent1.putExtra("ORDER_TYPE", "SUPPLEMENT");
            startActivity(intent1);
        });


        //列表初始化
        RecyclerView rvRefund = binding.rvRefund;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRefund.setLayoutManager(linearLayoutManager);
        refundAdapter = new RefundAdapter(resultData);
        rvRefund.setAdapter(refundAdapter);

        //填充数据
        String payServiceNo = orderInfoBean.getPayServiceNo();
        // The order number is built from the first six characters of payServiceNo plus the id. For
        // example, "ABCDEF9" with id 42 gives "#ORDABCDEF-42". An empty or shorter value falls
        // back to the fixed prefix with the same id.
        if (TextUtils.isEmpty(payServiceNo) || payServiceNo.length() < 6) {
            binding.tvOrderNum.setText("#ORD02b148-" + orderId);
        } else {
            String str = payServiceNo.substring(0, 6);
            String orderNo = "#ORD" + str + "-" + orderId;
            binding.tvOrderNum.setText(orderNo);
        }


        // This is only an initial value. setProgressRefund overwrites it with the first server
        // record's createTime once real records arrive.
        String applyTime = orderInfoBean.getApplyTime();
        if (applyTime != null) {
            binding.tvApplyTime.setText("申请时间：" + applyTime);
        } else {
            String orderPayTime = SystemUtils.stringTimeFormat(orderInfoBean.getPayTime());
            binding.tvApplyTime.setText("申请时间：" + orderPayTime);
        }
        ImageUtils.setImage(this, orderInfoBean.getFilePath(), binding.ivProduct);
        SystemUtils.viewSetText(binding.tvProductName, orderInfoBean.getGoodsName());
        SystemUtils.viewSetText(binding.tvProductSpec, orderInfoBean.getPatternName());
        SystemUtils.viewSetText(binding.tvProductQuantity, "数量：" + orderInfoBean.getBuyNum());
        SystemUtils.viewSetText(binding.tvProductPrice, "¥" + orderInfoBean.getPriceNum());

        // Only cancel status -5 counts as finished; every other value, including -4, shows the
        // in-progress label.
        if (orderInfoBean.getCancelStatus() == -5) {
            binding.tvStatus.setText("已完成");
        } else {
            binding.tvStatus.setText("处理中");
        }

        //隐藏底部按钮
        if (orderInfoBean.getCancelStatus() == -5 || orderInfoBean.getCancelStatus() == -4) {
            binding.viewBottomBtn.setVisibility(View.GONE);
        }

        //查看协商历史
        binding.viewHistory.setOnClickListener(v -> {
            LogUtil.e("orderInfoBean", orderInfoBean.getCancelStatus(), resultData.size());
            // Placeholder rows make resultData non-empty while the adapter is flagged empty.
            // Checking both means placeholder steps alone still show the "no history" toast
            // instead of opening the history screen.
            if (resultData.isEmpty() || refundAdapter.isEmpty()) {
                ToastUtils.showToast("暂无协商历史");
                return;
            }
            Intent intent1 = new Intent(this, AfterSalesHistoryActivity.class);
            intent1.putExtra("ORDER_HISTORY", GsonUtil.toJson(resultData));
            intent1.putExtra("ORDER_ID", orderId);
            intent1.putExtra("ORDER_STATUS", orderInfoBean.getCancelStatus());
            startActivity(intent1);
        });
        // Tapping any row behaves exactly like tapping the history view, whatever the position.
        refundAdapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                binding.viewHistory.performClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first load happens here rather than in initView, and it repeats after returning from
        // the supplement or history screens.
        getOrderData();
    }

    //平台介入
    private void platformAccess() {
        // Only the most recent record is checked. If its state is already 5 (an intervention
        // request), the user gets a toast and no second request is sent.
        AfterSalesBean lastItem = resultData.isEmpty() ? null : resultData.get(resultData.size() - 1);
        if (lastItem != null && lastItem.getState() == 5) {
            ToastUtils.showToast("已申请平台介入，请耐心等待处理");
            return;
        }
        // The amount sent is the order price, and state 5 marks the escalation. On success the
        // records reload so the new entry becomes the last item.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("applyNum", orderInfoBean.getPriceNum());
        paramsMap.put("remark", "申请平台介入");
        paramsMap.put("state", 5);
        EasyHttp.post(this)
                .api("/goods/applyRefund")
                .body(new JsonRequestBody(paramsMap))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                        if (HttpUtils.isOK(httpBaseBean)) {
                            ToastUtils.showToast("已申请平台介入，请耐心等待处理");
                            getOrderData();
                        } else {
                            ToastUtils.showToast(httpBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }

    //取消申请
    private void cancelApply() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("applyNum", orderInfoBean.getPriceNum());
        paramsMap.put("remark", "取消售后申请");
        // State -5 marks the cancellation. On success the screen finishes instead of reloading,
        // because the dialog text says the request cannot be raised again.
        paramsMap.put("state", -5);
        EasyHttp.post(this)
                .api("/goods/applyRefund")
                .body(new JsonRequestBody(paramsMap))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                        if (HttpUtils.isOK(httpBaseBean)) {
                            ToastUtils.showToast("已取消售后申请");
                            finish();
                        } else {
                            ToastUtils.showToast(httpBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }

    private void getOrderData() {
        // The order id goes in the query string, and EasyHttp's delay(300) postpones the request
        // by 300 ms. A non-OK response only shows the server message and leaves the list
        // unchanged.
        EasyHttp.get(this)
                .api("/goods/getRefundRecord?orderId=" + orderId)
                .delay(300)
                .request(new OnHttpListener<HttpBaseBean<List<AfterSalesBean>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<List<AfterSalesBean>> httpBaseBean) {
                        if (HttpUtils.isOK(httpBaseBean)) {
                            List<AfterSalesBean> httpResult = httpBaseBean.getData();
                            // An empty or null result keeps real records resultData already holds
                            // rather than clearing them, but earlier placeholder rows are dropped.
                            // setProgressRefund still runs so the list reflects the current state.
                            if (httpResult != null && !httpResult.isEmpty()) {
                                resultData.clear();
                                resultData.addAll(httpResult);
                            } else if (refundAdapter.isEmpty()) {
                                resultData.clear();
                            }
                            setProgressRefund();
                        } else {
                            ToastUtils.showToast(httpBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    private void setProgressRefund() {
        // With real records: clear the empty flag, show the first record's time as the apply time,
        // and scroll to the newest record at the end.
        if (!resultData.isEmpty()) {
            refundAdapter.setEmpty(false);
            AfterSalesBean first = resultData.get(0);
            binding.tvApplyTime.setText("申请时间：" + first.getCreateTime());
            binding.rvRefund.smoothScrollToPosition(resultData.size() - 1);
        } else {
            // Placeholders are only added when the list is empty, so repeated calls never
            // duplicate them. The empty flag lets the next getOrderData drop them before it
            // rebuilds the list.
            refundAdapter.setEmpty(true);
            final int cancelStatus = orderInfoBean.getCancelStatus();

            // The thresholds add up as follows. A status of -3 gives two steps, -4 gives four, and
            // -5 gives five. Any status above -3 adds nothing, so the list stays empty.
            if (cancelStatus <= -3) {
                AfterSalesBean first = new AfterSalesBean();
                first.setUserName("售后申请");
                first.setRemark("我们已收到您的申请");
                first.setCreateTime("");
                resultData.add(first);

                AfterSalesBean second = new AfterSalesBean();
                second.setUserName("商家处理中");
                second.setRemark("客服正在审核您的申请");
                second.setCreateTime("预计24小时内完成审核");
                resultData.add(second);
            }

            if (cancelStatus <= -4) {
                AfterSalesBean third = new AfterSalesBean();
                third.setUserName("审核通过");
                third.setRemark("您的退款申请已通过审核");
                third.setCreateTime("");
                resultData.add(third);

                AfterSalesBean fourth = new AfterSalesBean();
                fourth.setUserName("退费完成");
                fourth.setRemark("退款将原路返回您的支付账户");
                fourth.setCreateTime("到账时间通常1-3个工作日");
                resultData.add(fourth);
            }

            // The final step is added only for exactly -5, even though the -4 block above also
            // runs for lower values.
            if (cancelStatus == -5) {
                AfterSalesBean five = new AfterSalesBean();
                five.setUserName("服务完成");
                five.setRemark("退款已原路返回您的支付账户");
                five.setCreateTime("");
                resultData.add(five);
            }
        }
        // Runs after both branches, so both server data and placeholders reach the list.
        refundAdapter.notifyDataSetChanged();
    }

    //弹出填写运单号的弹框
    private void showDialogEditWaybillNumber() {
        // The window is 90% of the screen width. Because the dialog is not cancelable, back
        // presses and outside taps do not close it; only the close, cancel and confirm buttons
        // dismiss it.
        Dialog dialog = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        dialog.setContentView(View.inflate(this, com.quaneza.viewutils.R.layout.layout_edit_waybill_number, null));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (PublicUtils.getScreenWidth(this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(false);
        dialog.show();

        dialog.findViewById(com.quaneza.viewutils.R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(com.quaneza.viewutils.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(com.quaneza.viewutils.R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = dialog.findViewById(com.quaneza.viewutils.R.id.et_waybill_number);
                String waybillNumber = editText.getText().toString().trim();
                // The input is trimmed, so blank or whitespace-only input keeps the dialog open
                // with a prompt.
                if (TextUtils.isEmpty(waybillNumber)) {
                    ToastUtils.showToast("请输入快递单号");
                    return;
                }

                // The upload starts before the dialog is dismissed, and its reply arrives later
                // through the listener. A failed upload therefore shows a toast after the dialog
                // is already gone.
                editWaybillNumber(waybillNumber);
                dialog.dismiss();
            }
        });
    }

    //将填写的运单号上传
    private void editWaybillNumber(String number) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("applyNum", orderInfoBean.getPriceNum());
        paramsMap.put("remark", number);
        // State 4 marks a waybill submission, and the remark field carries the trimmed number. On
        // success the records reload so the new entry appears.
        paramsMap.put("state", 4);
        EasyHttp.post(this)
                .api("/goods/applyRefund")
                .body(new JsonRequestBody(paramsMap))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                        if (HttpUtils.isOK(httpBaseBean)) {
                            ToastUtils.showToast("已更新快递单号");
                            getOrderData();
                        } else {
                            ToastUtils.showToast(httpBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        //请求填写运单号的事件
        if (event.getType() == MessageEvent.MSG_ORDER_REFUND) {
            showDialogEditWaybillNumber();
        }
    }
}
