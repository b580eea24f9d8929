/*
 * Runs a remote-car driving session in landscape. Video packets from P2PDataUtils arrive through
 * DataQueueHelper6's frame callback, have their header stripped, and are decoded as HEVC with
 * FFmpeg. Each decoded frame is converted to RGBA and drawn, scaled, onto a SurfaceView.
 * Joysticks, a slider, channel buttons and popup menus turn touch input into RCControlUtils
 * commands. Loops on a shared executor draw a loading spinner, refresh FPS, count down driving
 * time and poll firmware progress, while a separate thread repeats cruise commands. onMessageEvent
 * updates the status readouts and starts the timing loops when the link comes up; releaseAll stops
 * transport, audio and the executor, frees the native decoder objects and finishes.
 */
package com.wellatra.rccar.activity.drive.control;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quaneza.viewutils.ControlButtonView;
import com.quaneza.viewutils.DefinitionWindows;
import com.quaneza.viewutils.bean.ConfigCHN38;
import com.quaneza.viewutils.bean.ItemBean;
import com.quaneza.viewutils.ctrlwindow.BaseWindows;
import com.quaneza.viewutils.ctrlwindow.ButtonSwitchWindows;
import com.quaneza.viewutils.ctrlwindow.SpeakerWindows;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.bean.DIDBean;
import com.wellatra.rccar.bean.DriveParamBean;
import com.wellatra.rccar.bean.RcInfoGPS;
import com.wellatra.rccar.databinding.ActivityVideoStreamBinding;
import com.wellatra.rccar.inface.OnItemClickListener;
import com.wellatra.rccar.view.ControlView;
import com.wellatra.rccar.view.ShowSideWindow;
import com.wellatra.rccar.view.contrlview.ChatView;
import com.wellatra.rccar.view.contrlview.DriverStyleView;
import com.wellatra.rccar.view.contrlview.MyFriendView;
import com.wellatra.rccar.viewmodel.VideoStreamViewModel;
import com.wellatra.utils.DialogUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.PermissionUtil;
import com.wellatra.utils.PublicUtils;
import com.wellatra.utils.TimeSelectorUtils;
import com.wellatra.utils.ToastUtils;
import com.wellatra.utils.codec.AudioCapturer;
import com.wellatra.utils.codec.AudioUtils;
import com.wellatra.utils.control.FunctionUtils;
import com.wellatra.utils.control.RCControlUtils;
import com.wellatra.utils.data.DataQueueHelper6;
import com.wellatra.utils.data.FrameUtils;
import com.wellatra.utils.data.P2PDataUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.log.HenLog;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.log.TimeLogUtils;
import com.wellatra.utils.user.AppUserConst;
import com.netease.lava.nertc.sdk.NERtcEx;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVCodecParserContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avutil.AVDictionary;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.global.avformat;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.ffmpeg.swscale.SwsFilter;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.DoublePointer;
import org.bytedeco.javacpp.IntPointer;
import org.bytedeco.javacpp.Loader;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_HEVC;
import static org.bytedeco.ffmpeg.avcodec.AVCodecContext.FF_THREAD_FRAME;
import static org.bytedeco.ffmpeg.global.avcodec.av_jni_set_java_vm;
import static org.bytedeco.ffmpeg.global.avcodec.av_new_packet;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_alloc;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_free;
import static org.bytedeco.ffmpeg.global.avcodec.av_packet_unref;
import static org.bytedeco.ffmpeg.global.avcodec.av_parser_close;
import static org.bytedeco.ffmpeg.global.avcodec.av_parser_init;
import static org.bytedeco.ffmpeg.global.avcodec.av_parser_parse2;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_alloc_context3;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_find_decoder;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_free_context;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_open2;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_receive_frame;
import static org.bytedeco.ffmpeg.global.avcodec.avcodec_send_packet;
import static org.bytedeco.ffmpeg.global.avutil.AV_NOPTS_VALUE;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_RGBA;
import static org.bytedeco.ffmpeg.global.avutil.AV_PIX_FMT_YUV420P;
import static org.bytedeco.ffmpeg.global.avutil.av_dict_set;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_alloc;
import static org.bytedeco.ffmpeg.global.avutil.av_frame_free;
import static org.bytedeco.ffmpeg.global.avutil.av_free;
import static org.bytedeco.ffmpeg.global.avutil.av_image_fill_arrays;
import static org.bytedeco.ffmpeg.global.avutil.av_image_get_buffer_size;
import static org.bytedeco.ffmpeg.global.avutil.av_malloc;
import static org.bytedeco.ffmpeg.global.swscale.SWS_FAST_BILINEAR;
import static org.bytedeco.ffmpeg.global.swscale.sws_freeContext;
import static org.bytedeco.ffmpeg.global.swscale.sws_getContext;
import static org.bytedeco.ffmpeg.global.swscale.sws_scale;

public class VideoStreamActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks
{
    /**
     * View binding for the inflated layout; initView2, controlAreaOnBothSides and onMessageEvent
     * reach their views through it.
     */
    ActivityVideoStreamBinding binding;
    public FileOutputStream os;
    /**
     * Native FFmpeg handles created by ffmpeg_init and released by freeResources. showFrame reads
     * all of them on the transport's callback thread, so they must exist before the first video
     * packet arrives.
     */
    public AVCodecContext video_codec_ctx = null;
    public AVFrame video_pFrame = null;
    public AVFrame video_pFrameRGB = null;
    public AVCodec video_pCodec = null;
    public AVCodecParserContext video_pCodecParserCtx = null;
    public AVPacket video_packet = null;
    public SwsContext img_convert_ctx = null;
    public Integer count = 0;
    //画面尺寸
    int swsWidth = 1920;
    /**
     * The decoded frame size that the scaler and RGBA buffer are built for. The definition menu
     * sets 1920x1080 or 640x360, and resetScreen rebuilds the decoder for the new pair.
     * surfaceCreated and resetScreen also use swsHeight to pick the left-offset factor.
     */
    int swsHeight = 1080;
    /**
     * Gates the runLoading loop. showLoading sets it and hideLoading clears it once showFrame has
     * drawn a frame, which ends the spinner.
     */
    private boolean isShowLoading = true;
    /**
     * Ten-thread pool shared with P2PDataUtils and used for the spinner, FPS, timer and upgrade
     * loops. varColse shuts it down and sets it to null; onDestroy and showLoading read null as
     * already released.
     */
    ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Runs once when the class is loaded, before any activity instance exists, to set up FFmpeg
     * networking.
     */
    static
    {
        avformat.avformat_network_init();
    }

