/*
 * Builds a settings dialog that slides in from the right for the RC car, made of thirteen pages in
 * a pager that cannot be swiped, with each page wired in its own method against the shared config
 * held by AppUserConst. User edits are written into that config. Changes the vehicle needs at once
 * go out through the PopupCallback given to the constructor, and others go out as EventBus
 * messages, MMKV writes or HTTP requests. Each forward jump pushes the current page index onto
 * pageRouter, and the back icon pops it, closing the dialog when the stack is empty; the pager's
 * item-change hook resizes the window from winWidth. Whenever the dialog is dismissed, the whole
 * config is serialized to MMKV. Two extra PopupCallback fields keep the main page and the
 * calibration page showing the same median values.
 */
package com.wellatra.rccar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaneza.viewutils.ControlSeekbarView;
import com.quaneza.viewutils.R;
import com.quaneza.viewutils.bean.CHNName;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.quaneza.viewutils.noscrollviewpager.PageRouter;
import com.quaneza.viewutils.noscrollviewpager.ViewPagerAdapter;
import com.quaneza.viewutils.page.OnItemClickListener;
import com.quaneza.viewutils.page.adapter.PageChnCaliAdapter;
import com.quaneza.viewutils.page.adapter.PageChnNameAdapter;
import com.quaneza.viewutils.page.adapter.PageChnPandNAdapter;
import com.quaneza.viewutils.page.adapter.PageChnTripAdapter;
import com.quaneza.viewutils.page.adapter.PageGreatSettingAdapter;
import com.quaneza.viewutils.page.adapter.PageSwitchCustomAdapter;
import com.quaneza.viewutils.seekbar.RangeSeekBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.bean.ConfigMould;
import com.wellatra.rccar.bean.UserConfig;
import com.wellatra.rccar.inface.SeekBarCallback;
import com.wellatra.rccar.view.contrlview.BaseCtrlView;
import com.wellatra.rccar.view.contrlview.DialogNotificationView;
import com.wellatra.utils.ChartUtils;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.LongClickTimer;
import com.wellatra.utils.MMKVUtils;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.control.RCControlUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowSideWindow {
    private View view;
    Context context;
    private Dialog dialog;
    /**
     * Back stack of page indexes. Every forward navigation appends the page being left, the back
     * icon restores and removes the last entry, and a cancel clears it.
     */
    List<Integer> pageRouter = new ArrayList<>();
    private TextView textTitle;
    private TextView textDes;
    private NoScrollViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Dialog widths in dp, one per pager page, in the order pages are added in initViewPager.
     * setWindowsWidth indexes this array by page, so adding, removing or reordering a page means
     * editing this array as well. Example: the collect page at index 11 opens 200 dp wide, and the
     * main page at index 0 opens 240 dp wide.
     */
    private final int[] winWidth = {240, 180, 300, 300, 228, 228, 228, 200, 200, 200, 200, 200, 240};
    /**
     * Working values of the two curve pages. The +/-, long-press and reset controls change only
     * these fields, and nothing reaches config until that page's save button is pressed.
     */
    private int dirCurve = 0;
    private int accCurve = 0;
    /**
     * Replaced by the stored value when the angle page is built.
     */
    private int steeringHz = 100;
    /**
     * Receiver for changes the vehicle needs at once. It is called from listeners, and also once
     * during construction when the stored cruise flag is on, so it has to be non-null before the
     * constructor runs its page setup.
     */
    PopupCallback popupCallback;
    /**
     * Working value of the collect page, shared by its presets, its +/- buttons, its long-press
     * timer and its text field.
     */
    private int collect_ctrl = 0;

    /**
     * On the constructor's callback, confirmBack is called in this class with types 0, 1, 2, 9, 10
     * and 0xff01. fun38Back is called with type 33, a channel row position and a third value.
     */
    public interface PopupCallback {
        void confirmBack(int type, int progress);

        void fun38Back(int type, int index, int progress);
    }

    /**
     * Builds the whole dialog eagerly. It inflates the container, builds every page through
     * initViewPager, then installs the close, back and immersive-mode listeners; show() only
     * resizes and displays the dialog.
     */
    public ShowSideWindow(Context cont, PopupCallback popupCallback) {
        this.context = cont;
        this.popupCallback = popupCallback;
        dialog = new Dialog(context, R.style.DialogTheme_dimamount);
        view = View.inflate(context, com.wellatra.rccar.R.layout.layout_popup_window, null);
        dialog.setContentView(view);
        textTitle = dialog.findViewById(com.wellatra.rccar.R.id.control_setting_title);
        textTitle.setText(context.getString(R.string.view_btn_vehiclesetting_cn));
        textDes = dialog.findViewById(com.wellatra.rccar.R.id.control_setting_des);
        textDes.setText(context.getString(R.string.view_btn_vehiclesetting_en));

        Window window = dialog.getWindow();
        // Anchors the window to the right edge with a slide animation, and starts it at the main
        // page's width and full screen height.
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.main_menu_animStyle_right);
        window.setLayout(PublicUtils.dip2px(cont, winWidth[0]), + ViewGroup.LayoutParams.MATCH_PARENT);
        initViewPager();

        // Stores the whole config, serialized with Gson, under the key user_config.
        dialog.setOnCancelListener(di -> {
            MMKVUtils.putUserString("user_config",GsonUtil.toJson(AppUserConst.getInstance().config));
        });
        // Dialog also calls the dismiss listener after a cancel, so this save runs in every
        // closing path.
        dialog.setOnDismissListener(di -> {
            MMKVUtils.putUserString("user_config", GsonUtil.toJson(AppUserConst.getInstance().config));
        });

        // Back pops one level. With no recorded history it closes the dialog; otherwise it shows
        // the last recorded page with its title and description and removes that entry. Example:
        // going main, then advanced settings, then a curve page gives the stack [0, 1]. The first
        // back shows page 1, the second shows page 0, and the third dismisses.
        view.findViewById(com.wellatra.rccar.R.id.back_icon).setOnClickListener(v -> {
            if ((viewPager == null) || (pagerAdapter == null) || (pageRouter.isEmpty())) {
                dialog.dismiss();
                return;
            }
            int position = pageRouter.get(pageRouter.size() - 1);
            viewPager.setCurrentItem(position);
            textTitle.setText(pagerAdapter.getPageTitle(position));
            textDes.setText(pagerAdapter.getPageDes(position));
            pageRouter.remove(pageRouter.size() - 1);
        });
        // Hides the navigation bar on first display. The listener below puts the full immersive
        // flag set back each time the system reports a visibility change.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Re-apply immersive full screen whenever the system bars come back
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        });
        // Registering this cancel listener replaces the one set above. On cancel, this resets the
        // pager to the main page, empties the back stack and restores the default titles, while
        // the config save comes from the dismiss listener. A plain dismiss keeps the current page
        // and stack for the next show.
        dialog.setOnCancelListener(dialog1 -> {
            viewPager.setCurrentItem(0);
            pageRouter.clear();
            textTitle.setText(context.getString(R.string.view_btn_vehiclesetting_cn));
            textDes.setText(context.getString(R.string.view_btn_vehiclesetting_en));
        });

        // A long press on the title row opens the best-setting dialog, whose selection callback
        // posts MessageEvent 37 with an empty payload. Returning true consumes the long press, so
        // no normal click follows it.
        view.findViewById(com.wellatra.rccar.R.id.lin_setting_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.bestSettingUpdate(context,
                        (position, obj) -> EventBus.getDefault().post(new MessageEvent(37, "")));
                return true;
            }
        });
    }

    /**
     * Resizes before showing because, after a plain dismiss, the dialog reopens on whatever page
     * it was left.
     */
    public void show() {
        if (dialog != null) {
            setWindowsWidth(viewPager.getCurrentItem());
            dialog.show();
        }
    }

    /**
     * Converts the page's dp width to pixels and applies it at full height. An index past the
     * array's 13 entries throws, so the array length must keep pace with the page count.
     */
    private void setWindowsWidth(int index) {
        int width = winWidth[index];
        width = PublicUtils.dip2px(context, width);
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Builds each page's view with its PageRouter title and description, then wires the pages. The
     * order of the list fixes every page index used elsewhere: winWidth, the back stack and the
     * hard-coded 11 in pageToCollect.
     */
    private void initViewPager() {
        viewPager = dialog.findViewById(com.wellatra.rccar.R.id.view_pager_ssw);

        List<PageRouter> listR = new ArrayList<>();
        View view1 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_main_setting, null);
        listR.add(new PageRouter(context.getString(R.string.cs_page_title_wt_cn),
                view1, context.getString(R.string.cs_page_title_wt_en)));

        View view10 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_great_setting, null);
        listR.add(new PageRouter(context.getString(R.string.cs_great_setting),
                view10, context.getString(R.string.cs_great_setting_en)));

        View view2 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_acc_dir_cali, null);
        listR.add(new PageRouter(context.getString(R.string.cs_acc_dir_cali),
                view2, context.getString(R.string.cs_acc_dir_cali_en)));

        View view3 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_cali, null);
        listR.add(new PageRouter(context.getString(R.string.cs_chn38_cali),
                view3, context.getString(R.string.cs_chn38_cali_en)));

        View view4 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_chn_trip, null);
        listR.add(new PageRouter(context.getString(R.string.cs_chn38_trip),
                view4, context.getString(R.string.cs_chn38_trip_en)));

        View view5 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_curve, null);
        listR.add(new PageRouter(context.getString(R.string.cs_dir_curve),
                view5, context.getString(R.string.cs_dir_curve_en)));

        // This page inflates the same layout as the direction curve page. Lookups are scoped to
        // each page's own root view, so the identical ids do not clash.
        View view6 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_curve, null);
        listR.add(new PageRouter(context.getString(R.string.cs_acc_curve),
                view6, context.getString(R.string.cs_acc_curve_en)));

        View view7 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_switch_custom, null);
        listR.add(new PageRouter(context.getString(R.string.cs_chn_pandn),
                view7, context.getString(R.string.cs_chn_pandn_en)));

        // Second use of the switch-custom layout, this time for the channel switch-type page.
        View view8 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_switch_custom, null);
        listR.add(new PageRouter(context.getString(R.string.cs_chn38_switch_custom),
                view8, context.getString(R.string.cs_chn38_switch_custom_en)));

        View view9 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_angle_hz, null);
        listR.add(new PageRouter(context.getString(R.string.cs_steering_angle_hz),
                view9, context.getString(R.string.cs_steering_angle_hz_en)));

        View view14 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_chn_name_custom, null);
        listR.add(new PageRouter(context.getString(R.string.cs_chn38_name_custom),
                view14, context.getString(R.string.cs_chn38_name_custom_en)));

        View view15 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_ctrl_collect, null);
        listR.add(new PageRouter(context.getString(R.string.cs_chn38_ctrl_collect),
                view15, context.getString(R.string.cs_chn38_ctrl_collect_en)));

        View view16 = View.inflate(context, com.wellatra.rccar.R.layout.layout_page_ctrl_save, null);
        listR.add(new PageRouter(context.getString(R.string.cs_ctrl_save),
                view16, context.getString(R.string.cs_ctrl_save_en)));

        // Wiring order matters. pageSetWt creates popupPageWT, which the calibration page's save
        // buttons call, and pageViewADC creates popupPageDC, which the main page's bars call. Both
        // are reached only from user actions, after every page exists.
        pageSetWt(view1);
        pageSetGreatSetting(view10);
        pageViewADC(view2);
        pageViewCail(view3);
        pageViewChnTrip(view4);
        pageViewDirCurve(view5);
        pageViewAccCurve(view6);
        pageViewChnPandn(view7);
        pageViewSwitchCustom(view8);
        pageViewAngleHZ(view9);
        pageViewChnNameCustom(view14);
        pageViewCtrlCollect(view15);
        pageViewCtrlSave(view16);

        // The pager is locked against swiping and jumps without animation, so pages change only
        // through code. Its item-change hook resizes the window for the new page.
        pagerAdapter = new ViewPagerAdapter(listR);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        viewPager.setSmoothScroll(false);
        viewPager.setItemChange(item -> setWindowsWidth(item));
    }

    /**
     * Main page: direction and acceleration median bars, app versus remote control mode, cruise
     * on/off and cruise value, and the entry to the advanced settings list.
     */
    private void pageSetWt(View view1) {
        ControlSeekbarView seekbar_dir = view1.findViewById(com.wellatra.rccar.R.id.cs_dir_cali);
        // Types 2 and 10 match the command types that the calibration page stores for the
        // direction and acceleration medians.
        seekBarCaliMain(seekbar_dir, 2);

        ControlSeekbarView seekbar_acc = view1.findViewById(com.wellatra.rccar.R.id.cs_acc_cali);
        seekBarCaliMain(seekbar_acc, 10);

        View app_rcmode = view1.findViewById(com.wellatra.rccar.R.id.app_rcmode);
        View rc_rcmode = view1.findViewById(com.wellatra.rccar.R.id.rc_rcmode);
        // The two mode views act as a radio pair, with exactly one selected to mirror the stored
        // flag.
        boolean rcmode_app = AppUserConst.getInstance().config.isRcmode_app();
        app_rcmode.setSelected(rcmode_app);
        rc_rcmode.setSelected(!rcmode_app);

        // Choosing a mode updates the config flag and sends the mode to RCControlUtils
        // immediately, with no save step.
        app_rcmode.setOnClickListener(v -> {
            app_rcmode.setSelected(true);
            rc_rcmode.setSelected(false);
            AppUserConst.getInstance().config.setRcmode_app(true);
            RCControlUtils.getInstance().setCMD_Ctrl_Mode(true);
        });
        rc_rcmode.setOnClickListener(v -> {
            rc_rcmode.setSelected(true);
            app_rcmode.setSelected(false);
            AppUserConst.getInstance().config.setRcmode_app(false);
            RCControlUtils.getInstance().setCMD_Ctrl_Mode(false);
        });

        Switch switchBtn = view1.findViewById(com.wellatra.rccar.R.id.switchBtn);
        TextView switch_tips = view1.findViewById(com.wellatra.rccar.R.id.switch_tips);
        // The listener is attached before the setChecked call below. When the stored cruise flag
        // is true, that call fires the listener once during construction and sends the cruise
        // callback. When the flag is false, the state does not change, and the tip keeps its
        // layout text.
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d(isChecked);
            AppUserConst.getInstance().isOpenCruise = isChecked;
            // On/off goes out as type 0xff01 with the fixed value 0xFFFF00FF, while the value bar
            // below uses the same type with its 0 to 100 progress.
            popupCallback.confirmBack(0xff01,0xFFFF00FF);
            switch_tips.setText(isChecked ? "启用" : "关闭");
        });
        switchBtn.setChecked(AppUserConst.getInstance().isOpenCruise);
        ControlSeekbarView cs_cruise_control = view1.findViewById(com.wellatra.rccar.R.id.cs_cruise_control);
        // The callback runs only when the user lets go of the bar or taps +/-, so loading the
        // stored value with setProgress sends nothing.
        SeekBar seekBar = setSeekBar(cs_cruise_control, 0, 100, progress -> {
            LogUtil.d(progress);
            AppUserConst.getInstance().config.setCruiseValue(progress);
            popupCallback.confirmBack(0xff01,progress);
        });
        seekBar.setProgress(AppUserConst.getInstance().config.getCruiseValue());

        TextView great_setting = view1.findViewById(com.wellatra.rccar.R.id.great_setting);
        // Pushes the current page onto the back stack, then opens the advanced settings page,
        // whose index is looked up by its title. With one page or none, it does nothing.
        great_setting.setOnClickListener(v -> {
            if ((viewPager == null) || (viewPager.getAdapter() == null)
                    || (viewPager.getAdapter().getCount() <= 1)) return;
            updatePageRouter(viewPager.getCurrentItem());
            String pageTitle = context.getString(R.string.cs_great_setting);
            int index = getPosition(pageTitle);
            textTitle.setText(pageTitle);
            textDes.setText(context.getString(R.string.cs_great_setting_en));
            viewPager.setCurrentItem(index);
        });

        // Lets the calibration page push a saved median back into the main page's bars: type 0
        // refreshes direction, and any other type refreshes acceleration. The progress argument
        // does not set the bar; the value is re-read from config, which the caller has just
        // updated.
        popupPageWT = new PopupCallback() {
            @Override
            public void confirmBack(int type, int progress) {
                if (type == 0) {
                    int value1 = AppUserConst.getInstance().config.getDIR_Cali().getCmdValue1();
                    LogUtil.d("progress: " + progress, "value1: " + value1);
                    seekbar_dir.getCsSeekbar().setProgress(value1);
                } else {
                    seekbar_acc.getCsSeekbar().setProgress(AppUserConst.getInstance().config.getACC_Cali().getCmdValue1());
                }
            }

            @Override
            public void fun38Back(int type, int index, int progress) {

            }
        };
    }

    /**
     * Advanced settings list. Each entry's text is used as a page title, and a click jumps to the
     * page whose title equals it.
     */
    private void pageSetGreatSetting(View view10) {
        RecyclerView recyclerView = view10.findViewById(com.wellatra.rccar.R.id.great_setting_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<String> stringlist = Arrays.asList(context.getResources().getStringArray(R.array.great_setting));
        PageGreatSettingAdapter adapter = new PageGreatSettingAdapter(stringlist, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, obj) -> {
            if ((viewPager == null)) return;
            updatePageRouter(viewPager.getCurrentItem());
            // getPosition returns 0 when no title matches. An entry whose text differs from every
            // page title therefore lands on the main page, and still adds a back-stack entry.
            int index = getPosition((String) obj);
            LogUtil.d(position, obj, index);
            textTitle.setText((String) obj);
            textDes.setText(pagerAdapter.getPageDes(index));
            viewPager.setCurrentItem(index);
        });
    }

    /**
     * Calibration page with median and trip bars for direction and acceleration. Each bar takes
     * effect only when its own save button is pressed.
     */
    private void pageViewADC(View view2) {
        ControlSeekbarView csv_dir_median = view2.findViewById(com.wellatra.rccar.R.id.csv_dir_median);
        ControlSeekbarView csv_dir_left = view2.findViewById(com.wellatra.rccar.R.id.csv_dir_left);
        ControlSeekbarView csv_dir_right = view2.findViewById(com.wellatra.rccar.R.id.csv_dir_right);
        // Median bars run from -100 to 100, and the callback only mirrors the value into the
        // right-hand label.
        SeekBar sb_median = setSeekBar(csv_dir_median, -100, 100, progress -> {
            csv_dir_median.getCsTipsRight().setText(progress + "");
        });
        // Saves a fresh direction calibration record (command type 2, channel 1) into config and
        // sends it. It then has the main page reread the record, so both pages show the same
        // median.
        csv_dir_median.getCsSave().setOnClickListener(v -> {
            ConfigMould configMould = new ConfigMould();
            configMould.setCmdType(2);
            configMould.setCmdChn(1);
            configMould.setCmdValue1(sb_median.getProgress());
            AppUserConst.getInstance().config.setDIR_Cali(configMould);
            popupCallback.confirmBack(2, sb_median.getProgress());
            popupPageWT.confirmBack(0, sb_median.getProgress());
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });

        // Left / right trip values are sent offset by 10000 / 20000
        ConfigMould dir_trip = new ConfigMould();
        // One trip record per axis is shared by the left and right save buttons. Each save first
        // copies the opposite bound from config, so saving one side keeps the other side's stored
        // value.
        dir_trip.setCmdType(1);
        dir_trip.setCmdChn(1);
        SeekBar sb_dir_left = setSeekBar(csv_dir_left, 0, 100, progress -> {
            csv_dir_left.getCsTipsRight().setText(progress + "");
        });
        csv_dir_left.getCsSave().setOnClickListener(v -> {
            ConfigMould dirStored = AppUserConst.getInstance().config.getDIR_Trip();
            if (dirStored != null) dir_trip.setMaxValue(dirStored.getMaxValue());
            dir_trip.setMinValue(sb_dir_left.getProgress());
            AppUserConst.getInstance().config.setDIR_Trip(dir_trip);
            // Example: a left trip of 35 goes out as 10035, and a right trip of 80 goes out as
            // 20080, both with type 1.
            popupCallback.confirmBack(1,
                    sb_dir_left.getProgress() + 10000);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
        SeekBar sb_dir_right = setSeekBar(csv_dir_right, 0, 100, progress -> {
            csv_dir_right.getCsTipsRight().setText(progress + "");
        });
        csv_dir_right.getCsSave().setOnClickListener(v -> {
            ConfigMould dirStored = AppUserConst.getInstance().config.getDIR_Trip();
            if (dirStored != null) dir_trip.setMinValue(dirStored.getMinValue());
            dir_trip.setMaxValue(sb_dir_right.getProgress());
            AppUserConst.getInstance().config.setDIR_Trip(dir_trip);
            popupCallback.confirmBack(1,
                    sb_dir_right.getProgress() + 20000);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
        // Loads the stored bounds into the trip bars. These reads require config to already hold a
        // direction trip record and an acceleration trip record.
        sb_dir_left.setProgress(AppUserConst.getInstance().config.getDIR_Trip().getMinValue());
        sb_dir_right.setProgress(AppUserConst.getInstance().config.getDIR_Trip().getMaxValue());

        ControlSeekbarView csv_acc_median = view2.findViewById(com.wellatra.rccar.R.id.csv_acc_median);
        ControlSeekbarView csv_acc_left = view2.findViewById(com.wellatra.rccar.R.id.csv_acc_left);
        ControlSeekbarView csv_acc_right = view2.findViewById(com.wellatra.rccar.R.id.csv_acc_right);
        SeekBar sb_accMedian = setSeekBar(csv_acc_median, -100, 100, progress -> {
            csv_acc_median.getCsTipsRight().setText(progress + "");
        });
        // Acceleration counterpart of the direction median save: it stores command type 10 on
        // channel 2, then refreshes the main page's acceleration bar through type 1.
        csv_acc_median.getCsSave().setOnClickListener(v -> {
            ConfigMould acc_cali = new ConfigMould();
            acc_cali.setCmdType(10);
            acc_cali.setCmdChn(2);
            acc_cali.setCmdValue1(sb_accMedian.getProgress());
            AppUserConst.getInstance().config.setACC_Cali(acc_cali);
            popupCallback.confirmBack(10, sb_accMedian.getProgress());
            popupPageWT.confirmBack(1, sb_accMedian.getProgress());
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
        // Acceleration trip saves use type 9 and the same 10000 and 20000 offsets as direction.
        ConfigMould acc_trip = new ConfigMould();
        acc_trip.setCmdType(9);
        acc_trip.setCmdChn(2);
        SeekBar sb_acc_left = setSeekBar(csv_acc_left, 0, 100, progress -> {
            csv_acc_left.getCsTipsRight().setText(progress + "");
        });
        csv_acc_left.getCsSave().setOnClickListener(v -> {
            ConfigMould accStored = AppUserConst.getInstance().config.getACC_Trip();
            if (accStored != null) acc_trip.setMaxValue(accStored.getMaxValue());
            acc_trip.setMinValue(sb_acc_left.getProgress());
            AppUserConst.getInstance().config.setACC_Trip(acc_trip);
            popupCallback.confirmBack(9,
                    sb_acc_left.getProgress() + 10000);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
        SeekBar sb_acc_right = setSeekBar(csv_acc_right, 0, 100, progress -> {
            csv_acc_right.getCsTipsRight().setText(progress + "");
        });
        csv_acc_right.getCsSave().setOnClickListener(v -> {
            ConfigMould accStored = AppUserConst.getInstance().config.getACC_Trip();
            if (accStored != null) acc_trip.setMinValue(accStored.getMinValue());
            acc_trip.setMaxValue(sb_acc_right.getProgress());
            AppUserConst.getInstance().config.setACC_Trip(acc_trip);
            popupCallback.confirmBack(9,
                    sb_acc_right.getProgress() + 20000);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
        sb_acc_left.setProgress(AppUserConst.getInstance().config.getACC_Trip().getMinValue());
        sb_acc_right.setProgress(AppUserConst.getInstance().config.getACC_Trip().getMaxValue());

        // Reverse link for the main page. Type 0 copies the stored direction median into this
        // page's bar, and any other type copies the acceleration median. setProgress here does not
        // reach the bar's callback, so nothing is sent back.
        popupPageDC = new PopupCallback() {
            @Override
            public void confirmBack(int type, int progress) {
                UserConfig config = AppUserConst.getInstance().config;
                if (type == 0) {
                    sb_median.setProgress(config.getDIR_Cali().getCmdValue1());
                } else {
                    sb_accMedian.setProgress(config.getACC_Cali().getCmdValue1());
                }
            }

            @Override
            public void fun38Back(int type, int index, int progress) {

            }
        };

        // Re-applies the left trip and median positions with fallbacks: 100 for a missing trip
        // record, 0 for a missing calibration record, and all four defaults when config itself is
        // null. The right trip bars are not touched here.
        UserConfig config = AppUserConst.getInstance().config;
        if (config != null) {
            ConfigMould dir = config.getDIR_Trip();
            if (dir != null) {
                sb_dir_left.setProgress(dir.getMinValue());
            } else {
                sb_dir_left.setProgress(100);
            }
            ConfigMould acc = config.getACC_Trip();
            if (acc != null) {
                sb_acc_left.setProgress(acc.getMinValue());
            } else {
                sb_acc_left.setProgress(100);
            }

            ConfigMould dira = config.getDIR_Cali();
            if (dira != null) {
                sb_median.setProgress(dira.getCmdValue1());
            } else {
                sb_median.setProgress(0);
            }
            ConfigMould acca = config.getACC_Cali();
            if (acca != null) {
                sb_accMedian.setProgress(acca.getCmdValue1());
            } else {
                sb_accMedian.setProgress(0);
            }
        } else {
            sb_dir_left.setProgress(100);
            sb_acc_left.setProgress(100);
            sb_median.setProgress(0);
            sb_accMedian.setProgress(0);
        }
    }

    /**
     * Per-channel calibration list for the extra channels returned by check38CHNList. The adapter
     * reports a row position and the new Integer value.
     */
    private void pageViewCail(View view3) {
        RecyclerView recyclerView = view3.findViewById(com.wellatra.rccar.R.id.cali_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<ConfigCHN38> mlist = check38CHNList();
        PageChnCaliAdapter adapter = new PageChnCaliAdapter(mlist, context);
        recyclerView.setAdapter(adapter);
        // Writes the value into both the row list and the config list, then redraws every row. It
        // then sends fun38Back with type 33, the row position and the fixed value 4; the trip page
        // sends 5 with the same type.
        adapter.setOnItemClickListener((position, obj) -> {
            ConfigCHN38 configCHN38 = mlist.get(position);
            Integer progress = (Integer) obj;
            configCHN38.setCmdValue1(progress);
            adapter.notifyDataSetChanged();
            AppUserConst.getInstance().config.getChn38().get(position).setCmdValue1(progress);
            popupCallback.fun38Back(33, position, 4);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
    }

    /**
     * Per-channel trip list. A row change stores the adapter's value as that channel's maximum,
     * then sends fun38Back with type 33, the position and 5.
     */
    private void pageViewChnTrip(View view4) {
        RecyclerView recyclerView = view4.findViewById(com.wellatra.rccar.R.id.chn_trip_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<ConfigCHN38> configCHN38List = check38CHNList();
        PageChnTripAdapter adapter = new PageChnTripAdapter(configCHN38List, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, obj) -> {
            int switchType = (int) obj;
            AppUserConst.getInstance().config.getChn38().get(position).setMaxValue(switchType);
            popupCallback.fun38Back(33, position, 5);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });

        // Reset is left to the adapter; nothing is written to config or sent from here.
        view4.findViewById(com.wellatra.rccar.R.id.layout_cs_reset).setOnClickListener(v -> adapter.resetData());
    }

    /**
     * Direction curve editor. The value ranges from -100 to 100, the chart is redrawn on every
     * change, and only the save button writes config.
     */
    private void pageViewDirCurve(View view5) {
        LineChart chart = view5.findViewById(com.wellatra.rccar.R.id.chart_curve);
        TextView layout_cs_right_tips = view5.findViewById(com.wellatra.rccar.R.id.layout_cs_right_tips);
        TextView layout_cs_save = view5.findViewById(com.wellatra.rccar.R.id.layout_cs_save);
        ImageView layout_cs_reduce = view5.findViewById(com.wellatra.rccar.R.id.layout_cs_reduce);
        ImageView layout_cs_add = view5.findViewById(com.wellatra.rccar.R.id.layout_cs_add);

        ChartUtils.getInstance().initChart(chart);
        dirCurve = AppUserConst.getInstance().config.getDirCurve();
        layout_cs_right_tips.setText(String.valueOf(dirCurve));
        ChartUtils.getInstance().setChartData(dirCurve, chart);

        // Saving stores the value in config without sending any command.
        layout_cs_save.setOnClickListener(v -> {
            AppUserConst.getInstance().config.setDirCurve(dirCurve);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });

        // Single taps move one step and stop at the ends: at -100 reduce does nothing, and at 100
        // add does nothing.
        layout_cs_reduce.setOnClickListener(v -> {
            if (dirCurve > -100) {
                dirCurve--;
                layout_cs_right_tips.setText(String.valueOf(dirCurve));
                ChartUtils.getInstance().setChartData(dirCurve, chart);
            }
        });
        layout_cs_add.setOnClickListener(v -> {
            if (dirCurve < 100) {
                dirCurve++;
                layout_cs_right_tips.setText(String.valueOf(dirCurve));
                ChartUtils.getInstance().setChartData(dirCurve, chart);
            }
        });

        // A long press hands counting to the timer, starting from the current value. Each tick
        // overwrites dirCurve and redraws the chart. No bounds or step are set on this timer,
        // unlike on the collect page.
        LongClickTimer timer = new LongClickTimer();
        timer.setTimerCallback(dir -> {
            dirCurve = dir;
            layout_cs_right_tips.setText(String.valueOf(dirCurve));
            ChartUtils.getInstance().setChartData(dirCurve, chart);
        });
        layout_cs_add.setOnLongClickListener(v -> {
            timer.start(dirCurve, LongClickTimer.COUNT_TYPE.ADD);
            return true;
        });
        // The touch listener returns false, so the button still gets its click and long-click. It
        // only stops the timer when the finger lifts.
        layout_cs_add.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.ADD);
            }
            return false;
        });

        layout_cs_reduce.setOnLongClickListener(v -> {
            timer.start(dirCurve, LongClickTimer.COUNT_TYPE.REDUCE);
            return true;
        });
        layout_cs_reduce.setOnTouchListener((v1, event1) -> {
            if (event1.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.REDUCE);
            }
            return false;
        });

        // Reset sets the working value to 0 and redraws the chart, but does not save.
        TextView layout_cs_reset = view5.findViewById(com.wellatra.rccar.R.id.layout_cs_reset);
        layout_cs_reset.setOnClickListener(v -> {
            dirCurve = 0;
            layout_cs_right_tips.setText(String.valueOf(0));
            ChartUtils.getInstance().setChartData(dirCurve, chart);
        });
    }

    /**
     * Acceleration curve editor, built the same way as the direction one but working on accCurve
     * and setAccCurve.
     */
    private void pageViewAccCurve(View view6) {
        LineChart acc_chart = view6.findViewById(com.wellatra.rccar.R.id.chart_curve);
        TextView layout_cs_right_tips = view6.findViewById(com.wellatra.rccar.R.id.layout_cs_right_tips);
        TextView layout_cs_save = view6.findViewById(com.wellatra.rccar.R.id.layout_cs_save);
        ImageView layout_cs_reduce = view6.findViewById(com.wellatra.rccar.R.id.layout_cs_reduce);
        ImageView layout_cs_add = view6.findViewById(com.wellatra.rccar.R.id.layout_cs_add);

        ChartUtils.getInstance().initChart(acc_chart);
        accCurve = AppUserConst.getInstance().config.getAccCurve();
        layout_cs_right_tips.setText(String.valueOf(accCurve));
        ChartUtils.getInstance().setChartData(accCurve, acc_chart);

        layout_cs_save.setOnClickListener(v -> {
            AppUserConst.getInstance().config.setAccCurve(accCurve);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });

        layout_cs_reduce.setOnClickListener(v -> {
            if (accCurve > -100) {
                accCurve--;
                layout_cs_right_tips.setText(String.valueOf(accCurve));
                ChartUtils.getInstance().setChartData(accCurve, acc_chart);
            }
        });
        layout_cs_add.setOnClickListener(v -> {
            if (accCurve < 100) {
                accCurve++;
                layout_cs_right_tips.setText(String.valueOf(accCurve));
                ChartUtils.getInstance().setChartData(accCurve, acc_chart);
            }
        });

        // Has its own timer instance, so the two curve pages count independently.
        LongClickTimer timer = new LongClickTimer();
        timer.setTimerCallback(acc -> {
            accCurve = acc;
            layout_cs_right_tips.setText(String.valueOf(accCurve));
            ChartUtils.getInstance().setChartData(accCurve, acc_chart);
        });
        layout_cs_add.setOnLongClickListener(v -> {
            timer.start(accCurve, LongClickTimer.COUNT_TYPE.ADD);
            return true;
        });
        layout_cs_add.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.ADD);
            }
            return false;
        });

        layout_cs_reduce.setOnLongClickListener(v -> {
            timer.start(accCurve, LongClickTimer.COUNT_TYPE.REDUCE);
            return true;
        });
        layout_cs_reduce.setOnTouchListener((v1, event1) -> {
            if (event1.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.REDUCE);
            }
            return false;
        });

        TextView layout_cs_reset = view6.findViewById(com.wellatra.rccar.R.id.layout_cs_reset);
        layout_cs_reset.setOnClickListener(v -> {
            accCurve = 0;
            layout_cs_right_tips.setText(String.valueOf(0));
            ChartUtils.getInstance().setChartData(accCurve, acc_chart);
        });
    }

    /**
     * Builds one row per name in the chn_pandn array, paired with the stored value at the same
     * index. The stored array must therefore be at least as long as the name array.
     */
    private void pageViewChnPandn(View view7) {
        RecyclerView recyclerView = view7.findViewById(com.wellatra.rccar.R.id.custom_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int[] switchTypeArray = AppUserConst.getInstance().config.getChnPandN();
        String[] array = context.getResources().getStringArray(R.array.chn_pandn);
        List<CHNName> switchTypes = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            CHNName chnName = new CHNName();
            chnName.setName(array[i]);
            chnName.setCHNid(switchTypeArray[i]);
            switchTypes.add(chnName);
        }

        PageChnPandNAdapter adapter = new PageChnPandNAdapter(switchTypes, context);
        recyclerView.setAdapter(adapter);
        // Each change is stored and sent at once as position * 10 + value. Example: setting row 2
        // to 1 sends 21. This packing keeps row and value apart only while the value is below 10.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, Object obj) {
                switchTypeArray[position] = (int) obj;
                AppUserConst.getInstance().config.setChnPandN(switchTypeArray);
                popupCallback.confirmBack(0, position * 10 + switchTypeArray[position]);
            }
        });
        // The save button is hidden because every selection already writes config. Its handler is
        // attached, but it does not run while the view is gone.
        View layout_cs_save = view7.findViewById(com.wellatra.rccar.R.id.layout_cs_save);
        layout_cs_save.setVisibility(View.GONE);
        layout_cs_save.setOnClickListener(v -> {
            AppUserConst.getInstance().config.setChnPandN(switchTypeArray);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });
    }

    /**
     * Channel switch-type list. A change updates both the row list and the config entry, then
     * sends fun38Back with type 33, the row position and the chosen switch type.
     */
    private void pageViewSwitchCustom(View view8) {
        RecyclerView recyclerView = view8.findViewById(com.wellatra.rccar.R.id.custom_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<ConfigCHN38> switchTypes = check38CHNList();
        PageSwitchCustomAdapter adapter = new PageSwitchCustomAdapter(switchTypes, context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, Object obj) {
                int switchType = (int) obj;
                switchTypes.get(position).setSwitchType(switchType);
                AppUserConst.getInstance().config.getChn38().get(position).setSwitchType(switchType);
                popupCallback.fun38Back(33, position, switchType);
            }
        });
    }

    /**
     * Steering angle and steering value page. The five angle views form a radio group, mapped by
     * position to 90, 120, 180, 270 and 360.
     */
    private void pageViewAngleHZ(View view9) {
        View angle_90 = view9.findViewById(com.wellatra.rccar.R.id.angle_90);
        View angle_120 = view9.findViewById(com.wellatra.rccar.R.id.angle_120);
        View angle_180 = view9.findViewById(com.wellatra.rccar.R.id.angle_180);
        View angle_270 = view9.findViewById(com.wellatra.rccar.R.id.angle_270);
        View angle_360 = view9.findViewById(com.wellatra.rccar.R.id.angle_360);

        View[] views = new View[]{angle_90, angle_120, angle_180, angle_270, angle_360};
        int[] angles = new int[]{90, 120, 180, 270, 360};
        for (int i = 0; i < views.length; i++) {
            int pos = i;
            views[i].setOnClickListener(v -> {
                views[pos].setSelected(true);
                setNoSelected(pos, views);
            });
        }
        // Selects the view whose angle equals the stored one. A stored value outside the five
        // leaves none selected, and the save button then stores nothing.
        int dirAngle = AppUserConst.getInstance().config.getDirAngle();
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(false);
            if (angles[i] == dirAngle) {
                views[i].setSelected(true);
            }
        }
        // Saves the first selected angle and returns; no command is sent and no toast is shown.
        view9.findViewById(com.wellatra.rccar.R.id.angle_save).setOnClickListener(v -> {
            for (int i = 0; i < views.length; i++) {
                if (views[i].isSelected()) {
                    AppUserConst.getInstance().config.setDirAngle(angles[i]);
                    return;
                }
            }
        });

        TextView layout_cs_right_tips = view9.findViewById(com.wellatra.rccar.R.id.layout_cs_right_tips);
        View layout_cs_reduce = view9.findViewById(com.wellatra.rccar.R.id.layout_cs_reduce);
        View layout_cs_add = view9.findViewById(com.wellatra.rccar.R.id.layout_cs_add);
        View hz_save = view9.findViewById(com.wellatra.rccar.R.id.hz_save);
        // The steering value is held in the field until hz_save stores it in config. Taps stay
        // within 0..100.
        steeringHz = AppUserConst.getInstance().config.getSteeringHz();
        layout_cs_right_tips.setText(String.valueOf(steeringHz));

        layout_cs_add.setOnClickListener(v -> {
            if (steeringHz < 100) {
                steeringHz++;
                layout_cs_right_tips.setText(String.valueOf(steeringHz));
            }
        });
        // A long press counts from the current value, and each tick replaces steeringHz and its
        // label.
        LongClickTimer timer = new LongClickTimer();
        timer.setTimerCallback(hz -> {
            steeringHz = hz;
            layout_cs_right_tips.setText(String.valueOf(steeringHz));
        });
        layout_cs_add.setOnLongClickListener(v -> {
            timer.start(steeringHz, LongClickTimer.COUNT_TYPE.ADD);
            return true;
        });
        layout_cs_add.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.ADD);
            }
            return false;
        });
        layout_cs_reduce.setOnClickListener(v -> {
            if (steeringHz > 0) {
                steeringHz--;
                layout_cs_right_tips.setText(String.valueOf(steeringHz));
            }
        });
        layout_cs_reduce.setOnLongClickListener(v -> {
            timer.start(steeringHz, LongClickTimer.COUNT_TYPE.REDUCE);
            return true;
        });
        layout_cs_reduce.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.REDUCE);
            }
            return false;
        });
        // Only this button copies the working value into config; the +/- and timer changes stay in
        // the field until then.
        hz_save.setOnClickListener(v -> {
            AppUserConst.getInstance().config.setSteeringHz(steeringHz);
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });

    }

    /**
     * Channel name editor. The adapter owns the edited list, and save stores that list in config.
     */
    private void pageViewChnNameCustom(View view14) {
        RecyclerView recyclerView = view14.findViewById(com.wellatra.rccar.R.id.custom_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        List<ConfigCHN38> switchTypes = check38CHNList();
        PageChnNameAdapter adapter = new PageChnNameAdapter(switchTypes, context);
        recyclerView.setAdapter(adapter);

        View layout_cs_edit = view14.findViewById(com.wellatra.rccar.R.id.layout_cs_edit);
        View layout_cs_save = view14.findViewById(com.wellatra.rccar.R.id.layout_cs_save);
        layout_cs_edit.setOnClickListener(v -> {
        });
        // After the list is stored, CHN38NAME is posted on EventBus with an empty payload for its
        // subscribers.
        layout_cs_save.setOnClickListener(v -> {
            AppUserConst.getInstance().config.setChn38(adapter.getMlist());
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHN38NAME,""));
        });
    }

    /**
     * Collect value page: five presets plus a free value set with +/-, long press or the text
     * field. Presets and the free value each have their own save button.
     */
    private void pageViewCtrlCollect(View view15) {
        View collect_50 = view15.findViewById(com.wellatra.rccar.R.id.collect_50);
        View collect_100 = view15.findViewById(com.wellatra.rccar.R.id.collect_100);
        View collect_150 = view15.findViewById(com.wellatra.rccar.R.id.collect_150);
        View collect_200 = view15.findViewById(com.wellatra.rccar.R.id.collect_200);
        View collect_250 = view15.findViewById(com.wellatra.rccar.R.id.collect_250);
        EditText layout_cs_right_tips = view15.findViewById(com.wellatra.rccar.R.id.layout_cs_right_tips);
        View layout_cs_reduce = view15.findViewById(com.wellatra.rccar.R.id.layout_cs_reduce);
        View layout_cs_add = view15.findViewById(com.wellatra.rccar.R.id.layout_cs_add);
        View collect_save2 = view15.findViewById(com.wellatra.rccar.R.id.collect_save2);

        View[] views = new View[]{collect_50, collect_100, collect_150, collect_200, collect_250};
        // Preset values by view position; the first view stores 60.
        int[] collect = new int[]{60, 100, 150, 200, 250};
        for (int i = 0; i < views.length; i++) {
            int pos = i;
            views[i].setOnClickListener(v -> {
                views[pos].setSelected(true);
                setNoSelected(pos, views);
            });
        }
        // Marks the preset equal to the current collectRc; any other value leaves none selected.
        int collectRc = AppUserConst.getInstance().collectRc;
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(false);
            if (collect[i] == collectRc) {
                views[i].setSelected(true);
            }
        }
        // The first save applies the selected preset. It updates the field, the text box and
        // collectRc, stores collect_ctrl in MMKV, and posts MessageEvent 0xFFFFFC21 with the value
        // and that key. With no preset selected, it does nothing.
        view15.findViewById(com.wellatra.rccar.R.id.collect_save1).setOnClickListener(v -> {
            for (int i = 0; i < views.length; i++) {
                if (views[i].isSelected()) {
                    collect_ctrl = collect[i];
                    layout_cs_right_tips.setText(String.valueOf(collect_ctrl));
                    AppUserConst.getInstance().collectRc = collect_ctrl;
                    MMKVUtils.putUserInt("collect_ctrl", AppUserConst.getInstance().collectRc);
                    EventBus.getDefault().post(
                            MessageEvent.getInstance(0xFFFFFC21,AppUserConst.getInstance().collectRc,"collect_ctrl")
                    );
                    ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
                    return;
                }
            }
        });

        collect_ctrl = AppUserConst.getInstance().collectRc;
        layout_cs_right_tips.setText(String.valueOf(collect_ctrl));
        // Taps allow values from 10 up to 500: add stops after reaching 500, and reduce stops
        // after reaching 10.
        layout_cs_add.setOnClickListener(v -> {
            if (collect_ctrl < 500) {
                collect_ctrl++;
                layout_cs_right_tips.setText(String.valueOf(collect_ctrl));
            }
        });
        // The timer is given a step of 5, a maximum of 500 and the first preset, 60, as its
        // minimum. Taps can still take the value below 60, down to 10.
        LongClickTimer timer = new LongClickTimer();
        timer.setThresholdMax(500);
        timer.setThresholdMin(collect[0]);
        timer.setStepping(5);
        timer.setTimerCallback(hz -> {
            collect_ctrl = hz;
            layout_cs_right_tips.setText(String.valueOf(collect_ctrl));
        });
        layout_cs_add.setOnLongClickListener(v -> {
            timer.start(collect_ctrl, LongClickTimer.COUNT_TYPE.ADD);
            return true;
        });
        layout_cs_add.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.ADD);
            }
            return false;
        });
        layout_cs_reduce.setOnClickListener(v -> {
            if (collect_ctrl > 10) {
                collect_ctrl--;
                layout_cs_right_tips.setText(String.valueOf(collect_ctrl));
            }
        });
        layout_cs_reduce.setOnLongClickListener(v -> {
            timer.start(collect_ctrl, LongClickTimer.COUNT_TYPE.REDUCE);
            return true;
        });
        layout_cs_reduce.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                timer.stop(LongClickTimer.COUNT_TYPE.REDUCE);
            }
            return false;
        });
        // The second save reads the text box, so typed values count too. If the text does not
        // parse, the error is printed and the previous working value is saved; the save then
        // follows the same steps as the preset save.
        collect_save2.setOnClickListener(v -> {
            try {
                collect_ctrl = Integer.parseInt(layout_cs_right_tips.getText().toString());
            } catch (Exception e){e.printStackTrace();}
            AppUserConst.getInstance().collectRc = collect_ctrl;
            MMKVUtils.putUserInt("collect_ctrl", AppUserConst.getInstance().collectRc);
            EventBus.getDefault().post(
                    MessageEvent.getInstance(0xFFFFFC21,AppUserConst.getInstance().collectRc,"collect_ctrl")
            );
            ToastUtils.showToast(context.getString(com.wellatra.rccar.R.string.setting_save_success));
        });

    }

    /**
     * Cloud backup page. It shows the local and cloud config time stamps, uploads or downloads the
     * config after confirmation, and fetches the cloud time stamp once when built.
     */
    private void pageViewCtrlSave(View view16) {
        TextView config_title_cloud = view16.findViewById(com.wellatra.rccar.R.id.config_title_cloud);
        TextView config_download = view16.findViewById(com.wellatra.rccar.R.id.config_download);
        TextView config_title_local = view16.findViewById(com.wellatra.rccar.R.id.config_title_local);
        TextView config_save = view16.findViewById(com.wellatra.rccar.R.id.config_save);
        String time = AppUserConst.getInstance().config.getTime();
        // With no stored time, the label shows the current time formatted by PublicUtils, and
        // config itself is left unchanged.
        if (!TextUtils.isEmpty(time)) {
            config_title_local.setText("本地版本：v" + time);
        } else {
            config_title_local.setText("本地版本：v"+PublicUtils.getTimeYmdhms());
        }
        config_save.setOnClickListener(v -> {
            // The context is cast to Activity, so this class must be built with an Activity. The
            // confirmation dialog reports the chosen button, and only position 1 proceeds.
            new DialogNotificationView((Activity) context, v, BaseCtrlView.showCenter)
                    .initView("保存配置会覆盖云端数据，确定要保存配置吗？",
                            new OnItemClickListener() {
                                @Override
                                public void onClick(int position, Object obj) {
                                    if (position != 1) return;
                                    UserConfig config = AppUserConst.getInstance().config;
                                    // The new time stamp is written into config before the upload,
                                    // so it stays in config even when the request fails. Both
                                    // labels change only on a successful reply.
                                    String timeYmdhms = PublicUtils.getTimeYmdhms();
                                    config.setTime(timeYmdhms);
                                    // Posts the whole config as JSON. When HttpUtils rejects the
                                    // reply, the server's message is shown instead.
                                    EasyHttp.post(ApplicationLifecycle.getInstance())
                                            .body(new JsonRequestBody(GsonUtil.toJson(config)))
                                            .api("/customer/saveDriveParam")
                                            .request(new OnHttpListener<HttpBaseBean>() {
                                                @Override
                                                public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                                                    if (!HttpUtils.isOK(httpBaseBean)) {
                                                        ToastUtils.showToast(httpBaseBean.getMsg());
                                                        return;
                                                    }
                                                    config_title_cloud.setText("云端版本：v" + timeYmdhms);
                                                    config_title_local.setText("本地版本：v" + timeYmdhms);
                                                }

                                                @Override
                                                public void onHttpFail(Throwable throwable) {
                                                    ToastUtils.showToast("保存失败");
                                                }
                                            });
                                }
                            });
        });

        // Download replaces the in-memory config with the cloud copy after confirmation.
        config_download.setOnClickListener(v -> {
            new DialogNotificationView((Activity) context, v, BaseCtrlView.showCenter)
                    .initView("下载配置会覆盖本地数据，确定要下载云端配置吗？",
                            new OnItemClickListener() {
                                @Override
                                public void onClick(int position, Object obj) {
                                    if (position == 1) {
                                        HttpUtils.getContrlConfig(new OnHttpListener<HttpBaseBean>() {
                                            @Override
                                            public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                                                if (!HttpUtils.isOK(httpBaseBean)) {
                                                    config_title_cloud.setText("云端数据获取失败");
                                                    return;
                                                }
                                                try {
                                                    String data = httpBaseBean.getData().toString();
                                                    // The data arrives as escaped JSON text, so each
                                                    // backslash-quote pair becomes a plain quote before
                                                    // parsing. Example: {\"a\":1} becomes {"a":1}.
                                                    data = data.replace("\\\"", "\"");
                                                    UserConfig userConfig
                                                            = GsonUtil.fromJson(data, UserConfig.class);
                                                    config_title_cloud.setText("云端版本：v"
                                                            + userConfig.getTime());
                                                    config_title_local.setText("本地版本：v"
                                                            + userConfig.getTime());
                                                    // Only the two labels refresh here. Controls on
                                                    // pages built earlier keep the values they read at
                                                    // construction, and the new config reaches MMKV at
                                                    // the next dismiss.
                                                    AppUserConst.getInstance().config = userConfig;
                                                } catch (Exception e) {
                                                    // Missing data or a parse failure ends up here and
                                                    // leaves the current config unchanged.
                                                    e.printStackTrace();
                                                    config_title_cloud.setText("云端数据获取失败");
                                                }
                                            }

                                            @Override
                                            public void onHttpFail(Throwable throwable) {
                                                config_title_cloud.setText("云端数据获取失败");
                                            }
                                        });
                                    }
                                }
                            });
        });

        // When the page is built, fetches the cloud copy only to show its time stamp; unlike
        // download, it does not touch config.
        HttpUtils.getContrlConfig(new OnHttpListener<HttpBaseBean>() {
            @Override
            public void onHttpSuccess(HttpBaseBean httpBaseBean) {
                if (!HttpUtils.isOK(httpBaseBean)) {
                    config_title_cloud.setText("云端数据获取失败");
                    return;
                }
                try {
                    String data = httpBaseBean.getData().toString();
                    data = data.replace("\\\"", "\"");
                    UserConfig userConfig
                            = GsonUtil.fromJson(data, UserConfig.class);
                    config_title_cloud.setText("云端版本：v"
                            + userConfig.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                    config_title_cloud.setText("云端数据获取失败");
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                config_title_cloud.setText("云端数据获取失败");
            }

            // Shows a loading text on the cloud label until the success or failure handler
            // replaces it.
            @Override
            public void onHttpStart(IRequestApi api) {
                OnHttpListener.super.onHttpStart(api);
                config_title_cloud.setText("正在获取云端数据...");
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnHttpListener.super.onHttpEnd(api);
            }
        });
    }

    /**
     * Links between pages: popupPageWT is set in pageSetWt and refreshes the main page's bars, and
     * popupPageDC is set in pageViewADC and refreshes the calibration page's bars. Both stay null
     * until initViewPager reaches those methods.
     */
    PopupCallback popupPageWT;
    PopupCallback popupPageDC;

    /**
     * Wires a main-page median bar for -100 to 100. On release or on a +/- tap, it sends the value
     * with the given type, writes it into the matching calibration record in config, and mirrors
     * it into the calibration page. Other types are only sent.
     */
    private void seekBarCaliMain(ControlSeekbarView seekBar, int type) {
        SeekBar seekBar1 = setSeekBar(seekBar, -100, 100, progress -> {
            popupCallback.confirmBack(type, progress);
            switch (type) {
                case 2:
                    AppUserConst.getInstance().config.getDIR_Cali().setCmdValue1(progress);
                    popupPageDC.confirmBack(0, progress);
                    break;
                case 10:
                    AppUserConst.getInstance().config.getACC_Cali().setCmdValue1(progress);
                    popupPageDC.confirmBack(1, progress);
                    break;
            }
        });
        // Loads the stored median. Config must already hold the record for this type; setProgress
        // does not fire the callback.
        switch (type) {
            case 10:
                seekBar1.setProgress(AppUserConst.getInstance().config.getACC_Cali().getCmdValue1());
                break;
            case 2:
                seekBar1.setProgress(AppUserConst.getInstance().config.getDIR_Cali().getCmdValue1());
                break;
        }
    }

    /**
     * Shared seek bar wiring. It sets the range, resets to 0, and mirrors progress into whichever
     * of the two tip labels is visible. The callback fires only on finger release and +/- taps,
     * not on programmatic setProgress. It returns the inner SeekBar so the caller can load a
     * stored value.
     */
    private SeekBar setSeekBar(ControlSeekbarView controlSeekbarView, int min, int max, SeekBarCallback callback) {
        SeekBar dir_seekbar = controlSeekbarView.getCsSeekbar();
        // setMin on SeekBar needs API level 26 or later.
        dir_seekbar.setMin(min);
        dir_seekbar.setMax(max);
        dir_seekbar.setProgress(0);
        TextView seekbar_tip = controlSeekbarView.getCsSeekbarTip();
        TextView csTipsRight = controlSeekbarView.getCsTipsRight();
        dir_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekbar_tip.getVisibility() == View.VISIBLE) {
                    seekbar_tip.setText("" + progress);
                }
                if (csTipsRight.getVisibility() == View.VISIBLE) {
                    csTipsRight.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callback != null) {
                    callback.progress(seekBar.getProgress());
                }
            }
        });
        // SeekBar clamps setProgress to its range, so a + tap at the maximum leaves the value
        // unchanged and still reports it; for example, 100 is reported again as 100.
        controlSeekbarView.getCsReduce().setOnClickListener(v -> {
            dir_seekbar.setProgress(dir_seekbar.getProgress() - 1);
            if (callback != null) callback.progress(dir_seekbar.getProgress());
        });
        controlSeekbarView.getCsAdd().setOnClickListener(v -> {
            dir_seekbar.setProgress(dir_seekbar.getProgress() + 1);
            if (callback != null) callback.progress(dir_seekbar.getProgress());
        });
        return dir_seekbar;
    }

    /**
     * Returns config's extra-channel list, filling it when its size is not 6. It makes one entry
     * per chn_pandn name from index 2 on, with channel number index + 1, value 0 and both limits
     * at 100. Example: with eight names, six entries are made, for channels 3 to 8. New entries
     * are appended to whatever the list already holds, and the list is stored back into config on
     * every call.
     */
    private List<ConfigCHN38> check38CHNList() {
        List<ConfigCHN38> list = AppUserConst.getInstance().config.getChn38();
        if (list == null) list = new ArrayList<>();
        if (list.size() != 6) {
            String[] array = context.getResources().getStringArray(R.array.chn_pandn);
            for (int i = 0; i < array.length; i++) {
                if (i <= 1) continue;
                ConfigCHN38 configCHN38 = new ConfigCHN38();
                configCHN38.setChnName(array[i]);
                configCHN38.setCustomName(array[i]);
                configCHN38.setCmdChn(i + 1);
                configCHN38.setCmdValue1(0);
                configCHN38.setMinValue(100);
                configCHN38.setMaxValue(100);
                list.add(configCHN38);
            }
        }
        AppUserConst.getInstance().config.setChn38(list);
        return list;
    }

    /**
     * Clears every view except the one at pos, which completes the radio-group behaviour of the
     * angle and collect presets.
     */
    private void setNoSelected(int pos, View[] views) {
        for (int i = 0; i < views.length; i++) {
            if (pos == i) continue;
            views[i].setSelected(false);
        }
    }

    /**
     * Pushes the page being left onto the back stack; it is called before every forward jump.
     */
    private void updatePageRouter(int index) {
        pageRouter.add(index);
        LogUtil.d("updatePageRouter: ", index, pageRouter.size());
    }

    /**
     * Linear search of page titles. With duplicate titles the first page wins, and 0, the main
     * page, is the fallback when nothing matches.
     */
    private int getPosition(String title) {
        for (int position = 0; position < viewPager.getAdapter().getCount(); position++) {
            if (viewPager.getAdapter().getPageTitle(position).equals(title)) {
                return position;
            }
        }
        return 0;
    }

    /**
     * Public jump to the collect page. 11 is that page's position in initViewPager's list, so it
     * must follow any change to that order. The current page is pushed first, so back returns to
     * it.
     */
    public void pageToCollect() {
        if ((viewPager == null)) return;
        updatePageRouter(viewPager.getCurrentItem());
        String pageTitle = context.getString(R.string.cs_chn38_ctrl_collect);
        textTitle.setText(pageTitle);
        textDes.setText(pagerAdapter.getPageDes(11));
        viewPager.setCurrentItem(11);
    }

    /**
     * Sets up a range bar from -100 to 100 with thumbs at -80 and 80, plus a white line chart of y
     * = x that does not respond to touch.
     */
    private void initDirTripAndCurveViews(View view) {
        RangeSeekBar rangeSeekBar = view.findViewById(com.wellatra.rccar.R.id.rsb_dir_trip);
        rangeSeekBar.setRange(-100f, 100f);
        rangeSeekBar.setProgress(-80f, 80f);
        rangeSeekBar.setIndicatorTextDecimalFormat("0");

        LineChart chart = view.findViewById(com.wellatra.rccar.R.id.chart_dir_curve);

        // Twenty-one points from -100 to 100 in steps of 10. With both axes fixed to -10 to 10,
        // only the points at -10, 0 and 10 fall inside the drawn window.
        List<Entry> entries = new ArrayList<>();
        for (int i = -10; i <= 10; i++) {
            float value = i * 10;
            entries.add(new Entry(value, value));
        }

        LineDataSet dataSet = new LineDataSet(entries, "Data");

        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);

        chart.setDragEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        dataSet.setColor(Color.WHITE);
        dataSet.setLineWidth(1f);


        chart.setTouchEnabled(false);

        chart.setMaxVisibleValueCount(100);

        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        xAxis.setAxisMaximum(10f);
        xAxis.setAxisMinimum(-10f);
        xAxis.setLabelCount(11);

        yAxis.setAxisMaximum(10f);
        yAxis.setAxisMinimum(-10f);
        yAxis.setLabelCount(11);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        chart.invalidate();
    }

    /**
     * Wires a -100 to 100 median bar that starts at 0. Its save button reports type 2 with the
     * current progress through the given callback, while +/- only move the bar.
     */
    private void initDirView(PopupCallback onConfirm, ControlSeekbarView controlSeekbarView) {
        SeekBar dir_median_seekbar = controlSeekbarView.getCsSeekbar();
        dir_median_seekbar.setMin(-100);
        dir_median_seekbar.setMax(100);
        dir_median_seekbar.setProgress(0);

        TextView bubbleTextView = controlSeekbarView.getCsSeekbarTip();
        dir_median_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                bubbleTextView.setText("" + progress);

                // Moves the bubble right by half the bar's width, measured from its current
                // bounds, each time progress changes.
                int padding = seekBar.getWidth() / 2;
                bubbleTextView.layout(bubbleTextView.getLeft() + padding, bubbleTextView.getTop(),
                        bubbleTextView.getRight() + padding, bubbleTextView.getBottom());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dir_median_seekbar.post(() -> {
        });

        controlSeekbarView.getCsReduce().setOnClickListener(v -> {
            dir_median_seekbar.setProgress(dir_median_seekbar.getProgress() - 1);
        });
        controlSeekbarView.getCsAdd().setOnClickListener(v -> {
            dir_median_seekbar.setProgress(dir_median_seekbar.getProgress() + 1);
        });
        controlSeekbarView.getCsSave().setOnClickListener(v -> {
            onConfirm.confirmBack(2, dir_median_seekbar.getProgress());
        });

    }

}
