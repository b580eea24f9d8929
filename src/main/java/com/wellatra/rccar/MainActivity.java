/*
 * Hosts the app's main screen: a bottom bar whose even positions switch among three fragments in a
 * navigation graph built in code, and whose odd positions open the forum and mall activities. At
 * start it routes push extras from the launch intent and checks for updates. When logged in, it
 * also loads user info, sets the push alias and opens a server-sent event stream whose messages
 * are re-posted as EventBus events. EventBus messages drive that stream: login success opens it
 * and logout closes it. The isLoading flag links a blocked tap on the login-only tab to onResume,
 * which reselects that tab once a login exists.
 */
package com.wellatra.rccar;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.quaneza.viewutils.navigationView.BottomNavigationView;
import com.quaneza.viewutils.notification.MessageTopNoticeView;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.OnHttpListener;
import com.wellatra.rccar.activity.coupon.CouponActivity;
import com.wellatra.rccar.activity.forum.ForumActivity;
import com.wellatra.rccar.activity.forum.ForumDetailsActivity;
import com.wellatra.rccar.activity.info.MyInfoActivity;
import com.wellatra.rccar.activity.login.LoginActivity;
import com.wellatra.rccar.activity.mall.MallActivity;
import com.wellatra.rccar.activity.mall.MallChatListActivity;
import com.wellatra.rccar.activity.mall.MallDetailsActivity;
import com.wellatra.rccar.bean.LongLinkBean;
import com.wellatra.rccar.databinding.ActivityMainBinding;
import com.wellatra.rccar.fragment.homeui.DriveFragment;
import com.wellatra.rccar.fragment.homeui.MyFragment;
import com.wellatra.rccar.fragment.homeui.TrackFragment;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

