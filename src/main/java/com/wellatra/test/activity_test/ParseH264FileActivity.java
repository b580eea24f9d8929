/*
 * Full-screen landscape control screen built with view binding. It hides the system bars, keeps
 * the screen on and sets up two joystick ControlViews. A settings button opens a ShowSideWindow,
 * and a quality button toggles a DefinitionWindows list of four options. onCreate must inflate and
 * set the binding before initView reads views from it. Setting changes and quality choices are
 * only logged here.
 */
package com.wellatra.test.activity_test;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quaneza.viewutils.DefinitionWindows;
import com.quaneza.viewutils.bean.ItemBean;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.databinding.ActivityParseH264FileBinding;
import com.wellatra.rccar.view.ControlView;
import com.wellatra.rccar.view.ShowSideWindow;
import com.wellatra.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ParseH264FileActivity extends BaseActivity {
    private ActivityParseH264FileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParseH264FileBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // 隐藏系统栏
        hideSystemUI();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Each setFlags call passes the same value as flag and mask, so it turns on its own flag
        // without clearing any others.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
    }



    @Override
    public void initView() {
        super.initView();
        ControlView controlViewLeft = binding.controlViewLeft;
        ControlView controlViewRight = binding.controlViewRight;

        // The left stick is put in vertical mode and the right one in horizontal mode; each move
        // listener is passed with the value 1000L as its second argument.
        controlViewLeft.setControl_mode(ControlView.vertical_mode);
        controlViewRight.setControl_mode(ControlView.horizontal_mode);
        controlViewLeft.setOnJoystickMoveListener((angle, power, direction) -> {
                }, 1000L);
        controlViewRight.setOnJoystickMoveListener((angle, power, direction) -> {
                }, 1000L);

        binding.imgSetting.setOnClickListener(v -> {
            // A new side window is built on each tap; confirmBack logs the type and progress it
            // receives.
            ShowSideWindow showSideWindow = new ShowSideWindow(this, new ShowSideWindow.PopupCallback() {
                @Override
                public void confirmBack(int type, int progress) {
                    LogUtil.d(type, "progress", progress);
                }

                @Override
                public void fun38Back(int type, int index, int progress) {

                }
            });
            showSideWindow.show();

        });

        // Builds four ItemBeans from the labels auto, smooth, standard and high definition, by
        // index; only index 1, the smooth option, starts selected. The loop bound of 4 must match
        // the array length.
        String[] mstr = {"自动", "流畅", "标清", "高清"};
        List<ItemBean> dwItems = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ItemBean bean = new ItemBean();
            bean.setTxtName(mstr[i]);
            if (i == 1) {
                bean.setSelected(true);
            }
            dwItems.add(bean);
        }

        DefinitionWindows definitionWindows = new DefinitionWindows(this, dwItems);
        // A tap while the window is showing closes it. Otherwise the window is shown with
        // layoutControl and imgDw2, and a listener is added each time that logs the chosen label
        // and closes the window.
        binding.imgDw2.setOnClickListener(v -> {
            if (definitionWindows.isShowing()) {
                definitionWindows.dismiss();
                return;
            }
            definitionWindows.showWindows(binding.layoutControl, binding.imgDw2);
            definitionWindows.addListener((pos, itemBean) -> {
                LogUtil.d(((ItemBean) itemBean).getTxtName());
                definitionWindows.dismiss();
            });
        });
    }

    /**
     * Hides the status and navigation bars using the legacy systemUiVisibility flags, which the
     * system clears again when the user touches the screen; the listener below logs each change.
     */
    public void hideSystemUI() {
        // 获取 Window 的 DecorView
        View decorView = getWindow().getDecorView();

        // 设置系统 UI 可见性标志
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
        );

        // 如果不需要 ActionBar，则可以隐藏它
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // 监听系统窗口的可见性
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // 注意，这里是“==0”说明系统栏显示出来啦。
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        LogUtil.d("visibility");
                    } else {
                        LogUtil.d("gone");
                    }
                });
    }

    /** 显示状态栏、导航栏*/
    public  void showSystemUI(Activity context) {
        // 获取 Window 的 DecorView
        Window window = context.getWindow();
        // Works on whichever activity is passed in; SYSTEM_UI_FLAG_VISIBLE is 0, so it clears
        // every flag set by hideSystemUI.
        View decorView = window.getDecorView();

        // 设置系统 UI 可见性标志，显示状态栏和导航栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 显示 ActionBar
        ActionBar actionBar = context.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
