/*
 * Fetches a version record from the server, decides whether it is newer than the installed app,
 * and if so shows a dialog that downloads the APK into the app's external Downloads folder and
 * installs it. The public appUpdate sends the request and passes the data to the private
 * appUpdate. That method stores it in bean, skips versions the user has already declined, then
 * asks checkVersionUpdate and calls showUpdateDialog. The dialog's update button uses its own
 * label as state: the label decides whether a tap starts the download, moves it to a notification
 * or installs the file. bean must be set before showUpdateDialog or callbackPermissionsResult
 * runs, because both read it.
 */
package com.wellatra.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.bean.AppUpdateBean;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;

import java.io.File;

public class CustomUpdateUtils {

    /**
     * Request code that callbackPermissionsResult matches before starting a download; it is public
     * and not final, so callers may change it.
     */
    public int PERMISSION_STORAGE = 2233;
    /**
     * One id is used for creating, updating and cancelling the progress notification, so each post
     * replaces the last one.
     */
    public final int NOTIFICATION_ID = 1000;
    private final Activity mActivity;
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Stays null until the user sends the download to the background; updateProgress posts nothing
     * while it is null.
     */
    private Notification.Builder mBuilder;
    private NotificationManager mManager;
    private ProgressBar mProgressBar;

    private TextView btn_update;
    /**
     * Set to true when updateFlag is 1 and never set back to false here; while true, the cancel
     * button exits the app.
     */
    private boolean isForce = false;
    private boolean isUpdate = false;

    private AppCompatDialog dialog;
    /**
     * Last percentage posted to the notification, used by canRefreshProgress to space out updates.
     */
    private int mOldRate = 0;
    /**
     * Assigned by the private appUpdate; the dialog, its button listeners and
     * callbackPermissionsResult all read it.
     */
    private AppUpdateBean bean;

