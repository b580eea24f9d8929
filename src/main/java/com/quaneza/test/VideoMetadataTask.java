/*
 * Reads a video's width, height and one frame as a cover off the main thread with
 * MediaMetadataRetriever, then hands the result to a callback. doInBackground takes the path as
 * its first argument and returns null on any failure. onPostExecute turns null into onError and a
 * result into onMetadataRetrieved. The callback is held weakly, so if it has been collected before
 * the task finishes, neither method is called.
 */
package com.quaneza.test;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoMetadataTask extends AsyncTask<String, Void, VideoMetadataTask.VideoMetadata> {
    private static final String TAG = "VideoMetadataTask";
    private final WeakReference<VideoMetadataCallback> callbackReference;

    public interface VideoMetadataCallback {
        void onMetadataRetrieved(VideoMetadata metadata);
        void onError();
    }

    public static class VideoMetadata {
        public final int width;
        public final int height;
        public final Bitmap cover;

        public VideoMetadata(int width, int height, Bitmap cover) {
            this.width = width;
            this.height = height;
            this.cover = cover;
        }
    }

    public VideoMetadataTask(VideoMetadataCallback callback) {
        this.callbackReference = new WeakReference<>(callback);
    }

    @Override
    protected VideoMetadata doInBackground(String... params) {
        // A missing path gives null, which onPostExecute reports as onError.
        if (params.length == 0) return null;

        String videoPath = params[0];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            Bitmap cover = retriever.getFrameAtTime(); // 获取一帧作为封面

            // parseInt throws if a dimension is missing or not a number, and the catch below turns
            // that into null too.
            return new VideoMetadata(
                    Integer.parseInt(widthStr),
                    Integer.parseInt(heightStr),
                    cover
            );
        } catch (Exception e) {
            Log.e(TAG, "Error getting video metadata: " + e.getMessage());
            return null;
        } finally {
            // This runs on both success and failure, so the retriever is released either way. An
            // error from release is only printed and does not change the returned result.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(VideoMetadata metadata) {
        VideoMetadataCallback callback = callbackReference.get();
        if (callback != null) {
            if (metadata != null) {
                callback.onMetadataRetrieved(metadata);
            } else {
                callback.onError();
            }
        }
    }
}
