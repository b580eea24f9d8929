/*
 * Acts as the launch screen. It hides the system bars, then either schedules a jump to
 * NewMainActivity or, if the stored privacy-consent flag is not set, first shows a blocking
 * consent dialog. Agreeing stores the flag, calls initThirdSdk and launches after 10 ms;
 * disagreeing closes the activity. The launch runs on mHandler, forwards the query parameters
 * value1 and value2 from an ACTION_VIEW intent, and finishes this activity. onDestroy empties
 * mHandler so a pending launch cannot fire once the activity is gone.
 */
package com.wellatra.rccar.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.MainApplication;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.newversion.NewMainActivity;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.SPHelper;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.log.LogUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Runs the delayed launch on the thread that created the activity; its queue is emptied in
     * onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Drops any launch still waiting in the queue, so leaving the splash early does not start
        // the main screen afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_splash);
        hideSystemUI();
        initView2();

    }



    public void initView2() {

        // When consent was already given, the logo is shown and the launch waits 1000 ms;
        // otherwise nothing is scheduled until the dialog's agree button is pressed.
        boolean hasPrivacyPolicy = SPHelper.getInstance().getPrivacyPolicy();
        if (hasPrivacyPolicy) {
            startMainActivity(1000);
        } else {
            showDialogPrivacyPolicy();
        }
    }

    private void showDialogPrivacyPolicy() {
        Dialog dialogPrivacyPolicy = new Dialog(this, com.quaneza.viewutils.R.style.DialogTheme_dimamount);
        View contentView = View.inflate(this, R.layout.dialog_privacy_policy, null);
        dialogPrivacyPolicy.setContentView(contentView);
        // Neither an outside touch nor the back key closes the dialog, so the only exits are the
        // agree and disagree buttons.
        dialogPrivacyPolicy.setCanceledOnTouchOutside(false);
        dialogPrivacyPolicy.setCancelable(false);

        Window window = dialogPrivacyPolicy.getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is 80% of the screen, truncated to int: a 1080-pixel-wide screen gives 864. Height
        // follows the content.
        window.setLayout((int) (PublicUtils.getScreenWidth(this) * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPrivacyPolicy.show();

        dialogPrivacyPolicy.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dialogPrivacyPolicy.dismiss();
            // The flag is written before the SDK is started and the launch is scheduled, so the
            // next start takes the direct path in initView2.
            SPHelper.getInstance().setPrivacyPolicy(true);
            MainApplication.getApp().initThirdSdk();
            // The 10 ms delay is below the 100 ms threshold in startMainActivity, so the logo is
            // not loaded on this path.
            startMainActivity(10);
        });

        dialogPrivacyPolicy.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dialogPrivacyPolicy.dismiss();
            finish();
        });

        TextView tv_content = dialogPrivacyPolicy.findViewById(R.id.tv_content);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String content = getString(R.string.privacy_policy_content);
        stringBuilder.append(content);
        // These preset offsets are kept only when the content string is empty; any non-empty
        // content replaces them with the positions found by indexOf.
        int userAgreementStart = 47;
        int userAgreementEnd = 47 + 6;
        int dataAgreementStart = 54;
        int dataAgreementEnd = 54 + 6;
        if (!TextUtils.isEmpty(content)) {
            userAgreementStart = content.indexOf("《用户协议》");
            // The +6 is the length of each bracketed marker, six characters including both
            // brackets, so each span covers the whole marker.
            userAgreementEnd = userAgreementStart + 6;
            dataAgreementStart = content.indexOf("《隐私政策》");
            dataAgreementEnd = dataAgreementStart + 6;
        }

        // Each link gets two spans over the same range: a colour span, and a ClickableSpan that
        // opens InfoFragmentActivity with the matching title in the TITLE extra.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_link)), userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int finalUserAgreementStart = userAgreementStart;
        int finalUserAgreementEnd = userAgreementEnd;
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, InfoFragmentActivity.class);
                intent.putExtra("TITLE", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline and keeps the background transparent, so only
                // the colour span marks the link.
                ds.setUnderlineText(false);
                ds.bgColor = getResources().getColor(android.R.color.transparent);
            }
        }, finalUserAgreementStart, finalUserAgreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_link)), dataAgreementStart, dataAgreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int finalDataAgreement = dataAgreementStart;
        int finalDataAgreementEnd = dataAgreementEnd;
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, InfoFragmentActivity.class);
                intent.putExtra("TITLE", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.bgColor = getResources().getColor(android.R.color.transparent);
            }
        }, finalDataAgreement, finalDataAgreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(stringBuilder);
        //防止点击后背景高亮
        tv_content.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void startMainActivity(long delay) {
        // Only the slower already-consented path (1000 ms) loads the logo; the 10 ms launch after
        // agreeing skips it. Load errors are printed and do not stop the launch.
        if (delay > 100) {
            try {
                ImageView iv_logo = findViewById(R.id.iv_splash_logo);
                //加载启动页Logo
                Glide.with(this).load(R.drawable.logo_huaxiaonuo_2k).into(iv_logo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mHandler.postDelayed(() -> {
            try{
                Intent intent = new Intent(SplashActivity.this, NewMainActivity.class);
                // A deep link arrives as ACTION_VIEW with a data URI. For example, a URI ending in
                // ?value1=a&value2=b passes a and b as extras of the same names, and an absent
                // parameter is passed as null.
                Intent data = getIntent();
                if (null != data) {
                    String action = data.getAction();
                    Uri uri = data.getData();
                    if (Intent.ACTION_VIEW.equals(action) && null != uri) {
                        String value1 = uri.getQueryParameter("value1");//获取第一个参数
                        String value2 = uri.getQueryParameter("value2");//获取第二个参数
                        LogUtil.d("Splash","value1: "+value1);
                        LogUtil.d("Splash","value2: "+value2);
                        intent.putExtra("value1", value1);
                        intent.putExtra("value2", value2);
                    }
                }

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If building or starting the intent throws, SkipHelper is used to reach
                // NewMainActivity without the deep-link extras.
                SkipHelper.getInstance().skip(SplashActivity.this, NewMainActivity.class);
            } finally {
                // Runs on both the success and the failure path, so the splash is finished either
                // way.
                finish();
            }

        }, delay);
    }

    public void hideSystemUI() {
        //隐藏虚拟按键，并且全屏
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        View decorView = getWindow().getDecorView();
        // This first call only hides the navigation bar. The listener then reapplies the full
        // immersive-sticky, layout-stable, full-screen set on every later visibility change, such
        // as when a swipe brings the bars back.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(visibility ->
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }
}
