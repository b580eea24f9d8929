/*
 * Lets the user review an order with a one-to-five star score, up to 300 characters of text, and
 * attached media that are uploaded as soon as they are picked. The order id arrives as the second
 * fragment argument and is required; without it the screen offers to close before any further
 * setup. Picked images go through HttpUtils.uploadFile and videos through VideoUtils, and each
 * successful upload is appended to mlist with its server URLs, after an empty add-slot item at
 * index 0. Submitting posts the score, the text and every entry with an uploaded URL to
 * /goods/addComment and closes the activity on success.
 */
package com.wellatra.rccar.fragment.mallui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.adapter.InsertImageRecyclerAdapter;
import com.wellatra.rccar.databinding.FragmentMallAddCommnetBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.html.HtmlParser;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.ImageUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品评论
 */
public class MallAddCommnetFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used both as the grid column count and as the list size at which index 0 is removed to make
     * room for a new upload.
     */
    private final int maxImgCount = 4;
    private FragmentMallAddCommnetBinding binding;
    /**
     * mParam1 is only logged; mParam2 is the order id used by getComment and by the submission.
     */
    private String mParam1;
    private String mParam2;
    private InsertImageRecyclerAdapter adapter;
    /**
     * Backs the media grid; an entry with an empty real path acts as the add slot, and uploaded
     * entries carry server URLs in their path fields.
     */
    private List<LocalMedia> mlist;

    public MallAddCommnetFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MallAddCommnetFragment.
     */
    public static MallAddCommnetFragment newInstance(String param1, String param2) {
        // The arguments are stored in a Bundle so they survive fragment recreation; onCreate reads
        // them back.
        MallAddCommnetFragment fragment = new MallAddCommnetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMallAddCommnetBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The submit listener is set before the order id check, so the button is wired even when
        // the exit dialog is shown.
        binding.suggestionSubmit.setOnClickListener(v -> addComment());

        LogUtil.d(mParam1, mParam2);
        // With no order id, the rest of the setup, including the grid and getComment, is skipped.
        if (TextUtils.isEmpty(mParam2)) {
            DialogUtils.showDefaultDialog(getActivity(), "订单信息有误，是否退出？", new OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    getActivity().finish();
                }
            });
            return;
        }

        // The five stars in order; index i stands for a score of i + 1.
        ImageView[] imageViews = new ImageView[5];
        imageViews[0] = binding.ivScore1;
        imageViews[1] = binding.ivScore2;
        imageViews[2] = binding.ivScore3;
        imageViews[3] = binding.ivScore4;
        imageViews[4] = binding.ivScore5;
        ColorStateList colorStateList = ImageUtils.getRedColor(getContext());
        for (int i = 0;i < imageViews.length;i++) {
            int starIndex = i;
            // starIndex is a per-star copy of i for the lambda. Stars 0..starIndex are tinted, and
            // score runs from 1 to 5.
            imageViews[i].setOnClickListener(v -> {
                for (int j = 0;j < imageViews.length;j++) {
                    if (j <= starIndex) {
                        imageViews[j].setImageTintList(colorStateList);
                    } else {
                        imageViews[j].setImageTintList(null);
                    }
                }
                score = starIndex + 1;
            });
        }


        // Limits the review text to 300 characters.
        binding.etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(300)});

        RecyclerView recyclerView = binding.rvInsertImage;
        //设置布局管理器
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), maxImgCount);
        // Four columns with two 5dp spacing values, converted to pixels for the current device.
        GridSpacingItemDecoration2 decoration = new GridSpacingItemDecoration2(maxImgCount, PublicUtils.dip2px(getActivity(), 5), PublicUtils.dip2px(getActivity(), 5));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(layoutManager);

        // Starts with one empty LocalMedia, which the adapter shows as the add slot.
        mlist = new ArrayList<>();
        mlist.add(new LocalMedia());
        adapter = new InsertImageRecyclerAdapter(getContext(), mlist);
        recyclerView.setAdapter(adapter);

        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // A null item is the delete action. After the removal, the add slot is put back at
                // index 0 when the first entry is a real file and fewer than four remain. For
                // example, four uploads and no slot, delete one: three remain, so the slot is
                // reinserted and the list has four entries again.
                if (item == null) {
                    mlist.remove(position);
                    if (!mlist.isEmpty() && !TextUtils.isEmpty(mlist.get(0).getRealPath()) && mlist.size() < maxImgCount) {
                        mlist.add(0, new LocalMedia());
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }

                LocalMedia localMedia = (LocalMedia) item;
                // Only the empty entry at index 0 opens the picker. When the permission check
                // fails, the rule tips dialog starts the picker from its callback.
                if (position == 0 && TextUtils.isEmpty(localMedia.getRealPath())) {
                    if (PermissionUtil.selectedPicturePermisstion(getActivity())) {
                        pirtureSelect();
                    } else {
                        PermissionUtil.showRuleTipsDialog(getActivity(), new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object item) {
                                pirtureSelect();
                            }
                        }, "STORAGE", "CAMERA", "MEDIA");
                    }
                    return;
                }

                // Tapping an image opens the viewer over every image in the list, in list order.
                // The index is the tapped image's position among images only, e.g. [slot, imgA,
                // video, imgB] and a tap on imgB gives album [A, B] with index 1. A tap on a video
                // does nothing here.
                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    int index = 0;
                    List<String> album = new ArrayList<>();
                    for (LocalMedia media : mlist) {
                        if (media == null) {
                            continue;
                        }
                        String realPath = media.getRealPath();
                        if (TextUtils.isEmpty(realPath)) {
                            continue;
                        }
                        if (PictureMimeType.isHasImage(media.getMimeType())) {
                            album.add(realPath);

                            if (realPath.equals(localMedia.getRealPath())) {
                                index = album.size() - 1;
                            }
                        }
                    }

                    Intent intent = new Intent(getContext(), PhotoActivity.class);
                    intent.putExtra("album", GsonUtil.toJson(album));
                    intent.putExtra("index", index);

                    SkipHelper.getInstance().skip(getActivity(), intent);
                }

            }
        });

        getComment();
    }

    /**
     * 选择图片
     */
    private void pirtureSelect() {
        // Allows any media type, at most four picks and at most one video, and preselects the
        // grid's current data. Edits go through the interceptor with the sandbox path and default
        // UCrop options.
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(4)
                .setMaxVideoSelectNum(1)
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setSelectedData(adapter.getData())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(getContext()), new UCrop.Options()))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));

                        showLoadingDialog();
                        // Records whether any upload started; if none did, the loading dialog
                        // shown above is hidden right after the loop, since otherwise only upload
                        // callbacks hide it.
                        boolean uploading = false;
                        for (int i = 0;i < result.size();i++) {
                            LocalMedia localMedia = result.get(i);

                            boolean isExist = false;
                            // A picked item whose real path matches an entry already in mlist is
                            // skipped, so the same file is not uploaded twice.
                            for (int j = 0;j < mlist.size();j++) {
                                if (localMedia.getRealPath().equals(mlist.get(j).getRealPath())) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (isExist) {
                                continue;
                            }


                            // Each new image or video starts its own upload, and items of any
                            // other type are ignored. Each callback captures its own localMedia,
                            // so every result is stored on the item it belongs to.
                            if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                                uploading = true;
                                HttpUtils.uploadFile(localMedia.getRealPath(), MallAddCommnetFragment.this, new ResultCallBack() {
                                    @Override
                                    public void onResult(HttpBaseBean result, int requestCode) {
                                        processResult(result, requestCode, localMedia);
                                    }
                                });
                            } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                                uploading = true;
                                VideoUtils.processVideoUpdate(getContext(), localMedia, new ResultCallBack() {
                                    @Override
                                    public void onResult(HttpBaseBean result, int requestCode) {
                                        hideLoadingDialog();
                                        processResult(result, requestCode, localMedia);
                                    }
                                });
                            }
                        }
                        if (!uploading) {
                            hideLoadingDialog();
                        }
                    }

                    // requestCode 1 with a result means success: the entry gets its URLs and is
                    // appended. Any other code with a result shows the server message. A null
                    // result hides the dialog only when the code is -1.
                    private void processResult(HttpBaseBean result, int requestCode, LocalMedia localMedia) {
                        if (result != null) {
                            if (requestCode == 1) {
                                //作为插图时需要根据最大图片的数量进行限制
                                if (mlist.size() == maxImgCount) {
                                    // At four entries the first one is removed before appending,
                                    // e.g. slot plus three uploads: the slot goes and the fourth
                                    // upload fills the grid.
                                    mlist.remove(0);
                                }

                                String url = HttpUtils.getImageUrl(result.getFileName());
                                // addComment sends only entries with a non-empty originalPath, so
                                // this assignment is what makes an upload part of the submission.
                                localMedia.setOriginalPath(HtmlParser.uploadImage(url));
                                // The display path is switched to https, while realPath keeps the
                                // URL unchanged; realPath is what the delete, viewer and duplicate
                                // checks compare.
                                localMedia.setPath(url.replace("http:", "https:"));
                                localMedia.setRealPath(url);
                                mlist.add(localMedia);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(result.getMsg());
                            }
                            hideLoadingDialog();
                        } else {
                            if (requestCode == -1) {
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
     * Defaults to 5, so submitting without tapping a star sends the top score; star taps set it to
     * a value from 1 to 5.
     */
    private int score = 5;
    /**
     * 添加评论吧
     */
    private void addComment() {
        // Body fields: orderId from the second argument, orderScore, the remark text, and
        // fileInfoList holding a name and url for each uploaded entry.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", mParam2);
        map.put("orderScore", score);
        map.put("remark", binding.etContent.getText().toString());

        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0;i < mlist.size(); i++) {
            String url = mlist.get(i).getOriginalPath();
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> fileInfo = new HashMap<>();
                fileInfo.put("name", mlist.get(i).getFileName());
                fileInfo.put("url", url);

                list.add(fileInfo);
            }
        }
        map.put("fileInfoList", list);

        // Sent as a JSON body. An OK reply closes the hosting activity; otherwise the server
        // message or a generic failure toast is shown and the form stays open.
        PostRequest postRequest = EasyHttp.post(this)
                .api("/goods/addComment").body(new JsonRequestBody(map));
        postRequest.request(new OnHttpListener<HttpBaseBean>() {

            @Override
            public void onHttpFail(Throwable throwable) {
                ToastUtils.showToast("评论提交失败");
            }

            @Override
            public void onHttpSuccess(HttpBaseBean result) {
                if (HttpUtils.isOK(result)) {
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(result.getMsg());
                }
            }
        });
    }

    /**
     * 获取评论信息
     */
    private void getComment() {
        // Requests the order's comment by appending the order id to the path; neither callback
        // acts on the reply.
        GetRequest getRequest = EasyHttp.get(this)
                .api("/goods/getComment/" + mParam2);
        getRequest.request(new OnHttpListener<HttpBaseBean>() {


            @Override
            public void onHttpFail(Throwable throwable) {

            }

            @Override
            public void onHttpSuccess(HttpBaseBean result) {
            }
        });
    }
}
