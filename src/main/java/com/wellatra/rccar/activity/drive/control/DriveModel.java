/*
 * Sends two driver help requests to the backend through EasyHttp and reports each outcome as a
 * toast. seekHelp puts the car id and the text in a GET query string, and submitFault posts them
 * as a JSON body. Both handle replies the same way: a fixed notice when HttpUtils.isOK accepts the
 * response, the server's msg when it does not, and a fixed failure notice when the request itself
 * fails.
 */
package com.wellatra.rccar.activity.drive.control;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;

import java.util.HashMap;

/**
 * Describe: 驾驶界面
 */
public class DriveModel {
    public void seekHelp(LifecycleOwner lifecycleOwner, int carId, String content) {
        EasyHttp.get(lifecycleOwner)
                .api("/drive/seekHelp?carId=" + carId + "&content=" + Uri.encode(content))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean baseBean) {
                        if (HttpUtils.isOK(baseBean)) {
                            ToastUtils.showToast("已通知场地管理员，请耐心等待或切换车辆");
                        } else {
                            ToastUtils.showToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("请求发送失败");
                    }
                });
    }

    public void submitFault(LifecycleOwner lifecycleOwner, int carId, String remark) {
        // The map becomes a JSON object such as {"carId":7,"remark":"..."}, and carId stays a JSON
        // number because it is boxed as an Integer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("carId", carId);
        map.put("remark", remark);
        EasyHttp.post(lifecycleOwner)
                .api("/drive/submitFault")
                .body(new JsonRequestBody(map))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean baseBean) {
                        if (HttpUtils.isOK(baseBean)) {
                            ToastUtils.showToast("已通知场地管理员，请耐心等待或切换车辆");
                        } else {
                            ToastUtils.showToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("请求发送失败");
                    }
                });
    }
}
