/*
 * Shows a web page full screen, in landscape, with the screen kept on. onCreate inflates the
 * layout, then applies the window and system-bar settings, then sets up the WebView. The page
 * depends on the "title" string extra in the launching intent: a missing or empty title, or one
 * without "3D", loads a page bundled in the app's assets, and any title containing "3D" loads a
 * page from an HTTP server.
 */
package com.wellatra;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewPointsActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.wellatra.mylaps.R.layout.activity_web_view_points);
        initSystemSet();
        initView();
    }

    private void initView() {
        // 获取WebView控件
        WebView webView = findViewById(com.wellatra.mylaps.R.id.webView);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String webUrl;
        // TextUtils.isEmpty covers a null extra before contains is called. For example, "3D Track"
        // picks the server page, while "Track" or no extra picks the asset page.
        if(TextUtils.isEmpty(title) || !title.contains("3D")) {
            webUrl = "file:///android_asset/mobile.html";
        } else {
            webUrl = "http://203.0.113.24:12000";
        }

        // 允许JavaScript执行
        webView.getSettings().setJavaScriptEnabled(true);
        // 加载页面
        webView.loadUrl(webUrl);
        // 在WebView加载完页面之后调用该方法
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // 拦截链接跳转，在当前WebView内加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回true，阻止默认的行为，这里可以做一些自定义的处理，比如检测URL地址
                view.loadUrl(url);
                // Loading the URL in this same view and returning true keeps link navigation
                // inside this WebView rather than handing it to another app.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 as the page loads.
                super.onProgressChanged(view, newProgress);
                // 打印加载进度
                Log.d("WebViewPointsActivity", "onProgressChanged: " + newProgress);
            }
        });
    }

    /**
     * Keeps the screen on, hides the navigation and status bars, locks the screen to landscape,
     * and sets the window's fullscreen flag.
     */
    private void initSystemSet(){
        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 隐藏系统导航栏
        hideSystemUI();
        // 强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 全屏模式，隐藏系统状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ActionBar actionBar = getActionBar();
        // getActionBar returns only the framework action bar, so hiding is skipped when the window
        // has none.
        if (actionBar != null){
            actionBar.hide();
        }

        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
        });
    }
}
