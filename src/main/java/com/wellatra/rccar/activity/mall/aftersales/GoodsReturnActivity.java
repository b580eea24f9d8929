/*
 * Lets the user file a refund request for one mall order that arrives as JSON in the intent,
 * showing the goods, a prefilled refund amount, a reason box and a grid of up to four photos or
 * videos. The grid is driven by mlist, which InsertImageRecyclerAdapter shares; while fewer than
 * four items are uploaded, index 0 holds an empty LocalMedia that acts as the add tile. Picked
 * media are uploaded first, and each success rewrites the item's paths to the server file before
 * it joins mlist. On submit, the amount, reason and media count are checked, then submitReturn
 * posts the request and, on success, opens the progress page and finishes.
 */
package com.wellatra.rccar.activity.mall.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quaneza.viewutils.itemdeco.GridSpacingItemDecoration2;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.adapter.InsertImageRecyclerAdapter;
import com.wellatra.rccar.databinding.ActivityGoodsReturnBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.inface.ResultCallBack;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.httpapi.bean.OrderInfoBean;
import com.wellatra.utils.image.GlideEngine;
import com.wellatra.utils.image.ImageLoaderUtils;
import com.wellatra.utils.image.ImageUtils;
import com.wellatra.utils.image.PictureSelectorUtils;
import com.wellatra.utils.image.VideoUtils;
import com.wellatra.utils.input.DecimalInputFilter;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;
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

