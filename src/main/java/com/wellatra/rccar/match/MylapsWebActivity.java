/*
 * Opens the URL from the "url" extra in a WebView with JavaScript and DOM storage turned on, or a
 * fixed default address when the extra is missing.
 */
package com.wellatra.rccar.match;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

public class MylapsWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_mylaps_web);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setHeader("Mylaps Web");

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // getStringExtra returns null when the extra is absent. That case falls back to the
        // default.
        if (url == null) {
            url = "https://speedhive.mylaps.com/";
        }
        LogUtil.d("MylapsWebActivity，url = " + url);
        WebView webview = findViewById(R.id.webview);
        // Without DOM storage, pages that rely on localStorage do not work in a WebView.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.loadUrl(url);
    }
}
