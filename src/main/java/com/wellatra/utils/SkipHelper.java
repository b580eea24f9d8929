/*
 * Starts screens of this app and outside apps through one shared instance, reached with
 * getInstance and created by a nested holder class on first use. In-app methods build an explicit
 * Intent, put extras under fixed keys and start it. The skipPermission and skipResult variants
 * first run checkPermission against AppUserConst and do nothing when it fails. Outside targets are
 * the browser, dialer, store, a WeChat mini program and two map apps. For these, an installed-app
 * check or a caught exception decides between launching and a toast or log line.
 */
package com.wellatra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.activity.PhotoActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.forum.publish.PublishOrderActivity_old;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.bean.LoginUser;
import com.wellatra.test.activity_test.EmptyActivity;
import com.wellatra.utils.user.AppUserConst;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class SkipHelper {

    /**
     * 普通跳转，主要用于发送后跳转的行为
     * @param content
     * @param aClass
     */
    public void skip(Context content, Class<? extends Activity> aClass) {
        // A null context turns the call into a no-op. The Intent overload below follows the same
        // rule.
        if (content != null) {
            content.startActivity(new Intent(content, aClass));
        }
    }

    /**
     * 直接调转
     *
     * @param content
     * @param intent
     */
    public void skip(Context content, Intent intent) {
        if (content != null) {
            content.startActivity(intent);
        }
    }

    /**
     * 判断权限的跳转，不带值的跳转
     * @param content
     * @param aClass
     */
    public void skipPermission(Activity content, Class<? extends Activity> aClass) {
        // The login check runs first. With an empty token or no stored user the call returns
        // silently, with no toast or redirect.
        if (checkPermission(content)) {
            if (content != null) {
                content.startActivity(new Intent(content, aClass));
            }
        }
    }

    /**
     * 判断权限的跳转，带值
     * @param content
     * @param intent
     */
    public void skipPermission(Activity content, Intent intent) {
        if (checkPermission(content)) {
            if (content != null) {
                content.startActivity(intent);
            }
        }
    }

    /**
     * 跳到帖子详情页
     * @param context
     */
    public void skipForumDetails(Activity context,String id){
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        intent.putExtra("id", id);
        skip(context,intent);
    }

    /**
     * 跳到空白页
     * @param context
     */
    public void skipEmpty(Activity context){
        context.startActivity(new Intent(context, EmptyActivity.class));
    }

    /**
     * Asks for confirmation in a dialog, then opens the release build of a WeChat mini program.
     * Without WeChat it only shows a toast.
     */
    public void skipMiniProgram(final Activity context){
        // 检查是否安装微信
        if (isWechatInstalled()) {
            try {
                //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                LoginUser user = AppUserConst.getInstance().getUser();
                DialogUtils.showDefaultDialog(context, "即将跳转到小程序",
                        (which, data) -> {
                            String tel = "";
                            if(user!=null){
                                tel = user.getTel();
                            }

                            //跳转到微信小程序
                            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始 ID
                            // The token is read when the user confirms, not when the dialog opens.
                            // Example: token abc gives the path "pages/index/index?dataQuere=abc".
                            req.path = ("pages/index/index?dataQuere=" + AppUserConst.getInstance().getToken());
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                            api.sendReq(req);


                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 提示用户安装微信
            ToastUtils.showToast("请先安装微信");
        }
    }

    /**
     * 有返回值的跳转，不带值的跳转
     * @param content
     * @param aClass
     * @param requestCode
     */
    public void skipResult(Activity content, Class<? extends Activity> aClass, int requestCode) {
        // The result comes back to content's onActivityResult under requestCode. If the login
        // check fails nothing starts, so no result arrives.
        if (checkPermission(content)) {
            if (content != null) {
                content.startActivityForResult(new Intent(content, aClass), requestCode);
            }
        }
    }

    /**
     * 有返回值跳转，带值
     * @param content Activity 跳转控制
     * @param intent intent 值
     * @param requestCode 跳转携带值
     */
    public void skipResult(Activity content, Intent intent, int requestCode) {
        if (checkPermission(content)) {
            if (content != null) {
                content.startActivityForResult(intent, requestCode);
            }
        }
    }

/**
 * 调起外部浏览器打开指定url
 *
 * @param activity
 * @param urlString url
 */
public void skipWebPage(Activity activity, String urlString) {
    // Uri.parse throws for a null url. That exception and any launch failure land in the catch and
    // show the same toast as the no-handler case.
    try {
        Uri uri = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // 验证是否有应用可以处理这个意图
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "无法打开网页", Toast.LENGTH_SHORT).show();
        }
    } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(activity, "无法打开网页", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Starts an activity of this app named by a string shaped like class#key&value#key&value.
     * Example: "com.x.AActivity#id&5#mode&edit" targets com.x.AActivity with String extras id=5
     * and mode=edit. A segment without "&" is skipped, and only its first two pieces count, so
     * "k&v&w" puts k=v.
     */
    public void skipStringActivity(Activity context, String str) {
        try {
            String packageName = context.getPackageName(); //获取当前的 AppPackageName --- >  "com.example"

            String[] parts = str.split("#"); // 使用 "#" 分割不同部分
            // String.split drops trailing empty strings, so an input made only of "#" characters
            // gives an empty array and nothing happens.
            if (parts.length >= 1) {
                Intent intent = new Intent();
                intent.setClassName(packageName, parts[0]);

                if (parts.length > 1) { // 存在参数部分
                    for (int i = 0; i < parts.length; i++) {
                        if (i > 0) { // 跳过第一个元素，从索引1开始解析参数键值对
                            String[] paramParts = parts[i].split("&"); // 使用 "&" 分割键值对
                            if (paramParts.length > 1) {
                                intent.putExtra(paramParts[0], paramParts[1]);
                            }
                        }
                    }
                }
                // Querying first turns an unknown class name into a toast instead of an exception.
                // Anything that still fails is only logged by the catch.
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                if (!activities.isEmpty()) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "没有找到目标 Activity", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户是否存在,权限是否允许
     */
    private boolean checkPermission(Activity content) {
        // Token and user are read fresh on every call, so every guarded method follows the current
        // login state. An empty token fails before the user is looked at.
        if (TextUtils.isEmpty(AppUserConst.getInstance().getToken())) {
            return false;
        }
        return AppUserConst.getInstance().getUser() != null;

    }

    /**
     * The JVM initializes SkipHolder on the first call here, so the shared instance is built
     * lazily and once.
     */
    public static SkipHelper getInstance() {
        return SkipHolder.holder;
    }

    private static final class SkipHolder {
        static final SkipHelper holder = new SkipHelper();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which becomes false. The
     * application context is used, so no Activity is needed.
     */
    private boolean isWechatInstalled() {
        PackageManager pm = MainApplication.getApp().getPackageManager();
        try {
            pm.getPackageInfo("com.tencent.mm", 0); // com.tencent.mm 是微信的包名
            return true; // 如果您的应用安装了微信，该方法将返回true，否则返回false
        } catch (PackageManager.NameNotFoundException e) {
            return false; // 未安装微信
        }
    }

/**
 * 打开拨号界面
 */
public void openTelPage(final Activity context, String phoneNumber){
    // ACTION_DIAL only opens the dialer with the number filled in. The user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:"+phoneNumber));
    try {
        context.startActivity(intent);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    public void goToMarket(Context context, String packageName) {
        // 构建市场链接的Uri
        Uri uri = Uri.parse("market://details?id=" + packageName);

        // 创建Intent
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // 启动Intent
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到发布订单界面
     * @param context
     * @param json
     */
    public void goToPublishOrder(Context context, String json) {
        if (context != null) {
            Intent intent = new Intent(context, PublishOrderActivity_old.class);
            // The extra is added only for non-empty json, so the target screen must cope with
            // PUBLISH_PARAM being absent.
            if (!TextUtils.isEmpty(json))intent.putExtra("PUBLISH_PARAM", json);
            context.startActivity(intent);
        }
    }

    public void goToPhotoActivity(Activity context, List<String> images,int index) {
        if (context != null) {
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("album", GsonUtil.toJson(images));
            intent.putExtra("index",index);
            context.startActivity(intent);
        }
    }

    /**
     * Opens driving directions to the address. With both map apps installed, a chooser decides: 2
     * opens Baidu, 1 opens Gaode, and any other value does nothing. With one app installed it
     * opens that one directly, and with none a toast asks for one.
     */
    public void skipToMap(final Activity context, String businessAddress){
        boolean ifBauduMap = isBaiduMapInstalled(context);
        boolean ifGaodeMap = isGaodeMapInstalled(context);
        if(ifBauduMap&&ifGaodeMap){
            DialogUtils.showMapChooserDialog(context,(which, data) -> {
                if (which == 2) {
                    goToBauduMap(context, businessAddress);
                } else if (which == 1){
                    goToGaodeMap(context, businessAddress);
                }
            });
        }else if(ifBauduMap){
            goToBauduMap(context, businessAddress);
        }else if(ifGaodeMap){
            goToGaodeMap(context, businessAddress);
        }else{
            Toast.makeText(context,"请先安装百度地图或高德地图APP",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks installation again itself, so a direct caller gets a toast rather than a failed
     * launch.
     */
    public void goToBauduMap(Activity context,String businessAddress){
        if(!isBaiduMapInstalled(context)){
            Toast.makeText(context,"请先安装百度地图APP",Toast.LENGTH_SHORT).show();
            return;
        }
        // businessAddress is encoded before it is appended to the URI.
        Uri uri = Uri.parse("baidumap://map/direction?destination="+Uri.encode(businessAddress)+"&mode=driving");
        // Example: "A&B 1" is encoded as "A%26B%201", so no character of the address can end the
        // destination parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap"); // 设置Package参数
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBaiduMapInstalled(Activity context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.baidu.BaiduMap", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void goToGaodeMap(Activity context,String businessAddress){
        if(!isGaodeMapInstalled(context)){
            Toast.makeText(context,"请先安装高德地图APP",Toast.LENGTH_SHORT).show();
            return;
        }
        // The address is encoded the same way to stay inside poiname. All other query parameters
        // are fixed.
        String uriString = "androidamap://navi?sourceApplication=华小诺&poiname="+ Uri.encode(businessAddress) + "&lat=36.709321&lon=119.066971&dev=0&style=2";
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package skips the app chooser. If that app cannot take the uri,
        // startActivity throws and the catch only logs it.
        intent.setPackage("com.autonavi.minimap"); // 设置Package参数

        // 检查是否可以启动高德地图
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private boolean isGaodeMapInstalled(Activity context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.autonavi.minimap", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void skipPromoteProduct(Activity context,String productID,int goodsId){
        if (context != null) {
            // activity_type carries the key name PRODUCT_ID. That key holds the product id string,
            // and GOODSID holds the numeric goods id.
            Intent intent = new Intent(context, MallDetailsActivity.class);
            intent.putExtra("activity_type","PRODUCT_ID");
            intent.putExtra("PRODUCT_ID",productID);
            intent.putExtra("GOODSID",goodsId);

            context.startActivity(intent);
        }
    }
}
