/*
 * Lets a user write a forum post with a title, body text of up to 3000 characters, picked images
 * or videos, topic tags, one of three show types, an original-or-reprint choice and an optional
 * linked goods item, then sends it to the server. Picked media are uploaded at once, and the
 * returned URLs are written back into the shared mlist; on submit, each entry with an originalPath
 * becomes a <p>-wrapped img or video tag after the body text. A PUBLISH_PARAM extra of the form
 * type-json with type article_edit loads an existing post into the fields and grid, and submission
 * then goes to /formu/edit instead of /formu/add. Submitting filters sensitive words on a
 * background thread, sends the request, offers an immediate publish call and registers the media
 * files through SaveFileApi. Leaving through the back key or the header action may offer to save a
 * draft, which is a create request without the publish step.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.MyViewGroup;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration3;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.forum.promote.PromoteOptionActivity;
import com.wellatra.rccar.activity.forum.promote.PromoteOptionBean;
import com.wellatra.rccar.adapter.InsertImageRecyclerAdapter;
import com.wellatra.rccar.databinding.ActivityPublishOrderOldBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.ResultCallBack;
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
import com.wellatra.utils.httpapi.bean.NewsContentBean;
import com.wellatra.utils.httpapi.bean.PublicTagsBean;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.ImageUtils;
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
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited setHeader, showLoadingDialog and hideLoadingDialog, which the upload and
 * request callbacks below use to show progress.
 */
public class PublishOrderActivity_old extends BaseActivity {

    private ActivityPublishOrderOldBinding binding;
    private String mParam;
    private SoftKeyBoardUtil softKeyBoardUtil;
    /**
     * Backing list of the media grid, shared with the adapter and the drag callback, whose
     * positions index straight into it. Index 0 may hold an empty LocalMedia that acts as the add
     * cell: a click detects it by an empty originalPath, and the delete path detects its absence
     * by a non-empty realPath. Every change to this list is followed by a matching notify call so
     * the grid and the list stay in step.
     */
    private final List<LocalMedia> mlist = new ArrayList<>();
    /**
     * Filled from the /dictdata/post_tags response; each entry becomes one tag chip in
     * initTagsView.
     */
    private final List<PublicTagsBean.ListBean> tagsList = new ArrayList<>();
    /**
     * Labels of the selected tag chips. Submission joins them with a trailing comma each, so
     * selecting A then B sends "A,B,".
     */
    private final List<String> topicList = new ArrayList<>();
    /**
     * True hides the reprint URL field and sends an empty url. False shows the field, requires a
     * valid URL in checkSubmitInfo and changes how the keyboard listener lays out the bottom text.
     */
    private boolean isOriginal = true;
    /**
     * Sent as showType. It is one of rookie, track or vehicle and is kept in step with the
     * selected state of the three tab views.
     */
    private String tagType = "rookie";
    private TextView itemTabs1;
    private TextView itemTabs2;
    private TextView itemTabs3;
    /**
     * Set only in edit mode from the parsed post. It is sent as formuPostId to /formu/edit and is
     * then used for the publish call.
     */
    private String postid;
    private InsertImageRecyclerAdapter adapter;
    private ImageView imgOriginal;
    private ImageView imgReprint;
    /**
     * Text before the first '-' of mParam; the value "article_edit" switches submission from
     * createArticle to editArticle.
     */
    private String joinType;
    /**
     * Parsed from mParam for any join type. initTagsView reads it again once the tag list arrives,
     * to preselect tags and the show type.
     */
    private ForumMessageBean forumMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        // 设置darkmode
        StatusBarUtil.setDarkMode(this);

        binding = ActivityPublishOrderOldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs after setContentView because initView reads every view through binding.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The header action and the back key both end in saveDraft, so both leave the screen the
        // same way.
        setHeader("发布", v -> saveDraft());

        Intent intent = getIntent();
        if (intent != null) {
            // For a new post the extra is absent, mParam stays null and initArticleEdit does
            // nothing.
            mParam = intent.getStringExtra("PUBLISH_PARAM");
        }