    public CustomUpdateUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void showUpdateDialog() {
        dialog = new AppCompatDialog(mActivity, R.style.DialogTheme_dimamount03);
        // Not cancellable, so back presses and outside touches do nothing; only the two buttons
        // close the dialog.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(com.wellatra.rccar.R.layout.dialog_update2, null);

        TextView tv_content = view.findViewById(com.wellatra.rccar.R.id.tv_content);
        btn_update = view.findViewById(com.wellatra.rccar.R.id.tv_agree);
        TextView tv_cancle = view.findViewById(com.wellatra.rccar.R.id.tv_disagree);
        TextView tv_version = view.findViewById(com.wellatra.rccar.R.id.tv_version);
        mProgressBar = view.findViewById(com.wellatra.rccar.R.id.progressBar);

        tv_content.setText(bean.getRemark());
        tv_version.setText(bean.getVersionName());
        if (bean.getUpdateFlag() == 1) {
            isForce = true;
        }

        // Declining saves the whole bean as JSON under "hen_update", which the private appUpdate
        // reads later to avoid offering this version again. For a forced update it exits the app
        // instead.
        tv_cancle.setOnClickListener(v -> {
            if (isForce) {
                AppUtils.exitApp();
            }
            dialog.dismiss();
            MMKVUtils.putUserString("hen_update", GsonUtil.toJson(bean));
        });

        //更新
        btn_update.setOnClickListener(v -> {
            // Label-driven branching: onDownloadStart sets this text. A tap while it shows hides
            // the dialog and moves progress into a notification, and the download keeps running.
            if (mActivity.getResources().getString(com.wellatra.rccar.R.string.update_background).contentEquals(btn_update.getText())) {
                dialog.dismiss();
                creatProgressNotification();
                return;
            }
            // onDownloadSuccess sets this text. The path is rebuilt exactly as downloadApp built
            // it (app Downloads folder plus the last path segment of the server file name), so the
            // same file is installed again.
            if (mActivity.getResources().getString(com.wellatra.rccar.R.string.update_install).contentEquals(btn_update.getText())) {
                String fileName = getFileName(bean.getFileName());
                File parentDirectory = MainApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File apkFile = new File(parentDirectory, fileName);

                AppUtils.installApp(apkFile);
                return;
            }
            // Any other label starts or restarts the download. This covers the default label and
            // the retry text set after a failure.
            downloadApp(bean);
        });

        dialog.setContentView(view);

        dialog.show();

        PublicUtils.getScreenWidth(mActivity);
        // Sizes the window to its content; this runs after show(), once the window exists.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }


    /**
     * Downloads through the application-wide lifecycle, so the transfer keeps going after the
     * dialog is dismissed. The URL comes from HttpUtils.getImageUrl on the file name, the MD5 from
     * the record is passed for checking, and resumable transfer lets a partial file continue.
     */
    private void downloadApp(AppUpdateBean bean) {
        LogUtil.d("----------------downloadApp---------------");
        EasyHttp.download(ApplicationLifecycle.getInstance())
                .method(HttpMethod.GET)
                .file(new File(MainApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileName(bean.getFileName())))
                .url(HttpUtils.getImageUrl(bean.getFileName()))
                .md5(bean.getMd5Info())
                .resumableTransfer(true)
                .interceptor(null)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        if (mProgressBar != null)
                            mProgressBar.setVisibility(View.VISIBLE);
                        // Changing the label is what makes the next tap take the background branch
                        // in the click listener.
                        btn_update.setText(mActivity.getResources().getString(com.wellatra.rccar.R.string.update_background));
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        if (mProgressBar != null)
                            mProgressBar.setProgress(progress);
                        // progress arrives as 0–100; it is scaled to 0–1 here and back to a
                        // percent in updateProgress, e.g. 37 → 0.37 → 37.
                        updateProgress(progress / 100f);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        ToastUtils.showToast("下载完成：" + file.getPath());
                        // Removes the progress notification before the installer opens.
                        if (mManager != null)
                            mManager.cancel(NOTIFICATION_ID);
                        btn_update.setText(mActivity.getResources().getString(com.wellatra.rccar.R.string.update_install));
                        AppUtils.installApp(file);
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        ToastUtils.showToast("下载失败：" + throwable.getMessage());
                        if (mManager != null)
                            mManager.cancel(NOTIFICATION_ID);
                        // The partial file is deleted, so a retry starts the file from zero even
                        // with resumable transfer on.
                        file.delete();
                        // This text matches neither state string, so the next tap falls through to
                        // downloadApp.
                        btn_update.setText("重新下载");
                    }

                    @Override
                    public void onDownloadEnd(File file) {
                        // Runs after success and after failure, hiding the inline bar either way.
                        if (mProgressBar != null)
                            mProgressBar.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * Restores the default label, the one that sends taps to downloadApp.
     */
    private void defaultButtonText() {
        btn_update.setVisibility(View.VISIBLE);
        btn_update.setText(mActivity.getResources().getString(com.wellatra.rccar.R.string.update_update));
    }


    /**
     * Returns the shared public Downloads directory, not the app-specific folder that downloadApp
     * writes to.
     */
    public String getExtDownloadsPath() {
        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return downloadsDirectory.getAbsolutePath();
    }


    /**
     * 在权限回调时调用，存储权限请求码匹配时开始下载
     *
     * @param requestCode
     */
    public void callbackPermissionsResult(int requestCode) {
        LogUtil.d("requestCode = " + requestCode);
        // Only the storage request code starts the download; it uses the bean already stored by
        // appUpdate.
        if (requestCode == PERMISSION_STORAGE) {
            downloadApp(bean);
        }
    }

    /**
     * 创建通知栏并初始化ProgressNotification
     */
    private void creatProgressNotification() {
        // The first post has an indeterminate bar (max 100, progress 0, indeterminate true) until
        // updateProgress posts a real percentage. The channel is created on every call; creating
        // an existing channel id again does not make a duplicate.
        mManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(mActivity);
        mBuilder.setSmallIcon(com.wellatra.rccar.R.drawable.logo_app_icon)
                .setContentTitle(mActivity.getResources().getString(com.wellatra.rccar.R.string.app_name))
                .setContentText("正在下载...")
                .setProgress(100, 0, true);
        //创建文件下载是通知栏的定义
        String channelId = "notification_download";
        String channelName = "download_channel";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        // 在通知管理器中创建下载的通知渠道
        mManager.createNotificationChannel(notificationChannel);
        // 指定渠道编号后构建通知
        mBuilder.setChannelId(channelId);
        Notification notification = mBuilder.build();
        // 设置该通知状态为正在进行中
        notification.flags = Notification.FLAG_NO_CLEAR;
        // 用唯一编号创建通知并显示通知
        mManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 更新进度条
     *
     * @param progress
     */
    private void updateProgress(float progress) {
        // Turns the 0–1 fraction back into a whole percent, e.g. 0.426 → 43.
        int rate = Math.round(progress * 100);
        //变化节点变化
        if (canRefreshProgress(rate) && mBuilder != null) {
            mBuilder.setProgress(100, rate, false)
                    .setContentText(rate + "%")
                    .setWhen(System.currentTimeMillis());
            Notification notification = mBuilder.build();
            // Later posts use FLAG_AUTO_CANCEL in place of NO_CLEAR, so once progress is shown the
            // notification can be cleared.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mManager.notify(NOTIFICATION_ID, notification);
            mOldRate = rate;
        }
    }


    private boolean checkIsInstall() {
        String fileName = "";
        if (fileName.contains("/")) {
            fileName = fileName.substring(fileName.lastIndexOf("/"));
            LogUtil.d("fileName = " + fileName);
            File fileByName = SystemUtils.getFileByPath(getExtDownloadsPath() + fileName);
            try {
                if (!SystemUtils.isFileExists(fileByName)) {
                    fileByName.mkdirs();
                    return false;
                } else {
                    LogUtil.d("isInstall = " + fileByName.getPath());
                    btn_update.setText(mActivity.getResources().getString(com.wellatra.rccar.R.string.update_install));
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }


    /**
     * 刷新进度条：如果是后台发送通知栏，
     * 则每隔4%显示进度；
     * 否则，每隔1%显示进度
     *
     * @param rate
     * @return
     */
    private boolean canRefreshProgress(int rate) {
        // Step threshold: 4 points while a builder exists, 1 otherwise. With the builder, mOldRate
        // 36 and rate 39 gives 3, which is skipped; rate 40 gives 4 and posts.
        if (mBuilder != null) {
            return Math.abs(rate - mOldRate) >= 4;
        } else {
            return Math.abs(rate - mOldRate) >= 1;
        }
    }

    /**
     * 先比较服务器版本号（versionCode），相同时再比较版本名，与下面方法一起使用
     *
     * @param appVersionCode 服务器返回的版本号
     * @param serverVersion  服务器返回的版本名，格式如3.4.5
     * @return
     */
    public boolean checkVersionUpdate(int appVersionCode, String serverVersion) {
        // Compares version codes first, and looks at names only when the codes are equal. For
        // example, server 12 against installed 11 gives true; 12 against 12 with names "3.4.6" and
        // "3.4.5" goes to the name check and gives true.
        int currentCode = PublicUtils.getAppVersionCode();
        LogUtil.d("appVersionCode = " + currentCode + " - serverVersionCode = " + appVersionCode);
        if (appVersionCode > currentCode) {
            return true;
        } else if (appVersionCode == currentCode) {
            return checkVersionUpdate(serverVersion);
        } else {
            return false;
        }
    }

    /**
     * 根据服务器上的版本号，与当前版本号对比，判断是否要更新版本
     *
     * @param serverVersion
     * @return
     */
    public boolean checkVersionUpdate(String serverVersion) {
        LogUtil.d("------------appVersion---------");
        // An empty or null server name never triggers an update.
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        String appVersion = PublicUtils.getAppVersion(MainApplication.getApp());
        LogUtil.d("appVersion = " + appVersion + " - serverVersion = " + serverVersion);
        // Identical names skip parsing and return false. Any non-numeric segment throws
        // NumberFormatException, which is caught and also ends in false.
        if (!(serverVersion.contentEquals(appVersion))) {
            try {
                String[] serverVersionArr = serverVersion.split("\\.");// 服务器上的最新版本号数组
                String[] appVersionArr = appVersion.split("\\."); // 当前版本号数组
                GsonUtil gsonUtil = new GsonUtil();

                LogUtil.d("serverVersionArr = " + gsonUtil.toJson(serverVersionArr) + " - appVersionArr = " + gsonUtil.toJson(appVersionArr));
                if (serverVersionArr.length > 0 && appVersionArr.length > 0) { //判断版本号是否格式正确
                    // Segments are compared in order: major, then minor only if major ties, then
                    // the third only if minor ties. A lower server segment at any level returns
                    // false.
                    int max = Integer.parseInt(serverVersionArr[0]);
                    int min = Integer.parseInt(appVersionArr[0]);
                    if (max > min) {//有新版本
                        return true;
                    } else if (max == min) {
                        if (serverVersionArr.length > 1 && appVersionArr.length > 1) {
                            max = Integer.parseInt(serverVersionArr[1]);
                            min = Integer.parseInt(appVersionArr[1]);
                            if (max > min) {//有新版本
                                return true;
                            } else if (max == min) {
                                //比较第三段版本号
                                if (serverVersionArr.length > 2 && appVersionArr.length > 2) {
                                    String serverTmp = serverVersionArr[2];
                                    String appTmp = appVersionArr[2];
                                    //服务器第三段版本号位数少于当前版本时，末尾补0
                                    if (serverTmp.length() < appTmp.length()) {
                                        StringBuilder serverTmpsb = new StringBuilder();
                                        serverTmpsb.append(serverTmp);
                                        int len = appTmp.length() - serverTmp.length();
                                        for (int i = 0; i < len; i++) {
                                            serverTmpsb.append("0");
                                        }
                                        serverTmp = serverTmpsb.toString();
                                    }
                                    max = Integer.parseInt(serverTmp);
                                    min = Integer.parseInt(appTmp);
                                    if (max > min) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stores the record first, because showUpdateDialog reads it from the field. A previously
     * declined record blocks the dialog when its version code equals the new one, or when the
     * codes differ but the names match ignoring case. So the dialog comes back only when both
     * differ. A stored record that fails to parse is ignored.
     */
    private void appUpdate(AppUpdateBean bean, boolean isReal) {
        this.bean = bean;

        LogUtil.d("-----------appUpdate----------");

        try {
            String updateBeanStr = MMKVUtils.getUserString("hen_update");
            if (!TextUtils.isEmpty(updateBeanStr)) {
                AppUpdateBean localUpdateBean = GsonUtil.fromJson(updateBeanStr, AppUpdateBean.class);
                if (localUpdateBean != null) {
                    if (localUpdateBean.getVersionCode() != bean.getVersionCode()) {
                        if (localUpdateBean.getVersionName().equalsIgnoreCase(bean.getVersionName())) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("appUpdate", "local update --------");

        try {
            if (checkVersionUpdate(bean.getVersionCode(), bean.getVersionName())) {
                showUpdateDialog();
            } else if (isReal) {
                ToastUtils.showToast("已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the version request tied to lifecycleOwner's lifecycle. When isReal is true, a loading
     * dialog is shown and hidden around the request, and mActivity is cast to BaseActivity for
     * that. onHttpFail has an empty body, so a failed request shows nothing.
     */
    public void appUpdate(LifecycleOwner lifecycleOwner, boolean isReal) {
        EasyHttp.get(lifecycleOwner)
                .api("/version")
                .request(new OnHttpListener<HttpBaseBean<AppUpdateBean>>() {

                    /**
                     * 请求成功
                     */
                    @Override
                    public void onHttpSuccess(HttpBaseBean<AppUpdateBean> result) {
                        // Continues only when HttpUtils accepts the result and it carries data.
                        if (HttpUtils.isOK(result)) {
                            if (result.getData() != null) {
                                appUpdate(result.getData(), isReal);
                            }
                        }
                    }

                    /**
                     * 请求开始
                     */
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        if (mActivity != null) {
                            if (isReal)
                                ((BaseActivity) mActivity).showLoadingDialog();
                        }
                    }

                    /**
                     * 请求结束
                     */
                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        if (mActivity != null) {
                            if (isReal)
                                ((BaseActivity) mActivity).hideLoadingDialog();
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }


    /**
     * Returns the text after the last '/' or '\', e.g. "apk/v2/app.apk" → "app.apk". A name with
     * neither comes back unchanged, null or empty gives "", and a trailing separator also gives
     * "".
     */
    public static String getFileName(String fullPath) {
        if (fullPath == null || fullPath.isEmpty()) {
            return "";
        }

        // 找到最后一个路径分隔符的位置
        int lastSeparatorIndex = Math.max(fullPath.lastIndexOf('/'), fullPath.lastIndexOf('\\'));

        // 如果找到分隔符，提取文件名部分；否则，整个字符串就是文件名
        if (lastSeparatorIndex != -1) {
            return fullPath.substring(lastSeparatorIndex + 1);
        } else {
            return fullPath;
        }
    }

}
