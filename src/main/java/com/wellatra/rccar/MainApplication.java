package com.wellatra.rccar;

import android.app.Application;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.wellatra.threesdk.PushHelper;
import com.wellatra.utils.SPHelper;
import com.wellatra.utils.http.HttpUtils;

/**
 * The application: opens the MMKV store and the HTTP configuration (with the saved token) before
 * any screen, and starts the third-party SDKs once the privacy policy has been accepted, at the
 * first acceptance (SplashActivity) or at every later start.
 */
public class MainApplication extends Application {

    /** WeChat app id; the same id is used by login, pay and share. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static MainApplication app;

    static {
        // every list's pull header and load-more footer (no layout sets one)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static IWXAPI wxApi;
    /** What the last WeChat request was for; read by WXEntryActivity. */
    public static int wxState;

    public static MainApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        MMKV.initialize(this);
        HttpUtils.init();
        if (SPHelper.getInstance().getPrivacyPolicy()) {
            initThirdSdk();
        }
    }

    public void initThirdSdk() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DY_CLIENT_KEY"));
        PushHelper.getInstance().initPush();
    }
}
