/*
 * Builds a form for sending either feedback or a report, picking the mode from the first string
 * argument passed to newInstance. initView sets up the tag chips, text limits, the keyboard spacer
 * and the submit button. initRvView shows a grid of attachments backed by mlist, whose first entry
 * is an empty placeholder that opens the media picker. Each picked image or video is uploaded as
 * soon as it is chosen, and processResult adds it to mlist when the upload succeeds.
 * submitSuggestion then posts the text, the selected tags, the contact fields and the uploaded
 * files' original paths to the feedback endpoint.
 */
package com.wellatra.rccar.fragment.my;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.MyViewGroup;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.adapter.InsertImageRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentMySuggestionBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SoftKeyBoardUtil;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.SaveFileApi;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageFileCompressEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.PictureSelectorUtils;
import com.wellatra.utils.image.VideoUtils;
import com.wellatra.utils.input.InputFilterUtils;
import com.wellatra.utils.log.LogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MySuggestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MySuggestionFragment extends BaseFragment {

    /**
     * Reads and changes mlist in place, so each notifyDataSetChanged call shows the latest
     * additions and removals.
     */
    private InsertImageRecyclerAdapter adapter;
    /**
     * Registered in initView and released in onDestroy.
     */
    private SoftKeyBoardUtil softKeyBoardUtil;
    private FragmentMySuggestionBinding binding;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MySuggestionFragment() {
    }

    /**
     * param1 selects the mode. param2 is split on ';' in report mode, and only its second piece is
     * shown. For example, "a;b" displays b after the prefix label.
     */
    public static MySuggestionFragment newInstance(String param1, String param2) {
        MySuggestionFragment fragment = new MySuggestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both params stay null, and initView falls into the report branch.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMySuggestionBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {

        EditText editText = binding.tvSugContent;
        // Caps the body at 200 characters. Because of this, the counter set in onTextChanged never
        // exceeds 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length, not the remaining characters. After pasting 5
                // characters into an empty field, the counter reads 5.
                binding.tvCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LogUtil.d(mParam1,mParam2);
        // Equality with this exact string is the only way to get feedback mode. Any other value,
        // including null, shows the report tags and hides the image and contact sections.
        if ("问题与反馈".equals(mParam1)){
            // The leading empty entry is skipped by setTagsGroup, so only the other nine become
            // chips.
            setTagsGroup(new String[]{"","Bug","功能建议","论坛","商城","体验","玩车","驾驶","大厅","其他"});
            binding.reportContent.setVisibility(View.GONE);
            binding.viewImages.setVisibility(View.VISIBLE);
            binding.viewContact.setVisibility(View.VISIBLE);
        }else {
            setTagsGroup(new String[]{"","违法违规内容","侵权抄袭","广告营销","恶意辱骂","不实信息","其他"});
            binding.viewImages.setVisibility(View.GONE);
            binding.viewContact.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mParam2)){
                String[] split = mParam2.split(";");
                // The label is shown only when param2 has at least two ';'-separated parts. A
                // value without ';' leaves reportContent at its layout default.
                if (split.length >1){
                    binding.reportContent.setVisibility(View.VISIBLE);
                    binding.reportContent.setText("举报内容："+split[1]);
                }
            }
        }

        initRvView();

        softKeyBoardUtil = new SoftKeyBoardUtil();
        softKeyBoardUtil.addKeyBoardListener(getActivity(), new SoftKeyBoardUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // The spacer is grown only while a field other than the body has focus, such as a
                // contact field lower on the page, so it can scroll above the keyboard.
                if (binding.tvSugContent.hasFocus()) {
                    return;
                }
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The spacer is the keyboard height minus 40dp. For example, an 800px keyboard at
                // density 3 gives 800 - 120 = 680px.
                linearParams.height = keyboardHeight - PublicUtils.dip2px(getActivity(), 40);
                binding.viewSpace.setLayoutParams(linearParams);
                // The 200ms delay lets the new spacer height be laid out before scrolling. The
                // target is the content height minus the viewport height, which is the bottom of
                // the page.
                binding.nsvView.postDelayed(() -> {
                    int scrollHeight = binding.nsvView.getChildAt(0).getMeasuredHeight() - binding.nsvView.getHeight();
                    binding.nsvView.smoothScrollTo(0, scrollHeight);
                },200);
            }

            @Override
            public void onSoftKeyboardClosed() {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // When the keyboard closes, the spacer goes back to a fixed 30dp.
                linearParams.height = PublicUtils.dip2px(getActivity(), 30);
                binding.viewSpace.setLayoutParams(linearParams);
            }
        });

        // Limits the phone field to 11 characters and applies the numeric filter from
        // InputFilterUtils.
        binding.etContactPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), InputFilterUtils.numberFilter()});

        binding.suggestionSubmit.setOnClickListener(v -> {
            // An empty body blocks submission. Tags, contact fields and attachments are all
            // optional.
            if (TextUtils.isEmpty(editText.getText())){
                ToastUtils.showToast("请输入反馈内容");
                return;
            }
            // Called before submitSuggestion so that repeated taps do not send the same request
            // more than once.
            PublicUtils.noDoubleClick(v);
            submitSuggestion();
        });
    }


    /**
     * Holds the selected tag texts in the order they were tapped. submitSuggestion joins them with
     * commas.
     */
    List<String> topicList = new ArrayList<>();
    private void setTagsGroup(String []strings) {
        MyViewGroup suggestion_tag = binding.suggestionTag;
        suggestion_tag.setPaddingHor(0);
        suggestion_tag.SIDE_MARGIN = 0;
        // Clears existing chips so the method can rebuild the group from the given array.
        suggestion_tag.removeAllViews();

        for (int i = 0; i < strings.length; i++) {
            // Blank entries produce no chip and can never be added to topicList.
            if (TextUtils.isEmpty(strings[i]))continue;
            View desc = LayoutInflater.from(getContext()).inflate(R.layout.item_tabs_desc, null);
            TextView textView = desc.findViewById(R.id.item_tabs);
            textView.setText(strings[i]);

            suggestion_tag.addView(desc);

            int finalI = i;
            // Each tap flips the chip's selected state. Selecting adds the text, and deselecting
            // removes its first occurrence, so the list mirrors which chips are lit.
            textView.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (v.isSelected()){
                    topicList.add(strings[finalI]);
                }else {
                    topicList.remove(strings[finalI]);
                }
            });
        }
    }

    /**
     * Starts with one placeholder added in initRvView. Uploaded media are appended, and the list
     * holds at most 8 entries.
     */
    private ArrayList<LocalMedia> mlist = new ArrayList<>();

    private void submitSuggestion() {
        FeedBackAPi api = new FeedBackAPi();
        api.setContent(binding.tvSugContent.getText().toString());
        if (!topicList.isEmpty()){
            StringBuilder builder = new StringBuilder();
            for (String s:topicList){
                builder.append(s).append(",");
            }
            // Drops the trailing comma. For example, selecting "Bug" and then "X" builds "Bug,X,"
            // and sends "Bug,X".
            builder.deleteCharAt(builder.length() - 1);
            api.setTags(builder.toString());
        }

        // Each contact field is set only when non-empty, so unfilled fields stay null on the
        // request.
        String etContact = binding.etContact.getText().toString();
        if (!TextUtils.isEmpty(etContact)){
            api.setName(etContact);
        }
        String contactPhone = binding.etContactPhone.getText().toString();
        if (!TextUtils.isEmpty(contactPhone)){
            api.setTel(contactPhone);
        }
        String etContactOther = binding.etContactOther.getText().toString();
        if (!TextUtils.isEmpty(etContactOther)){
            api.setContactInfo(etContactOther);
        }

        if (!mlist.isEmpty()){
            List<SaveFileApi.FileList> fileLists = new ArrayList<>();
            for (int i=0;i<mlist.size();i++) {
                LocalMedia media = mlist.get(i);
                // Skips entries with no original path, such as the placeholder. Only processResult
                // sets this value, after a successful upload.
                if (!TextUtils.isEmpty(media.getOriginalPath())){
                    SaveFileApi.FileList fileList = new SaveFileApi.FileList(media.getOriginalPath());
                    fileList.setName(media.getFileName());
                    fileLists.add(fileList);
                }
            }
            if (!fileLists.isEmpty())
                api.setFiles(fileLists);
        }

        LogUtil.d(GsonUtil.toJson(api));
        // onHttpStart and onHttpEnd show and hide the loading dialog around the request. Only a
        // result that HttpUtils.isOK accepts leads to closing the screen.
        EasyHttp.post(this).api(api).request(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)){
                    ToastUtils.showToast("提交成功");
                    back();
                }else {
                    // Shows the server's message when the reply arrives but is not accepted.
                    ToastUtils.showToast(result.getMsg());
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

            private void back(){
                // Waits 500ms so the success toast can be seen first. The exception is caught
                // because getActivity() returns null once the fragment is detached.
                binding.tvSugContent.postDelayed(() -> {
                    try {
                        getActivity().finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },500);
            }
        });

        // Also posts the uploaded entries through SaveFileApi, this time using each media's path
        // instead of its original path. Its callbacks ignore the outcome.
        SaveFileApi saveFileApi = new SaveFileApi();
        List<SaveFileApi.FileList> fileList = new ArrayList<>();
        for (int i=0;i<mlist.size();i++) {
            LocalMedia media = mlist.get(i);
            if (!TextUtils.isEmpty(media.getOriginalPath())){
                SaveFileApi.FileList fileList1 = new SaveFileApi.FileList(media.getPath());
                fileList1.setName(media.getFileName());
                fileList.add(fileList1);
            }
        }
        if (!fileList.isEmpty()) {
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

    private void initRvView() {
        RecyclerView rv_insert_image = binding.rvInsertImage;
        // Four columns, with 5dp spacing both horizontally and vertically.
        int num = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), num);
        GridSpacingItemDecoration2 gridSpacingItemDecoration = new GridSpacingItemDecoration2(num,
                PublicUtils.dip2px(getActivity(),5), PublicUtils.dip2px(getActivity(),5));
        rv_insert_image.addItemDecoration(gridSpacingItemDecoration);
        rv_insert_image.setLayoutManager(gridLayoutManager);
        // The placeholder at index 0 has no real path, and that is how the click handler
        // recognizes the add button.
        mlist.add(new LocalMedia());
        adapter = new InsertImageRecyclerAdapter(getContext(), mlist);
        rv_insert_image.setAdapter(adapter);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // The adapter passes a null object for a delete action, which is handled in the
                // else branch, and passes the media for a tap on an item.
                if (object != null) {
                    LocalMedia media = (LocalMedia)object;
//                    初始导入图标
                    if (position == 0 && TextUtils.isEmpty(media.getRealPath())) {
                        // The picker opens right away when permission is already granted.
                        // Otherwise it opens from the callback of the rules dialog.
                        if (PermissionUtil.selectedPicturePermisstion(getActivity())) {
                            pirtureSelect();
                        } else {
                            PermissionUtil.showRuleTipsDialog(getActivity(), (requestCode, data) -> pirtureSelect(), new String[]{"STORAGE", "CAMERA", "MEDIA"});
                        }
                    } else if (PictureMimeType.isHasImage(media.getMimeType())) {//（可能是）图片点击放大处理
                        // Collects the real paths of every image in mlist, and sets index to the
                        // clicked one's place among them. With images at positions 1 and 3, a tap
                        // on position 3 sends index 1.
                        List<String> gif_image_list = new ArrayList<>();
                        int index = 0;

                        for (LocalMedia item : mlist) {
                            if (item != null) {
                                String s = item.getRealPath();
                                if (!TextUtils.isEmpty(s) && PictureMimeType.isHasImage(item.getMimeType())) {
                                    gif_image_list.add(s);
                                    String realPath = media.getRealPath();
                                    if (s.equals(realPath)) {
                                        index = gif_image_list.size() - 1;
                                    }
                                }
                            }
                        }

                        Intent intent = new Intent(getContext(), PhotoActivity.class);
                        intent.putExtra("album", GsonUtil.toJson(gif_image_list));
                        intent.putExtra("index", index);
                        SkipHelper.getInstance().skip(getActivity(), intent);
                    }

                } else {
                    // After the removal, the placeholder is put back at the front when the first
                    // entry is a real file and fewer than 8 remain. For example, deleting one of 8
                    // uploaded items leaves 7 and restores the add button.
                    mlist.remove(position);
                    if (!mlist.isEmpty() && !TextUtils.isEmpty(mlist.get(0).getRealPath()) && mlist.size() < 8) {
                        mlist.add(0, new LocalMedia());
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void pirtureSelect() {

        // Allows up to 8 items, at most one of them a video. It preselects the adapter's current
        // data, and images are edited through a cropper that writes into the sandbox path.
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(8)
                .setMaxVideoSelectNum(1)
                .setCompressEngine(new ImageFileCompressEngine())
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setSelectedData(adapter.getData())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(getContext()),new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        for(int i=0;i<result.size();i++){

                            LocalMedia localMedia = result.get(i);
                            String realPath = localMedia.getRealPath();
                            // When compression ran, the compressed file is used for the upload.
                            if (localMedia.isCompressed()){
                                realPath = localMedia.getCompressPath();
                            }
                            boolean isNew = true;
                            for(int p=0;p<mlist.size();p++){
                                LocalMedia addedMedia = mlist.get(p);
                                // An item whose real path is already in mlist is not uploaded
                                // again. The placeholder's real path is empty, so it never
                                // matches.
                                if (localMedia.getRealPath().equals(addedMedia.getRealPath())){
                                    isNew = false;
                                    break;
                                }
                            }

                            if (isNew){

                                // Images are uploaded directly, and videos go through VideoUtils.
                                // Any other MIME type is ignored.
                                if (PictureMimeType.isHasImage(localMedia.getMimeType())){
                                    HttpUtils.uploadFile(realPath, MySuggestionFragment.this,
                                            (bean, errorCode) -> processResult(bean, errorCode, localMedia));
                                }else if (PictureMimeType.isHasVideo(localMedia.getMimeType())){

                                    VideoUtils.processVideoUpdate(getContext(), localMedia, new ResultCallBack() {
                                        @Override
                                        public void onResult(HttpBaseBean result, int errorCode) {
                                            processResult(result,errorCode,localMedia);
                                        }
                                    });

                                }

                            }
                        }
                    }

                    // An errorCode of 1 with a non-null result means success. The media is then
                    // added with the server URL as its path and the parsed upload value as its
                    // original path.
                    private void processResult(HttpBaseBean result, int errorCode,LocalMedia localMedia) {
                        if (result != null) {
                            if (errorCode == 1){

                                // Removing index 0 at 8 entries drops the placeholder, so the list
                                // stays at 8 once the new item is added.
                                if (mlist.size() == 8) {
                                    mlist.remove(0);
                                }
                                String fileUrl = HttpUtils.getImageUrl(result.getFileName());

                                localMedia.setOriginalPath(HtmlParser.uploadImage(fileUrl));
                                // Forces the display path to https by replacing the scheme prefix.
                                localMedia.setPath(fileUrl.replace("http:","https:"));
                                mlist.add(localMedia);
                                adapter.notifyDataSetChanged();
                            }else {
                                ToastUtils.showToast(result.getMsg());
                            }
                            hideLoadingDialog();
                        }else {
                            // With no result, the loading dialog is hidden only for errorCode -1.
                            if (errorCode == -1){
                                hideLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void videoCompressor(LocalMedia loadingMedia) {

        new Thread(() -> {
            String realPath = loadingMedia.getRealPath();
            File cacheDir = MainApplication.getApp().getExternalCacheDir();
            String absolutePath = cacheDir.getAbsolutePath();

            String s = absolutePath+"/output.mp4";
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the layout listener added in initView. This is guarded because onCreateView
        // may not have run.
        if (softKeyBoardUtil != null){
            softKeyBoardUtil.removeGlobalLayoutListener();
        }
    }

    /**
     * Request body for the feedback endpoint. Fields left unset by submitSuggestion stay null.
     */
    static class FeedBackAPi implements IRequestApi{

        private String content;
        private String tags;
        private String name;
        private String tel;
        private String contactInfo;
        private List<SaveFileApi.FileList> files;

        @Override
        public String getApi() {
            // The path is relative, so the HTTP library resolves it against its configured server.
            return "/customer/feedback";
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public void setFiles(List<SaveFileApi.FileList> files) {
            this.files = files;
        }
    }
}
