/*
 * Lets the user compose a forum post as an ordered list of text, image and video blocks, choose a
 * display type, topic tags and an optional promoted product, and then save it as a draft or submit
 * and publish it. initView builds the block editor, refills it from an edit parameter when one is
 * passed, and requests the tag dictionary. A submit runs checkSubmitInfo, which validates and
 * turns the blocks into HTML, then submitArticle, which filters sensitive words, then
 * createArticle or editArticle, and finally publishArticle, which asks whether to publish now. The
 * block list is shared with the adapter, and the tag, type, product and original-or-reprint fields
 * are only read when the request is built; the editor list must exist before initArticleEdit fills
 * it.
 */
package com.wellatra.rccar.activity.forum.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.MyViewGroup;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.forum.promote.PromoteOptionActivity;
import com.wellatra.rccar.activity.forum.promote.PromoteOptionBean;
import com.wellatra.rccar.databinding.ActivityPublishOrderNewBinding;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SoftKeyBoardUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.ValidatorUtils;
import com.wellatra.utils.html.AdvancedContentParser;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.html.ParsedElement;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.SaveFileApi;
import com.wellatra.utils.httpapi.bean.ForumMessageBean;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.NewsContentBean;
import com.wellatra.utils.httpapi.bean.PublicTagsBean;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NewPublishOrderActivity extends BaseActivity {

    /**
     * Tag dictionary entries from the server, appended in initTagsView and used only to build the
     * tag chips.
     */
    private final List<PublicTagsBean.ListBean> tagsList = new ArrayList<>();
    /**
     * Labels of the chips the user has selected, in click order; createArticle and editArticle
     * join them with commas into the tags parameter.
     */
    private final List<String> topicList = new ArrayList<>();
    //是否原创
    private boolean isOriginal = true;
    private ImageView imgOriginal;
    private ImageView imgReprint;
    //选择标签view
    private TextView itemTabs1, itemTabs2, itemTabs3;
    //选择标签类型
    private String tagType = "rookie";

    private ActivityPublishOrderNewBinding binding;
    private PublishRecyclerAdapter publishRecyclerAdapter;
    /**
     * Backing list of the block editor, shared by reference with PublishRecyclerAdapter; a
     * TYPE_ADD entry is kept last and every new block is inserted at size()-1, just before it.
     */
    private final List<PublishContentBean> publishContentList = new ArrayList<>();
    private SoftKeyBoardUtil softKeyBoardUtil;
    /**
     * mParam is the raw intent extra, joinType its part before the first dash, postid the id of
     * the post being edited, and goodsId the chosen product id, where "" or "0" means no product.
     */
    private String mParam, joinType, postid , goodsId;
    /**
     * Parsed from mParam for any joinType, not only edits; initTagsView reads it later to restore
     * tags and the display type.
     */
    private ForumMessageBean forumMessageBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉侵式状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        binding = ActivityPublishOrderNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //设置页面常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The header action runs through saveDraft, the same as the back key, so both exits get
        // the draft prompt.
        setHeader("发布", v -> saveDraft());

        Intent intent = getIntent();
        if (intent != null) {
            // Expected format is "<joinType>-<json>"; initArticleEdit splits it at the first dash.
            mParam = intent.getStringExtra("PUBLISH_PARAM");
        }
        //统一监听键盘弹起。关闭
        softKeyBoardUtil = new SoftKeyBoardUtil();
        softKeyBoardUtil.addKeyBoardListener(this, new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

                // The bottom hint bar is only moved while the reprint address field is visible and
                // focused, because that field sits just above the bar.
                if (!isOriginal) {
                    if (binding.etReprint.hasFocus()) {
                        //键盘显示时，调整底部提示栏边距，避免被键盘遮挡
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                , LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Lifts the bar above the keyboard; for example a keyboard of 800px, a bar
                        // 100px tall and 72dp at density 3 (216px) give a margin of 800 − 100 −
                        // 216 = 484px.
                        params.bottomMargin = keyboardHeight - binding.layoutBottomTxt.getHeight() - PublicUtils.dip2px(NewPublishOrderActivity.this, 72);
                        binding.layoutBottomTxt.setLayoutParams(params);
                        //延迟后滚动到底部
                        binding.bodyNsv.postDelayed(() -> {
                            int totalHeight = binding.bodyNsv.getChildAt(0).getMeasuredHeight();
                            // Scrolls to the very bottom: total child height minus the viewport
                            // height, e.g. 2400 − 1600 = 800.
                            int scrollHeight = totalHeight - binding.bodyNsv.getHeight();
                            binding.bodyNsv.smoothScrollTo(0, scrollHeight);
                        }, 200);
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                //恢复默认底部边距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                // Restores the same 40dp default margin whether or not the keyboard had moved the
                // bar.
                params.bottomMargin = PublicUtils.dip2px(NewPublishOrderActivity.this, 40);
                binding.layoutBottomTxt.setLayoutParams(params);
            }
        });

        // Must run before initArticleEdit, which fills index 0 and inserts blocks in front of the
        // trailing TYPE_ADD entry.
        initRichEditor();
        //------------点击事件-----------------
        //底部发布提交订单
        binding.suggestionSubmit.setOnClickListener(v -> {
            PublicUtils.noDoubleClick(v);
            // true means the full publish path, including the reprint address checks; saveDraft
            // passes false for a draft.
            checkSubmitInfo(true);
        });
        //选择是否原创，是或否
        LinearLayout layoutOriginal = binding.layoutOriginal;
        // The first child of each option row is taken to be its check icon; setOriginalView swaps
        // their drawables.
        imgOriginal = (ImageView) layoutOriginal.getChildAt(0);
        LinearLayout layoutReprint = binding.layoutReprint;
        imgReprint = (ImageView) layoutReprint.getChildAt(0);
        layoutOriginal.setOnClickListener(v -> setOriginalView(true));
        layoutReprint.setOnClickListener(v -> setOriginalView(false));
        //选择标签事件
        itemTabs1 = binding.itemTabs1;
        itemTabs2 = binding.itemTabs2;
        itemTabs3 = binding.itemTabs3;
        // The three tab handlers keep exactly one tab selected and set tagType to match it.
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

        // Matches the "rookie" default of tagType; initTagsView may override both when editing.
        itemTabs1.setSelected(true);
        //选择推广产品展示
        binding.viewProduct.setVisibility(View.VISIBLE);
        binding.llChooseProduct.setOnClickListener(v -> {
            Intent i = new Intent(this, PromoteOptionActivity.class);
            // Request code 1 is matched in onActivityResult to read the chosen product back.
            SkipHelper.getInstance().skipResult(this, i, 1);
        });

        //处理--文章编辑-----
        initArticleEdit();
        //获取所有标签
        getAllTags();
    }

    /**
     * Starts the editor with exactly two blocks, [TEXT, ADD]: one input box and the trailing add
     * row that keeps taps on empty space linked to input.
     */
    private void initRichEditor() {
        RecyclerView editor = binding.editor;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        editor.setLayoutManager(mLayoutManager);
        PublishContentBean textEdit = new PublishContentBean();
        textEdit.setType(PublishRecyclerAdapter.TYPE_TEXT);
        //初始化一个可输入编辑框
        publishContentList.add(textEdit);
        //默认初始底部为可编辑框，点击空白处可关联输入
        PublishContentBean textBottom = new PublishContentBean();
        textBottom.setType(PublishRecyclerAdapter.TYPE_ADD);
        publishContentList.add(textBottom);
        publishRecyclerAdapter = new PublishRecyclerAdapter(publishContentList, this, this);
        editor.setAdapter(publishRecyclerAdapter);
        // When a block gains focus, the adapter reports its position and the outer scroll view
        // brings it near the top.
        publishRecyclerAdapter.addListener((position, object) -> {
            //当item出现焦点时居中滚
            scrollToPosition(position);
        });
    }

    /**
     * Rebuilds the post from mParam; any failure, such as mParam having no dash (substring(0, -1)
     * throws) or malformed JSON, is caught and leaves the editor as initRichEditor left it.
     */
    private void initArticleEdit() {
        try {
            if (mParam != null) {
                int dashIndex = mParam.indexOf("-");
                joinType = mParam.substring(0, dashIndex);
                // Only the first dash splits the string, so dashes inside the JSON are kept, e.g.
                // "article_edit-{\"title\":\"a-b\"}" gives joinType "article_edit".
                String mParamStr = mParam.substring(dashIndex + 1);
                LogUtil.d("-----ARTICLE_EDIT----", joinType, mParamStr);
                forumMessageBean = GsonUtil.fromJson(mParamStr, ForumMessageBean.class);
                // Only an article edit refills the title, body, post id and product; any other
                // joinType only supplies forumMessageBean for the tag restore.
                if ("article_edit".equals(joinType)) {
                    //文章编辑处理，编辑的文章信息
                    binding.etTitle.setText(forumMessageBean.getTitle());
                    String contentHtml = forumMessageBean.getContent();
                    if (contentHtml != null) {
                        LogUtil.d("html", contentHtml);
                        //拆分图文混排内容
                        List<AdvancedContentParser.ContentPart> contentParts = AdvancedContentParser.parseMixedContent(contentHtml);
                        for (int i = 0; i < contentParts.size(); i++) {
                            AdvancedContentParser.ContentPart part = contentParts.get(i);
                            //文本段落
                            if (part instanceof AdvancedContentParser.TextPart) {
                                AdvancedContentParser.TextPart textPart = (AdvancedContentParser.TextPart) part;
                                String html = textPart.html;
                                // The first part reuses the existing first text box; if the first
                                // part is media, that box stays empty and the media is inserted
                                // after it.
                                if (i == 0) {
                                    //默认第一条为可输入编辑框
                                    publishContentList.get(0).setContentHtml(html);
                                } else {
                                    //初始化编辑数据时，都默认为可输入编辑框
                                    PublishContentBean publishContentBean = new PublishContentBean();
                                    publishContentBean.setType(PublishRecyclerAdapter.TYPE_TEXT);
                                    publishContentBean.setContentHtml(html);
                                    //默认底部为可编辑框，插在底部的倒数第二位
                                    publishContentList.add(publishContentList.size() - 1, publishContentBean);
                                }
                            } else {
                                String mediaHtml = null;
                                if (part instanceof AdvancedContentParser.ImagePart) {
                                    AdvancedContentParser.ImagePart imagePart = (AdvancedContentParser.ImagePart) part;
                                    mediaHtml = imagePart.imgHtml;
                                } else if (part instanceof AdvancedContentParser.VideoPart) {
                                    AdvancedContentParser.VideoPart videoPart = (AdvancedContentParser.VideoPart) part;
                                    mediaHtml = videoPart.videoHtml;
                                }
                                if (mediaHtml != null) {
                                    //分别解析图文的html标签
                                    List<ParsedElement> mediaElement = HtmlParser.getMediaElement(mediaHtml);
                                    if (!mediaElement.isEmpty()) {
                                        for (ParsedElement media : mediaElement) {
                                            if ("image".equals(media.getType())) {
                                                PublishContentBean publishContentBean = new PublishContentBean();
                                                publishContentBean.setType(PublishRecyclerAdapter.TYPE_IMAGE);
                                                publishContentBean.setImageHttp(String.valueOf(media.getData()));
                                                //默认底部为可编辑框，插在底部的倒数第二位
                                                publishContentList.add(publishContentList.size() - 1, publishContentBean);
                                            } else if ("video".equals(media.getType())) {
                                                PublishContentBean publishContentBean = new PublishContentBean();
                                                publishContentBean.setType(PublishRecyclerAdapter.TYPE_VIDEO);
                                                publishContentBean.setVideoHttp(String.valueOf(media.getData()));
                                                // The poster becomes the stored cover URL, so a
                                                // re-edited video passes the cover check in
                                                // checkSubmitInfo.
                                                publishContentBean.setVideoCoverHttp(media.getPoster());
                                                //默认底部为可编辑框，插在底部的倒数第二位
                                                publishContentList.add(publishContentList.size() - 1, publishContentBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A single full refresh after all insertions, since the list was changed
                        // in place many times.
                        publishRecyclerAdapter.notifyDataSetChanged();
                    }
                    // String.valueOf turns the id into text for the formuPostId parameter and the
                    // publish path.
                    postid = String.valueOf(forumMessageBean.getFormuPostId());
                    NewsContentBean.GoodsBean goods = forumMessageBean.getGoods();
                    if (goods != null) {
                        PromoteOptionBean optionBean = new PromoteOptionBean();
                        optionBean.setGoodsId(String.valueOf(goods.getGoodsId()));
                        optionBean.setGoodsName(goods.getGoodsName());
                        optionBean.setCoverFile(goods.getCoverFile());
                        // Restores the product row and sets goodsId, so re-submitting keeps the
                        // product unless the user clears it.
                        fillDataForPromote(optionBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the check icons and shows the reprint field only when reprint is chosen; isOriginal is
     * what the submit path reads.
     */
    private void setOriginalView(boolean original) {
        //原创样式
        if (original) {
            isOriginal = true;
            imgOriginal.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.mall_shopping_selected, getTheme()));
            imgReprint.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_666_border_r5, getTheme()));
            binding.etReprint.setVisibility(View.GONE);
        } else {
            isOriginal = false;
            imgOriginal.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.bg_666_border_r5, getTheme()));
            imgReprint.setImageDrawable(getResources().getDrawable(com.quaneza.viewutils.R.drawable.mall_shopping_selected, getTheme()));
            binding.etReprint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Checks run in order: title, then body, then (only when submitting) the reprint address; the
     * first failure shows a toast and stops.
     */
    private void checkSubmitInfo(boolean submit) {
        Editable etTitle = binding.etTitle.getText();
        if (etTitle == null || TextUtils.isEmpty(etTitle.toString().trim())) {
            ToastUtils.showToast("请填写标题");
            return;
        }
        //是否填写内容
        if (contentIsEmpty()) {
            ToastUtils.showToast("请填写文章内容");
            return;
        }
        if (submit) {
            if (!isOriginal) {
                //转载时判断
                if (TextUtils.isEmpty(binding.etReprint.getText())) {
                    ToastUtils.showToast("请填写转载地址");
                    return;
                }
                if (!ValidatorUtils.isValidUrl(binding.etReprint.getText().toString())) {
                    ToastUtils.showToast("请输入正确的网络地址");
                    return;
                }
            }
        } else {
            //强制原创
            isOriginal = true;
        }
        //检测无误，可发布
        StringBuilder contentHtml = new StringBuilder();
        // Builds the body HTML in block order; TYPE_ADD and other types match no branch and add
        // nothing, e.g. [text "<p>hi</p>", image u, ADD] gives "<p>hi</p><p><img src=\"u\"></p>".
        for (int i = 0; i < publishContentList.size(); i++) {
            PublishContentBean item = publishContentList.get(i);
            if (item.getType() == PublishRecyclerAdapter.TYPE_TEXT) {
                if (!TextUtils.isEmpty(item.getContentHtml())) {
                    contentHtml.append(item.getContentHtml());
                }
                continue;
            }
            if (item.getType() == PublishRecyclerAdapter.TYPE_IMAGE) {
                // Uses the uploaded URL, not the local path, so an image still uploading
                // contributes whatever getImageHttp holds at this moment.
                contentHtml.append("<p>").append("<img src=\"").append(item.getImageHttp()).append("\">").append("</p>");
                continue;
            }
            if (item.getType() == PublishRecyclerAdapter.TYPE_VIDEO) {
                String videoUrl = item.getVideoHttp();
                String videoCoverUrl = item.getVideoCoverHttp();
                if (!TextUtils.isEmpty(videoCoverUrl)) {
                    contentHtml.append("<p>").append("<video src=\"").append(videoUrl).append("\" poster=\"").append(videoCoverUrl).append("\" controls></video>").append("</p>");
                } else {
                    // A video without an uploaded cover stops the whole submit, since the HTML is
                    // never passed on.
                    ToastUtils.showToast("请上传视频封面");
                    return;
                }
            }
        }
        LogUtil.d(contentHtml.toString());
        submitArticle(submit, contentHtml.toString());
    }

    /**
     * The body counts as non-empty if any text block has plain or HTML content, or if any image or
     * video block exists at all, whatever its upload state.
     */
    private boolean contentIsEmpty() {
        for (int i = 0; i < publishContentList.size(); i++) {
            PublishContentBean bean = publishContentList.get(i);
            if (bean.getType() == PublishRecyclerAdapter.TYPE_TEXT) {
                if (!(TextUtils.isEmpty(bean.getContent()) && TextUtils.isEmpty(bean.getContentHtml()))) {
                    //编辑框里面有内容
                    return false;
                }
            } else if (bean.getType() == PublishRecyclerAdapter.TYPE_IMAGE) {
                //上传图片
                return false;
            } else if (bean.getType() == PublishRecyclerAdapter.TYPE_VIDEO) {
                //上传视频
                return false;
            }
        }
        // Also reached for a list holding only empty text boxes and the add row.
        return true;
    }

    @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
    private void submitArticle(boolean publish, String content) {
        //敏感词替换
        new Thread(() -> {
            Editable etTitle = binding.etTitle.getText();
            String titleRpl = SensitiveFilter.getInstance().replaceSensitiveWords(etTitle.toString());
            String contentRpl = SensitiveFilter.getInstance().replaceSensitiveWords(content);
            binding.getRoot().post(() -> {
                // Writing the filtered title back is needed because createArticle and editArticle
                // read the title from the field again, not from titleRpl.
                binding.etTitle.setText(titleRpl);
                try {
                    // An edit always ends in editArticle, whatever publish is; saveDraft never
                    // reaches here in edit mode, since it exits whenever mParam is set.
                    if ("article_edit".equals(joinType)) {
                        //编辑文章
                        editArticle(contentRpl);
                    } else {
                        createArticle(publish, contentRpl);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }).start();

    }

    private void createArticle(boolean publish, String content) throws Exception {
        // Joins the selected labels with commas and drops the trailing one: [A, B] gives "A,B",
        // and an empty selection gives "".
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            tags.append(topicList.get(i)).append(",");
        }
        if (tags.length()>0) {
            tags.deleteCharAt(tags.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        String mTitle = binding.etTitle.getText().toString();
        params.put("title", mTitle);
        params.put("content", content);
        params.put("showType", tagType);
        params.put("tags", tags.toString());
        if (isOriginal) {
            params.put("url", "");
        } else {
            params.put("url", binding.etReprint.getText().toString());
        }
        // Omits goodsId when no product is chosen or it is "0", so the server receives no product
        // field at all.
        if (!TextUtils.isEmpty(goodsId)&&!"0".equals(goodsId)){
            params.put("goodsId", goodsId);
        }
        //提交帖子
        PostRequest api = EasyHttp.post(this).api("/formu/add");
        RequestBody body = new JsonRequestBody(params);
        api.body(body).request(new OnHttpListener<HttpBaseBean<Map<String, Integer>>>() {
            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                showLoadingDialog();
            }

            @Override
            public void onHttpSuccess(HttpBaseBean<Map<String, Integer>> bean) {
                // On success, a publish reads the new post id from the data map and moves to the
                // publish prompt, while a draft shows a toast and closes.
                if (HttpUtils.isOK(bean)) {
                    if (publish) {
                        Map<String, Integer> map = bean.getData();
                        // A map without "postId" gives the string "null" to publishArticle.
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
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
                hideLoadingDialog();
            }

            @Override
            public void onHttpFail(Throwable t) {
                ToastUtils.showToast("提交失败");
            }
        });
         // Runs as soon as the post request has been issued, without waiting for its reply, so
         // temporary files are promoted even if the post then fails.
         fileToFormal();

    }

    /**
     * 上传的临时文件转正
     */
    private void fileToFormal() {
        // Collects each image, video and video cover URL that contains "/temp/", named by its file
        // name, and sends them in one SaveFileApi request; the reply is ignored.
        List<SaveFileApi.FileList> fileLists = new ArrayList<>();
        for (PublishContentBean bean:publishContentList) {
            if(bean.getType()==PublishRecyclerAdapter.TYPE_IMAGE){
                String imageHttp = bean.getImageHttp();
                if(!TextUtils.isEmpty(imageHttp)&&imageHttp.contains("/temp/")){
                    SaveFileApi.FileList fileItem = new SaveFileApi.FileList(imageHttp);
                    fileItem.setName(CustomUpdateUtils.getFileName(imageHttp));
                    fileLists.add(fileItem);
                }
            }else if(bean.getType()==PublishRecyclerAdapter.TYPE_VIDEO){
                String videoHttp = bean.getVideoHttp();
                if(!TextUtils.isEmpty(videoHttp)&&videoHttp.contains("/temp/")){
                    SaveFileApi.FileList fileItem = new SaveFileApi.FileList(videoHttp);
                    fileItem.setName(CustomUpdateUtils.getFileName(videoHttp));
                    fileLists.add(fileItem);
                }
                String videoCoverHttp = bean.getVideoCoverHttp();
                if(!TextUtils.isEmpty(videoCoverHttp)&&videoCoverHttp.contains("/temp/")){
                    SaveFileApi.FileList fileItem = new SaveFileApi.FileList(videoCoverHttp);
                    fileItem.setName(CustomUpdateUtils.getFileName(videoCoverHttp));
                    fileLists.add(fileItem);
                }

            }

        }
        // No request is sent when nothing points into "/temp/", e.g. a re-edit whose media were
        // all already promoted.
        if(!fileLists.isEmpty()){
            SaveFileApi saveFileApi = new SaveFileApi();
            saveFileApi.setFileList(fileLists);
            PostRequest api = EasyHttp.post(this).api(saveFileApi);
            api.request(new OnHttpListener<HttpBaseBean>() {
                @Override
                public void onHttpSuccess(HttpBaseBean bean) { }
                @Override
                public void onHttpFail(Throwable t) { }
            });
        }
    }

    /**
     * Sends the same fields as createArticle, plus formuPostId from the loaded post.
     */
    private void editArticle(String content) throws Exception {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            tags.append(topicList.get(i)).append(",");
        }
        if (tags.length()>0) {
            tags.deleteCharAt(tags.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        String mTitle = binding.etTitle.getText().toString();
        params.put("title", mTitle);
        params.put("content", content);
        params.put("showType", tagType);
        params.put("tags", tags.toString());
        if (isOriginal) {
            params.put("url", "");
        } else {
            params.put("url", binding.etReprint.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsId)&&!"0".equals(goodsId)){
            params.put("goodsId", goodsId);
        }
        params.put("formuPostId", postid);
        //提交编辑后的帖子
        PostRequest api = EasyHttp.post(this).api("/formu/edit");
        RequestBody body = new JsonRequestBody(params);
        api.body(body).request(new OnHttpListener<HttpBaseBean>() {


            @Override
            public void onHttpSuccess(HttpBaseBean bean) {
                if (HttpUtils.isOK(bean)) {
                    // A successful edit always goes on to the publish prompt, using the id of the
                    // loaded post.
                    publishArticle(postid);
                } else {
                    ToastUtils.showToast(bean.getMsg());
                }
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
            public void onHttpFail(Throwable t) {
                ToastUtils.showToast("提交失败");
            }
        });
        fileToFormal();

    }

    private void publishArticle(String postid) {
        //不立即发布则直接退出页面
        DialogUtils.showDefaultDialogCallBack(this, "是否立即发布？", (which, object) -> {
            if (which == 0) {
                GetRequest api = EasyHttp.get(this).api("/formu/publish/" + postid);
                api.request(new OnHttpListener<HttpBaseBean>() {

                    @Override
                    public void onHttpSuccess(HttpBaseBean bean) {
                        // processHttpResult shows the given message and then runs the callback,
                        // which closes the screen.
                        HttpUtils.processHttpResult(bean, "已发布，等待审核", (bean1, which1) -> {
                            if (NewPublishOrderActivity.this!=null){
                                finish();
                            }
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
                    public void onHttpFail(Throwable t) {
                    }
                });
            } else {
                finish();
            }
        });
    }


    /**
     * The tag chips only exist after this reply; if it fails, no chips are shown and topicList
     * stays empty.
     */
    private void getAllTags() {
        GetRequest api = EasyHttp.get(this).api("/dictdata/post_tags");
        api.request(new OnHttpListener<HttpBaseBean<PublicTagsBean>>() {
            @Override
            public void onHttpSuccess(HttpBaseBean<PublicTagsBean> bean) {
                if (HttpUtils.isOK(bean)) {
                    try {
                        PublicTagsBean tagsBeans = bean.getData();
                        initTagsView(tagsBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
            }

        });
    }

    @SuppressLint("InflateParams")
    private void initTagsView(PublicTagsBean tagsBean) throws Exception {
        // Appends to tagsList rather than replacing it, so the chips are built from everything the
        // list holds.
        tagsList.addAll(tagsBean.getList());
        //更改提示内容
        String promot = tagsBean.getPromot();
        if (promot != null) {
            TextView textView = (TextView) binding.layoutBottomTxt.getChildAt(1);
            // The server text carries a literal backslash-n pair, which is turned into a real line
            // break here.
            textView.setText(promot.replace("\\n", "\n"));
        }
        MyViewGroup suggestionTag = binding.suggestionTag;
        suggestionTag.setPaddingHor(0);
        suggestionTag.SIDE_MARGIN = 0;
        suggestionTag.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(com.quaneza.viewutils.R.layout.item_tabs_desc, null);
            TextView textView = view.findViewById(com.quaneza.viewutils.R.id.item_tabs);
            String dictLabel = tagsList.get(i).getDictLabel();
            textView.setText(dictLabel);
            suggestionTag.addView(view);
            // Each chip toggles its own selected state and adds or removes its label in topicList;
            // remove drops only the first equal entry.
            textView.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    topicList.add(dictLabel);
                } else {
                    topicList.remove(dictLabel);
                }
            });
        }
        // In edit mode, every chip whose label equals one of the stored comma-separated tags is
        // marked selected and its label added to topicList, so re-submitting keeps the old tags.
        if (forumMessageBean != null && !TextUtils.isEmpty(forumMessageBean.getTags())) {
            String tags = forumMessageBean.getTags();
            String[] tagsArr = tags.split(",");
            //编辑时，回显标签
            for (int i = 0; i < suggestionTag.getChildCount(); i++) {
                LinearLayout child = (LinearLayout) suggestionTag.getChildAt(i);
                TextView textView = (TextView) child.getChildAt(0);
                for (int i1 = 0; i1 < tagsArr.length; i1++) {
                    if (textView.getText().toString().equals(tagsArr[i1])) {
                        //当前选择的是指定文字选项，更改颜色选中状态
                        child.setSelected(true);
                        topicList.add(tagsArr[i1]);
                        break;
                    }
                }
            }
        }
        //编辑时回显展示类型，同时更改tagType
        if (forumMessageBean != null && !TextUtils.isEmpty(forumMessageBean.getShowType())) {
            itemTabs1.setSelected(false);
            itemTabs2.setSelected(false);
            itemTabs3.setSelected(false);
            String showType = forumMessageBean.getShowType();
            if ("track".equalsIgnoreCase(showType)) {
                tagType = "track";
                itemTabs2.setSelected(true);
            } else if ("vehicle".equalsIgnoreCase(showType)) {
                tagType = "vehicle";
                itemTabs3.setSelected(true);
            } else {
                tagType = "rookie";
                itemTabs1.setSelected(true);
            }
        }
    }

    /**
     * Scrolls the outer scroll view so the block sits 200px below where it is now on screen,
     * clamped at 0, e.g. screen y 900 gives a scroll to 700 and screen y 150 gives 0.
     */
    public void scrollToPosition(int position) {
        RecyclerView recyclerView = binding.editor;
        int childCount = publishRecyclerAdapter.getItemCount();
        // 检查子项是否存在
        if (position >= 0 && position < childCount) {
            View itemView = null;
            // 获取子项的视图
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                itemView = viewHolder.itemView;
            }
            if (itemView != null) {
                // 获取子项在屏幕中的位置
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                // 计算滚动距离
                int scrollY = location[1];
                int desiredY = scrollY - 200;
                // 确保滚动距离不会超出 ScrollView 的边界
                scrollY = Math.max(desiredY, 0);
                binding.bodyNsv.smoothScrollTo(0, scrollY);
            }
        }
    }

    /**
     * Scrolls only as much as needed, e.g. top 1000 and height 120 give bottom 1120; with a
     * viewport of 800 and scrollY 200 the visible bottom is 1000, so it scrolls by 1120 − 1000 +
     * 100 = 220.
     */
    private void scrollToEditText(final EditText editText) {
        // Posting waits for layout, so the screen position and height are measured values.
        editText.post(() -> {
            int[] location = new int[2];
            editText.getLocationOnScreen(location);
            int editTextTop = location[1];
            int editTextHeight = editText.getHeight();
            int editTextBottom = editTextTop + editTextHeight;
            int scrollViewHeight = binding.bodyNsv.getHeight();
            int currentScrollY = binding.bodyNsv.getScrollY();
            int scrollViewBottom = currentScrollY + scrollViewHeight;
            if (editTextBottom > scrollViewBottom) {
                // 文本输入框的底部超出了 ScrollView 的可见区域
                int scrollAmount = (editTextBottom - scrollViewBottom) + 100; // 100 是一个额外的偏移量
                binding.bodyNsv.smoothScrollBy(0, scrollAmount);
            } else if (editTextTop < currentScrollY) {
                // 文本输入框的顶部超出了 ScrollView 的可见区域
                int scrollAmount = editTextTop - currentScrollY;
                binding.bodyNsv.smoothScrollBy(0, scrollAmount);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (softKeyBoardUtil != null) {
            // Detaches the keyboard listener that was registered in initView.
            softKeyBoardUtil.removeGlobalLayoutListener();
        }
        // Cancels in-flight requests tagged "uploadFile".
        EasyHttp.cancelByTag("uploadFile");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through saveDraft, which decides whether to show the
        // draft prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Exits at once when editing or launched with a parameter, or when the body or title is empty;
     * only a new post with both a title and a body gets the save-draft prompt.
     */
    private void saveDraft() {
        if (!TextUtils.isEmpty(mParam)) {
            finish();
            return;
        }
        try {
            if (contentIsEmpty()) {
                finish();
                return;
            }
            Editable etTitle = binding.etTitle.getText();
            if (etTitle == null || TextUtils.isEmpty(etTitle.toString().trim())) {
                finish();
                return;
            }
            DialogUtils.showDefaultDialog(this, "是否保存草稿？", "直接退出", "保存草稿", (which, object) -> {
                //保存为草稿，退出页面
                if (which == 0) {
                    finish();
                } else {
                    // Saving a draft reuses the full check and serialise path with submit false,
                    // so a video without a cover still blocks the save.
                    checkSubmitInfo(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);   //相册返回图片
        LogUtil.d("requestCode:" + requestCode, "resultCode:" + resultCode);
        // Both the product picker and the crop result carry their payload in data, so a null
        // intent means there is nothing to apply.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // RESULT_OK is the value the product picker sets when a product was chosen.
            if (resultCode == RESULT_OK) {
                String parameter = data.getStringExtra("PromoteOptionBean");
                if (!TextUtils.isEmpty(parameter)) {
                    PromoteOptionBean optionBean = GsonUtil.fromJson(parameter, PromoteOptionBean.class);
                    fillDataForPromote(optionBean);
                }
            }
        } else if (requestCode > 69) {
            final int position = requestCode - 69;
            // Guards against a block list that shrank while the crop screen was open.
            if (position < publishContentList.size()) {
                final Uri resultUri = UCrop.getOutput(data);
                // -1代表提交裁剪成功状态码(常量)
                if (resultCode == RESULT_OK && resultUri != null) {
                    String path = resultUri.getPath();
                    LogUtil.d("path:" + path);
                    // On a video block the cropped image becomes its cover and is uploaded as
                    // TYPE_COVER; on any other block it replaces the image and is uploaded as
                    // TYPE_IMAGE.
                    if (publishContentList.get(position).getType() == PublishRecyclerAdapter.TYPE_VIDEO) {
                        //视频文件
                        publishContentList.get(position).setVideoCoverLocal(path);
                        publishContentList.get(position).getLocalMedia().setVideoThumbnailPath(path);
                        if (publishRecyclerAdapter != null) {
                            publishRecyclerAdapter.notifyItemChanged(position);
                            publishRecyclerAdapter.upLoadFile(path, position, PublishRecyclerAdapter.TYPE_COVER);
                        }
                    } else {
                        //图片文件
                        publishContentList.get(position).setImageLocal(path);
                        publishContentList.get(position).getLocalMedia().setCutPath(path);
                        if (publishRecyclerAdapter != null) {
                            publishRecyclerAdapter.notifyItemChanged(position);
                            publishRecyclerAdapter.upLoadFile(path, position, PublishRecyclerAdapter.TYPE_IMAGE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores goodsId and fills the product row, whose children are taken to be cover image, name
     * and remove icon in that order.
     */
    private void fillDataForPromote(PromoteOptionBean bean) {
        if (bean != null) {
            goodsId = bean.getGoodsId();
            LinearLayout layoutChoose = binding.llChooseProduct;
            ImageView img = (ImageView) layoutChoose.getChildAt(0);
            if (bean.getCoverFile() != null && bean.getCoverFile().getUrl() != null) {
                // The cover URL is relative and gets the main server address as a prefix; without
                // a cover the image view keeps what it showed before.
                Glide.with(this).load(HttpUtils.getMainUrl() + bean.getCoverFile().getUrl()).into(img);
            }
            TextView txt = (TextView) layoutChoose.getChildAt(1);
            txt.setText(bean.getGoodsName());
            ImageView removeIcon = (ImageView) layoutChoose.getChildAt(2);
            removeIcon.setVisibility(View.VISIBLE);
            // Clearing sets goodsId to "", which createArticle and editArticle treat as no product,
            // and restores the placeholder.
            removeIcon.setOnClickListener(v -> {
                goodsId = "";
                Glide.with(this).load(com.quaneza.viewutils.R.drawable.logo_144).into(img);
                txt.setText("选择商品");
                removeIcon.setVisibility(View.GONE);
            });
        }
    }

}