        binding.tvMaxCount.setText("/3000");
        EditText etContent = binding.etContent;
        // The filter caps input at 3000 characters, matching the "/3000" label, so the counter can
        // reach the limit but never pass it.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(3000)};
        etContent.setFilters(filters);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    int size = s.length();
                    binding.tvCount.setText(String.valueOf(size));
                    // Red only at exactly 3000. Because the filter blocks longer text, red means
                    // the cap has been reached.
                    if (size == 3000) {
                        binding.tvCount.setTextColor(ContextCompat.getColor(PublishOrderActivity_old.this, R.color.rc_red));
                    } else {
                        binding.tvCount.setTextColor(ContextCompat.getColor(PublishOrderActivity_old.this, R.color.blackf9));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        softKeyBoardUtil = new SoftKeyBoardUtil();
        softKeyBoardUtil.addKeyBoardListener(this, new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int softKeyboardHeight) {
                // Acts only in reprint mode while the reprint URL field has focus. The bottom
                // margin of layoutBottomTxt becomes the keyboard height minus its own height minus
                // 72dp. Example: keyboard 800px, block 200px, 72dp as 216px gives a margin of
                // 384px. This lifts the field above the keyboard.
                if (!isOriginal) {
                    if (binding.etReprint.hasFocus()) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.bottomMargin = softKeyboardHeight - binding.layoutBottomTxt.getHeight() - PublicUtils.dip2px(PublishOrderActivity_old.this, 72);
                        binding.layoutBottomTxt.setLayoutParams(params);

                        // The 200ms delay lets the new margin be laid out first. The target is the
                        // content height minus the viewport height, which is the bottom: content
                        // 2400px in a 1800px viewport scrolls to 600.
                        binding.bodyNsv.postDelayed(() -> {
                            int tempHeight = binding.bodyNsv.getChildAt(0).getMeasuredHeight() - binding.bodyNsv.getHeight();
                            binding.bodyNsv.smoothScrollTo(0, tempHeight);
                        }, 200);
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing the keyboard always restores the fixed 40dp bottom margin, in either
                // mode.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = PublicUtils.dip2px(PublishOrderActivity_old.this, 40);
                binding.layoutBottomTxt.setLayoutParams(params);
            }
        });

