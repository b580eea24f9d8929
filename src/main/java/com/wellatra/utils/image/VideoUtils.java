/*
 * Picks, compresses and uploads videos chosen in a media picker. isNeedCompress and getVideoInfo
 * classify a LocalMedia into a CompressType from its file size, resolution, bitrate and frame
 * rate. compressTo720p and compressToDefault re-encode on a new background thread with JavaCV's
 * FFmpeg grabber and recorder and report through CompressionCallback. compressProgress chains a
 * compression dialog into updateVideo. processVideoUpdate and newVideoUpdate upload directly after
 * a size check. Every upload path shows the same progress dialog and ends in a ResultCallBack
 * result code, with -1 for failure and -10000 for an oversized file.
 */
package com.wellatra.utils.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnUpdateListener;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.UploadFileApi;
import com.wellatra.utils.httpapi.UploadVideoApi;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

public class VideoUtils {


    /**
     * Video bitrates in bits per second, as passed to FFmpegFrameRecorder.setVideoBitrate; 36 *
     * 1000000 is 36,000,000.
     */
    private static final int bitrate_bluelight = 36 * 1000000;
    private static final int bitrate_high = 24 * 1000000;
    private static final int bitrate_normal = 16 * 1000000;
    private static final int bitrate_low = 10 * 1000000;
    /**
     * The upload limit in decimal bytes, 900,000,000. The product fits in an int before widening
     * to long, because it is below 2,147,483,647.
     */
    public static final long videoSize = 900 * 1000 * 1000;//视频大小

    /**
     * The verdicts returned by isNeedCompress and stored in VideoInfo.isNeedCompress. NONE also
     * covers null input, non-video media and files in the lowest size band.
     */
    public enum CompressType {
        NONE,
        SIZE_OVER,//体积过大需压缩
        WIDTH_OVER,//分辨率过高需压缩
        BITS_OVER,//比特率过高需压缩
        RATE_OVER,//帧率过高需压缩
        CANCLEED,//码率已足够低，压缩无意义
    }

    /**
     * The size check runs before the resolution check. A 1,000,000,000-byte file is SIZE_OVER at
     * any resolution. A 3840x2160 file of 500,000,000 bytes has a short side of 2160 and is
     * WIDTH_OVER. A file of exactly 900,000,000 bytes passes neither strict comparison and is
     * NONE.
     */
    public CompressType isNeedCompress(LocalMedia mInfo) {
        if (mInfo == null) {
            return CompressType.NONE;
        }
        if (PictureMimeType.isHasVideo(mInfo.getMimeType())) {
            long duration = mInfo.getDuration();
            long size = mInfo.getSize();
            int width = mInfo.getWidth();
            int height = mInfo.getHeight();
            String path = mInfo.getRealPath();

            // The shorter side is used so portrait and landscape videos of the same resolution are
            // judged alike.
            int minSize = Math.min(width, height);
            if (size > videoSize) {
                return CompressType.SIZE_OVER;
            }
            // The size < videoSize test is always true here, because larger files already
            // returned.
            if (minSize > 1080 && size < videoSize) {
                return CompressType.WIDTH_OVER;
            }
        }
        return CompressType.NONE;
    }


