/*
 * Shows the user's membership code as a QR image and blocks screenshots while the view exists.
 * Each time the fragment resumes it loads the user's membership packages into a list and renders
 * the selected one, and the previous and next buttons move that selection. Rendering a package
 * builds a base string, then asks the server for a one-time temp code that is appended before the
 * text is encoded. A Handler tick counts down the temp code's lifetime once per second and fetches
 * a new code at zero. Pausing or destroying the fragment drops any pending tick.
 */
package com.wellatra.rccar.fragment.my;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.wellatra.rccar.BaseFragment;
import com.wellatra.rccar.R;
import com.wellatra.rccar.databinding.FragmentMyQrcodeBinding;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields that the click handlers, the HTTP callbacks and the Handler
 * tick read and write on the main thread.
 */
public class MyQRCodeFragment extends BaseFragment {

    /**
     * Assigned in onCreateView, and every view access in this class goes through it, including the
     * access in asynchronous callbacks.
     */
    private FragmentMyQrcodeBinding binding;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MyQRCodeFragment() {
    }

    /**
     * The two strings travel in the arguments Bundle, so they survive fragment recreation, and
     * onCreate reads them back.
     */
    public static MyQRCodeFragment newInstance(String param1, String param2) {
        MyQRCodeFragment fragment = new MyQRCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-arg constructor is used directly; both fields then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMyQrcodeBinding.inflate(inflater, container, false);
        // The flag is set on the whole activity window, so it also covers other content in that
        // activity until onDestroyView clears it.
        if(getActivity() != null){
            // 禁止截屏、录屏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Runs before the root is returned, so the listeners and the first QR image are in place
        // when the view first appears.
        initView();
        return binding.getRoot();
    }

    private void initView(){
        // Reloads the package list, which re-renders the current package and fetches a fresh temp
        // code.
        binding.llRefreash.setOnClickListener( v -> { initData(); });
        binding.llLast.setOnClickListener( v -> {
            // At index 0 the click does nothing, so the index never drops below zero.
            if(crrentMember > 0){
                crrentMember--;
                processQRCode();
            }
        });
        binding.llNext.setOnClickListener( v -> {
            // With an empty list the bound is -1, so neither -1 nor 0 can advance.
            if(crrentMember < list.size() - 1){
                crrentMember++;
                processQRCode();
            }
        });
        // A placeholder of app name, user name and user id joined by semicolons is shown until the
        // package list loads; it assumes a logged-in user is present.
        setQRCode(getString(R.string.app_name) + ";"
                +  AppUserConst.getInstance().getUser().getUserName() + ";"
                + AppUserConst.getInstance().getUser().getUserId());
    }

    private void setQRCode(String qrcodeStr){
        LogUtil.d("qrCode", "QR code updated");
         // Posting defers the work to the main-thread queue once the view is attached; 180*8 gives
         // a 1440 by 1440 pixel bitmap with error correction H and a margin of 1.
         binding.qrcodeIv.post(() -> {
             // 指定二维码 长宽 、内容
             Bitmap bitmap=createQRCodeBitmap(qrcodeStr, 180*8, 180*8,
                     "UTF-8", "H", "1",
                     Color.BLACK, Color.WHITE);
             Glide.with(getContext()).load(bitmap).into( binding.qrcodeIv);

         });
    }


    /**
     * Filled in place by initData and indexed by crrentMember; the navigation handlers read its
     * size for their bounds.
     */
    private List<MemberBean> list = new ArrayList<>();
    /**
     * -1 means nothing is selected yet. The value is kept across reloads, so the same position
     * stays selected whenever it is still in range.
     */
    private int crrentMember = -1;

    /**
     * Fetches the home info. onHttpStart and onHttpEnd show and hide the loading dialog around
     * each request, including retries.
     */
    private void initData(){
        ((GetRequest) EasyHttp.get(this)
                .server(HttpUtils.getMainUrl()+"/prod-api/wx-api/")
                .api("car/v1/home/getHomeInfo"))
                .request(new OnHttpListener<HttpBaseBean<Map<String,Object>>>() {
                    List<MemberBean> tempList;
                    @Override
                    public void onHttpSuccess(HttpBaseBean<Map<String,Object>> o) {
                        if(HttpUtils.isOK(o)){
                            try {
                                // The data is a generic Map, so the package list is serialized
                                // back to JSON and parsed with a TypeToken to get typed MemberBean
                                // objects. If the key is absent, the list keeps its previous
                                // contents.
                                Object homeList = o.getData().get("homeUserPackageList");
                                if(homeList != null) {
                                    Type mType = new TypeToken<List<MemberBean>>() {
                                    }.getType();
                                    tempList = GsonUtil.fromJson(GsonUtil.toJson(homeList), mType);
                                    // Cleared and refilled rather than reassigned, so the handlers
                                    // keep working on the same list object.
                                    list.clear();
                                    list.addAll(tempList);
                                    tempList = null;
                                }

                                // An empty list shows a dialog that cannot be cancelled and
                                // finishes the activity on confirm; returning here skips the index
                                // logic, which would otherwise call list.get(0).
                                if(list == null || list.isEmpty()){

                                    DialogUtils.showDefaultDialogNoCancel(getContext(),"您还未购买会员卡，请购买会员卡后再试",
                                            (which, item) -> {
                                                getActivity().finish();
                                    });
                                    return;
                                }

                                // Example: index 2 was selected and the reloaded list has two
                                // entries, so the selection falls back to 0.
                                if(crrentMember < 0 || crrentMember >=list.size()){
                                    crrentMember = 0;
                                }

                                // Also starts a temp-code request for the selected package.
                                processQRCode();

                                // 有多张会员卡时显示切换按钮
                                if(list.size()> 1){
                                    binding.llChangeCode.setVisibility(View.VISIBLE);
                                } else {
                                    binding.llChangeCode.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        DialogUtils.showDefaultDialogCallBack(getContext(),"网络异常，是否重试",
                                (which, item) -> {
                                // The first dialog choice (which == 0) retries the whole load; any
                                // other choice closes the activity.
                                if(which == 0){
                                    initData();
                                } else {
                                    getActivity().finish();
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
                });
    }

    /**
     * Updates the arrows, the base qrCode and the member text for list[crrentMember]. A negative
     * index does nothing.
     */
    private void processQRCode(){
        try{
            if(crrentMember >= 0){

                // Example with three packages: index 0 shows only next, index 2 shows only last,
                // and index 1 shows both.
                if(crrentMember == 0) {
                    binding.llLast.setVisibility(View.GONE);
                    binding.llNext.setVisibility(View.VISIBLE);
                } else if (crrentMember == list.size() - 1){
                    binding.llLast.setVisibility(View.VISIBLE);
                    binding.llNext.setVisibility(View.GONE);
                } else {
                    binding.llLast.setVisibility(View.VISIBLE);
                    binding.llNext.setVisibility(View.VISIBLE);
                }

                MemberBean memberBean1 = list.get(crrentMember);
                if( memberBean1 != null){

                    binding.llMemberInfo.setVisibility(View.VISIBLE);
                    // Example: code "A", user 7 and package 9 give "A;7;9". After temp code "T"
                    // arrives, the encoded text is "A;7;9;T".
                    qrCode = memberBean1.getUserPackageCode() + ";"
                            + memberBean1.getUserId() + ";"
                            + memberBean1.getUserPackageId();



                    // The QR image is not changed here. Only the temp-code callback calls
                    // setQRCode, so the previous image stays until that request succeeds.
                    getTempCode();

                    String packageName = memberBean1.getPackageName();
                    // An empty package name leaves the title from the previously shown package.
                    if(!TextUtils.isEmpty(packageName)){
                        binding.memberTitle.setText(packageName);
                    }
                    // The default color is restored before the branches, because only the status 3
                    // and unknown branches set red; without the reset, red would carry over to an
                    // active package.
                    binding.memberTime.setTextColor(ContextCompat.getColor(getContext(),com.quaneza.viewutils.R.color.text_default_color));
                    if(memberBean1.getStatus() == 1){
                        binding.memberTime.setText("未激活");
                    } else if(memberBean1.getStatus() == 2){

                        // Both getters return formatted dates, or "" when the raw value is
                        // missing, so two missing dates display as " ~ ".
                        String timeStr = memberBean1.getActivationTime() + " ~ " + memberBean1.getExpireTime();
                        binding.memberTime.setText(timeStr);
                    } else if (memberBean1.getStatus() == 3){
                        binding.memberTime.setText("已过期");
                        binding.memberTime.setTextColor(ContextCompat.getColor(getContext(),com.quaneza.viewutils.R.color.reda));
                    } else {
                        binding.memberTime.setText("信息异常");
                        binding.memberTime.setTextColor(ContextCompat.getColor(getContext(),com.quaneza.viewutils.R.color.reda));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Populated by Gson from the package JSON, with field names matching the response keys.
     */
    static class MemberBean {
        private int userId;
        private String nickName;
        private int packageId;
        private String packageName;
        private int periodType;
        private int periodNum;
        private String periodStr;
        private String buyTime;
        private String activationTime;
        private String expireTime;
        private int status;

        private int userPackageId;
        private String userPackageCode;

        public int getUserPackageId() {
            return userPackageId;
        }

        public void setUserPackageId(int userPackageId) {
            this.userPackageId = userPackageId;
        }

        public String getUserPackageCode() {
            return userPackageCode;
        }

        public void setUserPackageCode(String userPackageCode) {
            this.userPackageCode = userPackageCode;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getPeriodType() {
            return periodType;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }

        public int getPeriodNum() {
            return periodNum;
        }

        public void setPeriodNum(int periodNum) {
            this.periodNum = periodNum;
        }

        public String getPeriodStr() {
            return periodStr;
        }

        public void setPeriodStr(String periodStr) {
            this.periodStr = periodStr;
        }

        /**
         * Formats the raw server value through SystemUtils and returns "" for null or empty input,
         * so callers need no null check; the setter stores the raw value.
         */
        public String getBuyTime() {
            if (buyTime != null && !buyTime.isEmpty()) {
                return SystemUtils.stringTimeFormat(buyTime);
            }
            return "";
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        /**
         * Same pattern as getBuyTime but uses the year-month-day formatter; getExpireTime below
         * works the same way.
         */
        public String getActivationTime() {
            if (activationTime != null && !activationTime.isEmpty()) {
                return SystemUtils.stringTimeFormatYMD(activationTime);
            }
            return "";
        }

        public void setActivationTime(String activationTime) {
            this.activationTime = activationTime;
        }

        public String getExpireTime() {
            if (expireTime != null && !expireTime.isEmpty()) {
                return SystemUtils.stringTimeFormatYMD(expireTime);
            }
            return "";
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        /**
         * 会员类型  1未激活 2已激活 3已过期
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 生成二维码
     *
     * @param content         需要生成二维码的内容
     * @param widthPix        生成二维码的宽度(单位像素,px)
     * @param heightPix       生成二维码的高度(单位像素,px)
     * @param characterSet    字符集/字符转码格式
     * @param errorCorrection 容错级别（分为4个等级）
     * @param margin          空白边距
     * @param colorBlack      黑色色块
     * @param colorWhite      白色色块
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String characterSet, String errorCorrection,
                                            String margin, int colorBlack, int colorWhite) {

        // Null or empty content returns null before any encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (widthPix < 0 || heightPix < 0) {
            return null;
        }

        // Each hint is added only when its value is non-empty, since Hashtable throws on null
        // values. ZXing accepts these hint values as strings.
        try {
            // 配置参数
            Map<EncodeHintType, Object> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // 开始利用二维码数据创建Bitmap图片，分别设的宽高
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at the target size, and the loop below reads exactly
            // widthPix by heightPix cells from it.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // 有码点的位置用黑色，其余用白色
                    if (matrix.get(x, y)) {
                        // Row-major index, for example x=3, y=2 at width 1440 gives 2*1440+3 =
                        // 2883.
                        pixels[y * widthPix + x] = colorBlack;
                    } else {
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }
            // 创建图片
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // 将上面的二维数组信息转成图片显示
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            // A WriterException is only printed, and the method then returns null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Seconds left for the current temp code. The server overwrites it with each new code, and it
     * is unrelated to MemberBean.expireTime.
     */
    private int expireTime = 15;
    /**
     * Base string set by processQRCode and read later in the temp-code callback, so that callback
     * uses whichever package was rendered most recently.
     */
    private String qrCode;
    /**
     * The no-arg Handler binds to the looper of the thread that constructs the fragment, and the
     * tick runs there.
     */
    private final Handler handler = new Handler();

    private final Runnable getTempCodeRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking. Example: at 2 the tick shows "1s"; the next tick reaches
            // 0 and fetches a new code, so "0s" is never shown.
            expireTime--;
            if(expireTime < 1){
                // The tick is not reposted here; the countdown resumes only when the new code's
                // response arrives.
                getTempCode();
            } else {
                binding.tvTimer.setText("当前二维码仅能使用一次，" + expireTime + "s后刷新");
                handler.postDelayed(getTempCodeRunnable,1000);
            }
        }
    };

    /**
     * Called from processQRCode on every selection and from the tick when the countdown expires.
     */
    private void getTempCode(){
        // Drops any pending tick first, so the old countdown stops while the new code loads.
        // If the request fails, nothing is reposted and the countdown stays stopped.
        handler.removeCallbacks(getTempCodeRunnable);
        ((GetRequest) EasyHttp.get(this)
                .server(HttpUtils.getMainUrl()+"/prod-api/wx-api/")
                .api("user/v1/getTempCode"))
                .request(new OnHttpListener<HttpBaseBean<TempCodeBean>>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean<TempCodeBean> o) {
                        if(HttpUtils.isOK(o)){
                            TempCodeBean tempCodeBean1 = o.getData();
                            if(tempCodeBean1 != null ){
                                String tempCode = tempCodeBean1.getTempCode();
                                // The server value replaces the local countdown.
                                expireTime = tempCodeBean1.getExpireTime();
                                setQRCode(qrCode + ";" + tempCode);
                                // Posts right away, so the first tick already subtracts one: an
                                // expireTime of 15 from the server shows "14s" first. Any tick an
                                // overlapping request posted is dropped, so one countdown runs, and
                                // none while paused: onResume starts it again.
                                handler.removeCallbacks(getTempCodeRunnable);
                                if (isResumed()) {
                                    handler.post(getTempCodeRunnable);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }

    /**
     * Filled from the temp-code response: tempCode is appended to qrCode, and expireTime is the
     * code's lifetime in seconds.
     */
    class TempCodeBean{
        private String tempCode;
        private int expireTime;

        public String getTempCode() {
            return tempCode;
        }

        public void setTempCode(String tempCode) {
            this.tempCode = tempCode;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. That re-renders the selected package and fetches a new temp
        // code, which restarts the countdown stopped in onPause.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticks while the fragment is not visible. A request already in flight can still
        // finish, but its callback posts nothing because isResumed() is false.
        handler.removeCallbacks(getTempCodeRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks again, so none runs after the fragment is destroyed.
        handler.removeCallbacks(getTempCodeRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the FLAG_SECURE that onCreateView added to the activity window.
        if(getActivity() != null){
            // 离开页面时恢复允许截屏
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
