/*
 * Extracts a video frame as a Bitmap in several ways: MediaMetadataRetriever for local and network
 * paths, FFmpegFrameGrabber for a URL, and a MediaPlayer drawing into a TextureView.
 * getVideoThumbnail keeps a per-file MMKV cache whose value is either a PNG path written by
 * saveBitmapToFile, NULL_MARK for a video with no frame, or ERROR_MARK for a failed attempt.
 * loadBitmapFromPath reads those cached PNGs back, and bitmapToBytes encodes any Bitmap as PNG
 * bytes.
 */
package com.wellatra.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;

public class VideoThumbnailUtil {

    /**
     * Stored when the retriever returns no frame, so later calls return null at once without
     * opening the video again.
     */
    private static final String NULL_MARK = "NULL";
    /**
     * Stored when extraction throws; unlike NULL_MARK it makes the next call try again.
     */
    private static final String ERROR_MARK = "error";


    /*
         * 获取指定文件的视频帧
         * @param videoPath 文件路径
         */
    public static Bitmap getVideoThumbnail(String videoPath) throws IOException {
        // 获取文件名
        String[] split = videoPath.split("/");
        // The cache key is only the last path segment, for example "/a/b/clip.mp4" gives
        // "clip.mp4", so videos with the same name in different folders share one entry.
        String fileName = split[split.length-1];

        // 从缓存中获取
        String res = MMKVUtils.getString(fileName);

        if(NULL_MARK.equals(res)){
            return null;
        }
        // A cached PNG path skips this block and is loaded below; only a missing value or the
        // error marker opens the video.
        if(ERROR_MARK.equals(res) ||TextUtils.isEmpty(res) ){ // 缓存中没数据, 或者上次获取失败了，则再次获取
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // 设置视频路径
                retriever.setDataSource(videoPath);
                // 获取第一帧图像的Bitmap对象，参数为时间（微秒），例如0表示第一帧
                // OPTION_NEXT_SYNC: 检索给定时间之后最近的关键帧
                Bitmap bitmap = retriever.getFrameAtTime(  0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                if(bitmap != null) {
                    // saveBitmapToFile records the PNG path under fileName, so the next call hits
                    // the cache; if saving fails nothing is recorded and the next call extracts
                    // again.
                    saveBitmapToFile(bitmap, fileName);
                }else{
                    MMKVUtils.putString(fileName, NULL_MARK);
                }
                return bitmap;
            }catch (Exception e){
                e.printStackTrace();
                MMKVUtils.putString(fileName, ERROR_MARK);
            }
            finally {
                // 释放资源
                retriever.release();
            }
        }
        // On a cache hit, res is the absolute PNG path written by saveBitmapToFile.
        if (!res.isEmpty()){
            return loadBitmapFromPath(res);
        }
        return null;
    }

