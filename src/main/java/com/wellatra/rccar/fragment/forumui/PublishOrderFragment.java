/*
 * Implements an editor screen for writing or editing a forum post: a title, body text capped at
 * 3000 characters, up to 8 uploaded images or videos in a draggable grid, an original/reprint
 * choice with a source URL, a show-type tab and server-supplied topic tags. The media list mlist
 * is shared by the grid adapter, the picker upload callbacks, the drag callback and the HTML
 * builders. When mParam2 has the form "article_edit-<json>", initArticleEdit fills the fields from
 * that post so a later submit edits it; otherwise a new post is created. Submission validates,
 * filters sensitive words off the main thread, saves the post, then offers to publish it.
 */
package com.wellatra.rccar.fragment.forumui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.MyViewGroup;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.adapter.InsertImageRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentPublishOrderBinding;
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
import com.wellatra.utils.httpapi.bean.PublicTagsBean;
import com.wellatra.utils.httpapi.forum.ArticleAddApi;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.PictureSelectorUtils;
import com.wellatra.utils.image.VideoUtils;
import com.wellatra.utils.log.LogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple Fragment subclass.
 * Use the {@link PublishOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@Deprecated
public class PublishOrderFragment extends BaseFragment {
    /**
     * Inflated in onCreateView before initView runs; every view access in this class goes through
     * it.
     */
    private FragmentPublishOrderBinding binding;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    /**
     * Parsed by initArticleEdit as "<joinType>-<json>". A null value means a new post.
     */
    private String mParam2;
    /**
     * Kept as a field so onDestroy can detach the global layout listener it registers.
     */
    private SoftKeyBoardUtil softKeyBoardUtil;

    /**
     * Tag definitions from /dictdata/post_tags. Each label becomes one toggle chip in
     * initTagsView.
     */
    private List<PublicTagsBean.ListBean> tagsList = new ArrayList<>();
    /**
     * Labels of the selected chips. createArticle and editArtucle join them with commas into the
     * "tags" field.
     */
    private List<String> topicList = new ArrayList<>();
    /**
     * The post being edited, decoded from mParam2. It stays null for a new post, which turns off
     * tag and show-type preselection in initTagsView.
     */
    private ForumMessageBean forumMessageBean;

    //原创
    private boolean isOriginal = true;
    private TextView itemTabs1;
    private TextView itemTabs2;
    private TextView itemTabs3;
    /**
     * One of "rookie", "track" or "vehicle", sent as showType. The default matches itemTabs1,
     * which initView marks selected.
     */
    private String tagType = "rookie";

    private ImageView imgOriginal;
    private ImageView imgReprint;
    /**
     * Shares mlist by reference, so changes to mlist must be followed by a notify call for the
     * grid to update.
     */
    private InsertImageRecyclerAdapter adapter;

    /**
     * Prefix of mParam2 before the first "-". Only the value "article_edit" makes checkSubmitInfo
     * call editArtucle instead of createArticle.
     */
    private String joinType;
    /**
     * Server id of the post being edited, sent as formuPostId and used in the publish URL after a
     * successful edit.
     */
    private String postid;

    //图片数据
    private List<LocalMedia> mlist;


    public PublishOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PublishOrderFragment.
     */
    public static PublishOrderFragment newInstance(String param1, String param2) {
        // param2 carries the edit payload in "article_edit-<json>" form; param1 is stored but only
        // copied into mParam1.
        PublishOrderFragment fragment = new PublishOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because initView calls initArticleEdit,
        // which depends on mParam2.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentPublishOrderBinding.inflate(inflater, container, false);
        // initView must run after inflate because it wires listeners on binding views and fills
        // the media list.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        TextView tvMaxCount = binding.tvMaxCount;
        // tvMaxCount shows the fixed limit, and tvCount, updated by the watcher below, shows the
        // current length.
        tvMaxCount.setText("/3000");
        EditText etContent = binding.etContent;
        // The LengthFilter stops input at 3000 characters, so the watcher's length == 3000 check
        // marks the point where further typing is rejected.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    int length = s.length();
                    binding.tvCount.setText(String.valueOf(length));
                    // The count turns red only at exactly the cap. It returns to the normal colour
                    // as soon as a character is removed.
                    if (length == 3000) {
                        binding.tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.rc_red));
                    } else {
                        binding.tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.blackf9));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        softKeyBoardUtil = new SoftKeyBoardUtil();
        softKeyBoardUtil.addKeyBoardListener(getActivity(), new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // The bottom text block is lifted only when the reprint URL field is shown and has
                // focus; the title and content fields leave the layout alone.
                if (isOriginal) {
                    return;
                }
                if (!binding.etReprint.hasFocus()){
                    return;
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margin = keyboard height minus the block's own height minus dip2px(72). For
                // example, an 800 px keyboard, a 200 px block and 216 px from dip2px give 384 px.
                // The result may be negative when the keyboard is short.
                layoutParams1.bottomMargin = keyboardHeight- binding.layoutBottomTxt.getHeight()
                        -PublicUtils.dip2px(getActivity(),72);
                binding.layoutBottomTxt.setLayoutParams(layoutParams1);
                // The 200 ms delay lets the new margin be laid out before measuring. Offset =
                // content height minus viewport height, which scrolls to the very bottom.
                binding.bodyNsv.postDelayed(()->{
                    //滚到底部
                    int offset = binding.bodyNsv.getChildAt(0).getMeasuredHeight()-binding.bodyNsv.getHeight();
                    binding.bodyNsv.smoothScrollTo(0,offset);
                },200);

            }

            @Override
            public void onSoftKeyboardClosed() {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Closing the keyboard restores a fixed 40-dip margin, whichever field had focus.
                layoutParams1.bottomMargin = PublicUtils.dip2px(getActivity(),40);
                binding.layoutBottomTxt.setLayoutParams(layoutParams1);
            }
        });
        binding.suggestionSubmit.setOnClickListener(v -> {
            // noDoubleClick runs before validation so that a fast second tap does not start two
            // submissions.
            PublicUtils.noDoubleClick(v);
            checkSubmitInfo();
        });
        //图片选择
        RecyclerView rvInsertImage = binding.rvInsertImage;
        // Four columns, with GridSpacingItemDecoration2 given the same column count and 5-dip
        // gaps.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvInsertImage.addItemDecoration(new GridSpacingItemDecoration2(4, PublicUtils.dip2px(getActivity(),5),PublicUtils.dip2px(getActivity(),5)));
        rvInsertImage.setLayoutManager(layoutManager);
        // Drag reordering is handled by the callback field at the end of the class and changes
        // mlist in place.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvInsertImage);
        mlist = new ArrayList<>();
        // An empty LocalMedia at index 0 is the "add" cell. The click handler recognises it by
        // position 0 plus an empty original path.
        mlist.add(new LocalMedia());
        adapter = new InsertImageRecyclerAdapter(getContext(), mlist);
        rvInsertImage.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object rowData) {
                try {
                    if (rowData != null) {
                        LocalMedia rdata = (LocalMedia) rowData;
                        // Only the add cell opens the picker. A tap on any uploaded item falls
                        // through to the photo viewer.
                        if (position == 0 && TextUtils.isEmpty(rdata.getOriginalPath())) {
                            if (PermissionUtil.selectedPicturePermisstion(getActivity())) {
                                pirtureSelect();
                                return;
                            }
                            //申请存储权限
                            PermissionUtil.showRuleTipsDialog(getActivity(), (type, value) -> pirtureSelect(), "STORAGE", "CAMERA", "MEDIA");
                            return;
                        }
                        // The viewer gets only image items with a real path, and index is the
                        // clicked item's place among them. For [add, imgA, video, imgB], tapping
                        // imgB gives path [A, B] and index 1. Tapping the video leaves index at 0.
                        List<String> path = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mlist.size(); i++) {
                            LocalMedia media = mlist.get(i);
                            if (media != null && !TextUtils.isEmpty(media.getRealPath()) && PictureMimeType.isHasImage(media.getMimeType())) {
                                path.add(media.getRealPath());
                                if (media.getRealPath().equals(rdata.getRealPath())) {
                                    index = path.size() - 1;
                                }
                            }
                        }
                        Intent intent = new Intent(getContext(), PhotoActivity.class);
                        intent.putExtra("album", GsonUtil.toJson(path));
                        intent.putExtra("index", index);
                        SkipHelper.getInstance().skip(getActivity(), intent);
                        return;
                    }
                    //删除
                    mlist.remove(position);
                    // The add cell is put back only if the first item now has a real path (the
                    // cell was gone) and fewer than 8 items remain. For example, deleting one of 8
                    // media leaves 7 and restores the cell.
                    if (!mlist.isEmpty() && !TextUtils.isEmpty(mlist.get(0).getRealPath())) {
                        if (mlist.size() < 8) {
                            mlist.add(0, new LocalMedia());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //原创，转载的 选择
        LinearLayout layoutOriginal = binding.layoutOriginal;
        // Each option layout's first child is its check icon, which setOriginalView swaps between
        // selected and unselected drawables.
        imgOriginal = (ImageView) layoutOriginal.getChildAt(0);
        LinearLayout layoutReprint = binding.layoutReprint;
        imgReprint = (ImageView) layoutReprint.getChildAt(0);
        layoutOriginal.setOnClickListener(v -> setOriginalView(true));
        layoutReprint.setOnClickListener(v -> setOriginalView(false));
        //标签,竞速,新手
        itemTabs1 = binding.itemTabs1;
        itemTabs2 = binding.itemTabs2;
        itemTabs3 = binding.itemTabs3;
        // The three tabs act as a radio group: each click sets tagType and clears the other two
        // selections by hand.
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
        // Matches the default tagType "rookie". initTagsView may later override it for an edited
        // post.
        itemTabs1.setSelected(true);
        //初始化跳转数据
        initArticleEdit();
        //获取所有的标签
        getAllTags();
    }
    private void pirtureSelect() {
        // Up to 8 items and at most one video, preselected from the adapter's data. Items already
        // in mlist are skipped again in onResult, so they are not uploaded twice.
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(8)
                .setMaxVideoSelectNum(1)
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setSelectedData(adapter.getData())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(
                        ImageLoaderUtils.getSandboxPath(getContext()), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        // The dialog is shown before the loop and hidden by the upload callbacks.
                        // If no upload starts, it is hidden right after the loop.
                        showLoadingDialog();
                        boolean uploadStarted = false;
                        try {
                            selected:
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia rdata = result.get(i);
                                String realPath = rdata.getRealPath();
                                // A compressed file is uploaded in place of the original, but
                                // duplicate detection below still compares real paths.
                                if (rdata.isCompressed()) {
                                    realPath = rdata.getCompressPath();
                                }
                                //已在列表中的不再上传
                                for (int j = 0; j < mlist.size(); j++) {
                                    LocalMedia item = mlist.get(j);
                                    if (rdata.getRealPath().equals(item.getRealPath())) {
                                        continue selected;
                                    }
                                }
                                // Image and video uploads go through different helpers but report
                                // to the same processResult. Items of any other MIME type are
                                // ignored.
                                if (PictureMimeType.isHasImage(rdata.getMimeType())) {
                                    //上传
                                    uploadStarted = true;
                                    HttpUtils.uploadFile(realPath, PublishOrderFragment.this, (result1, code) -> processResult(result1, code, rdata));
                                } else if (PictureMimeType.isHasVideo(rdata.getMimeType())) {
                                    //上传视频
                                    uploadStarted = true;
                                    // The video callback hides the dialog itself before
                                    // processResult, which may hide it again on a non-null result.
                                    VideoUtils.processVideoUpdate(getContext(), rdata, new ResultCallBack() {
                                        @Override
                                        public void onResult(HttpBaseBean result, int code) {
                                            hideLoadingDialog();
                                            processResult(result, code, rdata);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!uploadStarted) {
                            hideLoadingDialog();
                        }
                    }

                    // Each upload calls this separately, so items are appended in completion
                    // order, not selection order.
                    private void processResult(HttpBaseBean result, int code, LocalMedia rdata) {
                        if (result != null) {
                            if (code == 1) {
                                //删除一个
                                if (mlist.size() == 8) {
                                    mlist.remove(0);
                                }
                                // originalPath gets the HtmlParser.uploadImage form used as src in
                                // the post HTML. path gets the https URL later sent in the
                                // SaveFileApi file list.
                                String imgUrl = HttpUtils.getImageUrl(result.getFileName());
                                rdata.setOriginalPath(HtmlParser.uploadImage(imgUrl));
                                rdata.setPath(imgUrl.replace("http:", "https:"));
                                mlist.add(rdata);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(result.getMsg());
                            }
                            hideLoadingDialog();
                        } else {
                            // A null result with code -1 ends the wait. A null result with any
                            // other code leaves the loading dialog showing.
                            if (code == -1) {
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
     * Turns mParam2 into edit state. For "article_edit-{...}" it fills the title, rebuilds the
     * body text and adds each embedded image or video to mlist. Any exception is caught and
     * printed, so on malformed input the screen stays blank.
     */
    private void initArticleEdit() {
        try {
            Map<String, String> requstTypeBody = new HashMap<>();
            if (mParam2 != null) {
                // The split uses the first "-" only, so the JSON may contain dashes. Without any
                // "-", substring(0, -1) throws and the catch leaves joinType null, so submit
                // creates a new post.
                int i = mParam2.indexOf("-");
                joinType = mParam2.substring(0, i);
                String jsonString = mParam2.substring(i + 1);
                LogUtil.d("-----ARTICLE_EDIT----", joinType, jsonString);
                forumMessageBean = GsonUtil.fromJson(jsonString, ForumMessageBean.class);
                if ("article_edit".equals(joinType)) {
                    binding.etTitle.setText(forumMessageBean.getTitle());
                    //内容
                    String content = forumMessageBean.getContent();
                    if (content != null) {
                        LogUtil.d("html", content);
                        String replacedHtml = HtmlParser.removeVideoNewLines(content);
                        // Newline runs become paragraph breaks before parsing, so text split by
                        // newlines comes back as separate elements.
                        replacedHtml = replacedHtml.replaceAll("\\n+", "</p><p>");
                        LogUtil.d("replaced", replacedHtml);
                        List<ParsedElement> parsedResult = HtmlParser.parseHtmlVideo(replacedHtml);
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < parsedResult.size(); j++) {
                            ParsedElement parsedElement = parsedResult.get(j);
                            // Parsed image and video elements become LocalMedia entries whose
                            // real, original and display paths are all the HtmlParser.fullImage
                            // form. Their plain "image" or "video" MIME type still passes the
                            // PictureMimeType checks used elsewhere.
                            if ("image".equals(parsedElement.getType())) {
                                LocalMedia media = new LocalMedia();
                                String fileName = HtmlParser.fullImage(String.valueOf(parsedElement.getData()));
                                media.setRealPath(fileName);
                                media.setOriginalPath(fileName);
                                media.setPath(fileName);
                                media.setMimeType("image");
                                mlist.add(media);
                            } else if ("video".equals(parsedElement.getType())) {
                                LocalMedia media = new LocalMedia();
                                String fileName = HtmlParser.fullImage(String.valueOf(parsedElement.getData()));
                                media.setRealPath(fileName);
                                media.setOriginalPath(fileName);
                                media.setPath(fileName);
                                media.setMimeType("video");
                                mlist.add(media);
                            } else {
                                String partHtml = String.valueOf(parsedElement.getData());
                                // Parts holding a raw "<p><video" tag are mined for their
                                // attributes and become video entries instead of text. When that
                                // extraction returns null, the part is dropped from the body
                                // entirely.
                                if (!TextUtils.isEmpty(partHtml) && partHtml.contains("<p><video")) {
                                    new VideoAttributeExtractor();
                                    // Attributes are extracted from this part, so each video
                                    // part yields its own source.
                                    VideoAttributeExtractor.VideoAttributes videoAttributes = VideoAttributeExtractor.extractVideoAttributes(partHtml);
                                    if (videoAttributes != null) {
                                        System.out.println("Width: " + videoAttributes.getWidth());
                                        System.out.println("Height: " + videoAttributes.getHeight());
                                        System.out.println("Src: " + videoAttributes.getSrc());
                                        System.out.println("Source: " + videoAttributes.getSource());
                                        String src = videoAttributes.getSrc();
                                        // When the video tag has no src attribute, the nested
                                        // source element's URL is used instead.
                                        if (TextUtils.isEmpty(src)) {
                                            src = videoAttributes.getSource();
                                        }
                                        String fileName = src;
                                        LocalMedia media = new LocalMedia();
                                        fileName = HtmlParser.fullImage(fileName);
                                        media.setRealPath(fileName);
                                        media.setOriginalPath(fileName);
                                        media.setPath(fileName);
                                        media.setMimeType("video");
                                        mlist.add(media);
                                    } else {
                                        LogUtil.e("videoAttributes is null");
                                    }
                                } else {
                                    // Each text part is followed by a newline, so the rebuilt body
                                    // ends with one trailing newline.
                                    sb.append(String.valueOf(parsedElement.getData())).append("\n");
                                }
                            }
                        }
                        binding.etContent.setText(sb.toString());
                    }
                    LogUtil.d("list.size()", mlist.size());
                    // mlist started with the add cell, so 9 entries mean 8 media plus the cell,
                    // and the cell is dropped to keep the 8-item cap. Only one entry is removed,
                    // so more than 8 loaded media stay above the cap.
                    if (mlist.size() > 8) {
                        mlist.remove(0);
                    }
                    adapter.notifyDataSetChanged();

                    // Set only on the edit path, before editArtucle reads it for formuPostId.
                    postid = String.valueOf(forumMessageBean.getFormuPostId());
                    requstTypeBody.put("type", "article_edit");
                } else {
                    requstTypeBody.put("type", "article_public");
                }
            } else {
                requstTypeBody.put("type", "article_public");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isOriginal feeds the keyboard listener, the reprint URL check in checkSubmitInfo and the url
     * field sent on submit.
     */
    private void setOriginalView(boolean isOriginal) {
        if (isOriginal) {
            this.isOriginal = true;
            imgOriginal.setImageDrawable(getResources().getDrawable(R.drawable.mall_shopping_selected));
            imgReprint.setImageDrawable(getResources().getDrawable(R.drawable.bg_666_border_r5));
            binding.etReprint.setVisibility(View.GONE);
        } else {
            this.isOriginal = false;
            imgOriginal.setImageDrawable(getResources().getDrawable(R.drawable.bg_666_border_r5));
            imgReprint.setImageDrawable(getResources().getDrawable(R.drawable.mall_shopping_selected));
            binding.etReprint.setVisibility(View.VISIBLE);
        }
    }

    //校验数据
    private void checkSubmitInfo() {
        // Checks run in order and stop at the first failure: title, then content (both trimmed),
        // then, for a reprint only, a non-empty URL that passes ValidatorUtils.isValidUrl.
        Editable titleText = binding.etTitle.getText();
        if (titleText == null || TextUtils.isEmpty(titleText.toString().trim())) {
            ToastUtils.showToast("请填写标题");
            return;
        }
        Editable contentText = binding.etContent.getText();
        if (contentText == null || TextUtils.isEmpty(contentText.toString().trim())) {
            ToastUtils.showToast("请填写文章内容");
            return;
        }
        //转载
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
        //替换敏感词
        new Thread(() -> {
            // Filtering runs on a worker thread, and the results are posted back to the UI thread
            // before any view is touched.
            String title = SensitiveFilter.getInstance().replaceSensitiveWords(titleText.toString());
            String content = SensitiveFilter.getInstance().replaceSensitiveWords(contentText.toString());
            // The filtered text is written back into the fields first, because createArticle and
            // editArtucle read title and body from the fields, not from these locals.
            binding.getRoot().post(() -> {
                binding.etTitle.setText(title);
                binding.etContent.setText(content);
                try {
                    // Only an edit payload switches to editArtucle. A missing or different
                    // joinType creates a new post.
                    if ("article_edit".equals(joinType)) {
                        editArtucle();
                    } else {
                        createArticle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * Builds the HTML body from the text and media, posts it through ArticleAddApi, and on success
     * offers to publish the returned postId. A separate SaveFileApi request is sent right after,
     * without waiting for the article result.
     */
    private void createArticle() throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each tag gets a trailing comma, so ["a","b"] becomes "a,b," and no tags give an empty
        // string.
        for (int i = 0; i < topicList.size(); i++) {
            sb.append(topicList.get(i)).append(",");
        }
        StringBuilder sb2 = new StringBuilder();
        // The whole body text goes into one paragraph, newlines included. initArticleEdit turns
        // those newlines back into paragraph breaks when the post is edited.
        sb2.append("<p>").append(binding.etContent.getText()).append("</p>");
        String path = "";
        SaveFileApi fileApi = new SaveFileApi();
        List<SaveFileApi.FileList> fileLists = new ArrayList<>();
        int length = mlist.size();
        for (int i = 0; i < length; i++) {
            LocalMedia media = mlist.get(i);
            // The add cell has no original path, so only uploaded or loaded media reach the HTML.
            // Each becomes its own paragraph, in the grid's current drag order.
            if (!TextUtils.isEmpty(media.getOriginalPath())) {
                String mediaHtml;
                if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    mediaHtml = "<video width=\"320\" height=\"240\" controls>\n" +
                            "  <source src=\"" + media.getOriginalPath() + "\" type=\"video/mp4\">\n" +
                            "</video>";
                    sb2.append("<p>").append(mediaHtml).append("</p>");
                } else {
                    mediaHtml = "<img src=\"" + media.getOriginalPath() + "\">";
                    sb2.append("<p>").append(mediaHtml).append("</p>");
                }
                // The file list collects every media item's display path and file name for the
                // SaveFileApi request below.
                path = media.getPath();
                SaveFileApi.FileList filelist = new SaveFileApi.FileList(path);
                filelist.setName(media.getFileName());
                fileLists.add(filelist);
            }
        }
        ArticleAddApi articleAddApi = new ArticleAddApi();
        articleAddApi.setTitle(binding.etTitle.getText().toString());
        articleAddApi.setContent(sb2.toString());
        articleAddApi.setShowType(tagType);
        articleAddApi.setTags(sb.toString());
        // A reprint sends the URL already validated in checkSubmitInfo, and an original post sends
        // an empty string.
        articleAddApi.setUrl(isOriginal ? "" : binding.etReprint.getText().toString());
        EasyHttp.post(this)
                .api(articleAddApi)
                .request(new OnHttpListener<HttpBaseBean<Map<String, Integer>>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<Map<String, Integer>> result) {
                        if (HttpUtils.isOK(result)) {
                            Map<String, Integer> dataMap = result.getData();
                            // String.valueOf turns a missing "postId" key into the text "null",
                            // which would then be used in the publish URL.
                            String postId = String.valueOf(dataMap.get("postId"));
                            publishArticle(postId);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        ToastUtils.showToast("提交失败");
                    }

                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
        // Sent only when at least one media item exists. Its success and failure are both ignored,
        // so the post flow does not depend on it.
        if (!fileLists.isEmpty()) {
            fileApi.setFileList(fileLists);
            EasyHttp.post(this)
                    .api(fileApi)
                    .request(new OnHttpListener<HttpBaseBean>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean result) {

                        }

                        @Override
                        public void onHttpFail(Throwable t) {

                        }
                    });
        }
    }

    /**
     * Uses the same tag and HTML building as createArticle but sends a JSON map to /formu/edit
     * with the stored postid, then offers to publish that same id.
     */
    private void editArtucle() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            sb.append(topicList.get(i)).append(",");
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("<p>").append(binding.etContent.getText()).append("</p>");
        String path = "";
        SaveFileApi fileApi = new SaveFileApi();
        List<SaveFileApi.FileList> fileLists = new ArrayList<>();
        int length = mlist.size();
        for (int i = 0; i < length; i++) {
            LocalMedia media = mlist.get(i);
            if (!TextUtils.isEmpty(media.getOriginalPath())) {
                String mediaHtml;
                if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    mediaHtml = "<video width=\"320\" height=\"240\" controls>\n" +
                            "  <source src=\"" + media.getOriginalPath() + "\" type=\"video/mp4\">\n" +
                            "</video>";
                    sb2.append("<p>").append(mediaHtml).append("</p>");
                } else {
                    mediaHtml = "<img src=\"" + media.getOriginalPath() + "\">";
                    sb2.append("<p>").append(mediaHtml).append("</p>");
                }
                path = media.getPath();
                SaveFileApi.FileList filelist = new SaveFileApi.FileList(path);
                filelist.setName(media.getFileName());
                fileLists.add(filelist);
            }
        }
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("title", binding.etTitle.getText().toString());
        jsonMap.put("content", sb2.toString());
        jsonMap.put("showType", tagType);
        jsonMap.put("tags", sb.toString());
        jsonMap.put("url", isOriginal ? "" : binding.etReprint.getText().toString());
        // postid comes from initArticleEdit, so the edit path depends on that method having parsed
        // the payload first.
        jsonMap.put("formuPostId", postid);
        EasyHttp.post(this)
                .api("/formu/edit")
                .body(new JsonRequestBody(jsonMap))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        if (HttpUtils.isOK(result)) {
                            // The edit response carries no new id, so publishing reuses the id
                            // parsed from the edit payload.
                            publishArticle(postid);
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        ToastUtils.showToast("提交失败");

                    }

                    @Override
                    public void onHttpStart(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpStart(api);
                        showLoadingDialog();
                    }

                    @Override
                    public void onHttpEnd(@NonNull IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Asks whether to publish now. Confirming calls /formu/publish/<postId> and closes the host
     * activity from the success callback; any other dialog result closes it straight away without
     * that call.
     */
    private void publishArticle(String postId) {
        DialogUtils.showDefaultDialogCallBack(getContext(), "是否立即发布？", (type, value) -> {
            // Type 0 is the confirming choice of DialogUtils' default dialog, the only one that
            // publishes.
            if (type == 0) {
                String url = "/formu/publish/" + postId;
                EasyHttp.get(this)
                        .api(url)
                        .request(new OnHttpListener<HttpBaseBean>() {
                            @Override
                            public void onHttpSuccess(HttpBaseBean result) {
                                HttpUtils.processHttpResult(result, "已发布，等待审核", (result1, code1) -> {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                });
                            }

                            @Override
                            public void onHttpFail(Throwable t) {

                            }
                            @Override
                            public void onHttpStart(@NonNull IRequestApi api) {
                                OnHttpListener.super.onHttpStart(api);
                                showLoadingDialog();
                            }
                            @Override
                            public void onHttpEnd(@NonNull IRequestApi api) {
                                OnHttpListener.super.onHttpEnd(api);
                                hideLoadingDialog();
                            }
                        });
            } else {
                // The activity may already be gone when the dialog answers, hence the null check
                // before finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    //帖子标签
    private void getAllTags() {
        // A failed request is silent and leaves the tag area empty, and edit preselection of tags
        // and show type never runs.
        EasyHttp.get(this)
                .api("/dictdata/post_tags")
                .request(new OnHttpListener<HttpBaseBean<PublicTagsBean>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<PublicTagsBean> result) {
                        if (HttpUtils.isOK(result)) {
                            try {
                                PublicTagsBean tagsBean = result.getData();
                                initTagsView(tagsBean);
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

    /**
     * Builds one toggle chip per tag, sets the prompt text and, for an edited post, restores its
     * tags and show type. Exceptions here, including the casts below, are caught in getAllTags'
     * success callback.
     */
    private void initTagsView(PublicTagsBean tagsBean) throws Exception {
        tagsList.addAll(tagsBean.getList());
        String promot = tagsBean.getPromot();
        if (promot != null) {
            TextView promptView = (TextView) binding.layoutBottomTxt.getChildAt(1);
            // A literal backslash-n from the server is turned into a real line break. The prompt
            // goes into the second child of the bottom text block.
            promptView.setText(promot.replace("\\n", "\n"));
        }
        MyViewGroup suggestionTag = binding.suggestionTag;
        suggestionTag.setPaddingHor(0);
        // Padding and side margin are zeroed before the chips are added so they line up with the
        // rest of the form.
        suggestionTag.SIDE_MARGIN = 0;
        suggestionTag.removeAllViews();
        int length = tagsList.size();
        for (int i = 0; i < length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tabs_desc, null);
            TextView itemTabs = view.findViewById(R.id.item_tabs);
            String dictLabel = tagsList.get(i).getDictLabel();
            itemTabs.setText(dictLabel);
            suggestionTag.addView(view);
            // Clicking toggles the chip's TextView and adds or removes its label in topicList,
            // keeping the list in step with the visible selection.
            itemTabs.setOnClickListener(v -> {
                boolean selected = v.isSelected();
                v.setSelected(!selected);
                if (v.isSelected()) {
                    topicList.add(dictLabel);
                } else {
                    topicList.remove(dictLabel);
                }
            });
        }
        // Stored tags are split on commas, and the empty piece after a trailing comma matches no
        // chip.
        if (forumMessageBean != null && !TextUtils.isEmpty(forumMessageBean.getTags())) {
            String[] split = forumMessageBean.getTags().split(",");
            for (int i = 0; i < suggestionTag.getChildCount(); i++) {
                // Each chip's root must be a LinearLayout with the label TextView as its first
                // child. On a match, the root view is marked selected and the label added to
                // topicList once.
                LinearLayout vgView = (LinearLayout) suggestionTag.getChildAt(i);
                TextView tagView = (TextView) vgView.getChildAt(0);
                for (int j = 0; j < split.length; j++) {
                    if (tagView.getText().toString().equals(split[j])) {
                        vgView.setSelected(true);
                        topicList.add(split[j]);
                        break;
                    }
                }
            }
        }
        // Runs after the response arrives, so it replaces any tab the user picked meanwhile. A
        // value other than track or vehicle reselects the first tab but leaves tagType unchanged.
        if (forumMessageBean != null && !TextUtils.isEmpty(forumMessageBean.getShowType())) {
            itemTabs1.setSelected(false);
            itemTabs2.setSelected(false);
            itemTabs3.setSelected(false);
            if ("track".equalsIgnoreCase(forumMessageBean.getShowType())) {
                tagType = "track";
                itemTabs2.setSelected(true);
            } else if ("vehicle".equalsIgnoreCase(forumMessageBean.getShowType())) {
                tagType = "vehicle";
                itemTabs3.setSelected(true);
            } else {
                itemTabs1.setSelected(true);
            }
        }
    }

    /**
     * 图片列表的拖拽排序
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        // The first cell, normally the add cell, cannot be dragged. Every other cell can move in
        // all four directions and swiping is off.
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getLayoutPosition() == 0) {
                return 0;
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            return true;
        }

        /**
         * 移动时回调
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = source.getBindingAdapterPosition();
            int toPosition = target.getBindingAdapterPosition();
            // Refusing drops at position 0 keeps the first cell in place, so nothing can be
            // dragged ahead of the add cell.
            if (toPosition == 0) {
                return false;
            }
            LogUtil.e("拖拽", "拖动" + fromPosition + "目标" + toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            // A remove-then-insert move, not a swap. Moving from 1 to 3 in [add, a, b, c] gives
            // [add, b, c, a], matching what notifyItemMoved shows.
            mlist.add(toPosition, mlist.remove(fromPosition));
            return true;
        }

        /**
         * 未启用滑动
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * true：  开启Item的长按拖拽
         * false：禁止Item长按拖拽
         * 当Item被长按的时候是否可以被拖动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts on long press, so short taps still reach the adapter's click
            // listener.
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener registered on the activity in initView, so it does not
        // keep firing after this fragment is destroyed.
        if (softKeyBoardUtil != null) {
            softKeyBoardUtil.removeGlobalLayoutListener();
        }
    }
}
