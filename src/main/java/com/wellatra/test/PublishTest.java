/*
 * Opens PictureSelector galleries for images, videos or both, optionally crops with UCrop, and
 * uploads chosen images through HttpUtils.uploadFile. Results reach an ImageUploadCallback or a
 * local processResult helper. Each picker method takes the caller's Activity and returns at once,
 * and its selection arrives later in an OnResultCallbackListener. For a picked video, a frame is
 * pulled with MediaMetadataRetriever and written as a JPEG to the app cache before the upload
 * call. The class holds no fields, so calls share no state beyond the Activity passed in.
 */
package com.wellatra.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.inface.ImageUploadCallback;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.PictureSelectorUtils;
import com.wellatra.utils.log.LogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.FileDirMap;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishTest {
    /**
     * 裁剪
     * @param imageFilePath
     * @param activity
     */
    private void cropImage(String imageFilePath,Activity activity){
        // The list holds only the source path and is passed to UCrop.of together with the input
        // and output URIs.
        ArrayList<String> cropList = new ArrayList<>();
        Uri currentUri;
        if (PictureMimeType.isContent(imageFilePath) || PictureMimeType.isHasHttp(imageFilePath)) {
            currentUri = Uri.parse(imageFilePath);
        } else {
            currentUri = Uri.fromFile(new File(imageFilePath));
        }
        Uri outputUri;
        // The output name is a DateUtils-generated name with the "CROP_" prefix plus ".jpg",
        // placed in the directory that FileDirMap.getFileDirPath returns for this activity.
        String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        File tampFile = new File(FileDirMap.getFileDirPath(activity, 1));
        outputUri = Uri.fromFile(new File(tampFile.getAbsolutePath(), fileName));
        cropList.add(imageFilePath);
        UCrop.Options options = PictureSelectorUtils.buildOptions();
        UCrop uCrop = UCrop.of(currentUri, outputUri, cropList);
        uCrop.withOptions(options);
        // UCrop loads images through this engine: the first overload fills an ImageView at
        // 180x180, and the second decodes a Bitmap bounded by maxWidth and maxHeight and hands it
        // to the callback.
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // The load is skipped when ImageLoaderUtils.assertValidRequest rejects the
                // context.
                if (!ImageLoaderUtils.assertValidRequest(context)) {
                    return;
                }
                Glide.with(context)
                        .load(url)
                        .override(180, 180)
                        .into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // A cleared load reports null, so the callback must accept a null Bitmap
                        // as well as a decoded one.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                });
            }
        });
        // The cropped result comes back to the activity's onActivityResult under
        // UCrop.REQUEST_CROP, and this method does not read the output file itself.
        uCrop.start(activity, UCrop.REQUEST_CROP);
    }
    /**
     * The video argument is only logged, and the single entry sent to PhotoActivity is sourceType.
     * An empty or null sourceType shows a toast and opens nothing.
     */
    public void playVideo(String sourceType, String video,Activity activity) {
      LogUtil.e(sourceType, video);

        if (TextUtils.isEmpty(sourceType)) {
            ToastUtils.showToast("获取视频失败,请删除重新添加");
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(sourceType);
        Intent intent = new Intent(activity, PhotoActivity.class);
        // "album" carries a JSON array string of one path, and "index" 0 makes PhotoActivity start
        // on that entry.
        intent.putExtra("album", GsonUtil.toJson(list));
        intent.putExtra("index", 0);
        SkipHelper.getInstance().skip(activity, intent);
    }
    /**
     * Opens a single-image picker with a crop engine and an edit interceptor that writes into the
     * sandbox path. With isDirectReturnSingle, one tap returns the pick straight away.
     */
    private void imageFix(Activity activity){
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        // An empty result skips the block, and otherwise only the first item is
                        // read.
                        if (!result.isEmpty()){
                            LocalMedia media = result.get(0);

                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                });

    }
    /**
     * 单独选择图片1
     *
     * @param activity
     */
    private void pirtureSelectNew(Activity activity) {
        // Uses the same single-image picker setup as imageFix, but it passes the picked item on to
        // upLoadImage.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        if (!result.isEmpty()){
                            LocalMedia media = result.get(0);
                            // upLoadImage decides by MIME type whether any request is sent.
                            upLoadImage(media, new ImageUploadCallback() {
                                @Override
                                public void onSuccess(String url) {

                                }

                                @Override
                                public void onFailed(String msg) {

                                }
                            });
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 单独选择视频
     *
     * @param activity
     */
    private void videoSelectNew(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo()) // 只选择视频
                .setImageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                .setSelectionMode(SelectModeConfig.SINGLE) // 单选模式
                .isDirectReturnSingle(true) // 单选时直接返回结果
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine()) // 裁剪引擎
                .setEditMediaInterceptListener(
                    new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options())
                )
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        if (!result.isEmpty()) {
                            LocalMedia media = result.get(0);
                            String realPath = media.getRealPath(); // 直接获取视频路径
                                // The frame is taken from the video's real path and written to
                                // cache before the upload starts, so a slow or failed frame grab
                                // delays the upload call.
                                Bitmap frameAtTime =createVideoThumbnail(realPath);
                                saveThumbnail(frameAtTime);

                            // Only a failed upload is shown to the user, through a toast.
                            upLoadImage(media, new ImageUploadCallback() {
                                @Override
                                public void onSuccess(String url) {

                                }

                                @Override
                                public void onFailed(String msg) {
                                    ToastUtils.showToast("上传视频失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    // 上传图片
    private void upLoadImage(LocalMedia localMedia, ImageUploadCallback callback) {
        // Exceptions thrown while reading the MIME type or starting the upload are printed and
        // swallowed, so the caller's callback is not invoked in that case.
        try {
            // Only image MIME types are uploaded, using getAvailablePath, which lets
            // PictureSelector pick the best available file for the item.
            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                HttpUtils.uploadFile(localMedia.getAvailablePath(), ApplicationLifecycle.getInstance(), (httpBaseBean, code) -> {
                    // With a null response, code -1 reports "上传失败" to onFailed, and any other code
                    // returns without calling the callback.
                    if (httpBaseBean == null) {
                        if (code == -1) {
                            callback.onFailed( "上传失败");
                        }
                        return;
                    }

                    // HttpUtils.isOK decides success. The returned file name is turned into a URL
                    // and passed through HtmlParser.uploadImage before onSuccess, and otherwise
                    // the server message goes to onFailed.
                    if (HttpUtils.isOK(httpBaseBean)) {
                        // 上传成功返回success
                        String url = HttpUtils.getImageUrl(httpBaseBean.getFileName());
                        callback.onSuccess(HtmlParser.uploadImage(url));

                    } else {
                        callback.onFailed( httpBaseBean.getMsg());
                    }
                });
            } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取视频帧作为缩略图，失败时用默认图
    private Bitmap createVideoThumbnail(String videoPath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // setDataSource takes a plain file path here, so a content URI string would throw and
            // fall through to the default drawable.
            retriever.setDataSource(videoPath);
            // getFrameAtTime with no argument asks for a representative frame at any position. It
            // can return null without throwing, and then bitmap stays null.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the bundled video drawable from the rich editor resources is
            // decoded as the fallback thumbnail.
            bitmap = BitmapFactory.decodeResource(MainApplication.getApp().getResources(), jp.wasabeef.richeditor.R.drawable.video); } finally {
            // release runs in finally so the retriever is freed on both paths, and its IOException
            // is only printed.
            try { retriever.release(); } catch (IOException e) {
                e.printStackTrace(); } }
        return bitmap; }

    // 缩略图保存到缓存中并返回文件路径
    private String saveThumbnail(Bitmap thumbnail) {
        // The file goes in the app cache directory as thumbnail_<currentTimeMillis>.jpg.
        File file = new File(MainApplication.getApp().getCacheDir(), "thumbnail_" + System.currentTimeMillis() + ".jpg");
        if (thumbnail != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The bitmap is written at JPEG quality 90 before the stream is closed by
                // try-with-resources.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null bitmap or a failed write returns the fixed name "videodefault.png" rather than an
        // absolute path.
        return "videodefault.png";
    }
    /**
     * 照片、视频选择
     *
     * @param activity
     */
    private void pirtureSelect(Activity activity) {
        // Opens a mixed picker of up to 8 items with at most 1 video, allows images and video in
        // one selection, and masks unselectable items once the limit is reached.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(8)
                .setMaxVideoSelectNum(1)
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));

                        try {
                            // For each item the compressed path replaces the real path when
                            // isCompressed is true.
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia media = result.get(i);
                                String sourcePath = media.getRealPath();
                                if (media.isCompressed()) {
                                    sourcePath = media.getCompressPath();
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }


                    private void processResult(HttpBaseBean result, int code, LocalMedia media, int position) {
                        }
                });
    }

    /**
     * 单独选择视频帖子封面
     *
     * @param position
     * @param activity
     */
     private void videoCoverSelect(int position, Activity activity) {
        // Picks one cover image for the post. The position argument is carried through to
        // processResult unchanged.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isMaxSelectEnabledMask(true)
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        try {
                            // An empty result makes get(0) throw, and the catch below only prints
                            // it.
                            LocalMedia media = result.get(0);
                            if (PictureMimeType.isHasImage(media.getMimeType())) {
                                // Path priority is cropped, then compressed, then real, so an item
                                // that was both cropped and compressed uploads its cut path.
                                HttpUtils.uploadFile(media.isCut() ? media.getCutPath() : media.isCompressed() ? media.getCompressPath() : media.getRealPath(), ApplicationLifecycle.getInstance(), (httpBaseBean, code) -> {
                                    processResult(httpBaseBean, code, media, position);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                    // Here success means code 1, while upLoadImage uses HttpUtils.isOK. A null
                    // response does nothing, and any other code shows the server message as a
                    // toast.
                    private void processResult(HttpBaseBean httpBaseBean, int code, LocalMedia media, int position) {
                        if (httpBaseBean != null) {
                            if (code == 1) {
                                String url = HttpUtils.getImageUrl(httpBaseBean.getFileName());
                                LogUtil.d("上传成功", url);
                            } else {
                                ToastUtils.showToast(httpBaseBean.getMsg());
                            }
                        }
                    }
                });

    }
}
