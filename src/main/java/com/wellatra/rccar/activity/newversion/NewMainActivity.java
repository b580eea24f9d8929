/*
 * Hosts the main screen: a ViewPager2 of five fragment pages switched by a bottom navigation bar,
 * opening on page 2, with the bar and pager kept in step by a listener on each side. Pages 1 and 4
 * need a login, so a tap on them while logged out posts an UNLOGIN event and stores the wanted
 * page in planNavPosition, which the LOGIN_SUCCESS handler later opens. Push intents, from
 * onCreate or onNewIntent, are routed by processPushMsg and pushMsgDiversion to detail activities
 * chosen by a type string. While logged in, an SSE stream keyed by the user token turns server
 * messages into EventBus events. The stream is torn down on logout and on destroy.
 */
package com.wellatra.rccar.activity.newversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quaneza.viewutils.notification.MessageTopNoticeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.rccar.activity.coupon.CouponActivity;
import com.wellatra.rccar.activity.forum.ForumActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.InfoFragmentActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.activity.mall.MallChatActivity;
import com.wellatra.rccar.activity.mall.MallChatListActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.bean.LongLinkBean;
import com.wellatra.rccar.databinding.ActivityNewmainBinding;
import com.wellatra.rccar.fragment.homeui.AIChatFragment;
import com.wellatra.rccar.fragment.homeui.MyFragment;
import com.wellatra.rccar.fragment.homeui.TrackFragment;
import com.wellatra.rccar.fragment.mallui.MallCarsFragment;
import com.wellatra.threesdk.PushHelper;
import com.wellatra.threesdk.push.JPushBean;
import com.wellatra.utils.CustomUpdateUtils;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.MessageEvent;
import com.wellatra.utils.SensitiveFilter;
import com.wellatra.utils.SkipHelper;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.http.HttpUtils;
import com.wellatra.utils.http.SSEClientWithReconnect;
import com.wellatra.utils.httpapi.LoginApi;
import com.wellatra.utils.httpapi.bean.HttpBaseBean;
import com.wellatra.utils.log.LogUtil;
import com.wellatra.utils.user.AppUserConst;
import com.wellatra.utils.user.MsgNumber;
import com.jaeger.library.StatusBarUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class NewMainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private ViewPager2 viewPager;
    private BottomNavigationView bottomNavigation;
    private ActivityNewmainBinding binding;


    /**
     * Time of the last back press that showed the exit toast; 0 until the first press, so that
     * press always shows the toast.
     */
    private long mClickBackTime = 0;
    /**
     * Kept as a field because onPermissionsGranted hands permission results back to it; null until
     * initView2 creates it.
     */
    private CustomUpdateUtils updateUtils;
    /**
     * Cleared by a LOGIN_CANCEL event and not set again in this class, so after a cancelled login
     * onRestart no longer fetches the unread-message counts.
     */
    private boolean isShowAlert=true;


    /**
     * Page to open once a login succeeds; -1 means nothing is pending. Set by notLogin, cleared
     * after use and on logout.
     */
    protected int planNavPosition=-1;
    /**
     * Fragment 列表（保留原有实例）
     */
    private final List<Fragment> fragments = Arrays.asList(
            new TrackFragment(),
            new AIChatFragment(),
            new NewCommunityFragment(),
            new MallCarsFragment(),
            new MyFragment()
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);
        // The layout must be set before initView2 runs, since that method finds the pager and bar
        // by id in the content view.
        binding = ActivityNewmainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initView2();
        initTest();
    }

    /**
     * Sets up the pager and bar, then runs the startup work (notification setup, the launch
     * intent's push data, the update check, and login-dependent calls). Any exception from that
     * work is logged and passed to SystemUtils.crash, so the screen itself still opens.
     */
    public void initView2() {
        viewPager = findViewById(R.id.viewPager);
        bottomNavigation = findViewById(R.id.bottomNavigation);

        // 设置 Adapter
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        // 设置 ViewPager2 特性
        viewPager.setOffscreenPageLimit(2); // 预加载
        // With swiping off, the page changes only through setCurrentItem calls: the bar listener,
        // the login and NAVTOZERO handlers, and this initial call.
        viewPager.setUserInputEnabled(false); // 禁用左右滑动
        // Called before the page callback is registered, so that callback does not run for it; the
        // next line checks menu item 2 by hand for the same reason.
        viewPager.setCurrentItem(2, false); // 初始项


        bottomNavigation.getMenu().getItem(2).setChecked(true);
        // 监听 ViewPager 页面切换，更新底部导航状态
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 页面切换后，同步底部导航状态
                bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });

        // 点击底部导航切换页面
        bottomNavigation.setOnItemSelectedListener(item -> {
            // Maps a menu id to a page index; -1 is left for an unknown id. Returning false keeps
            // the tapped item unchecked, so a logged-out tap on item 2 or 5 leaves the previous
            // tab highlighted.
            int position = -1;
            int id = item.getItemId();
            if (id == R.id.bnv_title_item1) {
                position = 0;
            } else
                if (id == R.id.bnv_title_item2) {
                if (!AppUserConst.getInstance().isLogin()) {
                    // Logged-out tap on the AI chat tab: remembers page 1 so it opens once login
                    // succeeds.
                    notLogin(1);
                    return false;
                }
                position = 1;
            } else if (id == R.id.bnv_title_item3) {
                position = 2;
            } else if (id == R.id.bnv_title_item4) {
                position = 3;
            } else if (id == R.id.bnv_title_item5) {
                if (!AppUserConst.getInstance().isLogin()) {
                    notLogin(4);
                    return false;
                }
                position = 4;
            }

            if (position != -1) {
                viewPager.setCurrentItem(position, false); // 关闭过渡动画，更顺滑
                return true;
            }
            return false;
        });


        try {
            SystemUtils.processNotification(this);
            processPushMsg(this.getIntent());

            updateUtils = new CustomUpdateUtils(this);
            updateUtils.appUpdate(this, false);
            // The profile fetch, the SSE stream and the push alias are started here only for a
            // user who is already logged in; for a later login the LOGIN_SUCCESS handler starts
            // them.
            if (AppUserConst.getInstance().isLogin()) {
                HttpUtils.getUserInfo(null);
                initSSElive();

                PushHelper.getInstance().setAlias();
            }

            // On the "trial" release channel, testLogin signs in with fixed credentials at
            // startup.
            if ("trial".equals(SystemUtils.getReleaseChannel())) {
                testLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SystemUtils.crash(e);
        }
        // Calls SensitiveFilter.getInstance on a separate thread, so whatever that first call does
        // stays off the main thread.
        new Thread(SensitiveFilter::getInstance).start();
    }

    /**
     * Posts UNLOGIN with message "401" for the login flow to react to, and records the page to
     * open after a successful login. Example: a logged-out tap on the last tab stores 4, and
     * LOGIN_SUCCESS later moves the pager to page 4.
     */
    private void notLogin(int navPosition) {
        //首先提示没有登录的视图
        //然后跳转到登录界面
        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
        //登录成功后切换到该导航位置
        planNavPosition=navPosition;
    }

    /***
     * 登录后，与上页面之间的交互
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the only result handled here. RESULT_OK forwards the returned intent
        // inside a MessageEvent; any other result posts type -1000 with an empty message.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new MessageEvent(data));

            } else {
                EventBus.getDefault().post(MessageEvent.getInstance(-1000, ""));
            }
        }
    }

    /***
     * 重写用于判断点击返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long mNowTime = System.currentTimeMillis();//获取本次按键时间
            // Two presses less than 3000 ms apart close the activity. Example: a press at t=10000
            // shows the toast and stores 10000; a press at 12500 gives a gap of 2500, so finish()
            // is called; a press at 14000 instead would show the toast again and store 14000.
            if ((mNowTime - mClickBackTime) < 3000)//比较两次按键时间差
                finish();
            else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                mClickBackTime = mNowTime;
            }
            // Back is always consumed here; the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //如果已经登陆了
        if (AppUserConst.getInstance().isLogin()&&isShowAlert) {
            // Fetches unread counts from /customer/getTalkingInfo each time the activity comes
            // back from the stopped state, stores them in AppUserConst and shows a banner through
            // reSetMsg. A failed request is ignored.
            EasyHttp.get(this)
                    .api("/customer/getTalkingInfo")
                    .request(new OnHttpListener<HttpBaseBean<MsgNumber>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<MsgNumber> data) {
                            AppUserConst.getInstance().setMsgNumber(data.getData());
                            reSetMsg();
                        }

                        @Override
                        public void onHttpFail(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Shows at most one banner, checked in fixed order: store chat, then forum reply, then friend
     * request. Example: counts of 0, 3 and 1 show only the forum banner. A tap opens the matching
     * screen and hides the banner; with all counts at zero or no stored counts, nothing is shown.
     */
    private void reSetMsg() {
        MsgNumber msgNumber = AppUserConst.getInstance().getMsgNumber();
        if (msgNumber != null) {
            ViewGroup rootView = findViewById(android.R.id.content);
// 创建通知管理器
            MessageTopNoticeView noticeManager = new MessageTopNoticeView(rootView);
            if (msgNumber.getStoreChatStatus() > 0) {
                noticeManager.show("你收到了一条商城回复，是否前往处理");
                noticeManager.setOnNotificationClickListener(() -> {
                    SkipHelper.getInstance().skip(this, MallChatListActivity.class);
                    noticeManager.hide();
                });
            } else if (msgNumber.getFormuStatus() > 0) {
                noticeManager.show("你收到一条论坛回复，是否前往处理");
                noticeManager.setOnNotificationClickListener(() -> {
                    Intent intent = new Intent(this, ForumActivity.class);
                    // FRAGMENT_PAGE 2 tells ForumActivity which of its pages to open.
                    intent.putExtra("FRAGMENT_PAGE", 2);
                    SkipHelper.getInstance().skip(this, intent);
                    noticeManager.hide();
                });
            } else if (msgNumber.getApplyStatus() > 0) {
                noticeManager.show("你收到一条好友申请，是否前往处理");
                noticeManager.setOnNotificationClickListener(() -> {
                    MyInfoActivity.newInstance("好友", this);
                    noticeManager.hide();
                });
            }
        }
    }

    @Override
    public void goToLoginCancel() {
        super.goToLoginCancel();
        // Waits 200 ms, then re-runs onResume only if BaseActivity still reports this activity in
        // the foreground.
        binding.getRoot().postDelayed(() -> {
            if (forgroundActivity) {
                onResume();
            }
        }, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.d("onPermissionsGranted", requestCode + "");
        // Null until initView2 has created the update helper.
        if (updateUtils != null) {
            updateUtils.callbackPermissionsResult(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("------------onDestroy-----------");
        // Stops the SSE stream so it does not outlive the activity.
        if (client != null) {
            client.disconnect();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event.getType() == MessageEvent.PUSH_DATA) {
            String code = event.getMessage();
            if (code != null && !code.isEmpty()) {

            }
        } else if (event.getType() == MessageEvent.LOGIN_SUCCESS) { //登录成功
            //连接到服务器
            binding.getRoot().postDelayed(this::initSSElive, 1000);
            PushHelper.getInstance().setAlias();
            // After 200 ms the page saved by notLogin is opened, if the activity is in the
            // foreground. The pending page is cleared either way, so a later login from elsewhere
            // does not jump to a stale tab.
            binding.getRoot().postDelayed(()->{
                if (forgroundActivity&&viewPager!=null&&planNavPosition!=-1) {
                    viewPager.setCurrentItem(planNavPosition, false);
                }
                planNavPosition=-1;
            }, 200);

        } else if (event.getType() == MessageEvent.LOGIN_OUT) {//注销登录
            //disconect
            if (client != null) {
                client.disconnect();
            }
            // Drops any pending tab so a later login does not open it.
            planNavPosition=-1;
        } else if (event.getType() == MessageEvent.USERINFO_UPDATE) {
            //重新获取用户信息
            HttpUtils.getUserInfo(null);
        } else if (event.getType() == MessageEvent.LOGIN_CANCEL) {
            isShowAlert = false;
        } else if (event.getType() == MessageEvent.NAVTOZERO) {
            // 购买完成
            //切换到主页
            binding.bottomNavigation.postDelayed(() -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(2, false);
                }
            }, 500);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets push taps reach this activity when it is already running as well as at launch.
        processPushMsg(intent);
    }

    /**
     * 此方法中进行业务处理
     *
     * @param intent 接收的推送信息
     */
    private void processPushMsg(Intent intent) {
        // Reads two independent payloads from the extras. A JSON string under "JMessageExtra" can
        // open DriveActivity. The "value1"/"value2" pair selects a detail screen by type, with
        // value2 as the id. Types not listed here go to pushMsgDiversion.
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                String jMessageExtra = extras.getString("JMessageExtra");
                LogUtil.d("jMessageExtra", jMessageExtra);
                if (jMessageExtra != null && !jMessageExtra.isEmpty()) {
                    JPushBean jPushBean = GsonUtil.fromJson(jMessageExtra, JPushBean.class);
                    if (jPushBean != null) {
                        // getN_extras() is read without a null check; a missing block throws into
                        // the outer catch, which also skips the value1/value2 handling below.
                        LogUtil.d("jPushBean", jPushBean.getN_extras().getMessage());

                        if ("DriveActivity".equals(jPushBean.getN_extras().getActivity())) {
                            // DriveActivity is opened by its class-name string through SkipHelper.
                            SkipHelper.getInstance().skipStringActivity(this, "com.wellatra.rccar.activity.drive.DriveActivity");
                        }
                    }
                }
                try {
                    LogUtil.d("------------Bundle------------", "value1", extras.getString("value1"), "value2", extras.getString("value2"));
                    String value1 = extras.getString("value1");
                    String value2 = extras.getString("value2");

                    // Nothing happens without a value1. When value2 is missing or empty, every
                    // type goes to pushMsgDiversion, whose own types handle the missing id.
                    if (value1 != null && !value1.isEmpty()) {
                        if (value2 != null && !value2.isEmpty()) {
                            if ("NEWS".equals(value1) || "COMMUNITY".equals(value1)) {
                                //新闻类型
                                Intent intent1 = new Intent(this, ForumDetailsActivity.class);
                                //放置类型和id
                                intent1.putExtra("ENTRY", value1);
                                intent1.putExtra("POSTID", value2);
                                SkipHelper.getInstance().skip(this, intent1);
                            } else if ("POINTS".equals(value1) || "GOODS".equals(value1)) {
                                //商品类型
                                Intent intent1 = new Intent(this, MallDetailsActivity.class);
                                //放置类型和id
                                intent1.putExtra("activity_type", value1);
                                // value2 must be a decimal integer here. Example: value2 "12"
                                // gives GOODSID 12, while "abc" throws NumberFormatException,
                                // which the inner catch only prints, so no screen opens and no
                                // crash report is made.
                                intent1.putExtra("GOODSID", Integer.valueOf(value2));
                                SkipHelper.getInstance().skip(this, intent1);
                            } else if ("COUPON".equals(value1)) {
                                //卡卷类型
                                Intent intent1 = new Intent(this, CouponActivity.class);
                                //放置类型和id
                                intent1.putExtra("COUPON", value2);
                                SkipHelper.getInstance().skip(this, intent1);

                            } else if ("MATCH".equals(value1)) {
                                //赛事类型进入【赛事详情页面】
                                InfoFragmentActivity.newInstance("赛事详情", value2, this);
                            } else {
                                //处理自定义推送消息
                                pushMsgDiversion(value1, value2);
                            }
                        } else {
                            //处理自定义推送消息
                            pushMsgDiversion(value1, value2);
                        }
                    }
                } catch (Exception e) {
                    // Errors in the value1/value2 routing are printed only. Errors before it, in
                    // the JSON part, reach the outer catch and SystemUtils.crash.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SystemUtils.crash(e);
            }
        }
    }

    /***
     * 自定义流程类型处理分流
     */
    private void pushMsgDiversion(String value1, String value2) {
        // Handles the custom "PUSH_" types; a value1 that matches none of them is ignored.
        if ("PUSH_MATCH".equals(value1)) {
            //赛事消息
            if (TextUtils.isEmpty(value2)) {
                // Without a match id this opens the match list instead of a single match.
                MyInfoActivity.newInstance("赛事", "", this);
            } else {
                //跳转到赛事
                InfoFragmentActivity.newInstance("赛事详情", value2, this);
            }


        } else if ("PUSH_PAY".equals(value1)) {
            //支付
            InfoFragmentActivity.newInstance("已付款", "1", this);

        } else if ("PUSH_COMMUNITY_FOLLOW".equals(value1)) {
            //关注

            Intent intent = new Intent(this, InfoFragmentActivity.class);
            intent.putExtra("TITLE", "关注");
            // ID and TYPE are both 4 for the follow screen; InfoFragmentActivity reads them.
            intent.putExtra("ID", 4);
            intent.putExtra("TYPE", 4);
            SkipHelper.getInstance().skip(this, intent);

        } else if ("PUSH_S2U_MSG".equals(value1)) {
            //商城联系
            if (!TextUtils.isEmpty(value2)) {
                // The pipe is escaped because split takes a regex in which a bare "|" would mean
                // alternation. Expects "shopId|shopName": "7|Wheels" opens the chat with SHOPID 7
                // and SHOPNAME "Wheels".
                String[] split = value2.split("\\|");
                // split drops trailing empty strings, so "7|" yields one part and returns here, as
                // does a value with no pipe.
                if (split.length < 2) {
                    return;
                }
                try {
                    // A non-numeric shop id throws NumberFormatException, caught just below, so no
                    // chat opens.
                    int userID = Integer.valueOf(split[0]);
                    String userName = split[1];
                    LogUtil.d("userID = " + userID, "userName = " + userName);
                    Intent intent = new Intent(this, MallChatActivity.class);
                    intent.putExtra("SHOPID", userID);
                    intent.putExtra("SHOPNAME", userName);
                    SkipHelper.getInstance().skip(this, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else if ("PUSH_PRIVATE_MSG".equals(value1)) {

            if (!TextUtils.isEmpty(value2)) {
                // Expects "userId|userName|avatar". The letter screen takes "homeId|userId|userName",
                // so "5|u|a.png" becomes "-1|5|u" (no conversation id: looked up by user).
                String[] split = value2.split("\\|");
                //如果长度不够走不通
                if (split.length < 3) {
                    // Because split drops trailing empty strings, "5|u|" gives only two parts and
                    // also returns here.
                    return;
                }
                //私信  |用户ID|用户name|用户头像
                MyInfoActivity.newInstance("私信", "-1|" + split[0] + "|" + split[1], this);
            }

        } else if ("PUSH_SYSTEM_MSG".equals(value1)) {
            //系统消息
            Intent intent = new Intent(this, InfoFragmentActivity.class);
            intent.putExtra("TITLE", "系统消息");
            SkipHelper.getInstance().skip(this, intent);

        } else if ("PUSH_FRIEND".equals(value1)) {
            //好友
            MyInfoActivity.newInstance("好友", this);
        } else if ("PUSH_LOGISTICS".equals(value1)) {
            //物流
            if (TextUtils.isEmpty(value2)) {
                // Without an id this opens the logistics list; with one it opens that logistics
                // record.
                InfoFragmentActivity.newInstance("物流", "2", this);
            } else {
                InfoFragmentActivity.newInstance("物流详情", value2, this);

            }
        }
    }

    /**
     * Written on the background thread in initSSElive and read by the logout handler and onDestroy
     * on the main thread.
     */
    private SSEClientWithReconnect client;

    //建立数据传输通道
    private void initSSElive() {
        // Logged-out users get no stream; the token is part of the URL.
        if (!AppUserConst.getInstance().isLogin()) {
            return;
        }
        // Opening the stream runs on a new thread so the connection setup does not block the main
        // thread.
        new Thread(() -> {
            String SSE_URL = HttpUtils.getReleaseUrl() + "/room/user/" + AppUserConst.getInstance().getToken();
            // Only the base part of the URL is logged; the token is left out of the log.
            LogUtil.e("SSE_URL", HttpUtils.getReleaseUrl() + "/room/user/");
            // Create SSE client
            try {
                // A second login or a phone bind replaces the open stream instead of adding one.
                if (client != null) client.disconnect();
                client = new SSEClientWithReconnect();
                // Connect to the SSE endpoint
                client.connect(SSE_URL, new SSEClientWithReconnect.EventListener() {

                    @Override
                    public void onEvent(String event, String data) {
                        LogUtil.d("Event: " + event + " | Data: " + data);
                        try {
                            // Each event's data is parsed as a LongLinkBean and every message in
                            // its list is turned into an EventBus event by type. Unknown types and
                            // messages without a param are skipped, and a parse error drops only
                            // that event.
                            LongLinkBean longLinkBean = GsonUtil.fromJson(data, LongLinkBean.class);
                            if (longLinkBean != null) {
                                List<LongLinkBean.MessageListBean> messageList = longLinkBean.getMessageList();
                                if (messageList != null && !messageList.isEmpty()) {
                                    for (LongLinkBean.MessageListBean messageListBean : messageList) {
                                        switch (messageListBean.getType()) {
                                            case "drive":
                                                if (messageListBean.getParam() != null) {
                                                    int carId = messageListBean.getParam().getCarId();
                                                    String content = messageListBean.getParam().getContent();
                                                    // "drive" carries a car id and text, posted as
                                                    // DRIVE_QUEUE_START.
                                                    EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.DRIVE_QUEUE_START, carId, content));
                                                }
                                                break;
                                            case "voice":
                                                if (messageListBean.getParam() != null) {
                                                    String voiceKey = messageListBean.getParam().getVoiceKey();
                                                    String userName = messageListBean.getParam().getUserName();
                                                    // "voice" posts DIALOG_VOICE_CALL with the caller's
                                                    // name and the voice key, and 0 in the int slot.
                                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.DIALOG_VOICE_CALL, 0, userName, voiceKey));

                                                }
                                                break;
                                            case "applyFriend":
                                                if (messageListBean.getParam() != null) {
                                                    int applyUserId = messageListBean.getParam().getApplyUserId();
                                                    String applyName = messageListBean.getParam().getApplyName();
                                                    String roomId = messageListBean.getParam().getRoomId();
                                                    // "applyFriend" posts INVITEJOIN with the
                                                    // applicant's id, the room id and the applicant's
                                                    // name.
                                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.INVITEJOIN, applyUserId, roomId, applyName));

                                                }
                                                break;
                                        }
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors, closes and reconnect attempts are only logged; reconnecting is
                        // left to SSEClientWithReconnect.
                        LogUtil.e("Error: " + error.getMessage(), error.getLocalizedMessage());
                    }

                    @Override
                    public void onClosed() {
                        LogUtil.e("Connection closed");
                    }

                    @Override
                    public void onReconnecting(int attempt) {
                        LogUtil.d("Attempting reconnect #" + attempt);
                    }
                });
                // Add shutdown hook for graceful exit
                Runtime.getRuntime().addShutdownHook(new Thread(client::disconnect));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Posts a password-type ("PSW") login built from LoginApi as a JSON body, with no delay. On an
     * OK reply it stores the returned token, posts LOGIN_SUCCESS, which this class handles by
     * opening the SSE stream and setting the push alias, and refreshes the user info. A failed
     * request is ignored.
     */
    private void testLogin() {
        LoginApi loginApi = new LoginApi();
        loginApi.setType("PSW");
        loginApi.setLoginName("demo_user");
        loginApi.setPassword("PASSWORD_PLACEHOLDER");
        String json = GsonUtil.toJson(loginApi);

        JsonRequestBody body = new JsonRequestBody(json);

        EasyHttp.post(this)
                .api((loginApi.getApi()))
                .body(body)
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean data) {
                        try {
                            if (HttpUtils.isOK(data)) {

                                // data.getData() is parsed into LoginActivity.LoginBean before it
                                // is stored as the token.
                                LoginActivity.LoginBean loginBean = GsonUtil.fromJson(data.getData(), LoginActivity.LoginBean.class);
                                AppUserConst.getInstance().setToken(loginBean);
                                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.LOGIN_SUCCESS, ""));
                                HttpUtils.getUserInfo(null);

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {

                    }
                });
    }

    private void initTest() {
    }

    /**
     * Fragment 适配器（保留原有实例）
     */
    static class MainViewPagerAdapter extends FragmentStateAdapter {
        /**
         * Holds the activity's own fragment list, so the page count and order come from that list.
         */
        private final List<Fragment> fragmentList;


        public MainViewPagerAdapter(@NonNull FragmentActivity fragmentActivity,
                                    List<Fragment> fragmentList) {
            super(fragmentActivity);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance already in the list for that index rather than building a new
            // one.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }
    }
}
