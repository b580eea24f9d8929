/*
 * Runs a rich-text screen for writing a forum article, or for editing one passed in through the
 * launching intent, and then sending it to the server. Images and videos picked from the gallery
 * are uploaded while the user writes. A placeholder element is inserted at once and later swapped
 * for the server URL through JavaScript calls into the editor page. The editor page calls back
 * through AndroidInterface to crop images, change covers or play videos; mediaId holds which
 * element a crop or cover pick should update when its result returns. On submit, title and body
 * pass through the sensitive-word filter, then go either to the create API or to the edit
 * endpoint, and a dialog offers to publish the saved post.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quaneza.viewutils.MyViewGroup;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.databinding.ActivityPublishOrderBinding;
import com.wellatra.rccar.inface.ImageUploadCallback;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SoftKeyBoardUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.ValidatorUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.html.ParsedElement;
import com.wellatra.utils.html.VideoAttributeExtractor;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.SaveFileApi;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.PublicTagsBean;
import com.wellatra.utils.httpapi.forum.ArticleAddApi;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.PictureSelectorUtils;
import com.wellatra.utils.image.VideoUtils;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import yuku.ambilwarna.AmbilWarnaDialog;

@Deprecated
public class PublishOrderActivity extends BaseActivity {

    private ActivityPublishOrderBinding binding;
    /**
     * Media taken out of an edited article's HTML by initArticleEdit; on submit each entry is
     * appended back to the end of the content as a <video> or <img> paragraph and listed in the
     * file-save request.
     */
    private final List<LocalMedia> mlist = new ArrayList<>();
    /**
     * Every tag returned by the tag dictionary request; each entry becomes one selectable chip in
     * initTagsView.
     */
    private final List<PublicTagsBean.ListBean> tagsList = new ArrayList<>();
    /**
     * Labels of the selected tag chips, in the order they were selected; submission joins them
     * with a trailing comma each, so ["a","b"] is sent as "a,b,".
     */
    private final List<String> topicList = new ArrayList<>();
    private SoftKeyBoardUtil softKeyBoardUtil;
    private RichEditor mEditor;
    /**
     * True when the "original" option is selected; when false, the reprint URL field is shown,
     * must pass URL validation, and is sent as the post's url.
     */
    private boolean isOriginal = true;
    private ImageView imgReprint;
    private ImageView imgOriginal;
    /**
     * Show type sent with a new or edited post; set only by the three tab click handlers to
     * "rookie", "track" or "vehicle".
     */
    private String tagType = "rookie";
    private TextView itemTabs1;
    private TextView itemTabs2;
    private TextView itemTabs3;
    /**
     * Raw intent extra, expected as "<joinType>-<message JSON>"; when it is non-empty, leaving the
     * page skips the draft prompt.
     */
    private String mParam;
    /**
     * Part of mParam before its first dash; "article_edit" makes submission go to the edit
     * endpoint instead of creating a post.
     */
    private String joinType;
    /**
     * Article parsed from mParam; its tags and show type are used to preselect chips and tabs once
     * the tag list arrives.
     */
    private ForumMessageBean forumMessageBean;
    /**
     * Editor element id that the next cover pick or crop result replaces through setEditedImage;
     * set by the JavaScript bridge before the picker or cropper opens.
     */
    public String mediaId = null;
    /**
     * Post id of the article being edited, sent as formuPostId and used for the publish call after
     * a successful edit.
     */
    private String postid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityPublishOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
    }

    /**
     * Counter appended to placeholder ids ("IMAGE-0", "VIDEO-1", ...) so that each upload callback
     * can find the element it created; it grows by one for each picked image or video.
     */
    private int mediaCount = 0;

    @Override
    public void initView() {
        super.initView();
        // The header's click handler goes through saveDraft, the same path as the back key in
        // onKeyDown.
        setHeader("发布", view -> saveDraft());

        Intent intent = getIntent();
        if (intent != null) mParam = intent.getStringExtra("PUBLISH_PARAM");

        // 创建SoftKeyBoardUtil的实例
        softKeyBoardUtil = new SoftKeyBoardUtil();
        // 添加监听器
        softKeyBoardUtil.addKeyBoardListener(this, new SoftKeyBoardUtil.SoftKeyboardStateListener() {

            // 监听键盘打开事件
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // 处理键盘打开事件
                if (!isOriginal && binding.etReprint.hasFocus()) {
                    // The reprint URL field sits near the bottom, so the bottom text block gets a
                    // margin that lifts it above the keyboard. Example: a keyboard of 800 px, a
                    // block of 100 px and 72 dp at density 3 (216 px) give a bottom margin of 800
                    // - 100 - 216 = 484 px.
                    LinearLayout.LayoutParams desParamsR = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置按钮的bottomMaring距离底部的距离
                    desParamsR.bottomMargin = keyboardHeight - binding.layoutBottomTxt.getHeight() - PublicUtils.dip2px(PublishOrderActivity.this, 72f);
                    binding.layoutBottomTxt.setLayoutParams(desParamsR);
                    // After the new margin is laid out, scrolls to the content height minus the
                    // viewport height, which is the furthest the scroll view can go, so the field
                    // stays in view.
                    binding.bodyNsv.postDelayed(() -> {
                        int off = binding.bodyNsv.getChildAt(0).getMeasuredHeight() - binding.bodyNsv.getHeight();
                        binding.bodyNsv.smoothScrollTo(0, off);
                    }, 200);
                } else if (binding.editor.hasFocus() && binding.layoutInputBtn.getVisibility() == View.GONE) {
                    // When the editor has focus and the formatting toolbar is hidden, the toolbar
                    // is pinned to the bottom of its RelativeLayout with a margin equal to the
                    // keyboard height, so it sits just above the keyboard.
                    RelativeLayout.LayoutParams desParamsR = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置按钮的bottomMaring距离底部的距离
                    desParamsR.bottomMargin = keyboardHeight;
                    desParamsR.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    binding.layoutInputBtn.setLayoutParams(desParamsR);
                    binding.layoutInputBtn.setVisibility(View.VISIBLE);
                }
            }

            // 监听键盘关闭事件
            @Override
            public void onSoftKeyboardClosed() {
                // 处理键盘关闭事件
                // 恢复正常
                LinearLayout.LayoutParams desParamsR = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置按钮的bottomMaring距离底部的距离
                desParamsR.bottomMargin = PublicUtils.dip2px(PublishOrderActivity.this, 40);
                binding.layoutBottomTxt.setLayoutParams(desParamsR);

                // Closing the keyboard resets the bottom text block to a fixed 40 dp margin and
                // hides the formatting toolbar, whatever branch moved them.
                binding.layoutInputBtn.setVisibility(View.GONE);
            }

        });

        /**
         * 初始化富文本编辑器
         */
        initRichEditor();

        /**
         * 发布按钮
         */
        binding.suggestionSubmit.setOnClickListener(v -> {
            // Passes the button to PublicUtils.noDoubleClick before validation runs.
            PublicUtils.noDoubleClick(v);
            checkSubmitInfo();
        });


        //==========================是否原创======================//
        ViewGroup layout_original = binding.layoutOriginal;
        // Both option rows must have their check ImageView as child 0; setOriginalView swaps these
        // images' drawables.
        imgOriginal = (ImageView) layout_original.getChildAt(0);
        ViewGroup layout_reprint = binding.layoutReprint;
        imgReprint = (ImageView) layout_reprint.getChildAt(0);
        layout_original.setOnClickListener(v -> setOriginalView(true));
        layout_reprint.setOnClickListener(v -> setOriginalView(false));

        //====================展示Tab====================//
        itemTabs1 = binding.itemTabs1;
        itemTabs2 = binding.itemTabs2;
        itemTabs3 = binding.itemTabs3;
        // The three tabs act as a single-choice group: each click sets tagType and clears the
        // other two tabs' selected state.
        itemTabs1.setOnClickListener(v -> {
            tagType = "rookie";
            v.setSelected(true);
            itemTabs2.setSelected(false);
            itemTabs3.setSelected(false);
        });

        itemTabs2.setOnClickListener(v -> {
            tagType = "track";
            v.setSelected(true);
            itemTabs1.setSelected(false);
            itemTabs3.setSelected(false);
        });

        itemTabs3.setOnClickListener(v -> {
            tagType = "vehicle";
            v.setSelected(true);
            itemTabs1.setSelected(false);
            itemTabs2.setSelected(false);
        });
        // Matches the initial tagType of "rookie".
        itemTabs1.setSelected(true);

        // Must run before getAllTags: initTagsView, called when the tag request returns, reads
        // forumMessageBean to preselect the article's tags and show type, and that field is only
        // filled here.
        initArticleEdit();

        getAllTags();

    }


    /**
     * Configures the RichEditor WebView, wires every toolbar button to the matching editor
     * command, and registers the JavaScript bridge and listeners.
     */
    private void initRichEditor() {
        mEditor = binding.editor;
        // File access stays on so that local file paths inserted as placeholders can load in the
        // editor page, while file-URL pages are kept from reading other files or cross-origin
        // content.
        mEditor.getSettings().setAllowFileAccess(true);
        mEditor.getSettings().setAllowFileAccessFromFileURLs(false);
        mEditor.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mEditor.setEditorHeight(400);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请编辑文章内容");
        mEditor.setBackgroundColor(Color.TRANSPARENT);
        // Screen width converted to dp, used only in the log line below.
        int dip = PublicUtils.px2dip(this, PublicUtils.getScreenWidth(this));
        LogUtil.e("dip = " + dip, "width= " + (dip - 52));
        mEditor.setInputEnabled(true);

        mEditor.focusEditor();
        binding.actionUndo.setOnClickListener(v -> mEditor.undo());

        binding.actionRedo.setOnClickListener(v -> mEditor.redo());

        binding.actionBold.setOnClickListener(v -> mEditor.setBold());

        binding.actionItalic.setOnClickListener(v -> mEditor.setItalic());

        binding.actionStrikethrough.setOnClickListener(v -> mEditor.setStrikeThrough());

        binding.actionUnderline.setOnClickListener(v -> mEditor.setUnderline());

        binding.actionHeading1.setOnClickListener(v -> mEditor.setHeading(1));

        binding.actionHeading2.setOnClickListener(v -> mEditor.setHeading(2));

        binding.actionHeading3.setOnClickListener(v -> mEditor.setHeading(3));

        binding.actionHeading4.setOnClickListener(v -> mEditor.setHeading(4));

        binding.actionHeading5.setOnClickListener(v -> mEditor.setHeading(5));

        binding.actionHeading6.setOnClickListener(v -> mEditor.setHeading(6));

        binding.actionTxtColor.setOnClickListener(v -> showColorPicker(false));

        binding.actionBgColor.setOnClickListener(v -> showColorPicker(true));

        binding.actionIndent.setOnClickListener(v -> mEditor.setIndent());

        binding.actionOutdent.setOnClickListener(v -> mEditor.setOutdent());

        binding.actionAlignLeft.setOnClickListener(v -> mEditor.setAlignLeft());

        binding.actionAlignCenter.setOnClickListener(v -> mEditor.setAlignCenter());

        binding.actionAlignRight.setOnClickListener(v -> mEditor.setAlignRight());

        binding.actionBlockquote.setOnClickListener(v -> mEditor.setBlockquote());

        binding.actionInsertBullets.setOnClickListener(v -> mEditor.setBullets());

        binding.actionInsertNumbers.setOnClickListener(v -> mEditor.setNumbers());

        // Image and video insertion first check picker permissions; otherwise the rules dialog is
        // shown and its callback opens the same picker.
        binding.actionInsertImage.setOnClickListener(v -> {
            if (PermissionUtil.selectedPicturePermisstion(PublishOrderActivity.this)) {
                pirtureSelectNew();
            } else {
                PermissionUtil.showRuleTipsDialog(PublishOrderActivity.this, (pos, t) -> pirtureSelectNew(), "STORAGE", "CAMERA", "MEDIA");
            }
        });

        binding.actionInsertVideo.setOnClickListener(v -> {
            if (PermissionUtil.selectedPicturePermisstion(PublishOrderActivity.this)) {
                videoSelectNew();
            } else {
                PermissionUtil.showRuleTipsDialog(PublishOrderActivity.this, (pos, t) -> {
                    videoSelectNew();
                }, "STORAGE", "CAMERA", "MEDIA");
            }
        });

        binding.actionClear.setOnClickListener(v -> mEditor.removeFormat());

        // Exposes AndroidInterface to the editor page under the name "AndroidInterface" so the
        // page's scripts can call its @JavascriptInterface methods.
        mEditor.addJavascriptInterface(new AndroidInterface(), "AndroidInterface");

        // Mirrors the editor's HTML into the preview text view on every change.
        mEditor.setOnTextChangeListener(text -> binding.preview.setText(text));

        // On gaining focus, the toolbar is shown after 200 ms. If its bottom edge is above
        // softKeyBoardHeightTemp, it is re-pinned with that value as its bottom margin. Losing
        // focus hides it.
        mEditor.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && binding.layoutInputBtn.getVisibility() == View.GONE) {
                mEditor.postDelayed(() -> {
                    binding.layoutInputBtn.setVisibility(View.VISIBLE);

                    //摆正按钮位置
                    if (binding.layoutInputBtn.getBottom() < softKeyBoardUtil.softKeyBoardHeightTemp) {
                        RelativeLayout.LayoutParams desParamsR = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        //设置按钮的bottomMaring距离底部的距离
                        desParamsR.bottomMargin = softKeyBoardUtil.softKeyBoardHeightTemp;
                        desParamsR.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        binding.layoutInputBtn.setLayoutParams(desParamsR);
                    }
                }, 200);

            } else if (!hasFocus) {
                binding.layoutInputBtn.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 选择图片
     */
    private void imageFix() {
        // Single-image picker opened from the editor's cover action. The picked file replaces the
        // editor element whose id is in mediaId, without uploading.
        PictureSelector.create(PublishOrderActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(PublishOrderActivity.this), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        if (!result.isEmpty()) {
                            LocalMedia localMedia = result.get(0);
                            mEditor.post(() -> {
                                // A cropped result uses the crop output path; otherwise the file's
                                // real path goes into setEditedImage.
                                if (localMedia.isCut()) {
                                    mEditor.loadUrl("javascript:setEditedImage('" + jsString(localMedia.getCutPath()) + "', '" + jsString(mediaId) + "')");
                                } else {
                                    mEditor.loadUrl("javascript:setEditedImage('" + jsString(localMedia.getRealPath()) + "', '" + jsString(mediaId) + "')");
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
     * 选择图片
     */
    private void pirtureSelectNew() {
        // Picks one image, inserts it into the editor at once with its local path, then uploads it
        // and swaps in the server URL.
        PictureSelector.create(PublishOrderActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(PublishOrderActivity.this), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        if (!result.isEmpty()) {
                            LocalMedia localMedia = result.get(0);
                            // Taken from the counter before the asynchronous upload, so the
                            // callback keeps this id even after later picks advance mediaCount.
                            String customDivId = "IMAGE-" + mediaCount;
                            // Placeholder shown right away with the local file; setEditedImage
                            // targets it by customDivId when the upload finishes.
                            mEditor.insertImageCustomDiv(localMedia.getAvailablePath(), localMedia.getFileName(), customDivId);
                            upLoadImage(localMedia, new ImageUploadCallback() {
                                @Override
                                public void onSuccess(String path) {
                                    //替换真实的图片
                                    mEditor.loadUrl("javascript:setEditedImage('" + jsString(path) + "', '" + jsString(customDivId) + "')");
                                }

                                @Override
                                public void onFailed(String msg) {
                                    // A failed upload changes the placeholder's source to the
                                    // error image name, so the element stays in the editor.
                                    mEditor.loadUrl("javascript:setEditedImage('scan_img_error.png', '" + jsString(customDivId) + "')");
                                }
                            });

                            // Advanced after the upload has started; the id for this pick is
                            // already fixed in customDivId.
                            mediaCount++;
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 选择视频
     */
    private void videoSelectNew() {
        // 处理选取插入视频事件
        PictureSelector.create(PublishOrderActivity.this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCropEngine(new PictureSelectorUtils.ForumImageFileCropEngine())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(PublishOrderActivity.this), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        if (!result.isEmpty()) {
                            LocalMedia localMedia = result.get(0);
                            String customDivId = "VIDEO-" + mediaCount;
                            // The cover is built before uploading: a frame taken from the local
                            // video file, saved as a JPEG in the cache directory.
                            Bitmap bitmap = createVideoThumbnail(localMedia.getRealPath());
                            String thumbnailPath = saveThumbnail(bitmap);

                            // Unlike images, nothing is inserted into the editor until both the
                            // video and its cover have uploaded.
                            upLoadImage(localMedia, new ImageUploadCallback() {
                                @Override
                                public void onSuccess(String path) {
                                    //替换真实的视频，封面上传后一并插入
                                    HttpUtils.uploadFile(thumbnailPath, PublishOrderActivity.this, (bean, statusCode) -> {
                                        // The video element is inserted only when the cover upload
                                        // succeeds, using the video's server URL and the cover's
                                        // URL as its poster.
                                        if (bean != null && HttpUtils.isOK(bean)) {
                                            mEditor.insertVideoCustomDiv(path, HtmlParser.uploadImage(HttpUtils.getImageUrl(bean.getFileName())), localMedia.getFileName(), customDivId);
                                        } else if (bean != null || statusCode == -1) {
                                            ToastUtils.showToast("上传视频失败");
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String msg) {
                                    ToastUtils.showToast("上传视频失败");

                                }
                            });

                            // Advanced once per picked video; customDivId for this pick was fixed
                            // before the upload started.
                            mediaCount++;
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传图片
     */
    private void upLoadImage(LocalMedia localMedia, ImageUploadCallback imageUploadCallback) {

        // Uploads an image or a video, by MIME type, and reports the result URL or a message
        // through the callback. A media type that is neither image nor video triggers no callback.
        // Exceptions thrown while starting the upload are only printed.
        try {
            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                HttpUtils.uploadFile(localMedia.getAvailablePath(), PublishOrderActivity.this, (result, statusCode) -> {
                    // A null result reports failure only when statusCode is -1. Any other status
                    // code returns without calling the callback.
                    if (result == null) {
                        if (statusCode == -1) {
                            imageUploadCallback.onFailed("上传失败");
                        }
                        return;
                    }
                    if (HttpUtils.isOK(result)) {
                        String imagePath = HttpUtils.getImageUrl(result.getFileName());
                        // The server file name becomes a full URL through HttpUtils.getImageUrl,
                        // then goes through HtmlParser.uploadImage before it reaches the caller.
                        imageUploadCallback.onSuccess(HtmlParser.uploadImage(imagePath));
                    } else {
                        imageUploadCallback.onFailed(result.getMsg());
                    }
                });
            } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                VideoUtils.processVideoUpdate(PublishOrderActivity.this, localMedia, (result, statusCode) -> {
                    if (result == null) {
                        if (statusCode == -1) {
                            imageUploadCallback.onFailed("上传失败");
                        }
                        return;
                    }
                    if (HttpUtils.isOK(result)) {
                        String videoPath = HttpUtils.getImageUrl(result.getFileName());
                        imageUploadCallback.onSuccess(HtmlParser.uploadImage(videoPath));
                    } else {
                        imageUploadCallback.onFailed(result.getMsg());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a representative frame of the video file at videoPath. If reading the file throws,
     * it returns the rich editor library's bundled video drawable instead.
     */
    private Bitmap createVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback bitmap taken from the rich editor library's own resources, so a cover still
            // exists when the frame cannot be read.
            bitmap = BitmapFactory.decodeResource(getResources(), jp.wasabeef.richeditor.R.drawable.video);
        } finally {
            try {
                // Frees the retriever's native resources on both paths.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a cache file named with the current time in
     * milliseconds and returns its absolute path. A null bitmap or a write error returns the fixed
     * name "videodefault.png" instead.
     */
    private String saveThumbnail(Bitmap bitmap) {
        File thumbnailFile = new File(getCacheDir(), "thumbnail_" + System.currentTimeMillis() + ".jpg");

        if (bitmap != null) {
            try (FileOutputStream fos = new FileOutputStream(thumbnailFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                return thumbnailFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "videodefault.png";
    }

    /**
     * 转义为 JavaScript 单引号字符串内容
     */
    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || "/._-:".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Opens a color dialog starting at black. OK applies the color to the selected text's
     * background when isBackground is true, otherwise to its foreground; cancel changes nothing.
     */
    private void showColorPicker(boolean isBackground) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                if (isBackground) {
                    mEditor.setTextBackgroundColor(color);
                } else {
                    mEditor.setTextColor(color);
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // User cancelled the dialog
            }
        });
        dialog.show();
    }


    /**
     * Fills the form from mParam when the page edits an existing article. Text parts of the stored
     * HTML go into the editor, and image and video parts go into mlist. Any exception, including a
     * missing dash in mParam, is printed and leaves the form as it was.
     */
    private void initArticleEdit() {
        try {
            if (mParam != null) {
                // Splits at the first dash only, so dashes inside the JSON stay in messageJson.
                // Example: "article_edit-{...}" gives joinType "article_edit". With no dash,
                // indexOf returns -1, substring throws, and the catch below handles it.
                int dashIndex = mParam.indexOf("-");
                joinType = mParam.substring(0, dashIndex);
                String messageJson = mParam.substring(dashIndex + 1);
                LogUtil.d("-----ARTICLE_EDIT----", joinType, messageJson);
                forumMessageBean = GsonUtil.fromJson(messageJson, ForumMessageBean.class);
                if ("article_edit".equals(joinType)) {
                    binding.etTitle.setText(forumMessageBean.getTitle());

                    //编辑文章
                    String contentHtml = forumMessageBean.getContent();
                    if (contentHtml != null) {
                        LogUtil.d("html", contentHtml);
                        // Video line breaks are removed first, then each run of newlines becomes a
                        // paragraph break. Example: "a\n\nb" becomes "a</p><p>b".
                        String replaced = HtmlParser.removeVideoNewLines(contentHtml).replaceAll("\\n+", "</p><p>");
                        LogUtil.d("replaced", replaced);
                        List<ParsedElement> parsedElements = HtmlParser.parseHtmlVideo(replaced);
                        StringBuilder content = new StringBuilder();//内容
                        for (int i = 0; i < parsedElements.size(); i++) {
                            ParsedElement element = parsedElements.get(i);
                            // Image and video elements are not put back into the editor. They are
                            // kept in mlist with full URLs, and submission appends them to the end
                            // of the content.
                            if ("image".equals(element.getType())) {
                                LocalMedia media = new LocalMedia();
                                String image = HtmlParser.fullImage(String.valueOf(element.getData()));
                                media.setRealPath(image);
                                media.setOriginalPath(image);
                                media.setPath(image);
                                media.setMimeType("image");
                                mlist.add(media);
                            } else if ("video".equals(element.getType())) {
                                LocalMedia media = new LocalMedia();
                                String video = HtmlParser.fullImage(String.valueOf(element.getData()));
                                media.setRealPath(video);
                                media.setOriginalPath(video);
                                media.setPath(video);
                                String fullImage = HtmlParser.fullImage(element.getPoster());
                                media.setVideoThumbnailPath(fullImage);
                                media.setMimeType("video");
                                mlist.add(media);

                            } else {
                                String data = String.valueOf(element.getData());
                                // A text element that wraps a <video> is also turned into a video
                                // entry. Its src attribute is used when present, otherwise its
                                // source attribute.
                                if (!TextUtils.isEmpty(data) && data.contains("<p><video")) {
                                    VideoAttributeExtractor videoAttributeExtractor = new VideoAttributeExtractor();

                                    // 提取视频属性
                                    VideoAttributeExtractor.VideoAttributes attributes = videoAttributeExtractor.extractVideoAttributes(data);
                                    if (attributes != null) {
                                        System.out.println("Width: " + attributes.getWidth());
                                        System.out.println("Height: " + attributes.getHeight());
                                        System.out.println("Src: " + attributes.getSrc());
                                        System.out.println("Source: " + attributes.getSource());
                                        //视频
                                        String videoUrl = TextUtils.isEmpty(attributes.getSrc()) ? attributes.getSource() : attributes.getSrc();

                                        LocalMedia media = new LocalMedia();
                                        String video = HtmlParser.fullImage(videoUrl);
                                        media.setRealPath(video);
                                        media.setOriginalPath(video);
                                        media.setPath(video);
                                        String fullImage = HtmlParser.fullImage(attributes.getPoster());
                                        media.setVideoThumbnailPath(fullImage);
                                        media.setMimeType("video");
                                        mlist.add(media);


                                    } else {
                                        LogUtil.e("videoAttributes is null");
                                    }

                                } else {
                                    // Any other element is kept as editor content, each followed
                                    // by a newline.
                                    content.append(String.valueOf(element.getData())).append("\n");
                                }

                            }

                        }
                        // Only the non-media parts collected above are loaded into the editor.
                        mEditor.setHtml(content.toString());

                    }

                    LogUtil.d("list.size()", mlist.size());
                    // Drops only the first entry when there are more than eight media items.
                    if (mlist.size() > 8) {
                        mlist.remove(0);
                    }

                    // Saved for the edit request and the publish call that follows it.
                    postid = String.valueOf(forumMessageBean.getFormuPostId());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the original/reprint choice, swaps the two option images, and shows the reprint URL
     * field only for reprints.
     */
    private void setOriginalView(boolean isOriginal) {
        if (isOriginal) {
            this.isOriginal = true;
            imgOriginal.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.mall_shopping_selected, getTheme()));
            imgReprint.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_666_border_r5, getTheme()));
            binding.etReprint.setVisibility(View.GONE);
        } else {
            this.isOriginal = false;
            imgOriginal.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_666_border_r5, getTheme()));
            imgReprint.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.mall_shopping_selected, getTheme()));
            binding.etReprint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the fields in order and stops at the first problem with a toast: title, editor
     * content, then, for reprints only, a non-empty and valid reprint URL. If all pass, it submits
     * in publish mode.
     */
    private void checkSubmitInfo() {
        if (binding.etTitle.getText() == null || TextUtils.isEmpty(binding.etTitle.getText().toString().trim())) {
            ToastUtils.showToast("请填写标题");
            return;
        }
        // Checks the editor's raw HTML string, so any markup left in the editor counts as content.
        if (TextUtils.isEmpty(binding.editor.getHtml())) {
            ToastUtils.showToast("请填写文章内容");
            return;
        }

        if (!isOriginal && TextUtils.isEmpty(binding.etReprint.getText())) {
            ToastUtils.showToast("请填写转载地址");
            return;
        }

        // Reached only when the field is non-empty, because the check before it returns on empty
        // text.
        if (!isOriginal && !ValidatorUtils.isValidUrl(binding.etReprint.getText().toString())) {
            ToastUtils.showToast("请输入正确的网络地址");
            return;
        }
        //check over, can submit

        submitArticle(true);
    }

    /**
     * Runs the sensitive-word filter on the title and the editor HTML on a new thread. It then
     * posts back to the UI thread to write the filtered text into the views and send the request.
     * finishPage is true when publishing and false when saving a draft.
     */
    private void submitArticle(final boolean finishPage) {
        new Thread(() -> {

            String originalHtml = binding.editor.getHtml();
            Editable originalTitle = binding.etTitle.getText();
            String title = SensitiveFilter.getInstance().replaceSensitiveWords(originalTitle.toString());
            String content = SensitiveFilter.getInstance().replaceSensitiveWords(originalHtml);

            // The filtered text is written back before sending because createArticle and
            // editArticle read the title and HTML from the views.
            binding.getRoot().post(() -> {
                //标题
                binding.etTitle.setText(title);
                //内容
                mEditor.setHtml(content);

                //向服务器提交数据
                try {
                    // Edits always go to editArticle, which ignores finishPage and always
                    // continues to the publish prompt.
                    if ("article_edit".equals(joinType)) {//编辑文章
                        editArticle();
                    } else {
                        createArticle(finishPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });


        }).start();

    }


    /**
     * Rebuilds the editor HTML into the server's paragraph format, appends any media from mlist,
     * sends the new post, and separately reports media files to the file-save API. The two
     * requests are sent one after the other without waiting for each other.
     */
    private void createArticle(final boolean finishPage) throws Exception {

        //标签
        StringBuilder postTags = new StringBuilder();

        // Each tag is followed by a comma, including the last one.
        for (int i = 0; i < topicList.size(); i++) {
            postTags.append(topicList.get(i)).append(",");
        }


        //组装文章内容
        List<SaveFileApi.FileList> fileList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();

        // publishFormatting splits the editor HTML into typed parts. Images and videos are
        // re-emitted as their own <p> blocks, text parts are wrapped in <p>, and any other part is
        // copied unchanged.
        List<ParsedElement> parsedElements = HtmlParser.publishFormatting(binding.editor.getHtml());
        for (int i = 0; i < parsedElements.size(); i++) {
            ParsedElement element = parsedElements.get(i);
            if ("image".equals(element.getType())) {
                String image = String.valueOf(element.getData());
                // Each image URL goes through uploadImageForCover in the markup, while the file
                // entry keeps the URL as parsed.
                stringBuilder.append("<p><img src=\"").append(HtmlParser.uploadImageForCover(image)).append("\"></p>");
                SaveFileApi.FileList mediaItem = new SaveFileApi.FileList(image);
                mediaItem.setName(CustomUpdateUtils.getFileName(image));
                fileList.add(mediaItem);
            } else if ("video".equals(element.getType())) {
                // Video markup carries both the video and poster URLs. Two file entries are
                // recorded below, one for the video and one for its poster.
                stringBuilder.append("<p><video src=\"").append(HtmlParser.uploadImageForCover(String.valueOf(element.getData()))).append("\" poster=\"").append(
                        HtmlParser.uploadImageForCover(element.getPoster())).append("\" controls=\"controls\" style=\"width:100%\"></video></p>");
                SaveFileApi.FileList mediaItem = new SaveFileApi.FileList(String.valueOf(element.getData()));
                mediaItem.setName(CustomUpdateUtils.getFileName(String.valueOf(element.getData())));
                fileList.add(mediaItem);

                SaveFileApi.FileList mediaItem2 = new SaveFileApi.FileList(element.getPoster());
                mediaItem2.setName(CustomUpdateUtils.getFileName(element.getPoster()));
                fileList.add(mediaItem2);
            } else if ("txt".equals(element.getType())) {
                stringBuilder.append("<p>").append(String.valueOf(element.getData())).append("</p>");
            } else {
                stringBuilder.append(String.valueOf(element.getData()));

            }
        }


        // Media from mlist are appended after the editor content in list order. Entries without an
        // original path are skipped.
        for (int i = 0; i < mlist.size(); i++) {
            LocalMedia media = mlist.get(i);
            if (!TextUtils.isEmpty(media.getOriginalPath())) {
                String content = "";
                if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    content = "<video  src=\"" + HtmlParser.uploadImageForCover(media.getOriginalPath()) + "\"  poster=\"" + HtmlParser.uploadImageForCover(media.getVideoThumbnailPath()) + "\"  type=\"video/mp4\" class=\"ql-video\" controls=\"controls\" style=\"width:100%\" ></video>";
                    stringBuilder.append("<p>").append(content).append("</p>");
                    if (!TextUtils.isEmpty(media.getVideoThumbnailPath())) {
                        SaveFileApi.FileList videoCoverItem = new SaveFileApi.FileList(media.getVideoThumbnailPath());
                        videoCoverItem.setName(media.getFileName());
                        fileList.add(videoCoverItem);
                    }

                } else {
                    // The image URL from mlist is used as it is, with no uploadImageForCover step.
                    content = "<img src=\"" + media.getOriginalPath() + "\">";
                    stringBuilder.append("<p>").append(content).append("</p>");
                }

                // Every kept entry adds its own path to the file list, after any video cover entry
                // added above.
                SaveFileApi.FileList mediaItem = new SaveFileApi.FileList(media.getPath());
                mediaItem.setName(media.getFileName());
                fileList.add(mediaItem);
            }
        }


        // The title is read from the view again, after submitArticle has replaced it with the
        // filtered text.
        ArticleAddApi articleAddApi = new ArticleAddApi();
        articleAddApi.setTitle(binding.etTitle.getText().toString());
        articleAddApi.setContent(stringBuilder.toString());
        articleAddApi.setShowType(tagType);
        articleAddApi.setTags(postTags.toString());
        // Reprints send the URL typed by the user; originals send an empty string.
        articleAddApi.setUrl(isOriginal ? "" : binding.etReprint.getText().toString());

        LogUtil.e("api", GsonUtil.toJson(articleAddApi));

        // The reply data is a map; its "postId" entry is read when the publish prompt follows.
        EasyHttp.post(this).api(articleAddApi).request(new OnHttpListener<HttpBaseBean<Map<String, Integer>>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<Map<String, Integer>> result) {
                if (HttpUtils.isOK(result)) {
                    // Publishing goes on to the publish prompt with the new postId; a draft just
                    // closes the page.
                    if (finishPage) {
                        publishArticle(String.valueOf(result.getData().get("postId")));
                    } else {
                        ToastUtils.showToast("保存成功");
                        finish();
                    }
                } else {
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("提交失败");
            }
        });

        // Entries whose URL contains "upload" are dropped before reporting. Each removal steps the
        // index back so the element that shifted into the same slot is checked too. Example:
        // [x/upload/1, y/upload/2, z] leaves [z]. The report's result is not used either way.
        if (!fileList.isEmpty()) {
            //过滤已上传的文件
            for (int i = 0; i < fileList.size(); i++) {
                String url = fileList.get(i).getUrl();
                if (!TextUtils.isEmpty(url) && url.contains("upload")) {
                    fileList.remove(i);
                    i--;
                }
            }
            SaveFileApi saveFileApi = new SaveFileApi();
            saveFileApi.setFileList(fileList);
            LogUtil.e("saveFileApi", GsonUtil.toJson(saveFileApi));
            EasyHttp.post(this).api(saveFileApi).request(new OnHttpListener<HttpBaseBean>() {
                @Override
                public void onHttpSuccess(HttpBaseBean result) {

                }

                @Override
                public void onHttpFail(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Sends the edited article to "/formu/edit" as JSON, with the media from mlist appended to the
     * editor HTML, then shows the publish prompt for postid. It also reports media files, like
     * createArticle.
     */
    private void editArticle() throws Exception {
        //标签
        StringBuilder postTags = new StringBuilder();

        for (int i = 0; i < topicList.size(); i++) {
            postTags.append(topicList.get(i)).append(",");
        }


        //提交文章
        StringBuilder stringBuilder = new StringBuilder(binding.editor.getHtml());
        // Unlike createArticle, the editor HTML is sent as it is, without publishFormatting.
        SaveFileApi saveFileApi = new SaveFileApi();
        List<SaveFileApi.FileList> fileList = new ArrayList<>();
        // Same appending rules as createArticle: video blocks with poster and optional cover
        // entry, plain <img> blocks, and one file entry per kept item.
        for (int i = 0; i < mlist.size(); i++) {
            LocalMedia media = mlist.get(i);
            if (!TextUtils.isEmpty(media.getOriginalPath())) {
                String content = "";
                if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    content = "<video  src=\"" + HtmlParser.uploadImageForCover(media.getOriginalPath()) + "\"  poster=\"" + HtmlParser.uploadImageForCover(media.getVideoThumbnailPath()) + "\"  type=\"video/mp4\" class=\"ql-video\" controls=\"controls\" style=\"width:100%\" ></video>";
                    stringBuilder.append("<p>").append(content).append("</p>");
                    if (!TextUtils.isEmpty(media.getVideoThumbnailPath())) {
                        SaveFileApi.FileList videoCoverItem = new SaveFileApi.FileList(media.getVideoThumbnailPath());
                        videoCoverItem.setName(media.getFileName());
                        fileList.add(videoCoverItem);
                    }

                } else {
                    content = "<img src=\"" + media.getOriginalPath() + "\">";
                    stringBuilder.append("<p>").append(content).append("</p>");
                }

                SaveFileApi.FileList mediaItem = new SaveFileApi.FileList(media.getPath());
                mediaItem.setName(media.getFileName());
                fileList.add(mediaItem);
            }
        }


        Map<String, Object> params = new HashMap<>();
        params.put("title", binding.etTitle.getText().toString());
        params.put("content", stringBuilder.toString());
        params.put("showType", tagType);
        params.put("tags", postTags.toString());
        params.put("url", isOriginal ? "" : binding.etReprint.getText().toString());
        // postid comes from initArticleEdit; it is only set when the page was opened in edit mode.
        params.put("formuPostId", postid);

        EasyHttp.post(this).api("/formu/edit").body(new JsonRequestBody(params))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            publishArticle(postid);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    // A loading dialog covers the whole edit request, from start to end, on
                    // success and on failure alike.
                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("提交失败");
                    }
                });


        // Same filtering of already uploaded URLs as in createArticle before the file report is
        // sent.
        if (!fileList.isEmpty()) {
            //过滤已上传的文件
            for (int i = 0; i < fileList.size(); i++) {
                String url = fileList.get(i).getUrl();
                if (!TextUtils.isEmpty(url) && url.contains("upload")) {
                    fileList.remove(i);
                    i--;
                }
            }

            saveFileApi.setFileList(fileList);
            EasyHttp.post(this).api(saveFileApi).request(new OnHttpListener<HttpBaseBean>() {
                @Override
                public void onHttpSuccess(HttpBaseBean result) {

                }

                @Override
                public void onHttpFail(Throwable throwable) {

                }
            });
        }

    }

    /**
     * Asks whether to publish now. The first button calls "/formu/publish/{postId}" and closes the
     * page once the result has been processed. Any other choice just closes the page, leaving the
     * post saved but unpublished.
     */
    private void publishArticle(String postId) {
        DialogUtils.showDefaultDialogCallBack(this, "是否立即发布？", (pos, t) -> {
            if (pos == 0) {
                EasyHttp.get(PublishOrderActivity.this).api("/formu/publish/" + postId)
                        .request(new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean result) {
                                // processHttpResult handles the reply with the "published,
                                // awaiting review" message; the page is closed in its callback.
                                HttpUtils.processHttpResult(result, "已发布，等待审核", (bean, statusCode) -> {
                                    PublishOrderActivity activity = PublishOrderActivity.this;
                                    if (activity != null) activity.finish();
                                });

                            }

                            @Override
                            public void onHttpStart(IRequestApi api) {
                                OnHttpListener.super.onHttpStart(api);
                                showLoadingDialog();
                            }

                            @Override
                            public void onHttpEnd(IRequestApi api) {
                                OnHttpListener.super.onHttpEnd(api);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onHttpFail(Throwable e) {

                            }
                        });
            } else {
                PublishOrderActivity.this.finish();
            }
        });
    }

    /**
     * 获取所有标签
     */
    private void getAllTags() {
        // Loads the tag dictionary; on an OK reply the chips are built. Failures are ignored,
        // which leaves the tag area empty.
        EasyHttp.get(this).api("/dictdata/post_tags").request(new OnHttpListener<HttpBaseBean<PublicTagsBean>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<PublicTagsBean> result) {
                if (HttpUtils.isOK(result)) {
                    try {
                        PublicTagsBean data = result.getData();
                        initTagsView(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }

    /**
     * Builds one toggleable chip per tag. If an article is being edited, it marks the chips whose
     * labels match the article's tags and selects the tab matching its show type. Tags are
     * appended to tagsList, so each call adds to any earlier list.
     */
    private void initTagsView(PublicTagsBean data) throws Exception {
        tagsList.addAll(data.getList());

        if (data.getPromot() != null) {
            // The prompt text goes into the second child of the bottom text block. The literal
            // two-char sequence backslash-n is turned into real line breaks.
            TextView textView = (TextView) binding.layoutBottomTxt.getChildAt(1);
            textView.setText(data.getPromot().replace("\\n", "\n"));
        }

        MyViewGroup tagFlowLayout = binding.suggestionTag;
        tagFlowLayout.setPaddingHor(0);
        // Clears side spacing of the flow layout before chips are added.
        tagFlowLayout.SIDE_MARGIN = 0;

        // Clears old chips so the layout holds only the chips built in this call.
        tagFlowLayout.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.item_tabs_desc, null);
            TextView tv = view.findViewById(com.quaneza.viewutils.R.id.item_tabs);
            String labelName = tagsList.get(i).getDictLabel();
            tv.setText(labelName);
            tagFlowLayout.addView(view);
            // Toggling a chip adds its label to topicList or removes the first occurrence of it.
            tv.setOnClickListener(view1 -> {
                view1.setSelected(!view1.isSelected());
                if (view1.isSelected()) {
                    topicList.add(labelName);
                } else {
                    topicList.remove(labelName);
                }

            });
        }

        // Each chip's label is compared with the comma-split tags of the edited article. A match
        // marks the chip's row selected and adds the label to topicList once per chip.
        if (forumMessageBean != null && !TextUtils.isEmpty(forumMessageBean.getTags())) {
            String[] strings = forumMessageBean.getTags().split(",");


            for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
                LinearLayout layout = (LinearLayout) tagFlowLayout.getChildAt(i);
                TextView appCompatTextView = (TextView) layout.getChildAt(0);

                for (int j = 0; j < strings.length; j++) {
                    if (appCompatTextView.getText().toString().equals(strings[j])) {
                        layout.setSelected(true);
                        topicList.add(strings[j]);
                        break;
                    }
                }

            }
        }

        // An article's show type picks the tab: "track" or "vehicle" in any case, and anything
        // else selects the first tab.
        if (forumMessageBean != null && !TextUtils.isEmpty(forumMessageBean.getShowType())) {
            itemTabs1.setSelected(false);
            itemTabs2.setSelected(false);
            itemTabs3.setSelected(false);

            if ("track".equalsIgnoreCase(forumMessageBean.getShowType())) {
                itemTabs2.setSelected(true);
            } else if ("vehicle".equalsIgnoreCase(forumMessageBean.getShowType())) {
                itemTabs3.setSelected(true);
            } else {
                itemTabs1.setSelected(true);
            }
        }

    }

    /**
     * Picks one image as the cover of the video at position in mlist and uploads it. The local
     * path is stored at once, and the server URL replaces it when the upload reports status 1.
     */
    private void videoCoverSelect(int position) {
        // 处理选视频封面
        PictureSelector.create(PublishOrderActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isMaxSelectEnabledMask(true)
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(PublishOrderActivity.this), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        showLoadingDialog();
                        try {
                            LocalMedia localMedia = result.get(0);
                            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                                String path;
                                // Path priority is the cropped file, then the compressed file,
                                // then the original file.
                                if (localMedia.isCut()) {
                                    path = localMedia.getCutPath();
                                } else {
                                    if (localMedia.isCompressed()) {
                                        path = localMedia.getCompressPath();
                                    } else {
                                        path = localMedia.getRealPath();
                                    }
                                }

                                // The loading dialog shown before the upload is hidden when any
                                // result arrives, or when there is no result and statusCode is -1.
                                HttpUtils.uploadFile(path, PublishOrderActivity.this, (bean, statusCode) -> {
                                    if (bean != null) {
                                        if (statusCode == 1) {
                                            String imageUrl = HttpUtils.getImageUrl(bean.getFileName());
                                            LogUtil.d("上传成功", imageUrl);
                                            mlist.get(position).setVideoThumbnailPath(imageUrl);
                                        } else {
                                            ToastUtils.showToast(bean.getMsg());
                                        }
                                        hideLoadingDialog();

                                    } else if (statusCode == -1) {
                                        hideLoadingDialog();
                                    }
                                });
                                // Runs right after the upload starts, so the entry holds the local
                                // path until the callback overwrites it.
                                mlist.get(position).setVideoThumbnailPath(path);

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
     * Removes the keyboard layout listener added in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.removeGlobalLayoutListener();
        }
    }

    // 自定义的JavaScript调用类
    public class AndroidInterface {
        /**
         * Methods the editor page calls through the bridge named "AndroidInterface". Each receives
         * the element's URL and id; editCover and editImage store that id in mediaId so a later
         * result can update the same element.
         */
        @JavascriptInterface
        public void showImage(String url, String id) {

        }

        /**
         * Cover change: remembers the element id, then opens the single-image picker, whose result
         * replaces that element directly.
         */
        @JavascriptInterface
        public void editCover(String url, String id) {
            LogUtil.e(url, id);
            mediaId = id;
            imageFix();
        }

        /**
         * An empty URL shows a toast asking the user to delete and re-add the image. Otherwise the
         * image is cropped, and onActivityResult updates the element with the crop output.
         */
        @JavascriptInterface
        public void editImage(String url, String id) {
            LogUtil.e(url, id);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast("获取图片失败,请删除重新添加");
                return;
            }
            mediaId = id;
            cropImage(url);
        }

        /**
         * Starts UCrop on the image and sends the output to a new "CROP_" .jpg file in the
         * picker's image cache directory. The result comes back in onActivityResult under
         * UCrop.REQUEST_CROP.
         */
        private void cropImage(String imagePath) {
            ArrayList<String> cutList = new ArrayList<>();
            Uri source = (!PictureMimeType.isContent(imagePath) && !PictureMimeType.isHasHttp(imagePath))
                    ? Uri.fromFile(new File(imagePath))
                    : Uri.parse(imagePath);

            String fileName = DateUtils.getCreateFileName("CROP_");
            String suffix = ".jpg";
            String cacheListDirPath = FileDirMap.getFileDirPath(PublishOrderActivity.this, SelectMimeType.TYPE_IMAGE);
            File cropDir = new File(cacheListDirPath);
            //目的地
            Uri destination = Uri.fromFile(new File(cropDir.getAbsolutePath(), fileName + suffix));
            cutList.add(imagePath);
            UCrop.Options options = PictureSelectorUtils.buildOptions();
            UCrop uCrop = UCrop.of(source, destination, cutList);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Thumbnails in the crop screen are loaded at 180x180, and only when the
                    // context still passes ImageLoaderUtils.assertValidRequest.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    // Full bitmaps are loaded up to the size the cropper asks for. A cleared load
                    // reports null to the cropper.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            uCrop.start(PublishOrderActivity.this, UCrop.REQUEST_CROP);
        }


        /**
         * Opens PhotoActivity with a one-item album holding the video URL, at index 0. An empty
         * URL only shows a toast.
         */
        @JavascriptInterface
        public void playVideo(String url, String id) {
            LogUtil.e(url, id);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast("获取视频失败,请删除重新添加");
                return;
            }

            List<String> imageList = new ArrayList<>();
            imageList.add(url);

            Intent intent = new Intent(PublishOrderActivity.this, PhotoActivity.class);
            intent.putExtra("album", GsonUtil.toJson(imageList));
            intent.putExtra("index", 0);
            SkipHelper.getInstance().skip(PublishOrderActivity.this, intent);
        }

        /**
         * Waits 300 ms so the page's own delete can finish, then removes the empty image container
         * left behind, together with its trailing <br>.
         */
        @JavascriptInterface
        public void deleteImage() {
            LogUtil.e(mEditor.getHtml());
            mEditor.postDelayed(() -> {
                String contentHtml = mEditor.getHtml();
                LogUtil.e("postDelayed", contentHtml);
                //删除空的 image-container 节点
                String modifiedHtml = contentHtml.replace("<div class=\"image-container\"></div><br>", "");
                // Reloads the whole editor content with the cleaned HTML.
                mEditor.setHtml(modifiedHtml);

            }, 300);
        }


    }


    /**
     * The back key is consumed and routed to saveDraft instead of closing the page directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("keyCode:" + keyCode, KeyEvent.KEYCODE_BACK);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the page at once when it was opened with a parameter, or when the title is empty.
     * Otherwise it asks whether to leave or save a draft. Saving runs submitArticle(false), which
     * closes the page after the server confirms. Any exception also closes the page.
     */
    private void saveDraft() {
        if (!TextUtils.isEmpty(mParam)) {
            finish();
            return;
        }
        try {

            Editable editTitle = binding.etTitle.getText();
            if (editTitle != null && !TextUtils.isEmpty(editTitle.toString().trim())) {
                // Button 0 leaves without saving; the other button saves the draft.
                DialogUtils.showDefaultDialog(PublishOrderActivity.this, "是否保存草稿？",  "直接退出", "保存草稿",
                        (pos, t) -> {
                            if (pos == 0) {
                                PublishOrderActivity.this.finish();
                            } else {
                                //保存草稿
                                submitArticle(false);
                            }
                        });
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * Handles the crop started by cropImage. The crop output path replaces the editor element
     * whose id is in mediaId. Without a stored id or editor, a failure toast is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode:" + requestCode, "resultCode:" + resultCode);
        // Only a successful crop with data is applied. A cancelled result is only logged.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri resultUri = UCrop.getOutput(data);
                LogUtil.d("path", resultUri.getPath());
                if (mediaId != null && mEditor != null) {
                    mEditor.loadUrl("javascript:setEditedImage('" + jsString(resultUri.getPath()) + "', '" + jsString(mediaId) + "')");
                } else {
                    ToastUtils.showToast("图片设置失败");
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("PublishOrderActivity", "onActivityResult PictureSelector Cancel");
        }

    }
}
