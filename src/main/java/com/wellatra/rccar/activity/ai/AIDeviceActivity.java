/*
 * Opens the AI device screen: after the base setup it makes the status bar translucent with no
 * offset view, puts it in dark mode and inflates activity_aidevice.
 */
package com.wellatra.rccar.activity.ai;

import android.os.Bundle;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.jaeger.library.StatusBarUtil;

public class AIDeviceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_aidevice);
    }
}