    /**
     * 压缩视频到1920x1080以内（保持宽高比，不放大）
     */
    public static void compressTo720p(LocalMedia mInfo,CompressionCallback callback) {
        // 在新线程中执行压缩操作，避免阻塞主线程
        new Thread(() -> {
            // 输入视频路径
            String inputFile = mInfo.getRealPath();
            // 输出文件路径
            String outputFile = MainApplication.getApp().getExternalCacheDir().getAbsolutePath() + "/hen_compress_" + mInfo.getFileName();
            // 初始化FFmpeg视频抓取器和记录器
            FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(inputFile);
            // The output fits within 1920 x 1080 (1920 * 9 / 16 = 1080), sized once the source is
            // open below. Both compress methods write hen_compress_ plus the source file name into
            // the external cache dir, so compressing the same file again replaces the earlier
            // output.
            FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(outputFile, 1920, 1920 * 9 / 16);
            try {
                // 启动抓取器和记录器
                grabber.start();
                // Scale the source into that box, turned for a portrait source, keeping its aspect
                // and never upscaling; H.264 in YUV420P takes even sides only.
                int w = grabber.getImageWidth(), h = grabber.getImageHeight();
                // A 3840x2160 source gives min(1920/3840, 1080/2160) = 0.5 and becomes 1920x1080.
                // A portrait 2160x3840 source uses max=3840 and min=2160, also gets 0.5, and
                // becomes 1080x1920. A 1000x563 source gets scale 1 and becomes 1000x562 after the
                // even-rounding below.
                double scale = Math.min(1, Math.min(recorder.getImageWidth() / (double) Math.max(w, h),
                        recorder.getImageHeight() / (double) Math.min(w, h)));
                // The / 2 * 2 step truncates to the nearest lower even number, so 563 becomes 562.
                recorder.setImageWidth((int) (w * scale) / 2 * 2);
                recorder.setImageHeight((int) (h * scale) / 2 * 2);
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264); // H.264
                recorder.setFrameRate(grabber.getFrameRate());
                recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P); // YUV420P
                // Never above the source's own video bitrate, where the source reports one.
                int br = grabber.getVideoBitrate();
                recorder.setVideoBitrate(br > 0 ? Math.min(br, bitrate_low) : bitrate_low);
                recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC); // AAC
                recorder.setAudioBitrate(bitrate_low);
                recorder.setAudioChannels(grabber.getAudioChannels());
                recorder.start();

                // 获取视频总时长（微秒）
                long totalDuration = grabber.getLengthInTime();

                Frame frame;
                // progress only grows. Math.max stops a frame with an earlier timestamp from
                // moving the reported value backwards.
                int progress = 0;
                // 读取并处理每一帧
                while ((frame = grabber.grab()) != null) {
                    recorder.record(frame);
                    // 计算并更新进度
                    if (totalDuration > 0) {
                        // The grabber length and frame timestamps are both in microseconds. A
                        // frame at 2,500,000 in a 10,000,000 clip reports 25. When the length is
                        // unknown (0 or less), no progress is reported at all.
                        int newProgress = (int) ((frame.timestamp * 100.0) / totalDuration);
                        if (callback != null) {
                            progress = Math.max(progress, newProgress);
                            callback.onProgress(progress);
                        }
                    }
                }

                // 停止记录器和抓取器
                recorder.stop();
                // The recorder is stopped before onSuccess, so the output file is finalised before
                // the callback receives its path.
                grabber.stop();
                // 压缩成功回调
                if (callback != null) {
                    callback.onSuccess(outputFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 压缩失败回调
                if (callback != null) {
                    // Every failure, including a failed grabber.start(), reaches the caller only
                    // as this fixed message. The stack trace goes to the log.
                    callback.onFailure("处理失败");
                }
            } finally {
                // release runs on both success and failure. Its own exceptions are logged so they
                // cannot mask the callback already sent.
                try {
                    // 释放抓取器和记录器资源
                    recorder.release();
                    grabber.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 压缩视频为默认配置
     */
    public static void compressToDefault(LocalMedia mInfo,CompressionCallback callback) {
        // 在新线程中执行压缩操作，避免阻塞主线程
        new Thread(() -> {
            // 输入视频路径
            String inputFile = mInfo.getRealPath();
            // 输出文件路径
            String outputFile = MainApplication.getApp().getExternalCacheDir().getAbsolutePath() + "/hen_compress_" + mInfo.getFileName();
            // 初始化FFmpeg视频抓取器和记录器
            FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(inputFile);
            // The output size comes from the picker's width and height rather than from the opened
            // stream, so the frame keeps the dimensions LocalMedia reports.
            FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(outputFile, mInfo.getWidth(), mInfo.getHeight());
            try {
                // 启动抓取器和记录器
                grabber.start();
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264); // H.264
                recorder.setFrameRate(grabber.getFrameRate());
                recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P); // YUV420P
                // 按文件体积与上限的比值选择码率
                double gain = 0.1;
                // gain is size / videoSize + 0.1. A 2,000,000,000-byte file gives about 2.32 and
                // gets bitrate_normal; 3,000,000,000 bytes gives about 3.43 and gets bitrate_low.
                // The thresholds fall at about 1,710,000,000 and 2,610,000,000 bytes. A source
                // bitrate below the chosen one is kept instead, see below.
                gain = mInfo.getSize() / (double) videoSize + gain;
                int br = grabber.getVideoBitrate();
                // Branches are checked from the largest gain down. A 500,000,000-byte file has
                // gain of about 0.66. It gets bitrate_high when the source reports above
                // 24,000,000, otherwise bitrate_normal.
                if (gain > 3) {
                    recorder.setVideoBitrate(bitrate_low);
                } else if (gain > 2) {
                    recorder.setVideoBitrate(bitrate_normal);
                } else if (grabber.getVideoBitrate() > bitrate_high) {
                    recorder.setVideoBitrate(bitrate_high);
                } else {
                    recorder.setVideoBitrate(bitrate_normal);
                }
                // A source that reports a lower video bitrate keeps its own, so the output is never
                // encoded above the source.
                if (br > 0 && br < recorder.getVideoBitrate()) {
                    recorder.setVideoBitrate(br);
                }
                // Audio codec, bitrate and channel count are copied from the source, so only the
                // video stream is re-encoded to the chosen rate.
                recorder.setAudioCodec(grabber.getAudioCodec());
                recorder.setAudioBitrate(grabber.getAudioBitrate());
                recorder.setAudioChannels(grabber.getAudioChannels());
                recorder.start();

                // 获取视频总时长（微秒）
                long totalDuration = grabber.getLengthInTime();

                Frame frame;
                int progress = 0;
                // 读取并处理每一帧
                while ((frame = grabber.grab()) != null) {
                    recorder.record(frame);
                    // 计算并更新进度
                    if (totalDuration > 0) {
                        // Same microsecond percentage as in compressTo720p, sent only when both a
                        // length and a callback exist.
                        int newProgress = (int) ((frame.timestamp * 100.0) / totalDuration);
                        if (callback != null) {
                            progress = Math.max(progress, newProgress);
                            callback.onProgress(progress);
                        }
                    }
                }

                // 停止记录器和抓取器
                recorder.stop();
                grabber.stop();
                // 压缩成功回调
                if (callback != null) {
                    callback.onSuccess(outputFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 压缩失败回调
                if (callback != null) {
                    callback.onFailure("处理失败");
                }
            } finally {
                try {
                    // 释放抓取器和记录器资源
                    recorder.release();
                    grabber.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 压缩回调接口
     */
    public interface CompressionCallback {
        /**
         * The percentage is taken from frame timestamps over the stream length. It is called on
         * the compression thread, not the UI thread, and never decreases within one run.
         */
        void onProgress(int progress);

        /**
         * Receives the hen_compress_ file in the external cache dir, on the compression thread,
         * after the recorder has stopped.
         */
        void onSuccess(String outputPath);

        /**
         * Always called with the same fixed text, on the compression thread.
         */
        void onFailure(String error);
    }


    /**
     * Filled by getVideoInfo. Width, height, size and path come from the LocalMedia, and the rest
     * come from the FFmpeg grabber. If reading fails, the fields keep whatever was set before the
     * exception, and isNeedCompress may stay null.
     */
    public static class VideoInfo {
        public String path;        // 文件路径
        public int width;          // 视频宽度
        public int height;         // 视频高度
        public long size;          // 文件大小(字节)
        public long duration;      // 时长(微秒)
        /**
         * bitrate and videoBitrate are both set from grabber.getVideoBitrate(), so they always
         * hold the same value.
         */
        public int bitrate;        // 码率
        public double frameRate;   // 帧率
        public int videoCodec;     // 视频编码
        public int audioCodec;     // 音频编码
        public int audioChannels;  // 音频通道数
        public int audioSampleRate;// 音频采样率
        public int audioBitrate;   // 音频码率
        public int videoBitrate;   // 视频码率
        public int audioSampleFormat;   // 音频采样格式
        public int videoFrames;    // 视频总帧数
        public int audioFrames;    // 音频总帧数
        public int pixelFormat;    // 像素格式

        // 压缩相关
        public CompressType isNeedCompress;

        /**
         * Prints every field on its own line, for logging.
         */
        @Override
        public String toString() {
            return "{\n" +
                    " path='" + path + '\'' + ",\n" +
                    " width=" + width + ",\n" +
                    " height=" + height + ",\n" +
                    " size=" + size + ",\n" +
                    " duration=" + duration + ",\n" +
                    " bitrate=" + bitrate + ",\n" +
                    " frameRate=" + frameRate + ",\n" +
                    " videoCodec=" + videoCodec + ",\n" +
                    " audioCodec=" + audioCodec + ",\n" +
                    " audioChannels=" + audioChannels + ",\n" +
                    " audioSampleRate=" + audioSampleRate + ",\n" +
                    " audioBitrate=" + audioBitrate + ",\n" +
                    " videoBitrate=" + videoBitrate + ",\n" +
                    " audioSampleFormat=" + audioSampleFormat + ",\n" +
                    " videoFrames=" + videoFrames + ",\n" +
                    " audioFrames=" + audioFrames + ",\n" +
                    " pixelFormat=" + pixelFormat + ",\n" +
                    " isNeedCompress=" + isNeedCompress + ",\n" +
                    "}";
        }
    }

    /**
     * 检查视频大小并上传
     *
     * @param mInfo    要处理的视频信息
     * @param callBack 处理结果回调
     */
    public static void processVideoUpdate(Context mContext, LocalMedia mInfo, ResultCallBack callBack) {
        // 检查视频信息是否为空
        if (mInfo == null) {
            // A null media item is reported as -1 without showing any UI.
            if (callBack != null) {
                callBack.onResult(null, -1);
            }
        } else {
            // 检查视频大小是否超过限制
            if (mInfo.getSize() > videoSize) {
                // Only sizes strictly above 900,000,000 bytes are refused, so a file of exactly
                // that size goes on to upload.
                ToastUtils.showToastLong("体积过大，请选择小于900M的视频");
                if (callBack != null) {
                    callBack.onResult(null, -10000);
                }
            } else {
                // 如果视频大小在限制范围内，直接上传
                updateVideo(mContext,mInfo.getRealPath(),callBack);
            }
        }
    }

    /**
     * Shows a compression dialog, runs compressToDefault, then uploads the result through
     * updateVideo. mContext must be an Activity, because it is cast for the screen width. The
     * caller hears back through callBack: -1 on compression failure, otherwise whatever
     * updateVideo reports.
     */
    public static void compressProgress(Context mContext, LocalMedia mInfo,ResultCallBack callBack){
        // Builds the same progress dialog layout that the upload methods use, with the title and
        // text set for compression.
        Dialog dialog = new Dialog(mContext, R.style.MyCustomDialog_white);
        View view = LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.layout_dialog_update_process, null);
        TextView dialog_title = view.findViewById(com.quaneza.viewutils.R.id.dialog_title);
        TextView dialog_content = view.findViewById(com.quaneza.viewutils.R.id.dialog_content);
        TextView dialog_cancel = view.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
        ProgressBar progressBar = view.findViewById(com.quaneza.viewutils.R.id.progressBar);
        dialog_title.setText("视频压缩");
        progressBar.setProgress(0);
        dialog_content.setText("压缩中，请稍后...");
        dialog_cancel.setText("隐藏");
        // 对话框宽度为屏幕宽度的40%
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The dialog is 40% of the screen width, so a 2000-pixel-wide screen gives 800.
        params.width = (int) (PublicUtils.getScreenWidth((Activity) mContext) * 0.4);
        dialogWindow.setAttributes(params);
        //给隐藏按钮设置监听事件
        dialog_cancel.setOnClickListener(v -> {
            // The hide button only closes the dialog. The compression thread keeps running and
            // still calls the callbacks.
            dialog.cancel();
        });
        dialog.setContentView(view);

        // The listener below re-applies the immersive flags each time system UI visibility
        // changes, so the navigation bar hides again after the user reveals it.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//先隐藏导航栏
        //禁止dialog的导航栏自动弹出
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.show();

        // All three callbacks arrive on the compression worker thread.
        compressToDefault(mInfo, new VideoUtils.CompressionCallback() {

            @Override
            public void onProgress(int progress) {
                try {
                    progressBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String outputPath) {
                try {
                    dialog.dismiss();
                    // The upload is posted to the UI thread because updateVideo builds and shows a
                    // dialog. If the Activity has gone by then, updateVideo returns with no
                    // result.
                    ThreadUtils.runOnUiThread(() -> {
                        updateVideo(mContext, outputPath, callBack);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                try {
                    dialog.dismiss();
                    // The error text is dropped, and the caller receives -1 with no result object.
                    if (callBack != null) {
                        callBack.onResult(null, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新视频的方法
     *
     * @param mContext   上下文对象
     * @param outputPath 视频文件的输出路径
     * @param callBack   结果回调
     */
    public static void updateVideo(Context mContext, String outputPath, ResultCallBack callBack) {
        // 检查 Activity 是否已销毁或正在销毁
        if (mContext == null || ((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
            // With no live Activity, the method returns without showing UI or calling callBack.
            return;
        }
        // 创建上传进度对话框
        Dialog dialog = new Dialog(mContext, R.style.MyCustomDialog_white);
        // Each call inflates a fresh dialog, whose progress bar is updated from the upload
        // listener below.
        View view = LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.layout_dialog_update_process, null);
        TextView dialog_title = view.findViewById(com.quaneza.viewutils.R.id.dialog_title);
        TextView dialog_content = view.findViewById(com.quaneza.viewutils.R.id.dialog_content);
        TextView dialog_cancel = view.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
        ProgressBar progressBar = view.findViewById(com.quaneza.viewutils.R.id.progressBar);
        dialog_title.setText("视频上传");
        progressBar.setProgress(0);
        dialog_content.setText("上传中，请稍后...");
        dialog_cancel.setText("隐藏");

        // 调整对话框窗口大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Same 40% screen-width sizing as the compression dialog.
        params.width = (int) (PublicUtils.getScreenWidth((Activity) mContext) * 0.4);
        dialogWindow.setAttributes(params);

        // 设置取消按钮的点击事件
        dialog_cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setContentView(view);

        // 设置对话框的全屏效果
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Re-hides the navigation bar whenever it reappears, as in compressProgress.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.show();

        // 创建视频文件对象
        File videoFile = new File(outputPath);

        // 发起视频上传请求
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UploadFileApi(videoFile))
                .request(new OnUpdateListener<HttpBaseBean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        // 更新进度条
                        try {
                            // Upload progress from EasyHttp is forwarded straight to the bar.
                            // Exceptions are caught so a dismissed dialog does not break the
                            // request.
                            progressBar.setProgress(progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateSuccess(HttpBaseBean result) {
                        // 上传成功时执行回调
                        try {
                            dialog.dismiss();
                            // A response that HttpUtils.isOK rejects shows the server's message,
                            // but it is still passed on with its own status. The caller must check
                            // the status rather than assume success.
                            if (!HttpUtils.isOK(result)) {
                                ToastUtils.showToast(result.getMsg());
                            } else {
                                ToastUtils.showToast("上传成功");
                            }
                            // The status reaching the caller is the server's own status field, not
                            // a local code.
                            callBack.onResult(result, result.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        // 上传失败时执行回调
                        try {
                            dialog.dismiss();
                            // A transport failure becomes -1 with no result object, the same code
                            // used for a null media item.
                            callBack.onResult(null, -1);
                            ToastUtils.showToast("视频上传失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateEnd(IRequestApi api) {
                        // 请求结束时执行的操作
                        OnUpdateListener.super.onUpdateEnd(api);
                        try {
                            // Dismissed again here, so the dialog closes on every ending path,
                            // including ones that skip the success and failure handlers.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 提交新的视频更新请求
     *
     * @param mContext 上下文环境，用于创建UI元素
     * @param mInfo    待上传的视频信息，如文件路径
     * @param callBack 回调接口，用于处理上传结果
     */
    public static void newVideoUpdate(Context mContext, LocalMedia mInfo, ResultCallBack callBack) {
        // 检查Activity是否已销毁或正在结束
        if (mContext == null || ((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
            // The Activity check comes first. With a dead Activity, even a null mInfo gets no
            // callback.
            return;
        }

        // 检查视频文件是否为空
        if (mInfo == null) {
            // After this point the flow matches processVideoUpdate followed by updateVideo, except
            // the request uses UploadVideoApi instead of UploadFileApi.
            if (callBack != null) {
                callBack.onResult(null, -1);
            }
            return;
        }

        // 检查视频文件大小是否超过限制
        if (mInfo.getSize() > videoSize) {
            // The same 900,000,000-byte limit and -10000 code as processVideoUpdate.
            ToastUtils.showToastLong("体积过大，请选择小于900M的视频");
            if (callBack != null) {
                callBack.onResult(null, -10000);
            }
            return;
        }

        // 获取视频文件的真实路径
        String videoPath = mInfo.getRealPath();

        // 创建上传进度对话框
        Dialog dialog = new Dialog(mContext, R.style.MyCustomDialog_white);
        // Same dialog construction as updateVideo, with the Activity cast for the screen width.
        View view = LayoutInflater.from(mContext).inflate(com.quaneza.viewutils.R.layout.layout_dialog_update_process, null);
        TextView dialog_title = view.findViewById(com.quaneza.viewutils.R.id.dialog_title);
        TextView dialog_content = view.findViewById(com.quaneza.viewutils.R.id.dialog_content);
        TextView dialog_cancel = view.findViewById(com.quaneza.viewutils.R.id.dialog_confirm);
        ProgressBar progressBar = view.findViewById(com.quaneza.viewutils.R.id.progressBar);

        // 设置对话框的布局和文本
        dialog_title.setText("视频上传");
        progressBar.setProgress(0);
        dialog_content.setText("上传中，请稍后...");
        dialog_cancel.setText("隐藏");

        // 调整对话框的宽度为屏幕宽度的40%
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (PublicUtils.getScreenWidth((Activity) mContext) * 0.4);
        dialogWindow.setAttributes(params);

        // 设置取消按钮的点击事件
        dialog_cancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.setContentView(view);

        // 设置对话框的全屏模式
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Keeps the dialog immersive by re-hiding the navigation bar on every visibility change.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.show();

        // 创建文件对象和上传请求
        File file = new File(videoPath);
        // 发起视频上传请求
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UploadVideoApi(file))
                .request(new OnUpdateListener<HttpBaseBean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        // 更新上传进度
                        try {
                            progressBar.setProgress(progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateSuccess(HttpBaseBean result) {
                        // 视频上传成功后的操作
                        try {
                            dialog.dismiss();
                            // A non-OK response shows the server message and still reaches
                            // callBack with the server status.
                            if (!HttpUtils.isOK(result)) {
                                ToastUtils.showToast(result.getMsg());
                            } else {
                                ToastUtils.showToast("上传成功");
                            }
                            callBack.onResult(result, result.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        // 视频上传失败后的操作
                        try {
                            dialog.dismiss();
                            // A failed request gives -1 with a null result.
                            callBack.onResult(null, -1);
                            ToastUtils.showToast("视频上传失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateEnd(IRequestApi api) {
                        // 上传请求结束时的操作
                        OnUpdateListener.super.onUpdateEnd(api);
                        try {
                            // A second dismiss at the end of the request so the dialog never stays
                            // open.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 获取视频文件的详细信息
     *
     * @param mInfo 媒体信息对象，包含视频文件的路径等基本信息
     * @return VideoInfo对象，包含视频文件的详细信息如时长、尺寸、码率等
     */
    public static VideoInfo getVideoInfo(LocalMedia mInfo) {
        // A new VideoInfo is always returned, even when the file cannot be opened.
        VideoInfo info = new VideoInfo();

        try {
            // start() opens the file and reads its stream headers. Every getter below depends on
            // it having succeeded.
            FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(mInfo.getRealPath());
            grabber.start();

            // 基本信息
            info.path = mInfo.getRealPath();
            // Dimensions and size come from the picker's record, not from the stream.
            info.width = mInfo.getWidth();
            info.height = mInfo.getHeight();
            info.size = mInfo.getSize();
            info.duration = grabber.getLengthInTime();
            // Both bitrate and videoBitrate hold the grabber's video bitrate.
            info.bitrate = grabber.getVideoBitrate();

            // 视频信息
            info.frameRate = grabber.getFrameRate();
            info.videoCodec = grabber.getVideoCodec();
            info.audioCodec = grabber.getAudioCodec();
            info.audioChannels = grabber.getAudioChannels();
            info.audioSampleRate = grabber.getSampleRate();
            info.audioBitrate = grabber.getAudioBitrate();
            info.videoBitrate = grabber.getVideoBitrate();
            // 音频格式信息
            info.audioSampleFormat = grabber.getSampleFormat();

            // 帧信息
            info.videoFrames = grabber.getLengthInVideoFrames();
            info.audioFrames = grabber.getLengthInAudioFrames();

            // 像素格式
            info.pixelFormat = grabber.getPixelFormat();

            // The size bands are: above 720,000,000 bytes, from 360,000,000 to 720,000,000
            // inclusive, and below that. These bands use different thresholds from isNeedCompress.
            if (info.size > 720 * 1000 * 1000) {//大体积不管分辨率如何都需进行压缩
                info.isNeedCompress = CompressType.SIZE_OVER;
                // videoSize / 90 is 10,000,000 in long arithmetic. An 8,000,000 bitrate gives 0.8,
                // and a 20,000,000 bitrate gives 2.0.
                double businessInt = info.videoBitrate / (double) (videoSize / 90);//还是需要一个商值来表示是否压缩
                // At 810,000,000 bytes the left side is 0.9 + 0.1 = 1.0. A bitrate of 8,000,000
                // (0.8) becomes CANCLEED. A bitrate of 20,000,000 (2.0) stays SIZE_OVER.
                if (((info.size / (double) videoSize) + 0.1) > businessInt) {//粗略比较大小和比特率，尽最大可能避免无意义的压缩
                    info.isNeedCompress = CompressType.CANCLEED;
                }
            } else if (info.size <= (720 * 1000 * 1000) && info.size >= (360 * 1000 * 1000)) {//中体积需要判断
                // The three checks below run in order and each overwrites the last. A file that
                // meets all three ends as RATE_OVER, and one that meets only the first stays
                // WIDTH_OVER.
                info.isNeedCompress = CompressType.NONE;
                //分辨率较高且体积较大时需要压缩
                int minsize = Math.min(info.width, info.height);
                // This needs both a short side above 1220 and at least 540,000,000 bytes. A
                // 1440-pixel short side at 500,000,000 bytes stays NONE.
                if (minsize > 1220 && info.size >= (540 * 1000 * 1000)) {
                    info.isNeedCompress = CompressType.WIDTH_OVER;
                }
                //比特率不高不需要压缩
                if (info.bitrate > bitrate_high) {
                    // The source video bitrate is compared against bitrate_high, 24,000,000.
                    info.isNeedCompress = CompressType.BITS_OVER;
                }
                //帧率不是太高不需要压缩
                if (info.frameRate > 48) {
                    // A frame rate above 48 per second takes precedence over the earlier verdicts.
                    info.isNeedCompress = CompressType.RATE_OVER;
                }
            } else {
                // Files under 360,000,000 bytes are never marked for compression here.
                info.isNeedCompress = CompressType.NONE;
            }

            grabber.stop();
            // stop and release run only on the success path.
            grabber.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers receive the filled info or, after an exception, a partly filled one whose
        // isNeedCompress may be null.
        return info;
    }

}
