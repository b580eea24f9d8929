/*
 * Shows the balance and the withdrawable amount, links Alipay or WeChat payout accounts, and
 * submits withdrawal requests. initView wires the buttons and calls initGetCashAmount, which fills
 * the cashAmount, payType and limit fields that every click handler and dialog reads. Alipay
 * linking fetches an auth string, runs AuthTask on a worker thread and hands the result to
 * mHandler. WeChat linking sends a SendAuth request whose reply arrives in onMessageEvent, then
 * trades the code for an openid in getWXAccessToken. Both paths end in bindCashAccount, which
 * reloads the amount and status. Withdrawal runs from the tvCash click through showCashDialog to
 * submitApplyCash.
 */
package com.wellatra.rccar.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.AuthTask;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.StringProGuard;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.databinding.ActivityWithdrawCashBinding;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class WithdrawCashActivity extends BaseActivity {

  private ActivityWithdrawCashBinding binding;
  /**
   * Minimum-withdrawal text from the server, also shown in the tips dialog. It stays null until
   * initGetCashAmount succeeds, and an empty value is taken to mean no payout account is bound.
   */
  private String limit;
  private int payType;//绑定状态 0.未绑定 1.绑定微信 2.绑定支付宝 3.微信支付宝都绑定
  private double cashAmount;//可提现金额

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    StatusBarUtil.setDarkMode(this);
    binding = ActivityWithdrawCashBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initView();
  }

  @Override
  public void initView() {
    super.initView();
    setHeader("余额");
    // payType 0 or 1 means Alipay is not yet bound, so authorization starts; for 2 or 3 the user
    // only gets a toast.
    binding.viewZhifubaoBind.setOnClickListener(view -> {
      if (payType == 0 || payType == 1) {//尚未绑定支付宝
        startAlipayAuth();
      } else {//已经绑定了支付宝
        ToastUtils.showToast("您已绑定支付宝");
      }
    });
    binding.viewWeixinBind.setOnClickListener(view -> {
      // Mirrors the Alipay check: payType 0 or 2 means WeChat is not yet bound.
      if (payType == 0 || payType == 2) {//尚未绑定微信
        startWxAuth();
      } else {//已经绑定了微信
        ToastUtils.showToast("您已绑定微信");
      }
    });
    binding.ivTips.setOnClickListener(view -> showTipsDialog());
    binding.tvCash.setOnClickListener(view -> {
      // limitInt falls back to 3 when limit is empty or cannot be parsed. Example: limit "5" and
      // cashAmount 4.5 gives the insufficient toast. Limit "abc" fails to parse, so 4.5 is
      // compared with 3 and the dialog opens.
      int limitInt = 3;
      try {
        if (!TextUtils.isEmpty(limit)) {
          limitInt = Integer.parseInt(limit);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The test is on the raw string, not limitInt: before the status loads, or when the server
      // sends no limit, the user is told to bind an account.
      if (TextUtils.isEmpty(limit)) {
        ToastUtils.showToast("请先绑定支付宝或者微信");
      } else if (cashAmount >= limitInt) {
        showCashDialog();
      } else {
        ToastUtils.showToast("可提现金额不足");
      }
    });
    // The request is asynchronous. Until it returns, payType and cashAmount keep their defaults of
    // 0, so the buttons behave as if nothing is bound.
    initGetCashAmount();
    LoginUser loginUser = AppUserConst.getInstance().getUser();
    if (loginUser != null){
      // tvMoney shows the cached user amount, while tvCashMoney is filled from the server
      // response.
      binding.tvMoney.setText(String.valueOf(loginUser.getAmount()));
    }
  }

  /**
   * 弹出提现弹框
   */
  private void showCashDialog() {
    // Checked again here because limit alone does not prove an account is bound.
    if (payType == 0) {
      ToastUtils.showToast("请先绑定支付宝或者微信");
      return;
    }
    if (!isDestroyed() && !isFinishing()) {
      Dialog mdialog = new Dialog(this, R.style.DialogTheme_dimamount);
      View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_promote, null);
      TextView dialog_content = view.findViewById(R.id.dialog_content);
      LinearLayout view_single_paytype = view.findViewById(R.id.view_single_paytype);
      TextView dialog_confirm = view.findViewById(R.id.dialog_confirm);
      TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);
      LinearLayout view_multi_paytype = view.findViewById(R.id.view_multi_paytype);
      TextView dialog_zfb = view.findViewById(R.id.dialog_zfb);
      TextView dialog_wx = view.findViewById(R.id.dialog_wx);
      // Both bound (3) shows separate Alipay and WeChat buttons. 1 or 2 shows one confirm button
      // that submits the current payType. Any other value leaves the content text as inflated.
      if (payType == 3) {
        view_multi_paytype.setVisibility(View.VISIBLE);
        view_single_paytype.setVisibility(View.GONE);
        dialog_content.setText("提现 " + cashAmount + "元，请选择提现方式");
      } else {
        view_multi_paytype.setVisibility(View.GONE);
        view_single_paytype.setVisibility(View.VISIBLE);
        if (payType == 1) {
          dialog_content.setText("提现 " + cashAmount + "元，是否提现到微信？");
        } else if (payType == 2) {
          dialog_content.setText("提现 " + cashAmount + "元，是否提现到支付宝？");
        }
      }
      WindowManager.LayoutParams params = mdialog.getWindow().getAttributes();
      // Dialog width is 40% of the screen width, for example 1080 px gives 432 px.
      params.width = (int) (PublicUtils.getScreenWidth(this) * 0.4);
      mdialog.getWindow().setAttributes(params);
      mdialog.getWindow().setDimAmount(0.2f);
      // Each button starts the asynchronous submit and then cancels the dialog; cancelling does
      // not stop the request.
      dialog_confirm.setOnClickListener(view1 -> {
        submitApplyCash(payType);
        mdialog.cancel();
      });
      dialog_zfb.setOnClickListener(view1 -> {
        submitApplyCash(2);
        mdialog.cancel();
      });
      dialog_wx.setOnClickListener(view1 -> {
        submitApplyCash(1);
        mdialog.cancel();
      });
      dialog_cancel.setOnClickListener(view1 -> {
        mdialog.cancel();
      });
      mdialog.setContentView(view);
      mdialog.show();
    }
  }

  /**
   * 微信绑定
   */
  private void startWxAuth() {
    // The reply does not come back to this method; it comes through onMessageEvent with type -970.
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "none";
    MainApplication.wxApi.sendReq(req);
  }

  //获取可提现金额及绑定状态
  private void initGetCashAmount() {
    EasyHttp.get(this)
        .api("/customer/getCashAmount")
        .request(new OnHttpListener<HttpBaseBean<Double>>() {
          @Override
          public void onHttpSuccess(HttpBaseBean<Double> httpBaseBean) {
            // A null data value is treated as 0. A failure is ignored and leaves the previous
            // state unchanged.
            if (httpBaseBean != null) {
              Double data = httpBaseBean.getData();
              cashAmount = data != null ? data : 0;
              payType = httpBaseBean.getPayType();
              binding.tvCashMoney.setText(String.valueOf(cashAmount));

              // The bind buttons become visible only after a successful load.
              binding.viewZhifubaoBind.setVisibility(View.VISIBLE);
              binding.viewWeixinBind.setVisibility(View.VISIBLE);

              limit = httpBaseBean.getLimit();
              // For payType 0 both button texts keep their layout defaults.
              if (payType == 1) {//仅绑定了微信
                binding.viewZhifubaoBind.setText("绑定");
                showWXBind();
              } else if (payType == 2) {//仅绑定了支付宝
                binding.viewWeixinBind.setText("绑定");
                showZFBBind();
              } else if (payType == 3) {//微信、支付宝都绑定
                showWXBind();
                showZFBBind();
              }

            }
          }

          @Override
          public void onHttpFail(Throwable throwable) {

          }
        });
  }

  /**
   * Marks WeChat as bound and shows the app user's own icon, rounded with radius 20, as the
   * account image.
   */
  private void showWXBind() {
    binding.viewWeixinBind.setText("已绑定");
    ImageUtils.imageRound(this, AppUserConst.getInstance().getUserIcon(), binding.ivUserIconWx, 20);
    binding.ivWeixinIcon.setVisibility(View.VISIBLE);
  }

  private void showZFBBind() {
    binding.viewZhifubaoBind.setText("已绑定");
    ImageUtils.imageRound(this, AppUserConst.getInstance().getUserIcon(), binding.ivUserIconZfb, 20);
    binding.ivZhifubaoIcon.setVisibility(View.VISIBLE);
  }

  /**
   * Message code that tags Alipay auth results sent to mHandler.
   */
  private static final int SDK_AUTH_FLAG = 2;
  private void startAlipayAuth() {
    EasyHttp.get(this)
        .api("/customer/getAliSign")
        .request(new OnHttpListener<HttpBaseBean>() {
          @Override
          public void onHttpSuccess(HttpBaseBean httpBaseBean) {
            if (httpBaseBean != null) {
              // String.valueOf turns null data into "null", which is the case where the fixed auth
              // string built below is used instead.
              String authInfo = String.valueOf(httpBaseBean.getData());
              if ("null".equals(authInfo)){
                authInfo = "app_name=mc&auth_type=AUTHACCOUNT&apiname=com.alipay.account.auth" +
                    "&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie" +
                    "&pid=YOUR_ALIPAY_PID&target_id=YOUR_TARGET_ID&app_id=YOUR_ALIPAY_APP_ID" +
                    "&sign_type=RSA2&methodname=alipay.open.auth.sdk.code.get&sign=YOUR_SIGN";
              }
              String finalAuthInfo = authInfo;
              Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                  // authV2 blocks while the Alipay flow runs, so it runs on a new thread, and the
                  // result map goes back through mHandler to the thread that created it.
                  AuthTask authTask = new AuthTask(WithdrawCashActivity.this);
                  Map<String, String> result = authTask.authV2(finalAuthInfo, true);
                  Message msg = new Message();
                  msg.what = SDK_AUTH_FLAG;
                  msg.obj = result;
                  mHandler.sendMessage(msg);
                }
              };
              Thread authThread = new Thread(authRunnable);
              authThread.start();
            }
          }

          @Override
          public void onHttpFail(Throwable throwable) {
          }
        });
  }

  @SuppressLint("HandlerLeak")
  private final Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_AUTH_FLAG: {
          @SuppressWarnings("unchecked")
          AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
          String resultStatus = authResult.getResultStatus();

          // 判断resultStatus 为“9000”且result_code
          // 为“200”则代表授权成功
          if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            LogUtil.e("authResult----", authResult.toString());
            String aliOpenId = authResult.getAlipayOpenId();
            // false selects the Alipay field (aliOpenid) in the bind request.
            bindCashAccount(aliOpenId,false);
          } else {
            LogUtil.e("authResult----", authResult.toString());
            // 其他状态值则为授权失败
          }
          break;
        }
      }
    }
  };

  /**
   * wxOrZfb true sends the id as wxOpenid, false as aliOpenid. An empty id stops here with a toast
   * and no request is made.
   */
  private void bindCashAccount(String openId, boolean wxOrZfb) {
    if (TextUtils.isEmpty(openId)){
      ToastUtils.showToast("OpenId获取失败");
      return;
    }
    Map<String, Object> params = new HashMap<>();
    if (wxOrZfb){
      params.put("wxOpenid", openId);
    }else {
      params.put("aliOpenid", openId);
    }
    EasyHttp.post(this)
        .api("/customer/bindCashAccount")
        .body(new JsonRequestBody(params))
        .request(new OnHttpListener<HttpBaseBean>() {

          @Override
          public void onHttpSuccess(HttpBaseBean result) {
            // On success the bound view is updated at once, then initGetCashAmount reloads payType
            // and limit so later clicks see the new state.
            if (HttpUtils.isOK(result)) {
              ToastUtils.showToast("绑定成功");
              if (wxOrZfb){
                showWXBind();
              }else {
                showZFBBind();
              }
              initGetCashAmount();
            } else {
              ToastUtils.showToast("绑定失败");
            }
          }

          @Override
          public void onHttpFail(Throwable throwable) {

          }

          @Override
          public void onHttpEnd(@NonNull IRequestApi api) {
            OnHttpListener.super.onHttpEnd(api);
            hideLoadingDialog();
          }

          @Override
          public void onHttpStart(@NonNull IRequestApi api) {
            OnHttpListener.super.onHttpStart(api);
            showLoadingDialog();
          }
        });
  }

  @Override
  public void onMessageEvent(MessageEvent messageEvent) {
    super.onMessageEvent(messageEvent);
    // 微信授权回调
    if (messageEvent != null && -970 == messageEvent.getType()) {
      try {
        LogUtil.d(messageEvent.getMessage());

        SendAuth.Resp resp = GsonUtil.fromJson(messageEvent.getMessage(), SendAuth.Resp.class);
        if (resp != null && resp.errCode == 0 && !TextUtils.isEmpty(resp.code)) {
          getWXAccessToken(resp.code);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void getWXAccessToken(String code) {
    Map<String, Object> params = new HashMap<>();
    // The path and query are built as one string, with the code appended as received. The request
    // goes to the WeChat API host set through server().
    final String url = "/sns/oauth2/access_token?" +
        "appid=YOUR_WX_APP_ID" +
        "&secret=" + SystemUtils.getKeyDecode(StringProGuard.getResult("U2MxADMlhTOiRTMiJWYxEzMy*YmNiVjM5ET-O4Y2YyUmN=")) +
        "&code=" + code +
        "&grant_type=authorization_code";
    EasyHttp.get(this)
        .server("https://api.weixin.qq.com")
        .api(url)
        .request(new OnHttpListener<Map<String, Object>>() {
          @Override
          public void onHttpSuccess(Map<String, Object> result) {
            if (result != null) {
              // A missing errcode means the token exchange succeeded. The response map is merged
              // into params, and its openid goes to bindCashAccount with true for WeChat.
              // Otherwise errmsg is shown.
              if (result.get("errcode") == null) {  // 获取access_token 成功
                params.putAll(result);
                Object openid = params.get("openid");
                bindCashAccount(String.valueOf(openid),true);
              } else {
                ToastUtils.showToast(String.valueOf(result.get("errmsg")));
              }
            }
          }

          @Override
          public void onHttpFail(Throwable throwable) {

          }
        });
  }

  /**
   * 提现规则
   */
  public void showTipsDialog() {
    // Shows the withdrawal rules. The cancel button is hidden, so only "我知道了" closes the dialog.
    if (!isDestroyed() && !isFinishing()) {
      Dialog mdialog = new Dialog(this, R.style.DialogTheme_dimamount);
      View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_default, null);
      TextView dialog_confirm = view.findViewById(R.id.dialog_confirm);
      TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);
      TextView dialog_content = view.findViewById(R.id.dialog_content);

      String str = getString(com.wellatra.rccar.R.string.cash_tips);

      // Once limit is known, the rule text gets a third line with the minimum amount, for example
      // limit "10" adds 最低提现金额为10元.
      if (!TextUtils.isEmpty(limit)){
        str = str + "\n3.最低提现金额为" + limit+ "元";
      }
      dialog_content.setText(str);
      dialog_content.setGravity(Gravity.LEFT);
      dialog_confirm.setText("我知道了");
      dialog_cancel.setVisibility(View.GONE);
      WindowManager.LayoutParams params = mdialog.getWindow().getAttributes();
      params.width = (int) (PublicUtils.getScreenWidth(this) * 0.4);
      mdialog.getWindow().setAttributes(params);
      mdialog.getWindow().setDimAmount(0.2f);
      dialog_confirm.setOnClickListener(view1 -> {
        mdialog.cancel();
      });
      dialog_cancel.setOnClickListener(view1 -> {
        mdialog.cancel();
      });
      mdialog.setContentView(view);
      mdialog.show();
    }
  }

  /**
   * The payType parameter shadows the field: the dialog passes 1 for WeChat and 2 for Alipay, or
   * the bound type. The request always sends the full cashAmount.
   */
  private void submitApplyCash(int payType) {
    Map<String, Object> params = new HashMap<>();
    params.put("cashAmount", cashAmount);
    params.put("payType", payType);
    EasyHttp.post(this)
        .api("/customer/applyCash")
        .body(new JsonRequestBody(params))
        .request(new OnHttpListener<HttpBaseBean>() {
          @Override
          public void onHttpSuccess(HttpBaseBean result) {
            if (HttpUtils.isOK(result)) {
              // Success only shows a pending-review toast; the displayed amounts are not reloaded
              // here.
              ToastUtils.showToastLong("申请成功，等待审核");
            } else {
              ToastUtils.showToastLong(result.getMsg());
            }
          }

          @Override
          public void onHttpFail(Throwable throwable) {
            // The request may have reached the server, so the message asks the user to check the
            // result later.
            ToastUtils.showToastLong("网络异常，请稍后查看提现结果");
          }

          @Override
          public void onHttpStart(@NonNull IRequestApi api) {
            OnHttpListener.super.onHttpStart(api);
            showLoadingDialog();
          }

          @Override
          public void onHttpEnd(@NonNull IRequestApi api) {
            OnHttpListener.super.onHttpEnd(api);
            hideLoadingDialog();
          }
        });
  }

}
