/*
 * Runs the balance top-up. It shows the cached balance, loads preset amounts from
 * /customer/listRecharge into a three-column grid, and lets the user pick one or type another
 * amount. Pay checks the amount, opens MemberActivity's pay sheet, then posts /customer/recharge
 * and hands the returned data to the WeChat or Alipay SDK. Results come back both through the
 * receiver callbacks and through MessageEvents, and a success refreshes the balance from the
 * server.
 */
package com.wellatra.rccar.activity.pay;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.ActivityInvestmentBinding;
import com.wellatra.rccar.fragment.mallui.MallSubmitFragment;
import com.wellatra.threesdk.PayHelper;
import com.wellatra.threesdk.receiver.WxPayResultReceiver;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额充值：选择金额或输入其他金额，微信/支付宝支付（与会员购买相同的支付面板）
 */
public class InvestmentActivity extends BaseActivity implements WxPayResultReceiver.WxPayFinishInterface {
    /**
     * Preset amounts in yuan, empty until the list request succeeds; currPosition indexes into it.
     */
    private final List<Integer> amountList = new ArrayList<>();
    private ActivityInvestmentBinding binding;
    private WxPayResultReceiver wxPayReceiver;
    // 选中的金额位置，-1 表示使用其他金额
    private int currPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityInvestmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        wxPayReceiver = new WxPayResultReceiver(this);
        // One receiver is registered for the success, failure and cancel actions; the single
        // unregisterReceiver in onDestroy removes all three filters.
        ContextCompat.registerReceiver(this, wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_SUCCESS), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_FAILED), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, wxPayReceiver, new IntentFilter(WxPayResultReceiver.ACTION_WX_PAY_CANCEL), ContextCompat.RECEIVER_NOT_EXPORTED);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setHeader("充值");
        showAmount();
        binding.investmentRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.investmentRv.setAdapter(new AmountAdapter());
        // Tapping the field's layout and focusing the field both switch to the typed amount, so
        // the grid loses its highlight.
        binding.otherAmountLayout.setOnClickListener(v -> selectPosition(-1));
        binding.otherAmountEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) selectPosition(-1);
        });
        binding.tvCoustomer.setOnClickListener(v -> DialogUtils.showCustomerService(this));
        binding.payBtn.setOnClickListener(v -> {
            // Checked before the sheet opens: with the default position 0 and no list loaded yet,
            // the amount is 0 and the user is asked to choose.
            if (getPayAmount() <= 0) {
                ToastUtils.showToast("请选择或输入充值金额");
                return;
            }
            // The sheet reports the chosen pay type and itself, so recharge can dismiss it.
            MemberActivity.paySheet(this, (payType, dialog) -> recharge(payType, (Dialog) dialog));
        });
        EasyHttp.get(this).api("/customer/listRecharge").request(new OnHttpListener<HttpBaseBean<List<Integer>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<List<Integer>> result) {
                // A failed or empty answer leaves the grid as it was; a success replaces the whole
                // list.
                if (HttpUtils.isOK(result) && result.getData() != null) {
                    amountList.clear();
                    amountList.addAll(result.getData());
                    binding.investmentRv.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }

    private void showAmount() {
        // Shows nothing until a user is cached; paySuccess later replaces it with the server's
        // balance.
        if (AppUserConst.getInstance().getUser() != null) {
            binding.tvAmount.setText(String.valueOf(AppUserConst.getInstance().getUser().getAmount()));
        }
    }

    private void selectPosition(int position) {
        currPosition = position;
        binding.otherAmountLayout.setSelected(position == -1);
        // Rebinds every cell so the old selection loses its selected state.
        binding.investmentRv.getAdapter().notifyDataSetChanged();
    }

    // 当前充值金额（元），无效时为 0
    private int getPayAmount() {
        if (currPosition >= 0) {
            // A position past the end of the list, as before the list loads, counts as no amount.
            return currPosition < amountList.size() ? amountList.get(currPosition) : 0;
        }
        String text = binding.otherAmountEt.getText().toString().trim();
        try {
            // Text that is not an int, including one too large for int such as 9999999999, gives
            // 0; a negative number passes through, and the pay button rejects it.
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * payType 与会员购买相同：1 微信，2 支付宝
     */
    private void recharge(int payType, Dialog dialog) {
        Map<String, String> map = new HashMap<>();
        // The amount is read again here rather than passed on from the pay button's check.
        map.put("amount", String.valueOf(getPayAmount()));
        map.put("payMethod", String.valueOf(payType));
        EasyHttp.post(this).api("/customer/recharge").body(new JsonRequestBody(map)).request(new OnHttpListener<HttpBaseBean<MallSubmitFragment.PayResult>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<MallSubmitFragment.PayResult> result) {
                if (!HttpUtils.isOK(result)) {
                    ToastUtils.showToast(result.getMsg());
                    return;
                }
                // Pay types other than 1 and 2 do nothing after the order is created.
                if (payType == 1) {
                    PayHelper.getInstance().wxPay(InvestmentActivity.this, result.getData().getPayMap());
                } else if (payType == 2) {
                    PayHelper.getInstance().aliPay(InvestmentActivity.this, result.getData().getOrderStr());
                }
            }

            @Override
            public void onHttpStart(IRequestApi api) {
                showLoadingDialog();
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                hideLoadingDialog();
                // The sheet closes when the request ends, whether or not the order was created.
                dialog.dismiss();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
            }
        });
    }

    private class AmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = PublicUtils.dip2px(parent.getContext(), 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(com.quaneza.viewutils.R.drawable.bg_999_boder_r10);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(amountList.get(position) + "元");
            textView.setSelected(position == currPosition);
            // Reads the position at click time rather than capturing the bound one, so a click
            // stays correct after the list changes.
            textView.setOnClickListener(v -> selectPosition(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return amountList.size();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Type -984 takes the same path as a WeChat success; -973 and -972 only show the failure
        // message.
        if (messageEvent != null && messageEvent.getType() == -984) {
            paySuccess();
        } else if (messageEvent != null && (messageEvent.getType() == -973 || messageEvent.getType() == -972)) {
            ToastUtils.showToast("支付失败");
        }
    }

    @Override
    public void paySuccess() {
        // the callback runs before the user is stored: the new balance is the one it hands over
        HttpUtils.getUserInfo((bean, handler) -> {
            // Other handler values leave the shown balance unchanged.
            if (handler == 1) binding.tvAmount.setText(String.valueOf(((LoginUser) bean.getData()).getAmount()));
        });
    }

    @Override
    public void orderCancel() {
        ToastUtils.showToast("支付失败");
    }

    @Override
    public void orderFailed() {
        ToastUtils.showToast("支付失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPayReceiver);
    }
}