public class GoodsReturnActivity  extends BaseActivity {
    private ActivityGoodsReturnBinding binding;
    /**
     * The adapter reads this list directly, so each change here is followed by
     * notifyDataSetChanged. Uploaded items carry server paths in realPath and originalPath; the
     * add tile has neither.
     */
    private final List<LocalMedia> mlist = new ArrayList<>();
    /**
     * Caps the grid at four items and is also the span count given to the spacing decoration and
     * the picker's selection limit.
     */
    private final int maxImgCount = 4;
    private InsertImageRecyclerAdapter adapter;
    /**
     * Parsed from the ORDER extra in initView; every later step reads it, which is why initView
     * finishes the activity when it is null.
     */
    private OrderInfoBean order;
    /**
     * Only the value SUPPLEMENT changes anything here, and only the page title.
     */
    private String orderType; // 区分是申请售后还是修改补充

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent with dark icons before the content view is set.
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
        // 设置状态栏字体为深色
        StatusBarUtil.setDarkMode(this);
        binding = ActivityGoodsReturnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Called after setContentView because it reads views through the binding.
        initView();
    }

    @Override
    public void initView(){
        super.initView();
        // Sets the default title; the SUPPLEMENT branch below then overwrites the page_title text.
        setHeader("申请售后");

        // 获取传递过来的订单数据
        Intent intent = getIntent();
        if (intent != null) {
            String orderJson = intent.getStringExtra("ORDER");
            LogUtil.d("orderJson = " + orderJson);
            if (!TextUtils.isEmpty(orderJson)) {
                order = GsonUtil.fromJson(orderJson, OrderInfoBean.class);
            }
            
            orderType = intent.getStringExtra("ORDER_TYPE");
            if ("SUPPLEMENT".equals(orderType)) {
                TextView pageTitle = findViewById(com.wellatra.rccar.R.id.page_title);
                pageTitle.setText("修改/补充");
            }
        }
        
        // Nothing below can be filled in without an order, so the page closes first; the return
        // keeps the rest of initView from running after finish.
        if (order == null) {
            ToastUtils.showToast("订单信息为空");
            finish();
            return;
        }

        // 绑定商品基本信息
        ImageView ivShoppingImg = binding.ivShoppingImg;
        String imgUrl = HttpUtils.getMainUrl() + order.getFilePath();
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(ivShoppingImg);
        }
        binding.tvShoppingTitle.setText(order.getGoodsName());
        binding.tvShoppingConfig.setText(order.getPatternName());
        // The shown price is also the base for the refund ceiling computed further down.
        double totalAmount = order.getPriceNum();
        binding.tvMallMoney.setText(""+ SystemUtils.doubleFormatRetain2(totalAmount));

        // The reason field accepts up to 300 characters, but the submit check rejects anything
        // over 200 after trimming.
        binding.etReturnReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        RecyclerView rvInsertImage = binding.rvInsertImage;
        // Four columns with 5dp gaps, so a full set of four items fits on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvInsertImage.addItemDecoration(new GridSpacingItemDecoration2(maxImgCount,
                PublicUtils.dip2px(this,5), PublicUtils.dip2px(this,5)));
        rvInsertImage.setLayoutManager(gridLayoutManager);
        // Seeds the add tile; the list starts with exactly this one empty item.
        mlist.add(new LocalMedia());
        adapter = new InsertImageRecyclerAdapter(this,mlist);
        adapter.setShowCover(false);
        rvInsertImage.setAdapter(adapter);
        // A tap arrives with the tapped item, a delete with a null item; both branches read and
        // change mlist in place.
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object oldData) {
                if (oldData != null){
                    LocalMedia oldSelect = (LocalMedia) oldData;
                    // Only an empty item at position 0 is the add tile; any item with a real path,
                    // including one at position 0 when the grid is full, opens the viewer instead.
                    if (position == 0 && TextUtils.isEmpty(oldSelect.getRealPath())){
                        // With permission granted the picker opens at once; otherwise a tips
                        // dialog for storage, camera and media is shown, and its callback opens
                        // the picker.
                        if (PermissionUtil.selectedPicturePermisstion(GoodsReturnActivity.this)){
                            pirtureSelect();
                        }else {
                            PermissionUtil.showRuleTipsDialog(GoodsReturnActivity.this, (position1, oldData1) -> pirtureSelect(), "STORAGE","CAMERA","MEDIA");
                        }
                    }else {
                        // 查看图片
                        SkipHelper skipHelper = SkipHelper.getInstance();
                        // The album holds only items with a real path, so the add tile is skipped
                        // and the index shifts: with the tile at 0 and a tap on position 2, the
                        // tapped path is the second album entry and index is 1. A path found twice
                        // leaves index at its last match.
                        int index = 0;
                        List<String> photoList = new ArrayList<>();
                        for (LocalMedia item:mlist) {
                            if (item != null){
                                String url = item.getRealPath();
                                if (!TextUtils.isEmpty(url)){
                                    photoList.add(url);
                                    if (url.equals(oldSelect.getRealPath())){
                                        index = photoList.size() - 1;
                                    }
                                }
                            }
                        }
                        Intent intent1 = new Intent(GoodsReturnActivity.this, PhotoActivity.class);
                        intent1.putExtra("album",GsonUtil.toJson(photoList));
                        intent1.putExtra("index",index);
                        skipHelper.skip(GoodsReturnActivity.this,intent1);
                    }
                }else {
                    // After removing the item, the add tile comes back at the front only when the
                    // list had been full without one. Example: four uploads, delete one, three
                    // remain with a path at index 0 and size 3 below 4, so an empty tile is
                    // inserted. When a tile already sits at index 0, its empty path stops a second
                    // one.
                    mlist.remove(position);
                    if (!mlist.isEmpty() && !TextUtils.isEmpty(mlist.get(0).getRealPath())
                            && mlist.size() < maxImgCount){
                        mlist.add(0,new LocalMedia());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The refundable ceiling is price minus the cut amount, e.g. 99.90 - 10.00 = 89.90; it
        // prefills the amount field and bounds both the input filter and the warning toast.
        double maxAmount = totalAmount - order.getCutNum();
        LogUtil.d("maxAmount: " + maxAmount);

        // 设置金额输入模式为最多两位小数的双精度数
        DecimalInputFilter decimalInputFilter = new DecimalInputFilter(maxAmount);
        EditText etReturnMoney = binding.etReturnMoney;
        etReturnMoney.setText("" + SystemUtils.doubleFormatRetain2(maxAmount));
        // Length is capped at 12 characters alongside the decimal filter built from the ceiling.
        etReturnMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), decimalInputFilter});

        // 监听输入变化
        etReturnMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left alone so the user can clear it while typing; submit
                // rejects it later.
                if (s == null || s.length() == 0) {
                    return;
                }

                String input = s.toString();
                
                // 检查小数点后的位数
                if (input.contains(".")) {
                    // For 12.345 the split gives 12 and 345, and the text becomes 12.34. A
                    // trailing dot such as 12. splits into one part, so it stays as typed.
                    String[] parts = input.split("\\.");
                    if (parts.length > 1 && parts[1].length() > 2) {
                        // 截取到小数点后两位
                        String newText = parts[0] + "." + parts[1].substring(0, 2);
                        // The listener is detached around setText because setting text fires
                        // afterTextChanged again and would re-enter this method.
                        etReturnMoney.removeTextChangedListener(this);
                        etReturnMoney.setText(newText);
                        etReturnMoney.setSelection(newText.length()); // 移动光标到末尾
                        etReturnMoney.addTextChangedListener(this);
                    }
                }

                // The check parses the text as it was before truncation, so 12.345 is compared as
                // typed; going over the ceiling only warns and leaves the text unchanged.
                try {
                    double value = Double.parseDouble(input);
                    if (value > maxAmount) {
                        ToastUtils.showToast("金额不能超过" + maxAmount);
                    }
                } catch (NumberFormatException e) {
                    // 忽略无效数字格式
                }
            }
        });

        binding.suggestionSubmit.setOnClickListener(view -> {
            double refundAmount = 0.0;
            // 校验金额是否有效
            try {
                refundAmount = Double.parseDouble(binding.etReturnMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.showToast("请输入正确的金额");
                return;
            }
            // Amounts are compared in whole cents after rounding so that float noise does not
            // block a full refund: 99.9 - 10.0 may come out as 89.90000000000001, yet both sides
            // round to 8990 and pass.
            if(Math.round(refundAmount * 100) > Math.round((order.getPriceNum() - order.getCutNum()) * 100)){
                ToastUtils.showToast("退款金额不能超过订单金额");
                return;
            }
            // 检验金额是否大于0
            if (refundAmount <= 0){
                ToastUtils.showToast("请输入正确的金额");
                return;
            }

            // 校验退货原因
            String reason = binding.etReturnReason.getText().toString().trim();
            // The reason is trimmed before both checks, so whitespace-only input counts as empty.
            if(TextUtils.isEmpty(reason)){
                ToastUtils.showToast("请输入退货原因");
                return;
            }else if(reason.length() > 200){
                ToastUtils.showToast("退货原因过长，最多200个字");
                return;
            }

            // 校验图片 (the add tile alone does not count)
            if(mlist.size() > 1){
                submitReturn();
            } else {
                ToastUtils.showToast("请上传退货商品照片或视频");
            }
        });
    }

    /**
     * Opens the gallery for images and videos, allowing at most four items of which one may be a
     * video; edit requests go to PictureSelectorUtils' intercept listener with the sandbox path
     * and default UCrop options.
     */
    private void pirtureSelect(){
        // The uploaded items are passed as preselected data, so the picker's result includes items
        // already shown; the duplicate check below skips them.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxImgCount)
                .setMaxVideoSelectNum(1)
                .isWithSelectVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setSelectedData(getUploadedMedia())
                .setEditMediaInterceptListener(new PictureSelectorUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(GoodsReturnActivity.this)
                        , new UCrop.Options()))

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LogUtil.d(GsonUtil.toJson(result));
                        // The dialog stays up until an upload callback hides it, or is hidden at
                        // once below when nothing new needs uploading.
                        showLoadingDialog();
                        boolean uploading = false;
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia selectedMedia = result.get(i);
                            boolean isAdd = true;
                            for (int j = 0; j < mlist.size(); j++) {
                                if (selectedMedia.getRealPath().equals(mlist.get(j).getRealPath())){
                                    isAdd = false;
                                    break;
                                }
                            }

                            if (isAdd){
                                // Items whose MIME type is neither image nor video are neither
                                // uploaded nor added to the grid.
                                if (PictureMimeType.isHasImage(selectedMedia.getMimeType())){
                                    uploading = true;
                                    // The image upload result goes straight to processResult,
                                    // which also hides the dialog.
                                    HttpUtils.uploadFile(selectedMedia.getRealPath(),GoodsReturnActivity.this,((result1, response) -> {
                                        processResult(result1,response,selectedMedia);
                                    }));
                                }else if (PictureMimeType.isHasVideo(selectedMedia.getMimeType())) {
                                    uploading = true;
                                    // Videos go through VideoUtils, whose callback hides the
                                    // dialog before processResult adds the item.
                                    VideoUtils.processVideoUpdate(GoodsReturnActivity.this,selectedMedia, new ResultCallBack() {
                                        @Override
                                        public void onResult(HttpBaseBean result, int response) {
                                            hideLoadingDialog();
                                            processResult(result,response,selectedMedia);
                                        }
                                    });

                                }
                            }
                        }
                        // When every picked item was a duplicate or of another type, no callback
                        // will hide the dialog, so it is hidden here.
                        if (!uploading){
                            hideLoadingDialog();
                        }
                    }

                    // Appends a successfully uploaded item (response 1) to mlist. When the list
                    // already holds four, index 0 is removed first: with the add tile plus three
                    // uploads, the tile goes and four uploads remain. All three paths are set to
                    // the full path of the returned file name, which submitReturn later sends. A
                    // non-null result with another response shows the server message; a null
                    // result hides the dialog only for response -1.
                    private void processResult(HttpBaseBean result,int response,LocalMedia localMedia){
                        if (result != null){
                            if (response == 1){
                                if(mlist.size() == maxImgCount) {
                                    mlist.remove(0);
                                }
                                String filePath = ImageUtils.getImageFullPath(result.getFileName());
                                localMedia.setOriginalPath(filePath);
                                localMedia.setPath(filePath);
                                localMedia.setRealPath(filePath);
                                mlist.add(localMedia);
                                adapter.notifyDataSetChanged();
                            }else {
                                ToastUtils.showToast(result.getMsg());
                            }
                            hideLoadingDialog();
                        }else if (response == -1){
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Collects the items that have a real path, which leaves out the add tile, so the picker opens
     * with them preselected.
     */
    private List<LocalMedia> getUploadedMedia() {
        List<LocalMedia> uploaded = new ArrayList<>();
        for (LocalMedia item : mlist) {
            if (item != null && !TextUtils.isEmpty(item.getRealPath())) {
                uploaded.add(item);
            }
        }
        return uploaded;
    }

    /**
     * Builds the JSON body from the order id, the amount parsed again from the field, the
     * untrimmed reason text, a fixed state value, and one name/url pair per item with an original
     * path. The add tile has no original path and is left out, and fileList is omitted when it
     * ends up empty.
     */
    private void submitReturn() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", order.getOrderId());
        // This runs only after the submit click has parsed the same text, and parseDouble ignores
        // surrounding whitespace, so the parse succeeds here too.
        double applyNum = Double.parseDouble(binding.etReturnMoney.getText().toString());
        map.put("applyNum",applyNum);

        // 内容
        String remark = binding.etReturnReason.getText().toString();
        map.put("remark", remark);
        // 申请状态值
        map.put("state",-3);

        List<Map<String, String>> fileList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            String uploadUrl = mlist.get(i).getOriginalPath();
            if (!TextUtils.isEmpty(uploadUrl)){
                Map<String, String> upLoadFile = new HashMap<>();
                upLoadFile.put("name",mlist.get(i).getFileName());
                upLoadFile.put("url",uploadUrl);
                fileList.add(upLoadFile);
            }
        }

        if(!fileList.isEmpty()){
            map.put("fileList",fileList);
        }

        EasyHttp.post(this)
                .api("/goods/applyRefund")
                .body(new JsonRequestBody(map))
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean result) {
                        // On success the user moves to AfterSalesProgressActivity with the order
                        // id and the whole order as JSON, and this page finishes so that Back does
                        // not return to the filled form.
                        if (HttpUtils.isOK(result)){
                            ToastUtils.showToast("提交申请成功");
                            
                            // 跳转到售后进度页面
                            Intent intent = new Intent(GoodsReturnActivity.this, AfterSalesProgressActivity.class);
                            intent.putExtra("orderId", order.getOrderId()); // 传递订单ID
                            intent.putExtra("ORDER", GsonUtil.toJson(order));
                            startActivity(intent);
                            
                            // 关闭当前页面
                            finish();
                        }else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Any transport failure shows one generic message; the form stays filled
                        // so the user can submit again.
                        ToastUtils.showToast("提交失败，请重试");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnHttpListener.super.onHttpEnd(api);
                    }
                });
    }
}
