package com.wellatra.threesdk;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatra.rccar.MainApplication;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.log.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Starts a WeChat or Alipay payment from the order the server made. The outcome reaches the
 * screens as an EventBus event: -984 paid, -972 cancelled, -973 failed. WeChat's own answer comes
 * through WXPayEntryActivity.
 */
public class PayHelper {
    private static final PayHelper INSTANCE = new PayHelper();

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param payMap the server's WeChat parameters: appid, partnerid, prepayid, noncestr,
     *               timestamp, package, sign
     */
    public void wxPay(Context context, Object payMap) {
        try {
            JsonObject p = JsonParser.parseString(GsonUtil.toJson(payMap)).getAsJsonObject();
            PayReq req = new PayReq();
            req.appId = text(p, "appid");
            req.partnerId = text(p, "partnerid");
            req.prepayId = text(p, "prepayid");
            req.nonceStr = text(p, "noncestr");
            req.timeStamp = text(p, "timestamp");
            req.packageValue = text(p, "package");
            req.sign = text(p, "sign");
            IWXAPI api = MainApplication.wxApi;
            if (api != null && api.isWXAppInstalled() && api.sendReq(req)) {
                return;
            }
            LogUtil.e("wxPay", "WeChat not installed or request refused");
        } catch (Exception e) {
            e.printStackTrace();
        }
        result(-973);
    }

    /** PayTask blocks until Alipay answers, so it runs off the main thread. */
    public void aliPay(Activity activity, String orderStr) {
        new Thread(() -> {
            String status = null;
            try {
                Map<String, String> r = new PayTask(activity).payV2(orderStr, true);
                LogUtil.d("aliPay", r);
                status = r == null ? null : r.get("resultStatus");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            result("9000".equals(status) ? -984 : "6001".equals(status) ? -972 : -973);
        }, "aliPay").start();
    }

    private static void result(int code) {
        EventBus.getDefault().post(MessageEvent.getInstance(code, code == -984 ? "PAY_SUCCESS" : "PAY_FAIL"));
    }

    /** Numbers may arrive as doubles (1.7E9): written out in full. */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.getAsJsonPrimitive().isNumber() ? e.getAsBigDecimal().toPlainString() : e.getAsString();
    }
}