    private VideoStreamViewModel videoStreamViewModel;
    /**
     * Created only when UPDATE_LINK_STAYUS arrives and driveParamBean carries a non-empty token;
     * stopCarDrive stops its heartbeat.
     */
    private DriveWebSocketUtils dwsUtils;
    /**
     * Parsed from the DRIVE_PARAM extra and left null when that extra is empty. Its total number
     * gives the starting remaining minutes, and its token opens the websocket.
     */
    private DriveParamBean driveParamBean;
    private RCControlUtils rcControlUtils;    //控制指令转发
    /**
     * Taken from p2PDataUtils. initListener registers the video callback on it, and the lifecycle
     * methods toggle its foreground flag.
     */
    DataQueueHelper6 dataQueueHelper;         //数据处理
    private P2PDataUtils p2PDataUtils;        //音视频收发

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoStreamBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Window flags and orientation are applied right after setContentView, before any surface
        // is created, so the first surfaceCreated already reports landscape dimensions.
        initSystemSet();
        driveModel = new DriveModel();
        LogUtil.d("VideoStreamActivity---getIntent()", "尚云DID：" + getIntent().getStringExtra("DID"), "OPEN_LIVE：" + getIntent().getStringExtra("OPEN_LIVE"));
        try
        {
            // The DID extra is JSON. If it yields no bean, carId keeps 0 and roomId stays null;
            // the voice-call button then only shows a toast.
            DIDBean didBean = GsonUtil.fromJson(getIntent().getStringExtra("DID"), DIDBean.class);
            if (didBean != null)
            {
                carId = didBean.getCarId();
                roomId = didBean.getRoomId();
                // Any non-empty OPEN_LIVE extra turns live mode on; its actual value is never
                // read.
                openLive = !TextUtils.isEmpty(getIntent().getStringExtra("OPEN_LIVE"));
            }
            LogUtil.d("VideoStreamActivity---getIntent()", "driveParam：" + getIntent().getStringExtra("DRIVE_PARAM"));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("DRIVE_PARAM")))
            {
                driveParamBean = GsonUtil.fromJson(getIntent().getStringExtra("DRIVE_PARAM"), DriveParamBean.class);
            }
            initView2();
        }
        catch (Exception e)
        {
            // Any exception while parsing extras or building the screen shows a toast and runs
            // releaseAll, which finishes the activity after 300 ms.
            e.printStackTrace();
            ToastUtils.showToast("车辆信息异常");
            releaseAll();
        }
        // Opens the log writer that releaseAll closes through HenLog.getInstance().close().
        HenLog.getInstance().initWrite();
    }

    /**
     * 初始化界面
     */
    public void initView2()
    {
        // Builds the whole session in a fixed order. The transport is created first, because
        // initListener needs the DataQueueHelper6 it supplies. The surface callback, audio,
        // joysticks and menus follow, and vsRun and the time labels are set last.
        LogUtil.d("--initView--");
        rcControlUtils = RCControlUtils.getInstance();     //推杆控制指令
        videoStreamViewModel = new VideoStreamViewModel(VideoStreamActivity.this, binding);
        p2PDataUtils = new P2PDataUtils(this, executor);    //音视频收发
        dataQueueHelper = p2PDataUtils.getDataQueueHelper();//数据处理
        initListener();
        // The decoder is set up before onResume starts p2PDataUtils, so the first video packet
        // finds a codec context and parser.
        ffmpeg_init();
        // Gray paint is used to clear the whole surface before every video frame and every spinner
        // frame.
        paint.setColor(Color.GRAY);
        // Lets runnableFps loop once it is started at link-up.
        isShowFps = true;
        video_fps = binding.videoFps;
        surfaceView = binding.surfaceView;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder)
            {
                // isSurfaceShow gates drawing in showFrame. showLoading starts a spinner that
                // keeps redrawing until the first decoded frame.
                isSurfaceShow = true;
                showLoading();
                PublicUtils.getScreenWidth(VideoStreamActivity.this);
                PublicUtils.getScreenHeight(VideoStreamActivity.this);
                // quality scales the frame so its height fills the surface. maleft is a horizontal
                // offset given in unscaled units, because showFrame applies canvas.scale before
                // drawBitmap. Example on a 2340x1080 surface: 1920x1080 gives quality 1 and maleft
                // (2340-1920)*0.47 = 197.4. A 640x360 stream gives quality 3 and maleft
                // (2340-1920)*0.157 = 65.94, which lands at about 197.8 px once scaled.
                quality = (float) (surfaceView.getHeight()) / swsHeight;
                if (swsHeight == 360) maleft = (float) ((surfaceView.getWidth() - swsWidth * quality) * 0.157);
                else if (swsHeight == 720) maleft = (float) ((surfaceView.getWidth() - swsWidth * quality) * 0.32);
                else maleft = (float) ((surfaceView.getWidth() - swsWidth * quality) * 0.47);

            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height)
            {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder)
            {
                // Clearing the flag stops showFrame from locking a canvas after the surface is
                // gone.
                isSurfaceShow = false;
                LogUtil.e("surfaceView----------", "surfaceDestroyed------------------------------------");
            }
        });
        // Started here. The speaker popup changes its volume, and varColse stops it.
        audioUtils = new AudioUtils(this);
        audioUtils.start();
        controlViewLeft = binding.controlViewLeft;
        controlViewRight = binding.controlViewRight;
        //设置摇杆模式
        controlViewLeft.setControl_mode(ControlView.vertical_mode);
        controlViewRight.setControl_mode(ControlView.horizontal_mode);
        // Both sticks accept input; the control mode set above fixes each one to a single axis.
        controlViewLeft.setCanMove(true);
        controlViewRight.setCanMove(true);
        //左右控制区
        controlViewLeft.setOnJoystickMoveListener((direction, int_power, move_mode) ->
        {
            // Left stick. move_mode 1 and 5 zero the power and send nothing. Modes 2 and 4 scale
            // power with triangleFunCos, then fall through to 3, which sends forward. Modes 6 and
            // 8 scale it, then fall through to 7, which sends back-off. Any other mode sends
            // forward and back-off at zero, and only when the power is already 0.
            if (rcControlUtils == null) return;
            switch (move_mode)
            {
                case 1:
                case 5:
                    int_power = 0;
                    break;
                case 2:
                case 4:
                    int_power = PublicUtils.triangleFunCos(direction, int_power);
                case 3:
                    rcControlUtils.issuedCMD_forward(int_power);
                    break;
                case 6:
                case 8:
                    int_power = PublicUtils.triangleFunCos(direction, int_power);
                case 7:
                    rcControlUtils.issuedCMD_backOff(int_power);
                    break;
                default:
                    if (int_power == 0)
                    {
                        rcControlUtils.issuedCMD_forward(int_power);
                        rcControlUtils.issuedCMD_backOff(int_power);
                    }
            }
            // The indicator gets half the power. Its flag is true only when direction is strictly
            // between -90 and 90, so power 80 at direction 30 shows 40 with true.
            binding.indicatorbarLeft.setPowerValue(int_power / 2, direction > -90 && direction < 90);
        }, AppUserConst.getInstance().collectRc);
        controlViewRight.setOnJoystickMoveListener((direction, int_power, move_mode) ->
        {
            // Right stick. Modes 2 and 8 scale with triangleFunSin and fall through to 1, which
            // sends turnRight. Modes 4 and 6 scale and fall through to 5, which sends turnLeft.
            // Modes 3 and 7 zero the power without sending. Any other mode sends both turns at
            // zero only when the power is 0.
            if (rcControlUtils == null) return;
            switch (move_mode)
            {
                case 2:
                case 8:
                    int_power = PublicUtils.triangleFunSin(direction, int_power);
                case 1:
                    rcControlUtils.issuedCMD_turnRight(int_power);
                    break;
                case 3:
                case 7:
                    int_power = 0;
                    break;
                case 4:
                case 6:
                    int_power = PublicUtils.triangleFunSin(direction, int_power);
                case 5:
                    rcControlUtils.issuedCMD_turnLeft(int_power);
                    break;
                default:
                    if (int_power == 0)
                    {
                        rcControlUtils.issuedCMD_turnLeft(int_power);
                        rcControlUtils.issuedCMD_turnRight(int_power);
                    }
            }
            // Half power is shown, with the flag set when direction is negative. Power 100 at
            // direction -45 shows 50 with true.
            binding.indicatorbarRight.setPowerValue(int_power / 2, direction < 0);
        }, AppUserConst.getInstance().collectRc);
        //舵机控制
        binding.controlSw.setOnJoystickMoveListener((move_int, privilege, move_mode) ->
        {
            LogUtil.d(move_int, privilege, move_mode);
            // Servo stick. Modes 1 and 2 send turnRight with the magnitude, and modes 4 and 5 send
            // turnLeft. Any other mode sends only when move_int is 0. It updates indicatorbarLeft,
            // so move_int -60 in mode 1 sends turnRight(60) and shows 30 with false.
            if (rcControlUtils == null) return;
            if (move_mode == 1 || move_mode == 2)
            {
                rcControlUtils.issuedCMD_turnRight(Math.abs(move_int));
                binding.indicatorbarLeft.setPowerValue(Math.abs(move_int) / 2, false);
            }
            else if (move_mode == 4 || move_mode == 5)
            {
                rcControlUtils.issuedCMD_turnLeft(Math.abs(move_int));
                binding.indicatorbarLeft.setPowerValue(Math.abs(move_int) / 2, true);
            }
            else if (move_int == 0)
            {
                rcControlUtils.issuedCMD_turnLeft(move_int);
                rcControlUtils.issuedCMD_turnRight(move_int);
                binding.indicatorbarLeft.setPowerValue(move_int, true);
                binding.indicatorbarLeft.setPowerValue(move_int, false);
            }
        }, AppUserConst.getInstance().collectRc);
        //坡度推杆
        binding.controlView3.setOnPositionChangeListener(position ->
        {
            LogUtil.d(position);
            if (rcControlUtils == null) return;
            // Negative positions drive forward and positive ones back off, both using the
            // magnitude truncated to int. A position of -50.7 sends forward(50) and shows 25 with
            // true. Zero sends both at 0.
            float value = Math.abs(position);
            if (position < 0)
            {
                binding.indicatorbarRight.setPowerValue((int) (value / 2), true);
                rcControlUtils.issuedCMD_forward((int) value);
            }
            else if (position > 0)
            {
                rcControlUtils.issuedCMD_backOff((int) value);
                binding.indicatorbarRight.setPowerValue((int) (value / 2), false);
            }
            else
            {
                binding.indicatorbarRight.setPowerValue(0, false);
                rcControlUtils.issuedCMD_backOff(0);
                rcControlUtils.issuedCMD_forward(0);
            }
        });
        // Wires the menu and channel buttons once the sticks are set up.
        controlAreaOnBothSides();
        try
        {
            // Starts from the configured collectRc interval. DATA_UPTATE events and type 26 events
            // replace this text later.
            binding.textviewDelay.setText(AppUserConst.getInstance().collectRc + "ms");
            ((ViewGroup) binding.textviewDelay.getParent()).setOnLongClickListener(v ->
            {
                PublicUtils.noDoubleClick(v);
                // Long-pressing the delay area opens the vehicle-settings window directly on its
                // collect page; results come back through popupCallback.
                ShowSideWindow showSideWindow = new ShowSideWindow(this, popupCallback);
                showSideWindow.show();
                showSideWindow.pageToCollect();
                return true;
            });
            // Registering a listener, even an empty one, makes layoutBottom clickable, so taps on
            // it are consumed there.
            binding.layoutBottom.setOnClickListener(v ->
            {
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (executor != null)
        {
            // Every background loop in this class runs only while vsRun stays true: runLoading,
            // runnableFps, runTime, runUpdate and runnableCruise.
            vsRun = true;
            binding.tvGamingtime.setText(TimeSelectorUtils.minutes2string(gamingTime));
            binding.tvRemainingtime.setText(TimeSelectorUtils.minutes2string(0));
            if (driveParamBean != null && driveParamBean.getTotalNum() > 0)
                binding.tvRemainingtime.setText(TimeSelectorUtils.minutes2string(driveParamBean.getTotalNum() * 60 * 1000L));
        }
        // The total number is read as minutes, so 30 becomes 1,800,000 ms. Without a positive
        // total, remainingTime keeps its negative start value and runTime does not count down.
        if (driveParamBean != null && driveParamBean.getTotalNum() > 0) remainingTime = driveParamBean.getTotalNum() * 60 * 1000L;
    }//函数（初始化界面）结束

    /**
     * Wires the side and bottom menus. Buttons in mViewList and popups in mWindowsList take part
     * in the exclusive toggle done by setSelected(v): opening one closes every other popup and
     * deselects every other listed button. Both lists are cleared first, so a second call does not
     * keep stale entries.
     */
    private void controlAreaOnBothSides()
    {
        mWindowsList.clear();
        mViewList.clear();
        binding.viewCbMyfriend.setOnClickListener(v -> new MyFriendView(this, v, 1).show(""));
        binding.viewCbDrivingstyle.setOnClickListener(v -> new DriverStyleView(this, v, 0).addListener((mode, style) ->
        {
            // Mode -1 is the popup's dismiss callback and clears the button after a short delay.
            // Mode 1 shows layoutControl and mode 2 shows layoutControl2, one control layout at a
            // time.
            if (mode == -1)
            {
                viewDismiss(binding.viewCbDrivingstyle);
                return;
            }
            if (mode == 1)
            {
                binding.layoutControl.setVisibility(View.VISIBLE);
                binding.layoutControl2.setVisibility(View.GONE);
            }
            else if (mode == 2)
            {
                binding.layoutControl.setVisibility(View.GONE);
                binding.layoutControl2.setVisibility(View.VISIBLE);
            }
        }));
        binding.viewCbChat.setOnClickListener(v -> new ChatView(this, v, 2));
        binding.viewCbVoicecall.setOnClickListener(v ->
        {
            // Needs record permission and a room id. When NERtcEx reports connection state 3 the
            // click leaves the channel; otherwise it joins roomId as the current user.
            if (!PermissionUtil.recordPermissions(this)) return;
            if (TextUtils.isEmpty(roomId))
            {
                ToastUtils.showToast("该功能需要加入房间才能正常使用");
                return;
            }
            if (NERtcEx.getInstance().getConnectionState() == 3)
            {
                binding.viewCbVoicecall.setSelected(false);
                NERtcEx.getInstance().leaveChannel();
            }
            else
            {
                NERtcEx.getInstance().joinChannel(null, roomId, AppUserConst.getInstance().userId, null);
                // The button is set from the state read 500 ms after joinChannel, not from the
                // call itself.
                binding.viewCbVoicecall.postDelayed(() ->
                {
                    if (NERtcEx.getInstance().getConnectionState() == 3)
                    {
                        binding.viewCbVoicecall.setSelected(true);
                    }
                    else
                    {
                        binding.viewCbVoicecall.setSelected(false);
                    }
                }, 500);
            }
        });
        // The initial selection mirrors whether NERtcEx already reports state 3 when the menus are
        // built.
        if (NERtcEx.getInstance().getConnectionState() == 3)
        {
            binding.viewCbVoicecall.setSelected(true);
        }
        else
        {
            binding.viewCbVoicecall.setSelected(false);
        }
        ButtonSwitchWindows buttonSwitchWindows = new ButtonSwitchWindows(this);
        mWindowsList.add(buttonSwitchWindows);
        mViewList.add(binding.viewCbCameraswitching);
        binding.viewCbCameraswitching.setOnClickListener(v ->
        {
            // setSelected returns the state from before the click. If the button was already
            // selected, the click only closes popups and deselects, then returns; otherwise it
            // opens the popup anchored to this button.
            boolean selected = setSelected(v);
            if (selected) return;
            buttonSwitchWindows.showWindows(binding.viewCbVoicecall, v);
        });
        buttonSwitchWindows.addListener((mode, select) ->
        {
            if (mode == -1) viewDismiss(binding.viewCbCameraswitching);
        });
        binding.viewCbMicrophone.setOnClickListener(v ->
        {
            // viewCbMicrophone is not in mViewList, so noSelectedAll leaves its own state alone
            // here. A session below 0 means no car link and only shows a toast.
            noSelectedAll();
            onlyShowOneWindows();
            boolean recordPermissions = PermissionUtil.recordPermissions(this);
            int mSession = p2PDataUtils.getmSession();
            if (mSession >= 0)
            {
                if (recordPermissions)
                {
                    setSelected(v);
                    // isOpenMic holds the state before this click and picks close or open. Mic
                    // control, local capture and the transport are switched together. isOpenMic is
                    // then re-read from the button's new selection.
                    if (isOpenMic)
                    {
                        FunctionUtils.closeMic(mSession);
                        audioCapturer.stopCapture();
                        ToastUtils.showToast("关闭语音通话");
                        p2PDataUtils.closeMic();
                    }
                    else
                    {
                        FunctionUtils.openMicToVoiceCall(mSession);
                        audioCapturer.startCapture();
                        ToastUtils.showToast("开启语音通话");
                        p2PDataUtils.openMic();
                    }
                    isOpenMic = binding.viewCbMicrophone.isSelected();
                }
            }
            else
            {
                ToastUtils.showToast("车未连接");
            }

        });
        SpeakerWindows speakerWindows = new SpeakerWindows(this);
        mWindowsList.add(speakerWindows);
        speakerWindows.addListener((mode, select) ->
        {
            if (mode == -1)
            {
                viewDismiss(binding.viewCbOund);
                return;
            }
            // Any mode above 0 enables audio in the queue. The volume sent is mode / 6.67
            // truncated, so 100 gives 14 and 50 gives 7.
            if (dataQueueHelper != null) dataQueueHelper.setAudioOpen(mode > 0);
            audioUtils.changeVolume((int) (mode / 6.67F));
        });
        mViewList.add(binding.viewCbOund);
        binding.viewCbOund.setOnClickListener(v ->
        {
            boolean selected = setSelected(v);
            if (selected) return;
            // The popup opens with the current volume from audioUtils.
            speakerWindows.showWindows(binding.viewCbDrivingstyle, v, audioUtils.getVolume());
        });
        mViewList.add(binding.viewCbVehiclesetting);
        binding.viewCbVehiclesetting.setOnClickListener(v ->
        {
            // Opens the settings window without toggling this button; it is still in mViewList, so
            // other exclusive toggles deselect it.
            PublicUtils.noDoubleClick(v);
            ShowSideWindow showSideWindow = new ShowSideWindow(this, popupCallback);
            showSideWindow.show();
        });
        ButtonSwitchWindows rolloverHelpWindows = new ButtonSwitchWindows(this, "翻车求助", "切换车辆");
        mWindowsList.add(rolloverHelpWindows);
        mViewList.add(binding.viewCbRolloverforhelp);
        rolloverHelpWindows.addListener((mode, select) ->
        {
            if (mode == -1)
            {
                viewDismiss(binding.viewCbRolloverforhelp);
                return;
            }
            // Mode 0 asks for confirmation and calls seekHelp only on index 1. Any other mode asks
            // for a reason: index 0 submits a rollover fault and then asks to exit, while the
            // other choice opens the fault window, whose callback asks to exit.
            if (mode == 0)//求助
            {
                DialogUtils.backHori(this, "是否需要求助场地人员?", "取消", "确定", (index, obj) ->
                {
                    setSelected(binding.viewCbRolloverforhelp);
                    if (index == 1 && driveModel != null)
                    {
                        driveModel.seekHelp(this, carId, "车辆翻车");
                    }
                });
            }
            else
            {
                DialogUtils.backHori(this, "切换车辆原因", "车辆翻车", "车辆故障", (index, obj) ->
                {
                    if (index == 0)
                    {
                        if (driveModel != null) driveModel.submitFault(ApplicationLifecycle.getInstance(), carId, "车辆翻车");
                        exitDriving();
                    }
                    else
                    {
                        DialogUtils.showFaultWindows(VideoStreamActivity.this, carId, (mode1, select1) -> exitDriving());
                    }
                    setSelected(binding.viewCbRolloverforhelp);
                });
            }
        });
        binding.viewCbRolloverforhelp.setOnClickListener(v ->
        {
            // With a live session, the click also stamps netDelay and sends a command. The type 26
            // event later subtracts this stamp to show the delay.
            if (p2PDataUtils.getmSession() >= 0)
            {
                netDelay = System.currentTimeMillis();
                rcControlUtils.sendCMD(p2PDataUtils.getmSession());
            }
            boolean selected = setSelected(v);
            if (selected) return;
            rolloverHelpWindows.showWindowsHelp(binding.viewCbVoicecall, v);
        });
        // Two definition options, with index 0 preselected and shown on the button.
        String[] dw = new String[]{"高清", "流畅"};
        List<ItemBean> listDw = new ArrayList<>();
        for (int i = 0; i < 2; i++)
        {
            ItemBean itemBean = new ItemBean();
            itemBean.setTxtName(dw[i]);
            if (i == 0) itemBean.setSelected(true);
            listDw.add(itemBean);
        }
        binding.viewBtnDw.setText(dw[0]);
        DefinitionWindows selectDefaultScreen = new DefinitionWindows(this, listDw);
        mWindowsList.add(selectDefaultScreen);
        mViewList.add(binding.viewBtnDw);
        binding.viewBtnDw.setOnClickListener(v ->
        {
            // This button toggles itself without the exclusive close. The popup opens only when
            // the click leaves it selected.
            v.setSelected(!v.isSelected());
            if (!v.isSelected()) return;
            selectDefaultScreen.showWindows(binding.layoutControl, binding.viewBtnDw);
            selectDefaultScreen.addListener((mode, select) ->
            {
                if (mode == -1)
                {
                    viewDismiss(v);
                    return;
                }
                selectDefaultScreen.dismiss();
                ItemBean itemBean = (ItemBean) select;
                LogUtil.d(itemBean.getTxtName());
                binding.viewBtnDw.setText(itemBean.getTxtName());
                // Mode 0 picks 1920x1080 and mode 1 picks 640x360. The same mode is sent to the
                // car as the video quality, and resetScreen then rebuilds the decoder at the new
                // size.
                switch (mode)
                {
                    case 0:
                        swsWidth = 1920;
                        swsHeight = 1080;
                        break;
                    case 1:
                        swsWidth = 640;
                        swsHeight = 360;
                        break;
                }
                FunctionUtils.setVideoQuality(p2PDataUtils.getmSession(), mode);
                resetScreen();
            });
        });
        selectDefaultScreen.addListener((mode, select) ->
        {
            // Handles the dismiss callback so the button is cleared when the popup closes.
            if (mode == -1) viewDismiss(binding.viewBtnDw);
        });
        binding.imgBack.setOnClickListener(v ->
        {
            setSelected(v);
            // Confirming exit switches back to portrait before releaseAll. Every exit path in this
            // class does the same.
            DialogUtils.backHori(VideoStreamActivity.this, (mode, vs) ->
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                releaseAll();
            });
        });
        //通道按钮
        chnView = new View[]{
                binding.viewBtnChn3,
                binding.viewBtnChn4,
                binding.viewBtnChn5,
                binding.viewBtnChn6,
                binding.viewBtnChn7,
                binding.viewBtnChn8,};
        // chnView index i is the button for channel i+3 and matches chnTag[i]; fun38Back relies on
        // that mapping. Channel 3 uses the first chn38 entry. Switch type 2 toggles the tag
        // between 0 and 1 and sends setCMD_Switch. Type 3 cycles 0→1→2→0 and sends cmdMainControl.
        // Type 1 sends cmdMainControl with the tag unchanged.
        binding.viewBtnChn3.setOnClickListener(v ->
        {
            List<ConfigCHN38> chn38 = AppUserConst.getInstance().config.getChn38();
            if (chn38 == null || chn38.isEmpty())
            {
                LogUtil.d("chn38 == null");
                return;
            }
            ConfigCHN38 ch3 = chn38.get(0);
            if (ch3.getSwitchType() == 2)
            {
                chnTag[0] = chnTag[0] == 0 ? 1 : 0;
                videoStreamViewModel.chnViewbg(v, chnTag[0]);
                rcControlUtils.setCMD_Switch(3, chnTag[0]);
            }
            else if (ch3.getSwitchType() == 1) rcControlUtils.cmdMainControl(3, chnTag[0]);
            else if (ch3.getSwitchType() == 3)
            {
                if (chnTag[0] == 0) chnTag[0] = 1;
                else if (chnTag[0] == 1) chnTag[0] = 2;
                else chnTag[0] = 0;
                videoStreamViewModel.chnViewbg(v, chnTag[0]);
                rcControlUtils.cmdMainControl(3, chnTag[0]);
            }
            else LogUtil.d("SwitchType" + ch3.getSwitchType());
        });
        binding.viewBtnChn3.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                List<ConfigCHN38> chn38 = AppUserConst.getInstance().config.getChn38();
                if (chn38 == null || chn38.isEmpty())
                {
                    LogUtil.d("chn38 == null");
                    return false;
                }
                ConfigCHN38 ch3 = chn38.get(0);
                // For switch type 1, the background is lit on press and cleared on release or
                // cancel. Returning false lets the view's own touch handling run, so the click
                // listener above still fires.
                if (ch3.getSwitchType() == 1)
                {//点动型
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        videoStreamViewModel.chnViewbg(binding.viewBtnChn3, 1);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    {
                        videoStreamViewModel.chnViewbg(binding.viewBtnChn3, 0);
                    }
                }
                return false;
            }
        });
        binding.viewBtnChn4.setOnClickListener(v ->
        {
            // Channels 4 to 8 toggle on their own without closing popups, and send 1 when the
            // button ends up selected, 0 otherwise.
            setSelected(v, false);
            rcControlUtils.setCMD_Switch(4, v.isSelected() ? 1 : 0);
        });
        binding.viewBtnChn5.setOnClickListener(v ->
        {
            setSelected(v, false);
            rcControlUtils.setCMD_Switch(5, v.isSelected() ? 1 : 0);
        });
        binding.viewBtnChn6.setOnClickListener(v ->
        {
            setSelected(v, false);
            rcControlUtils.setCMD_Switch(6, v.isSelected() ? 1 : 0);
        });
        binding.viewBtnChn7.setOnClickListener(v ->
        {
            setSelected(v, false);
            rcControlUtils.setCMD_Switch(7, v.isSelected() ? 1 : 0);
        });
        binding.viewBtnChn8.setOnClickListener(v ->
        {
            setSelected(v, false);
            rcControlUtils.setCMD_Switch(8, v.isSelected() ? 1 : 0);
        });
        //定速巡航
        binding.viewCbCruisecontrol.setOnClickListener(v ->
        {
            // The cruise flag is stored in AppUserConst, where runnableCruise and popupCallback
            // read it. A new thread starts only if none is alive. Turning cruise off interrupts
            // the thread and sends forward(0).
            setSelected(v, false);
            AppUserConst.getInstance().isOpenCruise = binding.viewCbCruisecontrol.isSelected();
            if (AppUserConst.getInstance().isOpenCruise)
            {
                if (thread_cruise != null && thread_cruise.isAlive()) return;
                thread_cruise = new Thread(runnableCruise);
                thread_cruise.start();
            }
            else
            {
                if (thread_cruise != null) thread_cruise.interrupt();
                rcControlUtils.issuedCMD_forward(0);
            }
        });
        //自定义频道按钮
        ControlButtonView viewBtnChnS1 = binding.viewCbMyfriend;
        ControlButtonView viewBtnChnS2 = binding.viewCbDrivingstyle;
        ControlButtonView viewBtnChnS3 = binding.viewCbChat;
        ControlButtonView viewBtnChnS4 = binding.viewCbVoicecall;
        ControlButtonView viewBtnChnS5 = binding.viewCbCameraswitching;
        ControlButtonView viewBtnChnS6 = binding.viewCbMicrophone;
        ControlButtonView viewBtnChnS7 = binding.viewCbOund;
        //纯视频模式
        binding.modeAbs.setOnClickListener(v ->
        {
            // Pure-video mode hides the top, bottom and drawer layouts, and shows btnShowAll with
            // its parent as the only way back, besides the back key.
            binding.btnShowAll.setVisibility(View.VISIBLE);
            ((View) binding.btnShowAll.getParent()).setVisibility(View.VISIBLE);
            binding.layoutTop.setVisibility(View.GONE);
            binding.layoutBottom.setVisibility(View.GONE);
            binding.layoutLeftDrawer.setVisibility(View.GONE);
            binding.layoutRightDrawer.setVisibility(View.GONE);
        });
        //退出纯视频模式
        binding.btnShowAll.setOnClickListener(v ->
        {
            binding.btnShowAll.setVisibility(View.GONE);
            ((View) binding.btnShowAll.getParent()).setVisibility(View.GONE);
            binding.layoutTop.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.layoutLeftDrawer.setVisibility(View.VISIBLE);
            binding.layoutRightDrawer.setVisibility(View.VISIBLE);
        });
        //音频数据回调
        audioCapturer.setOnAudioFrameCapturedListener(audioData -> p2PDataUtils.sendAudioData(audioData));
        // Link status starts as not connected; UPDATE_LINK_STAYUS later switches it on.
        videoStreamViewModel.chn38NameChange(binding);
        videoStreamViewModel.linkPrompt(binding.linkImg, binding.linkTxt, false);
    }//函数（控制区域事件）结束


    /**
     * 延时取消 view 的选中状态
     */
    private void viewDismiss(View view)
    {
        // Deselection is posted 100 ms later on the view's own handler, not applied at once.
        view.postDelayed(() -> view.setSelected(false), 100);
    }

    private boolean setSelected(View v)
    {
        // The one-argument form is exclusive: it closes all popups and deselects every listed
        // button first.
        return setSelected(v, true);
    }

    private boolean setSelected(View v, boolean exclusive)
    {
        // The returned value is the state before toggling, so callers can tell an opening click
        // from a closing one.
        boolean selected = v.isSelected();
        if (exclusive)
        {
            onlyShowOneWindows();
            noSelectedAll();
        }
        v.setSelected(!selected);
        return selected;
    }

    /**
     * Popups and buttons that take part in the exclusive toggle, filled by controlAreaOnBothSides.
     */
    private final List<BaseWindows> mWindowsList = new ArrayList<>();
    private final List<View> mViewList = new ArrayList<>();

    /**
     * 取消所有选中
     */
    private void noSelectedAll()
    {
        // Clears the selection of every registered button; null entries are skipped.
        for (int i = 0; i < mViewList.size(); i++)
        {
            if (mViewList.get(i) != null)
                mViewList.get(i).setSelected(false);
        }
    }

    /**
     * 关闭所有窗口
     */
    private void onlyShowOneWindows()
    {
        // Dismisses every popup that is showing, leaving the caller free to open one.
        for (int i = 0; i < mWindowsList.size(); i++)
        {
            if (mWindowsList.get(i) != null && mWindowsList.get(i).isShowing())
                mWindowsList.get(i).dismiss();
        }
    }

    /**
     * Used for help requests and fault reports; onCreate creates it before initView2.
     */
    private DriveModel driveModel;
    private String roomId;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private TextView video_fps;
    private View[] chnView;
    private ControlView controlViewLeft, controlViewRight;
    /**
     * Per-channel state for channels 3 to 8. Clicks change only index 0; fun38Back resets an index
     * to 0 for modes 1 to 3.
     */
    private final int[] chnTag = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Stays 0 when the DID extra yields no bean, and is then sent with faults, help requests and
     * the DRIVE_STOP event.
     */
    private int carId = 0;
    /**
     * True while resetScreen rebuilds the decoder; showFrame returns at once until ffmpeg_init
     * clears it.
     */
    private boolean isChange = false;
    private boolean openLive = false;
    private boolean isSurfaceShow = false;
    /**
     * Frames drawn since the last FPS refresh; runnableFps shows and resets it on the UI thread
     * once a second.
     */
    int fps = 0;
    /**
     * Adds the draw time in ms of each frame; runnableFps subtracts 1000 each second.
     */
    int countTime = 0;
    boolean isShowFps = true;

    private void vie38SetSelected(View view, int id)
    {
        List<ConfigCHN38> chn38 = AppUserConst.getInstance().config.getChn38();
        if (chn38 == null) return;
    }

    /**
     * 初始化系统设置----初始化设置
     */
    private void initSystemSet()
    {
        // Keeps the screen on, hides system bars, forces landscape and goes fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持直播界面屏幕常亮
        hideSystemUI();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
    }

    /**
     * 隐藏状态栏和导航栏
     */
    public void hideSystemUI()
    {
        View decorView = getWindow().getDecorView();
        // The flags hide the navigation and status bars. The visibility listener below takes no
        // action, so the flags are not applied again once the system clears them.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        decorView.setOnSystemUiVisibilityChangeListener(i ->
        {
        });
    }

    /**
     * 初始化ffmpeg
     */
    public void ffmpeg_init()
    {
        System.out.println("init begin");
        AVDictionary optionsDict = new AVDictionary();
        // Options for avcodec_open2: a buffer size, plus genpts so timestamps are generated.
        av_dict_set(optionsDict, "buffer_size", "1024000", 0);
        av_dict_set(optionsDict, "fflags", "genpts", 0);
        // Registers the JavaCPP JVM with FFmpeg so its JNI-backed parts can call into Java.
        av_jni_set_java_vm(Loader.getJavaVM(), null);
        // video_pFrame receives decoded YUV frames. video_pFrameRGB has no data of its own until
        // setSWS_Context points its planes at the RGBA buffer.
        video_pFrame = av_frame_alloc();
        video_pFrameRGB = av_frame_alloc();
        if ((video_pCodec = avcodec_find_decoder(AV_CODEC_ID_HEVC)) == null)
        {
            System.out.println("Codec not found\n");
        }
        video_codec_ctx = avcodec_alloc_context3(video_pCodec);
        if (video_codec_ctx == null)
        {
            System.out.println("Could not allocate video codec context\n");
        }
        // Frame threading with two threads lets the decoder hold frames back.
        // avcodec_receive_frame may then return no frame for early packets, which showFrame logs
        // and skips.
        video_codec_ctx.thread_count(2);
        video_codec_ctx.thread_type(FF_THREAD_FRAME);

        // The parser splits the raw HEVC byte stream into whole packets for the decoder.
        if ((video_pCodecParserCtx = av_parser_init(AV_CODEC_ID_HEVC)) == null)
        {
            System.out.println("Could not allocate video parser context\n");
        }
        if (avcodec_open2(video_codec_ctx, video_pCodec, optionsDict) < 0)
        {
            System.out.println("Could not open codec\n");
        }
        video_codec_ctx.rc_buffer_size(1024000);
        LogUtil.d("FFmpeg", video_codec_ctx.thread_count()//检测线程数是否设置成功
                , video_codec_ctx.rc_buffer_size());//检测缓冲区大小是否设置成功
        video_packet = new AVPacket();
        video_packet = av_packet_alloc();
        // The packet gets a 640*1024 = 655,360-byte payload. showFrame later repoints its data at
        // each parsed packet.
        av_new_packet(video_packet, 640 * 1024);//数据包缓冲区

        // Must run after video_pFrameRGB is allocated, because it fills that frame's data
        // pointers.
        setSWS_Context();// 确定图像转换格式
        // Clearing isChange lets showFrame decode again after a resetScreen.
        isChange = false;
        System.out.println("init end");
    }

    /**
     * 设置图片转换
     */
    private void setSWS_Context()
    {
        // Same-size conversion from YUV420P to RGBA with fast bilinear. The source is taken to be
        // swsWidth x swsHeight.
        img_convert_ctx = sws_getContext(swsWidth, swsHeight, AV_PIX_FMT_YUV420P, swsWidth, swsHeight, AV_PIX_FMT_RGBA,
                SWS_FAST_BILINEAR, (SwsFilter) null, (SwsFilter) null, (DoublePointer) null);//重新设置转换格式
        //图像宽/高，视频像素格式，图像宽/高，目标格式，转换算法，。。。
        numBytes = av_image_get_buffer_size(AV_PIX_FMT_RGBA, swsWidth, swsHeight, 1);//重新设置图像大小
        BytePointer buffer = new BytePointer(av_malloc(numBytes));
        // Kept in a field because av_frame_free does not free data attached with
        // av_image_fill_arrays; freeResources releases it with av_free.
        rgbBuffer = buffer;
        // Points the RGBA frame's plane and linesize at the buffer, for example a linesize of 7680
        // for width 1920.
        av_image_fill_arrays(video_pFrameRGB.data(), video_pFrameRGB.linesize(), buffer, AV_PIX_FMT_RGBA,
                swsWidth, swsHeight, 1);//重新设置图像转换
    }

    private void resetScreen()
    {
        // Stops showFrame first. Then, on the main thread, it frees native state after 500 ms, and
        // after 1000 ms recomputes scaling for the new size and calls ffmpeg_init. Both steps are
        // posted to the same view, so they run in that order. Switching to 640x360 on a surface
        // 1080 px high gives quality 3.
        isChange = true;
        binding.textviewSpeed.postDelayed(() ->
        {
            freeResources();
        }, 500);
        binding.textviewSpeed.postDelayed(() ->
        {
            LogUtil.d("尺寸位置设置1", surfaceView.getHeight(), surfaceView.getWidth(), PublicUtils.getScreenWidth(this), PublicUtils.getScreenHeight(this));
            quality = (float) (surfaceView.getHeight()) / swsHeight;
            if (swsHeight == 360) maleft = (float) ((surfaceView.getWidth() - swsWidth * quality) * 0.157);
            else if (swsHeight == 720) maleft = (float) ((surfaceView.getWidth() - swsWidth * quality) * 0.32);
            else maleft = (float) ((surfaceView.getWidth() - swsWidth * quality) * 0.47);
            LogUtil.d("尺寸位置设置2", quality, maleft, swsWidth, swsHeight);
            ffmpeg_init();
        }, 1000);
    }

    Paint paint = new Paint();
    /**
     * Captured microphone audio goes to p2PDataUtils.sendAudioData through the listener set in
     * controlAreaOnBothSides.
     */
    private final AudioCapturer audioCapturer = new AudioCapturer();
    boolean isOpenMic = false;

    /**
     * 数据转换成渲染画面
     */
    private void showFrame(byte[] data) throws Exception
    {
        // Called on the transport's callback thread with one stripped payload; it parses, decodes,
        // converts and draws. It returns at once while resetScreen is rebuilding.
        if (isChange) return;
        long TimeDraw;
        TimeDraw = System.currentTimeMillis();
        int uLenVideoDecoder = data.length;
        // The payload is copied into a heap buffer so unconsumed bytes can be compacted to the
        // front after each parser round.
        ByteBuffer byteBuffer = ByteBuffer.allocate(uLenVideoDecoder);
        byteBuffer.put(data);
        int lenParser = uLenVideoDecoder;
        if (video_packet != null)
        {
            IntPointer intPointer = new IntPointer(1);
            BytePointer pointer = new BytePointer();
            // Each round flips the unconsumed bytes into view and lets the parser take iPaserRet
            // of them. The rest is compacted to the front and lenParser shrinks by the same count.
            // With 5000 bytes and 3000 taken, the next round parses the remaining 2000. When the
            // parser emits no packet, the round skips decoding.
            while (lenParser > 0)
            {
                byteBuffer.flip();
                int iPaserRet = av_parser_parse2(video_pCodecParserCtx, video_codec_ctx, pointer, intPointer,
                        new BytePointer(byteBuffer), lenParser, AV_NOPTS_VALUE, AV_NOPTS_VALUE, AV_NOPTS_VALUE);
                video_packet.size(intPointer.get());
                byteBuffer.position(iPaserRet);
                byteBuffer = byteBuffer.compact();
                lenParser -= iPaserRet;
                if (intPointer.get() == 0) continue;
                // The packet points at the parser's output for this round and is unreferenced at
                // the end of the round.
                video_packet = video_packet.data(pointer);// 每次解码一帧
                int ret0 = avcodec_send_packet(video_codec_ctx, video_packet);
                if (ret0 < 0) LogUtil.d("Frame dropped or EOF encountered");
                // One receive per sent packet. A non-zero code means no frame this round, and both
                // codes are logged.
                int ret = avcodec_receive_frame(video_codec_ctx, video_pFrame);
                if (ret == 0)
                {
                    // Converts every row of the decoded frame, using the codec height, into the
                    // RGBA frame.
                    sws_scale(img_convert_ctx, video_pFrame.data(), video_pFrame.linesize(), 0, video_codec_ctx.height(),
                            video_pFrameRGB.data(), video_pFrameRGB.linesize());
                    // Drawing is serialized on the activity instance, and the canvas is posted in
                    // finally even if drawing throws.
                    synchronized (this)
                    {
                        Canvas canvas = null;
                        try
                        {
                            // The surface is only locked while it is valid and surfaceCreated has
                            // not been followed by surfaceDestroyed.
                            if (surfaceHolder.getSurface().isValid() && isSurfaceShow)
                            {
                                canvas = surfaceHolder.lockCanvas();
                                if (canvas != null)
                                {
                                    // A bitmap is created per frame at the decoded size and filled
                                    // with numBytes of RGBA data.
                                    Bitmap bitmap = Bitmap.createBitmap(video_pFrame.width(), video_pFrame.height(), Bitmap.Config.ARGB_8888);
                                    bitmap.copyPixelsFromBuffer(video_pFrameRGB.data(0).capacity(numBytes).asByteBuffer());
                                    canvas.drawRect(0, 0, surfaceView.getWidth(), surfaceView.getHeight(), paint);
                                    // After scaling, maleft lands on screen at maleft*quality, for
                                    // example 65.94*3 ≈ 197.8 px.
                                    canvas.scale(quality, quality);
                                    canvas.drawBitmap(bitmap, maleft, 0, null);
                                }
                                else
                                {
                                    LogUtil.e("canvas is null");
                                }
                                TimeLogUtils.getInstance().addDiffTime(TimeLogUtils.LogType.Canvas);
                                // The first drawn frame ends any running spinner loop.
                                hideLoading();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            if (canvas != null)
                            {
                                try
                                {
                                    surfaceHolder.unlockCanvasAndPost(canvas);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        long timeNow = System.currentTimeMillis() - TimeDraw;
                        // Counted per drawn frame; runnableFps resets it.
                        fps++;
                        countTime += (int) timeNow;
                    }
                }
                else
                {
                    LogUtil.d(ret, ret0);
                }
                av_packet_unref(video_packet);
            }
        }
    }

    private void showLoading()
    {
        // Each call submits a new runLoading. A loop ends when hideLoading clears the flag or
        // vsRun goes false. Nothing is submitted after release or destroy.
        if (!isShowLoading) isShowLoading = true;
        if (executor == null || isDestroyed()) return;
        executor.execute(runLoading);
    }

    private void hideLoading()
    {
        if (isShowLoading) isShowLoading = false;
    }

    /**
     * Scale and left offset for drawing frames, set in surfaceCreated and resetScreen.
     */
    float quality = 1;
    float maleft = 0;
    private int numBytes = 0;
    private BytePointer rgbBuffer = null;
    Runnable runLoading = () ->
    {
        try
        {
            // The spinner is centered on the surface, and each frame clears the surface and draws
            // the rotated loading bitmap.
            int width = surfaceView.getWidth() / 2;
            int height = surfaceView.getHeight() / 2;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_96);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int rotate = 0;
            // Each pass sleeps 24 ms and turns 6 degrees, so 250 degrees a second, or one full
            // turn every 1.44 s.
            while (isShowLoading && this.vsRun)
            {
                // The angle wraps once it passes 360, so 366 becomes 6.
                if (rotate > 360)
                {
                    rotate = rotate - 360;
                }
                Canvas canvas = null;
                try
                {
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas != null)
                    {
                        canvas.drawRect(0, 0, surfaceView.getWidth(), surfaceView.getHeight(), paint);
                        canvas.rotate(rotate, width, height);
                        canvas.drawBitmap(bitmap, width - w / 2f, height - h / 2f, paint);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (canvas != null)
                        surfaceHolder.unlockCanvasAndPost(canvas);
                }
                try
                {
                    Thread.sleep(15 + 9);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                rotate += 6;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    };

    /**
     * 帧率显示线程，每秒刷新一次
     */
    Runnable runnableFps = new Runnable()
    {
        @Override
        public void run()
        {
            // Each second posts the number of frames drawn in that second to the label and resets
            // the counter on the UI thread.
            while (vsRun && isShowFps)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                video_fps.post(() ->
                {
                    video_fps.setText("FPS: " + fps);
                    fps = 0;
                    countTime -= 1000;
                });
            }
        }
    };

    /**
     * 定速巡航线程，每2秒发送一次巡航速度
     */
    Runnable runnableCruise = new Runnable()
    {
        @Override
        public void run()
        {
            // Keeps sending while the session runs, cruise is on, the thread is not interrupted
            // and the cruise value is not 0. Setting the value to 0 therefore ends it.
            while (vsRun && AppUserConst.getInstance().isOpenCruise && !thread_cruise.isInterrupted()
                    && AppUserConst.getInstance().config.getCruiseValue() != 0)
            {
                // The third entry of getChnPandN picks the direction: 0 sends forward at the
                // cruise value, anything else sends back-off, once every 2 s.
                if (AppUserConst.getInstance().config.getChnPandN()[2] == 0)
                {
                    rcControlUtils.issuedCMD_forward(AppUserConst.getInstance().config.getCruiseValue());
                }
                else
                {
                    rcControlUtils.issuedCMD_backOff(AppUserConst.getInstance().config.getCruiseValue());
                }
                try
                {
                    Thread.sleep(2000);
                }
                catch (InterruptedException e)
                {
                    // Thread.sleep clears the interrupt flag when it throws. Interrupting again
                    // lets the loop condition see it and stop.
                    thread_cruise.interrupt();
                }
            }
        }
    };

    /**
     * 初始化数据监听
     */
    private void initListener()
    {
        // Only video packets are handled. A packet failing packetIsOK is logged and dropped. The
        // first data_head_len bytes are stripped and the rest goes to showFrame, whose exceptions
        // are caught so one bad frame does not stop the callback.
        dataQueueHelper.setDataFrameCallback((type, data) ->
        {
            if (type == FrameUtils.PacketType.PPCS_PACKET_TYPE_VIDEO)
            {
                if (!FrameUtils.packetIsOK(data))
                {
                    LogUtil.e("FrameError", "packetIsNotOK!!!", Arrays.toString(data));
                    return;
                }
                int uLenVideoDecoder = data.length - FrameUtils.data_head_len;//解码视频的长度
                byte[] videoData = new byte[uLenVideoDecoder];
                System.arraycopy(data, FrameUtils.data_head_len, videoData, 0, uLenVideoDecoder);
                try
                {
                    showFrame(videoData);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 屏幕方向变化
     *
     * @param newConfig 新设置
     */
    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            return;
        }
        int orientation = newConfig.orientation;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        //可以保存当前的Activity的状态
        super.onSaveInstanceState(outState);
        LogUtil.d("--onSaveInstanceState--");
    }

    /**
     * 恢复状态时回调
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d("--onRestoreInstanceState--");
    }


    /**
     * 生命周期-重新启动
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        LogUtil.d("--onRestart--");
        // Tells the queue the screen is in the foreground again.
        if (dataQueueHelper != null) dataQueueHelper.setShowForeground(true);
    }

    /**
     * 生命周期-恢复
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.d("--onResume--");
        if (dataQueueHelper != null) dataQueueHelper.setShowForeground(true);
        // Starts the transport only when it is not already running, so resuming from the
        // background does not open a second link.
        if (p2PDataUtils != null && !p2PDataUtils.isP2PRunning())
            p2PDataUtils.start();
    }

    /**
     * 生命周期-停止
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // Marks background for the queue and starts the spinner, which keeps running until a
        // decoded frame hides it.
        if (dataQueueHelper != null) dataQueueHelper.setShowForeground(false);
        showLoading();
    }

    /**
     * 权限授予回调
     *
     * @param requestCode  对应的code
     * @param perms        授予的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {
        if (requestCode == PermissionUtil.PERMISSION_RECORD_CODE)
        {
            // After record permission is granted, capture starts and the voice-call button is
            // toggled exclusively.
            audioCapturer.startCapture();
            setSelected(binding.viewCbVoicecall);
        }
    }

    /**
     * 权限拒绝回调
     *
     * @param requestCode 对应的code
     * @param perms       拒绝的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
        if (PermissionUtil.PERMISSION_RECORD_CODE == requestCode)
        {
            // Only a permanent denial opens the settings dialog; a plain denial does nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(VideoStreamActivity.this, perms))
            {
                new AppSettingsDialog.Builder(VideoStreamActivity.this).setTitle("权限申请")
                        .setRationale("此功能需要获取麦克风权限，请在设置中修改权限，以便正常使用语音对话功能")
                        .setPositiveButton("去设置").setNegativeButton("取消").build().show();
            }
        }
    }

    /**
     * 事件分发处理
     */
    @Override
    public void onMessageEvent(MessageEvent me)
    {
        // Dispatches status messages by type and ignores null.
        if (me == null) return;
        switch (me.getType())
        {
            case 34:
                //电池电压
                float volValue = (float) (me.getCount() * 10.92 / 1000);
                if (volValue > 8.5)
                {
                    int vol = (int) ((((volValue - 10.8) / 1.8) * 100) + 0.5f);  //四舍五入
                    if (vol > 100) vol = 100;
                    else if (vol < 0) vol = 0;
                    binding.volquanTextview.setText(String.valueOf(vol));
                }
                else if (volValue < 8.5 && volValue > 7.2)
                { //计算电池容量算法
                    int vol = (int) ((((volValue - 7.4) / 1.2) * 100) + 0.5f);  //四舍五入
                    if (vol > 100) vol = 100;
                    else if (vol < 0) vol = 0;
                    binding.volquanTextview.setText(String.valueOf(vol));
                }
                String volString = String.format("%.1f", volValue);
                binding.voltageTextview.setText(volString);
                break;
            case MessageEvent.DRIVE_AVAILABLENUM:
                // The value is treated as minutes, so 30 becomes 1,800,000 ms, and it only fills
                // remainingTime when that is not already positive.
                final long totalGift = me.getMillis();//总时长（分钟）
                if (remainingTime <= 0 && totalGift > 0)
                {
                    remainingTime = totalGift * 60 * 1000;
                }
                if (totalGift <= 0 && remainingTime <= 0 && vsRun)
                {
                    // Clearing vsRun first stops the loops and makes repeated events skip this
                    // branch, so only one exit dialog is posted.
                    vsRun = false;
                    binding.imgBack.postDelayed(() -> DialogUtils.backHoriNoCancel(this, "驾驶时长不足，是否退出？", (mode, str) ->
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        releaseAll();
                    }), 300);
                }
                break;
            case 40:
                try
                {
                    RcInfoGPS gpsInfo = GsonUtil.fromJson(me.getMessage(), RcInfoGPS.class);
                    Double latitude = gpsInfo.getLatitude();//纬度
                    Double longitude = gpsInfo.getLongitude();//经度
                    // Speed is the distance between this converted fix and the previous one, times
                    // 3600. The first fix only stores the point, because gpsTemp starts at 0,0.
                    // The label shows the raw latitude and longitude.
                    Double[] gps = FunctionUtils.gpsConvert(longitude, latitude);
                    if (gpsTemp[0] != 0 && gpsTemp[1] != 0)
                    {
                        double speedHour = FunctionUtils.haversine(gpsTemp[0], gpsTemp[1], gps[0], gps[1]) * 3600;
                        binding.textviewSpeed.post(() -> binding.textviewSpeed.setText(String.format("%.1f", speedHour)));
                    }
                    gpsTemp = gps;
                    binding.carGps.setText(latitude + ",\n" + longitude);
                }
                catch (Exception e)
                {
                    LogUtil.e("GPS_INFO Processing failed, " + e.getLocalizedMessage());
                }
                break;
            case MessageEvent.VATHREADERROR:
                // Shows a toast and logs which native decoder objects are still non-null.
                ToastUtils.showToast("网络不佳");
                LogUtil.d("");
                StringBuffer stringBuffer = new StringBuffer();
                if (video_packet != null) stringBuffer.append("video_packet,");
                if (video_codec_ctx != null) stringBuffer.append("video_codec_ctx,");
                if (img_convert_ctx != null) stringBuffer.append("img_convert_ctx,");
                if (video_pFrame != null) stringBuffer.append("video_pFrame,");
                if (video_pFrameRGB != null) stringBuffer.append("video_pFrameRGB,");
                LogUtil.d(stringBuffer.toString());
                break;
            case MessageEvent.DATA_UPTATE:
                {
                    // The count becomes both the delay label and the loop interval of both sticks.
                    int count = me.getCount();
                    binding.textviewDelay.setText(count + "ms");
                    controlViewLeft.setLoopInterval(count);
                    controlViewRight.setLoopInterval(count);
                }
                break;
            case MessageEvent.UPDATE_LINK_STAYUS: //启动视频流渲染
                // On link-up the status turns connected. If a token is present the websocket
                // starts, and the FPS loop, delayed live request and timer loop are launched. Each
                // such event submits those loops again.
                binding.linkImg.post(() -> videoStreamViewModel.linkPrompt(binding.linkImg, binding.linkTxt, true));
                //启动通信服务
                if (driveParamBean != null && !TextUtils.isEmpty(driveParamBean.getToken()))
                {
                    dwsUtils = new DriveWebSocketUtils(this, driveParamBean.getToken());
                    dwsUtils.setDriveWSCallBack(new DriveWSCallBack()
                    {
                        @Override
                        public void onError(Throwable e)
                        {

                        }

                        @Override
                        public void onMessage(DriveWSBean driveWSBean)
                        {
                            if (driveWSBean != null)
                            {
                                int driveNum = driveWSBean.getDriveNum();
                                int availableNum = driveWSBean.getAvailableNum();
                                // No minutes left while drive minutes exist asks to exit.
                                // availableNum fills remainingTime only when it is not positive,
                                // so 15 becomes 900,000 ms.
                                if (availableNum <= 0 && driveNum > 0)
                                {//提示退出
                                    binding.imgBack.postDelayed(() -> DialogUtils.backHoriNoCancel(VideoStreamActivity.this, "驾驶时长不足，是否退出？", (mode, str) ->
                                    {
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        releaseAll();
                                    }), 300);
                                }
                                if (remainingTime <= 0 && availableNum > 0)
                                {
                                    remainingTime = availableNum * 60 * 1000L;
                                }
                            }
                        }
                    });
                }
                executor.execute(runnableFps);
                //直播检测
                if (openLive) binding.linkImg.postDelayed(() -> HttpUtils.openLive(carId), 5000);
                // The widths are read now and widened by 10 px in a post, so both time labels grow
                // by the same amount.
                int remainingWidth = binding.tvRemainingtime.getWidth();
                int gamingWidth = binding.tvGamingtime.getWidth();
                binding.tvRemainingtime.post(() ->
                {
                    binding.tvRemainingtime.setWidth(remainingWidth + 10);
                    binding.tvGamingtime.setWidth(gamingWidth + 10);
                });
                executor.execute(runTime);
                break;
            case MessageEvent.UPDATE_LINK_OFFLINE:
                //p2P连接关闭了
                binding.imgBack.post(() ->
                {
                    // Runs on the UI thread. The vsRun check makes the offline dialog appear once,
                    // and clearing vsRun stops the background loops.
                    if (!vsRun) return;
                    videoStreamViewModel.linkPrompt(binding.linkImg, binding.linkTxt, false);
                    vsRun = false;
                    DialogUtils.showOffLineDialog(this, "设备已断开连接，是否退出？", new OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(int position, Object obj)
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            releaseAll();
                        }
                    });
                });
                break;
            //通道名称更新
            case MessageEvent.CHN38NAME:
                videoStreamViewModel.chn38NameChange(binding);
                break;
            //接收wifi强度
            case 48:
                int strength = me.getCount();
                binding.videoSignal.post(() -> binding.videoSignal.setText("信号：" + strength));
                break;

            //固件升级
            case 37:
                ToastUtils.showToastLong("升级。。。。");
                // Sends the update command, asks for progress once, starts runUpdate to poll every
                // second and opens the progress dialog at 0,0.
                FunctionUtils.firmwareUpdate(p2PDataUtils.getmSession());    //发送升级命令
                FunctionUtils.getUpdatePercent(p2PDataUtils.getmSession());  //获取当前升级进度
                executor.execute(runUpdate);                   //启动线程，每秒查询一次升级进度
                DialogUtils.firmwareUpdateProcess(this, 0, 0);  //弹框显示升级进度条
                break;

            //固件升级进度
            case 38:
                LogUtil.d("当前下载进度：" + me.getCount());
                LogUtil.d("当前升级进度：" + me.getCount2());
                // Progress reports overwrite upPercent, which runUpdate checks to decide when to
                // stop.
                FunctionUtils.upPercent = me.getCount2();
                DialogUtils.firmwareUpdateProcess(this, me.getCount(), me.getCount2());
                break;
            case 26:
                // The difference from the netDelay stamp is halved and 0.5 is added for display,
                // so 80 shows 40.5ms.
                long millis = me.getMillis() - netDelay;
                LogUtil.d(me.getType(), "NetDelay", netDelay, me.getMillis(), System.currentTimeMillis(), millis);
                binding.textviewDelay.post(() -> binding.textviewDelay.setText(millis * 0.5 + 0.5 + "ms"));
                break;
        }
    }

    /**
     * 升级线程，查询升级进度
     */
    Runnable runUpdate = () ->
    {
        // Each second bumps upPercent and asks for progress. It stops when upPercent reaches -1 or
        // at least 100, or when vsRun goes false; type 38 events can overwrite upPercent in
        // between.
        FunctionUtils.isUpdate = true;
        while (this.vsRun && FunctionUtils.isUpdate)
        {
            FunctionUtils.upPercent++;
            FunctionUtils.getUpdatePercent(p2PDataUtils.getmSession());
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if (FunctionUtils.upPercent == -1 || FunctionUtils.upPercent >= 100)
            {
                FunctionUtils.isUpdate = false;
            }
        }
    };
    /**
     * Timestamp taken when the rollover button sends its command; the type 26 event measures the
     * delay from it.
     */
    private long netDelay;
    private AudioUtils audioUtils;
    private Thread thread_cruise;
    /**
     * The previous converted GPS fix; 0,0 means none yet.
     */
    private Double[] gpsTemp = new Double[]{0.0, 0.0};
    /**
     * Starts negative, so runTime does not count until a positive value is assigned from drive
     * parameters or events.
     */
    private long remainingTime = -1800000L;
    private long gamingTime = 0L;

    /**
     * 计时线程，每秒刷新剩余时间和驾驶时间
     */
    Runnable runTime = new Runnable()
    {
        // Counts the notices posted after time runs out; a toast shows only when noticeCount % 15
        // is 0.
        private int noticeCount = 0;

        @Override
        public void run()
        {
            while (vsRun)
            {
                try
                {
                    // Counts down only while remainingTime is at least 0. From 2000: the first
                    // second leaves 1000 and updates both labels. At 0 a notice with count 0 shows
                    // the toast. At -1000 a notice with count 1 shows nothing. Counting then stops
                    // until an event assigns a positive value.
                    if (remainingTime >= 0)
                    {
                        remainingTime -= 1000;
                        gamingTime += 1000;
                        if (remainingTime > 0)
                        {
                            binding.tvRemainingtime.post(() -> binding.tvRemainingtime.setText(TimeSelectorUtils.minutes2string(remainingTime)));
                            binding.tvGamingtime.post(() -> binding.tvGamingtime.setText(TimeSelectorUtils.minutes2string(gamingTime)));
                        }
                        else
                        {
                            binding.tvRemainingtime.post(() ->
                            {
                                if (noticeCount % 15 * 4 == 0)
                                {
                                    ToastUtils.showToast("超时，即将退出");
                                }
                                noticeCount++;
                            });
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 车辆设置侧边窗口回调
     */
    ShowSideWindow.PopupCallback popupCallback = new ShowSideWindow.PopupCallback()
    {
        @Override
        public void confirmBack(int type, int value)
        {
            LogUtil.d(type, "progress", value);
            if (type == 0)
            {
                //十位为通道，个位为方向
                int chn = value / 10;
                int dir = value % 10;
                LogUtil.d(chn, dir);
                if (chn == 0)
                {
                    rcControlUtils.setCMD_DIR_PAndN(dir == 0);
                    return;
                }
                if (chn == 1)
                {
                    rcControlUtils.setCMD_ACC_PAndN(dir == 0);
                    return;
                }
                rcControlUtils.setCMD_CHN_PAndN(dir == 0, chn + 1);
            }
            else if (type == 2)
            {
                // Type 2 sends a DIR calibration on channel 1, and type 10 sends an ACC
                // calibration with the value.
                rcControlUtils.setCMD_DIR_Cali(value, 1);
            }
            else if (type == 10)
            {
                rcControlUtils.setCMD_ACC_Cali(value);
            }
            else if (type == 65281)
            {
                //定速巡航
                if (value < 0)
                {
                    if (AppUserConst.getInstance().isOpenCruise)
                    {
                        if (AppUserConst.getInstance().config.getCruiseValue() > 0
                                && (thread_cruise == null || !thread_cruise.isAlive()))
                        {
                            thread_cruise = new Thread(runnableCruise);
                            thread_cruise.start();
                        }
                    }
                    else
                    {
                        if (thread_cruise != null) thread_cruise.interrupt();
                        rcControlUtils.issuedCMD_forward(0);
                    }
                    binding.viewCbCruisecontrol.setSelected(AppUserConst.getInstance().isOpenCruise);
                    return;
                }
                if (value > 0 && AppUserConst.getInstance().isOpenCruise)
                {
                    AppUserConst.getInstance().config.setCruiseValue(value);
                    if (thread_cruise == null || !thread_cruise.isAlive())
                    {
                        thread_cruise = new Thread(runnableCruise);
                        thread_cruise.start();
                    }
                }
            }
        }

        @Override
        public void fun38Back(int type, int index, int mode)
        {
            LogUtil.d(type, index, mode);
            // Only type 33 is handled, and index maps to channel index+3, so index 2 is channel 5.
            // Modes 1 to 3 set the channel mode and reset its tag. Mode 4 calibrates with the
            // stored cmdValue1 and clears the background. Mode 5 sends the absolute max value.
            if (type != 33) return;
            if (mode == 1 || mode == 2 || mode == 3)
            {
                rcControlUtils.setCMD_CHN_Mode(index + 3, mode, mode);
                chnTag[index] = 0;
            }
            else if (mode == 4)
            {
                int cmdValue1 = AppUserConst.getInstance().config.getChn38().get(index).getCmdValue1();
                rcControlUtils.setCMD_DIR_Cali(cmdValue1, index + 3);
                videoStreamViewModel.chnViewbg(chnView[index], 0);
            }
            else if (mode == 5)
            {
                int maxValue = AppUserConst.getInstance().config.getChn38().get(index).getMaxValue();
                LogUtil.d(maxValue);
                rcControlUtils.setCMD_DIR_Trip(true, Math.abs(maxValue), index + 3);
            }
        }
    };

    /**
     * 停止驾引
     */
    public void stopCarDrive()
    {
        // Stops the websocket heartbeat if one was started and asks for a user-info refresh.
        if (dwsUtils != null) dwsUtils.stopHeart();
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.USERINFO_UPDATE, ""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 切换车辆离开的功能菜单
     */
    private void exitDriving()
    {
        DialogUtils.backHori(this, "是否退出切换车辆", "取消", "立即退出", (index, str) ->
        {
            // Only index 1 exits; the other button just closes the dialog.
            if (index == 1)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                releaseAll();
            }
        });
    }

    /**
     * 按键按下
     *
     * @param keyCode 键值
     * @param event   事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // In pure-video mode, Back restores the hidden bars instead of asking to exit; in both
            // cases the key is consumed.
            if (binding.btnShowAll.getVisibility() == View.VISIBLE)
            {
                binding.btnShowAll.setVisibility(View.GONE);
                ((View) binding.btnShowAll.getParent()).setVisibility(View.GONE);
                binding.layoutTop.setVisibility(View.VISIBLE);
                binding.layoutBottom.setVisibility(View.VISIBLE);
                binding.layoutLeftDrawer.setVisibility(View.VISIBLE);
                binding.layoutRightDrawer.setVisibility(View.VISIBLE);
                return true;
            }
            // 弹出退出确认框
            DialogUtils.backHori(this, (index, str) ->
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                releaseAll();
            });
            // 返回true表示消费了该事件，阻止进一步传递
            return true;
        }
        // 对于其他按键事件，调用父类的onKeyDown方法
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回收Activity资源
     */
    @Override
    protected void onDestroy()
    {
        // releaseAll sets the executor to null and later calls finish, so the release is not
        // repeated when this destroy follows it.
        if (executor != null) releaseAll();
        super.onDestroy();
    }

    /**
     * 释放所有资源
     */
    private void releaseAll()
    {
        // Order matters: varColse stops the loops and frees native state before the shared user
        // constants are reset and the log closed. finish runs 300 ms later.
        varColse();
        AppUserConst.getInstance().reSet();
        HenLog.getInstance().close();
        binding.imgBack.postDelayed(this::finish, 300);
    }

    /**
     * 回收变量
     */
    private void varColse()
    {
        // vsRun is cleared first so every loop exits at its next check; shutdownNow then
        // interrupts sleeping loop threads.
        vsRun = false;
        LogUtil.d("回收资源---------------");
        if (p2PDataUtils != null) p2PDataUtils.PPCS_Close();
        TimeLogUtils.getInstance().stop();
        if (audioCapturer != null) audioCapturer.stopCapture();
        if (audioUtils != null) audioUtils.stop();
        if (dataQueueHelper != null) dataQueueHelper.stop();
        //释放空间
        executor.shutdownNow();
        // null marks the session as released for onDestroy and showLoading.
        executor = null;
        freeResources();
        stopCarDrive();
        // Posts the end events, with carId as the DRIVE_STOP payload.
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.DRIVE_END, ""));
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.DRIVE_STOP, String.valueOf(carId)));
    }

    /**
     * 释放变量资源
     */
    private void freeResources()
    {
        // Frees the decoder's native objects. resetScreen calls this before ffmpeg_init allocates
        // new ones, and varColse calls it at teardown.
        if (video_packet != null) av_packet_free(video_packet);// 回收视频缓冲区
        if (video_codec_ctx != null) avcodec_free_context(video_codec_ctx);// 关闭解码器
        if (img_convert_ctx != null) sws_freeContext(img_convert_ctx);// 回收CTX
        if (video_pFrame != null) av_frame_free(video_pFrame);// 回收帧
        if (video_pFrameRGB != null) av_frame_free(video_pFrameRGB);// 回收帧
        // The RGBA buffer is freed separately because the RGB frame never owned it; the parser is
        // closed and both fields are nulled.
        if (rgbBuffer != null) { av_free(rgbBuffer); rgbBuffer = null; }
        if (video_pCodecParserCtx != null) { av_parser_close(video_pCodecParserCtx); video_pCodecParserCtx = null; }
    }

    /**
     * 视频流运行标志
     */
    private boolean vsRun = false;


}
