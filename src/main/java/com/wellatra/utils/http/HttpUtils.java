/*
 * Wraps the app's EasyHttp setup and its server calls. init installs one global client config,
 * with RequestServer supplying the host from serverUrl and fixed headers added to every request;
 * updateToken later adds the login token header to that same shared config. Most request helpers
 * send through the application lifecycle and either pass the caller's OnHttpListener straight on
 * or turn the HttpBaseBean reply into a ResultCallBack code (1 for success, 0 for failure), with
 * isOK as the success test and processHttpResult for toasts. The download helpers write to local
 * files and delete the file when a download fails.
 */
package com.wellatra.utils.http;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.HttpMethod;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.httpapi.UploadFileApi;
import com.wellatra.utils.httpapi.bean.ChatBodyBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.drive.ListFriendApi;
import com.wellatra.utils.httpapi.forum.SendLetterApi;
import com.wellatra.utils.httpapi.forum.UserFollowAPi;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.wellatra.utils.user.Const;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class HttpUtils {
    /**
     * Public and mutable. RequestServer.getHost returns it, so it is the base that every relative
     * EasyHttp api path below is sent against.
     */
    public static String serverUrl = "https://api.server.example:8443/prod-api/app";
    private static final String releaseUrl = "https://api.server.example:8443/prod-api/app";
    /**
     * Equals mainUrl plus "/prod-api", the same prefix that getImageUrl builds.
     */
    public static String fileServerUrl = "https://api.server.example:8443/prod-api";

    private static final String mainUrl = "https://api.server.example:8443";
    private static final String debugUrl = "https://api.server.example:8443/stage-api/app";
    private static final String testUrl = "https://api.server.example:8443";

    /**
     * Set from the WebSocket onOpen callback in websocketSend and stays null until a connection
     * has opened.
     */
    private WebSocket webs;

    public HttpUtils() {
    }

    public static String getMainUrl() {
        return mainUrl;
    }



    /**
     * Returns the live serverUrl field, so it reflects any reassignment made at runtime.
     */
    public static String getReleaseUrl() {
        return serverUrl;
    }

    /**
     * Builds an absolute file URL as mainUrl + "/prod-api" + fileUrl, so fileUrl must begin with
     * "/". For example, "/img/a.png" gives the same string as fileServerUrl + "/img/a.png".
     */
    public static String getImageUrl(String fileUrl) {
        return HttpUtils.getMainUrl() + "/prod-api" + fileUrl;
    }

    /**
     * Must run before any EasyHttp request, because every helper here relies on the global config
     * it installs.
     */
    public static void init() {
        // The token header is not set in this chain. updateToken adds it to the same config later.
        EasyConfig.with(new OkHttpClient.Builder().build())
                // 是否打印日志
                .setLogEnabled(false)
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(MainApplication.getApp()))
                // 设置请求参数拦截器
                .setInterceptor(new CustomInterceptor())
                // 设置请求重试次数
                .setRetryCount(3)
                // 添加全局请求头
                .addHeader("Content-type", "application/json")
                .addHeader("PhoneType", SystemUtils.getPhoneType())
                .addHeader("AndroidVersion", SystemUtils.getSystemVesion())
                .addHeader("AppVersion", "1.0.473")
                // 启用配置
                .into();
        // Runs after into(), when the global config is already in place.
        AppUserConst.getInstance().initToken();
    }

    //add token to headers
    public static void updateToken() {
        // Adds to the shared config created by init, so it must follow init and only affects
        // requests made afterwards. Call it again after the stored token changes.
        EasyConfig.getInstance().addHeader("CarWxToken", AppUserConst.getInstance().getToken());
    }

    /**
     * A reply succeeds when status is 1 or when code is 200, so a reply with status 0 and code 200
     * still counts as OK. A null bean counts as failure.
     */
    public static boolean isOK(HttpBaseBean bean) {
        if (bean == null) {
            return false;
        }
        return bean.getStatus() == 1 || bean.getCode() == 200;
    }

    /**
     * Shows the server message, or shows nothing on success when that message is empty.
     */
    public static void processHttpResult(HttpBaseBean result) {
        processHttpResult(result, "");
    }

    /**
     * Only shows toasts and never throws. On success, successMsg takes priority over the server
     * msg, and nothing is shown if both are empty. On failure the server msg is shown, or a
     * generic network-error text if it is empty. A null result is treated like a network error.
     */
    public static void processHttpResult(HttpBaseBean result, String successMsg) {
        try {
            if (result == null) {
                ToastUtils.showToast("网络异常，请稍后再试");
                return;
            }
            //============成功
            if (isOK(result)) {
                //优先显示msg
                if (!TextUtils.isEmpty(successMsg)) {
                    ToastUtils.showToast(successMsg);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.showToast(result.getMsg());
                }
            } else {
                //============失败
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.showToast(result.getMsg());
                } else {
                    ToastUtils.showToast("网络异常，请稍后再试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理网络结果
     *
     * @param result
     */
    public static void processHttpResult(HttpBaseBean result, String successMsg, ResultCallBack callBack) {
        // Shows the same toasts as the two-argument form, but callBack runs only on success, with
        // code 1. On failure or a null result it is not called at all.
        try {
            if (result == null) {
                ToastUtils.showToast("网络异常，请稍后再试");
                return;
            }
            //============成功
            if (isOK(result)) {
                //优先显示msg
                if (!TextUtils.isEmpty(successMsg)) {
                    ToastUtils.showToast(successMsg);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.showToast(result.getMsg());
                }
                // Runs after the toast. An exception thrown by the callback is caught below and
                // only printed.
                callBack.onResult(result, 1);
            } else {
                //============失败
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.showToast(result.getMsg());
                } else {
                    ToastUtils.showToast("网络异常，请稍后再试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注用户
     *
     * @param userId
     * @param owner
     * @param callback
     */
    public static void userFollow(int userId, LifecycleOwner owner, ResultCallBack callback) {
        // Sends the follow request tied to owner's lifecycle. callback gets 1 on success, 0 with
        // the reply on a server failure (which also toasts its msg), or 0 with null on a network
        // failure.
        UserFollowAPi api = new UserFollowAPi();
        api.setrUserId(userId);
        EasyHttp.post(owner).api(api).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    callback.onResult(result, 1);
                } else {
                    callback.onResult(result, 0);
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                callback.onResult(null, 0);
            }
        });
    }

    /**
     * 私信
     *
     * @param chatBodyBean
     * @param owner
     * @param callback
     */
    public static void sendLetter(ChatBodyBean chatBodyBean, LifecycleOwner owner, ResultCallBack callback) {
        // The callback fires with 1 if the response isOK, else 0. A network failure reports 0 with
        // a null result.
        SendLetterApi api = new SendLetterApi();
        // Only the receiver id and the remark are copied from chatBodyBean into the api.
        api.setReceiveUserId(chatBodyBean.getReceiveUserId());
        api.setRemark(chatBodyBean.getRemark());
        EasyHttp.post(owner).api(api).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    callback.onResult(result, 1);
                } else {
                    callback.onResult(result, 0);
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                callback.onResult(null, 0);
            }
        });
    }

    /**
     * Progress, success and failure all arrive through the one callback. During upload it gets a
     * null result with the progress value as code; on success it gets the reply with its status
     * field as code; on failure it gets null and -1.
     */
    public static void uploadFile(String path, LifecycleOwner owner, ResultCallBack callback) {
        File file = new File(path);
        EasyHttp.post(owner)
                .api(new UploadFileApi(file))
                .request(new OnUpdateListener<HttpBaseBean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        callback.onResult(null, progress);
                    }

                    @Override
                    public void onUpdateSuccess(HttpBaseBean result) {
                        LogUtil.d("onUpdateSuccess = " + GsonUtil.toJson(result));
                        // A non-OK reply is toasted but still passed on, with its own status as
                        // the code.
                        if (!HttpUtils.isOK(result)) {
                            ToastUtils.showToast(result.getMsg());
                        }
                        callback.onResult(result, result.getStatus());
                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        LogUtil.d("onUpdateFail = " + e.getMessage());
                        callback.onResult(null, -1);
                    }
                });

    }

    /**
     * Does nothing when no user is logged in, and in that case callBack is never called. callBack
     * may be null.
     */
    public static void getUserInfo(ResultCallBack callBack) {
        try {
            if (AppUserConst.getInstance().isLogin()) {
                // Bound to the application lifecycle, so leaving a screen does not cancel the
                // request. delay(0) sends it without waiting.
                EasyHttp.get(ApplicationLifecycle.getInstance())
                        .api("/user")
                        .tag("USER")
                        .delay(0)
                        .request(new OnHttpListener<HttpBaseBean<LoginUser>>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean<LoginUser> result) {
                                if (isOK(result)) {
                                    if (callBack != null) {
                                        callBack.onResult(result, 1);
                                    }
                                    // The callback runs before the user is stored, so code inside
                                    // onResult still sees the previous user in AppUserConst.
                                    AppUserConst.getInstance().setUser(result.getData());
                                }else {
                                    if (callBack != null) {
                                        callBack.onResult(result, 0);
                                    }
                                }
                            }

                            @Override
                            public void onHttpFail(Throwable e) {
                                if (callBack != null) {
                                    callBack.onResult(null, 0);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // An exception while building or sending the request is reported as code 0 with a null
            // result.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResult(null, 0);
            }
        }
    }

    /**
     * userId goes into the query string. The reply is shown through processHttpResult, and a
     * network failure shows a fixed failure toast.
     */
    public static void addFriend(int userId) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/user/addFriend?userId=" + userId)
                .tag("addFriend")
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        HttpUtils.processHttpResult(result);
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        ToastUtils.showToast("添加失败");
                    }
                });
    }

    /**
     * Same pattern as addFriend, but for removal. The overload below lets the caller handle the
     * reply instead.
     */
    public static void deleteFriend(int userId) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/user/deleteFriend?userId=" + userId)
                .tag("deleteFriend")
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        HttpUtils.processHttpResult(result);
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        ToastUtils.showToast("删除失败");
                    }
                });
    }

    /**
     * Uses the same request and tag as the one-argument form, but hands the reply to listener
     * untouched.
     */
    public static void deleteFriend(int userId, OnHttpListener<?> listener) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/user/deleteFriend?userId=" + userId)
                .tag("deleteFriend")
                .request(listener);
    }

    /**
     * Lists friends through ListFriendApi with the /user path. HallFriend uses the same api type
     * with a /drive path.
     */
    public static void listFriend(OnHttpListener<?> listener) {
       EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new ListFriendApi("/user/listFriend")).request(listener);
    }

    /**
     * No isOK check or toast happens here. listener receives the raw outcome.
     */
    public static void listFriendApply(OnHttpListener<?> listener) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/user/listFriendApply")
                .request(listener);
    }

    public static void listUserByName(String name, OnHttpListener<?>listener) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/customer/listUserByName?name=" + name)
                .request(listener);
    }

    /**
     * Both values are joined into the query string with "&". For receiveUserId "7" and voiceKey
     * "k1", the path is /customer/sendVoiceInfo?receiveUserId=7&voiceKey=k1.
     */
    public static void sendVoiceInfo(String receiveUserId, String voiceKey, OnHttpListener<?>listener) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/customer/sendVoiceInfo?receiveUserId=" + receiveUserId + "&voiceKey=" + voiceKey)
                .request(listener);
    }

    /**
     * Posts the JSON object {userFriendId, status} to /user/friendApply. Both outcomes are
     * ignored, so the caller gets no result or message.
     */
    public static void friendApply(int userFriendId, int status) {
        Map<String, Object> body = new HashMap<>();
        body.put("userFriendId", userFriendId);
        body.put("status", status);
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api("/user/friendApply")
                .body(new JsonRequestBody(body))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpFail(Throwable e) {
                    }

                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                    }
                });
    }

    public static void HallFriend(OnHttpListener<?>listener) {
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api(new ListFriendApi("/drive/listFriend")).request(listener);
    }

    public static void openLive(int driveId) {
    }

    public static void closeLive(int driveId) {
    }

    /**
     * char心跳链接
     *
     * @param did
     */
    public static void heartbeatLink(String did) {
        // Both success and failure are ignored, so a failed heartbeat produces no signal.
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/car/heartbeat?did=" + did)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                    }
                });
    }

    /**
     * 获取操控上限
     */
    public static void getContrlConfig(OnHttpListener<?> listener) {
        // Passes the drive-parameter reply to listener without checking it.
        EasyHttp.get(ApplicationLifecycle.getInstance())
                .api("/customer/getDriveParam")
                .request(listener);
    }

    /**
     * Opens a new OkHttp WebSocket on each call. onOpen fires asynchronously, so when the send
     * below runs, webs may still be null or may hold a socket stored by an earlier call.
     */
    private void websocketSend() {
        OkHttpClient client = new OkHttpClient();
        client.newWebSocket(new Request.Builder().url("").build(), new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webs, Response response) {
                super.onOpen(webs, response);
                LogUtil.d("WebSocket opened");
                // Stores the socket on the enclosing instance. The callback parameter named webs
                // hides the field, which is why HttpUtils.this is used.
                HttpUtils.this.webs = webs;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                LogUtil.d("Received message: " + text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtil.d("WebSocket closed: " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtil.e("WebSocket failure: " + t.getMessage());
            }
        });
        if (webs != null) {
            webs.send("message");
        }
    }

    /**
     * activity must also be a LifecycleOwner, or the cast throws ClassCastException. The file is
     * saved under the name key inside Const.videoTemp.
     */
    private void downloadPlayer(String key, Activity activity) {
        //写入到本地文件
       EasyHttp.download((LifecycleOwner) activity).method(HttpMethod.GET)
               .file(new File(Const.videoTemp, key)).url("m3u8ts" + key).listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        LogUtil.d(file.getPath());
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        // Removes the partial file so a failed download leaves nothing behind.
                        file.delete();
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int i) {
                    }

                    @Override
                    public void onDownloadEnd(File file) {
                    }
               }).start();
    }

    /**
     * Saves into the app's external Downloads directory, using the name
     * CustomUpdateUtils.getFileName derives from url. resumableTransfer lets a repeat call
     * continue an existing partial file. A failure toasts its message and deletes the file, which
     * also discards any partial data a later resume would use.
     */
    public static void downloadFile(String url) {
        File externalDir = MainApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(externalDir, CustomUpdateUtils.getFileName(url));

        // Bound to the application lifecycle, so the download keeps running after the screen that
        // started it closes.
        EasyHttp.download(ApplicationLifecycle.getInstance()).method(HttpMethod.GET).file(file).url(url).
                resumableTransfer(true).interceptor(null).
                listener(new OnDownloadListener() {
            @Override
            public void onDownloadStart(File file) {

            }

            @Override
            public void onDownloadProgressChange(File file, int progress) {
                LogUtil.d("下载进度：" + progress);
            }

            @Override
            public void onDownloadSuccess(File result) {
                ToastUtils.showToastLong("下载完成：" + result.getPath());
            }

            @Override
            public void onDownloadFail(File file, Throwable throwable) {
                ToastUtils.showToast("下载失败：" + throwable.getMessage());
                file.delete();
            }

            @Override
            public void onDownloadEnd(File file) {

            }

        }).start();

    }

    /**
     * Returns the device phone type, or "Android" when that value is empty or null.
     */
    private static String getUserPhone() {
        String phoneType = SystemUtils.getPhoneType();
        if (TextUtils.isEmpty(phoneType)) {
            phoneType = "Android";
        }
        return phoneType;
    }
}