        binding.suggestionSubmit.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            checkSubmitInfo();
        });

        final RecyclerView rvInsertImage = binding.rvInsertImage;
        // Three-column grid with 5dp spacing. The drag callback attached below keeps the cell at
        // position 0 fixed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvInsertImage.addItemDecoration(new GridSpacingItemDecoration3(3, PublicUtils.dip2px(this, 5), PublicUtils.dip2px(this, 5)));
        rvInsertImage.setLayoutManager(layoutManager);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvInsertImage);
        // The add cell goes in before the adapter is created. It has no originalPath, so a click
        // on it opens the picker and both submit methods skip it.
        mlist.add(new LocalMedia());
        adapter = new InsertImageRecyclerAdapter(this, mlist);
        rvInsertImage.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, @androidx.annotation.Nullable Object data) {
                try {
                    if (data == null) {
                        mlist.remove(position);
                        if (!mlist.isEmpty()) {
                            LocalMedia media = mlist.get(0);
                            if (!TextUtils.isEmpty(media.getRealPath())) {
                                if (mlist.size() < 8) {
                                    mlist.add(0, new LocalMedia());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if (position == 0 && TextUtils.isEmpty(((LocalMedia) data).getOriginalPath())) {
                        if (PermissionUtil.selectedPicturePermisstion(PublishOrderActivity_old.this)) {
                            pirtureSelect();
                        } else {
                            PermissionUtil.showRuleTipsDialog(PublishOrderActivity_old.this, (type, data1) -> pirtureSelect(),
                                    "STORAGE", "CAMERA", "MEDIA");
                        }
                    } else if (PictureMimeType.isHasImage(((LocalMedia) data).getMimeType())) {
                        //图片预览
                        List<String> imglist = new ArrayList<>();
                        // skip is the tapped image's index among images only, so the add cell and
                        // videos do not shift it. Example: [add cell, video, imgA, imgB] and a tap
                        // on imgB give imglist [A, B] and skip 1.
                        int skip = 0;
                        for (LocalMedia bean : mlist) {
                            if (bean != null && !TextUtils.isEmpty(bean.getRealPath())) {
                                if (PictureMimeType.isHasImage(bean.getMimeType())) {
                                    imglist.add(bean.getRealPath());
                                    if (bean.getRealPath().equals(((LocalMedia) data).getRealPath())) {
                                        skip = imglist.size() - 1;
                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(PublishOrderActivity_old.this, PhotoActivity.class);
                        intent.putExtra("album", GsonUtil.toJson(imglist));
                        intent.putExtra("index", skip);
                        SkipHelper.getInstance().skip(PublishOrderActivity_old.this, intent);
                    } else if (PictureMimeType.isHasVideo(((LocalMedia) data).getMimeType())) {
                        // Tapping a video cell opens the cover picker for that same position.
                        videoCoverSelect(position);
                    }
                } catch (Exception e) {
                    // Any exception here is printed and the click is otherwise dropped.
                    e.printStackTrace();
                }
            }
        });

        //原创或转载选择
        LinearLayout layoutOriginal = binding.layoutOriginal;
        // The first child of each option layout is its check icon; setOriginalView swaps the
        // drawables of these two icons.
        imgOriginal = (ImageView) layoutOriginal.getChildAt(0);
        LinearLayout layoutReprint = binding.layoutReprint;
        imgReprint = (ImageView) layoutReprint.getChildAt(0);
        layoutOriginal.setOnClickListener(v -> setOriginalView(true));
        layoutReprint.setOnClickListener(v -> setOriginalView(false));

        itemTabs1 = binding.itemTabs1;
        itemTabs2 = binding.itemTabs2;
        itemTabs3 = binding.itemTabs3;

        // The three show-type tabs act as one single-choice group. Each sets tagType and clears
        // the selection of the other two.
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
        // Rookie is preselected to match tagType's initial value; in edit mode initTagsView may
        // replace both later.
        itemTabs1.setSelected(true);

        binding.viewProduct.setVisibility(View.VISIBLE);
        binding.llChooseProduct.setOnClickListener(v -> {
            Intent promoteIntent = new Intent(this, PromoteOptionActivity.class);
            // Request code 1 is the one onActivityResult checks before reading the chosen goods.
            SkipHelper.getInstance().skipResult(this, promoteIntent, 1);
        });

        // initArticleEdit runs synchronously before the tag request even starts, so
        // forumMessageBean is already parsed when initTagsView reads it.
        initArticleEdit();
        getAllTags();
    }

    /*********************选择图片**********************/
    private void pirtureSelect() {
        // Opens a mixed image and video gallery with at most 8 picks, of which at most one is a
        // video. The adapter's current data is passed as the selected set. Edits are intercepted
        // by the UCrop-based listener, which writes into the sandbox path.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(8)
                .setMaxVideoSelectNum(1)
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setSelectedData(adapter.getData())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(this), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        try {
                            // The label lets the duplicate check below skip straight to the next
                            // picked item.
                            outer:
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia localMedia = result.get(i);
                                // The cropped file, else the compressed file, when present, is the
                                // uploaded file. Items already in mlist under the real path are
                                // skipped, so picking one again does not upload it twice.
                                String absolutePath = localMedia.getRealPath();
                                if (localMedia.isCut()) {
                                    absolutePath = localMedia.getCutPath();
                                } else if (localMedia.isCompressed()) {
                                    absolutePath = localMedia.getCompressPath();
                                }
                                // 已在列表中的文件跳过
                                for (int k = 0; k < mlist.size(); k++) {
                                    if (localMedia.getRealPath().equals(mlist.get(k).getRealPath())) {
                                        continue outer;
                                    }
                                }
                                // The item is shown before its upload finishes. size keeps the
                                // index it had on insertion, and both callbacks reuse it for their
                                // notify calls.
                                mlist.add(localMedia);
                                final int size = mlist.indexOf(localMedia);
                                adapter.notifyItemInserted(size);
                                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                                    HttpUtils.uploadFile(absolutePath, PublishOrderActivity_old.this, (bean, errCode) -> {
                                        // For these two codes the item is taken out again. Every
                                        // other code, including success, goes to processResult.
                                        if (errCode == -1 || errCode == -10000) {
                                            mlist.remove(localMedia);
                                            adapter.notifyItemRemoved(size);
                                        } else {
                                            processResult(bean, errCode, localMedia, size);
                                        }
                                    });
                                } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                                    // Videos go through VideoUtils.newVideoUpdate. Its callback
                                    // hides the loading dialog before branching on the code.
                                    VideoUtils.newVideoUpdate(PublishOrderActivity_old.this, localMedia, new ResultCallBack() {
                                        @Override
                                        public void onResult(HttpBaseBean bean, int errCode) {
                                            hideLoadingDialog();
                                            if (errCode == -1 || errCode == -10000) {
                                                mlist.remove(localMedia);
                                                adapter.notifyItemRemoved(size);
                                            } else {
                                                processResult(bean, errCode, localMedia, size);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // errCode 1 means success. When mlist has reached 8 entries, index 0 is
                    // removed. The uploaded URLs are then written into the picked entry itself.
                    // Entries without an originalPath are never sent, so this step decides what
                    // gets published.
                    private void processResult(HttpBaseBean bean, int errCode, LocalMedia localMedia, int size) {
                        if (bean != null) {
                            if (errCode == 1) {
                                // Example: an add cell plus seven media makes eight entries, so
                                // when an upload finishes the add cell at index 0 is dropped and
                                // the grid shows only media.
                                if (mlist.size() == 8) {
                                    mlist.remove(0);
                                }
                                String imageUrl = ImageUtils.getImageFullPath(bean.getFileName());
                                String posterUrl = ImageUtils.getImageFullPath(bean.getPoster());
                                // originalPath, after HtmlParser.uploadImage, is what the submit
                                // methods write into the HTML. path keeps the full URL with http:
                                // changed to https:, and that is what is registered through
                                // SaveFileApi.
                                localMedia.setOriginalPath(HtmlParser.uploadImage(imageUrl));
                                localMedia.setPath(imageUrl.replace("http:", "https:"));
                                // The poster URL is set for images too, but the submit methods
                                // read videoThumbnailPath only for video entries.
                                localMedia.setVideoThumbnailPath(HtmlParser.uploadImage(posterUrl));
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(bean.getMsg());
                            }
                            hideLoadingDialog();
                        } else {
                            // With no bean the loading dialog is hidden only for code -1; other
                            // codes leave it as it is.
                            if (errCode == -1) {
                                hideLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /*********************编辑加载图片**********************/
    private void initArticleEdit() {
        try {
            if (mParam != null) {
                // mParam is split at its first '-': the type comes before it and JSON after it.
                // Without a '-', indexOf gives -1, substring throws, and the catch below leaves
                // the form empty.
                int index = mParam.indexOf("-");
                joinType = mParam.substring(0, index);
                String json = mParam.substring(index + 1);
                LogUtil.d("-----ARTICLE_EDIT----", joinType, json);
                forumMessageBean = GsonUtil.fromJson(json, ForumMessageBean.class);
                // Fields are filled only for article_edit, but forumMessageBean stays set for any
                // type, so tag preselection in initTagsView still applies.
                if ("article_edit".equals(joinType)) {
                    binding.etTitle.setText(forumMessageBean.getTitle());
                    String content = forumMessageBean.getContent();
                    if (content != null) {
                        LogUtil.d("html", content);
                        // 替换所有的 \n 为 </p><p>
                        String replaced = HtmlParser.removeVideoNewLines(content).replaceAll("\\n+", "</p><p>");
                        LogUtil.d("replaced", replaced);
                        // Image and video elements become grid cells. Any other element is body
                        // text, unless it still holds inline video markup.
                        List<ParsedElement> list = HtmlParser.parseHtmlVideo(replaced);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            ParsedElement parse = list.get(i);
                            if ("image".equals(parse.getType())) {
                                LocalMedia localMedia = new LocalMedia();
                                // The same full URL fills realPath, originalPath and path. The
                                // entry therefore counts as already uploaded, and submission
                                // writes it back unchanged.
                                String url = HtmlParser.fullImage(String.valueOf(parse.getData()));
                                localMedia.setRealPath(url);
                                localMedia.setOriginalPath(url);
                                localMedia.setPath(url);
                                // The plain values "image" and "video" are the mime types checked
                                // later by the click handler and the submit methods.
                                localMedia.setMimeType("image");
                                mlist.add(localMedia);
                            } else if ("video".equals(parse.getType())) {
                                LocalMedia localMedia = new LocalMedia();
                                String url = HtmlParser.fullImage(String.valueOf(parse.getData()));
                                localMedia.setRealPath(url);
                                localMedia.setOriginalPath(url);
                                localMedia.setPath(url);
                                localMedia.setVideoThumbnailPath(HtmlParser.fullImage(parse.getPoster()));
                                localMedia.setMimeType("video");
                                mlist.add(localMedia);
                            } else {
                                String elementData = String.valueOf(parse.getData());
                                // A text element that still carries an inline video is turned into
                                // a video cell. Its attributes are read from this element. src is
                                // preferred and source is the fallback.
                                if (TextUtils.isEmpty(elementData) || !elementData.contains("<p><video")) {
                                    // Each text element is followed by a newline, so the rebuilt
                                    // body ends with one.
                                    stringBuilder.append(String.valueOf(parse.getData())).append("\n");
                                } else {
                                    VideoAttributeExtractor extractor = new VideoAttributeExtractor();
                                    VideoAttributeExtractor.VideoAttributes videoAttributes = VideoAttributeExtractor.extractVideoAttributes(elementData);
                                    if (videoAttributes != null) {
                                        // 处理提取到的属性
                                        System.out.println("Width: " + videoAttributes.getWidth());
                                        System.out.println("Height: " + videoAttributes.getHeight());
                                        System.out.println("Src: " + videoAttributes.getSrc());
                                        System.out.println("Source: " + videoAttributes.getSource());
                                        String url = TextUtils.isEmpty(videoAttributes.getSrc()) ? videoAttributes.getSource() : videoAttributes.getSrc();
                                        LocalMedia localMedia = new LocalMedia();
                                        url = HtmlParser.fullImage(url);
                                        localMedia.setRealPath(url);
                                        localMedia.setOriginalPath(url);
                                        localMedia.setPath(url);
                                        localMedia.setVideoThumbnailPath(HtmlParser.fullImage(videoAttributes.getPoster()));
                                        localMedia.setMimeType("video");
                                        mlist.add(localMedia);
                                    } else {
                                        LogUtil.e("videoAttributes is null");
                                    }
                                }
                            }
                        }
                        // The body field holds only the text parts. Media live in the grid and are
                        // turned back into HTML on submit.
                        binding.etContent.setText(stringBuilder.toString());
                    }
                    LogUtil.d("list.size()", mlist.size());
                    // Loaded media are appended after the add cell. Past 8 entries, the entry at
                    // index 0 is removed once. Example: add cell plus eight media makes nine, and
                    // dropping the add cell leaves eight.
                    if (mlist.size() > 8) {
                        mlist.remove(0);
                    }
                    adapter.notifyDataSetChanged();
                    postid = String.valueOf(forumMessageBean.getFormuPostId());

                    //重新编辑
                    NewsContentBean.GoodsBean goods = forumMessageBean.getGoods();
                    if (goods != null) {
                        // The goods data is copied into a PromoteOptionBean so the same fill
                        // method as a picker result shows it.
                        PromoteOptionBean optionBean = new PromoteOptionBean();
                        optionBean.setGoodsId(String.valueOf(goods.getGoodsId()));
                        optionBean.setGoodsName(goods.getGoodsName());
                        optionBean.setCoverFile(goods.getCoverFile());
                        fillDataForPromote(optionBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or view error is printed, and the form keeps whatever was filled before
            // the failure.
            e.printStackTrace();
        }
    }

    //选择原创或转载
    private void setOriginalView(boolean mIsOriginal) {
        // Swaps the two check icons and shows the reprint URL field only in reprint mode;
        // isOriginal drives validation and the url parameter.
        if (mIsOriginal) {
            isOriginal = true;
            imgOriginal.setImageDrawable(getResources().getDrawable(R.drawable.mall_shopping_selected));
            imgReprint.setImageDrawable(getResources().getDrawable(R.drawable.bg_666_border_r5));
            binding.etReprint.setVisibility(View.GONE);
        } else {
            isOriginal = false;
            imgOriginal.setImageDrawable(getResources().getDrawable(R.drawable.bg_666_border_r5));
            imgReprint.setImageDrawable(getResources().getDrawable(R.drawable.mall_shopping_selected));
            binding.etReprint.setVisibility(View.VISIBLE);
        }
    }

    //检查内容是否有误
    private void checkSubmitInfo() {
        // Checks run in order: title, then body text, then the reprint URL when needed. The first
        // failure shows a toast and stops. Body text is required even when media are attached.
        Editable title = (Editable) binding.etTitle.getText();
        if (title == null || TextUtils.isEmpty(title.toString().trim())) {
            ToastUtils.showToast("请填写标题");
            return;
        }

        Editable content = binding.etContent.getText();
        if (content == null || TextUtils.isEmpty(content.toString().trim())) {
            ToastUtils.showToast("请填写文章内容");
            return;
        }

        if (!isOriginal) {
            if (TextUtils.isEmpty(binding.etReprint.getText())) {
                ToastUtils.showToast("请填写转载地址");
                return;
            }
            if (!ValidatorUtils.isValidUrl(binding.etReprint.getText().toString())) {
                ToastUtils.showToast("请输入正确的网络地址");
                return;
            }
        }
        // true means a successful create goes on to the publish prompt.
        submitArticle(true);
    }


    //提交帖子
    private void submitArticle(boolean isPublish) {
        // Sensitive-word replacement runs on a new thread. The results are posted back to the root
        // view, which sets the filtered text into both fields before building the request. The
        // request therefore reads the filtered text, not the typed text.
        new Thread(() -> {
            Editable title = (Editable) binding.etTitle.getText();
            Editable content = binding.etContent.getText();
            String titleStr = SensitiveFilter.getInstance().replaceSensitiveWords(title.toString());
            String contentStr = SensitiveFilter.getInstance().replaceSensitiveWords(content.toString());
            binding.getRoot().post(() -> {
                binding.etTitle.setText(titleStr);
                binding.etContent.setText(contentStr);
                try {
                    // Edit mode ignores isPublish: editArticle always goes on to the publish
                    // prompt after a successful save.
                    if ("article_edit".equals(joinType)) {
                        editArticle();
                    } else {
                        createArticle(isPublish);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * The content is "<p>" plus the body text plus "</p>", followed by one paragraph per media
     * entry with an originalPath, in list order, which is the drag order. Example: body "hi" and
     * one image at U give "<p>hi</p><p><img src=\"U\"></p>". The add cell has no originalPath and
     * is left out.
     */
    private void createArticle(boolean isPublish) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            stringBuilder.append(topicList.get(i)).append(",");
        }
        final StringBuilder contentBuilder = new StringBuilder("<p>");
        contentBuilder.append(binding.etContent.getText()).append("</p>");
        SaveFileApi saveFileApi = new SaveFileApi();
        List<SaveFileApi.FileList> fileList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            LocalMedia bean = mlist.get(i);
            if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                // A video tag uses originalPath as src and videoThumbnailPath as poster. A
                // non-empty poster is also queued for file registration.
                if (PictureMimeType.isHasVideo(bean.getMimeType())) {
                    String videoStr = "<video  src=\"" + bean.getOriginalPath() + "\"  poster=\"" + bean.getVideoThumbnailPath() + "\"  type=\"video/mp4\" class=\"ql-video\" controls=\"controls\" style=\"width:100%\" ></video>";
                    contentBuilder.append("<p>").append(videoStr).append("</p>");
                    if (!TextUtils.isEmpty(bean.getVideoThumbnailPath())) {
                        SaveFileApi.FileList list = new SaveFileApi.FileList(bean.getVideoThumbnailPath());
                        list.setName(bean.getFileName());
                        fileList.add(list);
                    }
                } else {
                    String picStr = "<img src=\"" + bean.getOriginalPath() + "\">";
                    contentBuilder.append("<p>").append(picStr).append("</p>");
                }
                // Every included entry's path is queued as well, so a video contributes up to two
                // file entries.
                SaveFileApi.FileList list = new SaveFileApi.FileList(bean.getPath());
                list.setName(bean.getFileName());
                fileList.add(list);
            }
        }
        Map param = new HashMap();
        param.put("title", binding.etTitle.getText().toString());
        param.put("content", contentBuilder.toString());
        param.put("showType", tagType);
        param.put("tags", stringBuilder.toString());
        // Original posts send an empty url. goodsId is sent only when it is non-empty and not "0".
        param.put("url", isOriginal ? "" : binding.etReprint.getText().toString());
        if (!TextUtils.isEmpty(goodsId) && !"0".equals(goodsId)) {
            param.put("goodsId", goodsId);
        }//关联商品
        EasyHttp.post(this)
                .api("/formu/add")
                .body(new JsonRequestBody(param))
                .request(new OnHttpListener<HttpBaseBean<Map<String, Integer>>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<Map<String, Integer>> bean) {
                        // On success, a publish request reads postId from the returned map and
                        // opens the publish prompt. A draft save shows a toast and closes the
                        // screen.
                        if (HttpUtils.isOK(bean)) {
                            if (isPublish) {
                                Map<String, Integer> map = bean.getData();
                                publishArticle(String.valueOf(map.get("postId")));
                            } else {
                                ToastUtils.showToast("保存成功");
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("提交失败");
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
                });
        // Registration is sent right after the add request, without waiting for its result, and
        // its outcome is ignored. Entries whose URL contains "upload" are dropped first. i-- keeps
        // the element that moves into slot i from being skipped. Example: [x/upload/1, b,
        // y/upload/2] becomes [b].
        if (!fileList.isEmpty()) {
            for (int i = 0; i < fileList.size(); i++) {
                String url = fileList.get(i).getUrl();
                if (!TextUtils.isEmpty(url) && url.contains("upload")) {
                    fileList.remove(i);
                    i--;
                }
            }
            // The emptiness check comes before the filter, so a list emptied by it is still set
            // and sent.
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
     * Builds the same content, tags and file list as createArticle and adds formuPostId. It posts
     * to /formu/edit and on success always opens the publish prompt for postid.
     */
    private void editArticle() throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            stringBuilder.append(topicList.get(i)).append(",");
        }
        final StringBuilder contentBuilder = new StringBuilder("<p>");
        contentBuilder.append(binding.etContent.getText()).append("</p>");
        SaveFileApi saveFileApi = new SaveFileApi();
        List<SaveFileApi.FileList> fileList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            LocalMedia bean = mlist.get(i);
            if (!TextUtils.isEmpty(bean.getOriginalPath())) {
                if (PictureMimeType.isHasVideo(bean.getMimeType())) {
                    String videoStr = "<video  src=\"" + bean.getOriginalPath() + "\"  poster=\"" + bean.getVideoThumbnailPath() + "\"  type=\"video/mp4\" class=\"ql-video\" controls=\"controls\" style=\"width:100%\" ></video>";
                    contentBuilder.append("<p>").append(videoStr).append("</p>");
                    if (!TextUtils.isEmpty(bean.getVideoThumbnailPath())) {
                        SaveFileApi.FileList list = new SaveFileApi.FileList(bean.getVideoThumbnailPath());
                        list.setName(bean.getFileName());
                        fileList.add(list);
                    }
                } else {
                    String picStr = "<img src=\"" + bean.getOriginalPath() + "\">";
                    contentBuilder.append("<p>").append(picStr).append("</p>");
                }
                SaveFileApi.FileList list = new SaveFileApi.FileList(bean.getPath());
                list.setName(bean.getFileName());
                fileList.add(list);
            }
        }
        Map param = new HashMap();
        param.put("title", binding.etTitle.getText().toString());
        param.put("content", contentBuilder.toString());
        param.put("showType", tagType);
        param.put("tags", stringBuilder.toString());
        param.put("url", isOriginal ? "" : binding.etReprint.getText().toString());
        param.put("formuPostId", postid);
        if (!TextUtils.isEmpty(goodsId) && !"0".equals(goodsId)) {
            param.put("goodsId", goodsId);
        }//关联商品
        EasyHttp.post(this)
                .api("/formu/edit")
                .body(new JsonRequestBody(param))
                .request(new OnHttpListener<HttpBaseBean>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean bean) {
                        if (HttpUtils.isOK(bean)) {
                            publishArticle(postid);
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        ToastUtils.showToast("提交失败");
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
                });
        if (!fileList.isEmpty()) {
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
     * Type 0 from the dialog sends GET /formu/publish/{postid}, and the success handler closes the
     * screen. Any other type closes the screen without publishing, leaving the post as saved. A
     * failed publish request does nothing, and the screen stays open.
     */
    private void publishArticle(String postid) {
        DialogUtils.showDefaultDialogCallBack(this, "是否立即发布？", (type, data) -> {
            if (type == 0) {
                EasyHttp.get(PublishOrderActivity_old.this)
                        .api("/formu/publish/" + postid)
                        .request(new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean bean) {
                                HttpUtils.processHttpResult(bean, "已发布，等待审核", (result, code) -> {
                                    if (PublishOrderActivity_old.this != null) {
                                        PublishOrderActivity_old.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onHttpFail(Throwable throwable) {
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
                        });
            } else {
                finish();
            }
        });
    }

    //获取所有Tags
    private void getAllTags() {
        // Tags are fetched once per screen. A failure or a non-OK reply leaves the tag area empty
        // and topicList unchanged.
        EasyHttp.get(this)
                .api("/dictdata/post_tags")
                .request(new OnHttpListener<HttpBaseBean<PublicTagsBean>>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean<PublicTagsBean> bean) {
                        if (HttpUtils.isOK(bean)) {
                            try {
                                PublicTagsBean pub = bean.getData();
                                initTagsView(pub);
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

    private void initTagsView(PublicTagsBean bean) throws Exception {
        // Entries are appended, not replaced, and the chip loop below walks the whole list.
        tagsList.addAll(bean.getList());

        String promot = bean.getPromot();
        if (promot != null) {
            TextView b_desc = (TextView) binding.layoutBottomTxt.getChildAt(1);
            // Literal two-character backslash-n sequences in the prompt text become real line
            // breaks. The text goes to the second child of layoutBottomTxt.
            promot = promot.replace("\\n", "\n");
            b_desc.setText(promot);
        }

        MyViewGroup tagFlowLayout = binding.suggestionTag;
        tagFlowLayout.setPaddingHor(0);
        tagFlowLayout.SIDE_MARGIN = 0;

        tagFlowLayout.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_tabs_desc, null);
            TextView item_tabs = view.findViewById(R.id.item_tabs);
            String text = tagsList.get(i).getDictLabel();
            item_tabs.setText(text);
            tagFlowLayout.addView(view);
            // Each chip toggles its selected state and adds or removes its label in topicList.
            // remove takes out the first equal label.
            item_tabs.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    topicList.add(text);
                } else {
                    topicList.remove(text);
                }
            });
        }

        // In edit mode the post's comma-separated tags are compared with each chip's label. Each
        // chip root is a LinearLayout with the label TextView as its first child. A match marks
        // the chip selected and adds the label to topicList.
        if (forumMessageBean != null) {
            if (!TextUtils.isEmpty(forumMessageBean.getTags())) {
                String[] tagsStr = forumMessageBean.getTags().split(",");
                for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) tagFlowLayout.getChildAt(i);
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    for (int j = 0; j < tagsStr.length; j++) {
                        if (textView.getText().toString().equals(tagsStr[j])) {
                            linearLayout.setSelected(true);
                            topicList.add(tagsStr[j]);
                            break;
                        }
                    }
                }
            }

            // showType is matched case-insensitively. Any other value, rookie included, selects
            // the first tab and leaves tagType unchanged.
            if (!TextUtils.isEmpty(forumMessageBean.getShowType())) {
                itemTabs1.setSelected(false);
                itemTabs2.setSelected(false);
                itemTabs3.setSelected(false);
                if ("track".equalsIgnoreCase(forumMessageBean.getShowType())) {
                    itemTabs2.setSelected(true);
                    tagType = "track";
                } else if ("vehicle".equalsIgnoreCase(forumMessageBean.getShowType())) {
                    itemTabs3.setSelected(true);
                    tagType = "vehicle";
                } else {
                    itemTabs1.setSelected(true);
                }
            }
        }
    }

    /**
     * The cell at position 0, whatever it holds, gets no drag or swipe flags, and onMove refuses
     * it as a target, so the add cell stays first. A long press starts a drag. Swiping is off, so
     * onSwiped never acts.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int layoutPosition = viewHolder.getLayoutPosition();
            if (layoutPosition == 0) {
                return makeMovementFlags(0, 0);
            } else {
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getBindingAdapterPosition();
            int toPosition = target.getBindingAdapterPosition();
            if (toPosition == 0) {
                return false;
            }
            LogUtil.e("拖拽", "拖动" + fromPosition + "目标" + toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            // Swapping mlist along with notifyItemMoved keeps list order, grid order and the HTML
            // order on submit the same.
            Collections.swap(mlist, fromPosition, toPosition);
            return true;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };

    /*********************选择视频封面图**********************/
    private void videoCoverSelect(int index) {
        // Picks one image as the cover of the video at index. The local file is shown as the
        // thumbnail at once, and the upload result then replaces or reverts it.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isMaxSelectEnabledMask(true)//是否显示选择数量到达最大时的mask蒙层.
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(this), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        // The dialog opened here is hidden by processResult when a bean arrives,
                        // or when a null bean comes with code -1.
                        showLoadingDialog();
                        try {
                            LocalMedia localMedia = result.get(0);
                            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                                // The cropped file is used first, then the compressed file, then
                                // the real path.
                                String absolutePath = "";
                                if (localMedia.isCut()) {
                                    absolutePath = localMedia.getCutPath();
                                } else {
                                    if (localMedia.isCompressed()) {
                                        absolutePath = localMedia.getCompressPath();
                                    } else {
                                        absolutePath = localMedia.getRealPath();
                                    }
                                }
                                // The current poster is kept so a failed upload can put it back.
                                String previousPoster = mlist.get(index).getVideoThumbnailPath();
                                HttpUtils.uploadFile(absolutePath, PublishOrderActivity_old.this, (bean, errCode) -> {
                                    // Reverts when the code is not 1 and there is a bean, or when
                                    // the code is -1 or -10000. Example: code 0 with a bean
                                    // reverts and shows its message. A null bean with -1 reverts.
                                    // A null bean with any other code keeps the local path.
                                    if (errCode != 1 && (bean != null || errCode == -1 || errCode == -10000)) {
                                        mlist.get(index).setVideoThumbnailPath(previousPoster);
                                        adapter.notifyItemChanged(index);
                                    }
                                    processResult(bean, errCode, localMedia, index);
                                });
                                // These lines run when the upload is started, before its callback,
                                // so the local preview appears first.
                                mlist.get(index).setVideoThumbnailPath(absolutePath);
                                adapter.notifyItemChanged(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void processResult(HttpBaseBean bean, int errCode, LocalMedia localMedia, int index) {
                        if (bean != null) {
                            if (errCode == 1) {
                                // A successful cover is stored as HttpUtils.getImageUrl of the
                                // file name, without the HtmlParser.uploadImage step used for
                                // media uploads.
                                String image_url = HttpUtils.getImageUrl(bean.getFileName());
                                LogUtil.d("上传成功", image_url);
                                mlist.get(index).setVideoThumbnailPath(image_url);
                                adapter.notifyItemChanged(index);
                            } else {
                                ToastUtils.showToast(bean.getMsg());
                            }
                            hideLoadingDialog();
                        } else {
                            if (errCode == -1) {
                                hideLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 选择商品搞活动
     */
    private String goodsId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult---");
        // Only request code 1 with RESULT_OK and data is handled. The chosen goods arrive as JSON
        // in the "PromoteOptionBean" extra.
        if (data != null && requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("PromoteOptionBean");
            LogUtil.e(result);
            if (!TextUtils.isEmpty(result)) {
                fillDataForPromote(GsonUtil.fromJson(result, PromoteOptionBean.class));
            }
        }
    }

    /**
     * Used both by the goods picker result and by edit mode. llChooseProduct's children are the
     * cover image, the name and the delete button, in that order. The cover is loaded from the
     * main URL plus its relative path. Delete resets the logo and label and clears goodsId.
     */
    private void fillDataForPromote(PromoteOptionBean optionBean) {
        if (optionBean != null) {
            goodsId = optionBean.getGoodsId();

            LinearLayout viewProduct = binding.llChooseProduct;
            ImageView imageView = (ImageView) viewProduct.getChildAt(0);
            if (optionBean.getCoverFile() != null) {
                if (optionBean.getCoverFile().getUrl() != null) {
                    Glide.with(PublishOrderActivity_old.this).load(HttpUtils.getMainUrl() + optionBean.getCoverFile().getUrl()).into(imageView);
                }
            }
            TextView tvGoodsName = (TextView) viewProduct.getChildAt(1);
            ImageView delView = (ImageView) viewProduct.getChildAt(2);
            tvGoodsName.setText(optionBean.getGoodsName());
            delView.setVisibility(View.VISIBLE);//删除按钮
            delView.setOnClickListener(v -> {
                goodsId = "";
                Glide.with(PublishOrderActivity_old.this).load(R.drawable.logo_144).into(imageView);
                tvGoodsName.setText("选择商品");
                delView.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (softKeyBoardUtil != null) {
            // Removes the keyboard listener added in initView.
            softKeyBoardUtil.removeGlobalLayoutListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        LogUtil.d("keyCode:" + keyCode, KeyEvent.KEYCODE_BACK);
        // The back key is always consumed here; saveDraft decides whether to close or to prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //标题和内容都不为空时询问是否保存草稿，否则直接退出
    private void saveDraft() {
        // Any non-empty mParam, such as edit mode, closes without a prompt. A new post closes at
        // once if the title or body is blank. The draft prompt appears only when both are filled.
        if (!TextUtils.isEmpty(mParam)) {
            finish();
            return;
        }
        try {
            Editable title = (Editable) binding.etTitle.getText();
            Editable content = binding.etContent.getText();
            if (title == null || TextUtils.isEmpty(title.toString().trim())) {
                finish();
                return;
            }

            if (content == null || TextUtils.isEmpty(content.toString().trim())) {
                finish();
                return;
            }
            DialogUtils.showDefaultDialog(this, "是否保存草稿？", "直接退出", "保存草稿", (type, data) -> {
                // Type 0 closes without saving. Any other type calls submitArticle(false), which
                // reaches createArticle because joinType is not article_edit for a new post.
                if (type == 0) {
                    finish();
                } else {
                    submitArticle(false);
                }
            });
        } catch (Exception e) {
            // Any failure while reading the fields still closes the screen.
            e.printStackTrace();
            finish();
        }
    }
}