    // 获取网络视频封面
    public static Bitmap getVideoThumbnailForNet(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload with a header map is the one that accepts network sources; an empty map
            // sends no extra headers.
            retriever.setDataSource(path, new HashMap<>());
            LogUtil.d("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // With no time argument the retriever chooses a representative frame itself; any
            // failure leaves bitmap null.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            System.out.println("获取网络视频封面失败");
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap getFrame(String url){
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(url);
        try{
            //设置帧率
            grabber.setFrameRate(grabber.getFrameRate());
            //设置抓取视频帧的像素格式（0 即 AV_PIX_FMT_YUV420P）
            grabber.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
            grabber.setVideoBitrate(grabber.getVideoBitrate());
            // Width and height are set before start() so grabbed frames come out scaled to
            // 853x480.
            grabber.setImageWidth(853);
            grabber.setImageHeight(480);
            grabber.start();
            int lengthInFrames = grabber.getLengthInFrames();
            int frameNumber = grabber.getFrameNumber();
            LogUtil.d("视频一共 - " + lengthInFrames);
            LogUtil.d("视频一共 - " + frameNumber);
            //用一个Frame对象用来盛放视频的一帧
            Frame frame = grabber.grabFrame();
            if (frame != null) {
                return new AndroidFrameConverter().convert(frame);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            try {
                // stop and release run in finally, so native resources are freed on the return
                // path as well as on errors.
                grabber.stop();
                grabber.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Writes into a videoThumb folder under the app's external Pictures directory as fileName plus
     * ".png" and returns the absolute path, or null if the folder or file cannot be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        try {
            // 获取外部存储目录
            File dir = new File(MainApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "videoThumb");
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtil.e("Failed to create directory");
                return null;
            }
            File file = new File(dir, fileName + ".png");
            // 保存 Bitmap
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The path is cached only after compress has written the file, so a cache entry
                // always names a file that was written.
                MMKVUtils.putString(fileName, file.getAbsolutePath());
                LogUtil.d("saveBitmapToFile - " + file.getAbsolutePath());
                return file.getAbsolutePath();
            } catch (IOException e) {
                LogUtil.e("Failed to save bitmap", e);
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    public static Bitmap loadBitmapFromPath(String filePath) {
        LogUtil.d("loadBitmapFromPath - " + filePath);
        // Accepting NULL_MARK lets a raw cached value be passed in directly.
        if (filePath == null || NULL_MARK.equals(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray(); // 返回 byte 数组
    }


    /**
     * Tries three times with OPTION_CLOSEST, which seeks to the exact time rather than a keyframe:
     * first at 0, then at 1 second, then at 20% of the duration.
     */
    public static Bitmap getLocalVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);

            // 1. 尝试获取第一帧
            Bitmap thumbnail = retriever.getFrameAtTime(
                    0,
                    MediaMetadataRetriever.OPTION_CLOSEST
            );

            // 2. 如果第一帧为null，尝试获取第1秒
            if (thumbnail == null) {
                // getFrameAtTime takes microseconds, so 1_000_000 is one second.
                thumbnail = retriever.getFrameAtTime(
                        1_000_000, // 1秒
                        MediaMetadataRetriever.OPTION_CLOSEST
                );
            }

            // 3. 如果仍然为null，尝试获取时长20%处的帧
            if (thumbnail == null) {
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationStr != null) {
                    // Duration metadata is in milliseconds; for example "50000" gives 10000 ms,
                    // then times 1000 gives 10,000,000 microseconds. A parse failure is caught
                    // below and yields null.
                    long duration=  (long) (Long.parseLong(durationStr)* 0.2);
                    thumbnail = retriever.getFrameAtTime(
                            duration * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST
                    );
                }
            }
            return thumbnail;
        } catch (Exception e) {
            Log.e("VideoUtils", "Error getting thumbnail: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.e("VideoUtils", "Release failed: " + e.getMessage());
            }
        }
    }


    // MediaPlayer方案，通过TextureView截取视频帧
    public static void getVideoFrameViaMediaPlayer(Context context, String videoUrl, ImageView targetView) {
        // The view is created here and is never added to a layout.
        TextureView textureView = new TextureView(context);
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));

            // The frame is read only after asynchronous preparation finishes, inside this
            // listener.
            mediaPlayer.setOnPreparedListener(mp -> {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                // seekTo takes milliseconds, so the frame comes from one second in.
                mp.seekTo(1000); // 直接跳转到1秒位置

                // The 300 ms delay gives the seek time to render into the TextureView before
                // getBitmap copies it.
                textureView.postDelayed(() -> {
                    Bitmap frame = textureView.getBitmap();
                    if (frame != null) {
                        targetView.setImageBitmap(frame);
                    } else {
                        // 显示默认图片
                        targetView.setImageResource(R.drawable.scan_img);
                    }
                    // On success the player is released only here, after the frame has been read.
                    mediaPlayer.release();
                }, 300);
            });

            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {

            e.printStackTrace();
            // When setup fails, the listener never runs, so the player is released here
            // instead.
            mediaPlayer.release();
        }
    }

}
