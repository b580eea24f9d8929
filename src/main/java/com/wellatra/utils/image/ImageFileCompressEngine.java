/*
 * Compresses the chosen images with Luban and reports each result to PictureSelector's callback
 * keyed by the source. Outputs get a generated "CMP_" name that keeps the original extension. A
 * failed image is reported with a null path.
 */
package com.wellatra.utils.image;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * PictureSelector's compression through Luban: images over 100 KB are compressed; each source is reported with its
 * compressed path, or with null when it was not compressed.
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy takes kilobytes, so 100 means the 100 KB threshold.
        Luban.with(context).load(source).ignoreBy(100)
                .setRenameListener(filePath -> {
                    // Finds the last dot in the whole path. For example, "IMG_1.png" keeps ".png",
                    // and a path with no dot falls back to ".jpg".
                    int index = filePath.lastIndexOf(".");
                    String postfix = index != -1 ? filePath.substring(index) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // Reports the absolute path of the compressed file under the source key. A
                        // null listener is skipped.
                        if (call != null) call.onCallback(source, compressFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // The error itself is dropped; the source is reported with a null path.
                        if (call != null) call.onCallback(source, null);
                    }
                }).launch();
    }
}
