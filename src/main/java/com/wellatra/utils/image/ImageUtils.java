package com.wellatra.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.http.HttpUtils;

import java.util.Locale;

/**
 * Image loading on Glide. String sources may be server-relative paths; they are made full with
 * getImageFullPath. Radii are in dp.
 */
public class ImageUtils {

    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif"};
    private static final String[] VIDEO_TYPES = {"mp4", "mov", "avi", "3gp", "mkv", "flv", "wmv", "webm", "m3u8", "ts"};

    /** A server-relative path ("/profile/a.png" or "profile/a.png") becomes a full URL; URLs, content and file paths stay; none gives "" (an image upload has no poster). */
    public static String getImageFullPath(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("content://")
                || lower.startsWith("file://") || lower.startsWith("data:") || new java.io.File(path).exists()) {
            return path;
        }
        return HttpUtils.getImageUrl(path.startsWith("/") ? path : "/" + path);
    }

    private static Object source(Object model) {
        return model instanceof String ? getImageFullPath((String) model) : model;
    }

    /** False when the context is an activity that is finishing or destroyed (Glide refuses those). */
    private static boolean usable(Context context) {
        return ImageLoaderUtils.assertValidRequest(context);
    }

    public static ColorStateList getRedColor(Context context) {
        return ColorStateList.valueOf(ContextCompat.getColor(context, com.quaneza.viewutils.R.color.colorRed));
    }

    /** The bitmap scaled by scale in both directions. */
    public static Bitmap imageCompressMatrix(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A round (circle-cropped) image, as for avatars. */
    public static void imageRound(Context context, Object model, ImageView imageView) {
        if (!usable(context)) return;
        Glide.with(context).load(source(model)).transform(new CenterCrop(), new CircleCrop()).into(imageView);
    }

    /** An image with all corners rounded by radius dp. */
    public static void imageRound(Context context, Object model, ImageView imageView, int radius) {
        if (!usable(context)) return;
        Glide.with(context).load(source(model))
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, PublicUtils.dip2px(context, radius))))
                .into(imageView);
    }

    /** An image with only its top corners rounded by radius dp. */
    public static void imageRoundTop(Context context, String url, ImageView imageView, int radius) {
        if (!usable(context)) return;
        float r = PublicUtils.dip2px(context, radius);
        Glide.with(context).load(source(url)).transform(new CenterCrop(), new GranularRoundedCorners(r, r, 0, 0)).into(imageView);
    }

    public static void setImage(Context context, Object model, ImageView imageView) {
        if (!usable(context)) return;
        Glide.with(context).load(source(model)).into(imageView);
    }

    /** A forum picture (url, resource id or bitmap) with rounded corners of radius dp. */
    public static void setImageForum(Context context, Object model, ImageView imageView, int radius) {
        imageRound(context, model, imageView, radius);
    }

    /** The image at its full aspect ratio across the width of the ImageView. */
    public static void setImageFull(Context context, Object model, ImageView imageView) {
        setImageFull(context, model, imageView, imageView);
    }

    /** The image at its full aspect ratio across the width of container. */
    public static void setImageFull(Context context, Object model, ImageView imageView, View container) {
        int width = container.getWidth() > 0 ? container.getWidth() : PublicUtils.getScreenWidth(context);
        loadFitWidth(context, model, imageView, width);
    }

    /** The image at its full aspect ratio across the screen width less marginDp. */
    public static void setImageFullScrren(Context context, String url, ImageView imageView, int marginDp) {
        loadFitWidth(context, url, imageView, PublicUtils.getScreenWidth(context) - PublicUtils.dip2px(context, marginDp));
    }

    private static void loadFitWidth(Context context, Object model, ImageView imageView, int width) {
        if (!usable(context)) return;
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(source(model)).override(Target.SIZE_ORIGINAL);
        request.into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                if (lp != null && resource.getWidth() > 0) {
                    lp.width = width;
                    lp.height = width * resource.getHeight() / resource.getWidth();
                    imageView.setLayoutParams(lp);
                }
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    public static void setViewBg(Context context, View view, int resId) {
        view.setBackground(ContextCompat.getDrawable(context, resId));
    }

    /** The background resId, or fallbackResId when resId is 0. */
    public static void setViewBg(Context context, View view, int resId, int fallbackResId) {
        setViewBg(context, view, resId != 0 ? resId : fallbackResId);
    }

    /** Opens the system image picker; the result comes back to the activity with requestCode. */
    public static void openPick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isImage(String path) {
        return hasType(path, IMAGE_TYPES);
    }

    public static boolean isVideo(String path) {
        return hasType(path, VIDEO_TYPES);
    }

    private static boolean hasType(String path, String[] types) {
        if (TextUtils.isEmpty(path)) return false;
        String p = path.toLowerCase(Locale.ROOT);
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        for (String t : types) if (p.endsWith("." + t)) return true;
        return false;
    }
}
