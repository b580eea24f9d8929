/*
 * Supplies PictureSelector's crop and edit hooks. Each builds uCrop options and passes source,
 * destination and data source to startCrop, which attaches GLIDE_CROP_ENGINE so the crop screen
 * loads its pictures through Glide. buildOptions gives the shared base: JPEG quality 90. The
 * avatar engine narrows that base to a 1:1 ratio capped at 500 x 500, while the forum engine and
 * the edit listener use their options unchanged. The edit listener turns the picture shown in the
 * preview into a source Uri and a new file under its output folder.
 */
package com.wellatra.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * Crop and edit hooks of PictureSelector, on uCrop.
 */
public class PictureSelectorUtils {

    /** Crop settings for forum pictures: free ratio, JPEG quality 90. */
    public static UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        // No aspect ratio or size cap is set here, so crops stay free unless a caller adds one.
        options.setCompressionQuality(90);
        return options;
    }

    /** Loads the crop screen's images with Glide. */
    static final UCropImageEngine GLIDE_CROP_ENGINE = new UCropImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            if (!ImageLoaderUtils.assertValidRequest(context)) return;
            // Decodes at 180 x 180 whatever the source size. The check above drops the request
            // when the context's activity is finishing or destroyed.
            Glide.with(context).load(url).override(180, 180).into(imageView);
        }

        @Override
        public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
            // This path has no activity check. The bitmap is decoded to fit maxWidth x maxHeight
            // and goes to the callback, not to a view.
            Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (call != null) call.onCall(resource);
                }

                // Nothing to clear, since no view here holds the bitmap once it has gone to call.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed load answers with null, so the callback fires on both outcomes.
                    if (call != null) call.onCall(null);
                }
            });
        }
    };

    private static void startCrop(Fragment fragment, Uri source, Uri destination, ArrayList<String> dataSource,
                                  UCrop.Options options, int requestCode) {
        UCrop uCrop = UCrop.of(source, destination, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(GLIDE_CROP_ENGINE);
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    /** Avatar crop: square, at most 500 x 500. */
    public static class ImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // A fresh Options object is built on each call, so the 1:1 ratio and size cap set
            // below never carry over into forum crops.
            UCrop.Options options = buildOptions();
            options.withAspectRatio(1, 1);
            options.withMaxResultSize(500, 500);
            startCrop(fragment, srcUri, destinationUri, dataSource, options, requestCode);
        }
    }

    /** Forum picture crop: free ratio. */
    public static class ForumImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            startCrop(fragment, srcUri, destinationUri, dataSource, buildOptions(), requestCode);
        }
    }

    /** "Edit" in PictureSelector's preview: crops the shown picture into outputCropPath with the given options. */
    public static class MeOnMediaEditInterceptListener implements OnMediaEditInterceptListener {
        /**
         * Both are fixed at construction. The same options object is reused for every edit this
         * listener starts, so changing it later changes later edits.
         */
        private final String outputCropPath;
        private final UCrop.Options options;

        public MeOnMediaEditInterceptListener(String outputCropPath, UCrop.Options options) {
            this.outputCropPath = outputCropPath;
            this.options = options;
        }

        @Override
        public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
            String currentEditPath = currentLocalMedia.getAvailablePath();
            // Content and http(s) paths are already URIs and are parsed as such; anything else is
            // taken as a local file path and wrapped with fromFile.
            Uri inputUri = PictureMimeType.isContent(currentEditPath) || PictureMimeType.isHasHttp(currentEditPath)
                    ? Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
            // Each edit gets a name built from the CROP_ prefix and DateUtils' generated name,
            // with .jpeg to match the JPEG output.
            Uri destinationUri = Uri.fromFile(new File(outputCropPath, DateUtils.getCreateFileName("CROP_") + ".jpeg"));
            ArrayList<String> dataSource = new ArrayList<>();
            dataSource.add(currentEditPath);
            startCrop(fragment, inputUri, destinationUri, dataSource, options, requestCode);
        }
    }
}
