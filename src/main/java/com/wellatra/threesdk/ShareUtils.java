/*
 * Builds share links for goods, posts, coupons and contests, then sends them to WeChat chats,
 * WeChat Moments, Douyin contacts, the clipboard or the system share sheet. The four public share
 * methods pick a channel by an int code: 0 is a chat, 1 is Douyin, 2 is the clipboard and -1 is
 * Moments. For the WeChat paths, Glide loads an image first, and its callback scales it to
 * 150x150, PNG-encodes it and sends a request through the application's shared WeChat API. Every
 * coded channel builds its link with getWebString from an id and a type string. The Activity given
 * at construction serves Glide, dialogs, system services and activity starts.
 */
package com.wellatra.threesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.wellatra.rccar.MainApplication;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.log.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
    /**
     * Because Glide.with gets an Activity, each image load is tied to that Activity's lifecycle,
     * so a load still pending when it is destroyed never reaches the share callback.
     */
    private final Activity context;

    //社区帖子
    private final String forumDescription = "【趣驾】加入社区，一起分享RC遥控模型车的驾驶乐趣！";

    //商品
    private final String goodsDescription = "我在【趣驾】商城发现了一件好东西，快来看看吧！";

    //优惠券
    private final String couponDescription = "【趣驾】送你一张优惠券，速点链接领!";

    //赛事
    private final String matchDescription = "【趣驾】赛道扬尘里拼完最后一圈！极速过弯超爽，下次赛道见，敢来挑战吗？";

    private final String shareUrl = "https://share.example:8443/share/index.html?";

    /**
     * shareForum and shareWXPyq substitute this when the image URL is null or empty.
     */
    private final String defaultImage = "https://share.example:8443/prod-api/profile/upload/post.jpg";//商品、帖子

    /**
     * Coupon shares never take a caller image: shareCoupon always uses this, and shareWXPyq uses
     * it when the type is COUPON.
     */
    private final String defaultCouponImage = "https://share.example:8443/prod-api/profile/upload/coupon.png";//优惠券

    private final String defaultMatchImage = "https://share.example:8443/prod-api/profile/upload/share.png";//赛事

    public ShareUtils(Activity context) {
        this.context = context;
    }

    /**
     * A null image or code 2 both lead to the clipboard path, so a goods share without an image
     * never reaches WeChat or Douyin. An empty string is not treated as missing here, unlike in
     * shareForum.
     */
    public void shareMall(int type, String goodsId, String images, String type2, String goodName) {//没有图片时复制到剪贴板
        // GOODS 普通商品  POINTS 积分商品

        if (images == null || type == 2) {
            try {
                //复制分享链接到剪贴板
                ClipboardManager chbm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // If type2 is not a known type, getWebString returns an empty string, and that
                // empty string is what gets copied.
                ClipData cdt = ClipData.newPlainText(null, getWebString(goodsId, type2));
                chbm.setPrimaryClip(cdt);
                ToastUtils.showToast("已复制到剪贴板");
            } catch (ActivityNotFoundException anfe) {
                ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
            } catch (Exception e) {
                LogUtil.e("ClipboardManager","复制到剪贴板出错了");
            }
            // Returning here keeps a null image from reaching the Glide load for code 0.
            return;
        }

        if (type == 0) {
            // No size override is set, so Glide delivers the full bitmap, and shareWeiXin scales
            // it down to 150x150 itself.
            Glide.with(context).asBitmap().load(images).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareWeiXin(resource, goodsId, goodName, type2);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else if (type == 1) {
            shareDouYin(images, goodsId, goodName, type2);
        } else if (type == -1) {
            // shareWXPyq takes its arguments in a different order: image, title, type, then id.
            shareWXPyq(images, goodName, type2, goodsId);
        }
    }

    public void shareForum(int type, String goodsId, String title, String images, String type2) {
        // The fallback comes before the channel choice, so Douyin and Moments always get a
        // non-empty URL from this method.
        if (images == null || images.isEmpty()) {
            images = defaultImage;
        }

        if (type == 0) {
            // The 512 square is only an intermediate size, because shareWeiXin scales it again to
            // 150x150 before encoding.
            Glide.with(context)
                    .asBitmap()
                    .load(images)
                    .override(512) // 设置目标宽度和高度为512像素
                    .centerCrop() // 根据需要裁剪图像以适应尺寸
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 这里是当图片加载完成后的回调方法
                            shareWeiXin(resource, goodsId, title, type2);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // 这里是当加载被清除时的回调方法
                        }
                    });

        } else if (type == 1) {
            shareDouYin(images, goodsId, title, type2);
        } else if (type == 2) {
            try {
                //复制分享链接到剪贴板
                ClipboardManager chbm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                ClipData cdt = ClipData.newPlainText(null, getWebString(goodsId, type2));
                chbm.setPrimaryClip(cdt);
                ToastUtils.showToast("已复制到剪贴板");
            } catch (ActivityNotFoundException anfe) {
                ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
            } catch (Exception e) {
                LogUtil.e("ClipboardManager","复制到剪贴板出错了");
            }
            return;
        } else if (type == -1) {
            shareWXPyq(images, title, type2, goodsId);
        }

    }


    /**
     * couponCode takes the place of the id, so a COUPON type gives a link such as
     * /coupon?code=<couponCode>.
     */
    public void shareCoupon(int type, String couponCode, String couponTitle, String couponType) {
        if (type == 0) {
            Glide.with(context).asBitmap()
                    .load(defaultCouponImage)
                    .override(512) // 设置目标宽度和高度为512像素
                    .centerCrop() // 根据需要裁剪图像以适应尺寸
                    .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareWeiXin(resource, couponCode, couponTitle, couponType);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else if (type == 1) {
            shareDouYin(defaultCouponImage, couponCode, couponTitle, couponType);
        } else if (type == 2) {
            try {
                //复制分享链接到剪贴板
                ClipboardManager chbm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                ClipData cdt = ClipData.newPlainText(null, getWebString(couponCode, couponType));
                chbm.setPrimaryClip(cdt);
                ToastUtils.showToast("已复制到剪贴板");
            } catch (ActivityNotFoundException anfe) {
                ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
            } catch (Exception e) {
                LogUtil.e("ClipboardManager","复制到剪贴板出错了");
            }
            return;
        } else if (type == -1) {
            shareWXPyq(defaultCouponImage, couponTitle, couponType, couponCode);
        }

    }

    /**
     * matchId becomes the contestId parameter when contestType is MATCH. All four channels use the
     * fixed match image.
     */
    public void shareMatch(int type, String matchId, String title, String contestType) {
        if (type == 0) {
            Glide.with(context).asBitmap()
                    .load(defaultMatchImage)
                    .override(512) // 设置目标宽度和高度为512像素
                    .centerCrop() // 根据需要裁剪图像以适应尺寸
                    .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareWeiXin(resource, matchId, title, contestType);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else if (type == 1) {
            shareDouYin(defaultMatchImage, matchId, title, contestType);
        } else if (type == 2) {
            try {
                //复制分享链接到剪贴板
                ClipboardManager chbm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                ClipData cdt = ClipData.newPlainText(null, getWebString(matchId, contestType));
                chbm.setPrimaryClip(cdt);
                ToastUtils.showToast("已复制到剪贴板");
            } catch (ActivityNotFoundException anfe) {
                ToastUtils.showToast("检查到您手机没有安装微信，请安装后使用该功能");
            } catch (Exception e) {
                LogUtil.e("ClipboardManager","复制到剪贴板出错了");
            }
            return;
        } else if (type == -1) {
            shareWXPyq(defaultMatchImage, title, contestType, matchId);
        }
    }

    /**
     * Maps the type to a front-end route on the host from HttpUtils and puts the id both in that
     * route's own parameter and in value2. For example, id 12 with COUPON gives mainUrl +
     * /hrcm-web/#/home/phone/coupon?code=12&value1=COUPON&value2=12. A null or unknown type
     * returns an empty string.
     */
    private String getWebString(String id, String type){
        String mainUrl = HttpUtils.getMainUrl();

        if ("POINTS".equals(type) || "GOODS".equals(type)) {
            return mainUrl + "/hrcm-web/#/home/phone/goodsInfo?goodsId="+id+"&value1=" + type + "&value2=" + id;
        }else if ("NEWS".equals(type) || "COMMUNITY".equals(type)) {
            return mainUrl + "/hrcm-web/#/home/phone/postInfo?postId="+id+"&value1="+type+"&value2="+id;
        }else if ("COUPON".equals(type)) {
            return mainUrl + "/hrcm-web/#/home/phone/coupon?code="+id+"&value1="+type+"&value2="+id;
        }else if ("MATCH".equals(type)) {
            return mainUrl + "/hrcm-web/#/home/phone/contest?contestId="+id+"&value1="+type+"&value2="+id;
        }

        return  "";
    }


    public void shareDouYin(String goodsImageUrl, String goodsId, String goodsTitle, String type) {

        String webString = getWebString(goodsId,type);

        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(context);
        ContactHtmlObject contactHtmlObject = new ContactHtmlObject();
        contactHtmlObject.setHtml(webString); // 分享链接
        contactHtmlObject.setTitle(goodsTitle); // 卡片标题
        // The title doubles as the description, so the fixed promo texts used for WeChat cards are
        // not sent on this channel.
        contactHtmlObject.setDiscription(goodsTitle); // 卡片描述
        contactHtmlObject.setThumbUrl(goodsImageUrl); // 卡片封面图

        ShareToContact.Request request = new ShareToContact.Request();
        request.htmlObject = contactHtmlObject;
        // An empty value under this user-scoped key means the permission notice has not been
        // confirmed yet.
        String dialogShown = MMKVUtils.getUserString("awq2lgkl8ay5ixw9");
        if (TextUtils.isEmpty(dialogShown)) {
            DialogUtils.showDefaultDialogCallBack(context, "请确保‘抖音app’已经获取到‘本地文件访问权限’，否则可能会分享失败", (clickId, result) -> {
                // A negative click id saves nothing and shares nothing, so the notice appears
                // again on the next share.
                if (clickId >= 0) {
                    //记录已提示过，之后直接分享
                    MMKVUtils.putUserString("awq2lgkl8ay5ixw9", "xxx");
                    // If the installed app cannot share to contacts, the request is dropped
                    // without any message, and the same holds in the else branch.
                    if (douyinOpenApi.isAppSupportShareToContacts()) {
                        douyinOpenApi.shareToContacts(request);
                    }
                }
            });
        } else {
            if (douyinOpenApi.isAppSupportShareToContacts()) {
                douyinOpenApi.shareToContacts(request);
            }
        }


    }

    // type=分享类型：GOODS 普通商品、POINTS 积分商品、NEWS 最新资讯、COMMUNITY 社区帖子、COUPON 优惠券、MATCH 赛事
    public void shareWeiXin(Bitmap thumbBmp, String id, String title, String type) {

        // Sends a webpage card to a chat. The link comes from getWebString, and the description is
        // picked by type and left unset for unknown types.
        LogUtil.d("shareWeiXin",id,type);
        String webString = getWebString(id,type);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webString;
        LogUtil.e("webString = "+webpage.webpageUrl);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        if ("GOODS".equals(type) || "POINTS".equals(type)) {
            msg.description = goodsDescription;
        } else if ("NEWS".equals(type) || "COMMUNITY".equals(type)) {
            msg.description = forumDescription;
        } else if ("COUPON".equals(type)) {
            msg.description = couponDescription;
        } else if ("MATCH".equals(type)) {
            msg.description = matchDescription;
        }


        // The thumbnail is scaled to a fixed 150x150 before PNG encoding. The source bitmap is
        // owned by Glide and is left for Glide to manage.
        Bitmap bitmap = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        // createScaledBitmap may return the source itself. In that case the inequality passes
        // false, so bmpToByteArray recycles only a freshly made copy.
        msg.thumbData = ShareUtils.bmpToByteArray(bitmap, bitmap != thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives "webpage" followed by the current millisecond count, so requests get distinct ids
        // unless two are built in the same millisecond.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到聊天界面

        MainApplication.wxApi.sendReq(req);

    }


    /**
     * 将bitmap压缩为PNG字节数组
     *
     * @param needRecycled 是否需要回收
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, final boolean needRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100. Encoding has to happen
        // before the recycle below, because a recycled bitmap cannot be compressed.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycled) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch cannot change the
            // returned bytes.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond count as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareLocalDouYin(String text) {

        // The package lookup lets a missing app produce a toast instead of having startActivity
        // throw.
        if (isAppInstalled(context, "com.ss.android.ugc.aweme")) {

            // An explicit component sends the text straight to that app's activity, with no
            // chooser.
            ComponentName componentName = new ComponentName("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.splash.SplashActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);

            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);

        } else {
            ToastUtils.showToast("请先安装抖音");
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which
            // becomes false. On newer Android, package visibility rules can also hide an installed
            // app from this lookup.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareText(String text) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); // MIME type for text

        // 添加需要分享的文本内容
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        // 创建分享选择器
        Intent chooserIntent = Intent.createChooser(shareIntent, "分享到");

        // 启动分享选择器
        context.startActivity(chooserIntent);
    }


    public void shareLocalWX(String text) {
        if (isAppInstalled(context, "com.tencent.mm")) {

            Intent intent = new Intent();
            // As in shareLocalDouYin, the explicit component skips the chooser and goes straight
            // to this activity.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(componentName);

            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(intent);

        } else {
            ToastUtils.showToast("请先安装微信");
        }
    }

    // 微信朋友圈
    public void shareWXPyq(String thumbImgUrl, String title, String type, String goodId) {

        // The fallback depends on the type. With an unknown type the URL stays null or empty,
        // Glide reports a load failure, and CustomTarget's default onLoadFailed does nothing, so
        // nothing is shared.
        if (thumbImgUrl == null || thumbImgUrl.isEmpty()) {
            if("GOODS".equals(type) || "POINTS".equals(type)|| "NEWS".equals(type)|| "COMMUNITY".equals(type)){
                thumbImgUrl = defaultImage;
            }else if ("COUPON".equals(type))
            {
                thumbImgUrl = defaultCouponImage;
            }else if ("MATCH".equals(type))
            {
                thumbImgUrl = defaultMatchImage;
            }
        }

        // No size override is set here. WXPYQSetParam receives the full bitmap and does its own
        // 150x150 scaling.
        Glide.with(context)
                .asBitmap()
                .load(thumbImgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // 这里是当图片加载完成后的回调方法
                        WXPYQSetParam(resource,title,type,goodId);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // 这里是当加载被清除时的回调方法
                    }
                });
    }

    // type=分享类型：GOODS 普通商品、POINTS 积分商品、NEWS 最新资讯、COMMUNITY 社区帖子、COUPON 优惠券、MATCH 赛事
    public void WXPYQSetParam(Bitmap thumbImg,String title,String type,String goodId){

        // The API is a static field on the application and may be null. Checking it first means no
        // message is built when it cannot be sent.
        IWXAPI iwxapi = MainApplication.wxApi;
        if (iwxapi == null) {
            ToastUtils.showToast("微信未初始化");
            return;
        }

        boolean installed = iwxapi.isWXAppInstalled();
        if (installed) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getWebString(goodId,type);

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            if ("GOODS".equals(type) || "POINTS".equals(type)) {
                msg.description = goodsDescription;
            } else if ("NEWS".equals(type) || "COMMUNITY".equals(type)) {
                msg.description = forumDescription;
            } else if ("COUPON".equals(type)) {
                msg.description = couponDescription;
            } else if ("MATCH".equals(type)) {
                msg.description = matchDescription;
            }

            // Same 150x150 scaling as in shareWeiXin. The incoming bitmap is owned by Glide and
            // is left for Glide to manage.
            Bitmap bitmap = Bitmap.createScaledBitmap(thumbImg, 150, 150, true);
            // The same inequality as in shareWeiXin means only a copy made by createScaledBitmap
            // gets recycled.
            msg.thumbData = ShareUtils.bmpToByteArray(bitmap, bitmap != thumbImg); // 设置缩略图

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 发送到朋友圈

            // This overwrites the id set by buildTransaction above, so the Moments request carries
            // this prefix plus the millisecond count.
            req.transaction = "webpage_moments_share_" + System.currentTimeMillis();

            MainApplication.wxApi.sendReq(req);
        } else {
            ToastUtils.showToast("请先安装微信");
        }
    }

}
