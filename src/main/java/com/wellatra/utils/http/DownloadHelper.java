/*
 * Downloads a URL on a new background thread into a downloads folder under the app cache directory
 * and reports to a DownloadListener. Each callback is posted through a Handler on the main looper,
 * so listener methods run on the main thread while the copy loop runs on the worker thread. The
 * connection and both streams are closed in a finally block whatever the outcome. When the
 * listener is null the file is still written, just without any notification.
 */
package com.wellatra.utils.http;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    private Context context;
    private DownloadListener listener;

    public interface DownloadListener {
        void onComplete(File file);
        void onError(Exception e);
        void onProgress(int progress);
    }

    public DownloadHelper(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns at once, and each call starts its own thread. Reusing a fileName overwrites the
     * earlier file, since FileOutputStream truncates it.
     */
    public void downloadFile(String url, String fileName) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                // 下载到应用缓存目录下的 downloads 目录
                File cacheDir = new File(context.getCacheDir(), "downloads");
                if (!cacheDir.exists()) {
                    // The result of mkdirs is not checked. If the directory cannot be made, the
                    // FileOutputStream below throws and the failure reaches onError.
                    cacheDir.mkdirs();
                }
                File outputFile = new File(cacheDir, fileName);

                URL urlObj = new URL(url);
                connection = (HttpURLConnection) urlObj.openConnection();
                connection.connect();

                // Only 200 counts as success. Any other status, such as 206 or 404, goes to
                // onError with the code in the message.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Server returned HTTP " + connection.getResponseCode());
                }

                // getContentLength gives -1 when the length is unknown. In that case progress
                // stays 0 and no onProgress callback is posted.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(outputFile);

                byte[] buffer = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    total += count;
                    output.write(buffer, 0, count);
                    // total is a long, so total * 100 does not overflow on large files; for
                    // example, 512 of 2048 bytes gives 25. A post happens after every read of up
                    // to 1024 bytes, so the same percentage can arrive many times.
                    int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                    if (listener != null && fileLength > 0) {
                        // 回调在主线程执行
                        new Handler(context.getMainLooper()).post(() -> listener.onProgress(progress));
                    }
                }

                if (listener != null) {
                    final File finalOutputFile = outputFile;
                    new Handler(context.getMainLooper()).post(() -> listener.onComplete(finalOutputFile));
                }
            } catch (Exception e) {
                // A partially written file stays in the cache directory. The listener only
                // receives the exception.
                if (listener != null) {
                    final Exception finalE = e;
                    new Handler(context.getMainLooper()).post(() -> listener.onError(finalE));
                }
            } finally {
                // Runs after both success and failure. An exception while closing is only printed,
                // and the listener is not told.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                    if (connection != null) connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
