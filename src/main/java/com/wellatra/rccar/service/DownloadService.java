/*
 * Runs one file download at a time as a foreground service and shows its progress in
 * notifications. onStartCommand reads the URL from the intent extra and stops the service if it is
 * empty. If a download is already running, it shows a busy notice instead. Otherwise it marks the
 * service busy, goes foreground with a 0% notification and calls startDownload. startDownload
 * hands the request to EasyHttp, whose listener callbacks update the shared builder through the
 * main-thread handler and post result notices. The cancel button in the progress notification
 * sends an intent back here, which sets isCanceled and cancels the request by tag; onDownloadEnd
 * clears isDownloading and stops the service.
 */
package com.wellatra.rccar.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.quaneza.viewutils.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.wellatra.rccar.MainApplication;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.log.LogUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadService extends Service {
    /**
     * Id of the foreground progress notification. The busy, cancel, completion and error notices
     * all use NOTIFICATION_ID + 1, so each of them replaces the one before.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "download_channel";
    /**
     * Intent action that the notification's cancel button sends back to onStartCommand.
     */
    private static final String ACTION_CANCEL = "CANCEL_DOWNLOAD";
    /**
     * Intent extra key under which callers pass the URL to download.
     */
    public static final String EXTRA_DOWNLOAD_URL = "download_url";

    private NotificationManager notificationManager;
    /**
     * Builder of the latest progress notification. updateProgress reuses it, so
     * buildProgressNotification must run before any progress callback does.
     */
    private NotificationCompat.Builder builder;
    /**
     * Name of the current download. onStartCommand sets it, and the listener callbacks and
     * cancelDownload read it for notification text.
     */
    private String fileName;
    private String downloadUrl;
    /**
     * Set by cancelDownload and reset when a download starts. onDownloadFail reads it to tell a
     * user cancel from a real failure.
     */
    private final AtomicBoolean isCanceled = new AtomicBoolean(false);
    private Handler handler;
    /**
     * Prevents a second download from starting at the same time. It is set when a start command is
     * accepted and cleared in onDownloadEnd.
     */
    private volatile boolean isDownloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before anything is posted to CHANNEL_ID. The handler targets the
        // main thread, which is used for toasts and progress updates.
        createNotificationChannel();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 处理取消下载命令
        if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
            // A cancel intent never starts a download. START_NOT_STICKY means this command does
            // not ask for the service to be recreated.
            cancelDownload();
            return START_NOT_STICKY;
        }

        // 获取下载参数
        String url = downloadUrl;
        // With a null intent, url and name keep the field values, which are null unless an earlier
        // download in this instance set them.
        String name = fileName;
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            name = CustomUpdateUtils.getFileName(url);
            // The file on disk is named again in startDownload, with the same fallback.
            if (TextUtils.isEmpty(name)) {
                name = "downloaded_file";
            }
        }

        // An intent without the extra, or with an empty one, ends the service before it goes
        // foreground.
        if (url == null || url.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // 检查是否已有下载任务
        if (isDownloading) {
            LogUtil.d("Another download is in progress");
            // The running download keeps its fields. The new request is dropped, not queued, and
            // is only announced through a notification and a toast.
            showBusyNotification(name);
            return START_NOT_STICKY;
        }
        downloadUrl = url;
        fileName = name;
        // The fields are set before startForeground so the progress notification and the listener
        // callbacks show this file's name.
        isDownloading = true;

        // 启动前台服务
        startForeground(NOTIFICATION_ID, buildProgressNotification(0, fileName));
        // startForeground above also creates the builder that the listener's progress updates
        // depend on, so it must come before this call.
        startDownload();

        // START_STICKY asks the system to recreate the service if it is killed; such a restart
        // arrives with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }

    private void createNotificationChannel() {
        // IMPORTANCE_LOW keeps progress updates silent. Creating a channel whose id already exists
        // only updates its name and description.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "下载通知",
                NotificationManager.IMPORTANCE_LOW
        );
        channel.setDescription("文件下载进度通知");
        notificationManager.createNotificationChannel(channel);
    }

    private Notification buildProgressNotification(int progress, String fileName) {
        Intent cancelIntent = new Intent(this, DownloadService.class);
        cancelIntent.setAction(ACTION_CANCEL);
        // Request code 0 with FLAG_UPDATE_CURRENT means every progress notification shares one
        // PendingIntent for the cancel action.
        PendingIntent cancelPendingIntent = PendingIntent.getService(
                this, 0, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Stores a new builder in the field. updateProgress later changes this same builder, so
        // the cancel action, ongoing flag and alert-once setting carry over to every update.
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo_144))
                .setContentTitle("正在下载: " + fileName)
                .setContentText(progress + "%")
                .setPriority(NotificationCompat.PRIORITY_LOW) // 低优先级
                .setOngoing(true) // 进行中通知
                .setOnlyAlertOnce(true) // 只提醒一次
                .setProgress(100, progress, false)
                .addAction(android.R.drawable.ic_delete, "取消下载", cancelPendingIntent);

        return builder.build();
    }

    private void showBusyNotification(String fileName) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("下载任务繁忙")
                .setContentText("'" + fileName + "' 无法开始下载，已有任务在进行中")
                .setPriority(NotificationCompat.PRIORITY_HIGH) // 高优先级
                .setAutoCancel(true)
                .build();

        // Uses the secondary id so the running download's foreground notification stays in place.
        notificationManager.notify(NOTIFICATION_ID + 1, notification);
        // The toast is posted to the main looper because the caller may not be on the main thread.
        handler.post(() -> Toast.makeText(this, "请等待当前下载完成", Toast.LENGTH_LONG).show());
    }

    private void startDownload() {
        // Files go to the app-specific external Downloads folder. The name is recomputed from
        // downloadUrl with the same fallback as in onStartCommand, so a URL for which getFileName
        // returns empty is saved as downloaded_file.
        File externalFilesDir = MainApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = CustomUpdateUtils.getFileName(downloadUrl);
        if (TextUtils.isEmpty(name)) {
            name = "downloaded_file";
        }
        File downloadedFile = new File(externalFilesDir, name);

        // ApplicationLifecycle ties the request to the application rather than to an Activity. The
        // fixed tag download_file is what cancelDownload cancels.
        EasyHttp.download(ApplicationLifecycle.getInstance())
                .method(HttpMethod.GET)
                .file(downloadedFile)
                .url(downloadUrl)
                .tag("download_file")
                .resumableTransfer(true)
                .interceptor(null)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        // Resets the cancel flag for this transfer and shows 0% on the existing
                        // progress notification.
                        isCanceled.set(false);
                        isDownloading = true;
                        updateProgress(0, fileName);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        LogUtil.d("下载进度：" + progress);
                        // Each reported percentage is posted to the main thread and replaces the
                        // foreground notification.
                        updateProgress(progress, fileName);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        ToastUtils.showToastLong("下载完成：" + file.getPath());
                        sendCompletionNotification(fileName, file);
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        ToastUtils.showToast("下载失败：" + throwable.getMessage());
                        // The file is deleted on both cancel and failure. isCanceled then decides
                        // whether the cancel or the error notice is shown.
                        file.delete();
                        if (isCanceled.get()) {
                            sendCancelNotification(fileName);
                        } else {
                            sendErrorNotification(fileName, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onDownloadEnd(File file) {
                        // Clearing the flag here lets a later start command be accepted. stopSelf
                        // ends the service together with its foreground state.
                        isDownloading = false;
                        stopSelf(); // 结束服务
                    }
                })
                .start();
    }

    private void updateProgress(int progress, String fileName) {
        // Rebuilds from the shared builder on the main thread and reposts it under
        // NOTIFICATION_ID, replacing the foreground notification. For example, progress 42 shows
        // "42%" with the bar at 42 of 100.
        handler.post(() -> {
            Notification notification = builder
                    .setContentTitle("正在下载: " + fileName)
                    .setContentText(progress + "%")
                    .setProgress(100, progress, false)
                    .build();

            notificationManager.notify(NOTIFICATION_ID, notification);
        });
    }

    private void cancelDownload() {
        // The flag is set before cancelling so the failure callback sees it and shows the cancel
        // notice instead of an error.
        isCanceled.set(true);
        EasyHttp.cancelByTag("download_file");

        // 显示取消通知
        if (isDownloading) {
            // This call and onDownloadFail may both post a cancel notice. They share the secondary
            // id, so only one stays visible.
            sendCancelNotification(fileName);
        }
    }

    private void sendCancelNotification(String fileName) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_notification_clear_all)
                .setContentTitle("下载已取消")
                .setContentText(fileName + " 下载已取消")
                .setAutoCancel(true)
                .build();
        notificationManager.notify(NOTIFICATION_ID + 1, notification);
    }

    private void sendCompletionNotification(String fileName, File file) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("下载完成")
                .setContentText("下载位置：" + file.getPath())
                .build();
        notificationManager.notify(NOTIFICATION_ID + 1, notification);
    }

    private void sendErrorNotification(String fileName, String error) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("下载失败")
                .setContentText(fileName + " 下载失败: " + error)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(NOTIFICATION_ID + 1, notification);
    }

    /**
     * Maps the text after the last dot, lower-cased, to a MIME type. For example, "App.APK" gives
     * "apk" and the package-archive type. A name without a dot is taken whole as the extension
     * and, unless it matches a case, yields application/octet-stream.
     */
    private String getMimeType(String filename) {
        String extension = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "apk":
                return "application/vnd.android.package-archive";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            case "zip":
                return "application/zip";
            default:
                return "application/octet-stream";
        }
    }
}
