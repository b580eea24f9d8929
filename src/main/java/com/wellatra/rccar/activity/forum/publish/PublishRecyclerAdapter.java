/*
 * Backs the forum post editor list: each PublishContentBean row shows as text, image or video by
 * its type, and adding text or picking media inserts rows just ahead of the last row. The image
 * and video pickers create rows and hand them at once to upLoadFile, whose EasyHttp callbacks
 * write progress and server URLs into the same bean and refresh its row, using the UPDATE_PROGRESS
 * payload for progress ticks. Text rows wrap an EditText in a RichTextEditor and copy its plain
 * text and HTML back into the bean on each change. The list is shared with the caller and changed
 * in place, and row listeners capture the bind position, so each removal rebinds the rows after
 * it.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.UploadFileApi;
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
import com.luck.picture.lib.utils.PictureFileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PublishRecyclerAdapter extends RecyclerView.Adapter<PublishRecyclerAdapter.ViewHolder> {

    /**
     * Rows are read and written in the caller's own list: the pickers insert into it, the close
     * buttons remove from it and upload callbacks update its beans, so the caller sees these
     * changes without any copy.
     */
    private final List<PublishContentBean> mList;
    /**
     * Null until addListener is called; each place that calls it checks for null first.
     */
    private OnItemClickListener onItemClickListener = null;
    private final Activity activity;
    /**
     * Handed to EasyHttp.post so that upload requests are tied to this owner's lifecycle.
     */
    private final LifecycleOwner lifecycle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Values come from PublishContentBean.getType and serve as view types; in this code TYPE_COVER
     * is passed only as an upload kind, telling upLoadFile to store a cover URL.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_ADD = 4;
    public static final int TYPE_COVER = 5;

    public PublishRecyclerAdapter(List<PublishContentBean> list, Activity activity, LifecycleOwner lifecycle) {
        mList = list;
        this.activity = activity;
        this.lifecycle = lifecycle;
    }

    @Override
    public PublishRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than add, video and image, TYPE_TEXT among them, falls through to
        // the text layout.
        if (viewType == TYPE_ADD) {
            return new PublishRecyclerAdapter.AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_add, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            return new PublishRecyclerAdapter.VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_video, parent, false));
        } else if (viewType == TYPE_IMAGE) {
            return new PublishRecyclerAdapter.PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_photo, parent, false));
        }
        return new PublishRecyclerAdapter.TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_text, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull PublishRecyclerAdapter.ViewHolder holder, int position) {
        // Each holder subclass overrides itemBind; the base version does nothing.
        holder.itemBind(position, mList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull PublishRecyclerAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. With payloads, only the UPDATE_PROGRESS marker
        // is acted on, and it redraws just the percentage label; any other payload leaves the row
        // as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.contains("UPDATE_PROGRESS")) {
                holder.updateProgressView(mList.get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so a row's layout is fixed by the type set
        // when the row was created.
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both hooks are no-ops here, so the text and add rows ignore progress payloads through these
     * defaults.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 局部刷新
         * @param item
         */
        public void updateProgressView(PublishContentBean item) {
        }

        public void itemBind(int position, PublishContentBean item) {
        }

    }

    /**
     * Replaces any earlier listener. The adapter calls it with a position and either a view or
     * null when a text row is added or gains focus.
     */
    public void addListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 添加item弹窗
     *
     * @param context
     */
    private void addItem(Context context) {
        // The dialog's which value picks the action: 1 adds a text row, 2 opens the image picker,
        // 3 the video picker; any other value does nothing.
        DialogUtils.showPublishItemDialog(context, (which, data) -> {
            if (which == 1) {   //添加描述
                PublishContentBean bean = new PublishContentBean();
                bean.setType(TYPE_TEXT);
                // The focus flag is read once by TextViewHolder.itemBind, which requests focus and
                // then clears it.
                bean.setFocus(true);
                // Inserting at size()-1 puts the new row just ahead of the current last row, which
                // stays at the end; with 3 rows the text row goes to index 2 and the old last row
                // moves to 3.
                int position = mList.size() - 1;
                mList.add(position, bean);
                notifyItemInserted(position);
                if (onItemClickListener != null) {
                    // The view is null here because the new row is not bound yet; its bind reports
                    // again with the EditText through the focus flag.
                    onItemClickListener.onItemClick(position, null);
                }
            } else if (which == 2) {      //选择图片
                pirtureSelectImage();

            } else if (which == 3) {      //选择视频
                pirtureSelectVideo();
            }
        });
    }

    /**
     * 选择图片
     */
    private void pirtureSelectImage() {
        // No single-selection mode is set, so several images can come back in one result, and each
        // becomes its own image row.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        try {
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia localMedia = result.get(i);
                                // The real path replaces the stored path before the bean keeps
                                // this LocalMedia, so later reads of getPath give the real path.
                                localMedia.setPath(localMedia.getRealPath());        //路径置换
                                PublishContentBean bean = new PublishContentBean();
                                bean.setType(TYPE_IMAGE);
                                bean.setLocalMedia(localMedia);
                                bean.setImageLocal(localMedia.getAvailablePath());
                                // Images are inserted in selection order, and each upload starts
                                // at once with the index it was just given; picking two images
                                // into a list of 2 rows puts them at 1 and 2.
                                int position = mList.size() - 1;
                                mList.add(position, bean);
                                notifyItemInserted(position);
                                upLoadFile(localMedia.getAvailablePath(), position, TYPE_IMAGE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Opens UCrop on one image and writes the result to a new timestamped CROP_ file in the
     * directory FileDirMap.getFileDirPath returns for 1; UCrop delivers its result to the
     * activity, not to this adapter.
     */
    private void cropImage(String path, int position) {
        ArrayList<String> dataCropSource = new ArrayList<>();
        // Content and http paths are parsed as they are, while plain file paths are wrapped as
        // file Uris.
        Uri inputUri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        String uCropName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        File file = new File(FileDirMap.getFileDirPath(activity, 1));
        Uri targetUri = Uri.fromFile(new File(file.getAbsolutePath(), uCropName));
        dataCropSource.add(path);
        UCrop.Options options = PictureSelectorUtils.buildOptions();
        UCrop uCrop = UCrop.of(inputUri, targetUri, dataCropSource);
        uCrop.withOptions(options);
        // This engine lets UCrop load pictures through Glide: small previews are held to 180 by
        // 180 pixels, and full bitmaps are scaled to the size UCrop asks for.
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // No Glide request starts when assertValidRequest rejects the context.
                if (!ImageLoaderUtils.assertValidRequest(context)) {
                    return;
                }
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide clears the target the callback receives null instead of a
                        // bitmap, so UCrop still hears back.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                });
            }
        });
        // The request code is the row position plus 69, so row 2 starts the crop with code 71.
        uCrop.start(activity, position + 69);
    }

    /**
     * 选择视频
     */
    private void pirtureSelectVideo() {
        // Single mode with direct return makes the picker hand back one video at once, so only the
        // first result is read.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(activity), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        if (!result.isEmpty()) {
                            LocalMedia localMedia = result.get(0);
                            localMedia.setPath(localMedia.getRealPath());        //路径置换
                            PublishContentBean bean = new PublishContentBean();
                            bean.setType(TYPE_VIDEO);
                            bean.setLocalMedia(localMedia);
                            // Both the stored path and the upload use getRealPath here, where the
                            // image flow uses getAvailablePath.
                            bean.setVideoLocal(localMedia.getRealPath());
                            int position = mList.size() - 1;
                            mList.add(position, bean);
                            notifyItemInserted(position);
                            // The video upload starts before the thumbnail is made; the video and
                            // cover uploads then run against the same bean, told apart by their
                            // tags.
                            upLoadFile(localMedia.getRealPath(), position, TYPE_VIDEO);

                            // The frame is read and saved on this callback's thread before the
                            // cover upload starts. A null frame ends here with a toast, and the
                            // row has no local cover until one is picked by hand.
                            Bitmap thumbnailBitmap = createVideoThumbnail(localMedia.getRealPath());
                            if (thumbnailBitmap == null) {
                                ToastUtils.showToast("生成视频封面失败，请手动上传封面");
                                return;
                            }
                            String videoCoverLocal = saveThumbnail(thumbnailBitmap);
                            // The index is the one used for the insert just above, so it still
                            // names the same bean.
                            mList.get(position).setVideoCoverLocal(videoCoverLocal);
                            notifyItemChanged(position);
                            upLoadFile(videoCoverLocal, position, PublishRecyclerAdapter.TYPE_COVER);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传文件
     *
     * @param path
     * @param position
     * @param type
     */
    public void upLoadFile(String path, int position, int type) {
        // Starts one upload for the row at position. The type decides which fields get progress
        // and URL: video fills the video fields, image the image fields, and cover the cover URL
        // plus the image progress. An out-of-range index or any other exception before the request
        // is printed, and no upload starts.
        try {
            if (PictureMimeType.isContent(path)) {
                Uri uri = Uri.parse(path);
                path = PictureFileUtils.getPath(activity, uri);
            }
            File file = new File(path);
            // The row is held, not its index, so rows closed meanwhile do not move the result to
            // another row.
            PublishContentBean item = mList.get(position);
            // The tag joins the upload kind and the bean's hash, as in 3_12345, which is the same
            // key VideoViewHolder builds to cancel a row's uploads.
            EasyHttp.post(lifecycle)
                    .api(new UploadFileApi(file))
                    .tag(type + "_" + item.hashCode())
                    .request(new OnUpdateListener<HttpBaseBean>() {

                        @Override
                        public void onUpdateProgressChange(int progress) {
                            // Video uploads fill the video progress; image and cover uploads both
                            // fill the image progress field.
                            if (type == TYPE_VIDEO) {
                                item.setUpdateProgressVideo(progress);
                            } else {
                                item.setUpdateProgressImage(progress);
                            }
                            // This sends the payload matched in onBindViewHolder, so each progress
                            // tick redraws only the label. A closed row has nothing to redraw.
                            int index = mList.indexOf(item);
                            if (index >= 0) {
                                notifyItemChanged(index, "UPDATE_PROGRESS");
                            }
                        }

                        @Override
                        public void onUpdateSuccess(HttpBaseBean data) {
                            LogUtil.d("onUpdateSuccess = " + GsonUtil.toJson(data));
                            // HttpUtils.isOK decides success, and the file name in the reply is
                            // expanded by HttpUtils.getImageUrl into the full URL stored on the
                            // row.
                            if (HttpUtils.isOK(data)) {
                                String httpUrl = HttpUtils.getImageUrl(data.getFileName());
                                LogUtil.d("临时完整路径为：" + httpUrl);
                                if (type == TYPE_VIDEO) {
                                    item.setVideoHttp(httpUrl);
                                    // Progress -1 marks the upload as finished, which hides the
                                    // label because updateProgressView shows it only for 0 to 99.
                                    item.setUpdateProgressVideo(-1);
                                } else if (type == TYPE_IMAGE) {
                                    item.setImageHttp(httpUrl);
                                    item.setUpdateProgressImage(-1);
                                } else if (type == TYPE_COVER) {
                                    item.setVideoCoverHttp(httpUrl);
                                    item.setUpdateProgressImage(-1);
                                }
                                // This is a full rebind, not the progress payload, so the row is
                                // drawn again with its new URL; it is skipped when the row has
                                // left the list.
                                int index = mList.indexOf(item);
                                if (index >= 0) {
                                    notifyItemChanged(index);
                                }
                            } else {
                                // When the reply is not OK, only the server message is shown; the
                                // row's progress and URLs stay as they were.
                                ToastUtils.showToast(data.getMsg());
                            }
                        }

                        @Override
                        public void onUpdateFail(Throwable e) {
                            // The held row is written even if it has left the list since the
                            // upload started. The catch keeps any error inside the callback.
                            try {
                                LogUtil.d("onUpdateFail = " + e.getMessage());
                                ToastUtils.showToast(e.getMessage());
                                // The -1 goes into the same progress field the progress callback
                                // filled for this upload kind.
                                if (type == TYPE_VIDEO) {
                                    item.setUpdateProgressVideo(-1);
                                } else {
                                    item.setUpdateProgressImage(-1);
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 生成视频第一帧面
     *
     * @param videoPath 视频路径
     */
    private Bitmap createVideoThumbnail(String videoPath) {
        // Returns a frame of the video, the default video drawable when reading the source throws,
        // or null when the retriever yields no frame.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // 获取第一帧
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            // 如果获取封面失败，可以返回默认图片
            return getDefaultBitmap(); // 返回默认图片
        } finally {
            // The finally block releases the retriever on both paths, including after the catch
            // has returned the default bitmap.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 默认图片
     *
     * @return Bitmap
     */
    private Bitmap getDefaultBitmap() {
        // 创建一个默认的 Bitmap 对象
        return BitmapFactory.decodeResource(activity.getResources(), jp.wasabeef.richeditor.R.drawable.video);
    }


    /**
     * 保存视频封面
     *
     * @param bitmap 图片
     */
    private String saveThumbnail(Bitmap bitmap) {
        // The name carries the current time in milliseconds, so each saved cover gets its own file
        // in the app cache directory.
        File file = new File(MainApplication.getApp().getCacheDir(), "thumbnail_" + System.currentTimeMillis() + ".jpg");
        // A null bitmap or a failed write gives back an empty string instead of a path.
        if (bitmap == null) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream before the path is
            // returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 显示字体大小
     *
     * @param editor 富文本编辑器
     */
    private void showFontsize(RichTextEditor editor) {
        // The menu is inflated with no parent because the PopupWindow holds it; with outside touch
        // and focus enabled, a tap elsewhere dismisses it.
        View menuView = LayoutInflater.from(activity).inflate(com.quaneza.viewutils.R.layout.layout_aa_more, null);
        PopupWindow popupMenu = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);
        // Shown against the activity's decor view at the top right, 200 pixels down.
        popupMenu.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.TOP | Gravity.RIGHT, 0, 200);
        // Each of the five entries passes one size to the editor, 12, 16, 20, 24 or 28, and closes
        // the popup.
        menuView.findViewById(com.quaneza.viewutils.R.id.tv_item4).setOnClickListener(v -> {
            editor.setFontSize(12);
            popupMenu.dismiss();
        });
        menuView.findViewById(com.quaneza.viewutils.R.id.tv_item5).setOnClickListener(v -> {
            editor.setFontSize(16);
            popupMenu.dismiss();
        });
        menuView.findViewById(com.quaneza.viewutils.R.id.tv_item6).setOnClickListener(v -> {
            editor.setFontSize(20);
            popupMenu.dismiss();
        });
        menuView.findViewById(com.quaneza.viewutils.R.id.tv_item7).setOnClickListener(v -> {
            editor.setFontSize(24);
            popupMenu.dismiss();
        });
        menuView.findViewById(com.quaneza.viewutils.R.id.tv_item8).setOnClickListener(v -> {
            editor.setFontSize(28);
            popupMenu.dismiss();
        });
    }

    /**
     * 打开文本或者背景颜色选择器
     *
     * @param isBgColor 是否背景色
     */
    private void showColorPicker(boolean isBgColor, RichTextEditor richEditor) {
        // 初始颜色
        int defaultColor = Color.BLACK;
        // 创建并显示颜色选择器
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(activity, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            // isBgColor picks the target: true sets the editor's background color, false its text
            // color. The picker starts on black, and cancelling changes nothing.
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // 选择完成后应用颜色
                if (isBgColor) {
                    richEditor.setBackgroundColor(color);
                } else {
                    richEditor.setTextColor(color);
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // 用户取消选择
            }
        });

        // 显示颜色选择器对话框
        colorPickerDialog.show();
    }

    /**
     * 图片选择器
     *
     * @param position item 所在位置
     */
    private void videoCoverSelect(int position) {
        // Picks one image as the cover of the video row at position; single mode with direct
        // return ends the picker on the first tap.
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
                        try {
                            // An empty result makes get(0) throw; the catch absorbs it and the row
                            // is left unchanged.
                            LocalMedia localMedia = result.get(0);
                            // The local cover is set and the row rebound before the cover upload
                            // begins.
                            mList.get(position).setVideoCoverLocal(localMedia.getRealPath());
                            notifyItemChanged(position);
                            upLoadFile(localMedia.getRealPath(), position, PublishRecyclerAdapter.TYPE_COVER);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Text row: an EditText wrapped by a RichTextEditor, with a bar of style buttons shown while
     * the text has focus.
     */
    public class TextViewHolder extends ViewHolder {

        private final EditText tvContent;
        private final ImageView iv_close;
        private final HorizontalScrollView layout_input_btn;
        private final ImageView action_txt_color;
        private final ImageView action_txt_bold;
        private final ImageView action_insert_image;
        private final ImageView action_insert_video;
        private final ImageView action_italic;
        private final ImageView action_strikethrough;
        private final ImageView action_underline;
        private final ImageView action_aa;
        private final ImageView action_bg_color;
        private final ImageView action_clear;
        private final View view_line;
        private RichTextEditor richEditor;

        public TextViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.et_content);
            layout_input_btn = itemView.findViewById(R.id.layout_input_btn);
            action_txt_color = itemView.findViewById(R.id.action_txt_color);
            action_txt_bold = itemView.findViewById(R.id.action_bold);
            action_insert_image = itemView.findViewById(R.id.action_insert_image);
            action_insert_video = itemView.findViewById(R.id.action_insert_video);
            action_italic = itemView.findViewById(R.id.action_italic);
            action_strikethrough = itemView.findViewById(R.id.action_strikethrough);
            action_underline = itemView.findViewById(R.id.action_underline);
            action_aa = itemView.findViewById(R.id.action_aa);
            action_bg_color = itemView.findViewById(R.id.action_bg_color);
            action_clear = itemView.findViewById(R.id.action_clear);
            iv_close = itemView.findViewById(R.id.iv_close);
            // One editor wrapper serves every row this holder is bound to over its life.
            richEditor = new RichTextEditor(tvContent);
            view_line = itemView.findViewById(R.id.view_line);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void itemBind(int position, PublishContentBean item) {
            // Stored HTML wins over plain text, so styling survives a rebind. Plain text is used
            // only when no HTML was saved. The listener of an earlier bind still names that bind's
            // row, so it is dropped before the text is loaded.
            richEditor.setActionListener(null);
            if (null != item.getContentHtml()) {
                richEditor.fromHtml(item.getContentHtml());
            } else {
                tvContent.setText(item.getContent());
            }
            // Gaining focus shows the toolbar and reports the row. Losing focus uses INVISIBLE, so
            // the toolbar keeps its space and the row height does not jump.
            tvContent.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    layout_input_btn.setVisibility(View.VISIBLE);
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position, v);
                    }
                } else {
                    layout_input_btn.setVisibility(View.INVISIBLE);
                }
            });

            // Both callbacks write the plain text and the HTML into the row at the bound position,
            // so the bean matches what the editor holds.
            richEditor.setActionListener(new RichTextEditor.EditorActionListener() {
                @Override
                public void onStyleApplied(String style) {
                    mList.get(position).setContent(tvContent.getText().toString());
                    String contentHtml = richEditor.toHtml();
                    mList.get(position).setContentHtml(contentHtml);
                }

                @Override
                public void onContentChanged() {
                    mList.get(position).setContent(tvContent.getText().toString());
                    String html = richEditor.toHtml();
                    mList.get(position).setContentHtml(html);
                }
            });

            // The first row gets no close button or divider, so it cannot be removed from here.
            if (position == 0) {
                iv_close.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                iv_close.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }

            // Removal shifts the later rows up by one; the range change rebinds them so their
            // listeners capture the new positions. Removing row 1 of 4 leaves 3 rows and rebinds
            // positions 1 and 2.
            iv_close.setOnClickListener(v -> {
                mList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mList.size() - position);
            });

            action_aa.setOnClickListener(v -> {
                showFontsize(richEditor);
            });

            // 添加图片
            action_insert_image.setOnClickListener(v -> {
                // When permission is already granted the picker opens directly; otherwise the tips
                // dialog is shown, and its callback opens the picker whatever its which value.
                if (PermissionUtil.selectedPicturePermisstion(activity)) {
                    pirtureSelectImage();
                } else {
                    PermissionUtil.showRuleTipsDialog(activity, (which, data) -> {
                        pirtureSelectImage();
                    }, "STORAGE", "CAMERA", "MEDIA");
                }
            });

            // 添加视频
            action_insert_video.setOnClickListener(v -> {
                // Same permission gate as the image button, here opening the single-video picker.
                if (PermissionUtil.selectedPicturePermisstion(activity)) {
                    pirtureSelectVideo();
                } else {
                    PermissionUtil.showRuleTipsDialog(activity, (which, data) -> {
                        pirtureSelectVideo();
                    }, "STORAGE", "CAMERA", "MEDIA");
                }
            });
            // The style buttons call RichTextEditor directly; the two color buttons share one
            // picker, told apart by its flag.
            action_txt_bold.setOnClickListener(v -> {
                richEditor.setBold();
            });
            action_txt_color.setOnClickListener(v -> {
                showColorPicker(false, richEditor);
            });
            action_bg_color.setOnClickListener(v -> {
                showColorPicker(true, richEditor);
            });
            action_italic.setOnClickListener(v -> {
                richEditor.setItalic();
            });
            action_strikethrough.setOnClickListener(v -> {
                richEditor.setStrikethrough();
            });
            action_underline.setOnClickListener(v -> {
                richEditor.setUnderline();
            });
            action_clear.setOnClickListener(v -> {
                richEditor.clearStyles();
            });
            // The focus flag is one-shot: it is cleared once focus is requested, so a later rebind
            // of this row does not pull focus back.
            if (item.isFocus()) {
                tvContent.requestFocus();
                item.setFocus(false);
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position, tvContent);
                }
            }
        }
    }


    /**
     * Image row with a preview, a crop button, a close button and a percentage label for its
     * upload.
     */
    public class PhotoViewHolder extends ViewHolder {

        private final ImageView iv_close;
        private final ImageView photoView;
        private final TextView tv_image_edit;
        private final TextView tv_progress;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            tv_image_edit = itemView.findViewById(R.id.tv_image_edit);
            iv_close = itemView.findViewById(R.id.iv_close);
            tv_progress = itemView.findViewById(R.id.tv_progress);
        }

        @Override
        public void itemBind(int position, PublishContentBean item) {
            tv_image_edit.setOnClickListener(v -> {
                // The crop opens on the row's image with its bind position, which cropImage turns
                // into the UCrop request code.
                cropImage(item.getImage(), position);
            });

            iv_close.setOnClickListener(v -> {
                // Same removal and rebinding as the text row's close button.
                mList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mList.size() - position);
            });
            Glide.with(itemView.getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_placeholder_small)
                    .into(photoView);
        }

        @Override
        public void updateProgressView(PublishContentBean item) {
            // The label shows for 0 to 99: 45 shows 45%, while 100 or the -1 set after an upload
            // ends hides it.
            if (item.getUpdateProgressImage() >= 0 && item.getUpdateProgressImage() < 100) {
                tv_progress.setVisibility(View.VISIBLE);
                tv_progress.setText(item.getUpdateProgressImage() + "%");
            } else {
                tv_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Video row with a cover preview, file name, duration, two cover buttons, a play button and an
     * upload label.
     */
    public class VideoViewHolder extends ViewHolder {


        private final ImageView iv_close;
        private final TextView tv_video_name;
        private final TextView tv_video_time;
        private final TextView tv_video_edit_cover;
        private final TextView tv_video_change_cover;
        private final TextView tv_progress;
        private final View view_play;
        private final ImageView photoView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.item_image);
            iv_close = itemView.findViewById(R.id.iv_close);
            view_play = itemView.findViewById(R.id.view_play);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_video_time = itemView.findViewById(R.id.tv_video_time);
            tv_video_edit_cover = itemView.findViewById(R.id.tv_video_edit_cover);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            tv_video_change_cover = itemView.findViewById(R.id.tv_video_change_cover);
        }

        @Override
        public void itemBind(int position, PublishContentBean item) {
            iv_close.setOnClickListener(v -> {
                // The row's video and cover uploads are cancelled before the row is removed.
                EasyHttp.cancelByTag(TYPE_VIDEO + "_" + item.hashCode());
                EasyHttp.cancelByTag(TYPE_COVER + "_" + item.hashCode());
                mList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mList.size() - position);
            });
            Glide.with(itemView.getContext())
                    .load(item.getVideoCover())
                    .placeholder(R.drawable.img_placeholder_small)
                    .into(photoView);

            // getLocalMedia must be non-null here; rows built by the video picker set it before
            // insertion.
            tv_video_name.setText(item.getLocalMedia().getFileName());
            tv_video_time.setText(DateUtils.formatDurationTime(item.getLocalMedia().getDuration()));
            tv_video_edit_cover.setOnClickListener(v -> {
                //视频封面
                if (!TextUtils.isEmpty(item.getVideoCover())) {
                    cropImage(item.getVideoCover(), position);
                } else {
                    videoCoverSelect(position);
                }
            });

            tv_video_change_cover.setOnClickListener(v -> {
                //更换视频封面
                videoCoverSelect(position);
            });

            //播放
            view_play.setOnClickListener(v -> {
                // Playback goes through the photo viewer, with a one-item list opened at index 0.
                List<String> list = new ArrayList<>();
                list.add(item.getVideo());
                SkipHelper.getInstance().goToPhotoActivity(activity, list, 0);
            });
        }

        @Override
        public void updateProgressView(PublishContentBean item) {
            // Same 0 to 99 rule as the image row, read from the video progress field.
            if (item.getUpdateProgressVideo() >= 0 && item.getUpdateProgressVideo() < 100) {
                tv_progress.setVisibility(View.VISIBLE);
                tv_progress.setText(item.getUpdateProgressVideo() + "%");
            } else {
                tv_progress.setVisibility(View.GONE);
            }
        }
    }

    public class AddViewHolder extends ViewHolder {

        private final View iv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            iv_add = itemView.findViewById(R.id.iv_add);
        }

        @Override
        public void itemBind(int position, PublishContentBean item) {
            // The add button opens addItem's dialog, using this row's context.
            iv_add.setOnClickListener(v -> {
                addItem(itemView.getContext());
            });
        }
    }
}