@Deprecated
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Inflated in onCreate; its root view also schedules the delayed tasks in goToLoginCancel and
     * onMessageEvent.
     */
    private ActivityMainBinding binding;

    private NavController navController;
    private BottomNavigationView navView;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * only shows the hint.
     */
    private long mClickBackTime = 0;

    private CustomUpdateUtils updateUtils;
    /**
     * Maps bar positions 0, 2 and 4 to graph destinations by index >> 1, so this order must match
     * the bar: position 0 is track, 2 is home and 4 is my.
     */
    final int[] pageResId = {R.id.navigation_track, R.id.navigation_home, R.id.navigation_my};

    /**
     * Set when bar position 4 is tapped while logged out, so onResume can reselect that position
     * once a login exists; any successful tab switch clears it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        StatusBarUtil.setDarkMode(this);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView2();
    }

    /**
     * Decides whether onRestart fetches unread-message counts; it starts true and only a
     * LOGIN_CANCEL event turns it off.
     */
    private boolean isShowAlert = true;

    public void initView2() {
        navView = findViewById(R.id.nav_view);
        // The host fragment comes from the layout set in onCreate, so this method must run after
        // setContentView.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = NavHostFragment.findNavController(navHostFragment);


        // This navigator is bound to the host's child fragment manager and container id and
        // registered before the graph is built, because initNavGraph creates every destination
        // from this same navigator.
        FragmentNavigator fragmentNavigator = new FragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        navigatorProvider.addNavigator(fragmentNavigator);

        NavGraph navGraph = initNavGraph(navigatorProvider, fragmentNavigator);
        navController.setGraph(navGraph);

        // 底部切换监听，回调 index 、 id
        // 偶数位切换页面（4 需要登录），1 和 3 打开独立页面
        navView.setOnItemSelectedListener((index, id) -> {
            // Example: tapping position 2 navigates to pageResId[1], the home fragment. Tapping 4
            // while logged out posts UNLOGIN with "401" and leaves the current fragment shown.
            if (index == 0 || index== 2 || index == 4) {
                if (index == 4) {
                    if (!AppUserConst.getInstance().isLogin()) {
                        EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.UNLOGIN, "401"));
                        isLoading = true;
                        // Returning here keeps isLoading true so that onResume, after the login
                        // screen closes, can move the bar to position 4.
                        return;
                    }
                }

                navController.navigate(pageResId[index >> 1]);
                isLoading = false;
                return;
            } else if (index == 1) { // 论坛页面
                // Odd positions open separate activities and neither navigate the graph nor change
                // isLoading.
                SkipHelper.getInstance().skip(this, ForumActivity.class);
            } else if (index == 3) { // 商城页面
                SkipHelper.getInstance().skip(this, MallActivity.class);
            }
        });

        // All startup steps share one try. An exception in one step skips the steps after it and
        // is reported through SystemUtils.crash instead of ending the activity.
        try {
            SystemUtils.processNotification(this);
            // 启动时处理推送消息
            processPushMsg(getIntent());

            // 检查升级
            updateUtils = new CustomUpdateUtils(this);
            updateUtils.appUpdate(this,false);

            // Users already logged in at launch get the stream here; users who log in later get it
            // through the LOGIN_SUCCESS branch of onMessageEvent.
            if (AppUserConst.getInstance().isLogin()) {
                HttpUtils.getUserInfo(null);
                initSSElive();
                PushHelper.getInstance().setAlias();
            }

            // On the "trial" release channel, every launch calls testLogin, which signs in with
            // fixed credentials.
            if ("trial".equals(SystemUtils.getReleaseChannel())) {
                testLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SystemUtils.crash(e);
        }

        // Creates the SensitiveFilter singleton on a separate thread, so its first creation does
        // not run on the main thread.
        new Thread(SensitiveFilter::getInstance).start();
    }




    /**
     * Builds the three tab destinations in code. Each id must equal an entry in pageResId;
     * otherwise navigate() on a tab switch throws for an unknown destination. Home is the start
     * destination, which matches bar position 2.
     */
    private NavGraph initNavGraph(NavigatorProvider navigatorProvider, FragmentNavigator fragmentNavigator) {
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(navigatorProvider));
        FragmentNavigator.Destination mainPage = fragmentNavigator.createDestination();
        mainPage.setId(R.id.navigation_home);
        mainPage.setClassName(DriveFragment.class.getCanonicalName());
        mainPage.setLabel(getResources().getString(R.string.title_home));
        navGraph.addDestination(mainPage);

        FragmentNavigator.Destination mapPage = fragmentNavigator.createDestination();
        mapPage.setId(R.id.navigation_track);
        mapPage.setClassName(TrackFragment.class.getCanonicalName());
        mapPage.setLabel(getResources().getString(R.string.title_track));
        navGraph.addDestination(mapPage);

        FragmentNavigator.Destination myPage = fragmentNavigator.createDestination();
        myPage.setId(R.id.navigation_my);
        myPage.setClassName(MyFragment.class.getCanonicalName());
        myPage.setLabel(getResources().getString(R.string.title_my));
        navGraph.addDestination(myPage);

        navGraph.setStartDestination(R.id.navigation_home);
        return navGraph;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 100 are forwarded over EventBus: the returned Intent on
        // success, otherwise an event with type -1000 and an empty message, so a waiting
        // subscriber hears back either way.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new MessageEvent(data));
            } else {
                EventBus.getDefault().post(MessageEvent.getInstance(-1000, ""));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Example: a press at 10,000 ms shows the hint and stores that
        // time. A second press at 11,500 ms is 1,500 ms later, under 3,000, so the activity
        // finishes; a second press at 14,000 ms would show the hint again instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long mNowTime = System.currentTimeMillis();//获取本次按键时间
            if ((mNowTime - mClickBackTime) < 3000) {
                //两次按键的时间差小于3000ms则直接关闭，否则Toast提示再按一次。
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                mClickBackTime = mNowTime;
            }
            return true;//阻止系统默认操作
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            LogUtil.d("AppUserConst", "UserConfig", GsonUtil.toJson(AppUserConst.getInstance().config));

            // Completes a tab-4 tap that was blocked for login. If the user is logged in on
            // return, the bar moves to position 4 and the flag is cleared; if still logged out,
            // the flag stays set.
            if (isLoading) {
                if (AppUserConst.getInstance().isLogin()) {
                    navView.setNavPosition(4);
                    isLoading = false;
                }
            }

            // 跳转登录后完全退出没登录时候清除页面状态
            if (!AppUserConst.getInstance().isLogin()) {
                if (navView != null) navView.goHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs when the activity returns from being stopped. The fetched counts are only stored in
        // AppUserConst, and a failed request changes nothing.
        if (AppUserConst.getInstance().isLogin() && isShowAlert) {
            EasyHttp.get(this)
                    .api("/customer/getTalkingInfo")
                    .request(new OnHttpListener<HttpBaseBean<MsgNumber>>() {
                        @Override
                        public void onHttpSuccess(HttpBaseBean<MsgNumber> httpBaseBean) {
                            MsgNumber msgNumber = httpBaseBean.getData();
                            AppUserConst.getInstance().setMsgNumber(msgNumber);
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Shows at most one top notice, chosen in this order: store chat reply, then forum reply, then
     * friend request. Clicking it opens the matching screen and hides the notice. Nothing is shown
     * when no counts are stored or none is positive.
     */
    private void reSetMsg() {
        MsgNumber msgNumber = AppUserConst.getInstance().getMsgNumber();
        if (msgNumber != null) {
            ViewGroup contentFrameLayout = findViewById(android.R.id.content); // 获取主内容视图
            MessageTopNoticeView messageTopNoticeView = new MessageTopNoticeView(contentFrameLayout);
            if (msgNumber.getStoreChatStatus()>0) {
                messageTopNoticeView.show("你收到了一条商城回复，是否前往处理");
                messageTopNoticeView.setOnNotificationClickListener(() -> {
                    //商城回复
                    SkipHelper.getInstance().skip(this, MallChatListActivity.class);
                    messageTopNoticeView.hide();
                });
            } else if (msgNumber.getFormuStatus()>0) {
                messageTopNoticeView.show("你收到一条论坛回复，是否前往处理");
                messageTopNoticeView.setOnNotificationClickListener(() -> {
                    //论坛回复
                    Intent intent = new Intent(this, ForumActivity.class);
                    // Passes page index 2 to ForumActivity under the FRAGMENT_PAGE key.
                    intent.putExtra("FRAGMENT_PAGE", 2);
                    SkipHelper.getInstance().skip(this, intent);
                    messageTopNoticeView.hide();
                });
            } else if (msgNumber.getApplyStatus() > 0) {
                messageTopNoticeView.show("你收到一条好友申请，是否前往处理");
                messageTopNoticeView.setOnNotificationClickListener(() -> {
                    MyInfoActivity.newInstance("好友", this);
                    messageTopNoticeView.hide();
                });
            }
        }
    }

    @Override
    public void goToLoginCancel() {
        super.goToLoginCancel();

        // After 200 ms, and only if forgroundActivity is still true, onResume is called directly
        // to rerun its checks. If the user is still logged out, that call sends the bar back home.
        binding.getRoot().postDelayed(() -> {
            if (forgroundActivity) {
                onResume();
            }
        }, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("onPermissionsGranted", requestCode + "");
        // Hands permission results to the update helper. The helper is null only if startup failed
        // before creating it.
        if (updateUtils != null) {
            updateUtils.callbackPermissionsResult(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("------------onDestroy-----------");
        // Closes the event stream together with the activity.
        if (client != null)
            client.disconnect();
        if (navView != null)
            navView.destroy();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event.getType() == MessageEvent.PUSH_DATA) {
            String id = event.getMessage();
            if (id != null && !id.isEmpty()) {

            }
        } else if (event.getType() == MessageEvent.LOGIN_SUCCESS) { // 登录成功
            // The stream opens 1,000 ms after a login success, posted on the root view, so
            // initSSElive reads the login state and token only after that delay.
            binding.getRoot().postDelayed(this::initSSElive, 1000);
        } else if (event.getType() == MessageEvent.LOGIN_OUT) { // 断开长连接
            if (client != null) {
                client.disconnect();
            }
        } else if (event.getType() == MessageEvent.USERINFO_UPDATE) { // 刷新用户信息
            HttpUtils.getUserInfo(null);
        } else if (event.getType() == MessageEvent.LOGIN_CANCEL) { // 不再请求消息提示
            // Disables the unread-count fetch in onRestart for the rest of this activity's life.
            isShowAlert = false;
        }
    }

    /**
     * Assigned on the thread started by initSSElive and read on the main thread in onDestroy and
     * onMessageEvent.
     */
    private SSEClientWithReconnect client;

    @Override
    protected void onNewIntent(Intent intent) {
        // When a new intent brings the activity forward, its push extras go through the same
        // routing as at launch.
        super.onNewIntent(intent);
        // 唤起时处理推送消息
        processPushMsg(intent);
    }

    /**
     * Reads two separate extra formats: a JSON payload under JMessageExtra, then a value1/value2
     * pair. Both sit inside one outer try, so an exception while handling the JSON payload also
     * skips the value1/value2 routing and is reported through SystemUtils.crash.
     */
    private void processPushMsg(Intent intent) {
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // 获取推送消息的额外信息
                    String jMessageExtra = extras.getString("JMessageExtra");
                    LogUtil.d("jMessageExtra" , jMessageExtra);
                    if (jMessageExtra != null && !jMessageExtra.isEmpty()) {
                        JPushBean jPushBean = GsonUtil.fromJson(jMessageExtra, JPushBean.class);
                        if (jPushBean != null) {
                            LogUtil.d("jPushBean", jPushBean.getN_extras().getMessage());
                            // The target is named by a string, so SkipHelper resolves it at run
                            // time instead of through a class reference.
                            if ("DriveActivity".equals(jPushBean.getN_extras().getActivity())) {
                                SkipHelper.getInstance().skipStringActivity(this, "com.wellatra.rccar.activity.drive.DriveActivity");
                            }
                        }
                    }



                    try {
                        // 获取推送消息的额外信息
                        String activity_type = extras.getString("value1");
                        String activity_id = extras.getString("value2");
                        LogUtil.d("------------Bundle------------", "value1" , activity_type, "value2", activity_id);

                        // Both value1 and value2 must be non-empty; if either is null or empty,
                        // nothing opens. A value1 that matches none of the branches below also
                        // opens nothing.
                        if (!(activity_type != null && !activity_type.isEmpty() && activity_id != null && !activity_id.isEmpty())) {
                            return;
                        }
                        if ("NEWS".equals(activity_type) || "COMMUNITY".equals(activity_type)) {
                            Intent intent1 = new Intent(this, ForumDetailsActivity.class);
                            intent1.putExtra("ENTRY", activity_type);
                            intent1.putExtra("POSTID", activity_id);
                            // 跳转到论坛详情页
                            SkipHelper.getInstance().skip(this, intent1);
                        } else if ("POINTS".equals(activity_type) || "GOODS".equals(activity_type)) {
                            Intent intent1 = new Intent(this, MallDetailsActivity.class);
                            intent1.putExtra("activity_type", activity_type);
                            // Example: value1 "GOODS" with value2 "42" opens MallDetailsActivity
                            // with GOODSID 42. A value2 that is not a number makes Integer.valueOf
                            // throw; the inner catch only prints it, so nothing opens and no crash
                            // report is sent.
                            intent1.putExtra("GOODSID", Integer.valueOf(activity_id));
                            // 跳转到商城详情页
                            SkipHelper.getInstance().skip(this, intent1);
                        } else if ("COUPON".equals(activity_type)) {
                            Intent intent1 = new Intent(this, CouponActivity.class);
                            intent1.putExtra("COUPON", activity_id);
                            // 跳转到优惠券页
                            SkipHelper.getInstance().skip(this, intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                SystemUtils.crash(e);
            }
        }
    }


    /**
     * Returns early when logged out. Connecting runs on a new thread, and the token is put in the
     * URL path, so the client field is assigned from that thread. Every call disconnects the
     * previous client and makes a new client and a new shutdown hook.
     */
    private void initSSElive() {
        if (!AppUserConst.getInstance().isLogin()) {
            return;
        }
        new Thread(() -> {
            String sseUrl = HttpUtils.getReleaseUrl() + "/room/user/" + AppUserConst.getInstance().getToken();

            try {
                // A later login replaces the open stream instead of adding one.
                if (client != null) client.disconnect();
                // 创建 SSE 客户端
                client = new SSEClientWithReconnect();
                // 开始连接（带自动重连功能）
                client.connect(sseUrl, new SSEClientWithReconnect.EventListener() {
                    @Override
                    public void onEvent(String eventName, String data) {
                        LogUtil.d("Event: " + eventName + " | Data: " + data);
                        try {
                            // Each event's data is parsed as LongLinkBean, and every message in
                            // its list becomes an EventBus event chosen by its type. Types other
                            // than applyFriend, drive and voice are ignored, and a message without
                            // param posts nothing.
                            LongLinkBean longLinkBean = GsonUtil.fromJson(data, LongLinkBean.class);
                            if (longLinkBean != null) {
                                List<LongLinkBean.MessageListBean> longLinkBeans = longLinkBean.getMessageList();
                                if (longLinkBeans != null && !longLinkBeans.isEmpty()) {
                                    for (LongLinkBean.MessageListBean llb : longLinkBeans) {
                                        String goEvent = llb.getType();
                                        // A null type makes the string switch throw
                                        // NullPointerException; the catch below then drops the
                                        // remaining messages of that event.
                                        switch (goEvent) {
                                            case "applyFriend":
                                                if (llb.getParam() != null) {
                                                    int applyUserId = llb.getParam().getApplyUserId();
                                                    String applyName = llb.getParam().getApplyName();
                                                    String roomId = llb.getParam().getRoomId();
                                                    // A friend request becomes INVITEJOIN, carrying the
                                                    // applicant id, room id and applicant name.
                                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.INVITEJOIN, applyUserId, roomId, applyName));
                                                }
                                                break;
                                            case "drive":
                                                if (llb.getParam() != null) {
                                                    int carId = llb.getParam().getCarId();
                                                    String message = llb.getParam().getContent();
                                                    // A drive message becomes DRIVE_QUEUE_START,
                                                    // carrying the car id and the message content.
                                                    EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.DRIVE_QUEUE_START, carId, message));
                                                }
                                                break;
                                            case "voice":
                                                if (llb.getParam() != null) {
                                                    String voidKey = llb.getParam().getVoiceKey();
                                                    String userName = llb.getParam().getUserName();
                                                    // A voice message becomes DIALOG_VOICE_CALL, with 0
                                                    // as its numeric field plus the user name and voice
                                                    // key.
                                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.DIALOG_VOICE_CALL, 0, userName, voidKey));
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
                    public void onError(Throwable t) {
                        LogUtil.e("Error: " + t.getMessage(),t.getLocalizedMessage());
                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onReconnecting(int attempt) {
                    }
                });
                // 程序退出时断开连接
                Runtime.getRuntime().addShutdownHook(new Thread(client::disconnect));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Logs in by password with fixed credentials. On an OK response it stores the token from the
     * parsed LoginBean, posts LOGIN_SUCCESS (which onMessageEvent turns into opening the stream)
     * and reloads user info. Failures, and exceptions while handling the response, are ignored.
     */
    private void testLogin() {
        LoginApi loginApi = new LoginApi();
        loginApi.setType("PSW");
        loginApi.setLoginName("test03");
        loginApi.setPassword("PASSWORD_PLACEHOLDER");
        String jsonStr = GsonUtil.toJson(loginApi);
        JsonRequestBody jsonRequestBody = new JsonRequestBody(jsonStr);

        EasyHttp.post(this)
                .api(loginApi.getApi())
                .body(jsonRequestBody)
                .delay(0)
                .request(new OnHttpListener<HttpBaseBean>() {
                    @Override
                    public void onHttpSuccess(HttpBaseBean response) {
                        try {
                            if (HttpUtils.isOK(response)) {
                                LoginActivity.LoginBean loginBean = GsonUtil.fromJson(response.getData(), LoginActivity.LoginBean.class);
                                AppUserConst.getInstance().setToken(loginBean);
                                EventBus.getDefault().post(MessageEvent.getInstance(MessageEvent.LOGIN_SUCCESS, "")); // 通知登录成功

                                // 通用获取用户信息
                                HttpUtils.getUserInfo(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });
    }
}
